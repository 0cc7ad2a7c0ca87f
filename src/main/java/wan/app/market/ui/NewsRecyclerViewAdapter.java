package wan.app.market.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import wan.app.kbo.R;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NewsBean;

/**
 * News rows (news_inflater2). It keeps the list it is given and refills it in place, so a clicked
 * position also indexes the caller's list.
 */
public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<NewsBean> dataList;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Only stored; nothing in this adapter reads it.
     */
    private boolean isMoreLoading = false;

    public NewsRecyclerViewAdapter(Context context, List<NewsBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setMoreLoading(boolean moreLoading) {
        isMoreLoading = moreLoading;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Null leaves the rows as they are. Every item must be a NewsBean or the cast throws.
     */
    public void replaceItems(List<IUrlUseBean> items) {
        if (items == null) {
            return;
        }
        dataList.clear();
        for (int i = 0; i < items.size(); i++) {
            dataList.add((NewsBean) items.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_inflater2, parent, false);
        final NewsViewHolder viewHolder = new NewsViewHolder(view);
        // The listener is read at click time, so one set after the rows exist still applies. The
        // position is the row's current one; the AdapterView argument is null.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(null, v, viewHolder.getAdapterPosition(), viewHolder.getItemId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;
        NewsBean newsBean = dataList.get(position);
        viewHolder.tv2.setText(newsBean.getTitle());
        // The feed's writer is kept as the article field.
        viewHolder.tv3.setText(newsBean.getArticle());
        viewHolder.tv4.setText(newsBean.getTime());
        // Both branches set the visibility, because a recycled row keeps its last state.
        if (newsBean.getThumbnailUrl() != null && newsBean.getThumbnailUrl().trim().length() > 0) {
            viewHolder.thumbIv.setVisibility(View.VISIBLE);
            Glide.with(mContext.getApplicationContext())
                    .load(newsBean.getThumbnailUrl())
                    .into(viewHolder.thumbIv);
        } else {
            viewHolder.thumbIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbIv;
        TextView tv2, tv3, tv4;

        public NewsViewHolder(View itemView) {
            super(itemView);
            thumbIv = itemView.findViewById(R.id.thumbIv);
            tv2 = itemView.findViewById(R.id.title);
            tv3 = itemView.findViewById(R.id.provider);
            tv4 = itemView.findViewById(R.id.date);
        }
    }
}
