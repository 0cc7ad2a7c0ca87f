/*
 * Shows one day's baseball games in a list and turns a tap on a game into a menu of actions such
 * as text relay, live stream, video, scoreboard, weather and saving the game. Every list load goes
 * through scoreService. Its callback can reorder games by the user's team list, sets the adapter's
 * display style and rows, then moves the shared Calendar cal to the first returned game's date and
 * prints that date in et1. The prev, next and date controls each send request params that join
 * cal's yyyyMMdd date with a direction digit, so cal must exist before any load. Live playback
 * goes through liveService, whose reply chooses between launching a player intent, opening a store
 * page or showing a toast. The weather item sets weatherService's zone URL before asking it for a
 * forecast dialog.
 */
package wan.app.kbo;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.MainVO;
import wan.app.market.model.NaverBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.model.WeatherBean;
import wan.app.market.ui.ScoreRecyclerViewAdapter;
import wan.app.market.url.service.impl.MyLiveServiceImpl;
import wan.app.market.url.service.impl.ScoreServiceImpl2;
import wan.app.market.url.service.impl.WeatherServiceImpl;
import wan.app.market.utils.ASherlockFragment;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UserDBHelper;

/**
 * The three service fields are anonymous subclasses built in createViewItems, and their
 * resultPostExecute overrides are where each network result is turned into UI.
 */
public class ScoreFragmentNew extends ASherlockFragment {
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView recyclerView;

    private ScoreServiceImpl2 scoreService;
    private WeatherServiceImpl weatherService;
    private MyLiveServiceImpl liveService;
    private Resources res;
    /**
     * The same object is handed to ScoreRecyclerViewAdapter's constructor. The item-click handler
     * reads the game list from it and changeDisplayStyle writes its display view, so assigning a
     * new MainVO here would leave the adapter holding the old one.
     */
    private MainVO mainVO = new MainVO();

    private int visibleThreshold = 10;
    /**
     * Created in createViewItems; the score callback replaces its rows and clears its loading flag
     * after each response.
     */
    ScoreRecyclerViewAdapter articleAdapter;
    private TextView et1;
    private Button scoreBtnPrev;
    private Button scoreBtnNext;

    View scoreboardView;

    /**
     * Written by the scroll listener on every onScrolled callback from the RecyclerView.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    int lastVisibleItem;

    public ScoreFragmentNew(){

    }

    /**
     * Passes the dialog to the base class, and each service constructor below gets it back through
     * getProgressDialog().
     */
    public ScoreFragmentNew(ProgressDialog progressDialog){
        super(progressDialog);
    }


    @Override
    public View onCreateViewImpl(LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout_ attributes on the root of score_list_new are
        // not resolved against the container.
        View rootView = inflater.inflate(R.layout.score_list_new, null);
        res = getActivity().getResources();

        // These view fields must be set here because createViewItems attaches the adapter and
        // click listeners to them.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        et1 = (TextView)rootView.findViewById(R.id.et1);
        scoreBtnPrev = (Button)rootView.findViewById(R.id.score_btn_prev);
        scoreBtnNext = (Button)rootView.findViewById(R.id.score_btn_next);

        return rootView;
    }


    @Override
    public void createViewItems(final View view, final Bundle savedInstanceState) {

        // The scroll listener below casts the layout manager back to LinearLayoutManager, so
        // switching to another layout manager type would make that cast throw ClassCastException.
        mLinearLayoutManager =
                new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setNestedScrollingEnabled(true);

        recyclerView.setLayoutManager(mLinearLayoutManager);

        articleAdapter =
                new ScoreRecyclerViewAdapter(getActivity(), mainVO);

        // Row taps go to mItemClickListener, which builds the per-game action menu.
        articleAdapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(articleAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // Reads the layout manager from the RecyclerView passed to the callback rather
                // than from mLinearLayoutManager; both refer to the same object set above.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if(!articleAdapter.isMoreLoading()) {
                    if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    }
                }
            }
        });

        // cal must be created before initLoadData runs at the end of this method, and before any
        // click, because every request string and date label reads it.
        cal = Calendar.getInstance();

        // Callback for a day's game list. In order, it can re-sort the list, redraws the adapter,
        // schedules an ad load and then syncs cal and the et1 label to the returned date. Each
        // stage has its own try block, so a failure in one is logged and the later stages still
        // run.
        scoreService = new ScoreServiceImpl2(getContext(), getProgressDialog()) {
            @Override
            protected void resultPostExecute(ResultVO<List<IUrlUseBean>> resultObj) throws Exception {
                // Captured once so the delayed ad call below works with this same activity
                // reference even if the fragment is detached 200 ms later.
                final FragmentActivity activity = getActivity();

                List<IUrlUseBean> resultList = resultObj.getReturnList();

                // Team sort is applied only when the setting is exactly "1". Games are keyed by
                // the index in TEAM_LIST1 of the first team that matches either side, so a TreeMap
                // walk gives them in team-list order. For example, games matching indices 5 and 2
                // come out as the index-2 game first.
                if("1".equals(MainTabActivity.settingVO.getUseTeamSort())){
                    try {
                        Map<Integer, IUrlUseBean> teamSort = new TreeMap<Integer, IUrlUseBean>();

                        for(int i = 0; i < resultList.size(); i++){
                            ScoreBean sb = (ScoreBean)resultList.get(i);
                            String aName = sb.getAwayTeamName();
                            String hName = sb.getHomeTeamName();

                            for(int j = 0; j < MainTabActivity.TEAM_LIST1.length; j++){
                                // Only the first matching index counts. If two games map to the
                                // same index, put replaces the earlier game, which then misses
                                // containsValue and is picked up by the loop below.
                                if(MainTabActivity.TEAM_LIST1[j].equalsIgnoreCase(aName) || MainTabActivity.TEAM_LIST1[j].equalsIgnoreCase(hName)){
                                    teamSort.put(j, sb);
                                    break;
                                }
                            }
                        }

                        for(int j = 0; j < resultList.size(); j++){
                            ScoreBean temp = (ScoreBean)resultList.get(j);

                            // Games with no key yet get 20 plus their original position. With
                            // positions 1 and 4, for example, they get keys 21 and 24, so they
                            // follow the matched games in their original order. containsValue
                            // compares through ScoreBean.equals.
                            if(!teamSort.containsValue(temp)) {
                                teamSort.put(20 + j, temp);
                            }
                        }

                        // The list from the result is cleared and refilled in place, in ascending
                        // key order.
                        resultList.clear();

                        Set keySet = teamSort.keySet();
                        Iterator keys = keySet.iterator();

                        while (keys.hasNext()) {

                            Object key = keys.next();

                            resultList.add(teamSort.get(key));

                        }

                    } catch (Exception ee){
                        // On any failure the sort is abandoned, and the list is used exactly as it
                        // stands at that point.
                        ee.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(ee);
                    }
                }

                try {
                  // Sets mainVO's display view before the rows are replaced, so the new rows bind
                  // with the current style.
                  changeDisplayStyle();

                  articleAdapter.scoreReplaceItems(resultList);
                  // Clears the adapter's loading flag, which the scroll listener checks.
                  articleAdapter.setMoreLoading(false);
                } catch (Exception e1){
                    e1.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e1);
                }

                // The ad request is posted through a Handler with a 200 ms delay. It is skipped
                // when the host is not MainTabActivity or is already finishing, and a failure
                // inside it is only printed.
                if (activity instanceof MainTabActivity
                        && !activity.isFinishing() ) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        try {

                            ((MainTabActivity) activity).loadAd();
                        } catch (Exception ie) {
                            ie.printStackTrace();
                        }
                    }, 200);
                }

                try {
                    // With no games, cal keeps the requested date, so the label still shows the
                    // day the user asked for.
                    if(resultList.size() < 1){
                        Toast.makeText(getActivity(), "No Game.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The date comes from the first game. Year is taken from gYear and month
                        // and day from characters 4 to 8 of sDate, with one subtracted from the
                        // month for Calendar. For example, gYear "2023" and sDate "20230415" give
                        // 15 April 2023, so prev and next then step from this returned date.
                        ScoreBean sb = (ScoreBean) resultList.get(0);
                        String sDate = sb.getsDate();
                        cal.set(Integer.parseInt(sb.getgYear()), Integer.parseInt(sDate.substring(4, 6)) - 1, Integer.parseInt(sDate.substring(6, 8)));
                    }
                    // Visible label, for example "2023.04.15 (Sat)" depending on locale.
                    CharSequence strDate = DateFormat.format("yyyy.MM.dd (E)", cal.getTime());
                    et1.setText(strDate);

                    // A longer Korean-worded form of the same date is set as the content
                    // description for screen readers.
                    CharSequence strDate2 = DateFormat.format("yyyy년MM월dd일 E요일", cal.getTime());
                    et1.setContentDescription(strDate2);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        };

        // Opaque hex string given to scoreService as its request URL; how it is turned into an
        // address is left to ScoreServiceImpl2.
        scoreService.setUrl("5247555461785a35424755586130703541475562617770355247556561775235426d55636130703547475561617731354432554d61776c35446d5658617746354247553d");

        // Callback for a stadium forecast. It shows one dialog row per WeatherBean, or a toast
        // when the list is null or empty.
        weatherService = new WeatherServiceImpl(getActivity(), getProgressDialog()) {
            @Override
            protected void resultPostExecute(ResultVO<List<IUrlUseBean>> resultObj) throws Exception {

                List<IUrlUseBean> resultList = resultObj.getReturnList();

                if (resultList != null && resultList.size() >= 1) {
                    CharSequence[] gList = new CharSequence[resultList.size()];

                    for (int i = 0; i < resultList.size(); i++) {
                        WeatherBean vo = (WeatherBean) resultList.get(i);

                        // Each row reads as the hour, a comma and the Korean forecast text.
                        gList[i] = vo.getHour() + ", " + vo.getWfKor();
                    }

                    String txt = "";
                    try{
                        // The dialog title is the first request parameter, which getWeatherList
                        // sets to the matched stadium label, URL-decoded as UTF-8. If decoding
                        // fails the title stays empty.
                        txt = URLDecoder.decode(getParams()[0], "utf-8");
                    } catch (Exception e) {
                    }

                    AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                    // Rows are display-only, with a null item listener; the negative button just
                    // dismisses, and a dismiss failure is ignored.
                    ad.setItems(gList, null).setTitle(txt)
                            .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception ee) {
                                    }
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_fail_weather_list), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Base domain and path only. The WEATHER menu branch replaces the URL with the stadium's
        // zone appended before each request.
        weatherService.setDomain("https://www.kma.go.kr");
        weatherService.setUrl("/wid/queryDFSRSS.jsp?zone=");

        // Callback for a live-stream request started by getWifi. Return code "2" only checks that
        // the player app is installed. Any other reply is read as JSON with "url" and "status" and
        // becomes either a toast or a launched intent. Any exception that escapes sends the user
        // to the player's store page.
        liveService = new MyLiveServiceImpl(getContext(), getProgressDialog()) {
            @Override
            protected void resultPostExecute(ResultVO<String> resultObj) throws Exception {
                try {

                    if("2".equals(resultObj.getReturnCode())){
                        // This branch returns before starting any activity, so it dismisses the
                        // progress dialog itself.
                        if(getProgressDialog().isShowing()){
                            getProgressDialog().dismiss();
                        }

                        PackageManager pm = getActivity().getPackageManager();

                        try{
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, which opens a store search. If the package is present,
                            // nothing further happens here.
                            pm.getPackageInfo("com.nhn.android.naverplayer", PackageManager.GET_ACTIVITIES);
                        } catch(PackageManager.NameNotFoundException e) {
                            //이런 경우 설치되어 있지 않은것이다.
                            Toast.makeText(getActivity(), "install Naver Media Player", Toast.LENGTH_LONG).show();

                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:com.nhn.android.naverplayer"));
                            fragmentStartActivity(i);
                        }

                        return;
                    }

                    // getString throws JSONException when "url" or "status" is missing. The outer
                    // catch then opens the store details page.
                    final JSONObject jsonObject = new JSONObject(resultObj.getReturnObj());

                    String url = jsonObject.getString("url");
                    String status= jsonObject.getString("status");

                    // "wwan" gets a toast saying mobile-network viewing is blocked, and "notOnAir"
                    // one saying the live broadcast is being prepared. Neither launches anything.
                    if("wwan".equals(status)){
                        Toast.makeText(getActivity(), "3g는 사용 못하게 함 ㅠㅠ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    else if("notOnAir".equals(status)){
                        Toast.makeText(getActivity(), "Live 중계 준비 중입니다.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if("".equals(url)) {
                        Toast.makeText(getActivity(), "동영상 주소를 가져오지 못했습니다.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        // intent and nlc_play URLs need the player package installed. The rethrown
                        // NameNotFoundException lands in the catch below, which opens the store
                        // page.
                        if (url.startsWith("intent") || url.startsWith("nlc_play")) {
                            PackageManager pm = getActivity().getPackageManager();
                            try {

                                pm.getPackageInfo("com.nhn.android.naverplayer", PackageManager.GET_ACTIVITIES);
                            } catch (PackageManager.NameNotFoundException e) {
                                throw e;
                            }
                        }

                        if(url.startsWith("nlc_play")) {
                            Intent intent = Intent.parseUri("intent://" + url + "#Intent;scheme=naverplayer;package=com.nhn.android.naverplayer;action=android.intent.action.VIEW;category=android.intent.category.BROWSABLE;end", Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clears any explicit component and selector carried in the parsed
                            // URI, so the intent resolves only through its action, data, category
                            // and package.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            fragmentStartActivity(intent);
                            return;
                        }

                        // Other URLs are parsed the same way. A URL without the intent: scheme
                        // gives a plain ACTION_VIEW intent on that URI.
                        Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        fragmentStartActivity(intent);

                    } catch (Exception e) {
                        //플레이어가 없거나 실행하지 못하면 설치 페이지로 이동
                        Toast.makeText(getActivity(), "install Naver Media Player", Toast.LENGTH_LONG).show();

                        // Any failure while checking, parsing or launching ends on the player's
                        // store details page.
                        Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.naverplayer"));
                        fragmentStartActivity(i2);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "install Naver Media Player", Toast.LENGTH_LONG).show();

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.naverplayer"));
                    fragmentStartActivity(i);
                }
            }
        };

        // All three controls share onClickListener, which switches on the view id.
        scoreBtnPrev.setOnClickListener(onClickListener);
        scoreBtnNext.setOnClickListener(onClickListener);
        et1.setOnClickListener(onClickListener);

        // Writes the global APP_THEME_COLOR. With no settings loaded, or any theme other than
        // WHITE, it falls back to BLACK.
        if(MainTabActivity.settingVO != null
                && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
            Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
        }else {
            Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
        }

        initLoadData();
    }


    @Override
    public void initLoadData(){
        // Direction 3 asks for cal's own date; the digit is appended right after the eight date
        // digits. For example, cal on 15 April 2023 gives "date=202304153&league=kbo".
        direction = 3;
        CharSequence strDate = DateFormat.format("yyyyMMdd", cal.getTime());
        NaverBean bean = new NaverBean();
        bean.setParams("date=" + strDate + direction + "&league=kbo");

        getScoreList(bean);
    }

    @Override
    public void refreshLoadData(){
        // Same request as initLoadData. It is called after a date is picked, and it resets
        // direction to 3 so an earlier prev or next digit is not reused.
        direction = 3;

        CharSequence strDate = DateFormat.format("yyyyMMdd", cal.getTime());
        NaverBean bean = new NaverBean();
        bean.setParams("date=" + strDate + direction + "&league=kbo");

        getScoreList(bean);
    }

    /**
     * 게임 스코어
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Prev sets direction 0 and next sets 2, and both fall through to the request below.
            // The date label sets 3, opens a picker and returns, so its load happens only after a
            // date is chosen.
            switch (v.getId()) {
                case R.id.score_btn_prev:
                    // cal is not stepped here. It moves only when the score callback resets it
                    // from the first returned game.
                    direction = 0;
                    break;
                case R.id.score_btn_next:
                    direction = 2;
                    break;
                case R.id.et1:
                    direction = 3;
                    try {
                        // Devices matched by either Samsung check get CalendarActivity instead of
                        // the platform DatePickerDialog. Any exception while building or showing
                        // the dialog also falls back to CalendarActivity.
                        if(isBrokenSamsungDevice() || isBrokenSamsungDeviceName()) popupDatePicker();
                        else {
                            try {
                                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                                        new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                                try {
                                                    // If setting the date fails, CalendarActivity is
                                                    // opened as well, but refreshLoadData below still
                                                    // runs with whatever date cal holds.
                                                    cal.set(year, monthOfYear, dayOfMonth);
                                                    view.updateDate(year, monthOfYear, dayOfMonth);
                                                } catch (Exception e){
                                                    FirebaseCrashlytics.getInstance().recordException(e);
                                                    popupDatePicker();
                                                }

                                                refreshLoadData();
                                            }
                                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                                // Cancelling leaves cal and the list unchanged.
                                dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                    }
                                });

                                dpd.show();
                            } catch (Exception e){
                                FirebaseCrashlytics.getInstance().recordException(e);
                                popupDatePicker();
                            }
                        }
                    } catch(Exception e){
                        FirebaseCrashlytics.getInstance().recordException(e);
                        popupDatePicker();
                    }
                    return;
            }

            // Shared request for prev and next, built from the unchanged cal. For example, prev on
            // 15 April 2023 sends "date=202304150&league=kbo".
            CharSequence strDate = DateFormat.format("yyyyMMdd", cal.getTime());
            NaverBean bean = new NaverBean();
            bean.setParams("date=" + strDate + direction + "&league=kbo");

            getScoreList(bean);
        }
    };


    /**
     * 게임 menu selected
     */
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int _position, long id) {
            // The list comes from mainVO, the object shared with the adapter, so _position indexes
            // the rows as currently bound.
            List<IUrlUseBean> checkList = mainVO.getScoreBeanList();

            // A null or empty list, or a position past the end, shows an error toast and does
            // nothing else.
            if(checkList == null || checkList.size() < 1 || checkList.size() <= _position){
                Toast.makeText(getActivity(), "오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            ScoreBean checkVo;
            try {
                // Negative positions are clamped to 0, so -1 opens the first game.
                int position = _position < 1 ? 0 : _position;
                checkVo = (ScoreBean)checkList.get(position);
                if(checkVo == null){
                    // A null bean is turned into an exception that carries two display settings,
                    // so Crashlytics records the layout in use. The user sees the same error
                    // toast.
                    throw new Exception("checkVo is null! "+MainTabActivity.settingVO.getMainStyle()+", "+MainTabActivity.settingVO.getMainScoreTeamImageYn());
                }
            } catch(Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
                Toast.makeText(getActivity(), "오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                return;
            }

            final ScoreBean sb = checkVo;

            // Labels come from the choice_socore_list array, and the index k decides the menu id:
            // 0 text relay, 1 live, 2 video, 3 scoreboard, 4 share, 5 VS, 6 weather. Any higher
            // index stays SITE_LINK.
            String[] arrayChoiceSocreList = getResources().getStringArray(R.array.choice_socore_list);

            final List<MenuVO> newItemList = new LinkedList<MenuVO>();

            for(int k = 0; k < arrayChoiceSocreList.length; k++){
                String txt = arrayChoiceSocreList[k];
                // For a game with status 4, the label of the scoreboard entry becomes "경기기록" (game
                // record).
                if(sb.getStatusCode() == 4 && k == 3){
                    txt = "경기기록";
                }

                MenuVO.MenuItem menuItem = MenuVO.MenuItem.SITE_LINK;
                switch (k){
                    case 0:
                        menuItem = MenuVO.MenuItem.TEXTLIVE_LINK;
                        break;
                    case 1:
                        menuItem = MenuVO.MenuItem.ONAIR_LINK;
                        break;
                    case 2:
                        menuItem = MenuVO.MenuItem.VOD_LINK;
                        break;
                    case 3:
                        menuItem = MenuVO.MenuItem.SCOREBOARD_LINK;
                        break;
                    case 4:
                        menuItem = MenuVO.MenuItem.SCORE_SHARE;
                        break;
                    case 5:
                        menuItem = MenuVO.MenuItem.VS;
                        break;
                    case 6:
                        menuItem = MenuVO.MenuItem.WEATHER;
                        break;
                }
                newItemList.add(new MenuVO(menuItem, txt));
            }

            // remove(Object) matches through MenuVO.equals, using a probe with an empty name, so
            // it relies on equality by menu id rather than label.
            if(!("y".equalsIgnoreCase(sb.getIsOnair()))){
                newItemList.remove(new MenuVO(MenuVO.MenuItem.ONAIR_LINK, ""));
            }
            // Chat is inserted at index 4 before summary goes in at 3, so chat ends up just after
            // share. For example, with seven entries and no live stream, the list is text, video,
            // scoreboard, summary, share, chat, VS, weather. Share is removed on the next lines.
            if("y".equalsIgnoreCase(sb.getChatYn())){
                newItemList.add(4, new MenuVO(MenuVO.MenuItem.CHATING, "채팅참여"));
            }
            if("y".equalsIgnoreCase(sb.getSummaryYn())){
                newItemList.add(3, new MenuVO(MenuVO.MenuItem.SUMMARY, "경기요약"));
            }
            // SCORE_SHARE is always taken out of the menu at this point.
            newItemList.remove(new MenuVO(MenuVO.MenuItem.SCORE_SHARE, ""));
            if("n".equalsIgnoreCase(sb.getTextliveLinkYn())){
                newItemList.remove(new MenuVO(MenuVO.MenuItem.TEXTLIVE_LINK, ""));
            }
            if("n".equalsIgnoreCase(sb.getVodLinkYn())){
                newItemList.remove(new MenuVO(MenuVO.MenuItem.VOD_LINK, ""));
            }
            if("n".equalsIgnoreCase(sb.getWeatherYn())){
                newItemList.remove(new MenuVO(MenuVO.MenuItem.WEATHER, ""));
            }
            if("n".equalsIgnoreCase(sb.getSiteLinkYn())){
                newItemList.remove(new MenuVO(MenuVO.MenuItem.SITE_LINK, ""));
            }
            //보관함 메뉴 추가
            if("kbo".equalsIgnoreCase(sb.getLeagueName()) && ("4".equals(""+sb.getStatusCode()) || ("3".equals(""+sb.getStatusCode()) && "n".equalsIgnoreCase(sb.getIsOnair())))) {
                newItemList.add(new MenuVO(MenuVO.MenuItem.FAVOR, "보관함"));
            }

            // Games with status 0 skip the menu entirely and open the preview screen; the menu
            // built above is discarded.
            if(sb.getStatusCode() == 0){
                Intent i = new Intent(getActivity(), PreviewGameActivityNew.class);

                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                i.putExtra("gameId", sb.getGameId());
                i.putExtra("gameYear", sb.getgYear());
                i.putExtra("league", sb.getLeagueName());

                try {
                    fragmentStartActivity(i);
                } catch (Exception e) {
                }
                return;
            }

            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            // getMenuList keeps newItemList's order, so buttonPosition indexes newItemList
            // directly.
            b.setItems(getMenuList(newItemList).toArray(new String[]{}), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int buttonPosition) {
                    try {
                        if(newItemList.size() <= buttonPosition){
                            Toast.makeText(getActivity(), "선택하신 메뉴가 존재하지 않습니다. 다시 선택해주세요.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Logs a SELECT_CONTENT analytics event named after the chosen menu label
                        // before acting on it.
                        FirebaseAnalytics mTracker = ((ApplicationController) getActivity().getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);

                        // Build and send an Event.
                        Bundle eventBundle = new Bundle();
                        eventBundle.putString("item_category", "score_item");
                        eventBundle.putString("item_name", newItemList.get(buttonPosition).getName());
                        mTracker.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventBundle);

                        String gTime = "";
                        // The time string format follows the display setting. Only the share text
                        // uses gTime.
                        if("1".equals(MainTabActivity.settingVO.getDisplayTimeStr())){
                            gTime = sb.getgTimeStr();
                        } else {
                            gTime = sb.getgTime();
                        }

                        MenuVO.MenuItem menuId = newItemList.get(buttonPosition).getMenuId();

                        //웹텍스트 중계
                        if(MenuVO.MenuItem.TEXTLIVE_LINK.equals(menuId)) {
                            Intent i = new Intent(getActivity(), WebViewActivity.class);

                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            i.putExtra("game_id", sb.getGameId());
                            i.putExtra("league", sb.getLeagueName());
                            i.putExtra("s_date", sb.getsDate());
                            i.putExtra("status_code", ""+sb.getStatusCode());

                            // WBC extras are added only for non-KBO games that have the flag set
                            // and a non-blank link.
                            if(!"kbo".equalsIgnoreCase(sb.getLeagueName())){
                                if("y".equalsIgnoreCase(sb.getWbcYn()) && sb.getWbcLink() != null
                                        && sb.getWbcLink().trim().length() > 0){
                                    i.putExtra("wbc_yn", sb.getWbcYn());
                                    i.putExtra("wbc_link", sb.getWbcLink());
                                }
                            }

                            // A failure while reading the link getters is ignored, so the screen
                            // still opens with whichever extras were set.
                            try {
                                i.putExtra("siteLink", sb.getSiteLink());
                                i.putExtra("resultLink", sb.getResultLink());
                                i.putExtra("textRelayLink", sb.getTextRelayLink());
                                i.putExtra("textRelayPreviewLink", sb.getTextRelayPreviewLink());
                            } catch(Exception e){
                            }

                            fragmentStartActivity(i);

                        } else if(MenuVO.MenuItem.CHATING.equals(menuId)) {
                            Intent i = new Intent(getActivity(), ChatActivity.class);

                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            i.putExtra("chatUrl", sb.getChatUrl());
                            i.putExtra("chatId", sb.getChatId());
                            i.putExtra("gameBean", sb);

                            fragmentStartActivity(i);
                        } else if(MenuVO.MenuItem.SUMMARY.equals(menuId)) {
                            Intent i = new Intent(getActivity(), ScoreBoardActivity.class);

                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            i.putExtra("game_id", sb.getGameId());
                            i.putExtra("league", sb.getLeagueName());
                            i.putExtra("current_year", sb.getgYear());
                            // Summary reuses ScoreBoardActivity, told apart by the "summary"
                            // extra.
                            i.putExtra("summary", "Y");

                            fragmentStartActivity(i);
                        } else if(MenuVO.MenuItem.ONAIR_LINK.equals(menuId)) {

                            // With a live stream, the chosen quality is written into the bean's
                            // StreamingVO, and getWifi then starts liveService. Without one, the
                            // game status picks the video screen or a toast.
                            if("Y".equalsIgnoreCase(sb.getIsOnair())){
                                try {
                                    String quality = sb.getStreamingVO().getQualitys();
                                    String choiceHd = MainTabActivity.settingVO.getChoiceHd();

                                    // The quality picker appears only when the server sent a
                                    // quality string and the HD-choice setting is "1"; otherwise
                                    // the quality is fixed at "500".
                                    if(quality != null && "1".equals(choiceHd) ){
                                        // The server string is split on "/". For example,
                                        // "300/500/800" gives three rows.
                                        final String[] qualitys = quality.split("\\/");
                                        final String[] tempQuality = {"300", "500", "800"};

                                        if(qualitys != null && qualitys.length > 0){
                                            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                                            // When the setting read by getUseAguent is "1", the
                                            // server's qualities are shown; otherwise the fixed
                                            // 300, 500 and 800 list is shown, and the tap handler
                                            // picks from the same choice.
                                            b.setTitle("화질 선택").setItems("1".equals(MainTabActivity.settingVO.getUseAguent()) ? qualitys : tempQuality, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int buttonPosition) {
                                                    try {
                                                        sb.getStreamingVO().setQuality("1".equals(MainTabActivity.settingVO.getUseAguent()) ? qualitys[buttonPosition] : tempQuality[buttonPosition]);

                                                        getWifi(sb);
                                                    } catch (Exception e){
                                                        e.printStackTrace();
                                                        FirebaseCrashlytics.getInstance().recordException(e);
                                                    }
                                                }
                                            }).setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        dialog.dismiss();
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }).show();
                                        } else {
                                            sb.getStreamingVO().setQuality("500");
                                            getWifi(sb);
                                        }
                                    } else {
                                        sb.getStreamingVO().setQuality("500");
                                        getWifi(sb);
                                    }
                                } catch(Exception e){
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            } else {
                                // Finished games, and status 3 games not on air, open the video
                                // screen. Status 0 gets the not-started toast, and any other
                                // status a "not broadcasting" toast.
                                if("4".equals(""+sb.getStatusCode()) || ("3".equals(""+sb.getStatusCode()) && "n".equalsIgnoreCase(sb.getIsOnair()))){
                                    Intent i = new Intent(getActivity(), NaverVodActivity.class);

                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    i.putExtra("scoreBean", sb);
                                    i.putExtra("game_id", sb.getGameId());
                                    i.putExtra("league", sb.getLeagueName());
                                    i.putExtra("current_year", sb.getgYear());
                                    // gDate is split after two characters. For example, gYear
                                    // "2023" and gDate "0415" give "2023.04.15 Away vs Home 영상
                                    // 링크".
                                    i.putExtra("title", sb.getgYear() + "."+ sb.getgDate().substring(0, 2) + "." +sb.getgDate().substring(2) + " " + sb.getAwayTeamName() + " vs " + sb.getHomeTeamName() + " 영상 링크");

                                    fragmentStartActivity(i);
                                } else if("0".equals(""+sb.getStatusCode())) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_game_start_before), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "방송중이 아닙니다.", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if(MenuVO.MenuItem.VOD_LINK.equals(menuId)) {
                            // Videos are blocked only before the game starts (status 0); every
                            // other status opens the video screen.
                            if("0".equals(""+sb.getStatusCode())) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.msg_game_start_before), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent i = new Intent(getActivity(), NaverVodActivity.class);

                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                i.putExtra("scoreBean", sb);
                                i.putExtra("game_id", sb.getGameId());
                                i.putExtra("league", sb.getLeagueName());
                                i.putExtra("current_year", sb.getgYear());
                                i.putExtra("title", sb.getgYear() + "."+ sb.getgDate().substring(0, 2) + "." +sb.getgDate().substring(2) + " " + sb.getAwayTeamName() + " vs " + sb.getHomeTeamName() + " 영상 링크");

                                fragmentStartActivity(i);
                            }
                        } else if(MenuVO.MenuItem.SCOREBOARD_LINK.equals(menuId)) {
                            // Game ids of eight characters or fewer do nothing at all, with no
                            // toast.
                            if(sb.getGameId() != null && sb.getGameId().length() > 8){
                                if("0".equals(""+sb.getStatusCode())) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.msg_game_start_before), Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent i = new Intent(getActivity(), ScoreBoardActivity.class);

                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    i.putExtra("game_id", sb.getGameId());
                                    i.putExtra("league", sb.getLeagueName());
                                    i.putExtra("current_year", sb.getgYear());

                                    fragmentStartActivity(i);
                                }
                            }
                        } else if(MenuVO.MenuItem.SCORE_SHARE.equals(menuId)) {

                            // Missing pitcher names become empty strings so the text never
                            // contains "null" for them.
                            final String awayPitcher = sb.getCurrentPitcherAway() == null || sb.getCurrentPitcherAway().length() <= 0 ? "" : sb.getCurrentPitcherAway();
                            final String homePitcher = sb.getCurrentPitcherHome() == null || sb.getCurrentPitcherHome().length() <= 0 ? "" : sb.getCurrentPitcherHome();
                            String gDate = "";

                            String sDate = sb.getsDate();

                            try{
                                // The share date is sDate split as yyyy.MM.dd. A short or null
                                // sDate leaves gDate empty.
                                gDate = String.format("%s.%s.%s", sDate.substring(0,4), sDate.substring(4,6), sDate.substring(6, 8));
                            } catch (Exception e) {

                            }

                            final String text;
                            // Text layout is picked in order: cancelled, then finished, then not
                            // started, then status 1, then every other status. Each starts with
                            // "[date time stadium]".
                            if("y".equalsIgnoreCase(sb.getCancel())){
                                text = String.format("[%s %s %s]", gDate, gTime, sb.getStadium()) + "\n"+ (sb.getStatusInfo() != null ? sb.getStatusInfo() : "").replace("경기취소", "") +" 경기취소" + "\n"+ sb.getAwayTeamName() + String.format(" %s : %s ", sb.getaScore(), sb.gethScore()) + sb.getHomeTeamName()+"\n"+awayPitcher+" vs "+homePitcher;
                            } else if("4".equals(""+sb.getStatusCode()) || ("3".equals(""+sb.getStatusCode()) && "n".equalsIgnoreCase(sb.getIsOnair()))){
                                String tempStr = "";
                                if(sb.getSavePitcher() != null && sb.getSavePitcher().trim().length() > 0){
                                    tempStr = String.format("W:%s, L:%s, SV:%s", sb.getWinPitcher(), sb.getLosePitcher(), sb.getSavePitcher());
                                } else if (sb.getaScore() == sb.gethScore()){
                                    tempStr = String.format("A:%s, H:%s", sb.getCurrentPitcherAway().replace("투:",""), sb.getCurrentPitcherHome().replace("투:",""));
                                } else {
                                    tempStr = String.format("W:%s, L:%s", sb.getWinPitcher(), sb.getLosePitcher());
                                }

                                text = String.format("[%s %s %s]", gDate, gTime, sb.getStadium()) + "\n경기종료\n"+ sb.getAwayTeamName() + " " + String.format(" %s : %s ", sb.getaScore(), sb.gethScore()) + sb.getHomeTeamName()+" \n"+tempStr;
                            } else if("0".equals(""+sb.getStatusCode())) {
                                text = String.format("[%s %s %s]", gDate, gTime, sb.getStadium()) +   "\n시작 전\n"+ sb.getAwayTeamName()+awayPitcher+" vs "+sb.getHomeTeamName()+homePitcher;
                            } else if("1".equals(""+sb.getStatusCode())) {
                                text = String.format("[%s %s %s]", gDate, gTime, sb.getStadium()) + "\n"+ sb.getStatusInfo()+"\n"+ sb.getAwayTeamName() + String.format(" %s : %s ", sb.getaScore(), sb.gethScore()) + sb.getHomeTeamName()+"\n"+awayPitcher+" vs "+homePitcher;
                            } else {
                                text = String.format("[%s %s %s]", gDate, gTime, sb.getStadium()) + "\n"+ sb.getStatusInfo()+"\n"+ sb.getAwayTeamName() + String.format(" %s : %s ", sb.getaScore(), sb.gethScore()) + sb.getHomeTeamName()+"\n"+awayPitcher+" vs "+homePitcher;
                            }

                            try {
                                // After confirmation, KakaoLink sends the text with an app button
                                // whose execute parameter is "score||" followed by year and game
                                // id. Send errors are only printed.
                                confirmDialog(getActivity(), "카카오톡 전송", "경기를 공유하시겠습니까?", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            KakaoLink kakaoLink = MainTabActivity.getKakaoLinkInstance(getActivity());
                                            KakaoTalkLinkMessageBuilder builder = kakaoLink.createKakaoTalkLinkMessageBuilder();
                                            builder.addText(text);

                                            builder.addAppButton("앱으로 연결하기",
                                                    new AppActionBuilder().addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
                                                            .setExecuteParam("score||" + sb.getgYear() + sb.getGameId())
                                                            .setMarketParam("referrer=kakaotalklink")
                                                            .build())
                                                            .build());

                                            kakaoLink.sendMessage(builder.build(), getActivity());
                                        } catch (Exception ee){
                                            ee.printStackTrace();
                                        }
                                    }
                                });
                            } catch(Exception e){
                            }
                        } else if(MenuVO.MenuItem.VS.equals(menuId)) {
                            Intent i = new Intent(getActivity(), PreviewGameActivityNew.class);

                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            i.putExtra("gameId", sb.getGameId());
                            i.putExtra("gameYear", sb.getgYear());
                            i.putExtra("league", sb.getLeagueName());

                            try {
                                fragmentStartActivity(i);
                            } catch(Exception e) {
                            }

                        } else if(MenuVO.MenuItem.WEATHER.equals(menuId)) {

                            //보여줄 메시지 구하기
                            String stadium = sb.getStadium();
                            // stadium_list and stadium_list_value are parallel arrays: the first
                            // label that contains the game's stadium name supplies both the title
                            // and the zone at the same index.
                            String[] arrayStadiumList = getResources().getStringArray(R.array.stadium_list);

                            String zone = "";
                            String msg = "";
                            for(int i = 0; i < arrayStadiumList.length; i++){
                                String txt = arrayStadiumList[i];

                                if(txt.indexOf(stadium) > -1){
                                    zone = getResources().getStringArray(R.array.stadium_list_value)[i];
                                    msg = txt;
                                    break;
                                }
                            }

                            // The URL is rebuilt on each tap. When no stadium matches, the zone
                            // and title are both empty.
                            weatherService.setUrl("/wid/queryDFSRSS.jsp?zone="+zone);
                            getWeatherList(msg);

                        } else if(MenuVO.MenuItem.SITE_LINK.equals(menuId)){
                            Intent siteLinkIntent = null;

                            // Non-KBO games with a WBC flag and a non-blank link open that link;
                            // every other case opens the site link.
                            if(!"kbo".equalsIgnoreCase(sb.getLeagueName())){
                                if("y".equalsIgnoreCase(sb.getWbcYn()) && sb.getWbcLink() != null
                                        && sb.getWbcLink().trim().length() > 0){
                                    siteLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.getWbcLink()));
                                } else {
                                    siteLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.getSiteLink()));
                                }
                            } else {
                                siteLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.getSiteLink()));
                            }

                            try {
                                // A chooser titled "중계링크" (relay link) lets the user pick the
                                // viewer; a launch failure is ignored.
                                fragmentStartActivity(Intent.createChooser(siteLinkIntent, "중계링크"));
                            } catch(Exception e) {
                            }
                        } else if(MenuVO.MenuItem.FAVOR.equals(menuId)) {
                            //보관함 추가
                            SQLiteDatabase db = null;
                            UserDBHelper dbHelper = null;

                            try {
                                // Opens a writable database, stores the game through setLikeGame,
                                // and confirms with a toast. Any failure is logged and reported to
                                // the user.
                                dbHelper = new UserDBHelper(getActivity());
                                db = dbHelper.getWritableDatabase();

                                dbHelper.setLikeGame(db, sb);

                                Toast.makeText(getActivity(), "보관함 등록 성공", Toast.LENGTH_LONG).show();
                            } catch(Exception e){
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);

                                Toast.makeText(getActivity(), "등록 중 오류가 발생하였습니다.", Toast.LENGTH_LONG).show();
                            } finally {
                                // Database and helper are closed in this order whatever the
                                // outcome, and errors while closing are ignored.
                                if(db != null) try{db.close();}catch(Exception e){}
                                if(dbHelper != null) try{dbHelper.close();}catch(Exception e){}
                            }
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch(Exception e){
                    }
                }
            }).show();
        }
    };


    private static boolean isBrokenSamsungDevice() {
        // True only for Samsung devices whose release string is exactly "5.0".
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersionNamess(new String[]{"5.0"})
        );
    }

    private static boolean isBrokenSamsungDeviceName(){
        // True only when the model is in this list, compared without case, and the release is one
        // of the four listed strings.
        String[] brokenSamsungDeviceName = {"SM-A700S", "SM-N900S", "SM-G906S", "SM-A500L", "SM-A700K", "SHV-E330L", "SM-J500N0"};
        boolean deviceName = false;
        String deveiceModel = Build.MODEL;
        for(int i = 0; i < brokenSamsungDeviceName.length; i++){
            if(brokenSamsungDeviceName[i].equalsIgnoreCase(deveiceModel)){
                deviceName = true;
                break;
            }
        }

        if(deviceName){
            return isBetweenAndroidVersionNamess(new String[]{"5.0", "5.0.1", "5.0.2", "5.1.1"});
        }

        return false;
    }

    /**
     * Exact string comparison against Build.VERSION.RELEASE, so "5.0" does not match "5.0.1". A
     * null list or null release returns false.
     */
    private static boolean isBetweenAndroidVersionNamess(String[] android_version_names) {
        String androidOs = Build.VERSION.RELEASE;
        if(android_version_names == null || androidOs == null){
            return false;
        }

        for (int i = 0; i < android_version_names.length; i++) {
            if(androidOs.equals(android_version_names[i])){
                return true;
            }
        }
        return false;
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        // Inclusive SDK_INT range check; for example, min 21 and max 22 accept 21 and 22.
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }


    /**
     * Request code for CalendarActivity; onActivityResult acts only on this code.
     */
    public static final int ATCIVITY_FOR_RESULT_SCOREFRAGMENT_CAL = 101;

    public void popupDatePicker() {
        try {
            Intent intent = new Intent(getActivity(), CalendarActivity.class);

            intent.putExtra("year", cal.get(Calendar.YEAR));
            // Calendar months start at 0, so one is added here and onActivityResult subtracts it
            // again. For example, April is sent as 4.
            intent.putExtra("month", cal.get(Calendar.MONTH)+1);
            intent.putExtra("day", cal.get(Calendar.DAY_OF_MONTH));

            // Started on the activity, not the fragment, so the result reaches the host activity
            // first. This fragment's onActivityResult sees it only if that activity passes it on.
            getActivity().startActivityForResult(intent, ATCIVITY_FOR_RESULT_SCOREFRAGMENT_CAL);
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int returnCode, Intent data) {

        try {
            // The "date" extra is expected as year-month-day with a 1-based month, and one is
            // subtracted for Calendar. Missing data or a missing extra is treated as a cancel.
            if (requestCode == ATCIVITY_FOR_RESULT_SCOREFRAGMENT_CAL) {
                String date = data != null ? data.getStringExtra("date") : null;
                if (date == null) {
                    Toast.makeText(getActivity(), "날짜 선택 취소.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] dateVal = date.split("-");
                // For "2023-4-15" the parts are 2023, 4 and 15, so cal becomes 15 April 2023 and
                // refreshLoadData requests that day. Fewer than three parts, or a non-number,
                // throws and is only logged. returnCode is not checked.
                cal.set(Integer.parseInt(dateVal[0]), Integer.parseInt(dateVal[1])-1, Integer.parseInt(dateVal[2]));
                refreshLoadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
	}

    /**
     * WIFI 체크 및 플레이어 Service 호출
     *
     * @param sb
     */
    private void getWifi(ScoreBean sb) {
        // Only starts liveService with the game. The stream URL and the launch are handled in
        // liveService's resultPostExecute.
        liveService.exec(sb);
    }

    /**
     * 스코어 리스트 요청
     *
     * @param np
     */
    public void getScoreList(NaverBean np){
        // Results arrive in scoreService's resultPostExecute, which updates the list, cal and et1.
        scoreService.exec(np);
    }

    /**
     * 날씨 정보
     *
     * @param msg
     */
    public void getWeatherList(String msg){
        // msg becomes the first request parameter, which the weather callback decodes as the
        // dialog title.
        weatherService.exec(msg);
    }

    /**
     * Builds labels in the same order as menuList so dialog positions line up. A null list gives
     * an empty list.
     */
    private List<CharSequence> getMenuList(List<MenuVO> menuList){
        List<CharSequence> resultList = new LinkedList<CharSequence>();

        if(menuList != null){
            for(MenuVO vo : menuList){
                resultList.add(vo.getName());
            }
        }

        return resultList;
    }


    /**
     * Shared date for requests, labels and pickers. It is created in createViewItems and moved by
     * the score callback, the date pickers and onActivityResult.
     */
    private Calendar cal;
    /**
     * Digit appended after the date in each request: 0 for prev, 2 for next, 3 for the exact date.
     */
    private int direction;

    /**
     * Display view rule: main style "1" gives SCORE2; otherwise team image "1" gives SCORE3;
     * anything else gives SCORE. A failure, for example with no settings loaded, is logged and
     * leaves the view unchanged.
     */
    public void changeDisplayStyle() {
        try {
            if ("1".equals(MainTabActivity.settingVO.getMainStyle())) {
                mainVO.setDisplayView(MainVO.DisplayView.SCORE2);
            } else {
                if ("1".equals(MainTabActivity.settingVO.getMainScoreTeamImageYn())) {
                    mainVO.setDisplayView(MainVO.DisplayView.SCORE3);
                } else {
                    mainVO.setDisplayView(MainVO.DisplayView.SCORE);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Same rule as changeDisplayStyle, then notifyDataSetChanged rebinds the current rows in the
     * new style without requesting new data.
     */
    public void changeDisplayStyleAndrefresh() {
        try {
            if ("1".equals(MainTabActivity.settingVO.getMainStyle())) {
                mainVO.setDisplayView(MainVO.DisplayView.SCORE2);
            } else {
                if ("1".equals(MainTabActivity.settingVO.getMainScoreTeamImageYn())) {
                    mainVO.setDisplayView(MainVO.DisplayView.SCORE3);
                } else {
                    mainVO.setDisplayView(MainVO.DisplayView.SCORE);
                }
            }

            articleAdapter.notifyDataSetChanged();

        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
