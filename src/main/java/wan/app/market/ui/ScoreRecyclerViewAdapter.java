/*
 * Turns the ScoreBean list held by a shared MainVO into RecyclerView rows in one of three layouts,
 * chosen for the whole list by the model's display mode. getItemViewType maps that mode to a body
 * type. onCreateViewHolder inflates the matching layout and holder and can wire a click callback.
 * onBindViewHolder fills the holder from the bean at its position, after resetting colours and
 * optional views for recycling. Binds and holder constructors also write the global
 * Constants.APP_THEME_COLOR, and each bind puts a spoken game summary on one text view.
 * scoreReplaceItems swaps in new data with per-row notifications.
 */
package wan.app.market.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.MainVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.utils.Constants;

/**
 * Holds no list of its own: every count, type and item read goes through mainVO. The model's list
 * must therefore be non-null before the RecyclerView asks for rows.
 */
public class ScoreRecyclerViewAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isMoreLoading = false;
    /**
     * Shared model read on every call: getDisplayView picks the row layout, getScoreBeanList
     * supplies the rows, and scoreReplaceItems edits the list returned by that getter.
     */
    MainVO mainVO;

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     * getItemViewType only ever returns the three BODY codes, so the recommend and header codes
     * never reach holder creation through this adapter's own type choice.
     */
    public static final int  VIEW_TYPE_RECOMMEND = 1;
    public static final int VIEW_TYPE_SCORE_HEADER = 1001;
    public static final int VIEW_TYPE_SCORE_BODY = 1002;
    public static final int VIEW_TYPE_SCORE_BODY2 = 1003;
    public static final int VIEW_TYPE_SCORE_BODY3 = 1004;
    /**
     * Context used by getBaseImage to load the base-runner drawables; inflation uses the parent's
     * context instead.
     */
    Context mContext;

    /**
     * Stores references only; neither the model nor its list is read until RecyclerView first asks
     * for a count or a type.
     */
    public ScoreRecyclerViewAdapter(Context context ,MainVO vo){
        mContext = context;
        mainVO = vo;
    }

    public boolean isMoreLoading() {
        return isMoreLoading;
    }

    public void setMoreLoading(boolean moreLoading) {
        isMoreLoading = moreLoading;
    }

    /**
     * Read inside each click handler at click time, not captured when the handler is made, so
     * replacing it changes what existing handlers call.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Set this before rows are created. onCreateViewHolder attaches a click handler only when this
     * field is non-null at inflation time, so a listener set later reaches only holders inflated
     * after it. If the field is later set back to null, clicks on existing handlers throw inside
     * their try and are recorded to Crashlytics.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Ignores position: every row gets the same type, chosen from the model's display mode at the
     * moment of the call. SCORE, SCORE2 and SCORE3 map to BODY, BODY2 and BODY3, and any other
     * mode, including null, falls back to BODY. Changing the mode alone redraws nothing; existing
     * holders keep their layout until the adapter is notified and RecyclerView asks for types
     * again.
     */
    @Override
    public int getItemViewType(int position) {

        MainVO.DisplayView curView = mainVO.getDisplayView();
        if(mainVO.getDisplayView()==MainVO.DisplayView.SCORE ){
            return VIEW_TYPE_SCORE_BODY;
        }else if(mainVO.getDisplayView()==MainVO.DisplayView.SCORE2){
            return VIEW_TYPE_SCORE_BODY2;

        }else if(mainVO.getDisplayView()==MainVO.DisplayView.SCORE3){
            return VIEW_TYPE_SCORE_BODY3;
        }
        return VIEW_TYPE_SCORE_BODY;
    }

    /**
     * Each body type inflates its own layout and builds the matching holder with isHeader false,
     * so the holder constructor applies the theme and the initial hidden state once. Any other
     * view type, such as the header code, leaves the if-chain and reaches the final return of
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_SCORE_HEADER) {

        }else if(viewType == VIEW_TYPE_SCORE_BODY ){
            // Inflated with attachToRoot false, so the row takes layout params from the parent
            // while RecyclerView itself attaches the view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_inflater, parent, false);
            // The holder is final so the click handler can ask it for its current adapter position
            // at click time. That position changes as the holder is recycled and moved, so it is
            // not read at creation.
            final ScoreViewHolder viewHolder = new ScoreViewHolder(v,false);
            if (itemClickListener != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Read on each click; it is RecyclerView.NO_POSITION while the holder
                            // is being removed or before layout catches up, and that value is
                            // passed on unchanged.
                            int position = viewHolder.getAdapterPosition();
                            // Calls the AdapterView-style listener with a null AdapterView and the
                            // RecyclerView parent as the view. The id comes from the holder and
                            // stays RecyclerView.NO_ID, because this adapter does not override
                            // getItemId.
                            itemClickListener.onItemClick(null, parent, position, viewHolder.getItemId());
                        }catch(Exception ex){
                            // An Exception from the listener is printed and recorded as a
                            // non-fatal Crashlytics report instead of propagating out of the
                            // click.
                            ex.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                    }
                });
            }
            return viewHolder;
        }else if(viewType == VIEW_TYPE_SCORE_BODY2 ) {
            // Same pattern as the BODY branch, using the score_inflater2 layout and
            // ScoreViewHolder2.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_inflater2, parent, false);
            final ScoreViewHolder2 viewHolder = new ScoreViewHolder2(v, false);
            if (itemClickListener != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = viewHolder.getAdapterPosition();
                            itemClickListener.onItemClick(null, parent, position, viewHolder.getItemId());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                    }
                });
            }
            return viewHolder;
        }else if(viewType == VIEW_TYPE_SCORE_BODY3){
            // BODY3 inflates score_inflater1_noimage with ScoreNoImageViewHolder, whose
            // constructor hides the team images and the base board.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_inflater1_noimage, parent, false);
            final ScoreNoImageViewHolder viewHolder = new ScoreNoImageViewHolder(v,false);
            if (itemClickListener != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = viewHolder.getAdapterPosition();
                            itemClickListener.onItemClick(null, parent, position, viewHolder.getItemId());
                        }catch(Exception ex){
                            ex.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                    }
                });
            }
            return viewHolder;
        }
        return null;
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so the branch follows
     * whichever holder sits at this position. Each branch has the same shape. It resets theme
     * colours and hides optional views, then returns if the position is past the list, then reads
     * the ScoreBean. The visible views are filled in one try, and the accessibility text is built
     * in a separate try so a failure in one does not skip the other.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ScoreViewHolder) {
            final ScoreViewHolder scoreHolder = (ScoreViewHolder) holder;
            // Header holders get no data at all; every holder this adapter constructs passes
            // isHeader false, so this test always passes here.
            if (!scoreHolder.isHeader()) {

                // The theme is re-applied on every bind instead of being trusted from the
                // constructor, so a theme changed in settings shows on rebind. The global
                // Constants.APP_THEME_COLOR is written before any ThemeColor getter below is
                // called. A null settingVO takes the black branch.
                if (MainTabActivity.settingVO!=null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
                    scoreHolder.tv12.setBackgroundResource(R.drawable.score_vod_box_white);

                    scoreHolder.tv13.setBackgroundResource(R.drawable.score_live_box_white);
                    scoreHolder.tv14.setBackgroundResource(R.drawable.score_highlight_box_white);
                    scoreHolder.tv17.setBackgroundResource(R.drawable.score_summary_box_white);
                    scoreHolder.tv18.setBackgroundResource(R.drawable.score_summary_box_white);
                }else{
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                    scoreHolder.tv12.setBackgroundResource(R.drawable.score_vod_box_black);

                    scoreHolder.tv13.setBackgroundResource(R.drawable.score_live_box_black);
                    scoreHolder.tv14.setBackgroundResource(R.drawable.score_highlight_box_black);
                    scoreHolder.tv17.setBackgroundResource(R.drawable.score_summary_box_black);
                    scoreHolder.tv18.setBackgroundResource(R.drawable.score_summary_box_black);
                }

                // Background and text colours come from ThemeColor getters called after
                // APP_THEME_COLOR was set above. This also restores tv3, tv7 and tv8 from any red
                // left by a previous game on this recycled holder.
                scoreHolder.itemView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
                setTextColor(scoreHolder.tv1,Constants.ThemeColor.getListItemFont());
                setTextColor(scoreHolder.tv3,Constants.ThemeColor.getListItemFont());
                setTextColor(scoreHolder.tv5,Constants.ThemeColor.getListItemFont());
                setTextColor(scoreHolder.tv6,Constants.ThemeColor.getListItemFont());
                setTextColor(scoreHolder.tv7,Constants.ThemeColor.getListItemFont());
                setTextColor(scoreHolder.tv8,Constants.ThemeColor.getListItemFont());
                setTextColor(scoreHolder.tv9,Constants.ThemeColor.getListItemFont());

                setTextColor(scoreHolder.tv15,Constants.ThemeColor.getListItemFont());
                setTextColor(scoreHolder.tv16,Constants.ThemeColor.getListItemFont());


                // Every optional icon, both vs texts, the base board and the out count are hidden
                // first. The code below only ever switches them to VISIBLE, so without this reset
                // a recycled row would keep icons from whatever game it showed before.
                setVisibility(scoreHolder.tv12,View.GONE);
                setVisibility(scoreHolder.tv13,View.GONE);
                setVisibility(scoreHolder.tv14,View.GONE);
                setVisibility(scoreHolder.tv17,View.GONE);
                setVisibility(scoreHolder.tv18,View.GONE);

                setVisibility(scoreHolder.tv15,View.GONE);
                setVisibility(scoreHolder.tv16,View.GONE);


                setVisibility(scoreHolder.iv3,View.GONE);
                setVisibility(scoreHolder.tv9,View.GONE);

                // Returns only for positions strictly beyond the list size. On return the row
                // keeps the reset colours and hidden icons, while its text views keep whatever
                // they showed last.
                int size = mainVO.getScoreBeanList().size();
                if( size < 0 || size < position) {
                    return;
                }
                final ScoreBean bean = (ScoreBean) mainVO.getScoreBeanList().get(position);

                // Everything shown on screen is filled in this try. An exception, for example from
                // replace on a null pitcher field or from a null settingVO, stops the rest of the
                // block. It is printed and recorded to Crashlytics, and the remaining views keep
                // their reset or previous content.
                try {
                    String timeStr = "";
                    // A setting value of exactly "1" selects getgTimeStr; any other value,
                    // including null, selects getgTime.
                    if("1".equals(MainTabActivity.settingVO.getDisplayTimeStr()) ){
                        timeStr = bean.getgTimeStr();
                    }else{
                        timeStr = bean.getgTime();
                    }

                    String stadium = bean.getStadium();
                    // A non-blank stadium is wrapped in parentheses, e.g. "Dome" becomes "(Dome)";
                    // a blank or null stadium is left as it is.
                    if(stadium!=null && stadium.trim().length()>0){
                        stadium = "("+stadium+")";
                    }

                    // Default text used when none of the state branches below matches, such as a
                    // negative status code on a game that is not cancelled.
                    String pitcherStr = bean.getCurrentPitcherAway();

                    // A game counts as finished at status 4, or at status 3 when the on-air flag
                    // is "n" in any case. For example, status 3 with flag "Y" is still treated as
                    // in progress. The same rule is recomputed in the accessibility block and in
                    // the other layouts.
                    boolean playEnd = 4 == bean.getStatusCode() || (3 == bean.getStatusCode() && "n".equalsIgnoreCase( bean.getIsOnair() )) ;
                    if(playEnd){
                        // A finished game with a non-blank save pitcher shows all three: win "P",
                        // loss "Q" and save "R" give "W:P, L:Q, SV:R". Without a save, a tie shows
                        // each side's current pitcher with the "투:" prefix stripped, and a decided
                        // game shows only W and L.
                        if(bean.getSavePitcher()!=null && bean.getSavePitcher().trim().length() > 0){
                            pitcherStr = String.format("W:%s, L:%s, SV:%s", bean.getWinPitcher(), bean.getLosePitcher(), bean.getSavePitcher());
                        }else{
                            if(bean.getaScore()==bean.gethScore()){
                                pitcherStr = String.format("A:%s, H:%s"
                                        , bean.getCurrentPitcherAway().replace("투:", "")
                                        , bean.getCurrentPitcherHome().replace("투:", ""));
                            }else{
                                pitcherStr = String.format("W:%s, L:%s", bean.getWinPitcher(), bean.getLosePitcher());
                            }
                        }
                    }else if("y".equalsIgnoreCase(bean.getCancel())){
                        //경기취소
                        pitcherStr = String.format("A:%s, H:%s"
                                , bean.getCurrentPitcherAway().replace("투:", "")
                                , bean.getCurrentPitcherHome().replace("투:", ""));
                    }else if(!"y".equalsIgnoreCase(bean.getCancel()) && bean.getStatusCode()==0){ //경기예정
                        // Scheduled games (status 0, not cancelled) show both current pitcher
                        // strings as delivered, without stripping the "투:" prefix.
                        pitcherStr = String.format("A:%s, H:%s"
                                , bean.getCurrentPitcherAway()
                                , bean.getCurrentPitcherHome());
                    }else if(!"y".equalsIgnoreCase(bean.getCancel()) && bean.getStatusCode()>0 && !playEnd){
                        // In-progress games use the same raw pitcher format and are the only case
                        // that reveals the out count. Cancelled and finished games were already
                        // taken by earlier branches.
                        pitcherStr = String.format("A:%s, H:%s"
                                , bean.getCurrentPitcherAway()
                                , bean.getCurrentPitcherHome());
                        setVisibility(scoreHolder.tv9,View.VISIBLE);
                    }
                    // Every unfinished game, including scheduled and cancelled ones, shows both vs
                    // texts. setText skips a null string, so a recycled row keeps its old vs text
                    // if the bean returns null.
                    if(!playEnd){
                        String vsStr1 = bean.getVsAwayStr();
                        String vsStr2 = bean.getVsHomeStr();
                        setVisibility(scoreHolder.tv15,View.VISIBLE);
                        setVisibility(scoreHolder.tv16,View.VISIBLE);
                        setText(scoreHolder.tv15, vsStr1);
                        setText(scoreHolder.tv16, vsStr2);
                    }

                    setText(scoreHolder.tv1, pitcherStr);
                    // The case-insensitive test makes "Y" and "y" equal to the "y" checks above.
                    // The tv3 line is chosen in priority order: a cancelled game shows getInfo in
                    // red; an info text containing "취소" shows as is; a finished game shows status
                    // info plus a second line; a scheduled game shows time and stadium on two
                    // lines; anything else shows status info followed by the stadium.
                    boolean isCancel = "Y".equalsIgnoreCase(bean.getCancel());
                    String gamePlayTime = "";
                    if (isCancel) {
                        gamePlayTime = bean.getInfo();

                        setTextColor(scoreHolder.tv3, Color.RED);
                    } else if (bean.getInfo() != null && bean.getInfo().indexOf("취소")> -1) {
                        gamePlayTime = bean.getInfo();
                    }else if (playEnd) {
                        // e.g. status info "F" becomes "F", a newline, then "경기종료".
                        gamePlayTime = bean.getStatusInfo() + "\n경기종료";
                    } else if ("0".equals("" + bean.getStatusCode())) {

                        // e.g. time "18:30" and stadium "(Dome)" give "18:30", a CRLF, then
                        // "(Dome)".
                        gamePlayTime = timeStr + "\r\n" + stadium;
                    } else {
                        // The stadium is appended with no separator, e.g. status info "S" and
                        // "(Dome)" give "S(Dome)".
                        gamePlayTime = bean.getStatusInfo() + stadium;
                    }

                    // Both win labels are cleared on every bind before possibly being set below,
                    // so a recycled row does not keep a "Win" from another game.
                    setText(scoreHolder.tv10,"");
                    setText(scoreHolder.tv11,"");

                    // Only finished games mark a winner: the higher score turns red and gets "Win"
                    // beside it. For example, away 5 and home 3 colours tv7 and labels tv10. A tie
                    // colours neither score, and tv3 turns red in every finished case.
                    if (playEnd) {
                        if(bean.getaScore()>bean.gethScore()){
                            setTextColor(scoreHolder.tv7,Color.RED);
                            setText(scoreHolder.tv10,"Win");
                            setText(scoreHolder.tv11,"");
                        }else if(bean.getaScore()<bean.gethScore()){
                            setTextColor(scoreHolder.tv8,Color.RED);
                            setText(scoreHolder.tv10,"");
                            setText(scoreHolder.tv11,"Win");
                        }
                        setTextColor(scoreHolder.tv3,Color.RED);
                    }

                    // The base-runner board appears only for a started game (status not 0) whose
                    // cancel flag is "n" in any case. Scheduled games, and a null or other cancel
                    // value, leave it hidden from the reset above. The drawable comes from
                    // getBaseImage.
                    if(playEnd) {
                        setVisibility(scoreHolder.iv3,View.GONE);
                    }else if(!"0".equals("" + bean.getStatusCode() ) && "n".equalsIgnoreCase(bean.getCancel())){
                        setVisibility(scoreHolder.iv3,View.VISIBLE);
                        setImageDrawable(scoreHolder.iv3, getBaseImage(bean.getBaseInfo()));
                    }
                    setText(scoreHolder.tv3, gamePlayTime);
                    setText(scoreHolder.tv5, bean.getAwayTeamName());
                    setText(scoreHolder.tv6, bean.getHomeTeamName());
                    setText(scoreHolder.tv7, bean.getaScore()+"");
                    setText(scoreHolder.tv8, bean.gethScore()+"");
                    // e.g. 2 gives "2 outs"; the text is set for every game but stays hidden
                    // unless the in-progress branch made tv9 visible.
                    setText(scoreHolder.tv9, bean.getOutCnt()+ " outs");

                    // The league name picks which MainTabActivity lookup resolves the team image,
                    // and both lookups are fed the team codes. If a lookup returns null,
                    // setImageDrawable skips it and the view keeps its previous image.
                    if("kbo".equalsIgnoreCase(bean.getLeagueName())) {
                        setImageDrawable(scoreHolder.iv1, MainTabActivity.getTeamImageByTeamCode(bean.getAwayTeamCode()));
                        setImageDrawable(scoreHolder.iv2, MainTabActivity.getTeamImageByTeamCode(bean.getHomeTeamCode()));
                    }else{
                        setImageDrawable(scoreHolder.iv1, MainTabActivity.getTeamImageByWbcTeamName(bean.getAwayTeamCode()));
                        setImageDrawable(scoreHolder.iv2, MainTabActivity.getTeamImageByWbcTeamName(bean.getHomeTeamCode()));
                    }

                    // Each media or feature icon shows only when its flag is "y" in any case. All
                    // of them were hidden by the reset, so a false, null or other flag leaves the
                    // icon hidden.
                    if("y".equalsIgnoreCase(bean.getVodYn())){
                        setVisibility(scoreHolder.tv12,View.VISIBLE);
                    }

                    if("y".equalsIgnoreCase(bean.getIsOnair())){
                        setVisibility(scoreHolder.tv13,View.VISIBLE);
                    }

                    if("y".equalsIgnoreCase(bean.getHighlightYn())){
                        setVisibility(scoreHolder.tv14,View.VISIBLE);
                    }
                    if("y".equalsIgnoreCase(bean.getSummaryYn())){
                        setVisibility(scoreHolder.tv17,View.VISIBLE);
                    }

                    if("y".equalsIgnoreCase(bean.getChatYn())){
                        setVisibility(scoreHolder.tv18,View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // Builds a spoken summary in its own try, so it still runs if the visible binding
                // above failed partway. The summary goes on tv1 and the other child views are
                // excluded from accessibility, leaving one description per game.
                try {
                    String accDesc = "";
                    boolean isCancel = "y".equalsIgnoreCase(bean.getCancel());
                    // Cancelled games are described by the two team names and the status info
                    // only.
                    if( isCancel ){
                        accDesc = String.format("%s %s %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                , bean.getStatusInfo());

                    }else if(bean.getStatusCode()==4){
                        //경기종료
                        if((bean.getWinPitcher()==null || bean.getWinPitcher().trim().length() < 1 )
                                && bean.getaScore()==bean.gethScore()){
                            // A status-4 game with no winning pitcher and equal scores reads as a
                            // draw: teams "A" and "B", status "S" and 2 to 2 give "A B S 경기종료 2 대
                            // 2 무승부". This branch tests status 4 alone, so a status-3 game that
                            // playEnd treats as finished gets the in-progress wording below.
                            accDesc = String.format("%s %s %s 경기종료 %s 대 %s 무승부" , bean.getAwayTeamName()
                                    , bean.getHomeTeamName()
                                    , bean.getStatusInfo()
                                    , bean.getaScore(), bean.gethScore() );
                        }else{
                            // With a winner, the summary ends with that team's name plus "승": away
                            // "A" 3 and home "B" 5 give "A B S 경기종료 3 대 5 B승". Equal scores with a
                            // named winning pitcher leave winTeam empty, so the text ends in a
                            // bare "승".
                            String winTeam = "";
                            if(bean.getaScore()>bean.gethScore()){
                                winTeam = bean.getAwayTeamName();
                            }else if(bean.getaScore()<bean.gethScore()){
                                winTeam = bean.getHomeTeamName();
                            }else{
                                winTeam = "";
                            }
                            accDesc = String.format("%s %s %s 경기종료 %s 대 %s %s승"
                                    , bean.getAwayTeamName()
                                    , bean.getHomeTeamName()
                                    , bean.getStatusInfo()
                                    , bean.getaScore()
                                    , bean.gethScore()
                                    , winTeam);
                        }
                    }else if(bean.getStatusCode()==0){    //경기예정
                        // Scheduled games read as team names, raw stadium, raw game time and the
                        // scheduled marker. The raw getgTime is used here even when the display
                        // setting picked getgTimeStr.
                        accDesc = String.format("%s %s %s %s %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                ,  bean.getStadium()
                                , bean.getgTime()
                                , "경기예정");
                    }else{  //경기중
                        // In-progress wording: team names, status info, then both scores joined by
                        // "대", e.g. "A B S 3 대 5".
                        accDesc = String.format("%s %s %s %s 대 %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                , bean.getStatusInfo()
                                , bean.getaScore()
                                , bean.gethScore() );
                    }


                    // Second part of the summary, mirroring the pitcher text but rewritten for
                    // speech. In the finished case each pitcher record has "-" turned into "승" and
                    // "패" appended, e.g. "P 10-3" becomes "P 10승3패". A null win or lose pitcher
                    // throws here; the catch absorbs it and tv1's description is not updated.
                    String acc2Str = "";
                    boolean playEnd = 4 == bean.getStatusCode() || (3 == bean.getStatusCode() && "n".equalsIgnoreCase( bean.getIsOnair() )) ;
                    if(playEnd){  //경기종료
                        if(bean.getSavePitcher()!=null && bean.getSavePitcher().trim().length() > 0){
                            acc2Str = String.format("승리투수 %s, 패전투수 %s 세이브투수 %s"
                                    , bean.getWinPitcher().replace("-", "승")+"패"
                                    , bean.getLosePitcher().replace("-", "승")+"패"
                                    , bean.getSavePitcher()+"세이브");
                        }else{
                            // A finished tie reads each team name followed by its current pitcher,
                            // with the "투:" prefix stripped.
                            if(bean.getaScore()==bean.gethScore()){
                                acc2Str = String.format("%s %s, %s %s"
                                        , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "")
                                        , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", ""));
                            }else{
                                acc2Str = String.format("승리투수 %s, 패전투수 %s"
                                        , bean.getWinPitcher().replace("-", "승")+"패"
                                        , bean.getLosePitcher().replace("-", "승")+"패");
                            }
                        }
                    }else if(isCancel){ //경기취소
                    }else if(!isCancel && bean.getStatusCode()==0){ //경기예정
                        // Scheduled games strip "투:", then replace "-" with "승" and "," with "패
                        // 방어율", e.g. "투:P 5-2,3.10" becomes "P 5승2패 방어율3.10". Cancelled games
                        // matched the empty branch just above, so their second part stays empty.
                        acc2Str = String.format("%s %s, %s %s"
                                , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "").replace("-", "승").replace(",", "패 방어율")
                                , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", "").replace("-", "승").replace(",", "패 방어율") );
                    }else if(!isCancel && bean.getStatusCode()>0 && !playEnd){
                        // In-progress games only strip "투:" and replace "," with "이닝 방어율", e.g.
                        // "투:P 6,2.50" becomes "P 6이닝 방어율2.50".
                        acc2Str = String.format("%s %s, %s %s"
                                , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "").replace(",", "이닝 방어율")
                                , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", "").replace(",", "이닝 방어율") );
                    }

                    // The listed Latin-letter substrings in the description are replaced with
                    // Hangul spellings before being spoken. replace matches case exactly, which is
                    // why both letter cases of the second name appear.
                    accDesc = accDesc.replace("KIA", "기아")
                            .replace("kt", "케이티")
                            .replace("KT", "케이티");
                    // The pitcher part gets only the first two replacements, so only the
                    // lower-case form of the second name is changed here.
                    acc2Str = acc2Str.replace("KIA", "기아")
                            .replace("kt", "케이티");
                    // The two parts are joined with no separator and set on tv1, which is left out
                    // of the exclusion list below.
                    scoreHolder.tv1.setContentDescription(accDesc+acc2Str);

                    // Each listed child is marked not important for accessibility, so screen
                    // readers take the summary on tv1 instead of stopping at each score, name,
                    // icon or image separately.
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv3, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv5, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv6, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv7, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv8, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv9, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv10, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv11, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv12, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv13, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv14, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv15, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv16, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv17, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv18, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.iv1, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.iv2, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv3, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        } else if(holder instanceof ScoreViewHolder2) {
            final ScoreViewHolder2 scoreHolder = (ScoreViewHolder2) holder;
            if (!scoreHolder.isHeader()) {

               // This layout always binds in the white theme: APP_THEME_COLOR is set to WHITE on
               // every bind regardless of the user setting, before the ThemeColor getters below.
               // Re-colouring tv4 also clears any red from a previous finished or cancelled game.
               Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;

                setTextColor(scoreHolder.tv1, Constants.ThemeColor.getTextColor() );
                setTextColor(scoreHolder.tv2, Constants.ThemeColor.getTextColor() );
                setTextColor(scoreHolder.tv3, Constants.ThemeColor.getTextHeaderColor() );
                setTextColor(scoreHolder.tv4, Constants.ThemeColor.getTextColor() );
                setTextColor(scoreHolder.tv5, Constants.ThemeColor.getTextHeaderColor() );
                setTextColor(scoreHolder.tv6, Constants.ThemeColor.getTextHeaderColor() );

                int size = mainVO.getScoreBeanList().size();
                if( size < 0 || size < position) {
                    return;
                }
                final ScoreBean bean = (ScoreBean) mainVO.getScoreBeanList().get(position);


                // This outer try covers the pitcher texts. The score, time, names and images run
                // in a nested try, so a failure there is recorded without undoing the pitcher
                // texts already set.
                try {
                    String stadium = bean.getStadium();
                    if(stadium!=null && stadium.trim().length()>0){
                    }

                    // Both pitcher strings start empty, so a status that matches no branch below,
                    // such as a negative code on a game that is not cancelled, shows empty pitcher
                    // texts.
                    String leftPitcherStr = "";
                    String rightPitcherStr = "";

                    boolean playEnd = 4 == bean.getStatusCode() || (3 == bean.getStatusCode() && "n".equalsIgnoreCase( bean.getIsOnair() )) ;
                    // For a finished game the W and L labels follow the winning side. Away 4 and
                    // home 2 put "W: " plus the win pitcher on the left and "L: " plus the lose
                    // pitcher on the right; a home win swaps them. A tie falls back to the current
                    // pitchers, and tv4 turns red in all three cases.
                    if(playEnd){
                        if(bean.getaScore()>bean.gethScore()){
                            leftPitcherStr = "W: "+ bean.getWinPitcher();
                            rightPitcherStr = "L: "+ bean.getLosePitcher();
                        }else if(bean.getaScore()<bean.gethScore()){
                            leftPitcherStr = "L: "+ bean.getLosePitcher();
                            rightPitcherStr = "W: "+ bean.getWinPitcher();
                        }else{
                            //무
                            leftPitcherStr = bean.getCurrentPitcherAway();
                            rightPitcherStr = bean.getCurrentPitcherHome();
                        }
                        setTextColor(scoreHolder.tv4, Color.RED);
                    }else if("y".equalsIgnoreCase(bean.getCancel())){
                        //경기취소
                        leftPitcherStr = bean.getCurrentPitcherAway();
                        rightPitcherStr = bean.getCurrentPitcherHome();;
                    }else if(!"y".equalsIgnoreCase(bean.getCancel()) && bean.getStatusCode()==0){ //경기예정
                        leftPitcherStr = bean.getCurrentPitcherAway();
                        rightPitcherStr = bean.getCurrentPitcherHome();
                    }else if(!"y".equalsIgnoreCase(bean.getCancel()) && bean.getStatusCode()>0 && !playEnd){
                        leftPitcherStr = bean.getCurrentPitcherAway();
                        rightPitcherStr = bean.getCurrentPitcherHome();
                    }

                    // Removes a comma, a space and any following run of ASCII word characters or
                    // dots, e.g. "P, 2.45" becomes "P". Java's default \w does not match Hangul,
                    // so Hangul after ", " stays and only the comma and space are removed.
                    leftPitcherStr = leftPitcherStr.replaceAll(", (\\w|\\.){0,}", "");
                    rightPitcherStr = rightPitcherStr.replaceAll(", (\\w|\\.){0,}", "");

                    setText(scoreHolder.tv1, leftPitcherStr);
                    setText(scoreHolder.tv2, rightPitcherStr);

                    // -1 means a tie, 0 an away win and 1 a home win; the value picks the span
                    // range for the red highlight below.
                    int winSide = -1;

                    if(bean.getaScore() > bean.gethScore()){
                        winSide = 0;
                    }else if(bean.getaScore() < bean.gethScore()){
                        winSide = 1;
                    }

                    try {
                        // Score as "away : home", e.g. 3 and 5 give "3 : 5"; a scheduled game
                        // later overwrites tv3 with " VS ".
                        String score = String.format("%s : %s", bean.getaScore(), bean.gethScore() );

                        setText(scoreHolder.tv3, score);

                        String gamePlayTime = "";
                        // Priority for the time line: a cancelled game, or an info text containing
                        // "취소", shows getInfo in red. Otherwise the finished, scheduled, status-1
                        // and other cases below apply.
                        boolean isCancel = "Y".equalsIgnoreCase(bean.getCancel());
                        if (isCancel) {
                            gamePlayTime = bean.getInfo();
                            setTextColor(scoreHolder.tv4, Color.RED);
                        } else if (bean.getInfo() != null && bean.getInfo().indexOf("취소")> -1) {
                            gamePlayTime = bean.getInfo();
                            setTextColor(scoreHolder.tv4, Color.RED);
                        }else{
                            String timeStr = "";
                            if("1".equals(MainTabActivity.settingVO.getDisplayTimeStr()) ){
                                timeStr = bean.getgTimeStr();
                            }else{
                                timeStr = bean.getgTime();
                            }
                            // Same finished rule as playEnd, written as string comparisons of the
                            // status code. The resulting "종료" is also what triggers the score
                            // highlight.
                            boolean isEndGame = "4".equals(bean.getStatusCode()+"") || ("3".equals( bean.getStatusCode()+"" ) && "n".equalsIgnoreCase( bean.getIsOnair() ));
                            if (isEndGame) {
                                gamePlayTime = "종료";
                                setTextColor(scoreHolder.tv4, Color.RED);
                            } else if ("0".equals("" + bean.getStatusCode())) {
                                // Status 0 and status 1 both show the time followed by the raw
                                // stadium in parentheses, e.g. "18:30" and "Dome" give
                                // "18:30(Dome)". Only status 0 swaps the score for " VS ".
                                gamePlayTime = timeStr + "(" + bean.getStadium() + ")";
                                setText(scoreHolder.tv3, " VS ");
                            } else if ("1".equals("" + bean.getStatusCode())) {
                                gamePlayTime = timeStr + "(" + bean.getStadium() + ")";
                            }else{
                                // Any other status shows status info followed by the stadium in
                                // parentheses.
                                gamePlayTime = bean.getStatusInfo()+"(" + bean.getStadium() + ")";
                            }
                        }

                        // highlight the winning side of the score
                        if ("종료".equals(gamePlayTime) && winSide>-1) {
                            // Colours only the winning half of the score string. For "3 : 5" an
                            // away win spans from 0 to the colon index 2, covering "3 ". A home
                            // win spans from 3 to the length 5, covering " 5". Any exception here
                            // is ignored, leaving the plain score in tv3.
                            try {
                                Spannable span = Spannable.Factory.getInstance().newSpannable(score);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                                int s = (winSide==0)?0:score.indexOf(":")+1;
                                int e = (winSide==0)?score.indexOf(":"):score.length();
                                span.setSpan(colorSpan, s, e,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                setText(scoreHolder.tv3, span);
                            }catch (Exception e){

                            }
                        }

                        // Set after all the colour decisions above. setText skips a null getInfo,
                        // so a cancelled game without info keeps tv4's previous text.
                        setText(scoreHolder.tv4, gamePlayTime);

                        setText(scoreHolder.tv5, bean.getAwayTeamName());
                        setText(scoreHolder.tv6, bean.getHomeTeamName());

                        // Image lookup mirrors the first layout: the league name picks the lookup,
                        // and a null result leaves the previous image in place.
                        if("kbo".equalsIgnoreCase(bean.getLeagueName())) {
                            setImageDrawable(scoreHolder.iv1, MainTabActivity.getTeamImageByTeamCode(bean.getAwayTeamCode()));
                            setImageDrawable(scoreHolder.iv2, MainTabActivity.getTeamImageByTeamCode(bean.getHomeTeamCode()));
                        }else{
                            setImageDrawable(scoreHolder.iv1, MainTabActivity.getTeamImageByWbcTeamName(bean.getAwayTeamCode()));
                            setImageDrawable(scoreHolder.iv2, MainTabActivity.getTeamImageByWbcTeamName(bean.getHomeTeamCode()));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // The accessibility summary is built the same way as for the first layout, with
                // the same status-4 draw test, winner wording and pitcher rewrites. The
                // differences are the Hangul replacement and the set of views excluded afterwards.
                try {
                    String accDesc = "";
                    boolean isCancel = "y".equalsIgnoreCase(bean.getCancel());
                    if( isCancel ){
                        accDesc = String.format("%s %s %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                , bean.getStatusInfo());

                    }else if(bean.getStatusCode()==4){
                        //경기종료
                        if((bean.getWinPitcher()==null || bean.getWinPitcher().trim().length() < 1 )
                                && bean.getaScore()==bean.gethScore()){
                            accDesc = String.format("%s %s %s 경기종료 %s 대 %s 무승부" , bean.getAwayTeamName()
                                    , bean.getHomeTeamName()
                                    , bean.getStatusInfo()
                                    , bean.getaScore(), bean.gethScore() );
                        }else{
                            String winTeam = "";
                            if(bean.getaScore()>bean.gethScore()){
                                winTeam = bean.getAwayTeamName();
                            }else if(bean.getaScore()<bean.gethScore()){
                                winTeam = bean.getHomeTeamName();
                            }else{
                                winTeam = "";
                            }
                            accDesc = String.format("%s %s %s 경기종료 %s 대 %s %s승"
                                    , bean.getAwayTeamName()
                                    , bean.getHomeTeamName()
                                    , bean.getStatusInfo()
                                    , bean.getaScore()
                                    , bean.gethScore()
                                    , winTeam);
                        }
                    }else if(bean.getStatusCode()==0){    //경기예정
                        accDesc = String.format("%s %s %s %s %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                ,  bean.getStadium()
                                , bean.getgTime()
                                , "경기예정");
                    }else{  //경기중
                        accDesc = String.format("%s %s %s %s 대 %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                , bean.getStatusInfo()
                                , bean.getaScore()
                                , bean.gethScore() );
                    }


                    // Same finished, cancelled, scheduled and in-progress rewrites as the first
                    // layout, e.g. a scheduled "투:P 5-2,3.10" becomes "P 5승2패 방어율3.10".
                    String acc2Str = "";
                    boolean playEnd = 4 == bean.getStatusCode() || (3 == bean.getStatusCode() && "n".equalsIgnoreCase( bean.getIsOnair() )) ;
                    if(playEnd){  //경기종료
                        if(bean.getSavePitcher()!=null && bean.getSavePitcher().trim().length() > 0){
                            acc2Str = String.format("승리투수 %s, 패전투수 %s 세이브투수 %s"
                                    , bean.getWinPitcher().replace("-", "승")+"패"
                                    , bean.getLosePitcher().replace("-", "승")+"패"
                                    , bean.getSavePitcher()+"세이브");
                        }else{
                            if(bean.getaScore()==bean.gethScore()){
                                acc2Str = String.format("%s %s, %s %s"
                                        , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "")
                                        , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", ""));
                            }else{
                                acc2Str = String.format("승리투수 %s, 패전투수 %s"
                                        , bean.getWinPitcher().replace("-", "승")+"패"
                                        , bean.getLosePitcher().replace("-", "승")+"패");
                            }
                        }
                    }else if(isCancel){ //경기취소
                    }else if(!isCancel && bean.getStatusCode()==0){ //경기예정
                        acc2Str = String.format("%s %s, %s %s"
                                , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "").replace("-", "승").replace(",", "패 방어율")
                                , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", "").replace("-", "승").replace(",", "패 방어율") );
                    }else if(!isCancel && bean.getStatusCode()>0 && !playEnd){
                        acc2Str = String.format("%s %s, %s %s"
                                , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "").replace(",", "이닝 방어율")
                                , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", "").replace(",", "이닝 방어율") );
                    }

                    // Only two replacements here, for both parts, so the upper-case form of the
                    // second name is not replaced in this layout.
                    accDesc = accDesc.replace("KIA", "기아")
                            .replace("kt", "케이티");
                    acc2Str = acc2Str.replace("KIA", "기아")
                            .replace("kt", "케이티");
                    // tv1 carries the whole summary, while tv2 to tv6 and both team images are
                    // excluded below.
                    scoreHolder.tv1.setContentDescription(accDesc+acc2Str);

                    ViewCompat.setImportantForAccessibility(scoreHolder.tv2, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv3, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv4, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv5, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv6, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.iv1, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.iv2, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }else if(holder instanceof ScoreNoImageViewHolder) {
            final ScoreNoImageViewHolder scoreHolder = (ScoreNoImageViewHolder) holder;
            if (!scoreHolder.isHeader()) {

                // The theme follows the user setting as in the first layout, falling back to black
                // on a null settingVO. Text colours come from getTextColor, and no icon or row
                // backgrounds are set.
                if (MainTabActivity.settingVO!=null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
                }else{
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                }

                setTextColor(scoreHolder.tv1,Constants.ThemeColor.getTextColor());
                setTextColor(scoreHolder.tv3,Constants.ThemeColor.getTextColor());
                setTextColor(scoreHolder.tv5,Constants.ThemeColor.getTextColor());
                setTextColor(scoreHolder.tv6,Constants.ThemeColor.getTextColor());
                setTextColor(scoreHolder.tv7,Constants.ThemeColor.getTextColor());
                setTextColor(scoreHolder.tv8,Constants.ThemeColor.getTextColor());
                setTextColor(scoreHolder.tv9,Constants.ThemeColor.getTextColor());

                // Hides the four icons, the base board and its container, the out count and both
                // team images. The code below turns only the icons, the out count, the board and
                // its container visible again, so the team images stay hidden on every bind even
                // though their drawables are still assigned.
                setVisibility(scoreHolder.tv12,View.GONE);
                setVisibility(scoreHolder.tv13,View.GONE);
                setVisibility(scoreHolder.tv14,View.GONE);
                setVisibility(scoreHolder.tv15,View.GONE);

                setVisibility(scoreHolder.iv3,View.GONE);
                setVisibility(scoreHolder.tv9,View.GONE);

                setVisibility(scoreHolder.iv1,View.GONE);
                setVisibility(scoreHolder.iv2,View.GONE);
                setVisibility(scoreHolder.baseLL,View.GONE);

                int size = mainVO.getScoreBeanList().size();
                if( size < 0 || size < position) {
                    return;
                }
                final ScoreBean bean = (ScoreBean) mainVO.getScoreBeanList().get(position);

                // Visible binding follows the first layout's rules. The differences are that the
                // base board's LinearLayout is shown along with the board image, and this row has
                // no vs texts or chat icon.
                try {

                    String timeStr = "";
                    if("1".equals(MainTabActivity.settingVO.getDisplayTimeStr()) ){
                        timeStr = bean.getgTimeStr();
                    }else{
                        timeStr = bean.getgTime();
                    }

                    String stadium = bean.getStadium();
                    if(stadium!=null && stadium.trim().length()>0){
                        stadium = "("+stadium+")";
                    }

                    String pitcherStr = bean.getCurrentPitcherAway();

                    boolean playEnd = 4 == bean.getStatusCode() || (3 == bean.getStatusCode() && "n".equalsIgnoreCase( bean.getIsOnair() )) ;
                    if(playEnd){
                        if(bean.getSavePitcher()!=null && bean.getSavePitcher().trim().length() > 0){
                            pitcherStr = String.format("W:%s, L:%s, SV:%s", bean.getWinPitcher(), bean.getLosePitcher(), bean.getSavePitcher());
                        }else{
                            if(bean.getaScore()==bean.gethScore()){
                                pitcherStr = String.format("A:%s, H:%s"
                                        , bean.getCurrentPitcherAway().replace("투:", "")
                                        , bean.getCurrentPitcherHome().replace("투:", ""));
                            }else{
                                pitcherStr = String.format("W:%s, L:%s", bean.getWinPitcher(), bean.getLosePitcher());
                            }
                        }
                    }else if("y".equalsIgnoreCase(bean.getCancel())){
                        //경기취소
                        pitcherStr = String.format("A:%s, H:%s"
                                , bean.getCurrentPitcherAway().replace("투:", "")
                                , bean.getCurrentPitcherHome().replace("투:", ""));
                    }else if(!"y".equalsIgnoreCase(bean.getCancel()) && bean.getStatusCode()==0){ //경기예정
                        pitcherStr = String.format("A:%s, H:%s"
                                , bean.getCurrentPitcherAway()
                                , bean.getCurrentPitcherHome());
                    }else if(!"y".equalsIgnoreCase(bean.getCancel()) && bean.getStatusCode()>0 && !playEnd){
                        pitcherStr = String.format("A:%s, H:%s"
                                , bean.getCurrentPitcherAway()
                                , bean.getCurrentPitcherHome());
                        // As in the first layout, only in-progress games reveal the out count.
                        setVisibility(scoreHolder.tv9,View.VISIBLE);
                    }


                    setText(scoreHolder.tv1, pitcherStr);
                    boolean isCancel = "Y".equalsIgnoreCase(bean.getCancel());
                    String gamePlayTime = "";
                    if (isCancel) {
                        gamePlayTime = bean.getInfo();

                        setTextColor(scoreHolder.tv3, Color.RED);
                    } else if (bean.getInfo() != null && bean.getInfo().indexOf("취소")> -1) {
                        gamePlayTime = bean.getInfo();
                    }else if (playEnd) {
                        gamePlayTime = bean.getStatusInfo() + "\n경기종료";
                    } else if ("0".equals("" + bean.getStatusCode())) {

                        gamePlayTime = timeStr + "\r\n" + stadium;
                    } else {
                        gamePlayTime = bean.getStatusInfo() + stadium;
                    }

                    setText(scoreHolder.tv10,"");
                    setText(scoreHolder.tv11,"");

                    if (playEnd) {
                        if(bean.getaScore()>bean.gethScore()){
                            setTextColor(scoreHolder.tv7,Color.RED);
                            setText(scoreHolder.tv10,"Win");
                            setText(scoreHolder.tv11,"");
                        }else if(bean.getaScore()<bean.gethScore()){
                            setTextColor(scoreHolder.tv8,Color.RED);
                            setText(scoreHolder.tv10,"");
                            setText(scoreHolder.tv11,"Win");
                        }
                        setTextColor(scoreHolder.tv3,Color.RED);
                    }

                    // For a started game that is not cancelled, the container and the board image
                    // both become visible. A finished game hides the board image, and its
                    // container stays hidden from the reset.
                    if(playEnd) {
                        setVisibility(scoreHolder.iv3,View.GONE);
                    }else if(!"0".equals("" + bean.getStatusCode() ) && "n".equalsIgnoreCase(bean.getCancel())){
                        setVisibility(scoreHolder.baseLL,View.VISIBLE);
                        setVisibility(scoreHolder.iv3,View.VISIBLE);
                        setImageDrawable(scoreHolder.iv3, getBaseImage(bean.getBaseInfo()));
                    }
                    setText(scoreHolder.tv3, gamePlayTime);
                    setText(scoreHolder.tv5, bean.getAwayTeamName());
                    setText(scoreHolder.tv6, bean.getHomeTeamName());
                    setText(scoreHolder.tv7, bean.getaScore()+"");
                    setText(scoreHolder.tv8, bean.gethScore()+"");
                    setText(scoreHolder.tv9, bean.getOutCnt()+ " outs");

                    if("kbo".equalsIgnoreCase(bean.getLeagueName())) {
                        setImageDrawable(scoreHolder.iv1, MainTabActivity.getTeamImageByTeamCode(bean.getAwayTeamCode()));
                        setImageDrawable(scoreHolder.iv2, MainTabActivity.getTeamImageByTeamCode(bean.getHomeTeamCode()));
                    }else{
                        setImageDrawable(scoreHolder.iv1, MainTabActivity.getTeamImageByWbcTeamName(bean.getAwayTeamCode()));
                        setImageDrawable(scoreHolder.iv2, MainTabActivity.getTeamImageByWbcTeamName(bean.getHomeTeamCode()));
                    }

                    // Four icons here; in this holder tv15 is bound to summary_icon, which the
                    // first layout binds to tv17.
                    if("y".equalsIgnoreCase(bean.getVodYn())){
                        setVisibility(scoreHolder.tv12,View.VISIBLE);
                    }

                    if("y".equalsIgnoreCase(bean.getIsOnair())){
                        setVisibility(scoreHolder.tv13,View.VISIBLE);
                    }

                    if("y".equalsIgnoreCase(bean.getHighlightYn())){
                        setVisibility(scoreHolder.tv14,View.VISIBLE);
                    }
                    if("y".equalsIgnoreCase(bean.getSummaryYn())){
                        setVisibility(scoreHolder.tv15,View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // Same accessibility summary as the other layouts, with the two-replacement Hangul
                // step.
                try {
                    String accDesc = "";
                    boolean isCancel = "y".equalsIgnoreCase(bean.getCancel());
                    if( isCancel ){
                        accDesc = String.format("%s %s %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                , bean.getStatusInfo());

                    }else if(bean.getStatusCode()==4){
                        //경기종료
                        if((bean.getWinPitcher()==null || bean.getWinPitcher().trim().length() < 1 )
                                && bean.getaScore()==bean.gethScore()){
                            accDesc = String.format("%s %s %s 경기종료 %s 대 %s 무승부" , bean.getAwayTeamName()
                                    , bean.getHomeTeamName()
                                    , bean.getStatusInfo()
                                    , bean.getaScore(), bean.gethScore() );
                        }else{
                            String winTeam = "";
                            if(bean.getaScore()>bean.gethScore()){
                                winTeam = bean.getAwayTeamName();
                            }else if(bean.getaScore()<bean.gethScore()){
                                winTeam = bean.getHomeTeamName();
                            }else{
                                winTeam = "";
                            }
                            accDesc = String.format("%s %s %s 경기종료 %s 대 %s %s승"
                                    , bean.getAwayTeamName()
                                    , bean.getHomeTeamName()
                                    , bean.getStatusInfo()
                                    , bean.getaScore()
                                    , bean.gethScore()
                                    , winTeam);
                        }
                    }else if(bean.getStatusCode()==0){    //경기예정
                        accDesc = String.format("%s %s %s %s %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                ,  bean.getStadium()
                                , bean.getgTime()
                                , "경기예정");
                    }else{  //경기중
                        accDesc = String.format("%s %s %s %s 대 %s"
                                , bean.getAwayTeamName()
                                , bean.getHomeTeamName()
                                , bean.getStatusInfo()
                                , bean.getaScore()
                                , bean.gethScore() );
                    }


                    String acc2Str = "";
                    boolean playEnd = 4 == bean.getStatusCode() || (3 == bean.getStatusCode() && "n".equalsIgnoreCase( bean.getIsOnair() )) ;
                    if(playEnd){  //경기종료
                        if(bean.getSavePitcher()!=null && bean.getSavePitcher().trim().length() > 0){
                            acc2Str = String.format("승리투수 %s, 패전투수 %s 세이브투수 %s"
                                    , bean.getWinPitcher().replace("-", "승")+"패"
                                    , bean.getLosePitcher().replace("-", "승")+"패"
                                    , bean.getSavePitcher()+"세이브");
                        }else{
                            if(bean.getaScore()==bean.gethScore()){
                                acc2Str = String.format("%s %s, %s %s"
                                        , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "")
                                        , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", ""));
                            }else{
                                acc2Str = String.format("승리투수 %s, 패전투수 %s"
                                        , bean.getWinPitcher().replace("-", "승")+"패"
                                        , bean.getLosePitcher().replace("-", "승")+"패");
                            }
                        }
                    }else if(isCancel){ //경기취소
                    }else if(!isCancel && bean.getStatusCode()==0){ //경기예정
                        acc2Str = String.format("%s %s, %s %s"
                                , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "").replace("-", "승").replace(",", "패 방어율")
                                , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", "").replace("-", "승").replace(",", "패 방어율") );
                    }else if(!isCancel && bean.getStatusCode()>0 && !playEnd){
                        acc2Str = String.format("%s %s, %s %s"
                                , bean.getAwayTeamName(), bean.getCurrentPitcherAway().replace("투:", "").replace(",", "이닝 방어율")
                                , bean.getHomeTeamName(), bean.getCurrentPitcherHome().replace("투:", "").replace(",", "이닝 방어율") );
                    }

                    accDesc = accDesc.replace("KIA", "기아")
                            .replace("kt", "케이티");
                    acc2Str = acc2Str.replace("KIA", "기아")
                            .replace("kt", "케이티");
                    scoreHolder.tv1.setContentDescription(accDesc+acc2Str);
                    // This exclusion list also covers iv3 and the base container, which the other
                    // layouts either lack or do not exclude.
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv3, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv5, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv6, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv7, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv8, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv9, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv10, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv11, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv12, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv13, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv14, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.tv15, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.iv3, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.iv1, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.iv2, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    ViewCompat.setImportantForAccessibility(scoreHolder.baseLL, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        }

    }

    /**
     * Reads the model's list on every call, so edits made through scoreReplaceItems show up in the
     * count; the list must be non-null while the adapter is attached.
     */
    @Override
    public int getItemCount() {
        return mainVO.getScoreBeanList().size();
    }

    /**
     * Replaces the shown rows with data in place and sends per-row change, remove and insert
     * notifications instead of one full refresh. The model's list and data must both be non-null,
     * or the call does nothing. Every element of data is cast to ScoreBean.
     */
    public void scoreReplaceItems(List<IUrlUseBean> data){
        if( mainVO.getScoreBeanList() == null || data == null)return;
        int oldSize = mainVO.getScoreBeanList().size();
        int newSize = data.size();
        // An empty data list clears the model's list and falls back to notifyDataSetChanged, since
        // there is no overlap to update row by row.
        if(newSize < 1 ){
            mainVO.getScoreBeanList().clear();
            notifyDataSetChanged();
            return;
        }
        // Overwrites the overlapping prefix one index at a time, e.g. old size 5 and new size 3
        // update indices 0 to 2. The bean is passed as the change payload, but onBindViewHolder
        // has no payload overload here, so each changed row is fully rebound.
        for( int idx =0;  idx < oldSize ; idx++ ){
            if(  newSize > idx ){
                ScoreBean bean = (ScoreBean)data.get(idx);
                mainVO.getScoreBeanList().set( idx, bean);
                notifyItemChanged(idx,bean);
            }else{
                break;
            }
        }
        // Surplus rows are removed from the end backwards so each index is still valid for both
        // the list and its notification; with old 5 and new 3 this removes index 4, then 3.
        if(oldSize > newSize){
            for( int idx=oldSize-1; idx >= newSize; idx-- ) {
                mainVO.getScoreBeanList().remove(idx);
                notifyItemRemoved(idx);
            }
        }else {
            // Extra new rows are appended with one insert notification each, e.g. old 2 and new 4
            // add indices 2 and 3; equal sizes run this loop zero times.
            for( int idx=oldSize; idx < newSize; idx++){
                ScoreBean bean = (ScoreBean) data.get(idx);
                mainVO.getScoreBeanList().add(bean);
                notifyItemInserted(idx);
           }
        }
    }

    /**
     * Holds the views of the score_inflater row. With isHeader true it looks up only et1 and the
     * two buttons. Otherwise it looks up the body views and applies the initial theme and hidden
     * state, which onBindViewHolder repeats on every bind. Every holder this adapter creates
     * passes false.
     */
    public class ScoreViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv3;
        TextView tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv14,tv15,tv16,tv17, tv18,et1;
        Button score_btn_prev, score_btn_next;

        ImageView iv1, iv2, iv3;
        boolean isHeader;

        public ScoreViewHolder(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if (isHeader){
                et1 = (TextView)itemView.findViewById(R.id.et1);
                score_btn_prev = (Button)itemView.findViewById(R.id.score_btn_prev);
                score_btn_next = (Button)itemView.findViewById(R.id.score_btn_next);
            }else{

                tv1 = (TextView) itemView.findViewById(R.id.away_player);

                tv3 = (TextView) itemView.findViewById(R.id.vs_str);
                tv5 = (TextView) itemView.findViewById(R.id.team_name_1);
                tv6 = (TextView) itemView.findViewById(R.id.team_name_2);
                tv7 = (TextView) itemView.findViewById(R.id.score_1);
                tv8 = (TextView) itemView.findViewById(R.id.score_2);
                tv9 = (TextView) itemView.findViewById(R.id.out_count);
                tv10 = (TextView) itemView.findViewById(R.id.win_text_1);
                tv11 = (TextView) itemView.findViewById(R.id.win_text_2);

                tv15 = (TextView) itemView.findViewById(R.id.vs_text_1);
                tv16 = (TextView) itemView.findViewById(R.id.vs_text_2);

                tv12 = (TextView) itemView.findViewById(R.id.vod_icon);
                tv13 = (TextView) itemView.findViewById(R.id.live_icon);
                tv14 = (TextView) itemView.findViewById(R.id.hightlight_icon);
                tv17 = (TextView) itemView.findViewById(R.id.summary_icon);
                tv18 = (TextView) itemView.findViewById(R.id.chat_icon);

                iv3 = (ImageView)itemView.findViewById(R.id.base);

                iv1 = (ImageView) itemView.findViewById(R.id.away_team_img);
                iv2 = (ImageView) itemView.findViewById(R.id.home_team_img);
                // Writes the global APP_THEME_COLOR too, so simply creating a holder changes the
                // value other ThemeColor callers see.
                if(MainTabActivity.settingVO!=null && MainTabActivity.settingVO .getThemeColor() == Constants.ThemeColor.WHITE) {
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
                    tv12.setBackgroundResource(R.drawable.score_vod_box_white);

                    tv13.setBackgroundResource(R.drawable.score_live_box_white);
                    tv14.setBackgroundResource(R.drawable.score_highlight_box_white);
                    tv17.setBackgroundResource(R.drawable.score_summary_box_white);
                    tv18.setBackgroundResource(R.drawable.score_summary_box_white);

                }else{

                    Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                    tv12.setBackgroundResource(R.drawable.score_vod_box_black);

                    tv13.setBackgroundResource(R.drawable.score_live_box_black);
                    tv14.setBackgroundResource(R.drawable.score_highlight_box_black);
                    tv17.setBackgroundResource(R.drawable.score_summary_box_black);
                    tv18.setBackgroundResource(R.drawable.score_summary_box_black);

                }

                itemView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
                setTextColor(tv1,Constants.ThemeColor.getListItemFont());
                setTextColor(tv3,Constants.ThemeColor.getListItemFont());
                setTextColor(tv5,Constants.ThemeColor.getListItemFont());
                setTextColor(tv6,Constants.ThemeColor.getListItemFont());
                setTextColor(tv7,Constants.ThemeColor.getListItemFont());
                setTextColor(tv8,Constants.ThemeColor.getListItemFont());
                setTextColor(tv9,Constants.ThemeColor.getListItemFont());

                setTextColor(tv15,Constants.ThemeColor.getListItemFont());
                setTextColor(tv16,Constants.ThemeColor.getListItemFont());

                // Starts with the optional views hidden, so a freshly inflated row shows no icons
                // before its first bind.
                setVisibility(tv12,View.GONE);
                setVisibility(tv13,View.GONE);
                setVisibility(tv14,View.GONE);
                setVisibility(tv17,View.GONE);
                setVisibility(tv18,View.GONE);

                setVisibility(tv15,View.GONE);
                setVisibility(tv16,View.GONE);

                setVisibility(iv3,View.GONE);
                setVisibility(tv9,View.GONE);
            }
        }

        /**
         * Checked at the start of each bind branch; a header holder gets no data.
         */
        public boolean isHeader() {
            return isHeader;
        }
    }

    /**
     * Holds the six text views and two images of score_inflater2; the header variant looks up
     * nothing.
     */
    public class ScoreViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv1, tv2, tv3, tv4,tv5,tv6;

        ImageView iv1, iv2;
        boolean isHeader;

        public ScoreViewHolder2(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if (isHeader){
            }else{
                tv1 = (TextView) itemView.findViewById(R.id.away_player);
                tv2 = (TextView) itemView.findViewById(R.id.home_player);
                tv3 = (TextView) itemView.findViewById(R.id.vs_str);
                tv4 = (TextView) itemView.findViewById(R.id.time);
                tv5 = (TextView) itemView.findViewById(R.id.team_name_1);
                tv6 = (TextView) itemView.findViewById(R.id.team_name_2);



                iv1 = (ImageView) itemView.findViewById(R.id.away_team_img);
                iv2 = (ImageView) itemView.findViewById(R.id.home_team_img);

                // Creating a body holder forces APP_THEME_COLOR to WHITE before the colour getters
                // below, matching what its bind does.
                Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;

                setTextColor(tv1, Constants.ThemeColor.getTextColor() );
                setTextColor(tv2, Constants.ThemeColor.getTextColor() );
                setTextColor(tv3, Constants.ThemeColor.getTextHeaderColor() );
                setTextColor(tv4, Constants.ThemeColor.getTextColor() );
                setTextColor(tv5, Constants.ThemeColor.getTextHeaderColor() );
                setTextColor(tv6, Constants.ThemeColor.getTextHeaderColor() );
            }
        }

        public boolean isHeader() {
            return isHeader;
        }
    }

    /**
     * Holds the score_inflater1_noimage views, including the baseLL container around the base
     * board.
     */
    public class ScoreNoImageViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv3;
        TextView tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv14,tv15;

        ImageView iv1, iv2, iv3;
        LinearLayout baseLL;
        boolean isHeader;

        public ScoreNoImageViewHolder(View itemView, boolean isHeader) {
            super(itemView);
            this.isHeader = isHeader;
            if (this.isHeader){

            }else{

                tv1 = (TextView) itemView.findViewById(R.id.away_player);

                tv3 = (TextView) itemView.findViewById(R.id.vs_str);
                tv5 = (TextView) itemView.findViewById(R.id.team_name_1);
                tv6 = (TextView) itemView.findViewById(R.id.team_name_2);
                tv7 = (TextView) itemView.findViewById(R.id.score_1);
                tv8 = (TextView) itemView.findViewById(R.id.score_2);
                tv9 = (TextView) itemView.findViewById(R.id.out_count);
                tv10 = (TextView) itemView.findViewById(R.id.win_text_1);
                tv11 = (TextView) itemView.findViewById(R.id.win_text_2);
                tv12 = (TextView) itemView.findViewById(R.id.vod_icon);
                tv13 = (TextView) itemView.findViewById(R.id.live_icon);
                tv14 = (TextView) itemView.findViewById(R.id.hightlight_icon);
                tv15 = (TextView) itemView.findViewById(R.id.summary_icon);

                iv3 = (ImageView)itemView.findViewById(R.id.base);

                iv1 = (ImageView) itemView.findViewById(R.id.away_team_img);
                iv2 = (ImageView) itemView.findViewById(R.id.home_team_img);

                baseLL = (LinearLayout) itemView.findViewById(R.id.baseLL);

                // Theme choice follows the user setting, falling back to black when settingVO is
                // null.
                if(MainTabActivity.settingVO!=null && MainTabActivity.settingVO .getThemeColor() == Constants.ThemeColor.WHITE) {
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;

                }else{
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                }

                setTextColor(tv1, Constants.ThemeColor.getTextColor() );
                setTextColor(tv3, Constants.ThemeColor.getTextColor() );
                setTextColor(tv5, Constants.ThemeColor.getTextColor() );
                setTextColor(tv6, Constants.ThemeColor.getTextColor() );
                setTextColor(tv7, Constants.ThemeColor.getTextColor() );
                setTextColor(tv8, Constants.ThemeColor.getTextColor() );
                setTextColor(tv9, Constants.ThemeColor.getTextColor() );

                setVisibility(tv12, View.GONE);
                setVisibility(tv13, View.GONE);
                setVisibility(tv14, View.GONE);
                setVisibility(tv15, View.GONE);

                setVisibility(iv3, View.GONE);
                setVisibility(tv9, View.GONE);

                setVisibility(iv1, View.GONE);
                setVisibility(iv2, View.GONE);
                setVisibility(baseLL, View.GONE);
            }
        }

        public boolean isHeader() {
            return isHeader;
        }
    }


    /**
     * Wrapper used for views a layout may not contain: a null view is skipped, and an exception is
     * only printed, not sent to Crashlytics.
     */
    public void setVisibility(View view, int visibility){
        if(view==null)return;
        try{
            view.setVisibility(visibility);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same null guard; color is a packed ARGB int such as Color.RED or a ThemeColor getter result.
     */
    public void setTextColor(TextView view, int color){
        if(view==null)return;
        try{
            view.setTextColor(color);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null text is ignored rather than clearing the view, so a null bean field leaves a recycled
     * view showing its previous text; pass an empty string to clear it.
     */
    public void setText(TextView view, CharSequence text){
        if(view==null || text==null)return;
        try{
            view.setText(text);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null drawable is ignored the same way, so the view keeps its previous image.
     */
    public void setImageDrawable(ImageView view, Drawable d){
        if(view==null || d==null)return;
        try{
            view.setImageDrawable(d);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the first three entries of the base info array to occupied bases, where each non-empty
     * string means occupied, and returns the matching board drawable. A null array, or one shorter
     * than three, gives the empty board, and entries past the third are ignored. Example: {"x",
     * "", "y"} marks the first and third and yields small_board_13.
     */
    private Drawable getBaseImage(String[] baseInfoStr){
        boolean isBase1 = false;
        boolean isBase2 = false;
        boolean isBase3 = false;
        // The length is checked before indexing, so a shorter array does not throw
        // ArrayIndexOutOfBoundsException.
        if( baseInfoStr != null && baseInfoStr.length >= 3 ){
            isBase1 = baseInfoStr[0].length() > 0;
            isBase2 = baseInfoStr[1].length() > 0;
            isBase3 = baseInfoStr[2].length() > 0;
        }
        // The empty board is loaded first as the default for no occupied bases. The checks below
        // run from all three bases to pairs to singles, so the most specific image wins.
        Drawable d = mContext.getResources().getDrawable(R.drawable.small_board_0);
        if( isBase1 && isBase2 && isBase3 ){
            d = mContext.getResources().getDrawable(R.drawable.small_board_123);
        }else if( isBase1 && isBase2 ){
            d = mContext.getResources().getDrawable(R.drawable.small_board_12);
        }else if( isBase1 && isBase3 ) {
            d = mContext.getResources().getDrawable(R.drawable.small_board_13);
        }else if( isBase2 && isBase3 ){
            d = mContext.getResources().getDrawable(R.drawable.small_board_23);
        }else if(isBase1){
            d = mContext.getResources().getDrawable(R.drawable.small_board_1);
        }else if(isBase2){
            d = mContext.getResources().getDrawable(R.drawable.small_board_2);
        }else if(isBase3){
            d = mContext.getResources().getDrawable(R.drawable.small_board_3);
        }
        return d;
    }

}
