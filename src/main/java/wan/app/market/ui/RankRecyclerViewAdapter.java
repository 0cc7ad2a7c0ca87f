/*
 * Lists team standings from the rank list held in a MainVO, one body row per team. On every bind
 * the theme is chosen from MainTabActivity.settingVO and written to the shared
 * Constants.APP_THEME_COLOR. The bind then fills nine text columns, their screen-reader labels and
 * a team logo, and shows the first row's rank in red. replaceItems updates the same list in place
 * with per-item change, insert and remove notifications instead of a full refresh. Row clicks go
 * to an AdapterView.OnItemClickListener, which must be set before holders are created.
 */
package wan.app.market.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.MainVO;
import wan.app.market.model.RankBean;
import wan.app.market.utils.Constants;

public class RankRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_RECOMMEND = 1;
    public static final int VIEW_TYPE_HEADER = 1001;
    public static final int VIEW_TYPE_BODY = 1002;

    Context mContext;
    /**
     * Replaced by the constructor argument; getItemCount and every bind read its team rank list
     * directly, so that list must not be null.
     */
    public MainVO mainVO = new MainVO();

    /**
     * Only stored and returned by this class.
     */
    private boolean isMoreLoading = false;

    public boolean isMoreLoading() {
        return isMoreLoading;
    }

    public void setMoreLoading(boolean moreLoading) {
        isMoreLoading = moreLoading;
    }

    /**
     * Attached only in onCreateViewHolder, so holders created before it is set have no click
     * handler.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public void setItemClickListener(AdapterView.OnItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    public RankRecyclerViewAdapter(Context context, MainVO mainVO){
        this.mContext = context;
        this.mainVO = mainVO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_HEADER) {
            return null;
        } else if (viewType == VIEW_TYPE_BODY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_inflater, parent, false);

            final RecyclerViewHolder viewHolder = new RecyclerViewHolder(view, false);
            if(itemClickListener != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // Reports the adapter position at click time, which is -1 while a
                            // layout update is pending; the AdapterView argument is null and the
                            // RecyclerView is passed as the view.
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder gameHolder = (RecyclerViewHolder) holder;

            if (!gameHolder.isHeader()) {
                // If the lookup or cast fails, rankBean stays null and the failure is only logged;
                // the third block then throws at its first use of rankBean and records that
                // exception.
                RankBean rankBean = null;
                try {
                    rankBean = (RankBean) mainVO.getTeamRankList().get(position);
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Chooses WHITE only when settings exist and select WHITE, and BLACK
                    // otherwise, including when settingVO is null. The choice is written to a
                    // shared static field on every bind.
                    if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
                        Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
                    } else {
                        Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                    }
                    // The background and every column's font color are reapplied on each bind, so
                    // a recycled holder that was row 0 loses its red rank text.
                    gameHolder.itemView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
                    gameHolder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
                    gameHolder.tv2.setTextColor(Constants.ThemeColor.getListItemFont());
                    gameHolder.tv3.setTextColor(Constants.ThemeColor.getListItemFont());
                    gameHolder.tv4.setTextColor(Constants.ThemeColor.getListItemFont());
                    gameHolder.tv5.setTextColor(Constants.ThemeColor.getListItemFont());
                    gameHolder.tv6.setTextColor(Constants.ThemeColor.getListItemFont());
                    gameHolder.tv7.setTextColor(Constants.ThemeColor.getListItemFont());
                    gameHolder.tv8.setTextColor(Constants.ThemeColor.getListItemFont());
                    gameHolder.tv9.setTextColor(Constants.ThemeColor.getListItemFont());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                try {
                    // Only position 0 gets a red rank, which overrides the theme color set just
                    // above.
                    if (position < 1) {
                        gameHolder.tv1.setTextColor(Color.RED);
                    }

                    gameHolder.tv1.setText(rankBean.getRank());
                    gameHolder.tv2.setText(rankBean.getTeamName());
                    gameHolder.tv3.setText(rankBean.getGameCount());
                    gameHolder.tv4.setText(rankBean.getWinCount());
                    gameHolder.tv5.setText(rankBean.getLoseCount());
                    gameHolder.tv6.setText(rankBean.getDrawCount());
                    gameHolder.tv7.setText(rankBean.getWinningRate());
                    gameHolder.tv8.setText(rankBean.getTopInterval());
                    gameHolder.tv9.setText(rankBean.getStreakCount());

                    // Screen-reader labels add Korean unit words, so a rank of "3" is read as
                    // "3위". KIA in the team name is replaced with its Korean spelling.
                    gameHolder.tv1.setContentDescription(rankBean.getRank() + "위");
                    gameHolder.tv2.setContentDescription(rankBean.getTeamName().replace("KIA", "기아"));
                    gameHolder.tv3.setContentDescription("경기수 " + rankBean.getGameCount());
                    gameHolder.tv4.setContentDescription(rankBean.getWinCount() + "승");
                    gameHolder.tv5.setContentDescription(rankBean.getLoseCount() + "패");
                    gameHolder.tv6.setContentDescription(rankBean.getDrawCount() + "무");
                    gameHolder.tv7.setContentDescription("승률 " + rankBean.getWinningRate());
                    gameHolder.tv8.setContentDescription(rankBean.getTopInterval() + "게임차");
                    gameHolder.tv9.setContentDescription("연속" + rankBean.getStreakCount());

                    // The logo comes from MainTabActivity, keyed by the team name text.
                    gameHolder.iv1.setImageDrawable(MainTabActivity.getTeamImageByTeamName(rankBean.getTeamName()));


                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return mainVO.getTeamRankList().size();
    }

    /**
     * Syncs the shown list to rankBeanList without a full refresh. A null current or new list does
     * nothing, and an empty new list clears all rows with one full refresh. Elements must be
     * RankBean instances or the casts throw.
     */
    public void replaceItems(List<IUrlUseBean> rankBeanList) {
        if(this.mainVO.getTeamRankList() != null && rankBeanList != null) {
            int pastRecyclerListSize = this.mainVO.getTeamRankList().size();

            int nextRecyclerListSize = rankBeanList.size();
            if(nextRecyclerListSize < 1){
                this.mainVO.getTeamRankList().clear();
                notifyDataSetChanged();
                return;
            }

            // replace the overlapping range in place
            for (int i = 0; i < pastRecyclerListSize; i++){
                // Example: with 5 rows shown and 3 new rows, rows 0–2 are replaced and the loop
                // breaks at i = 3. With 2 shown and 4 new, rows 0–1 are replaced.
                if(nextRecyclerListSize > i) {
                    RankBean temp = (RankBean)rankBeanList.get(i);
                    this.mainVO.getTeamRankList().set(i, temp);
                    notifyItemChanged(i, temp);
                } else {
                    break;
                }
            }

            // Shrinking removes from the last index down, so each index is still valid when it is
            // removed and matches its notifyItemRemoved position: going from 5 to 3 removes 4,
            // then 3. Growing appends and notifies each new index: going from 2 to 4 inserts 2,
            // then 3.
            if(pastRecyclerListSize > nextRecyclerListSize) {
                for (int i = pastRecyclerListSize - 1; i >= nextRecyclerListSize; i--) {

                    this.mainVO.getTeamRankList().remove(i);
                    notifyItemRemoved(i);
                }
            } else {
                for (int i = pastRecyclerListSize; i < nextRecyclerListSize; i++) {
                    RankBean temp = (RankBean)rankBeanList.get(i);
                    this.mainVO.getTeamRankList().add(temp);
                    notifyItemInserted(i);
                }
            }
        }
    }

    /**
     * Rebinds every visible row without touching the data.
     */
    public void reset() {

        notifyDataSetChanged();
    }

    /**
     * Every row uses the body type.
     */
    @Override
    public int getItemViewType(int position) {
        return RankRecyclerViewAdapter.VIEW_TYPE_BODY;
    }

    /**
     * Header holders skip the view lookups, and binding checks isHeader before it touches these
     * fields.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        boolean isHeader;
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
        ImageView iv1;
        public RecyclerViewHolder(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if (isHeader) {
                return;
            }

            tv1 = itemView.findViewById(R.id.rank);
            tv2 = itemView.findViewById(R.id.team_name);
            tv3 = itemView.findViewById(R.id.game_count);
            tv4 = itemView.findViewById(R.id.win_count);
            tv5 = itemView.findViewById(R.id.lose_count);
            tv6 = itemView.findViewById(R.id.draw_count);
            tv7 = itemView.findViewById(R.id.winning_rate);
            tv8 = itemView.findViewById(R.id.top_interval);
            tv9 = itemView.findViewById(R.id.streak_count);
            iv1 = itemView.findViewById(R.id.imageView1);
        }



        public boolean isHeader() {
            return isHeader;
        }

    }

}
