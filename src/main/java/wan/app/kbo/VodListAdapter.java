/*
 * Binds VodBean items to rows that show the type in brackets, the title, the play time and an
 * optional thumbnail loaded with Glide. The adapter and its ArrayAdapter superclass share one
 * list, which setmDataList refills in place. Rows are recycled through a ViewHolder stored as each
 * view's tag.
 */
package wan.app.kbo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.VodBean;
import wan.app.market.utils.Constants;

class VodListAdapter extends ArrayAdapter<VodBean> {

	private Context mContext;

	private List<VodBean> mDataList;

	public List<VodBean> getmDataList() {
		return mDataList;
	}

	LayoutInflater inflater;
	public VodListAdapter(Context context, int textViewResourceId,
						  List<VodBean> mDataList) {
		super(context, textViewResourceId, mDataList);

		this.mContext = context;
		this.mDataList = mDataList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the contents without swapping the list object, so the superclass keeps reading the
	 * same list. Each element must be a VodBean, or the cast throws ClassCastException.
	 */
	public void setmDataList( List<IUrlUseBean> mDataList) {

		this.mDataList.clear();
		for (int i = 0; i < mDataList.size(); i++) {
			this.mDataList.add((VodBean)mDataList.get(i));
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		VodBean item = null;
		try {
			// A recycled row already carries its holder as a tag; a new row is inflated and its
			// views are looked up only once.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.vod_inflater, parent, false);
				holder.tv1 = (TextView) convertView
						.findViewById(R.id.text1);
				holder.tv2 = (TextView) convertView
						.findViewById(R.id.text2);
				holder.tv3 = (TextView) convertView
						.findViewById(R.id.text3);
				holder.imageLL1 = (LinearLayout) convertView
						.findViewById(R.id.imageLL1);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imgWebView);
				convertView.setTag(holder);
			}
			// A position past the end, or a null item, returns the row without rebinding it.
			if (mDataList.size() <= position) {
				return convertView;
			}
			item = mDataList.get(position);
			if (item == null) {
				return convertView;
			}

			holder.tv1.setTextColor(Constants.BASE_FONT_COLOR);
			holder.tv2.setTextColor(Constants.BASE_FONT_COLOR);
			holder.tv3.setTextColor(Constants.BASE_FONT_COLOR);

			// Made visible on every bind because a recycled row may have been hidden by an earlier
			// item without an image.
			holder.imageLL1.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		holder.tv1.setText("[" + item.getVodType() + "]");
		holder.tv2.setText(item.getVodTitle());
		holder.tv3.setText(item.getVodPlayTime());

		// An image source that is null, blank, or the text "null" in any letter case hides the
		// thumbnail area; otherwise Glide loads it center-cropped.
		if(item.getImageSrc() ==null ||item.getImageSrc().trim().length() == 0 || "null".equalsIgnoreCase(item.getImageSrc())){
			holder.imageLL1.setVisibility(View.GONE);
		}else{
			RequestOptions options = new RequestOptions().centerCrop();
			Glide.with(mContext).load(item.getImageSrc()).apply(options).into(holder.imageView);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		ImageView imageView;
		LinearLayout imageLL1;
	}
}
