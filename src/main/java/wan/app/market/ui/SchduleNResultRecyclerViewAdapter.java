/*
 * Shows game schedule and result rows in a RecyclerView, one row per SchduleBean from a single
 * list that both binding and replaceItems work on. Each row gets theme colours, an optional date
 * header whose colour depends on marker characters in the date, the channel, and two team names
 * with their images split from the match text. replaceItems edits the list in place with per-item
 * notifications, while reset only asks for a full rebind. Clicks reach the listener set through
 * setItemClickListener, but only for holders created after it was set.
 */
package wan.app.market.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.SchduleBean;
import wan.app.market.utils.Constants;

public class SchduleNResultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_RECOMMEND = 1;
    public static final int VIEW_TYPE_HEADER = 1001;
    public static final int VIEW_TYPE_BODY = 1002;
    Context mContext;
    /**
     * The list passed to the constructor; replaceItems mutates this same object, so the caller's
     * list changes too.
     */
    public List<SchduleBean> dataList;
    private AdapterView.OnItemClickListener itemClickListener;
    private boolean isMoreLoading = false;

    public SchduleNResultRecyclerViewAdapter(Context context, List<SchduleBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public boolean isMoreLoading() {
        return isMoreLoading;
    }

    public void setMoreLoading(boolean moreLoading) {
        isMoreLoading = moreLoading;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Returns the live list, so clicked positions index it directly.
     */
    public List<SchduleBean> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position reports VIEW_TYPE_BODY, so this branch builds all holders.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                break;
            case VIEW_TYPE_BODY:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schdule_inflater, parent, false);

                final RecyclerViewHolder viewHolder = new RecyclerViewHolder(view, false);
                // The listener is captured at creation; holders made before setItemClickListener
                // never report clicks.
                if (itemClickListener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The position is read at click time. The AdapterView argument is
                                // null, and listener exceptions are logged.
                                itemClickListener.onItemClick(null, parent, viewHolder.getAdapterPosition(), viewHolder.getItemId());
                            } catch (Exception e) {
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = ((RecyclerViewHolder) holder);
            if (!recyclerViewHolder.isHeader()) {
                //일반 아이템 처리
                SchduleBean schduleBean = null;
                try {
                    // An out-of-range position leaves schduleBean null. The block below then
                    // throws, and its catch clears only the team views.
                    schduleBean = dataList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Sets the shared APP_THEME_COLOR before the ThemeColor getters are read:
                    // WHITE only when the setting says WHITE, otherwise BLACK, including a null
                    // settingVO.
                    if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
                        Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
                    } else {
                        Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                    }

                    recyclerViewHolder.itemView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
                    recyclerViewHolder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.team_name_1.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.team_name_2.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.tv3.setTextColor(Constants.ThemeColor.getListItemFont());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                try {
                    // The date colour is first reset to the theme font above, then replaced with
                    // #33aaff when the date contains the first marker character, or #e95024 when
                    // it contains only the second; otherwise it stays the theme colour.
                    if (schduleBean.isDateVisible()) {
                        if (schduleBean.getDate().indexOf("토") > -1) {
                            recyclerViewHolder.tv1.setTextColor(Color.parseColor("#33aaff"));
                        } else {
                            if (schduleBean.getDate().indexOf("일") > -1) {
                                recyclerViewHolder.tv1.setTextColor(Color.parseColor("#e95024"));
                            }
                        }


                        recyclerViewHolder.tv1.setText(schduleBean.getDate());
                        recyclerViewHolder.headerLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewHolder.headerLinearLayout.setVisibility(View.GONE);
                    }

                    // The channel text is set before the team parsing, so it survives a failure in
                    // the split below.
                    recyclerViewHolder.tv3.setText(schduleBean.getChannel());
                    // Expects "A vs B", case-sensitive. For example, "X vs Y" splits into "X " and
                    // " Y", which trim to "X" and "Y". Without "vs", index 1 throws and the
                    // team names and images are cleared.
                    String team_names[] = schduleBean.getMatchTeam().split("vs");

                    recyclerViewHolder.team_name_1.setText(team_names[0].trim() + "");
                    recyclerViewHolder.team_name_2.setText(team_names[1].trim() + "");

                    // The first name view carries the whole match text, with "vs" replaced by a
                    // fixed word, and the second gets an empty description, so the pair is
                    // described once.
                    recyclerViewHolder.team_name_1.setContentDescription(schduleBean.getMatchTeam().replace("vs", "대"));
                    recyclerViewHolder.team_name_2.setContentDescription("");

                    // Images are looked up by the same trimmed names shown in the text views; the
                    // first team goes to the away image and the second to the home image.
                    recyclerViewHolder.away_team_img.setImageDrawable(MainTabActivity.getTeamImageByTeamName(team_names[0].trim() + ""));
                    recyclerViewHolder.home_team_img.setImageDrawable(MainTabActivity.getTeamImageByTeamName(team_names[1].trim() + ""));
                } catch (Exception e) {
                    // Clears the team texts, the first description and both images, so a recycled
                    // row shows no stale teams; the date header and channel keep whatever was set
                    // before the failure.
                    e.printStackTrace();
                    recyclerViewHolder.team_name_1.setText("");
                    recyclerViewHolder.team_name_2.setText("");
                    recyclerViewHolder.team_name_1.setContentDescription(null);
                    recyclerViewHolder.away_team_img.setImageDrawable(null);
                    recyclerViewHolder.home_team_img.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Follows dataList directly, so a list changed by its owner without a notify call puts the
        // count and the shown rows out of step.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_BODY;
    }

    /**
     * In-place update: with 3 old and 5 new, indices 0 to 2 are replaced and notified, then 3 and
     * 4 are inserted; an empty items list clears and does a full refresh, and a null one does
     * nothing.
     */
    public void replaceItems(List<IUrlUseBean> items) {
        if (dataList != null && items != null) {
            int oldSize = dataList.size();
            int newSize = items.size();

            if (newSize < 1) {
                dataList.clear();
                notifyDataSetChanged();
                return;
            }

            /*
            Adapter의 현재 item의 개수가 3개이고,
            list로 부터 넘어오는 검색결과가 5개일 경우,
            기존 3개 item을 변경하고
            2개를 추가한다.


             */
            for (int i = 0; i < oldSize; i++) {
                if (newSize > i) {
                    SchduleBean newEntity = (SchduleBean) items.get(i);

                    dataList.set(i, newEntity);
                    notifyItemChanged(i, newEntity);
                } else {//현재 검색결과가 5개 인데, list로 부터 넘어오는 결과가 3개일 경우,
                    break;//5개의 검색결과를 3개의 결과로 설정함으로써, 현재는 5개가 보여지고 있지만,
                    // 결과적으로는 3개만 보이게 된다.
                }
            }

            // Removes from the end down to newSize, so with 5 old and 3 new it removes 4, then 3,
            // keeping each index valid when it is used.
            if (oldSize > newSize) {
                //기존 item의 개수가 5개 인데, 검색결과가 3개일 때,
                //기존 datachanged에서 3번째 index에 해당하는 인덱스를 삭제하면
                //결과적으로 3개의 결과만 보여지게 된다.
                for (int i = oldSize - 1; i >= newSize; i--) {
                    dataList.remove(i);
                    notifyItemRemoved(i);
                }
            } else {
                for (int i = oldSize; i < newSize; i++) {
                    SchduleBean m = (SchduleBean) items.get(i);
                    dataList.add(m);
                    notifyItemInserted(i);
                }
            }
        }
    }

    /**
     * Only rebinds every row from the current list; unlike the reservation adapter it applies no
     * filter.
     */
    public void reset() {
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv3;
        TextView vs_str;
        TextView team_name_1;
        TextView team_name_2;
        ImageView away_team_img;
        ImageView home_team_img;
        boolean isHeader;
        LinearLayout headerLinearLayout;

        /**
         * With isHeader true every view field stays null; this adapter always passes false.
         */
        public RecyclerViewHolder(@NonNull View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if (isHeader) {
                return;
            }

            headerLinearLayout = itemView.findViewById(R.id.headerLinearLayout);
            tv1 = itemView.findViewById(R.id.schdule_date);
            tv3 = itemView.findViewById(R.id.schdule_channel);
            team_name_1 = itemView.findViewById(R.id.team_name_1);
            team_name_2 = itemView.findViewById(R.id.team_name_2);
            away_team_img = itemView.findViewById(R.id.away_team_img);
            home_team_img = itemView.findViewById(R.id.home_team_img);

        }

        public boolean isHeader() {
            return isHeader;
        }

    }
}
