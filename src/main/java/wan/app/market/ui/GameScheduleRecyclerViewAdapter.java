/*
 * Shows a game schedule list in a RecyclerView, keeping every SchduleBean in dataList and the
 * visible subset in displaydataList, which alone drives getItemCount and binding. setDataList
 * fills both lists. changeTeamPosition then marks each bean shown or hidden, sets whether its date
 * header appears, and writes a result label into it, counting wins, losses and draws when a team
 * is chosen. reset copies the shown beans into the display through replaceItems, which notifies
 * per item. onBindViewHolder reads the stored team name to choose between a per-date header layout
 * and a date-plus-time layout.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.SchduleBean;
import wan.app.market.utils.Constants;

public class GameScheduleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set through setItemClickListener and read only when a view holder is created, so holders
     * built before it is set get no click handler.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public static final int VIEW_TYPE_RECOMMEND = 1;       //추천
    public static final int VIEW_TYPE_HEADER = 1001;       //헤더
    public static final int VIEW_TYPE_BODY = 1002;       //본문
    /**
     * The full schedule list given to the constructor; setDataList clears and refills this same
     * object, and changeTeamPosition sets flags on its beans.
     */
    public List<SchduleBean> dataList;
    /**
     * Rows actually displayed; it starts empty, so nothing shows until setDataList or reset fills
     * it.
     */
    public List<SchduleBean> displaydataList = new ArrayList<>();
    private boolean isMoreLoading = false;
    /**
     * Win, loss and draw counts for the chosen team as decimal strings under the keys wInt, lInt
     * and dInt. Only the team branch of changeTeamPosition writes them, so the all-games branch
     * leaves the last counts in place.
     */
    private Map<String,String> map = new LinkedHashMap<>();
    Context mContext;
    /**
     * Team filter stored by changeTeamPosition; any non-empty value switches onBindViewHolder to
     * the team layout.
     */
    private String teamName;
    public boolean isMoreLoading() {
        return isMoreLoading;
    }

    public void setMoreLoading(boolean moreLoading) {
        isMoreLoading = moreLoading;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns the displayed subset, not the full dataList.
     */
    public List<SchduleBean> getDataList() {
        return displaydataList;
    }

    /**
     * Checks the full list, so it stays true even when the team filter hides every row.
     */
    public boolean isExists() {
        return dataList != null && dataList.size() > 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than VIEW_TYPE_BODY, the only type getItemViewType
        // reports.
        RecyclerView.ViewHolder viewHolder = null;
                if (viewType == VIEW_TYPE_HEADER) {
        } else if (viewType == VIEW_TYPE_BODY) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.game_schedule_inflater, parent, false);
            // Body holders pass false so the holder constructor looks up every child view.
            RecyclerViewHolder hv = new RecyclerViewHolder(view, false);

            if (itemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The position is read at click time through getAdapterPosition, so it
                            // matches the row's current place after inserts or removals; the
                            // AdapterView argument is null and the RecyclerView parent is passed
                            // as the clicked view.
                            itemClickListener.onItemClick(null, parent,
                                    hv.getAdapterPosition(), hv.getItemId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception from the listener is printed and reported to
                            // Crashlytics rather than escaping the click.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                });
            }

            viewHolder = hv;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder hv = ((RecyclerViewHolder) holder);
            if (!hv.isHeader()) {


                SchduleBean h = null;
                // If position is out of range the error is printed and h stays null; the first use
                // of h in the next try then throws, and that exception is reported there.
                try {
                    h = displaydataList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The global theme constant is rewritten from the current setting on every
                    // bind, before the ThemeColor getters below are called.
                    if (MainTabActivity.settingVO != null && Constants.ThemeColor.WHITE == MainTabActivity.settingVO.getThemeColor()) {
                        Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
                    } else {
                        Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                    }
                    hv.itemView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());

                    // Every text color is reset to the theme font first because holders are
                    // recycled; without this a weekday row could keep a weekend color set below
                    // for an earlier row.
                    hv.tv2.setTextColor(Constants.ThemeColor.getListItemFont());
                    hv.tv3.setTextColor(Constants.ThemeColor.getListItemFont());
                    hv.tv6.setTextColor(Constants.ThemeColor.getListItemFont());
                    hv.vs_str.setTextColor(Constants.ThemeColor.getListItemFont());
                    hv.team_name_1.setTextColor(Constants.ThemeColor.getListItemFont());
                    hv.team_name_2.setTextColor(Constants.ThemeColor.getListItemFont());
                    hv.gameDate.setTextColor(Constants.ThemeColor.getListItemFont());
                    hv.gameDayOfWeek.setTextColor(Constants.ThemeColor.getListItemFont());

                    // A teamName made only of spaces still counts as team mode here.
                    boolean isTeamNameExist = teamName != null && teamName.length() > 0 ? true : false;
                    // The date header shows only in all-games mode and only on beans that
                    // changeTeamPosition marked as the first of their date.
                    if(!isTeamNameExist && h.isDateVisible()){
                        hv.headerLinearLayout.setVisibility(View.VISIBLE);
                    }else{
                        hv.headerLinearLayout.setVisibility(View.GONE);
                    }

                    // In team mode the header is hidden, so tv2 carries date and time on two lines
                    // and takes the weekend color; otherwise the color goes on gameDate and tv2
                    // shows only the time. A date containing 토 is tinted #33aaff, else one
                    // containing 일 is tinted #e95024.
                    if (isTeamNameExist) {
                        if (h.getDate().indexOf("토") > -1) {
                            hv.tv2.setTextColor(Color.parseColor("#33aaff"));
                        } else if (h.getDate().indexOf("일") > -1) {
                            hv.tv2.setTextColor(Color.parseColor("#e95024"));
                        }
                        hv.tv2.setText(h.getDate() + "\r\n" + h.getTime());
                    } else {
                        if (h.getDate().indexOf("토") > -1) {
                            hv.gameDate.setTextColor(Color.parseColor("#33aaff"));
                        } else if (h.getDate().indexOf("일") > -1) {
                            hv.gameDate.setTextColor(Color.parseColor("#e95024"));
                        }
                        hv.tv2.setText(h.getTime());
                    }

                    hv.tv3.setText(h.getStadium());
                    // The first and last space-separated tokens are the two team names: for AAA
                    // 5:3 BBB they are AAA and BBB, and the same tokens choose the two team
                    // images.
                    final String[] teamStrArr = h.getMatchTeam().split(" ");

                    hv.team_name_1.setText(teamStrArr[0].trim());
                    hv.team_name_2.setText(teamStrArr[teamStrArr.length - 1].trim());

                    hv.away_team_img.setImageDrawable(MainTabActivity.getTeamImageByTeamName(String.valueOf(teamStrArr[0].trim())));
                    hv.home_team_img.setImageDrawable(MainTabActivity.getTeamImageByTeamName(String.valueOf(teamStrArr[teamStrArr.length - 1].trim())));

                    // Without vs, only digits and colons are kept and the colon is padded, so AAA
                    // 5:3 BBB shows 5 : 3.
                    if (h.getMatchTeam().indexOf("vs") > -1) {
                        hv.vs_str.setText("vs");
                    } else {
                        hv.vs_str.setText(h.getMatchTeam().replaceAll("[^0-9:]", "").replace(":", " : "));
                    }

                    hv.tv6.setText(h.getTeamResult());

                    // 날짜, 요일 파싱
                    String thisYear = h.getYear() != null ? h.getYear()
                            : String.format("%1$tY", Calendar.getInstance());
                    // The year falls back to the current calendar year when the bean has none. The
                    // spoken date turns MM.DD(d) into year년 MM월DD일(d요일) and the time HH:mm into
                    // HH시mm분, so screen readers announce words instead of punctuation.
                    hv.gameDate.setText(h.getDate());
                    hv.gameDate.setContentDescription(thisYear + "년 " + h.getDate().replace(".", "월").replace("(", "일(").replace(")", "요일)"));
                    hv.tv2.setContentDescription(h.getTime().replace(":", "시") + "분");
                    // The first team label's description holds the whole matchup string with one
                    // team name respelled in Hangul, so the matchup is read out in one piece.
                    hv.team_name_1.setContentDescription(h.getMatchTeam().replace("KIA", "기아"));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return displaydataList.size();
    }

    /**
     * Clears both lists and copies every element into each, casting to SchduleBean, so any other
     * IUrlUseBean type throws ClassCastException. It sends no change notification, and dataList
     * must be the non-null list from the constructor.
     */
    public void setDataList(List<IUrlUseBean> list) {
        dataList.clear();
        displaydataList.clear();
        for (int i = 0; i < list.size() ; i++) {
            dataList.add((SchduleBean) list.get(i));
            displaydataList.add((SchduleBean) list.get(i));
        }
    }

    /**
     * Updates displaydataList in place with per-item notifications. A null list leaves the display
     * unchanged and an empty one clears it.
     */
    public void replaceItems(List<IUrlUseBean> list) {

        if(displaydataList != null && list != null){
            final int end = displaydataList.size();
            final int startNew = list.size();
            if (startNew < 1) {
                displaydataList.clear();
                notifyDataSetChanged();
                return;
            }
            // Positions present in both lists are overwritten in place and reported with
            // notifyItemChanged, passing the new bean as payload.
            int minIdx = end > startNew ? startNew : end;
            for (int i = 0; i < minIdx && startNew > i; i++) {
                SchduleBean pnew = (SchduleBean)list.get(i);
                displaydataList.set(i, pnew);
                notifyItemChanged(i, pnew);
            }
            // Example: with 5 displayed and 3 new, indices 0 to 2 change, then 4 and 3 are
            // removed; removing from the end keeps the remaining indices valid for each
            // notifyItemRemoved.
            if (end > startNew) {//기존이 목록이 길어서 초과하는 데이터 삭제
                for (int i = end - 1; i >= startNew; i--) {
                    displaydataList.remove(i);
                    notifyItemRemoved(i);
                }
            } else {//새 목록이 길면 나머지 추가
                // Example: with 2 displayed and 4 new, indices 0 and 1 change, then 2 and 3 are
                // appended in order.
                for (int i = end; i < startNew; i++) {
                    SchduleBean pnew = (SchduleBean)list.get(i);
                    displaydataList.add( pnew);
                    notifyItemInserted(i);
                }
            }
        }
    }

    /**
     * Rebuilds the display from the beans marked to show. Call it after changeTeamPosition.
     */
    public void reset() {

        // Keeps the order of dataList, and replaceItems updates by position rather than reloading
        // the whole data set.
        List<IUrlUseBean> list = new ArrayList<>();
        for(int i = 0 ; i < dataList.size() ; i++){
            SchduleBean schduleBean = dataList.get(i);
            if(schduleBean.isShow()){
                list.add(schduleBean);
            }
        }

        replaceItems(list);
    }

    /**
     * Returns the live map, so a caller holding it sees counts written later.
     */
    public Map<String,String> getMap(){
        return map;
    }

    /**
     * Holds the row views; a header holder skips the lookups and leaves every view field null.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private View v;
        boolean isHeader;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv6;
        LinearLayout headerLinearLayout;
        ImageView away_team_img;
        ImageView home_team_img;
        TextView vs_str;
        TextView team_name_1;
        TextView team_name_2;
        TextView gameDate;
        TextView gameDayOfWeek;

        public RecyclerViewHolder(View v, boolean isheader) {
            super(v);
            this.v = v;
            this.isHeader = isheader;
            if (isHeader)
                return;
            // These IDs come from game_schedule_inflater, the only layout this adapter inflates.
            tv2 = (TextView) v.findViewById(R.id.text2);
            tv3 = (TextView) v.findViewById(R.id.text3);
            tv6 = (TextView) v.findViewById(R.id.text6);
            headerLinearLayout = (LinearLayout) v.findViewById(R.id.headerLinearLayout);
            away_team_img = (ImageView) v.findViewById(R.id.away_team_img);
            home_team_img = (ImageView) v.findViewById(R.id.home_team_img);
            vs_str = (TextView) v.findViewById(R.id.vs_str);
            team_name_1 = (TextView) v.findViewById(R.id.team_name_1);
            team_name_2 = (TextView) v.findViewById(R.id.team_name_2);
            gameDate = (TextView) v.findViewById(R.id.gameDate);
            gameDayOfWeek = (TextView) v.findViewById(R.id.gameDayOfWeek);
        }

        public boolean isHeader() {
            return isHeader;
        }

        public View getV() {
            return v;
        }
    }

    /**
     * Every position is reported as a body row, the type onCreateViewHolder inflates.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_BODY;
    }

    /**
     * Keeps the caller's list object itself, so setDataList and changeTeamPosition change that
     * list and its beans.
     */
    public GameScheduleRecyclerViewAdapter(Context mContext, List<SchduleBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Stores value as the team filter, then either selects that team's games or shows all games;
     * call reset afterwards so the display follows the new show flags.
     */
    public void changeTeamPosition(String value) {
        teamName = value;
        // A value that is null, empty or only spaces selects all games.
        if(value != null && value.replace(" ","").length() >= 1){
            int wInt = 0,lInt = 0,dInt = 0;
            try {
                //팀이름이 들어온경우
                for(int i = 0 ; i < dataList.size() ; i++){
                    SchduleBean schduleBean = dataList.get(i);
                    String matchTeam = schduleBean.getMatchTeam();
                    // A game matches when matchTeam contains the value as given, lowercased or
                    // uppercased.
                    if (matchTeam != null && (matchTeam.indexOf(value) > -1 || matchTeam.indexOf(value.toLowerCase()) > -1||matchTeam.indexOf(value.toUpperCase()) > -1)) {
                        schduleBean.setDateVisible(true);
                        try {
                            // A result label is computed only for beans flagged as game-on and not
                            // flagged as today.
                            if(schduleBean.isGameOn() && !schduleBean.isToday()){
                                // Example: value BBB and matchTeam AAA 5:3 BBB split into AAA 5
                                // and 3 BBB. BBB is on the right, so the prefix is 홈, 3 is less
                                // than 5, and the bean gets 홈패 with lInt raised; a team on the
                                // left side gets the prefix 원정.
                                String[] teamPointStrArr = schduleBean.getMatchTeam().split(":");
                                String gameResult = "원정";

                                if(teamPointStrArr.length > 0) {
                                    Integer teamStrPoint = null;
                                    Integer otherStrPoint = null;
                                    if (teamPointStrArr[0].indexOf(value) > -1) {
                                        teamStrPoint = Integer.parseInt(teamPointStrArr[0].replaceAll("[^0-9]", ""));
                                        otherStrPoint = Integer.parseInt(teamPointStrArr[1].replaceAll("[^0-9]", ""));
                                        gameResult = "원정";
                                    } else if (teamPointStrArr[1].indexOf(value) > -1) {
                                        teamStrPoint = Integer.parseInt(teamPointStrArr[1].replaceAll("[^0-9]", ""));
                                        otherStrPoint = Integer.parseInt(teamPointStrArr[0].replaceAll("[^0-9]", ""));
                                        gameResult = "홈";
                                    }
                                    // If the team appears on neither side, no result is set and
                                    // nothing is counted.
                                    if (teamStrPoint != null) {
                                        if (teamStrPoint == otherStrPoint) {
                                            //무승부
                                            schduleBean.setTeamResult(gameResult + "무");
                                            dInt++;
                                        } else if (teamStrPoint > otherStrPoint) {
                                            schduleBean.setTeamResult(gameResult + "승");
                                            wInt++;
                                        } else if (teamStrPoint < otherStrPoint) {
                                            schduleBean.setTeamResult(gameResult + "패");
                                            lInt++;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached even after a parse failure, because the inner catch prints the
                        // error and lets the match still be shown.
                        schduleBean.setShow(true);
                    }else{
                        schduleBean.setShow(false);
                    }
                }

            }catch(Exception e){
            }

            // The counts are stored after the loop even if it stopped early on an exception, which
            // the outer catch drops silently.
            map.put("wInt",wInt+"");
            map.put("lInt",lInt+"");
            map.put("dInt",dInt+"");
        }else{
            // Tracks the previous bean's date, so only the first bean of each run of equal dates
            // shows the header; a date that reappears after another date starts a new run.
            String dateStr = null;
            //전체 경기인 경우
            for(int i = 0 ; i < dataList.size() ; i++){
                SchduleBean schduleBean = dataList.get(i);
                schduleBean.setShow(true);

                if(dateStr == null  || !schduleBean.getDate().equals(dateStr) ){
                    dateStr =  schduleBean.getDate();
                    schduleBean.setDateVisible(true);
                }else{
                    schduleBean.setDateVisible(false);
                }

                try {
                    if(schduleBean.isGameOn() && !schduleBean.isToday()){
                        // Here the label names the winner: for AAA 5:3 BBB, stripping digits from
                        // AAA 5 leaves AAA with its trailing space, giving AAA 승, while equal
                        // scores give 무.
                        String[] teamPointStrArr = schduleBean.getMatchTeam().split(":");
                        if(teamPointStrArr.length > 0) {
                            Integer teamStrPoint = Integer.parseInt(teamPointStrArr[0].replaceAll("[^0-9]", ""));
                            Integer otherStrPoint = Integer.parseInt(teamPointStrArr[1].replaceAll("[^0-9]", ""));
                            if (teamStrPoint != null) {
                                if (teamStrPoint == otherStrPoint) {
                                    //무승부
                                    schduleBean.setTeamResult("무");
                                } else if (teamStrPoint > otherStrPoint) {
                                    schduleBean.setTeamResult(teamPointStrArr[0].replaceAll("[0-9]", "") + "승");
                                } else if (teamStrPoint < otherStrPoint) {
                                    schduleBean.setTeamResult(teamPointStrArr[1].replaceAll("[0-9]", "") + "승");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is printed, and the bean stays shown with whatever result it
                    // already had.
                    e.printStackTrace();
                }

            }
        }
    }
}
