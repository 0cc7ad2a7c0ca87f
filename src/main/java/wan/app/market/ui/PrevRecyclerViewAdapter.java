/*
 * Shows one section of a game preview at a time from a single PrevBean. The bean's
 * getDisplayView() value is the view type for every row. getItemCount and onBindViewHolder use
 * that same value to pick which list feeds the rows: away or home batters, away or home bullpen
 * pitchers, news, or starting-pitcher records with away before home. onCreateViewHolder maps the
 * type to a layout and holder class, and onBindViewHolder dispatches on the holder class and reads
 * row data by position. setPrevBean and selectedSortNum store a zero-based column that highlights
 * one batter stat. Neither setter notifies the RecyclerView, so callers must request a rebind
 * after changing data.
 */
package wan.app.market.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import wan.app.kbo.R;
import wan.app.market.model.NewsBean;
import wan.app.market.model.PrevBatterBean;
import wan.app.market.model.PrevBean;
import wan.app.market.model.PrevGameBullPenPitcherVO;

public class PrevRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Used only to get the application context for Glide when loading news thumbnails.
     */
    Context mContext;
    /**
     * Single source for view type, row count and row data; while it is null the list reports zero
     * rows.
     */
    PrevBean prevBean;
    /**
     * Zero-based batter column to highlight: 0 through 5 recolor tv2 through tv7, and any larger
     * value highlights no column.
     */
    int selectedSortNum;

    /**
     * These codes are compared with PrevBean.getDisplayView(), which also serves as the view type
     * of every row.
     */
    public static final int VIEW_TYPE_BATTER_HEADER = 1000;
    public static final int VIEW_TYPE_BATTER_AWAY_BODY = 1001;
    public static final int VIEW_TYPE_BATTER_HOME_BODY = 1002;

    public static final int VIEW_TYPE_PITCHER_AWAY_HEADER = 2000;
    public static final int VIEW_TYPE_PITCHER_AWAY_BODY = 2001;
    public static final int VIEW_TYPE_PITCHER_HOME_BODY = 2002;

    public static final int VIEW_TYPE_NEWS_BODY = 3001;

    public static final int VIEW_TYPE_PREVIEW_PITCHER = 4001;


    /**
     * Read only when a news holder is created, so it must be set before the list creates holders;
     * holders made earlier never get a click handler.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public void setItemClickListener(AdapterView.OnItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    public PrevRecyclerViewAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Converts the caller's sort number to zero-based and clamps the low end: 1 or less gives 0, 2
     * gives 1, 6 gives 5, and 7 gives 6, which matches no column.
     */
    public void setPrevBean(PrevBean prevBean, int selectedSortNum){
        int cSortNum = selectedSortNum - 1;
        if(cSortNum<1) cSortNum = 0;
        this.prevBean = prevBean;
        this.selectedSortNum = cSortNum;
    }

    public PrevBean getPrevBean(){
        return this.prevBean;
    }

    /**
     * Same conversion as setPrevBean without replacing the data; rows already on screen keep their
     * old highlight until they are rebound.
     */
    public void selectedSortNum(int selectedSortNum){
        int cSortNum = selectedSortNum - 1;
        if(cSortNum<1) cSortNum = 0;
        this.selectedSortNum = cSortNum;
    }

    /**
     * Every position gets the same type, so the list shows one kind of row at a time. With no bean
     * it returns the away batter type, but getItemCount then reports zero rows.
     */
    @Override
    public int getItemViewType(int position) {
        PrevBean tempPrevBean = this.prevBean;
        if(this.prevBean == null) {
            return VIEW_TYPE_BATTER_AWAY_BODY;
        }
        return tempPrevBean.getDisplayView();
    }


    /**
     * The header type gets a holder with isHeader true that skips its view lookups. Both bullpen
     * types and the preview-pitcher type share one layout but use different holder classes, and
     * onBindViewHolder dispatches on that class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_BATTER_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prev_batter_header_inflater, parent, false);
            return new ViewHolderBatter(view, true);
        }

        if (viewType == VIEW_TYPE_BATTER_AWAY_BODY || viewType == VIEW_TYPE_BATTER_HOME_BODY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prev_batter_inflater, parent, false);
            return new ViewHolderBatter(view, false);
        }

        if (viewType == VIEW_TYPE_PITCHER_AWAY_BODY || viewType == VIEW_TYPE_PITCHER_HOME_BODY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prev_pitcher_inflater, parent, false);
            return new ViewHolderPitcher(view, false);
        }

        if (viewType == VIEW_TYPE_PREVIEW_PITCHER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prev_pitcher_inflater, parent, false);
            return new ViewHolderPreviewPitcher(view, false);
        }


        if (viewType == VIEW_TYPE_NEWS_BODY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_inflater2, parent, false);
            final ViewHolderNews viewHolder = new ViewHolderNews(view, false);
            // The click reports the adapter position at click time, so a recycled holder reports
            // its current row. This can be -1 while a layout update is pending. The AdapterView
            // argument is null and the RecyclerView is passed as the view. Any exception from the
            // listener is logged.
            if(itemClickListener != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            itemClickListener.onItemClick(null, parent, viewHolder.getAdapterPosition(), viewHolder.getItemId());
                        } catch (Exception e){
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                });
            }

            return viewHolder;
        }
        return null;
    }


    /**
     * Each branch rebuilds its list from prevBean on every bind, using the same display-view
     * choice as getItemCount, so position stays inside a list of the counted size.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ViewHolderPitcher){
            ViewHolderPitcher viewHolderPitcher = (ViewHolderPitcher)holder;
            // Pitcher holders are always created with isHeader false, so this check never stops
            // binding for them.
            if(viewHolderPitcher.isHeader()) return;

            // Copy of the away or home bullpen list, chosen by the same display-view value that
            // sized the list.
            List<PrevGameBullPenPitcherVO> prevGameBullPenPitcherVOList = new ArrayList<>();
            if(prevBean.getDisplayView() == VIEW_TYPE_PITCHER_AWAY_BODY){
                prevGameBullPenPitcherVOList.addAll(prevBean.getAwBullpens());
            }else if(prevBean.getDisplayView() == VIEW_TYPE_PITCHER_HOME_BODY){
                prevGameBullPenPitcherVOList.addAll(prevBean.getHmBullpens());
            }

            PrevGameBullPenPitcherVO prevGameBullPenPitcherVO = prevGameBullPenPitcherVOList.get(position);

            viewHolderPitcher.tv1.setText(prevGameBullPenPitcherVO.getName());
            viewHolderPitcher.tv2.setText(prevGameBullPenPitcherVO.getDate());
            viewHolderPitcher.tv3.setText(prevGameBullPenPitcherVO.getVsTeamName());
            viewHolderPitcher.tv4.setText(prevGameBullPenPitcherVO.getInn());
            viewHolderPitcher.tv5.setText(prevGameBullPenPitcherVO.getHit());
            viewHolderPitcher.tv6.setText(prevGameBullPenPitcherVO.getHr());
            viewHolderPitcher.tv7.setText(prevGameBullPenPitcherVO.getRun());
            viewHolderPitcher.tv8.setText(prevGameBullPenPitcherVO.getEr());
            viewHolderPitcher.tv9.setText(prevGameBullPenPitcherVO.getWhip());

        }else if (holder instanceof ViewHolderPreviewPitcher) {

            ViewHolderPreviewPitcher viewHolderPreviewPitcher = (ViewHolderPreviewPitcher) holder;
            if (viewHolderPreviewPitcher.isHeader()) return;

            // away records first, then home records
            List<PrevGameBullPenPitcherVO> prevGameBullPenPitcherVOList = new ArrayList<>();

            prevGameBullPenPitcherVOList.addAll(prevBean.getAwayFirstRecords());
            prevGameBullPenPitcherVOList.addAll(prevBean.getHomeFirstRecords());

            // Example: two away and three home records give positions 0–1 from the away list and
            // 2–4 from the home list, matching the summed count in getItemCount.
            PrevGameBullPenPitcherVO prevGameBullPenPitcherVO = prevGameBullPenPitcherVOList.get(position);
            viewHolderPreviewPitcher.tv1.setText(prevGameBullPenPitcherVO.getName());
            viewHolderPreviewPitcher.tv2.setText(prevGameBullPenPitcherVO.getDate());
            viewHolderPreviewPitcher.tv3.setText(prevGameBullPenPitcherVO.getVsTeamName());
            viewHolderPreviewPitcher.tv4.setText(prevGameBullPenPitcherVO.getInn());
            viewHolderPreviewPitcher.tv5.setText(prevGameBullPenPitcherVO.getHit());
            viewHolderPreviewPitcher.tv6.setText(prevGameBullPenPitcherVO.getHr());
            viewHolderPreviewPitcher.tv7.setText(prevGameBullPenPitcherVO.getRun());
            viewHolderPreviewPitcher.tv8.setText(prevGameBullPenPitcherVO.getEr());
            viewHolderPreviewPitcher.tv9.setText(prevGameBullPenPitcherVO.getWhip());

        }else if(holder instanceof ViewHolderBatter){
            ViewHolderBatter viewHolderBatter = (ViewHolderBatter)holder;
            // Header holders looked up no text views, so binding stops before it touches their
            // null fields.
            if(viewHolderBatter.isHeader()) return;

            List<PrevBatterBean> prevBatterBeanList = new ArrayList<>();
            if(prevBean.getDisplayView() == VIEW_TYPE_BATTER_AWAY_BODY){
                prevBatterBeanList.addAll(prevBean.getAwayBattersStatsOnOpponentList());
            }else if(prevBean.getDisplayView() == VIEW_TYPE_BATTER_HOME_BODY) {
                prevBatterBeanList.addAll(prevBean.getHomeBattersStatsOnOpponentList());
            }

            PrevBatterBean prevBatterBean = prevBatterBeanList.get(position);

            // highlight the column of the selected sort
            viewHolderBatter.tv2.setTextColor(Color.parseColor("#efefef"));
            viewHolderBatter.tv3.setTextColor(Color.parseColor("#efefef"));
            viewHolderBatter.tv4.setTextColor(Color.parseColor("#efefef"));
            viewHolderBatter.tv5.setTextColor(Color.parseColor("#efefef"));
            viewHolderBatter.tv6.setTextColor(Color.parseColor("#efefef"));
            viewHolderBatter.tv7.setTextColor(Color.parseColor("#efefef"));
            // Example: a caller sort number of 3 is stored as 2, which recolors tv4, the column
            // filled from getHr.
            switch (selectedSortNum){
                case 0:
                    viewHolderBatter.tv2.setTextColor(Color.parseColor("#fff9bb0f"));
                    break;
                case 1:
                    viewHolderBatter.tv3.setTextColor(Color.parseColor("#fff9bb0f"));
                    break;
                case 2:
                    viewHolderBatter.tv4.setTextColor(Color.parseColor("#fff9bb0f"));
                    break;
                case 3:
                    viewHolderBatter.tv5.setTextColor(Color.parseColor("#fff9bb0f"));
                    break;
                case 4:
                    viewHolderBatter.tv6.setTextColor(Color.parseColor("#fff9bb0f"));
                    break;
                case 5:
                    viewHolderBatter.tv7.setTextColor(Color.parseColor("#fff9bb0f"));
                    break;
            }

            viewHolderBatter.tv1.setText(prevBatterBean.getName());
            viewHolderBatter.tv2.setText(prevBatterBean.getAb());
            viewHolderBatter.tv3.setText(prevBatterBean.getHit());
            viewHolderBatter.tv4.setText(prevBatterBean.getHr());
            viewHolderBatter.tv5.setText(prevBatterBean.getRbi());

            // These two values are shown with three decimals; text that cannot be parsed is shown
            // as zero in the same format.
            viewHolderBatter.tv6.setText(convertStringToFloatFormatBatter(prevBatterBean.getObp()));
            viewHolderBatter.tv7.setText(convertStringToFloatFormatBatter(prevBatterBean.getHra()));

        }else if(holder instanceof ViewHolderNews){
            ViewHolderNews viewHolder = (ViewHolderNews)holder;
            if(viewHolder.isHeader()) return;

            // News rows index directly into getNews(), the same list getItemCount counts for the
            // news type.
            NewsBean newsBean = prevBean.getNews().get(position);
            viewHolder.tv2.setText(newsBean.getTitle());
            viewHolder.tv3.setText(newsBean.getMedia());
            viewHolder.tv4.setText(newsBean.getTime());
            // Visibility is set in both branches because a recycled holder may carry the previous
            // row's state; a null, empty or blank URL hides the thumbnail.
            if(newsBean.getThumbnailUrl() != null && newsBean.getThumbnailUrl().trim().length() > 0) {
                viewHolder.thumbIv.setVisibility(View.VISIBLE);
                // Using the application context ties the Glide request to the application
                // lifecycle rather than to mContext's.
                Glide.with(mContext.getApplicationContext())
                        .load(newsBean.getThumbnailUrl())
                        .into(viewHolder.thumbIv);
            }else{
                viewHolder.thumbIv.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Counts the list that the display view selects, so it must agree with onBindViewHolder. The
     * preview-pitcher type counts away plus home records, and an unknown type or a null bean gives
     * 0.
     */
    @Override
    public int getItemCount() {
        if(prevBean == null) return 0;

        if(prevBean.getDisplayView() == PrevRecyclerViewAdapter.VIEW_TYPE_BATTER_AWAY_BODY){
            return prevBean.getAwayBattersStatsOnOpponentList().size();
        } else if(prevBean.getDisplayView() == PrevRecyclerViewAdapter.VIEW_TYPE_BATTER_HOME_BODY){
            return  prevBean.getHomeBattersStatsOnOpponentList().size();
        }else if(prevBean.getDisplayView() == PrevRecyclerViewAdapter.VIEW_TYPE_PITCHER_AWAY_BODY){
            return  prevBean.getAwBullpens().size();
        }else if(prevBean.getDisplayView() == PrevRecyclerViewAdapter.VIEW_TYPE_PITCHER_HOME_BODY){
            return  prevBean.getHmBullpens().size();
        }else if(prevBean.getDisplayView() == PrevRecyclerViewAdapter.VIEW_TYPE_NEWS_BODY){
            return  prevBean.getNews().size();
        }else if(prevBean.getDisplayView() == PrevRecyclerViewAdapter.VIEW_TYPE_PREVIEW_PITCHER){
            return  prevBean.getAwayFirstRecords().size() + prevBean.getHomeFirstRecords().size();
        } else {
            return 0;
        }
    }


    /**
     * Batter row holder; when isHeader is true every text field stays null, which is why binding
     * returns early for headers.
     */
    public class ViewHolderBatter extends RecyclerView.ViewHolder{
        boolean isHeader;
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;

        public ViewHolderBatter(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if(isHeader) return;

            tv1 = itemView.findViewById(R.id.text1);
            tv2 = itemView.findViewById(R.id.text2);
            tv3 = itemView.findViewById(R.id.text3);
            tv4 = itemView.findViewById(R.id.text4);
            tv5 = itemView.findViewById(R.id.text5);
            tv6 = itemView.findViewById(R.id.text6);
            tv7 = itemView.findViewById(R.id.text7);
        }

        public boolean isHeader() {
            return isHeader;
        }

    }

    /**
     * Holds nine text columns, bound in this order: name, date, opponent team, then the six stat
     * values from getInn through getWhip.
     */
    public class ViewHolderPitcher extends RecyclerView.ViewHolder{
        boolean isHeader;
        TextView tv1, tv2, tv3, tv4, tv5, tv6,tv7, tv8, tv9;

        public ViewHolderPitcher(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if(isHeader) return;

            tv1 = itemView.findViewById(R.id.text1);
            tv2 = itemView.findViewById(R.id.text2);
            tv3 = itemView.findViewById(R.id.text3);
            tv4 = itemView.findViewById(R.id.text4);
            tv5 = itemView.findViewById(R.id.text5);
            tv6 = itemView.findViewById(R.id.text6);
            tv7 = itemView.findViewById(R.id.text7);
            tv8 = itemView.findViewById(R.id.text8);
            tv9 = itemView.findViewById(R.id.text9);
        }

        public boolean isHeader() {
            return isHeader;
        }

    }



    /**
     * Same fields and layout as ViewHolderPitcher; the separate class lets onBindViewHolder send
     * its rows to the combined away-then-home starting-pitcher list.
     */
    public class ViewHolderPreviewPitcher extends RecyclerView.ViewHolder{
        boolean isHeader;
        TextView tv1, tv2, tv3, tv4, tv5, tv6,tv7, tv8, tv9;

        public ViewHolderPreviewPitcher(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if(isHeader) return;

            tv1 = itemView.findViewById(R.id.text1);
            tv2 = itemView.findViewById(R.id.text2);
            tv3 = itemView.findViewById(R.id.text3);
            tv4 = itemView.findViewById(R.id.text4);
            tv5 = itemView.findViewById(R.id.text5);
            tv6 = itemView.findViewById(R.id.text6);
            tv7 = itemView.findViewById(R.id.text7);
            tv8 = itemView.findViewById(R.id.text8);
            tv9 = itemView.findViewById(R.id.text9);
        }

        public boolean isHeader() {
            return isHeader;
        }

    }

    /**
     * Fields map to the thumbnail, title, provider and date views of the news layout.
     */
    public class ViewHolderNews extends RecyclerView.ViewHolder{
        boolean isHeader;
        ImageView thumbIv;
        TextView tv2, tv3, tv4;

        public ViewHolderNews(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if(isHeader) return;

            thumbIv = itemView.findViewById(R.id.thumbIv);
            tv2 = itemView.findViewById(R.id.title);
            tv3 = itemView.findViewById(R.id.provider);
            tv4 = itemView.findViewById(R.id.date);

        }

        public boolean isHeader() {
            return isHeader;
        }
    }


    /**
     * Parses with Float.parseFloat and formats to three decimals in the default locale, so
     * "0.3456" gives "0.346". A null or non-numeric input throws, is caught, and gives zero
     * formatted the same way.
     */
    public String convertStringToFloatFormatBatter(String str){
        try {
            return String.format("%.3f", Float.parseFloat(str));
        }catch (Exception e){}
        return String.format("%.3f", 0f);
    }


    /**
     * Each of the setters below skips a null target and logs, rather than throws, any exception
     * from the view call.
     */
    public void setVisibility(View view, int visibility){
        try{
            if(view != null) view.setVisibility(visibility);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void setTextColor(TextView view, int color){
        try{
            if(view != null) view.setTextColor(color);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * A null text leaves the view's current text in place instead of clearing it.
     */
    public void setText(TextView view, CharSequence text){
        try{
            if(view != null && text != null) view.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * A null drawable likewise leaves the current image unchanged.
     */
    public void setImageDrawable(ImageView imageView, Drawable drawable){
        try{
            if(imageView != null && drawable != null) imageView.setImageDrawable(drawable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
