/*
 * Shows one baseball game's record screen. getScoreBoardList sends league, year and game id
 * through SocreBoardServiceImpl, and its callback hands the result to setData. setData rebuilds
 * the inning grid, bases, count, lineups, live-text tab, event summary and other-games strip, and
 * picks out gameBean and boardSeq. With a boardSeq, getGameInfo loads review and prediction state,
 * and its result loads the first comment page. Comment, review and prediction calls run as inner
 * AsyncTasks that share one task field and one progress dialog, so starting one cancels any
 * unfinished one. Panel toggles are read from a local SQLite table in onCreate and written back in
 * onPause.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;
import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

import org.json.JSONObject;

import wan.app.market.model.CommentVO;
import wan.app.market.model.GameEventVO;
import wan.app.market.model.GameVoteMemberVO;
import wan.app.market.model.GameVoteResultVO;
import wan.app.market.model.GameVoteVO;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.LineUpBean;
import wan.app.market.model.NaverBean;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.model.ReviewVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.model.ScoreBoardBean;
import wan.app.market.ui.StickyScrollView;
import wan.app.market.url.service.impl.SocreBoardServiceImpl;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.ConfigDBHelper;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UrlConnectException;

/**
 * 점수판 화면 (경기 기록)
 */
public class ScoreBoardActivity extends BaseSherlockActionBar {

    /**
     * The large away and home name buttons in the header. radioClick clears and colours them by
     * hand, and callLineUpData reads awayTeamName.isChecked() to decide whose lineup to show.
     */
    RadioButton awayTeamName, homeTeamName;
    TextView hScore, vsStr, scoreboardSbo, aScore;
    /**
     * The one background job this screen tracks. doDel, doReg, getCommentList, getGameReviewReg,
     * doRecommend, doSttemnt, getGameInfo and doGameVoteReg each cancel it if it is unfinished and
     * then replace it. The cancel listeners on the progress dialog also null it.
     */
    private AsyncTask task;
    /**
     * The game being shown. It must be non-null when setData runs, because setData calls
     * gameId.equals on each game. Tapping a game in the other-games strip replaces it before
     * reloading.
     */
    private String gameId;
    private String league;
    private String currentYear;
    /**
     * Fetches the scoreboard list. It is an anonymous subclass built in onCreate, so its result
     * goes straight to setData on this activity.
     */
    private SocreBoardServiceImpl scoreBoardService;
    RadioButton radioBatter, radioPitcher;
    private LinearLayout headerLayout, awayLayout, homeLayout, pitcherLayout, batterLayout;
    BatterAdapter batterAdapter;
    /**
     * These lists are replaced from the bean on each setData. callLineUpData hands one team's pair
     * to the two adapters, and the row click handlers read them again by index when tapped.
     */
    private List<LineUpBean> homeBatterList, awayBatterList, homePitcherList, awayPitcherList;
    LinearLayout pitcherList, batterList;
    private HorizontalScrollView other1;
    /**
     * Filled by hand with views from adapter in setData; it is a plain LinearLayout inside a
     * horizontal scroller, not an AdapterView.
     */
    private LinearLayout otherGridview;//다른 경기보기

    private ImageView scoreboardLinear, away_team_img, home_team_img;

    PitcherAdapter pitcherAdapter;
    /**
     * Used only to hold the list of other games and to build their row views; setData swaps in a
     * new list on each load.
     */
    private OtherGridAdapter adapter;

    private RadioGroup radiogroupTeam;
    private RadioButton radioteam1;
    private RadioButton radioteam2;

    private LinearLayout score1;
    private LinearLayout board1;
    private LinearLayout record1;
    private LinearLayout live_text, ll_vote;
    private LinearLayout live_text_inn;
    private LinearLayout live_text_tv;
    private LinearLayout ll_review;

    private RatingBar btnGameReview;
    private TextView tv_review_cnt;
    private TextView tv_review_text;

    private TextView comment_reg;
    private EditText write_content;
    private CommentDataListAdapter commentDataListAdapter;
    private LinearLayout commentListView;
    private LinearLayout ll_comment;

    private TextView tv_game_vote, tv_question1, tv_question2, tv_question3;

    private TextView baseName1;
    private TextView baseName2;
    private TextView baseName3;
    private TextView baseName4;

    /**
     * The chat values are copied from the bean only when its chat flag is "y". They stay as last
     * set when a later bean has no chat, but existsChat then turns false and blocks the chat
     * button.
     */
    String chatId;
    String chatUrl;
    String chatYn;
    /**
     * The comment board key for this game. setData resets it to null and sets it only when the
     * matching game's gameSeq is above zero. A null or empty value makes doReg, getCommentList and
     * getGameReviewReg do nothing, and the score callback skips getGameInfo when it is null or
     * "0".
     */
    String boardSeq;
    /**
     * The ScoreBean whose id equals gameId from the last load. The chat button, the review screen
     * and every status check in GameInfoAsyncTask read it.
     */
    private ScoreBean gameBean;

    /**
     * Makes the floating menu visible and schedules it to hide 2000 ms later. The isRun guard
     * means touches made while a hide is pending schedule nothing new, so the menu hides two
     * seconds after the first touch, not the last.
     */
    public void showFabBtn() {
        // isRun is cleared by the runnable itself, by a tap on the menu, or never if onPause
        // removed the callback; onResume reposts in that last case.
        if (isRun) {
            return;
        }
        isRun = true;

        fam.setVisibility(View.VISIBLE);

        // onCreate already creates h and r, so this branch only matters if showFabBtn runs before
        // that point.
        if (h == null
                && r == null) {
            h = new Handler();
            //2초후에 체크하도록 한다.
            r = new Runnable() {

                @Override
                public void run() {
                    try {
                        hideFabBtn();
                        isRun = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
        }
        // Posts the shared runnable. The same r is removed in onPause and by a menu tap, which is
        // why one instance is kept in a field and not made fresh here.
        h.postDelayed(r, 2000L);
    }

    /**
     * Leaves an expanded menu on screen, so the timed hide never closes a menu the user has
     * opened; the next touch after it collapses reschedules the hide.
     */
    public void hideFabBtn() {
        if (!fam.isExpanded()) {
            fam.setVisibility(View.GONE);
        }
    }

    /**
     * h, r and isRun form the timer for the floating menu. They are shared by showFabBtn,
     * onCreate, onResume, onPause and the menu's own click listener.
     */
    TabHost tabHost;
    Handler h;
    boolean isRun;
    Runnable r;

    /**
     * One listener for six views. The batter and pitcher buttons swap which table is visible. The
     * team names pick a lineup, colour the chosen name gold (249,189,15) and the other white, and
     * mirror the choice into radiogroupTeam. The inning text reloads the board.
     */
    OnClickListener radioClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.radio_batter:
                    batterLayout.setVisibility(View.VISIBLE);
                    pitcherLayout.setVisibility(View.GONE);
                    break;
                case R.id.radio_pitcher:
                    batterLayout.setVisibility(View.GONE);
                    pitcherLayout.setVisibility(View.VISIBLE);
                    break;
                // When score1 is hidden, the check() call also fires the group's change listener,
                // which repeats the same colouring and callLineUpData for this team.
                case R.id.scoreboard_away_team:
                    radiogroupTeam.check(R.id.radioteam1);
                    awayTeamName.setTextColor(Color.argb(255, 249, 189, 15));
                    homeTeamName.setTextColor(Color.argb(255, 255, 255, 255));
                    homeTeamName.setChecked(false);
                    callLineUpData(true);
                    break;
                case R.id.scoreboard_home_team:
                    radiogroupTeam.check(R.id.radioteam2);
                    awayTeamName.setTextColor(Color.argb(255, 255, 255, 255));
                    homeTeamName.setTextColor(Color.argb(255, 249, 189, 15));
                    awayTeamName.setChecked(false);
                    callLineUpData(false);
                    break;
                // Both ids start a full reload through getScoreBoardList. onCreate attaches this
                // listener to vsStr, the inning text, and not to scoreboardLinear.
                case R.id.scoreboard_inn:
                    getScoreBoardList();
                    break;
                case R.id.scoreboard_linear:
                    getScoreBoardList();
                    break;
            }
        }
    };

    /**
     * The initializer for this activity.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would not pick it up.
        setTheme(R.style.CoordinatorTheme);
        super.onCreate(bundle);
        setContentView(R.layout.scoreboard_new);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setSubtitle(null);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // setup() must run before any tab is added when the TabHost is found by id and not through
        // a TabActivity.
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        //record1, game_comment, live_text
        View tab11 = createTabView(this, "선수기록");
        // Tags tid1, tid3 and tid2 do not follow display order. The addTab calls below decide the
        // indices: 0 is the player record, 1 the live text, 2 the cheering board.
        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("tid1").setIndicator(tab11);

        View tab31 = createTabView(this, "문자중계");
        TabHost.TabSpec tabSpec5 = tabHost.newTabSpec("tid3").setIndicator(tab31);

        View tab21 = createTabView(this, "응원");
        TabHost.TabSpec tabSpec4 = tabHost.newTabSpec("tid2").setIndicator(tab21);

        tabSpec3.setContent(R.id.record1);
        tabSpec4.setContent(R.id.game_comment);
        tabSpec5.setContent(R.id.live_text);


        // The order here fixes the indices that setCurrentTab(1) and setData's
        // getChildTabViewAt(1) rely on. Moving the live-text tab breaks both.
        tabHost.addTab(tabSpec3);
        tabHost.addTab(tabSpec5);
        tabHost.addTab(tabSpec4);
        // A "livetext" extra of "y", in any case, opens the screen on the live-text tab; anything
        // else, including a missing extra, opens on the record tab.
        if ("y".equalsIgnoreCase(getIntent().getStringExtra("livetext"))) {
            tabHost.setCurrentTab(1);
        } else {
            tabHost.setCurrentTab(0);
        }

        ll_review = (LinearLayout) findViewById(R.id.ll_review);
        // Opens the review screen with the current boardSeq and gameBean. It returns false, so the
        // touch still reaches the row's normal handling.
        ll_review.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intent intent = new Intent(ScoreBoardActivity.this, GameReviewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("boardSeq", boardSeq);
                intent.putExtra("scoreBean", gameBean);
                startActivity(intent);
                return false;
            }
        });

        btnGameReview = (RatingBar) findViewById(R.id.btnGameReview);
        tv_review_cnt = (TextView) findViewById(R.id.tv_review_cnt);
        tv_review_text = (TextView) findViewById(R.id.tv_review_text);
        tv_game_vote = (TextView) findViewById(R.id.tv_game_vote);
        // Stays hidden until GameInfoAsyncTask has a member prediction to show. getScoreBoardList
        // hides it again on every reload.
        tv_game_vote.setVisibility(View.GONE);
        btn_game_vote = (Button) findViewById(R.id.btn_game_vote);
        btn_game_review = (Button) findViewById(R.id.btn_game_review);

        tv_question1 = (TextView) findViewById(R.id.tv_question1);
        tv_question2 = (TextView) findViewById(R.id.tv_question2);
        tv_question3 = (TextView) findViewById(R.id.tv_question3);


        summaryScrollView = (StickyScrollView) findViewById(R.id.summaryScrollView);
        mainScrollView = (NestedScrollView) findViewById(R.id.mainScrollView);

        // Any touch on either scroll view brings the floating menu back. Returning false leaves
        // the touch to the scroll view, so scrolling still works.
        summaryScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showFabBtn();
                return false;
            }
        });
        mainScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showFabBtn();
                return false;
            }
        });
        // fam must be assigned before hideFabBtn, showFabBtn or onKeyDown run, since each of them
        // reads it.
        fam = (FloatingActionsMenu) findViewById(R.id.fam_btn);
        final FloatingActionButton actionA = (FloatingActionButton) findViewById(R.id.fab_summary);
        actionA.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // existsSummary turns true only after setData finds at least one event, and
                    // getScoreBoardList resets it to false before each fetch. During a reload the
                    // button therefore reports no summary.
                    if (!existsSummary) {
                        Toast.makeText(ScoreBoardActivity.this, "경기요약이 존재하지 않습니다. 오늘 경기가 아닌 경우 앱내 문의하기로 연락주세요.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Collapses the menu once a choice is made. The two scroll views are shown one
                    // at a time, and the button's title names the view the next tap will switch
                    // to.
                    fam.toggle();

                    // getScoreBoardList also opens the summary when the "summary" extra asks for
                    // it, so the visibility test here decides the direction of the swap, not any
                    // stored flag.
                    if (summaryScrollView.getVisibility() == View.GONE) {
                        summaryScrollView.setVisibility(View.VISIBLE);
                        mainScrollView.setVisibility(View.GONE);
                        actionA.setTitle("경기기록");
                    } else {
                        summaryScrollView.setVisibility(View.GONE);
                        mainScrollView.setVisibility(View.VISIBLE);
                        actionA.setTitle("경기요약");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final FloatingActionButton actionB = (FloatingActionButton) findViewById(R.id.fab_chat);
        actionB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both checks are needed. existsChat comes from the bean's chat flag, and
                    // gameBean is null until a load has matched gameId.
                    if (!existsChat) {
                        return;
                    }

                    if (gameBean == null) {
                        return;
                    }

                    Intent intent = new Intent(ScoreBoardActivity.this, ChatActivity.class);
                    intent.putExtra("chatUrl", chatUrl);
                    intent.putExtra("chatId", chatId);
                    intent.putExtra("gameBean", gameBean);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The video button's click listener is set in setData, because its intent needs the loaded
        // game; here it is only looked up so the menu can show and hide it.
        final FloatingActionButton actionC = (FloatingActionButton) findViewById(R.id.fab_vod);

        // Keeps the three action buttons visible only while the menu is expanded, so the collapsed
        // menu shows just its main button.
        fam.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                try {
                    actionA.setVisibility(View.VISIBLE);
                    actionB.setVisibility(View.VISIBLE);
                    actionC.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMenuCollapsed() {
                try {
                    actionA.setVisibility(View.GONE);
                    actionB.setVisibility(View.GONE);
                    actionC.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the menu cancels the pending 2-second hide; the next touch schedules it again.
        fam.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (h != null && r != null) {
                        h.removeCallbacks(r);
                    }
                    isRun = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        otherGridview = (LinearLayout) findViewById(R.id.other_gridview);
        other1 = (HorizontalScrollView) findViewById(R.id.other1);
        score1 = (LinearLayout) findViewById(R.id.score1);
        board1 = (LinearLayout) findViewById(R.id.board1);
        record1 = (LinearLayout) findViewById(R.id.record1);
        live_text = (LinearLayout) findViewById(R.id.live_text);
        ll_vote = (LinearLayout) findViewById(R.id.ll_vote);
        live_text_inn = (LinearLayout) findViewById(R.id.live_text_inn);
        live_text_tv = (LinearLayout) findViewById(R.id.live_text_tv);
        away_team_img = (ImageView) findViewById(R.id.away_team_img);
        home_team_img = (ImageView) findViewById(R.id.home_team_img);

        // Starts with an empty list; setData replaces the list with the games that do not match
        // gameId.
        adapter = new OtherGridAdapter(getApplicationContext(), R.layout.other_score_inflater, new ArrayList<ScoreBean>());

        scoreboardLinear = (ImageView) findViewById(R.id.scoreboard_linear);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        awayLayout = (LinearLayout) findViewById(R.id.away_layout);
        homeLayout = (LinearLayout) findViewById(R.id.home_layout);
        pitcherLayout = (LinearLayout) findViewById(R.id.scoreboard_pitcher_layout);
        batterLayout = (LinearLayout) findViewById(R.id.scoreboard_batter_layout);


        // The progress dialog handed in here is the same lazy mProgress the comment tasks use.
        // That also means mProgress exists before doRecommend, doSttemnt and getGameInfo read it
        // directly.
        scoreBoardService = new SocreBoardServiceImpl(this, getmProgress()) {
            @Override
            protected void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
                List<IUrlUseBean> list = result.getReturnList();
                if (list != null && list.size() > 0) {
                    ScoreBoardActivity.this.setData(list);

                    // setData must run first, because it is setData that sets boardSeq from the
                    // matching game. A null or "0" board key skips review, prediction and comment
                    // loading entirely.
                    if (ScoreBoardActivity.this.boardSeq != null && !"0".equals(ScoreBoardActivity.this.boardSeq)) {
                        ScoreBoardActivity.this.getGameInfo(ScoreBoardActivity.this.gameId, ScoreBoardActivity.this.boardSeq);
                    }
                    ScoreBoardActivity.this.showFabBtn();
                    // The "summary" extra opens the summary view once. It is rewritten to "N" so
                    // that later refreshes of the same activity do not switch views again.
                    if ("y".equalsIgnoreCase(ScoreBoardActivity.this.getIntent().getStringExtra("summary"))) {
                        ScoreBoardActivity.this.summaryScrollView.setVisibility(View.VISIBLE);
                        ScoreBoardActivity.this.mainScrollView.setVisibility(View.GONE);
                        actionA.setTitle("경기기록");
                        ScoreBoardActivity.this.getIntent().putExtra("summary", "N");
                    }
                } else {
                    // An empty or null list leaves the previous board on screen and only shows
                    // this notice.
                    Toast.makeText(ScoreBoardActivity.this.getApplicationContext(), "경기 정보가 없습니다. 제보해주시면 반영하도록 하겠습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The endpoint is passed to setUrl exactly as written; whatever form the service needs is
        // handled inside SocreBoardServiceImpl.
        scoreBoardService.setUrl("5247555461785a35424755586130703541475562617770355247556561775235426d556361307035416d555861774e3542475658617746354247553d");

        Intent intent = getIntent();
        // These extras seed the first request. current_year goes into the query's year parameter.
        // A game picked from the other-games strip later overwrites both values.
        gameId = intent.getStringExtra("game_id");
        currentYear = intent.getStringExtra("current_year");

        aScore = (TextView) findViewById(R.id.scoreboard_away_score);
        awayTeamName = (RadioButton) findViewById(R.id.scoreboard_away_team);
        hScore = (TextView) findViewById(R.id.scoreboard_home_score);
        homeTeamName = (RadioButton) findViewById(R.id.scoreboard_home_team);
        vsStr = (TextView) findViewById(R.id.scoreboard_inn);
        scoreboardSbo = (TextView) findViewById(R.id.scoreboard_sbo);

        pitcherList = (LinearLayout) findViewById(R.id.scoreboard_pitcher_list);
        batterList = (LinearLayout) findViewById(R.id.scoreboard_batter_list);

        pitcherAdapter = new PitcherAdapter(getApplicationContext(), R.layout.pitcher_inflater, new ArrayList<LineUpBean>());
        batterAdapter = new BatterAdapter(getApplicationContext(), R.layout.batter_inflater, new ArrayList<LineUpBean>());

        radioPitcher = (RadioButton) findViewById(R.id.radio_pitcher);
        radioBatter = (RadioButton) findViewById(R.id.radio_batter);

        baseName1 = (TextView) findViewById(R.id.base_name_1);
        baseName2 = (TextView) findViewById(R.id.base_name_2);
        baseName3 = (TextView) findViewById(R.id.base_name_3);
        baseName4 = (TextView) findViewById(R.id.base_name_4);

        radiogroupTeam = (RadioGroup) findViewById(R.id.radiogroup_team);
        // Acts only while score1 is hidden. In that layout the compact radio group is the team
        // selector, because display option 1 shows one of score1 and radiogroupTeam and hides the
        // other. Errors here are dropped silently.
        radiogroupTeam.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // When score1 is visible, radioClick already does this work for taps on the
                    // header names.
                    if (score1.getVisibility() == View.GONE) {
                        switch (checkedId) {
                            case R.id.radioteam1:
                                awayTeamName.setTextColor(Color.argb(255, 249, 189, 15));
                                homeTeamName.setTextColor(Color.argb(255, 255, 255, 255));
                                homeTeamName.setChecked(false);
                                callLineUpData(true);
                                break;
                            case R.id.radioteam2:
                                awayTeamName.setTextColor(Color.argb(255, 255, 255, 255));
                                homeTeamName.setTextColor(Color.argb(255, 249, 189, 15));
                                awayTeamName.setChecked(false);
                                callLineUpData(false);
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        radioteam1 = (RadioButton) findViewById(R.id.radioteam1);
        radioteam2 = (RadioButton) findViewById(R.id.radioteam2);


        // vsStr is included so that tapping the inning text reloads the board, through
        // radioClick's scoreboard_inn case.
        awayTeamName.setOnClickListener(radioClick);
        homeTeamName.setOnClickListener(radioClick);
        radioPitcher.setOnClickListener(radioClick);
        radioBatter.setOnClickListener(radioClick);
        vsStr.setOnClickListener(radioClick);

        // A missing or blank league defaults to "kbo", the value the image lookup in setData also
        // tests for.
        league = getIntent().getStringExtra("league");
        if (league == null || league.trim().length() < 1) {
            league = "kbo";
        }

        // itemChecked holds five display options, defaulting to {false,true,true,true,false}.
        // Index 0 shows the other-games strip. Index 1 shows score1 and hides the team radio
        // group, or the reverse. Index 2 shows board1, and index 3 the prediction box; the
        // prediction and review dialogs also check index 3.
        itemChecked = getUserSetting(getApplicationContext());
        try {
            for (int i = 0; i < itemChecked.length; i++) {
                switch (i) {
                    case 0:
                        other1.setVisibility(itemChecked[i] ? View.VISIBLE : View.GONE);
                        break;
                    case 1:
                        // Option 1 is deliberately inverted for radiogroupTeam, so exactly one of
                        // the two team selectors is visible.
                        radiogroupTeam.setVisibility(itemChecked[i] ? View.GONE : View.VISIBLE);
                        score1.setVisibility(itemChecked[i] ? View.VISIBLE : View.GONE);
                        break;
                    case 2:
                        board1.setVisibility(itemChecked[i] ? View.VISIBLE : View.GONE);
                        break;
                    case 3:
                        ll_vote.setVisibility(itemChecked[i] ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The adapter is given commentList itself, so CommentListAsyncTask's clear and add
            // calls change the adapter's data with no copying.
            commentDataListAdapter = new CommentDataListAdapter(this, R.layout.cm_comment_list_inflater, commentList);
            commentListView = (LinearLayout) findViewById(R.id.comment_list);
            ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
            btn_comment_more = (Button) findViewById(R.id.btn_comment_more);
            // Paging button. It sends the last loaded comment's sequence as the cursor for the
            // next page. CommentListAsyncTask shows it only when a page came back full, and it
            // does nothing when the list is empty.
            btn_comment_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (commentList == null || commentList.size() <= 0) {
                            return;
                        }
                        // commentList holds only the newest page, so its last entry is the oldest
                        // comment on screen and the right cursor for the following page.
                        CommentVO vo = commentList.get(commentList.size() - 1);
                        getCommentList(vo.getCommentSeq());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            write_content = (EditText) findViewById(R.id.write_content);
            comment_reg = (TextView) findViewById(R.id.comment_reg);
            comment_reg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Posts must be at least three characters long; the check counts UTF-16
                        // characters of the raw text, spaces included.
                        if (write_content.getText().toString().length() < 3) {
                            Toast.makeText(getApplicationContext(), "3자리 이상 글자를 입력해주세요.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // lastReqTime is 0 until the first successful post, so the 30-second wait
                        // only applies after one has gone through.
                        if (lastReqTime > 0) {
                            long current = System.currentTimeMillis();
                            long last30Sec = lastReqTime + (30 * 1000);
                            if (current < last30Sec) {
                                // The wait is truncated to whole seconds. A tap 12.4 s after a
                                // post leaves 17.6 s, shown as 17; a tap 29.5 s after leaves 0.5
                                // s, shown as 0 but still refused.
                                int waiteSec = (int) ((last30Sec - current) / 1000);
                                Toast.makeText(getApplicationContext(), waiteSec + "초 이후 등록이 가능합니다.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    doReg();
                }
            });

            // Sets the app-wide theme colour from the main tab's settings.
            // CommentDataListAdapter.getView later sets BLACK again for every comment row it
            // draws.
            if (MainTabActivity.settingVO != null
                    && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
                Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
            } else {
                Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The menu starts hidden. It appears on the first touch of a scroll view, or when the
        // score callback calls showFabBtn after a successful load.
        hideFabBtn();
        // Creating the handler and runnable here means onResume, onPause and the menu's click
        // listener have them even before any touch has happened.
        if (h == null
                && r == null) {
            h = new Handler();
            r = new Runnable() {

                @Override
                public void run() {
                    try {
                        hideFabBtn();
                        isRun = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
        }

        // Matches the two tables to whichever of the batter and pitcher buttons the layout starts
        // checked.
        if (radioPitcher.isChecked()) {
            batterLayout.setVisibility(View.GONE);
            pitcherLayout.setVisibility(View.VISIBLE);
        } else {
            batterLayout.setVisibility(View.VISIBLE);
            pitcherLayout.setVisibility(View.GONE);
        }
        // The first load. Everything else on the screen, including comments, follows from the
        // callback of this request.
        getScoreBoardList();
    }

    /**
     * Builds a tab indicator from the tabs_bg layout with the given label.
     */
    private View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabs_text);
        tv.setText(text);
        return view;
    }

    /**
     * This is called when the options menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh and settings items come from this menu file and are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.scoreboard_main, menu);
        return true;
    }

    /**
     * This is called when a menu item is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getSupportActionBar().getSelectedNavigationIndex();

        switch (item.getItemId()) {
            case R.id.menu_refresh:
                getScoreBoardList();
                return true;

            // Reapplies the current options to the views, then opens a checklist. Each tick
            // changes the views at once and updates itemChecked, the confirm button only closes
            // the dialog, and onPause saves the array.
            case R.id.menu_setting:
                // Uses the same defaults as getUserSetting for the case where itemChecked was
                // never loaded.
                if (itemChecked == null) {
                    itemChecked = new boolean[]{false, true, true, true, false};
                }
                try {
                    for (int i = 0; i < itemChecked.length; i++) {
                        switch (i) {
                            case 0:
                                other1.setVisibility(itemChecked[i] ? View.VISIBLE : View.GONE);
                                break;
                            case 1:
                                radiogroupTeam.setVisibility(itemChecked[i] ? View.GONE : View.VISIBLE);
                                score1.setVisibility(itemChecked[i] ? View.VISIBLE : View.GONE);
                                break;
                            case 2:
                                board1.setVisibility(itemChecked[i] ? View.VISIBLE : View.GONE);
                                break;
                            case 3:
                                ll_vote.setVisibility(itemChecked[i] ? View.VISIBLE : View.GONE);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is given itemChecked itself for its starting ticks, so the boxes show
                // exactly what is applied on screen.
                new AlertDialog.Builder(this).setTitle("선택").setMultiChoiceItems(R.array.scoreboard_custom_list, itemChecked, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int item, boolean isChecked) {
                        switch (item) {
                            case 0:
                                if (isChecked) {
                                    other1.setVisibility(View.VISIBLE);
                                } else {
                                    other1.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                if (isChecked) {
                                    radiogroupTeam.setVisibility(View.GONE);
                                    score1.setVisibility(View.VISIBLE);
                                } else {
                                    radiogroupTeam.setVisibility(View.VISIBLE);
                                    score1.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                if (isChecked) {
                                    board1.setVisibility(View.VISIBLE);
                                } else {
                                    board1.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                if (isChecked) {
                                    ll_vote.setVisibility(View.VISIBLE);
                                } else {
                                    ll_vote.setVisibility(View.GONE);
                                }
                                break;
                        }
                        // Writing back keeps itemChecked right for setUserSetting in onPause and
                        // for the index-3 check that gates the review and prediction dialogs.
                        itemChecked[item] = isChecked;
                    }
                }).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    // Empty on purpose: every choice has already taken effect, so confirming only
                    // closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Null until onCreate loads it. getUserSetting always returns five entries, so indices 0 to 4
     * are valid once loaded.
     */
    private boolean[] itemChecked;

    /**
     * A hide that onPause removed while pending (isRun still true) is posted again with a fresh
     * two-second delay, so the menu does not stay on screen for good.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isRun && h != null && r != null) {
            h.postDelayed(r, 2000L);
        }
    }

    /**
     * Saves the display options on every pause, then removes any pending hide so it does not run
     * while the screen is in the background.
     */
    @Override
    public void onPause() {
        try {
            setUserSetting(getApplicationContext(), itemChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (h != null && r != null) {
                h.removeCallbacks(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Back while the summary is showing switches back to the record view instead of leaving the
     * screen. super.onKeyDown is skipped in that case, so the back press is not tracked and does
     * not finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && existsSummary
                    && fam != null
                    && summaryScrollView != null
                    && summaryScrollView.getVisibility() == View.VISIBLE) {
                // Goes through the summary button so its title and the view toggle stay consistent
                // with a real tap.
                findViewById(R.id.fab_summary).performClick();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the five display options, falling back to {false,true,true,true,false} when the
     * table is empty or the read fails. Cursor, database and helper are closed one by one, each in
     * its own try, so a failed close does not skip the rest.
     */
    private boolean[] getUserSetting(final Context context) {
        // These defaults are what a new install, or any failed read, ends up using.
        boolean[] result = new boolean[]{false, true, true, true, false};

        ConfigDBHelper conf = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            conf = new ConfigDBHelper(context.getApplicationContext());
            db = conf.getReadableDatabase();

            // Six columns are selected but only the first five are read. A stored value counts as
            // on when it is above zero, so 1 becomes true and 0 becomes false.
            String sql = "select col1, col2, col3, col4, col5, col6 from tab1";
            c = db.rawQuery(sql, null);
            // Reads every row, so with more than one row the last one wins; with no rows the
            // defaults stay.
            while (c.moveToNext()) {
                result[0] = c.getInt(0) > 0;
                result[1] = c.getInt(1) > 0;
                result[2] = c.getInt(2) > 0;
                result[3] = c.getInt(3) > 0;
                result[4] = c.getInt(4) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
            if (conf != null) {
                try {
                    conf.close();
                } catch (Exception e2) {
                }
            }
        }

        return result;
    }


    /**
     * Saves the five options as 0 or 1 into every row of tab1. When the table has no row, the
     * update changes nothing and the defaults come back next time.
     */
    private void setUserSetting(final Context context, boolean[] settingArr) {
        ConfigDBHelper conf = null;
        SQLiteDatabase db = null;
        try {
            conf = new ConfigDBHelper(context.getApplicationContext());
            db = conf.getWritableDatabase();
            // Only integers are formatted in, never user text. For {false,true,true,false,false}
            // the statement is "update tab1 set col1 = 0, col2 = 1, col3 = 1, col4 = 0, col5 = 0".
            // The array needs at least five entries.
            String sql = String.format("update tab1 set col1 = %s, col2 = %s, col3 = %s, col4 = %s, col5 = %s",
                    settingArr[0] ? 1 : 0,
                    settingArr[1] ? 1 : 0, settingArr[2] ? 1 : 0, settingArr[3] ? 1 : 0, settingArr[4] ? 1 : 0);
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
            if (conf != null) {
                try {
                    conf.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Empties the three rows of the inning grid; setData rebuilds all three from scratch.
     */
    public void clearLinear() {
        headerLayout.removeAllViews();
        awayLayout.removeAllViews();
        homeLayout.removeAllViews();
    }

    /**
     * Redraws the whole screen from one scoreboard response. It clears the grid, lineups and live
     * text first, then for each bean fills in chat flags, live text, game header, inning grid,
     * bases, count, lineups and summary events. Last it rebuilds the other-games strip from the
     * adapter list.
     */
    public void setData(List<IUrlUseBean> list) {
        clearLinear();
        // The adapters' lists are emptied before the loop so that a bean without lineups leaves no
        // previous lineup behind.
        pitcherAdapter.getmDataList().clear();
        batterAdapter.getmDataList().clear();
        try {
            live_text_inn.removeAllViews();
            live_text_tv.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pitcherAdapter.notifyDataSetChanged();
        batterAdapter.notifyDataSetChanged();

        // The team-name column is 35 dp wide with weight 0.1 and is centred; it is used for the
        // grid's first cell in each row.
        int imgWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.MATCH_PARENT, 0.1f);
        lp.gravity = Gravity.CENTER;

        // Inning and R/H/E/B cells each start at 17 dp with weight 1, so spare width is split
        // evenly among them.
        int rhebWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rhebWidth, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Every element is cast to ScoreBoardBean. The grid rows are cleared only once, before
        // this loop, so each bean appends its own cells to them.
        for (int c = 0; c < list.size(); c++) {
            ScoreBoardBean bean = (ScoreBoardBean) list.get(c);
            try {
                // existsChat follows the bean just read, while the chat values are kept from the
                // last bean that had chat turned on.
                if ("y".equalsIgnoreCase(bean.getChatYn())) {
                    this.chatYn = bean.getChatYn();
                    this.chatUrl = bean.getChatUrl();
                    this.chatId = bean.getChatId();
                    existsChat = true;
                } else {
                    existsChat = false;
                }

                // The live-text map is keyed by inning number. One clickable label is added per
                // key, and lastVal ends at the last key the map yields, starting at 1. That inning
                // is drawn and highlighted first.
                if ("y".equalsIgnoreCase(bean.getLivetextYn())) {
                    final Map listText = bean.getLiveTextMap();
                    // Keys come in the map's own iteration order, so the "last" inning is the last
                    // key iterated, not necessarily the largest number.
                    Iterator<Integer> keys = listText.keySet().iterator();
                    // Starting at 1 means that an empty map looks up inning 1, gets null, and
                    // draws nothing.
                    int lastVal = 1;
                    while (keys.hasNext()) {
                        final int key = keys.next();
                        lastVal = key;
                        TextView tv2 = new TextView(this);
                        tv2.setBackgroundResource(R.drawable.scoreboard_border);
                        tv2.setGravity(Gravity.CENTER);
                        tv2.setPadding(10, 5, 10, 5);
                        tv2.setTextColor(Color.WHITE);
                        tv2.setText(key + "회");
                        // Redraws the text for the inning whose label was tapped. Each captured
                        // key selects its own list, and any failure leaves the panel as it is.
                        tv2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    View view;
                                    TextView tv1;
                                    live_text_tv.removeAllViews();
                                    List<JSONObject> liveList = (List<JSONObject>) listText.get(key);
                                    // Walks the list from its end, so the entry stored last is
                                    // drawn at the top.
                                    for (int k = liveList.size() - 1; k >= 0; k--) {
                                        JSONObject j = liveList.get(k);
                                        String liveText = "";
                                        if (j.isNull("liveText")) {
                                            liveText = "";
                                        } else {
                                            liveText = j.getString("liveText");
                                        }
                                        String st = "";
                                        if (j.isNull("st")) {
                                            st = "";
                                        } else {
                                            st = j.getString("st");
                                        }
                                        // The "st" field picks the row layout: "inn" gives the
                                        // inning style and "player" the batter style, anything
                                        // else the plain one. With no "st", text containing "공격"
                                        // is treated as an inning row, and text containing "번타자 "
                                        // (with a trailing space) as a batter row.
                                        if ("".equals(st)) {
                                            if (liveText.indexOf("공격") > -1) {
                                                view = inflater.inflate(R.layout.livetext_inn_inflater, null);
                                                tv1 = (TextView) view.findViewById(R.id.tv1);
                                                tv1.setText("" + liveText);
                                                live_text_tv.addView(view);
                                            } else if (liveText.indexOf("번타자 ") > -1) {
                                                view = inflater.inflate(R.layout.livetext_player_inflater, null);
                                                tv1 = (TextView) view.findViewById(R.id.tv1);
                                                tv1.setText("" + liveText);
                                                live_text_tv.addView(view);
                                            } else {
                                                view = inflater.inflate(R.layout.livetext_etc_inflater, null);
                                                tv1 = (TextView) view.findViewById(R.id.tv1);
                                                tv1.setText("" + liveText);
                                                live_text_tv.addView(view);
                                            }
                                        } else if ("inn".equalsIgnoreCase(st)) {
                                            view = inflater.inflate(R.layout.livetext_inn_inflater, null);
                                            tv1 = (TextView) view.findViewById(R.id.tv1);
                                            tv1.setText("" + liveText);
                                            live_text_tv.addView(view);
                                        } else if ("player".equalsIgnoreCase(st)) {
                                            view = inflater.inflate(R.layout.livetext_player_inflater, null);
                                            tv1 = (TextView) view.findViewById(R.id.tv1);
                                            tv1.setText("" + liveText);
                                            live_text_tv.addView(view);
                                        } else {
                                            view = inflater.inflate(R.layout.livetext_etc_inflater, null);
                                            tv1 = (TextView) view.findViewById(R.id.tv1);
                                            tv1.setText("" + liveText);
                                            live_text_tv.addView(view);
                                        }
                                    }
                                    // Colours the tapped label gold and all the other inning
                                    // labels white, comparing views by identity.
                                    for (int k = 0; k < live_text_inn.getChildCount(); k++) {
                                        View v2 = live_text_inn.getChildAt(k);
                                        if (v == v2) {
                                            ((TextView) v2).setTextColor(Color.argb(255, 249, 187, 15));
                                        } else {
                                            ((TextView) v2).setTextColor(Color.WHITE);
                                        }
                                    }
                                } catch (Exception e2) {
                                }
                            }

                        });

                        live_text_inn.addView(tv2, lp);
                    }

                    // Draws the last inning's text when the data arrives, with the same rules as
                    // the click handler. A null list makes the loop start at -1, so nothing is
                    // drawn.
                    View view = null;
                    TextView tv1 = null;
                    List<JSONObject> liveList = (List<JSONObject>) listText.get(lastVal);
                    // Iterating down from size-1 again puts the last stored entry first.
                    for (int k = liveList == null ? -1 : liveList.size() - 1; k >= 0; k--) {
                        JSONObject j = liveList.get(k);
                        String liveText = "";
                        if (j.isNull("liveText")) {
                            liveText = "";
                        } else {
                            liveText = j.getString("liveText");
                        }
                        String st = "";
                        if (j.isNull("st")) {
                            st = "";
                        } else {
                            st = j.getString("st");
                        }
                        if ("".equals(st)) {
                            if (liveText.indexOf("공격") > -1) {
                                view = inflater.inflate(R.layout.livetext_inn_inflater, null);
                                tv1 = (TextView) view.findViewById(R.id.tv1);
                                tv1.setText("" + liveText);
                                live_text_tv.addView(view);
                            } else if (liveText.indexOf("번타자 ") > -1) {
                                view = inflater.inflate(R.layout.livetext_player_inflater, null);
                                tv1 = (TextView) view.findViewById(R.id.tv1);
                                tv1.setText("" + liveText);
                                live_text_tv.addView(view);
                            } else {
                                view = inflater.inflate(R.layout.livetext_etc_inflater, null);
                                tv1 = (TextView) view.findViewById(R.id.tv1);
                                tv1.setText("" + liveText);
                                live_text_tv.addView(view);
                            }
                        } else if ("inn".equalsIgnoreCase(st)) {
                            view = inflater.inflate(R.layout.livetext_inn_inflater, null);
                            tv1 = (TextView) view.findViewById(R.id.tv1);
                            tv1.setText("" + liveText);
                            live_text_tv.addView(view);
                        } else if ("player".equalsIgnoreCase(st)) {
                            view = inflater.inflate(R.layout.livetext_player_inflater, null);
                            tv1 = (TextView) view.findViewById(R.id.tv1);
                            tv1.setText("" + liveText);
                            live_text_tv.addView(view);
                        } else {
                            view = inflater.inflate(R.layout.livetext_etc_inflater, null);
                            tv1 = (TextView) view.findViewById(R.id.tv1);
                            tv1.setText("" + liveText);
                            live_text_tv.addView(view);
                        }
                    }
                    // The last label added belongs to lastVal, so highlighting it matches the text
                    // just drawn.
                    if (live_text_inn.getChildCount() > 0) {
                        ((TextView) live_text_inn.getChildAt(live_text_inn.getChildCount() - 1)).setTextColor(Color.argb(255, 249, 187, 15));
                    }
                    // Index 1 is the live-text tab because of the addTab order in onCreate. The
                    // tab is shown only when the bean's live-text flag is "y".
                    tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.VISIBLE);
                } else {
                    tabHost.getTabWidget().getChildTabViewAt(1).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Splits the day's games: the one matching gameId becomes gameBean and sets the
            // header, and every other game goes into the list for the other-games strip.
            List<ScoreBean> games = bean.getGames();
            // Reset here so that a game without a positive gameSeq leaves boardSeq null, which
            // turns off comments and prediction loading.
            boardSeq = null;
            List<ScoreBean> listArrayList = new ArrayList<ScoreBean>();
            for (final ScoreBean scoreBean : games) {
                // gameId must not be null, since equals is called on it; the match is exact and
                // case-sensitive.
                if (gameId.equals(scoreBean.getGameId())) {
                    gameBean = scoreBean;
                    if (scoreBean.getGameSeq() > 0) {
                        boardSeq = "" + scoreBean.getGameSeq();
                    }

                    String date = "";

                    try {
                        // sDate is cut after four and after six characters and joined with dots,
                        // so eight digits become a 4.2.2 dotted date. A shorter value throws, is
                        // printed, and leaves the date empty.
                        date = scoreBean.getsDate().substring(0, 4) + "." + scoreBean.getsDate().substring(4, 6) + "." + scoreBean.getsDate().substring(6);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    String timeStr = "";
                    // A displayTimeStr setting of "1" shows getgTimeStr; anything else, or no
                    // settings at all, shows getgTime.
                    if (MainTabActivity.settingVO != null
                            && "1".equals(MainTabActivity.settingVO.getDisplayTimeStr())) {
                        timeStr = scoreBean.getgTimeStr();
                    } else {
                        timeStr = scoreBean.getgTime();
                    }
                    String title = date + " " + timeStr;
                    getSupportActionBar().setTitle(String.valueOf(title));
                    aScore.setText(scoreBean.getaScore() + "");
                    awayTeamName.setText(scoreBean.getAwayTeamName());
                    hScore.setText(scoreBean.gethScore() + "");
                    homeTeamName.setText(scoreBean.getHomeTeamName());

                    radioteam1.setText(scoreBean.getAwayTeamName());
                    radioteam2.setText(scoreBean.getHomeTeamName());

                    // KBO games look up logos by team code. For other leagues the same code is
                    // passed to the WBC lookup, which takes a team name.
                    if ("kbo".equalsIgnoreCase(scoreBean.getLeagueName())) {
                        away_team_img.setImageDrawable(MainTabActivity.getTeamImageByTeamCode(scoreBean.getAwayTeamCode()));
                        home_team_img.setImageDrawable(MainTabActivity.getTeamImageByTeamCode(scoreBean.getHomeTeamCode()));
                    } else {
                        away_team_img.setImageDrawable(MainTabActivity.getTeamImageByWbcTeamName(scoreBean.getAwayTeamCode()));
                        home_team_img.setImageDrawable(MainTabActivity.getTeamImageByWbcTeamName(scoreBean.getHomeTeamCode()));
                    }

                    // The status is compared as text. Code 4, or code 3 with isOnair "off", adds "
                    // 경기종료" (with a leading space); otherwise a cancel flag of "y" adds "경기취소"
                    // with no space.
                    String resultName = "";
                    if ("4".equals("" + scoreBean.getStatusCode())
                            || ("3".equals("" + scoreBean.getStatusCode())
                            && "off".equalsIgnoreCase(scoreBean.getIsOnair()))) {
                        resultName = " 경기종료";
                    } else if ("y".equalsIgnoreCase(scoreBean.getCancel())) {
                        resultName = "경기취소";
                    }
                    vsStr.setText(scoreBean.getVsStr() + resultName);

                    // The first cell of each grid row: an empty corner in the header, then the
                    // away and home team names, all at the 35 dp team-column width.
                    TextView tv = new TextView(getApplicationContext());
                    tv.setLayoutParams(lp);
                    tv.setBackgroundResource(R.drawable.scoreboard_border);
                    headerLayout.addView(tv);

                    tv = new TextView(getApplicationContext());
                    tv.setLayoutParams(lp);
                    tv.setText(scoreBean.getAwayTeamName());
                    tv.setBackgroundResource(R.drawable.scoreboard_border);
                    tv.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
                    awayLayout.addView(tv);

                    tv = new TextView(getApplicationContext());
                    tv.setLayoutParams(lp);
                    tv.setText(scoreBean.getHomeTeamName());
                    tv.setBackgroundResource(R.drawable.scoreboard_border);
                    tv.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
                    homeLayout.addView(tv);

                    // The video button's listener is replaced on every load so that it carries
                    // this game's bean, id, league, year and dotted date into the video screen.
                    try {
                        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_vod);
                        fab.setOnClickListener(null);
                        final String vodTitle = date;
                        fab.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(ScoreBoardActivity.this, NaverVodActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("scoreBean", scoreBean);
                                    intent.putExtra("game_id", scoreBean.getGameId());
                                    intent.putExtra("league", scoreBean.getLeagueName());
                                    intent.putExtra("current_year", scoreBean.getgYear());
                                    intent.putExtra("title", vodTitle + " " + scoreBean.getAwayTeamName() + " vs " + scoreBean.getHomeTeamName() + " 영상 링크");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listArrayList.add(scoreBean);
                }
            }

            // Only the games not matching gameId are kept; the strip at the end of setData is
            // built from this list.
            adapter.setmDataList(listArrayList);

            String[] awayInnArrays = bean.getAwayInnArrays();
            String[] awayRHEBArrays = bean.getAwayRHEBArrays();
            // The grid always has at least nine inning columns and grows with the away team's
            // array. With 11 away entries there are 11 columns. With 7 away entries there are 9
            // columns, and 2 "-" fillers pad the away row.
            int imgCnt = 9;
            if (awayInnArrays.length > 9) {
                imgCnt = awayInnArrays.length;
            }
            for (int i = 0; i < imgCnt; i++) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(lp2);
                tv.setGravity(Gravity.CENTER);
                tv.setText("" + (i + 1));
                tv.setBackgroundResource(R.drawable.scoreboard_border);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextColor(Color.rgb(132, 135, 144));
                headerLayout.addView(tv);
            }
            // Four fixed total columns follow the innings, headed R, H, E and B.
            String[] rheb = new String[]{"R", "H", "E", "B"};
            for (String s : rheb) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(lp2);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
                tv.setBackgroundResource(R.drawable.scoreboard_border);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextColor(Color.rgb(132, 135, 144));
                headerLayout.addView(tv);
            }


            // One cell per reported away inning, in array order.
            for (String s : awayInnArrays) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(lp2);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
                tv.setBackgroundResource(R.drawable.scoreboard_border);
                tv.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
                awayLayout.addView(tv);
            }
            // Pads the away row up to imgCnt with "-" so it lines up with the header.
            for (int i = 0; i < imgCnt - awayInnArrays.length; i++) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(lp2);
                tv.setGravity(Gravity.CENTER);
                tv.setText("-");
                tv.setBackgroundResource(R.drawable.scoreboard_border);
                tv.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
                awayLayout.addView(tv);
            }

            // The first total, under the R header, is drawn in red for emphasis; the rest use the
            // header font colour.
            boolean isFirst = true;
            for (String s : awayRHEBArrays) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(lp2);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
                tv.setBackgroundResource(R.drawable.scoreboard_border);
                if (isFirst) {
                    isFirst = false;
                    tv.setTextColor(Color.RED);
                } else {
                    tv.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
                }
                awayLayout.addView(tv);
            }


            // The home row uses the away-based imgCnt. When the home array is longer than imgCnt,
            // the filler loop below runs zero times.
            String[] homeInnArrays = bean.getHomeInnArrays();
            String[] homeRHEBArrays = bean.getHomeRHEBArrays();
            for (String s : homeInnArrays) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(lp2);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
                tv.setBackgroundResource(R.drawable.scoreboard_border);
                tv.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
                homeLayout.addView(tv);
            }
            // With 9 columns and 8 home innings, one "-" is added, keeping the home row as wide as
            // the away row.
            for (int i = 0; i < imgCnt - homeInnArrays.length; i++) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(lp2);
                tv.setGravity(Gravity.CENTER);
                tv.setText("-");
                tv.setBackgroundResource(R.drawable.scoreboard_border);
                tv.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
                homeLayout.addView(tv);
            }

            isFirst = true;
            for (String s : homeRHEBArrays) {
                TextView tv = new TextView(getApplicationContext());
                tv.setLayoutParams(lp2);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
                tv.setBackgroundResource(R.drawable.scoreboard_border);
                if (isFirst) {
                    isFirst = false;
                    tv.setTextColor(Color.RED);
                } else {
                    tv.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
                }
                homeLayout.addView(tv);
            }

            // The array must hold at least four entries. An empty string means nobody is there.
            String[] base = bean.getBase();
            String base1 = base[0];
            String base2 = base[1];
            String base3 = base[2];
            String base4 = base[3];

            // An empty slot gets seven spaces and a transparent background, which keeps the
            // label's width so the base picture does not shift. An occupied slot shows the trimmed
            // name on a 50-alpha black backing.
            if ("".equals(base1)) {
                baseName1.setText("       ");
                baseName1.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else {
                try {
                    baseName1.setText(base1.trim());
                    baseName1.setBackgroundColor(Color.argb(50, 0, 0, 0));
                } catch (Exception e) {
                }
            }

            if ("".equals(base2)) {
                baseName2.setText("       ");
                baseName2.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else {
                try {
                    baseName2.setText(base2.trim());
                    baseName2.setBackgroundColor(Color.argb(50, 0, 0, 0));
                } catch (Exception e) {
                }
            }
            if ("".equals(base3)) {
                baseName3.setText("       ");
                baseName3.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else {
                try {
                    baseName3.setText(base3.trim());
                    baseName3.setBackgroundColor(Color.argb(50, 0, 0, 0));
                } catch (Exception e) {
                }
            }
            if ("".equals(base4)) {
                baseName4.setText("       ");
                baseName4.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else {
                try {
                    baseName4.setText(base4.trim());
                    baseName4.setBackgroundColor(Color.argb(50, 0, 0, 0));
                } catch (Exception e) {
                }
            }

            // Builds the count text from the first three entries, in order S, B, O; entries past
            // the third are ignored. ["1","2","0"] becomes "S:1 B:2 O:0", and a one-entry array
            // gives just "S:1".
            String[] obs = bean.getObs();

            String sbo = "";
            for (int i = 0; i < obs.length; i++) {
                switch (i) {
                    case 0:
                        sbo += "S:" + obs[i];
                        break;
                    case 1:
                        sbo += " B:" + obs[i];
                        break;
                    case 2:
                        sbo += " O:" + obs[i];
                        break;
                }
            }
            scoreboardSbo.setText(sbo);

            // Picks the diamond picture from the same base array, where any non-empty slot counts
            // as occupied.
            scoreboardLinear.setImageDrawable(getBaseImage(base));

            // Keeps both teams' lists so that switching teams later needs no new request.
            awayBatterList = bean.getAwayBatterList();
            homeBatterList = bean.getHomeBatterList();
            awayPitcherList = bean.getAwayPitcherList();
            homePitcherList = bean.getHomePitcherList();

            // An unchecked away button means the home lineup is shown, which is also the case
            // before either name has been picked.
            callLineUpData(awayTeamName.isChecked());

            // Rebuilds the summary panel from the event list. Header events show only their inning
            // name. Other events show the play, batter, pitcher, the score when a run scored, a
            // small base picture, and out, ball and strike marks.
            List<GameEventVO> eventList = bean.getEvents();

            LinearLayout live_text_ll = (LinearLayout) findViewById(R.id.summayLi);
            live_text_ll.removeAllViews();

            for (int i = 0; i < eventList.size(); i++) {
                GameEventVO vo = eventList.get(i);
                View view;
                TextView tv1;
                // The header flag is compared ignoring case, so "Y" and "y" both mark a header
                // row.
                if ("y".equalsIgnoreCase(vo.getHeaderYn())) {
                    view = inflater.inflate(R.layout.summary_header_inflater, null);
                    tv1 = (TextView) view.findViewById(R.id.tv1);
                    tv1.setText(vo.getInnName());

                    live_text_ll.addView(view);
                } else {
                    view = inflater.inflate(R.layout.summary_inflater, null);
                    tv1 = (TextView) view.findViewById(R.id.tv3);
                    tv1.setText(vo.getEvents());

                    tv1 = (TextView) view.findViewById(R.id.tv1);
                    tv1.setText(vo.getBatterName());

                    tv1 = (TextView) view.findViewById(R.id.tv2);
                    tv1.setText(vo.getPitcherName());

                    // With a run on the play, the batting side's score is drawn red: an inning
                    // name containing "초" (top half) reddens the away score, any other the home
                    // score. Without a run the score row is made invisible but keeps its space.
                    View runLi = view.findViewById(R.id.runLi);
                    if ("Y".equalsIgnoreCase(vo.getRunYn())) {
                        tv1 = (TextView) view.findViewById(R.id.tv4);
                        TextView tv12 = (TextView) view.findViewById(R.id.tv5);
                        // Red reddens only the side named by the inning text; the other score
                        // keeps the layout's colour.
                        if (vo.getInnName().indexOf("초") > -1) {
                            tv1.setTextColor(Color.RED);
                        } else {
                            tv12.setTextColor(Color.RED);
                        }
                        tv1.setText("" + vo.getaScore());
                        tv12.setText("" + vo.gethScore());
                    } else {
                        runLi.setVisibility(View.INVISIBLE);
                    }

                    // Glide loads the drawable id chosen by getSimpleBaseImageId, where only "y"
                    // marks an occupied base.
                    try {
                        ImageView baseIv = (ImageView) view.findViewById(R.id.baseIv1);
                        Glide.with(this)
                                .load(getSimpleBaseImageId(vo.getBaseInfo()))
                                .into(baseIv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The marks are views named out1, out2, … (and ball… and strike…) looked up by
                    // name. A count of 2 shows out1 and out2, and a count of 0 shows none.
                    int outCnt = vo.getOutCnt();
                    int strikeCnt = vo.getStrikeCnt();
                    int ballCnt = vo.getBallCnt();
                    LinearLayout outLi = (LinearLayout) view.findViewById(R.id.outLi);
                    for (int q = 0; q < outCnt; q++) {
                        view.findViewById(getResources().getIdentifier("out" + (q + 1), "id", this.getPackageName())).setVisibility(View.VISIBLE);
                    }
                    LinearLayout ballLi = (LinearLayout) view.findViewById(R.id.ballLi);
                    for (int q = 0; q < ballCnt; q++) {
                        view.findViewById(getResources().getIdentifier("ball" + (q + 1), "id", this.getPackageName())).setVisibility(View.VISIBLE);
                    }
                    LinearLayout strikeLi = (LinearLayout) view.findViewById(R.id.streakLi);
                    for (int q = 0; q < strikeCnt; q++) {
                        view.findViewById(getResources().getIdentifier("strike" + (q + 1), "id", this.getPackageName())).setVisibility(View.VISIBLE);
                    }

                    live_text_ll.addView(view);
                }
            }
            // Any event at all turns on the summary button; getScoreBoardList cleared the flag
            // before the fetch.
            if (eventList.size() > 0) {
                existsSummary = true;
            }
        }
        pitcherAdapter.notifyDataSetChanged();
        batterAdapter.notifyDataSetChanged();

        // Builds the strip of the day's other games. A tap switches this screen to that game by
        // setting gameId and taking currentYear from the first four characters of its sDate, then
        // reloads. league is not changed.
        final List<ScoreBean> listArrayList = adapter.getmDataList();
        otherGridview.removeAllViews();
        for (int i = 0; i < listArrayList.size(); i++) {
            final ScoreBean vo = listArrayList.get(i);
            final View v = adapter.getView(i, null, otherGridview);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Errors, such as a short sDate, are dropped, and the screen stays on the
                        // current game.
                        if (vo != null) {
                            gameId = vo.getGameId();
                            currentYear = vo.getsDate().substring(0, 4);
                            getScoreBoardList();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            otherGridview.addView(v);
        }
    }

    /**
     * Puts one team's lineup into the two adapters and rebuilds both lists by hand as plain child
     * views. Each row's click opens a detail dialog for the player at that index, using whichever
     * team is selected at the moment of the tap.
     */
    public void callLineUpData(boolean isAwayVisible) {
        if (isAwayVisible) {
            pitcherAdapter.setmDataList(awayPitcherList);
            batterAdapter.setmDataList(awayBatterList);
        } else {
            pitcherAdapter.setmDataList(homePitcherList);
            batterAdapter.setmDataList(homeBatterList);
        }
        pitcherAdapter.notifyDataSetChanged();
        batterAdapter.notifyDataSetChanged();

        // Each row fills the list's width and is only as tall as its content.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pitcherList.removeAllViews();
        View v;
        // Row views are created fresh with no recycling, since the lists are plain LinearLayouts
        // inside a scroll view.
        for (int i = 0; i < pitcherAdapter.getCount(); i++) {
            final int q = i;
            v = pitcherAdapter.getView(i, null, pitcherList);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String nameTv1 = "";
                        String vsTeam = "";
                        LineUpBean vo = null;
                        // The team comes from the header buttons or the compact radio group,
                        // whichever is in use. If both tests pass, the home check runs second and
                        // wins. An index past the current list, for instance after a reload, ends
                        // the tap with no dialog.
                        if (awayTeamName.isChecked() || radioteam1.isChecked()) {
                            if (awayPitcherList.size() <= q) {
                                return;
                            }
                            nameTv1 = awayTeamName.getText().toString();
                            vsTeam = homeTeamName.getText().toString();
                            vo = awayPitcherList.get(q);
                        }
                        // An index past the home list ends the tap without a dialog.
                        if (homeTeamName.isChecked() || radioteam2.isChecked()) {
                            if (homePitcherList.size() <= q) {
                                return;
                            }
                            nameTv1 = homeTeamName.getText().toString();
                            vsTeam = awayTeamName.getText().toString();
                            vo = homePitcherList.get(q);
                        }

                        if (vo != null) {
                            View view = null;
                            TextView tv1 = null;
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            view = inflater.inflate(R.layout.pitcher_detail, null);
                            tv1 = (TextView) view.findViewById(R.id.seasonHra);
                            tv1.setText(vo.getSeasonEra());
                            tv1 = (TextView) view.findViewById(R.id.vsHraName);
                            tv1.setText(vsTeam + "전 방어율");
                            tv1 = (TextView) view.findViewById(R.id.vsHra);
                            tv1.setText(vo.getVsEra());
                            // The game ERA is reformatted to two decimals: "3.5" becomes "3.50",
                            // and a value that does not parse leaves the field empty.
                            String todayEra = "";
                            try {
                                float t = Float.parseFloat(vo.getTodayEra());
                                todayEra = String.format("%.2f", t);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                tv1 = (TextView) view.findViewById(R.id.todayHra);
                                tv1.setText(todayEra);
                                tv1 = (TextView) view.findViewById(R.id.inn);
                                tv1.setText(vo.getInn());
                                tv1 = (TextView) view.findViewById(R.id.hr);
                                tv1.setText(vo.getHr());
                                tv1 = (TextView) view.findViewById(R.id.run);
                                tv1.setText(vo.getRun());
                                tv1 = (TextView) view.findViewById(R.id.kk);
                                tv1.setText(vo.getKk());
                                tv1 = (TextView) view.findViewById(R.id.hit);
                                tv1.setText(vo.getHit());
                                tv1 = (TextView) view.findViewById(R.id.bb);
                                tv1.setText(vo.getBb());
                                tv1 = (TextView) view.findViewById(R.id.ballCount);
                                tv1.setText(vo.getBallCount());
                                tv1 = (TextView) view.findViewById(R.id.er);
                                tv1.setText(vo.getEr());

                                // The title puts the selected team's name in brackets before the
                                // player's name.
                                tv1 = (TextView) view.findViewById(R.id.title);
                                tv1.setText(String.format("[%s] %s", nameTv1, vo.getName()));
                                tv1 = (TextView) view.findViewById(R.id.title_detail);
                                // Birth is split after four and six characters into a dotted date;
                                // height and weight become, for example, "183cm/90kg". A short
                                // birth value throws, and the exception skips the rest of this
                                // block.
                                tv1.setText(String.format("%s\n%scm/%skg\n특징:%s",
                                        vo.getBirth().substring(0, 4) + "." + vo.getBirth().substring(4, 6) + "." + vo.getBirth().substring(6),
                                        vo.getHeight(), vo.getWeight(), vo.getHitType()));

                                // The web view is loaded with empty HTML and no base URL.
                                WebView webView = (WebView) view.findViewById(R.id.title_webview1);
                                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

                                // The player link opens SiteWebViewActivity with the player's
                                // pcode, tagged with the inflow type "scoreboard".
                                final LineUpBean rb = vo;
                                ((TextView) view.findViewById(R.id.player_link)).setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Intent siteIntent = new Intent(getApplicationContext(), SiteWebViewActivity.class);
                                            siteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            siteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            siteIntent.putExtra("inflowType", "scoreboard");
                                            siteIntent.putExtra("playerId", rb.getPcode());
                                            startActivity(siteIntent);
                                        } catch (Exception e) {
                                            // ignore
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The close button is wired after show() so it can dismiss the exact
                            // dialog instance that show() returned.
                            Button button = (Button) view.findViewById(R.id.close_btn);

                            AlertDialog.Builder aBuilder = new AlertDialog.Builder(ScoreBoardActivity.this);
                            aBuilder.setView(view);
                            final AlertDialog ad = aBuilder.show();
                            button.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        ad.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            // The view only has a parent once the dialog is showing, so the
                            // padding of the dialog's frame is removed here, after show().
                            try {
                                ViewGroup v2 = (ViewGroup) view.getParent();
                                v2.setPadding(0, 0, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            });
            pitcherList.addView(v, lp3);
        }

        // The batter list is rebuilt the same way, with one fresh view per adapter row.
        batterList.removeAllViews();
        for (int i = 0; i < batterAdapter.getCount(); i++) {
            final int q = i;
            v = batterAdapter.getView(i, null, batterList);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String nameTv1 = "";
                        String vsTeam = "";
                        LineUpBean vo = null;
                        // The same team choice and index check as for pitchers, against the batter
                        // lists.
                        if (awayTeamName.isChecked() || radioteam1.isChecked()) {
                            if (awayBatterList.size() <= q) {
                                return;
                            }
                            nameTv1 = awayTeamName.getText().toString();
                            vsTeam = homeTeamName.getText().toString();
                            vo = awayBatterList.get(q);
                        }
                        if (homeTeamName.isChecked() || radioteam2.isChecked()) {
                            if (homeBatterList.size() <= q) {
                                return;
                            }
                            nameTv1 = homeTeamName.getText().toString();
                            vsTeam = awayTeamName.getText().toString();
                            vo = homeBatterList.get(q);
                        }

                        if (vo != null) {
                            View view = null;
                            TextView tv1 = null;
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            view = inflater.inflate(R.layout.batter_detail, null);
                            try {
                                tv1 = (TextView) view.findViewById(R.id.posName);
                                tv1.setText(vo.getPosName());
                                tv1 = (TextView) view.findViewById(R.id.seasonHra);
                                tv1.setText(vo.getSeasonHra());
                                tv1 = (TextView) view.findViewById(R.id.vsHraName);
                                tv1.setText(vsTeam + "전 타율");
                                tv1 = (TextView) view.findViewById(R.id.vsHra);
                                tv1.setText(vo.getVsHra());
                                // The game batting average is reformatted to three decimals:
                                // "0.3333" becomes "0.333". A value that does not parse leaves it
                                // empty.
                                String hra = "";
                                try {
                                    float t = Float.parseFloat(vo.getTodayHra());
                                    hra = String.format("%.3f", t);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tv1 = (TextView) view.findViewById(R.id.todayHra);
                                tv1.setText(hra);
                                tv1 = (TextView) view.findViewById(R.id.batOrder);
                                tv1.setText(vo.getBatOrder());
                                tv1 = (TextView) view.findViewById(R.id.ab);
                                tv1.setText(vo.getAb());
                                tv1 = (TextView) view.findViewById(R.id.hit);
                                tv1.setText(vo.getHit());
                                tv1 = (TextView) view.findViewById(R.id.hr);
                                tv1.setText(vo.getHr());
                                tv1 = (TextView) view.findViewById(R.id.bb);
                                tv1.setText(vo.getBb());
                                tv1 = (TextView) view.findViewById(R.id.run);
                                tv1.setText(vo.getRun());
                                tv1 = (TextView) view.findViewById(R.id.rbi);
                                tv1.setText(vo.getRbi());
                                tv1 = (TextView) view.findViewById(R.id.so);
                                tv1.setText(vo.getSo());

                                tv1 = (TextView) view.findViewById(R.id.title);
                                tv1.setText(String.format("[%s] %s", nameTv1, vo.getName()));
                                tv1 = (TextView) view.findViewById(R.id.title_detail);
                                tv1.setText(String.format("%s\n%scm/%skg\n특징:%s",
                                        vo.getBirth().substring(0, 4) + "." + vo.getBirth().substring(4, 6) + "." + vo.getBirth().substring(6),
                                        vo.getHeight(), vo.getWeight(), vo.getHitType()));

                                WebView webView = (WebView) view.findViewById(R.id.title_webview1);
                                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

                                final LineUpBean rb = vo;
                                ((TextView) view.findViewById(R.id.player_link)).setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Intent siteIntent = new Intent(getApplicationContext(), SiteWebViewActivity.class);
                                            siteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            siteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            siteIntent.putExtra("inflowType", "scoreboard");
                                            siteIntent.putExtra("playerId", rb.getPcode());
                                            startActivity(siteIntent);
                                        } catch (Exception e) {
                                            // ignore
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Button button = (Button) view.findViewById(R.id.close_btn);

                            AlertDialog.Builder aBuilder = new AlertDialog.Builder(ScoreBoardActivity.this);
                            aBuilder.setView(view);
                            final AlertDialog ad = aBuilder.show();
                            button.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        ad.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            batterList.addView(v, lp3);
        }
    }

    /**
     * Chooses the large diamond picture. A base counts as occupied when its string is non-empty,
     * which already covers "y". ["", "Kim", "y"] gives scoreboard_23, and three empty strings give
     * scoreboard_0.
     */
    public Drawable getBaseImage(String[] base) {
        // Each string must be non-null; the array needs at least three entries here and four in
        // setData.
        boolean base1 = base[0].length() > 0 || "y".equalsIgnoreCase(base[0]);
        boolean base2 = base[1].length() > 0 || "y".equalsIgnoreCase(base[1]);
        boolean base3 = base[2].length() > 0 || "y".equalsIgnoreCase(base[2]);

        Drawable retDrawable = getResources().getDrawable(R.drawable.scoreboard_0);

        // All three bases are tested first, then the pairs, then the single bases, so every one of
        // the eight cases gets its own picture.
        if (base1 && base2 && base3) {
            retDrawable = getResources().getDrawable(R.drawable.scoreboard_123);
        } else if (base1 && base2) {
            retDrawable = getResources().getDrawable(R.drawable.scoreboard_12);
        } else if (base1 && base3) {
            retDrawable = getResources().getDrawable(R.drawable.scoreboard_13);
        } else if (base2 && base3) {
            retDrawable = getResources().getDrawable(R.drawable.scoreboard_23);
        } else if (base1) {
            retDrawable = getResources().getDrawable(R.drawable.scoreboard_1);
        } else if (base2) {
            retDrawable = getResources().getDrawable(R.drawable.scoreboard_2);
        } else if (base3) {
            retDrawable = getResources().getDrawable(R.drawable.scoreboard_3);
        }
        return retDrawable;
    }


    /**
     * The small picture for summary rows, returned as a resource id for Glide. Only "y", in any
     * case, counts as occupied, so a name string would read as empty.
     */
    public int getSimpleBaseImageId(String[] base) {
        boolean base1 = "y".equalsIgnoreCase(base[0]);
        boolean base2 = "y".equalsIgnoreCase(base[1]);
        boolean base3 = "y".equalsIgnoreCase(base[2]);

        int retDrawable = R.drawable.small_board_0;

        if (base1 && base2 && base3) {
            retDrawable = R.drawable.small_board_123;
        } else if (base1 && base2) {
            retDrawable = R.drawable.small_board_12;
        } else if (base1 && base3) {
            retDrawable = R.drawable.small_board_13;
        } else if (base2 && base3) {
            retDrawable = R.drawable.small_board_23;
        } else if (base1) {
            retDrawable = R.drawable.small_board_1;
        } else if (base2) {
            retDrawable = R.drawable.small_board_2;
        } else if (base3) {
            retDrawable = R.drawable.small_board_3;
        }
        return retDrawable;
    }

    /**
     * Starts a full reload of the current game. Flags that the last load set are cleared first, so
     * the summary and chat buttons stay off until setData sees new data.
     */
    public void getScoreBoardList() {

        tv_game_vote.setVisibility(View.GONE);

        // The values are joined without URL encoding, for example
        // league=kbo&year=<year>&gameId=<id>, so they must not contain '&' or '='.
        String param = "league=" + league + "&year=" + currentYear + "&gameId=" + gameId;

        NaverBean beanUrl = new NaverBean();
        beanUrl.setParams(param);

        // The score callback calls showFabBtn; until then these cleared flags make the summary and
        // chat buttons do nothing.
        existsSummary = false;
        existsChat = false;

        scoreBoardService.exec(beanUrl);
    }

    /**
     * Deletes one comment. Like the other starters below, it cancels any unfinished task, closes
     * the progress dialog, then hands the new task to ApplicationController with its arguments.
     */
    private void doDel(String commentSeq) {
        try {
            // A task is only cancelled while unfinished; a finished one is simply replaced.
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
            dismissPopup();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success DelAsyncTask clears the input box and reloads the first comment page.
        task = new DelAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{commentSeq});
    }

    /**
     * Posts the text box's contents as a cheering comment. The 3-character and 30-second checks
     * happen in the click listener before this is called.
     */
    private void doReg() {
        if (boardSeq == null || boardSeq.length() < 1) {
            Toast.makeText(getApplicationContext(), "응원이 불가능한 경기입니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
            dismissPopup();
        } catch (Exception e) {
            e.printStackTrace();
        }

        task = new ReqAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{boardSeq, String.valueOf(write_content.getText())});
    }

    /**
     * Loads one page of comments. An empty seq asks for the newest page and redraws the list; a
     * comment's sequence asks for the page after it, which CommentListAsyncTask appends.
     */
    public void getCommentList(String seq) {
        if (boardSeq == null || boardSeq.length() < 1) {
            return;
        }

        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissPopup();

        task = new CommentListAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{boardSeq, seq});
    }

    /**
     * Sends a review for the board: content, the recommend code, and the score already scaled to
     * 0–10 by the caller.
     */
    public void getGameReviewReg(String boardSeq, String content, String recommendCode, String score) {
        if (boardSeq == null || boardSeq.length() < 1) {
            return;
        }

        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissPopup();

        task = new GameReviewRegAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{boardSeq, content, recommendCode, score});
    }

    /**
     * Recommends a comment. mProgress is read directly; it already exists because onCreate handed
     * getmProgress() to the score service.
     */
    private void doRecommend(String seq) {
        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }

            // Closes a progress dialog left open by a cancelled task before the new one shows it
            // again.
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        task = new RecommendAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{seq});
    }

    private void doSttemnt(String seq) {
        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }

            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        task = new SttemntAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{seq});
    }

    /**
     * Loads the review, prediction and member-vote state for the game. The result also starts the
     * first comment load.
     */
    private void getGameInfo(String gameId, String boardSeq) {
        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }

            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // INVISIBLE keeps the box's space while the request runs; the result sets it back
        // according to option 3.
        ll_vote.setVisibility(View.INVISIBLE);

        task = new GameInfoAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{gameId, boardSeq});
    }

    /**
     * Sends the user's prediction; a missing vote id does nothing.
     */
    public void doGameVoteReg(String voteId, String voteComment, String voteAnswer) {
        if (voteId == null || voteId.length() < 1) {
            return;
        }

        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissPopup();

        task = new GameVoteRegAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{voteId, voteComment, voteAnswer});
    }

    /**
     * One ProgressDialog is created lazily and shared by the score service and every task here.
     */
    public ProgressDialog getmProgress() {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
        }
        return mProgress;
    }

    /**
     * Skips the dismiss while finishing and drops any error, so it is fine to call from cancelled
     * or late tasks.
     */
    public void dismissPopup() {
        try {
            if (!isFinishing() && getmProgress() != null && getmProgress().isShowing()) {
                getmProgress().dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recommends a comment. The return code follows the pattern used by every task here: "0"
     * success, "1" a UrlConnectException shown with the connection-error text, "2" any other
     * exception shown with its message. Success reloads the first comment page.
     */
    class RecommendAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

        private String[] params;

        /**
         * A cancelled task never reaches onPostExecute, so the dialog is closed here.
         */
        @Override
        protected void onCancelled() {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }

        /**
         * result is never null, because doInBackground always returns a ResultVO with a code set.
         */
        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            if ("1".equals(result.getReturnCode())) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                        .setMessage(getResources().getString(R.string.msg_error_connect)).show();
            } else if ("2".equals(result.getReturnCode())) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                        .setMessage(result.getReturnMsg()).show();
            } else {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Reloading from page one shows the new recommend count.
                super.onPostExecute(result);
                getCommentList("");
            }
        }

        @Override
        protected void onPreExecute() {
            // Cancelling the progress dialog cancels whatever task is current at that moment,
            // which may be a newer one than this.
            mProgress.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                        task.cancel(true);
                        task = null;
                    }
                }
            });
            mProgress.show();
            // The content is swapped for a translucent layout after show(), so the dialog shows no
            // spinner text.
            mProgress.setContentView(R.layout.translucent_background);
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. Catching both exception kinds means onPostExecute always gets
         * a code to branch on.
         */
        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> vo = new ResultVO<>();
            try {
                AguBoard service = new AguBoard();
                ResultEntryVO result = service.doCommentRecommend(params[0]);
                vo.setReturnObj(result);
                vo.setReturnCode("0");
            } catch (UrlConnectException e) {
                vo.setReturnCode("1");
                vo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                vo.setReturnCode("2");
                vo.setReturnMsg(e.getLocalizedMessage());
            }
            return vo;
        }
    }


    /**
     * Reports a comment; it uses the same return codes as recommending but does not reload the
     * list on success.
     */
    class SttemntAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

        private String[] params;

        @Override
        protected void onCancelled() {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }

        /**
         * Both error codes close the dialog and show an alert; success only closes the dialog.
         */
        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            if ("1".equals(result.getReturnCode())) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                        .setMessage(getResources().getString(R.string.msg_error_connect)).show();
            } else if ("2".equals(result.getReturnCode())) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                        .setMessage(result.getReturnMsg()).show();
            } else {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                super.onPostExecute(result);
            }
        }

        @Override
        protected void onPreExecute() {
            mProgress.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                        task.cancel(true);
                        task = null;
                    }
                }
            });
            mProgress.show();
            mProgress.setContentView(R.layout.translucent_background);
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> vo = new ResultVO<>();
            try {
                AguBoard service = new AguBoard();
                ResultEntryVO result = service.doCommentSttemnt(params[0]);
                vo.setReturnObj(result);
                vo.setReturnCode("0");
            } catch (UrlConnectException e) {
                vo.setReturnCode("1");
                vo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                vo.setReturnCode("2");
                vo.setReturnMsg(e.getLocalizedMessage());
            }
            return vo;
        }
    }


    /**
     * Deletes a comment; success clears the text box and reloads the first comment page.
     */
    class DelAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

        private String[] params;

        @Override
        protected void onCancelled() {
            dismissPopup();
        }

        /**
         * Errors during the code check are dropped, and the method carries on as if the delete had
         * worked.
         */
        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            try {
                if ("1".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect)).show();
                    return;
                } else if ("2".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(result.getReturnMsg()).show();
                    return;
                }
            } catch (Exception e) {
            }
            // The reload starts a new task, which replaces this one in the task field.
            dismissPopup();
            try {
                write_content.setText("");
                getCommentList("");
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            try {
                if (getmProgress() != null) {
                    getmProgress().setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                                task.cancel(true);
                                task = null;
                            }
                        }
                    });
                    getmProgress().show();
                    getmProgress().setContentView(R.layout.translucent_background);
                }
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> vo = new ResultVO<>();
            try {
                AguBoard service = new AguBoard();
                ResultEntryVO result = service.doGameCommentDelete(params[0]);
                vo.setReturnObj(result);
                vo.setReturnCode("0");
            } catch (UrlConnectException e) {
                vo.setReturnCode("1");
                vo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                vo.setReturnCode("2");
                vo.setReturnMsg(e.getLocalizedMessage());
            }
            return vo;
        }
    }


    /**
     * Posts a comment. Success clears the text box, reloads the first page and records the time
     * that the 30-second wait is measured from.
     */
    class ReqAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

        private String[] params;

        @Override
        protected void onCancelled() {
            dismissPopup();
        }

        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            try {
                if ("1".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect)).show();
                    return;
                } else if ("2".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(result.getReturnMsg()).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissPopup();
            try {
                write_content.setText("");
                getCommentList("");
                // Set only after a successful post, so failed posts do not start the wait.
                lastReqTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            try {
                if (!isFinishing() && getmProgress() != null) {
                    getmProgress().setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                                task.cancel(true);
                                task = null;
                            }
                        }
                    });
                    getmProgress().show();
                    getmProgress().setContentView(R.layout.translucent_background);
                }
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> vo = new ResultVO<>();
            try {
                AguBoard service = new AguBoard();
                ResultEntryVO result = service.doGameCommentWrite(params[0], String.valueOf(params[1]));
                vo.setReturnObj(result);
                vo.setReturnCode("0");
            } catch (UrlConnectException e) {
                vo.setReturnCode("1");
                vo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                vo.setReturnCode("2");
                vo.setReturnMsg(e.getLocalizedMessage());
            }
            return vo;
        }
    }


    /**
     * Sends a game review. Success shows the returned average on the rating bar and hides the
     * review button.
     */
    class GameReviewRegAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

        private String[] params;

        @Override
        protected void onCancelled() {
            dismissPopup();
        }

        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            try {
                if ("1".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect)).show();
                    return;
                } else if ("2".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(result.getReturnMsg()).show();
                    return;
                }
            } catch (Exception e) {
            }
            // Scores are on a 0–10 scale and are halved for the rating bar: 7 becomes 3.5 stars.
            // intValue drops any fraction before the halving.
            try {
                ReviewVO data = result.getReturnObj().getBody().getReview();
                // Integer score over float 2.0 gives a float, so odd scores keep their half star.
                btnGameReview.setRating(data.getScore().intValue() / (float) 2.0);
                btnGameReview.setVisibility(View.VISIBLE);
                tv_review_cnt.setText(data.getCnt() + "");
                tv_review_text.setVisibility(View.VISIBLE);
                tv_review_cnt.setVisibility(View.VISIBLE);
                btn_game_review.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dismissPopup();

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            try {
                if (getmProgress() != null) {
                    getmProgress().setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                                task.cancel(true);
                                task = null;
                            }
                        }
                    });
                    getmProgress().show();
                    getmProgress().setContentView(R.layout.translucent_background);
                }
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> vo = new ResultVO<>();
            try {
                AguBoard service = new AguBoard();
                ResultEntryVO result = service.doGameReview(params[0], params[1], params[2], params[3]);
                vo.setReturnObj(result);
                vo.setReturnCode("0");
            } catch (UrlConnectException e) {
                vo.setReturnCode("1");
                vo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                vo.setReturnCode("2");
                vo.setReturnMsg(e.getLocalizedMessage());
            }
            return vo;
        }
    }


    /**
     * Loads one page of comments. A first-page load replaces all rows, and a paged load appends
     * new rows under the existing ones. Each row's tap offers recommend or report on other users'
     * comments, or delete on the user's own.
     */
    class CommentListAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

        /**
         * Set from params[1] in doInBackground and read in onPostExecute to tell a first-page load
         * from a paged one; null becomes "".
         */
        private String commentSeq = null;

        @Override
        protected void onCancelled() {
            dismissPopup();
        }

        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            try {
                if ("1".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect)).show();
                    return;
                } else if ("2".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(result.getReturnMsg()).show();
                    return;
                }
            } catch (Exception e) {
            }

            // commentList ends up holding only this page, since earlier rows stay on screen only
            // as views.
            try {
                commentList.clear();
                ResultEntryVO returnObj = result.getReturnObj();
                if (returnObj == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
                    dismissPopup();
                    return;
                }
                List<CommentVO> list = returnObj.getBody().getComment_list();
                // Pages hold 20 comments. Fewer than 20 means no more pages, so the more button is
                // hidden; exactly 20 keeps it, even if the next page turns out empty.
                if (list == null || list.size() < 20) {
                    ll_comment.setVisibility(View.GONE);
                } else {
                    ll_comment.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < list.size(); i++) {
                    commentList.add(list.get(i));
                }

                commentDataListAdapter.notifyDataSetChanged();
                // An empty cursor means the first page, so old rows are removed before the new
                // ones are added.
                if (commentSeq == null || commentSeq.trim().length() < 1) {
                    commentListView.removeAllViews();
                    commentSeq = null;
                }
                // Adds a view for every comment in this page. In a paged load they land under the
                // rows already shown.
                for (int i = 0; i < commentList.size(); i++) {
                    final CommentVO rowVO = commentList.get(i);
                    final View tempView = commentDataListAdapter.getView(i, null, commentListView);
                    tempView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The row keeps its own comment: after "more", commentList holds only
                            // the newest page while the earlier rows stay on screen.
                            final CommentVO vo = rowVO;
                            try {
                                // A comment whose userKey matches this device, ignoring case,
                                // belongs to the user and gets only the delete menu; any other
                                // gets recommend and report, each behind a confirm dialog.
                                if (!MainTabActivity.DEVICE.equalsIgnoreCase(vo.getUserKey())) {
                                    final String[] list = {"추천", "신고"};
                                    new AlertDialog.Builder(ScoreBoardActivity.this).setItems(list,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == 0) {
                                                        try {
                                                            new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("추천하시겠습니까?").setPositiveButton("확인",
                                                                    new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                                            doRecommend(vo.getCommentSeq());
                                                                        }
                                                                    }
                                                            ).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }).show();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else if (which == 1) {
                                                        try {
                                                            new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("신고하시겠습니까?").setPositiveButton("확인",
                                                                    new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                                            doSttemnt(vo.getCommentSeq());
                                                                        }
                                                                    }
                                                            ).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                    try {
                                                                        dialog.dismiss();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }).show();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }
                                            }).show();
                                    return;
                                }
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "오류가 발생하였습니다." + vo.getCommentSeq() + " -> " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Reached only for the user's own comments, because the branch above
                            // returns.
                            final String[] list = {"삭제"};
                            try {
                                new AlertDialog.Builder(ScoreBoardActivity.this).setItems(list,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == 0) {
                                                    try {
                                                        new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("삭제하시겠습니까?").setPositiveButton("확인",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                                        doDel(vo.getCommentSeq());
                                                                    }
                                                                }
                                                        ).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }).show();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).show();
                            } catch (Exception e) {
                            }
                        }
                    });
                    commentListView.addView(tempView);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            dismissPopup();

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            try {
                if (getmProgress() != null) {
                    getmProgress().setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                                task.cancel(true);
                                task = null;
                            }
                        }
                    });
                    getmProgress().show();
                    getmProgress().setContentView(R.layout.translucent_background);
                }
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        /**
         * Uses the raw ResultVO type; the codes set here are the same as in the other tasks.
         */
        @Override
        protected ResultVO doInBackground(String... params) {
            ResultVO vo = new ResultVO();
            try {
                AguBoard service = new AguBoard();
                // Stored before the request so that onPostExecute sees the cursor this page was
                // fetched with.
                commentSeq = params[1];
                if (commentSeq == null) {
                    commentSeq = "";
                }

                ResultEntryVO result = service.getGameCommentList(params[0], commentSeq);
                vo.setReturnObj(result);
                vo.setReturnCode("0");
            } catch (UrlConnectException e) {
                vo.setReturnCode("1");
                vo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                vo.setReturnCode("2");
                vo.setReturnMsg(e.getLocalizedMessage());
            }
            return vo;
        }
    }


    /**
     * Applies game info. It restores the prediction box, starts the comment load, shows the review
     * rating only for status above 3, and then splits on status: 3 or above shows results and hit
     * counts; below 2 shows past voting and a vote button; status 2 shows the user's pick and past
     * voting.
     */
    class GameInfoAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

        private String[] params;

        @Override
        protected void onCancelled() {
            dismissPopup();
        }

        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            try {
                // Undoes the INVISIBLE set in getGameInfo, before the error checks, so the box
                // comes back even when the request failed.
                ll_vote.setVisibility(itemChecked[3] ? View.VISIBLE : View.GONE);
                if ("1".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect)).show();
                    return;
                } else if ("2".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(result.getReturnMsg()).show();
                    return;
                }
            } catch (Exception e) {
            }
            // Comments load only after game info returns. The new task replaces this one in the
            // shared field.
            try {
                getCommentList("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The rating is hidden first and shown again only for status above 3.
                btnGameReview.setVisibility(View.GONE);
                ReviewVO review = result.getReturnObj().getBody().getReview();
                // Status 4 is the one setData labels as finished; only then is the average review
                // score shown.
                if (gameBean.getStatusCode() > 3) {
                    btnGameReview.setRating(review.getScore().intValue() / (float) 2.0);
                    btnGameReview.setVisibility(View.VISIBLE);
                    tv_review_cnt.setText(review.getCnt() + "");
                    tv_review_text.setVisibility(View.VISIBLE);
                    tv_review_cnt.setVisibility(View.VISIBLE);
                } else {
                    tv_review_text.setVisibility(View.GONE);
                    tv_review_cnt.setVisibility(View.GONE);
                }

                // Captured once, so a tap on the prediction box opens the vote screen with the
                // data from this load; a null vote makes the tap do nothing.
                final GameVoteVO gameVoteVO = result.getReturnObj().getBody().getVote();
                ll_vote.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gameVoteVO == null) {
                            return;
                        }
                        Intent intent = new Intent(ScoreBoardActivity.this, GameVoteActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("gameVoteVO", gameVoteVO);
                        startActivity(intent);
                    }
                });

                // The member's own prediction, or null when the user has not voted.
                final GameVoteMemberVO vote_member = result.getReturnObj().getBody().getVote_member();
                // Status 3 and above is covered here. The review button appears only when the
                // review has no createId, meaning this user has not reviewed yet.
                if (gameBean.getStatusCode() >= 3) {

                    // The old listener and visibility are cleared first, so a reload with an
                    // existing review leaves no stale button behind.
                    btn_game_review.setOnClickListener(null);
                    btn_game_review.setVisibility(View.GONE);

                    // 경기평가를 등록하지 않은 경우에만 평가 버튼을 보인다
                    if (review.getCreateId() == null || review.getCreateId().trim().length() < 1) {
                        btn_game_review.setVisibility(View.VISIBLE);
                        btn_game_review.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
                                    View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rating_inflater, null);
                                    final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                                    final EditText comment = (EditText) view.findViewById(R.id.commentEditText);
                                    builder.setTitle("경기평가");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            final Float score = ratingBar.getRating() * (float) 2.0;
                                            confirmDialog(ScoreBoardActivity.this, "경기평가", "경기평가를 등록하시겠습니까?", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        getGameReviewReg(boardSeq, comment.getText().toString(), "0001", score.intValue() + "");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.setView(view);
                                    // The dialog is built but shown only while option 3 is on, so
                                    // turning the prediction box off in settings also blocks
                                    // reviewing.
                                    if (itemChecked == null || itemChecked.length <= 3 || !itemChecked[3]) {
                                        return;
                                    }
                                    builder.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    try {
                        if (gameBean.getStatusCode() < 3
                                && !"y".equalsIgnoreCase(gameBean.getCancel())
                                && gameBean.getaScore() <= 0
                                && gameBean.gethScore() <= 0) {

                            btn_game_vote.setVisibility(View.VISIBLE);
                        } else {
                            btn_game_vote.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // "무승부" means a draw. Result draw and pick draw gives " 적중!". A draw pick
                    // against a team result gives " 적중실패...". A team pick gives " 승 적중!!" when it
                    // matches the result and " 패 적중실패..." when it does not. With no result yet,
                    // the pick is shown as a forecast.
                    if (vote_member != null) {
                        tv_game_vote.setVisibility(View.VISIBLE);
                        if (result.getReturnObj().getBody().getVote_result() != null) {
                            // answer1 holds the winning answer; a draw is written as "무승부", so a
                            // null result2 would throw and skip the rest of this block.
                            String result2 = result.getReturnObj().getBody().getVote_result().getAnswer1();
                            // 만약 결과와 응원한 이가 일치하면 적중을 표시한다.
                            if ("무승부".equalsIgnoreCase(result2) && result2.equalsIgnoreCase(vote_member.getAnswer1())) {
                                tv_game_vote.setText(vote_member.getAnswer1() + " 적중!");
                            } else if ("무승부".equalsIgnoreCase(vote_member.getAnswer1())) {
                                tv_game_vote.setText(vote_member.getAnswer1() + " " + (!result2.equalsIgnoreCase(vote_member.getAnswer1()) ? " 적중실패..." : " 적중!"));
                            } else {
                                tv_game_vote.setText(vote_member.getAnswer1() + " " + (result2.equalsIgnoreCase(vote_member.getAnswer1()) ? " 승 적중!!" : " 패 적중실패..."));
                            }

                        } else {
                            tv_game_vote.setText(vote_member.getAnswer1() + " 승리 예상!");
                        }

                    }

                    // Only the first answer line is shown after the game; the other two are filled
                    // in but hidden.
                    GameVoteResultVO voteResultVO = result.getReturnObj().getBody().getVote_result();
                    if (voteResultVO != null) {
                        // The hit count over the total sizes the bar, plus 0.1: 30 hits of 120
                        // gives 0.35. A zero total counts as 1.
                        float total = Math.max(voteResultVO.getCnt(), 1);
                        String answer1 = voteResultVO.getAnswer1();
                        if (!"무승부".equalsIgnoreCase(voteResultVO.getAnswer1())) {
                            answer1 += " 승!";
                        }
                        tv_question1.setText(answer1 + "!! 적중 :  " + voteResultVO.getHitCnt1() + "명");
                        tv_question2.setText(voteResultVO.getQuestion2() + "(" + voteResultVO.getHitCnt2() + ")");
                        tv_question3.setText(voteResultVO.getQuestion3() + "(" + voteResultVO.getHitCnt3() + ")");

                        tv_question1.setVisibility(View.VISIBLE);
                        tv_question2.setVisibility(View.GONE);
                        tv_question3.setVisibility(View.GONE);

                        ((LinearLayout.LayoutParams) tv_question1.getLayoutParams()).weight = voteResultVO.getHitCnt1() / total + 0.1f;
                        ((LinearLayout.LayoutParams) tv_question2.getLayoutParams()).weight = voteResultVO.getHitCnt2() / total + 0.1f;
                        ((LinearLayout.LayoutParams) tv_question3.getLayoutParams()).weight = voteResultVO.getHitCnt3() / total + 0.1f;
                    } else {
                        tv_question1.setVisibility(View.GONE);
                        tv_question2.setVisibility(View.GONE);
                        tv_question3.setVisibility(View.GONE);
                    }
                }
                // 아직 시작전일때
                else if (gameBean.getStatusCode() < 2) {
                    // Before the game starts, a user who has voted sees the pick instead of the
                    // vote button; a cancelled game shows neither.
                    if (vote_member != null
                            && !"y".equalsIgnoreCase(gameBean.getCancel())) {
                        btn_game_vote.setVisibility(View.GONE);
                        tv_game_vote.setVisibility(View.VISIBLE);
                        if ("무승부".equalsIgnoreCase(vote_member.getAnswer1())) {
                            tv_game_vote.setText(vote_member.getAnswer1() + " 예상");
                        } else {
                            tv_game_vote.setText(vote_member.getAnswer1() + " 승리 예상!");
                        }
                    }
                    // Shows all three past-vote bars. A missing vote_prev throws and the exception
                    // is dropped, leaving the bars with whatever text they had.
                    try {
                        tv_question1.setVisibility(View.VISIBLE);
                        tv_question2.setVisibility(View.VISIBLE);
                        tv_question3.setVisibility(View.VISIBLE);
                        GameVoteMemberVO vote_prev = result.getReturnObj().getBody().getVote_prev();
                        // total is a float so each count divided by it is a fraction, and 0.1 is
                        // added so a zero-count option keeps some width. Counts 60/30/10 out of
                        // 100 give weights 0.7, 0.4 and 0.2. With no votes yet total counts as 1,
                        // as 0/0 would make every weight NaN and every option zero wide.
                        float total = Math.max(vote_prev.getCnt(), 1);
                        tv_question1.setText(vote_prev.getQuestion1() + "(" + vote_prev.getQuestionCnt1() + ")");
                        tv_question2.setText(vote_prev.getQuestion2() + "(" + vote_prev.getQuestionCnt2() + ")");
                        tv_question3.setText(vote_prev.getQuestion3() + "(" + vote_prev.getQuestionCnt3() + ")");
                        ((LinearLayout.LayoutParams) tv_question1.getLayoutParams()).weight = vote_prev.getQuestionCnt1() / total + 0.1f;
                        ((LinearLayout.LayoutParams) tv_question2.getLayoutParams()).weight = vote_prev.getQuestionCnt2() / total + 0.1f;
                        ((LinearLayout.LayoutParams) tv_question3.getLayoutParams()).weight = vote_prev.getQuestionCnt3() / total + 0.1f;
                        tv_question1.getParent().requestLayout();
                    } catch (Exception e) {
                    }

                    // The vote button appears only when the user has not voted and a vote with an
                    // id exists; a previous listener is removed before the new one is attached.
                    if (vote_member == null
                            && gameVoteVO != null
                            && gameVoteVO.getVoteId() != null) {
                        btn_game_vote.setVisibility(View.VISIBLE);
                        btn_game_vote.setOnClickListener(null);
                        btn_game_vote.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
                                    View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_vote_popup_inflater, null);
                                    TextView tv_team_name1 = (TextView) view.findViewById(R.id.tv_team_name1);
                                    TextView tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
                                    TextView tv_team_name2 = (TextView) view.findViewById(R.id.tv_team_name2);
                                    TextView tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
                                    final RadioGroup rg1 = (RadioGroup) view.findViewById(R.id.rg1);
                                    final RadioButton rb1 = (RadioButton) view.findViewById(R.id.rb1);
                                    final RadioButton rb2 = (RadioButton) view.findViewById(R.id.rb2);
                                    final RadioButton rb3 = (RadioButton) view.findViewById(R.id.rb3);
                                    final EditText comment = (EditText) view.findViewById(R.id.commentEditText);

                                    tv_team_name1.setText(gameBean.getAwayTeamName());
                                    tv_text1.setText(gameBean.getCurrentPitcherAway());
                                    tv_team_name2.setText(gameBean.getHomeTeamName());
                                    tv_text2.setText(gameBean.getCurrentPitcherHome());

                                    rb1.setText(gameVoteVO.getQuestion1());
                                    rb2.setText(gameVoteVO.getQuestion2());
                                    rb3.setText(gameVoteVO.getQuestion3());
                                    rb1.setTag(gameVoteVO.getQuestion1() + "");
                                    rb2.setTag(gameVoteVO.getQuestion2() + "");
                                    rb3.setTag(gameVoteVO.getQuestion3() + "");
                                    builder.setTitle("경기예측");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The checked id is read when the first dialog is
                                            // confirmed, because the second confirm dialog no
                                            // longer has the radio group in view.
                                            final int checkedRadioButtonId = rg1.getCheckedRadioButtonId();
                                            confirmDialog(ScoreBoardActivity.this, "경기예측", "경기예측을 등록하시겠습니까?", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // The vote sent is the tag, which holds the answer
                                                        // text; no selection leaves it empty, shows a toast
                                                        // and sends nothing.
                                                        String vote = "";
                                                        if (checkedRadioButtonId == rb1.getId()) {
                                                            vote = rb1.getTag().toString();
                                                        } else if (checkedRadioButtonId == rb2.getId()) {
                                                            vote = rb2.getTag().toString();
                                                        } else if (checkedRadioButtonId == rb3.getId()) {
                                                            vote = rb3.getTag().toString();
                                                        }
                                                        if (vote == null || vote.trim().length() < 1) {
                                                            Toast.makeText(getApplicationContext(), "선택된 팀이 없습니다.", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            doGameVoteReg(gameVoteVO.getVoteId(), comment.getText().toString(), vote);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.setView(view);
                                    if (itemChecked == null || itemChecked.length <= 3 || !itemChecked[3]) {
                                        return;
                                    }
                                    builder.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                else {
                    // Status exactly 2: the user's pick is shown, and the past-vote bars appear
                    // when vote_prev is present.
                    if (vote_member != null
                            && !"y".equalsIgnoreCase(gameBean.getCancel())) {
                        btn_game_vote.setVisibility(View.GONE);
                        tv_game_vote.setVisibility(View.VISIBLE);
                        if ("무승부".equalsIgnoreCase(vote_member.getAnswer1())) {
                            tv_game_vote.setText(vote_member.getAnswer1() + " 예상!");
                        } else {
                            tv_game_vote.setText(vote_member.getAnswer1() + " 승리 예상!");
                        }
                    }
                    tv_question1.setVisibility(View.VISIBLE);
                    tv_question2.setVisibility(View.VISIBLE);
                    tv_question3.setVisibility(View.VISIBLE);
                    // Unlike the branch before the game starts, this one checks for null and asks
                    // for a relayout itself.
                    GameVoteMemberVO vote_prev = result.getReturnObj().getBody().getVote_prev();
                    if (vote_prev != null) {
                        float total = Math.max(vote_prev.getCnt(), 1);
                        tv_question1.setText(vote_prev.getQuestion1() + "(" + vote_prev.getQuestionCnt1() + ")");
                        tv_question2.setText(vote_prev.getQuestion2() + "(" + vote_prev.getQuestionCnt2() + ")");
                        tv_question3.setText(vote_prev.getQuestion3() + "(" + vote_prev.getQuestionCnt3() + ")");
                        ((LinearLayout.LayoutParams) tv_question1.getLayoutParams()).weight = vote_prev.getQuestionCnt1() / total + 0.1f;
                        ((LinearLayout.LayoutParams) tv_question2.getLayoutParams()).weight = vote_prev.getQuestionCnt2() / total + 0.1f;
                        ((LinearLayout.LayoutParams) tv_question3.getLayoutParams()).weight = vote_prev.getQuestionCnt3() / total + 0.1f;
                        tv_question1.getParent().requestLayout();
                    }
                }
            } catch (Exception e) {
            }

            // Reached on success and after any error inside the block above, which is dropped.
            dismissPopup();

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            try {
                if (getmProgress() != null) {
                    getmProgress().setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                                task.cancel(true);
                                task = null;
                            }
                        }
                    });
                    getmProgress().show();
                    getmProgress().setContentView(R.layout.translucent_background);
                }
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> vo = new ResultVO<>();
            try {
                AguBoard service = new AguBoard();
                ResultEntryVO result = service.getGameInfo(params[0], params[1]);
                vo.setReturnObj(result);
                vo.setReturnCode("0");
            } catch (UrlConnectException e) {
                vo.setReturnCode("1");
                vo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                vo.setReturnCode("2");
                vo.setReturnMsg(e.getLocalizedMessage());
            }
            return vo;
        }
    }


    /**
     * Sends a prediction. A transport or general error shows an alert. A server code "9999" inside
     * the returned entry shows the server's message. Otherwise the game info is reloaded so the
     * new pick and counts appear.
     */
    class GameVoteRegAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

        private String[] params;

        @Override
        protected void onCancelled() {
            dismissPopup();
        }

        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            try {
                if ("1".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect))
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    return;
                } else if ("2".equals(result.getReturnCode())) {
                    dismissPopup();
                    new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                            .setMessage(result.getReturnMsg())
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    return;
                }
            } catch (Exception e) {
            }

            // On the success path getReturnObj is set, so its own return code is the server's
            // verdict on the vote.
            if ("9999".equals(result.getReturnObj().getReturnCode())) {
                dismissPopup();
                new AlertDialog.Builder(ScoreBoardActivity.this).setTitle("오류가 발생하였습니다.")
                        .setMessage(result.getReturnObj().getReturnMsg())
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                return;
            }

            // The reload runs through getGameInfo, which also reloads comments once it returns.
            try {
                getGameInfo(gameId, boardSeq);
            } catch (Exception e) {
            }

            dismissPopup();

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            try {
                if (getmProgress() != null) {
                    getmProgress().setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                                task.cancel(true);
                                task = null;
                            }
                        }
                    });
                    getmProgress().show();
                    getmProgress().setContentView(R.layout.translucent_background);
                }
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> vo = new ResultVO<>();
            try {
                AguBoard service = new AguBoard();
                ResultEntryVO result = service.doGameVote(params[0], params[1], new String[]{params[2]});
                vo.setReturnObj(result);
                vo.setReturnCode("0");
            } catch (UrlConnectException e) {
                vo.setReturnCode("1");
                vo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                vo.setReturnCode("2");
                vo.setReturnMsg(e.getLocalizedMessage());
            }
            return vo;
        }
    }

    /**
     * Shown or hidden by GameInfoAsyncTask according to game status and whether the user has voted
     * or reviewed.
     */
    private Button btn_game_review;
    private Button btn_game_vote;
    private StickyScrollView summaryScrollView;
    private FloatingActionsMenu fam;
    /**
     * Time of the last successful post in milliseconds; it stays 0 until then, which switches the
     * 30-second wait off.
     */
    private long lastReqTime;
    private NestedScrollView mainScrollView;

    /**
     * Cleared by getScoreBoardList and set by setData; the summary and chat buttons and the back
     * key read them.
     */
    boolean existsSummary = false;
    boolean existsChat = false;

    /**
     * The same list the comment adapter was built with; it holds only the most recently loaded
     * page.
     */
    private List<CommentVO> commentList = new ArrayList<CommentVO>();
    private Button btn_comment_more;

    /**
     * Builds comment rows from commentList. The activity adds them to a LinearLayout itself,
     * calling getView with a null convertView each time.
     */
    class CommentDataListAdapter extends ArrayAdapter<CommentVO> {

        private List<CommentVO> mDataList;
        LayoutInflater inflater;
        /**
         * Today's date, made once when the adapter is built, used to show only the time for
         * today's comments.
         */
        String today = "";

        public CommentDataListAdapter(Context context, int resource, List<CommentVO> objects) {
            super(context, resource, objects);
            mDataList = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Calendar c = Calendar.getInstance();
            // Formats as a four-digit year, then a two-digit month and day joined by hyphens,
            // which is the form compared with the first ten characters of createDate.
            today = String.format("%1$tY-%1$tm-%1$td", c);
        }

        public List<CommentVO> getmDataList() {
            return mDataList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            try {
                //일반 속성
                if (convertView == null) {
                    // A new row inflates the layout against the parent without attaching it, and
                    // keeps the found views in a holder on the tag.
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.cm_comment_list_inflater, parent, false);
                    holder.tv1 = (TextView) convertView.findViewById(R.id.commnet_content);
                    holder.tv2 = (TextView) convertView.findViewById(R.id.comment_date);
                    holder.tv3 = (TextView) convertView.findViewById(R.id.nick_name_tv);
                    holder.tv5 = (TextView) convertView.findViewById(R.id.tv_recommend_cnt);
                    holder.iv1 = (ImageView) convertView.findViewById(R.id.board_iv);
                    holder.image_ll = (LinearLayout) convertView.findViewById(R.id.image_ll);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Forces the black theme for every row, overriding the theme chosen in onCreate
                // before the colours below are read.
                Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                convertView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
                holder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.tv2.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.tv3.setTextColor(Constants.ThemeColor.getListItemFont());
                // A position past the list returns the styled row with no comment text.
                if (mDataList.size() <= position) {
                    return convertView;
                }

                CommentVO vo = mDataList.get(position);
                if (vo == null) {
                    return convertView;
                }

                //위젯 속성값 설정
                try {
                    // The user's own comments, matched on the device key, get a separate
                    // background.
                    if (MainTabActivity.DEVICE.equalsIgnoreCase(vo.getUserKey())) {
                        convertView.setBackgroundResource(Constants.ThemeColor.getMyListItemBoxId());
                    }
                } catch (Exception e) {
                }
                {
                    holder.tv1.setText(vo.getContents());
                    // A createDate longer than 16 characters is split: the first ten are the date,
                    // and characters 10 to 16 the time. "YYYY-MM-DD HH:MM:SS" gives " HH:MM", with
                    // a leading space, for today and the date for any other day.
                    if (vo.getCreateDate() != null && vo.getCreateDate().length() > 16) {
                        String dateStr = vo.getCreateDate().substring(0, 10);
                        String timeStr = vo.getCreateDate().substring(10, 16);
                        if (today.equals(dateStr)) {
                            holder.tv2.setText(timeStr);
                        } else {
                            holder.tv2.setText(dateStr);
                        }
                    } else {
                        // Shorter dates are shown as they are; a null date prints as "null".
                        holder.tv2.setText("" + vo.getCreateDate());
                    }
                    holder.tv3.setText("" + vo.getCreateName());

                    holder.tv5.setText(vo.getRecommendCnt() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Holds a row's views so a reused row need not look them up again; tv4 is never assigned.
         */
        class ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            LinearLayout image_ll;
            ImageView iv1;
        }
    }
}
