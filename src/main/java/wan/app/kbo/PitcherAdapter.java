/*
 * Renders pitcher stat rows in a list: getView inflates or reuses a row, caches its views in a
 * ViewHolder tag, and fills them from the LineUpBean at that position. The adapter and its
 * superclass share one list object, so setmDataList refills that list in place rather than
 * swapping it. Errors during binding or number formatting are printed and swallowed.
 */
package wan.app.kbo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wan.app.market.model.LineUpBean;
import wan.app.market.utils.Constants;

class PitcherAdapter extends ArrayAdapter<LineUpBean> {
	/**
	 * Holds the looked-up child views and is stored as the row's tag, so findViewById runs only
	 * when a row is first inflated.
	 */
	class ViewHolder {
		TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
		ImageView bestIv1;
	}

	private Context mContext;
	/**
	 * Same list instance given to the superclass, so edits here change what the adapter counts and
	 * shows.
	 */
	private List<LineUpBean> mDataList;

	public List<LineUpBean> getmDataList() {
		return mDataList;
	}

	public PitcherAdapter(Context context, int textViewResourceId,
			List<LineUpBean> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mDataList = objects;

	}

	/**
	 * Copies items into the existing list instead of reassigning the field, keeping the
	 * superclass's list reference valid; a null argument leaves the list empty.
	 */
	public void setmDataList(List<LineUpBean> mDataList) {
		this.mDataList.clear();
		if(mDataList != null){
			for (int i = 0; i < mDataList.size(); i++) {
				this.mDataList.add(mDataList.get(i));
			}
		}
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View localView = convertview;
		try {
			ViewHolder holder = null;
			if (localView == null) {
				LayoutInflater inflater = (LayoutInflater) this.mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				holder = new ViewHolder();
				localView = inflater.inflate(R.layout.pitcher_inflater,
						null, false);
				holder.tv1 = (TextView) localView
						.findViewById(R.id.name);
				holder.tv1 = (TextView) localView
						.findViewById(R.id.name);
				holder.tv2 = (TextView) localView
						.findViewById(R.id.inn);
				holder.tv3 = (TextView) localView
						.findViewById(R.id.ballCount);
				holder.tv4 = (TextView) localView
						.findViewById(R.id.hit);
				holder.tv5 = (TextView) localView
						.findViewById(R.id.hr);
				holder.tv6 = (TextView) localView
						.findViewById(R.id.kk);
				holder.tv7 = (TextView) localView
						.findViewById(R.id.run);
				holder.tv8 = (TextView) localView
						.findViewById(R.id.er);
				holder.tv9 = (TextView) localView
						.findViewById(R.id.todayEra);
				holder.tv10 = (TextView) localView.findViewById(R.id.bb);
				holder.bestIv1 = (ImageView) localView
						.findViewById(R.id.bestIv1);
				localView.setTag(holder);
			} else {
				holder = (ViewHolder) localView.getTag();
			}
	
			// Colours are set on every bind, including reused rows, not only at inflation.
			holder.tv1.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv2.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv3.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv4.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv5.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv6.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv7.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv8.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv9.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			holder.tv10.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			// Out-of-range positions or null beans skip binding, so a reused row keeps its
			// previous texts.
			if (mDataList.size() > position) {
				LineUpBean bean = mDataList.get(position);
				if (bean != null) {
					holder.tv1.setText(bean.getName());
					holder.tv2.setText(bean.getInn());
					holder.tv3.setText(bean.getBallCount());
					holder.tv4.setText(bean.getHit());
					holder.tv5.setText(bean.getHr());
					holder.tv6.setText(bean.getKk());
					holder.tv7.setText(bean.getRun());
					holder.tv8.setText(bean.getEr());
					
					// Shows ERA to two decimals, e.g. "3" becomes "3.00".
					holder.tv9.setText(convertStringToFloatFormat(bean.getTodayEra()));
					
					holder.tv10.setText(bean.getBb());
					// Matches "y" or "Y"; null or any other value hides the icon, and GONE frees
					// its space.
					if ("y".equalsIgnoreCase(bean.getBestYn())) {
						holder.bestIv1.setVisibility(View.VISIBLE);
					} else {
						holder.bestIv1.setVisibility(View.GONE);
					}
					
				}
			}
			return localView;
		} catch (Exception e) {
			e.printStackTrace();
			return localView;
		}
	}
	/**
	 * Parses and formats with the default locale; unparsable input such as "-" or null is returned
	 * unchanged, e.g. "1.5" gives "1.50".
	 */
	public String convertStringToFloatFormat(String num) {
		String returnValue = null;
		try {
			float value = Float.parseFloat(num);
			returnValue = String.format("%.2f", value);
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = num;
		}
		return returnValue;
	}
}
