/*
 * Shows reservation entries in a RecyclerView, with an optional team and stadium filter. dataList
 * keeps every bean, and displayDataList holds the rows actually shown; every position used in
 * binding and clicks refers to displayDataList. To filter, call changeData first, which records
 * the choices and sets each bean's show flag, then reset, which copies the flagged beans into
 * displayDataList through replaceItems. Binding reads the stored choices again, hiding date
 * headers and putting the date into the time cell while a filter is active. setDataList fills both
 * lists but notifies nothing, so the caller must refresh the view itself.
 */
package wan.app.market.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ReservationBean;
import wan.app.market.utils.Constants;

public class ReservationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_RECOMMEND = 1;
    public static final int VIEW_TYPE_HEADER = 1001;
    public static final int VIEW_TYPE_BODY = 1002;
    /**
     * Full unfiltered set, kept as the list passed to the constructor; setDataList clears and
     * refills that same list object, and changeData writes show flags onto its beans.
     */
    public List<ReservationBean> dataList;
    /**
     * Rows currently shown; getItemCount, binding and click positions all index this list, never
     * dataList.
     */
    public List<ReservationBean> displayDataList = new ArrayList<ReservationBean>();
    Context mContext;
    private AdapterView.OnItemClickListener itemClickListener;
    private boolean isMoreLoading = false;
    /**
     * Last choices given to changeData, read again in every bind to decide the filtered layout.
     */
    private String choiceTeamName;
    private String choiceStadiumName;

    public ReservationRecyclerViewAdapter(Context context, List<ReservationBean> dataList) {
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
     * Each element is cast to ReservationBean, so any other IUrlUseBean type throws
     * ClassCastException partway, leaving both lists partly filled. The same bean objects go into
     * both lists.
     */
    public void setDataList(List<IUrlUseBean> data) {
        dataList.clear();
        displayDataList.clear();
        for (int i = 0; i < data.size(); i++) {
            dataList.add((ReservationBean) data.get(i));
            displayDataList.add((ReservationBean) data.get(i));
        }
    }

    /**
     * Returns the displayed subset, so a clicked position can be used directly as an index here.
     */
    public List<ReservationBean> getDataList() {
        return displayDataList;
    }

    /**
     * Checks the full set, so it stays true while a filter shows no rows.
     */
    public boolean isExists() {
        return dataList != null && dataList.size() > 0 ? true : false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns VIEW_TYPE_BODY for every position, so this inflating branch is
        // the one reached from this adapter.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                break;
            case VIEW_TYPE_BODY:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reservation_inflater, parent, false);

                final RecyclerViewHolder viewHolder = new RecyclerViewHolder(view, false);
                // The listener is read when the holder is created, so holders built before
                // setItemClickListener get no click handler until they are recreated.
                if (itemClickListener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The position is read at click time, so it follows moves made
                                // after binding. The AdapterView argument is null, and any
                                // exception from the listener is logged.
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
                ReservationBean data = null;
                try {
                    // An out-of-range position leaves data null; the block that uses it then
                    // throws, and its empty catch leaves the views as they were last bound.
                    data = displayDataList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Writes the shared APP_THEME_COLOR on every bind before the ThemeColor
                    // getters run: WHITE only when the setting says WHITE, BLACK otherwise,
                    // including when settingVO is null.
                    if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
                        Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
                    } else {
                        Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                    }

                    // Resetting every text colour here also clears a day colour left on tv6 by a
                    // recycled row before the day type is applied below.
                    recyclerViewHolder.itemView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
                    recyclerViewHolder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.tv6.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.tv2.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.tv3.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.tv4.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.tv5.setTextColor(Constants.ThemeColor.getListItemFont());
                    recyclerViewHolder.tv7.setTextColor(Constants.ThemeColor.getListItemFont());
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                try {
                    // A choice counts as a filter only when its trimmed length exceeds 1: " A "
                    // trims to "A" (length 1) and shows headers, while "AB" hides them.
                    // changeData, by contrast, filters on any non-empty string.
                    boolean isFilter = (choiceTeamName != null && choiceTeamName.trim().length() > 1) || (choiceStadiumName != null && choiceStadiumName.trim().length() > 1);
                    if (!isFilter && data.isDateVisible()) {
                        recyclerViewHolder.headerLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewHolder.headerLinearLayout.setVisibility(View.GONE);
                    }

                    // Day types other than "red" or "blue" (any case) keep the theme font colour
                    // set above.
                    if ("red".equalsIgnoreCase(data.getDayType())) {
                        recyclerViewHolder.tv6.setTextColor(Color.argb(200, 200, 0, 0));
                    } else if ("blue".equalsIgnoreCase(data.getDayType())) {
                        recyclerViewHolder.tv6.setTextColor(Color.argb(255, 0, 216, 255));
                    }

                    // With a filter the date headers are hidden, so the time cell carries the
                    // date, a CRLF, the time and the day of week.
                    if (isFilter) {
                        recyclerViewHolder.tv7.setText(data.getGameDate() + "\r\n" + data.getGameTime() + " " + data.getGameDayOfWeek());

                    } else {
                        recyclerViewHolder.tv7.setText(data.getGameTime());
                    }

                    recyclerViewHolder.tv1.setText(data.getGameDate());
                    recyclerViewHolder.tv6.setText(data.getGameDayOfWeek());
                    // Removes every occurrence of a fixed substring from the game name before
                    // display.
                    recyclerViewHolder.tv2.setText(data.getGameName().replaceAll("다이노스", ""));
                    recyclerViewHolder.tv3.setText(data.getGameStadium());
                    recyclerViewHolder.tv4.setText(data.getProvider());
                    recyclerViewHolder.tv5.setText(data.getTicketOpen());
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return displayDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_BODY;
    }

    /**
     * Brings displayDataList to the contents of items in place, with fine-grained notifications.
     * An empty items list clears and does a full refresh; a null items list does nothing.
     */
    public void replaceItems(List<IUrlUseBean> items) {
        if (displayDataList != null && items != null) {
            int oldSize = displayDataList.size();
            int newSize = items.size();

            if (newSize < 1) {
                displayDataList.clear();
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
                // Example: 5 shown and 3 new, so indices 0 to 2 are overwritten and notified with
                // the bean as payload, then the loop breaks at 3.
                if (newSize > i) {
                    ReservationBean newEntity = (ReservationBean) items.get(i);

                    displayDataList.set(i, newEntity);
                    notifyItemChanged(i, newEntity);
                } else {//현재 검색결과가 5개 인데, list로 부터 넘어오는 결과가 3개일 경우,
                    break;//5개의 검색결과를 3개의 결과로 설정함으로써, 현재는 5개가 보여지고 있지만,
                    // 결과적으로는 3개만 보이게 된다.
                }
            }

            if (oldSize > newSize) {
                //기존 item의 개수가 5개 인데, 검색결과가 3개일 때,
                //기존 datachanged에서 3번째 index에 해당하는 인덱스를 삭제하면
                //결과적으로 3개의 결과만 보여지게 된다.
                for (int i = oldSize - 1; i >= newSize; i--) {
                    displayDataList.remove(i);
                    notifyItemRemoved(i);
                }
            } else {
                // With 3 old and 5 new, indices 3 and 4 are appended and announced one at a time.
                for (int i = oldSize; i < newSize; i++) {
                    ReservationBean m = (ReservationBean) items.get(i);
                    displayDataList.add(m);
                    notifyItemInserted(i);
                }
            }
        }
    }

    /**
     * Applies the flags set by changeData: every bean from dataList whose isShow is true, in
     * original order, becomes the new displayed list.
     */
    public void reset() {
        List<IUrlUseBean> newDataList = new ArrayList<IUrlUseBean>();
        for (int i = 0; i < dataList.size(); i++) {
            ReservationBean bean = dataList.get(i);
            if (bean.isShow()) {
                newDataList.add(bean);
            }
        }
        replaceItems(newDataList);
    }

    /**
     * Only stores the choices and sets show flags; nothing on screen changes until reset is
     * called.
     */
    public void changeData(String choiceTeamName, String choiceStadiumName) {
        this.choiceTeamName = choiceTeamName;
        this.choiceStadiumName = choiceStadiumName;
        for (int i = 0; i < dataList.size(); i++) {
            ReservationBean bean = dataList.get(i);

            boolean isShow = true;
            boolean isTeamResult = true;
            // An empty choice places no team constraint. Team matching is a case-insensitive
            // substring test on the game name.
            if (!"".equals(choiceTeamName)) {
                if (bean.getGameName().toLowerCase().indexOf(choiceTeamName.toLowerCase()) > -1) {
                    isTeamResult = true;
                } else {
                    isTeamResult = false;
                }
            }

            boolean isStadiumResult = true;
            // Stadium matching is a case-sensitive substring test; the row is shown only when both
            // tests pass.
            if (!"".equals(choiceStadiumName)) {
                if (bean.getGameStadium().indexOf(choiceStadiumName) > -1) {
                    isStadiumResult = true;
                } else {
                    isStadiumResult = false;
                }
            }

            if (isTeamResult && isStadiumResult) {
                isShow = true;
            } else {
                isShow = false;
            }

            bean.setShow(isShow);
        }
    }

    /**
     * Caches the row's views by id so binding avoids repeated lookups.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv6;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv7;
        boolean isHeader;
        LinearLayout headerLinearLayout;

        public RecyclerViewHolder(@NonNull View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            // Holders built for a header skip the lookups, leaving every view field null; this
            // adapter's single constructor call passes false.
            if (isHeader) {
                return;
            }

            tv1 = itemView.findViewById(R.id.gameDate);
            tv6 = itemView.findViewById(R.id.gameDayOfWeek);
            tv2 = itemView.findViewById(R.id.gameName);
            tv3 = itemView.findViewById(R.id.text3);
            tv4 = itemView.findViewById(R.id.text4);
            tv5 = itemView.findViewById(R.id.ticketOpen);
            tv7 = itemView.findViewById(R.id.gameTime);
            headerLinearLayout = itemView.findViewById(R.id.headerLinearLayout);
        }

        public boolean isHeader() {
            return isHeader;
        }

    }
}
