/*
 * Shows a pre-game comparison screen for one game. It loads the game's preview record from a
 * remote service, fills the header with team names, logos, date, stadium and outside links, and
 * passes the record to five tab fragments through FragmentManager results. Once the record
 * arrives, it fetches the game's prediction poll: the poll's tallies size three bars, and its
 * question texts feed a voting dialog. Submitting a vote runs a second background task and then
 * reloads the poll. The weather label queries a weather feed for the stadium, and the share button
 * builds a KakaoTalk link message. The preview record, the poll data and one progress dialog are
 * shared across these paths, and a single task field holds whichever poll task is running, so
 * starting one cancels the other.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;

import java.net.URLDecoder;
import java.util.List;

import wan.app.kbo.ui.PrevItemBatterFragment;
import wan.app.kbo.ui.PrevItemBullpenFragment;
import wan.app.kbo.ui.PrevItemGameCommentFragment;
import wan.app.kbo.ui.PrevItemStartPitcherFragmentNew;
import wan.app.kbo.ui.PrevItemVsTeamFragmentNew;
import wan.app.market.model.GameVoteMemberVO;
import wan.app.market.model.GameVoteVO;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NaverBean;
import wan.app.market.model.PrevBean;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.model.WeatherBean;
import wan.app.market.url.service.impl.NaverPrevDataServiceImpl;
import wan.app.market.url.service.impl.WeatherServiceImpl;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.UrlConnectException;

public class PreviewGameActivityNew extends BaseSherlockActionBar {

    SectionsPagerAdapter sectionsPagerAdapter;

    ViewPager viewPager;

    TabLayout tabs;

    private ImageView homeImageView, awayImageView;

    private TextView
            home_team_name, away_team_name,
            tv_vote;

    private TextView etcInfo;

    /**
     * Loader for the preview record. Its resultPostExecute, defined in onCreate, fills the header,
     * attaches every click handler and starts the poll fetch.
     */
    private NaverPrevDataServiceImpl prevService;

    /**
     * Weather lookup. Its request path is rebuilt on each click of the weather label from the
     * stadium's zone code.
     */
    private WeatherServiceImpl weatherService;

    private TextView tvWeather;

    /**
     * Query values taken from the launching intent. league falls back to "kbo", while a null
     * gameYear or gameId makes onInit close the screen.
     */
    private String league, gameYear, gameId;

    private Button btnKakao;

    /**
     * Latest preview record, null until the first load succeeds. It is read by the fragment "init"
     * reply, by getGameVote and by setPrevBean.
     */
    private PrevBean prevBean;

    private RadioButton naverLink, daumLink;

    public static final String REQUEST_MENU_OPEN = "fragment_menu_open";

    /**
     * Created lazily by getmProgress and shared by both services and both poll tasks, so only one
     * loading dialog exists on this screen.
     */
    private ProgressDialog mProgress;

    /**
     * Creates the dialog on first use and returns the same instance after that. Both services
     * receive it when they are constructed, and both poll tasks and dismissPopup reach it through
     * here.
     */
    public ProgressDialog getmProgress() {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
        }

        return mProgress;
    }

    /**
     * Maps a league team code to its display name, ignoring case, so "ss" and "SS" give the same
     * result. Any code that is not listed, including null, is returned unchanged, because
     * equalsIgnoreCase is false for null.
     */
    public static String getTeamNameByTeamCode(String teamCode) {
        String result = teamCode;

        if ("SK".equalsIgnoreCase(teamCode)) {
            result = "SSG";
        } else if ("LT".equalsIgnoreCase(teamCode)) {
            result = "롯데";
        } else if ("OB".equalsIgnoreCase(teamCode)) {
            result = "두산";
        } else if ("HT".equalsIgnoreCase(teamCode)) {
            result = "KIA";
        } else if ("HH".equalsIgnoreCase(teamCode)) {
            result = "한화";
        } else if ("LG".equalsIgnoreCase(teamCode)) {
            result = "LG";
        } else if ("SS".equalsIgnoreCase(teamCode)) {
            result = "삼성";
        } else if ("WO".equalsIgnoreCase(teamCode)) {
            result = "키움";
        } else if ("kt".equalsIgnoreCase(teamCode)) {
            result = "KT";
        }

        return result;
    }

    /**
     * Works like getTeamNameByTeamCode but for two-letter country codes: the match ignores case,
     * and unknown or null codes come back as given.
     */
    public static String getTeamNameWbcByTeamCode(String teamCode) {
        String result = teamCode;

        if ("au".equalsIgnoreCase(teamCode)) {
            result = "호주";
        } else if ("br".equalsIgnoreCase(teamCode)) {
            result = "브라질";
        } else if ("ca".equalsIgnoreCase(teamCode)) {
            result = "캐나다";
        } else if ("cn".equalsIgnoreCase(teamCode)) {
            result = "중국";
        } else if ("cu".equalsIgnoreCase(teamCode)) {
            result = "쿠바";
        } else if ("do".equalsIgnoreCase(teamCode)) {
            result = "도미니카";
        } else if ("es".equalsIgnoreCase(teamCode)) {
            result = "스페인";
        } else if ("il".equalsIgnoreCase(teamCode)) {
            result = "이스라엘";
        } else if ("it".equalsIgnoreCase(teamCode)) {
            result = "이탈리아";
        } else if ("jp".equalsIgnoreCase(teamCode)) {
            result = "일본";
        } else if ("kr".equalsIgnoreCase(teamCode)) {
            result = "대한민국";
        } else if ("mx".equalsIgnoreCase(teamCode)) {
            result = "멕시코";
        } else if ("nl".equalsIgnoreCase(teamCode)) {
            result = "네덜란드";
        } else if ("pr".equalsIgnoreCase(teamCode)) {
            result = "푸에르토리코";
        } else if ("tw".equalsIgnoreCase(teamCode)) {
            result = "대만";
        } else if ("us".equalsIgnoreCase(teamCode)) {
            result = "미국";
        } else if ("ve".equalsIgnoreCase(teamCode)) {
            result = "베네수엘라";
        }

        return result;
    }

    /**
     * Labels for the three poll bars. GameVoteInfoAsyncTask sets their text and their LinearLayout
     * weights from the previous tallies.
     */
    private TextView tv_question1, tv_question2, tv_question3;

    /**
     * Current poll, set only by GameVoteInfoAsyncTask. While it is null, ll_vote ignores clicks
     * and tv_vote shows a wait message.
     */
    private GameVoteVO gameVoteVO;

    /**
     * The user's earlier vote, if any. The vote dialog uses it to preselect the answer that was
     * already given.
     */
    private GameVoteMemberVO vote_member;

    /**
     * Container of the poll bars. A click opens the separate voting screen once the poll has
     * loaded.
     */
    private LinearLayout ll_vote;

    ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Builds the views, registers the fragment and activity result hooks, creates both network
     * services with their result handlers, and then starts the first load through onInit. The
     * services must exist before onInit runs, because onInit calls prevService.exec directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that views inflated
        // afterwards take their styling from it. The no-action-bar theme leaves room for the
        // toolbar installed below.
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.prev_main);

        sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    if (prevBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("prevBean", prevBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tabs = findViewById(R.id.tabs);
        // Tab labels come from the adapter's getPageTitle, so TAB_TITLES supplies the text of each
        // tab in pager order.
        tabs.setupWithViewPager(viewPager);

        // Activity result launchers must be registered while the activity is being created, before
        // it reaches STARTED. The callback here ignores the result.
        activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                }
            }
        );

        // Pull path for the preview record. A fragment sends an "init" result whose "view" entry
        // names it, and the activity replies on "send_prevBean_" plus that name. This serves
        // fragments that ask after setPrevBean has already pushed. Nothing is sent while prevBean
        // is still null, so a fragment that asks before the load finishes depends on the push from
        // setPrevBean.
        getSupportFragmentManager().setFragmentResultListener("init", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                try {
                    if (prevBean != null && bundle != null && bundle.containsKey("view")) {
                        Bundle _bundle = new Bundle();
                        _bundle.putSerializable("prevBean", prevBean);
                        // If "view" is "PrevItemBatterFragment", the reply goes to
                        // "send_prevBean_PrevItemBatterFragment", which is the same key
                        // setPrevBean builds from that class's simple name.
                        getSupportFragmentManager().setFragmentResult(
                                "send_prevBean_" + bundle.getString("view"),
                                _bundle
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 하단 링크
        naverLink = (RadioButton) findViewById(R.id.naverLink);
        daumLink = (RadioButton) findViewById(R.id.daumLink);

        btnKakao = (Button) findViewById(R.id.btnKakao);
        // The share button starts hidden. Its click handler is attached only once a preview record
        // has loaded.
        btnKakao.setVisibility(View.GONE);
        tvWeather = (TextView) findViewById(R.id.tvWeather);

        tv_vote = (TextView) findViewById(R.id.tv_vote);
        away_team_name = (TextView) findViewById(R.id.away_team_name);
        home_team_name = (TextView) findViewById(R.id.home_team_name);
        etcInfo = (TextView) findViewById(R.id.etcInfo);
        awayImageView = (ImageView) findViewById(R.id.awayImageView);
        homeImageView = (ImageView) findViewById(R.id.homeImageView);

        ll_vote = (LinearLayout) findViewById(R.id.ll_vote);
        // Opens the separate voting screen with the current poll. Clicks before the poll info
        // arrives do nothing, because gameVoteVO is set only by GameVoteInfoAsyncTask.
        ll_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gameVoteVO == null) {
                    return;
                }

                Intent intent = new Intent(PreviewGameActivityNew.this, GameVoteActivity.class);
                // If a GameVoteActivity is already in the task, CLEAR_TOP removes it and
                // everything above it before the new launch, so copies do not pile up on the back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("gameVoteVO", gameVoteVO);

                startActivity(intent);
            }
        });

        tv_question1 = (TextView) findViewById(R.id.tv_question1);
        tv_question2 = (TextView) findViewById(R.id.tv_question2);
        tv_question3 = (TextView) findViewById(R.id.tv_question3);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar-backed bar here only because setSupportActionBar
        // ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("전력비교");

        // 필요한 파라미터 가져오기 및 체크
        league = getIntent().getStringExtra("league");

        // A missing or blank league falls back to "kbo". onInit sends this value as the league
        // parameter, and the logo choice later compares the record's own league name, not this
        // field.
        if (league == null || league.trim().length() < 1) {
            league = "kbo";
        }

        // These two values have no default. If either is null, onInit finishes the activity
        // instead of loading.
        gameYear = getIntent().getStringExtra("gameYear");
        gameId = getIntent().getStringExtra("gameId");

        // Anonymous subclass whose resultPostExecute receives the parsed list after each load and
        // drives the rest of the screen. An empty or null list returns early, leaving the header,
        // links and handlers from any earlier load in place.
        prevService =
                new NaverPrevDataServiceImpl(this, getmProgress()) {

                    @Override
                    protected void resultPostExecute(ResultVO<List<IUrlUseBean>> returnVo) throws Exception {
                        List<IUrlUseBean> prevList = returnVo.getReturnList();

                        if (prevList == null || prevList.size() < 1) {
                            return;
                        }

                        // The first element is taken as the preview record. This local shadows the
                        // field, and every listener set up below captures it, so each set of
                        // listeners works on the record from the load that created it. A refresh
                        // replaces them with new ones.
                        PrevBean prevBean = (PrevBean) prevList.get(0);

                        // setPrevBean must run before getGameVote, because getGameVote returns at
                        // once while the field is still null. setPrevBean also pushes the record
                        // to the tab fragments.
                        setPrevBean(prevBean);

                        // The poll is fetched only when the record carries a vote id. Otherwise
                        // gameVoteVO stays null and both vote entry points stay inactive.
                        if (prevBean != null && prevBean.getVoteId() != null) {
                            getGameVote();
                        }

                        // Each link button is shown only when its address is non-blank. The click
                        // listener captures the address and offers a chooser to pick the app that
                        // opens it, and any failure to start it is swallowed.
                        String linkUrlNaver = prevBean.getLinkUrlNaver();
                        String linkUrlDaum = prevBean.getLinkUrlDaum();

                        // 네이버가 있는 경우
                        if (linkUrlNaver != null && linkUrlNaver.trim().length() > 0) {
                            naverLink.setVisibility(View.VISIBLE);
                            naverLink.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlNaver));
                                        startActivity(Intent.createChooser(intent, "경기링크"));
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            naverLink.setVisibility(View.GONE);
                        }

                        // 다음이 있는 경우
                        if (linkUrlDaum != null && linkUrlDaum.trim().length() > 0) {
                            daumLink.setVisibility(View.VISIBLE);

                            daumLink.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlDaum));
                                        startActivity(Intent.createChooser(intent, "경기링크"));
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            daumLink.setVisibility(View.GONE);
                        }

                        // Voting dialog. The three radio buttons show the poll's question texts
                        // and carry the same texts as tags, and the tag of the chosen button is
                        // what gets submitted as the answer.
                        tv_vote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (gameVoteVO == null) {
                                        Toast.makeText(getApplicationContext(), "아직은 진행할 수 없습니다. 잠시만 기다려주세요.", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(PreviewGameActivityNew.this);

                                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                                    // Inflated with no parent because the dialog receives the view
                                    // through setView later. Layout params declared on the XML
                                    // root are therefore not applied.
                                    View v = inflater.inflate(R.layout.game_vote_popup_inflater, null);

                                    final TextView tv_team_name1 = (TextView) v.findViewById(R.id.tv_team_name1);
                                    final TextView tv_text1 = (TextView) v.findViewById(R.id.tv_text1);
                                    final TextView tv_team_name2 = (TextView) v.findViewById(R.id.tv_team_name2);
                                    final TextView tv_text2 = (TextView) v.findViewById(R.id.tv_text2);

                                    final RadioGroup rg1 = (RadioGroup) v.findViewById(R.id.rg1);
                                    final RadioButton rb1 = (RadioButton) v.findViewById(R.id.rb1);
                                    final RadioButton rb2 = (RadioButton) v.findViewById(R.id.rb2);
                                    final RadioButton rb3 = (RadioButton) v.findViewById(R.id.rb3);

                                    final EditText comment = (EditText) v.findViewById(R.id.commentEditText);

                                    // Each side shows the short team name with the longer name
                                    // under it, away team first, matching the order of the share
                                    // message.
                                    tv_team_name1.setText(prevBean.getAwName());
                                    tv_text1.setText(prevBean.getAway_name());
                                    tv_team_name2.setText(prevBean.getHmName());
                                    tv_text2.setText(prevBean.getHome_name());

                                    rb1.setText(gameVoteVO.getQuestion1());
                                    rb2.setText(gameVoteVO.getQuestion2());
                                    rb3.setText(gameVoteVO.getQuestion3());

                                    rb1.setTag("" + gameVoteVO.getQuestion1());
                                    rb2.setTag("" + gameVoteVO.getQuestion2());
                                    rb3.setTag("" + gameVoteVO.getQuestion3());

                                    //이미 투표를 누른 경우
                                    if (vote_member != null && vote_member.getAnswer1() != null) {
                                        // Preselection for a user who has already voted: the
                                        // stored answer is compared with each button's text, and
                                        // the matching button is checked while the others are
                                        // cleared. If nothing matches, no button is checked.
                                        if (rb1.getText().toString().equals(vote_member.getAnswer1())) {
                                            rb1.setChecked(true);
                                            rb2.setChecked(false);
                                            rb3.setChecked(false);
                                        }

                                        if (rb2.getText().toString().equals(vote_member.getAnswer1())) {
                                            rb2.setChecked(true);
                                            rb1.setChecked(false);
                                            rb3.setChecked(false);
                                        }

                                        if (rb3.getText().toString().equals(vote_member.getAnswer1())) {
                                            rb3.setChecked(true);
                                            rb1.setChecked(false);
                                            rb2.setChecked(false);
                                        }
                                    }


                                    // setCancelable(false) below means this dialog closes only
                                    // through Ok or No, so a back press cannot drop a half-made
                                    // choice silently.
                                    builder.setTitle("경기예측");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The choice is read when Ok is pressed, before the
                                            // confirm dialog appears. The confirm step then
                                            // submits that choice even though the vote dialog has
                                            // already closed.
                                            final int checkedId = rg1.getCheckedRadioButtonId();

                                            confirmDialog(
                                                    PreviewGameActivityNew.this,
                                                    "경기예측",
                                                    "경기예측을 등록하시겠습니까?",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            try {
                                                                String answer1 = "";

                                                                // With no button checked, getCheckedRadioButtonId
                                                                // returns -1, which matches none of the ids. answer1
                                                                // then stays empty and the toast below is shown
                                                                // instead of a request.
                                                                if (checkedId == rb1.getId()) {
                                                                    answer1 = rb1.getTag().toString();
                                                                } else if (checkedId == rb2.getId()) {
                                                                    answer1 = rb2.getTag().toString();
                                                                } else if (checkedId == rb3.getId()) {
                                                                    answer1 = rb3.getTag().toString();
                                                                }

                                                                if (answer1 == null || answer1.trim().length() < 1) {
                                                                    Toast.makeText(getApplicationContext(), "선택된 팀이 없습니다.", Toast.LENGTH_LONG).show();
                                                                    return;
                                                                }

                                                                // The comment may be empty, and only the answer is
                                                                // required here. doGameVoteReg itself ignores a null
                                                                // or empty vote id.
                                                                doGameVoteReg(gameVoteVO.getVoteId(), comment.getText().toString(), answer1);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                            );
                                        }
                                    });
                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.setView(v);
                                    builder.show();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        tvWeather.setOnClickListener(null);
                        // Each load replaces this handler with one bound to the new record,
                        // because a view holds only one click listener.
                        tvWeather.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                try {
                                    // Looks up the stadium in the stadium_list resource by
                                    // substring. The first entry that contains the record's
                                    // stadium name supplies the label, and the entry at the same
                                    // index in stadium_list_value supplies the zone code, so the
                                    // two arrays must line up index for index.
                                    String stadiumStr = prevBean.getStadium();

                                    // 구장명으로 날씨 지역 코드 찾기
                                    String[] stadiumList = getResources().getStringArray(R.array.stadium_list);
                                    // If no entry matches, both stay empty, so the request goes
                                    // out with an empty zone value and an empty title.
                                    String stadiumText = "";
                                    String stadiumUrl = "";

                                    for (int i = 0; i < stadiumList.length; i++) {
                                        // A null stadium name makes indexOf throw, and the catch
                                        // below then ends the click without a request.
                                        if (stadiumList[i].indexOf(stadiumStr) > -1) {
                                            stadiumText = stadiumList[i];
                                            stadiumUrl = getResources().getStringArray(R.array.stadium_list_value)[i];
                                            break;
                                        }
                                    }

                                    // setUrl replaces the path set in onCreate, so every click
                                    // rebuilds it from the fixed prefix plus the zone found here.
                                    weatherService.setUrl("/wid/queryDFSRSS.jsp?zone=" + stadiumUrl);
                                    // The label is passed to exec, and the weather handler titles
                                    // its dialog from the service's first parameter.
                                    getWeatherList(stadiumText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        btnKakao.setOnClickListener(null);
                        btnKakao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                try {
                                    // The longer name is added in parentheses only when it is
                                    // present. A short name "A" with a long name "B" becomes
                                    // "A(B)", and a missing long name leaves just "A".
                                    String awName = (prevBean.getAway_name() == null || prevBean.getAway_name().length() <= 0) ? ""
                                            : "(" + prevBean.getAway_name() + ")";
                                    String hmName = (prevBean.getHome_name() == null || prevBean.getHome_name().length() <= 0) ? ""
                                            : "(" + prevBean.getHome_name() + ")";
                                    String gameYMD = "";

                                    // Assumes gameDate starts with a two-digit month and day, so
                                    // year YYYY with date MMDD gives "YYYY.MM.DD". A null or
                                    // shorter date throws inside this try, which leaves the date
                                    // part empty while the rest of the message is still built.
                                    try {
                                        gameYMD = prevBean.getGameYear()
                                                + "."
                                                + prevBean.getGameDate().substring(0, 2)
                                                + "."
                                                + prevBean.getGameDate().substring(2, 4);
                                    } catch (Exception e) {
                                    }

                                    // The message has a bracketed header with date, time and
                                    // stadium, then a fixed pre-game status line, then the matchup
                                    // with the away team first.
                                    final String msg = String.format(
                                            "[%s %s %s]",
                                            gameYMD,
                                            prevBean.getGameTime(),
                                            prevBean.getStadium()
                                    )
                                            + "\n"
                                            + "시작 전"
                                            + "\n"
                                            + prevBean.getAwName()
                                            + awName
                                            + " vs "
                                            + prevBean.getHmName()
                                            + hmName;

                                    confirmDialog(
                                            PreviewGameActivityNew.this,
                                            "카카오톡 전송",
                                            "경기를 공유하시겠습니까?",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // 카카오톡 링크 추가하기
                                                        KakaoLink kakaoLink = MainTabActivity.getKakaoLinkInstance(PreviewGameActivityNew.this);
                                                        // The link instance comes from MainTabActivity's
                                                        // shared accessor, and a fresh message builder is
                                                        // created for each share.
                                                        KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

                                                        kakaoTalkLinkMessageBuilder.addText(msg);
                                                        // The app button's execute parameter is "preview||"
                                                        // followed by the year and date with no separator
                                                        // between them, for example "preview||YYYYMMDD" for
                                                        // year YYYY and date MMDD. The market parameter
                                                        // carries a fixed referrer value.
                                                        kakaoTalkLinkMessageBuilder.addAppButton(
                                                                "앱으로 연결하기",
                                                                new AppActionBuilder()
                                                                        .addActionInfo(
                                                                                AppActionInfoBuilder
                                                                                        .createAndroidActionInfoBuilder()
                                                                                        .setExecuteParam(
                                                                                                "preview"
                                                                                                        + "||"
                                                                                                        + prevBean.getGameYear()
                                                                                                        + prevBean.getGameDate())
                                                                                        .setMarketParam(
                                                                                                "referrer=kakaotalklink")
                                                                                        .build()).build());


                                                        kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder.build(), PreviewGameActivityNew.this);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Header names use the short team names. The longer names appear only in
                        // the vote dialog and the share text.
                        away_team_name.setText(prevBean.getAwName());
                        home_team_name.setText(prevBean.getHmName());

                        // Year, date, time and stadium are joined with single spaces exactly as
                        // stored, and %s prints "null" for any missing field.
                        etcInfo.setText(
                                String.format(
                                        "%s %s %s %s",
                                        prevBean.getGameYear(),
                                        prevBean.getGameDate(),
                                        prevBean.getGameTime(),
                                        prevBean.getStadium()
                                )
                        );

                        // Logos come from the team-code table only when the record's league is
                        // "kbo", in any case. Every other league looks up the same code fields in
                        // the WBC table.
                        if ("kbo".equalsIgnoreCase(prevBean.getLeagueName())) {
                            awayImageView.setImageDrawable(MainTabActivity.getTeamImageByTeamCode(prevBean.getaCode()));
                            homeImageView.setImageDrawable(MainTabActivity.getTeamImageByTeamCode(prevBean.gethCode()));
                        } else {
                            awayImageView.setImageDrawable(MainTabActivity.getTeamImageByWbcTeamName(prevBean.getaCode()));
                            homeImageView.setImageDrawable(MainTabActivity.getTeamImageByWbcTeamName(prevBean.gethCode()));
                        }
                    }
                };
        // The fixed path value is handed to the service as it stands. The game-specific query
        // built in onInit travels separately through the bean's params.
        prevService.setUrl("5247555461785a35424755586130703541475562617770355247555061785a354c47555961776835446d56576177783542575566617770355257556461777035");

        // Weather handler: it turns each returned entry into an "hour, condition" line and shows
        // the lines in a list dialog, or shows a short toast when the list is null or empty.
        weatherService = new WeatherServiceImpl(this, getmProgress()) {
            @Override
            protected void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
                List<IUrlUseBean> beanList = result.getReturnList();

                if (beanList == null || beanList.size() < 1) {
                    Toast.makeText(
                            PreviewGameActivityNew.this,
                            PreviewGameActivityNew.this.getResources().getString(R.string.msg_fail_weather_list),
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    // The array is sized to the list so that dialog row i matches entry i. Three
                    // entries give three rows.
                    CharSequence[] str = new CharSequence[beanList.size()];

                    for (int i = 0; i < beanList.size(); i++) {
                        WeatherBean bean = (WeatherBean) beanList.get(i);

                        // The cast assumes every entry is a WeatherBean. An entry of another type
                        // throws here and ends the handler before any dialog appears.
                        str[i] = bean.getHour() + ", " + bean.getWfKor();
                    }

                    String decodeParams = "";
                    try {
                        // The service's first parameter is URL-decoded as UTF-8 for the title. If
                        // decoding fails, the dialog has an empty title.
                        decodeParams = URLDecoder.decode(getParams()[0], "utf-8");
                    } catch (Exception e) {
                    }

                    // setItems gets a null listener, so the rows carry no action of their own, and
                    // the close button is the only explicit control.
                    new AlertDialog.Builder(PreviewGameActivityNew.this)
                            .setItems(
                                    str,
                                    null
                            )
                            .setTitle(decodeParams)
                            .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        dialogInterface.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                            })
                            .show();
                }

            }
        };
        // A base path with an empty zone is set up front. The weather click replaces it with the
        // stadium's zone before each request.
        weatherService.setDomain("https://www.kma.go.kr");
        weatherService.setUrl("/wid/queryDFSRSS.jsp?zone=");

        // Called last because it needs prevService. Errors are printed instead of aborting
        // onCreate.
        try {
            onInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prev_main, menu);
        return true;
    }

    /**
     * 아이템 선택시
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getSupportActionBar().getSelectedNavigationIndex();

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Refresh reruns the whole load, and the new record replaces the header, handlers and
            // fragment data through resultPostExecute.
            case R.id.menu_refresh:
                onInit();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the query for one game and starts the preview load. For example, league "kbo", year
     * YYYY and id "G1" give "league=kbo&year=YYYY&gameId=G1".
     */
    private void onInit() {
        // Without both ids there is nothing to load, so the screen closes. This check also runs on
        // refresh, but both fields are assigned only in onCreate.
        if (gameId == null || gameYear == null) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        StringBuilder sb = new StringBuilder();

        sb.append("league=").append(league)
                .append("&year=").append(gameYear)
                .append("&gameId=").append(gameId);

        NaverBean bean = new NaverBean();
        bean.setParams(sb.toString());
        // The load result arrives in prevService's resultPostExecute, defined in onCreate, rather
        // than being returned here.
        prevService.exec(bean);
    }

    /**
     * Called from the weather label click after the request path has been set. The title travels
     * as the exec argument.
     */
    public void getWeatherList(String title) {
        this.weatherService.exec(title);
    }

    @Override
    public void onResume() {
        try {
            // Notifying the adapter on each resume makes the pager check its pages again. With
            // FragmentPagerAdapter's default item positions, the existing fragments are kept.
            sectionsPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // super.onResume runs after the notify, and an adapter error is printed without blocking
        // it.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Shared by both poll tasks. Whichever started last is held here, and starting either task
     * cancels one still running, as does cancelling the progress dialog.
     */
    private AsyncTask task;

    /**
     * 현재 선택된 탭의 프래그먼트
     */
    private Fragment getCurrentFragment() {
        // Looks up the fragment for the page on screen from the adapter's fixed array. Any failure
        // along the way returns null.
        try {
            if (viewPager != null) {
                PagerAdapter adapter = viewPager.getAdapter();

                if (adapter != null) {
                    // The adapter type is checked by comparing simple class names before the cast
                    // below.
                    if (adapter.getClass().getSimpleName().equals(SectionsPagerAdapter.class.getSimpleName())) {
                        int currentPage = viewPager.getCurrentItem();

                        // getItem returns the instance stored in TAB_FRAGMENTS for that position.
                        return ((SectionsPagerAdapter) adapter).getItem(currentPage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Hides the shared progress dialog. It is skipped while the activity is finishing, and any
     * error from dismissing is ignored.
     */
    public void dismissPopup() {
        try {
            if (isFinishing()) {
                return;
            }

            if (getmProgress() != null && getmProgress().isShowing()) {
                getmProgress().dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Submits a vote. Any poll task still running is cancelled first so that only one task owns
     * the progress dialog and the task field, and then GameVoteRegAsyncTask runs with voteId,
     * comment and answer.
     */
    public void doGameVoteReg(String voteId, String comment1, String answer) {
        if (voteId == null || voteId.length() < 1) {
            return;
        }

        try {
            if (task != null) {
                if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                    task.cancel(true);
                    task = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes any dialog left from an earlier step before onPreExecute shows it again with the
        // cancel hook for this task.
        dismissPopup();

        // The array order voteId, comment, answer must match the indexes doInBackground reads.
        task = new GameVoteRegAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task
                , new String[]{voteId, comment1, answer}
        );
    }

    /**
     * 경기 예측 등록
     */
    class GameVoteRegAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
        private String[] params;

        /**
         * Runs instead of onPostExecute when the task is cancelled, whether through the progress
         * dialog or by a newer task, so the dialog closes and no result is shown.
         */
        @Override
        protected void onCancelled() {
            dismissPopup();
        }

        /**
         * Handles the outcome in three layers: first the task's own code, then the server code
         * inside the entry, then success. Success reloads the poll so the bars include the new
         * vote. Each error path closes the progress dialog and shows an alert whose Ok button only
         * dismisses it.
         */
        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> returnVo) {
            try {
                // Code "1" marks a connection failure and shows the fixed connection message. Code
                // "2" shows the exception text, and any error during these checks falls through to
                // the entry check.
                if ("1".equals(returnVo.getReturnCode())) {
                    dismissPopup();

                    new AlertDialog.Builder(PreviewGameActivityNew.this)
                            .setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect))
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    return;
                } else if ("2".equals(returnVo.getReturnCode())) {
                    dismissPopup();

                    new AlertDialog.Builder(PreviewGameActivityNew.this)
                            .setTitle("오류가 발생하였습니다.")
                            .setMessage(returnVo.getReturnMsg())
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    return;
                }
            } catch (Exception e) {

            }

            // On code "0" the entry was set in doInBackground. A "9999" code inside the entry
            // shows the server's own message and skips the reload.
            if ("9999".equals(returnVo.getReturnObj().getReturnCode())) {
                dismissPopup();

                new AlertDialog.Builder(PreviewGameActivityNew.this)
                        .setTitle("오류가 발생하였습니다.")
                        .setMessage(returnVo.getReturnObj().getReturnMsg())
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();

                return;
            }

            // getGameVote replaces the task field with a new info task whose result refreshes the
            // bars and vote_member.
            getGameVote();

            dismissPopup();
            super.onPostExecute(returnVo);
        }

        /**
         * Shows the shared progress dialog. Cancelling it cancels whatever task the field holds at
         * that moment.
         */
        @Override
        protected void onPreExecute() {
            try {
                if (getmProgress() != null) {
                    getmProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (task != null) {
                                if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                                    task.cancel(true);
                                    task = null;
                                }
                            }
                        }
                    });
                    getmProgress().show();
                    // Set after show because the dialog builds its own layout when first shown,
                    // which would replace a layout set earlier.
                    getmProgress().setContentView(R.layout.translucent_background);
                }
            } catch (Exception e) {

            }

            super.onPreExecute();
        }

        /**
         * Runs the vote request off the main thread and wraps the outcome: code "0" with the entry
         * on success, "1" with the message for UrlConnectException, and "2" for any other
         * exception. Nothing is thrown to the caller.
         */
        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;

            ResultVO<ResultEntryVO> returnVo = new ResultVO<ResultEntryVO>();

            try {
                // params[0] is the vote id and params[1] the comment, and the answer is sent as a
                // one-element array.
                ResultEntryVO entryVO =
                        new AguBoard().doGameVote(params[0], params[1], new String[]{params[2]});
                returnVo.setReturnObj(entryVO);
                returnVo.setReturnCode("0");
            } catch (UrlConnectException e) {
                returnVo.setReturnCode("1");
                returnVo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                returnVo.setReturnCode("2");
                returnVo.setReturnMsg(e.getLocalizedMessage());
            }

            return returnVo;
        }
    }

    /**
     * Stores the record and pushes it to each tab fragment under "send_prevBean_" plus the
     * fragment's simple class name, such as "send_prevBean_PrevItemBullpenFragment".
     * FragmentManager keeps the latest result for a key until a listener for it is set, so
     * fragments that register later still receive it. A null record is stored, but nothing is
     * sent.
     */
    public void setPrevBean(PrevBean prevBean) {
        this.prevBean = prevBean;

        if (prevBean != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("prevBean", this.prevBean);

                // The keys come from the same fragment array the pager uses, so each push matches
                // the class names of those instances.
                Fragment[] fragments = sectionsPagerAdapter.TAB_FRAGMENTS;

                if (fragments != null) {
                    for(int i=0; i < fragments.length; i++) {
                        if (fragments[i] != null) {
                            String key = "send_prevBean_" + fragments[i].getClass().getSimpleName();

                            getSupportFragmentManager().setFragmentResult(
                                    key,
                                    bundle
                            );
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the prediction poll for this game using gameId and the record's game sequence number.
     * Any task still running in the shared field is cancelled first, and the method returns at
     * once when no record is loaded.
     */
    public void getGameVote() {
        if (prevBean == null) {
            return;
        }

        try {
            if (task != null) {
                if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                    task.cancel(true);
                    task = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissPopup();

        // String concatenation turns the sequence number into text for the String params, in the
        // order doInBackground reads them.
        task = new GameVoteInfoAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task
                , new String[]{
                        gameId  // 0
                        , "" + prevBean.getGameSeq()  // 1
                }
        );
    }

    /**
     * 경기 예측 정보 조회
     */
    class GameVoteInfoAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
        private String[] params;

        @Override
        protected void onCancelled() {
            dismissPopup();
        }

        /**
         * Uses the same error layers as the vote task, plus a null check on the result. On success
         * it stores the poll, sets the three bar labels and weights from the previous tallies, and
         * records the user's own vote for the dialog's preselection.
         */
        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> returnVo) {
            if (returnVo == null) {
                dismissPopup();

                new AlertDialog.Builder(PreviewGameActivityNew.this)
                        .setTitle("오류가 발생하였습니다.")
                        .setMessage(getResources().getString(R.string.msg_error_connect))
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();

                return;
            }

            try {
                // Code "1" means a connection failure and "2" any other exception, matching
                // doInBackground below.
                if ("1".equals(returnVo.getReturnCode())) {
                    dismissPopup();

                    new AlertDialog.Builder(PreviewGameActivityNew.this)
                            .setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect))
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    return;
                } else if ("2".equals(returnVo.getReturnCode())) {
                    dismissPopup();

                    new AlertDialog.Builder(PreviewGameActivityNew.this)
                            .setTitle("오류가 발생하였습니다.")
                            .setMessage(returnVo.getReturnMsg())
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    return;
                }
            } catch (Exception e) {

            }

            try {
                // Wrapped in try, so a missing entry skips this check, and the fill step below
                // catches the same failure.
                if ("9999".equals(returnVo.getReturnObj().getReturnCode())) {
                    dismissPopup();

                    new AlertDialog.Builder(PreviewGameActivityNew.this)
                            .setTitle("오류가 발생하였습니다.")
                            .setMessage(returnVo.getReturnObj().getReturnMsg())
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                    return;
                }
            } catch (Exception e) {

            }

            try {
                // Setting gameVoteVO enables the ll_vote and tv_vote entry points, both of which
                // check it for null.
                gameVoteVO = returnVo.getReturnObj().getBody().getVote();

                // vote_prev holds the tallies: a total from getCnt and one count per question.
                // Each label shows its count in parentheses, for example "A(6)".
                GameVoteMemberVO vote_prev = returnVo.getReturnObj().getBody().getVote_prev();

                // getCnt is the total number of votes, and each bar's weight is 0.1 plus its
                // share. Example: counts 6, 3 and 1 out of 10 give weights 0.7, 0.4 and 0.2. The
                // 0.1 base keeps an option with no votes at a non-zero weight. With no votes yet f
                // counts as 1, as 0/0 would make every weight NaN and every option zero wide.
                float f = Math.max(vote_prev.getCnt(), 1);

                tv_question1.setText(vote_prev.getQuestion1() + "(" + vote_prev.getQuestionCnt1() + ")");
                tv_question2.setText(vote_prev.getQuestion2() + "(" + vote_prev.getQuestionCnt2() + ")");
                tv_question3.setText(vote_prev.getQuestion3() + "(" + vote_prev.getQuestionCnt3() + ")");

                // The bars' layout params are changed in place, so the new weights apply only
                // after the parent lays out again.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_question1.getLayoutParams();
                params.weight = 0.1f + vote_prev.getQuestionCnt1() / f;

                params = (LinearLayout.LayoutParams) tv_question2.getLayoutParams();
                params.weight = 0.1f + vote_prev.getQuestionCnt2() / f;

                params = (LinearLayout.LayoutParams) tv_question3.getLayoutParams();
                params.weight = 0.1f + vote_prev.getQuestionCnt3() / f;
                // Asks tv_question1's parent to lay out again so that the weights just set take
                // effect.
                tv_question1.getParent().requestLayout();

                // If an earlier step in this try throws, this line is skipped and vote_member
                // keeps its value from the last successful load.
                vote_member = returnVo.getReturnObj().getBody().getVote_member();

                GameVoteMemberVO member = vote_member;

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached after the try whether or not filling the bars failed, so the progress dialog
            // closes on this path too.
            dismissPopup();

            super.onPostExecute(returnVo);
        }

        /**
         * Same dialog setup as the vote task: cancelling the dialog cancels the task held in the
         * field.
         */
        @Override
        protected void onPreExecute() {
            try {
                if (getmProgress() != null) {
                    getmProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (task != null) {
                                if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                                    task.cancel(true);
                                    task = null;
                                }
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
         * Fetches the poll with gameId and the game sequence number, and wraps the outcome with
         * the same codes "0", "1" and "2" as the vote task.
         */
        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;

            ResultVO<ResultEntryVO> returnVo = new ResultVO<ResultEntryVO>();

            try {
                ResultEntryVO entryVO =
                        new AguBoard().getGameInfo(params[0], params[1]);
                returnVo.setReturnObj(entryVO);
                returnVo.setReturnCode("0");
            } catch (UrlConnectException e) {
                returnVo.setReturnCode("1");
                returnVo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                returnVo.setReturnCode("2");
                returnVo.setReturnMsg(e.getLocalizedMessage());
            }

            return returnVo;
        }
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity. The activity is
     * passed in as the context instead.
     */
    static class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab labels by position. getPageTitle and getCount both read this array.
         */
        public static final String[] TAB_TITLES = new String[] {
                "선발",
                "팀정보",
                "타자",
                "불펜",
                "응원",
        };

        /**
         * One set for each adapter, so each preview screen has its own tabs. The order must match
         * TAB_TITLES, and getCount uses the length of TAB_TITLES, so both arrays need the same
         * length. setPrevBean also builds its result keys from these instances.
         */
        public final Fragment[] TAB_FRAGMENTS = new Fragment[] {
                PrevItemStartPitcherFragmentNew.newInstance(),
                PrevItemVsTeamFragmentNew.newInstance(),
                PrevItemBatterFragment.newInstance(),
                PrevItemBullpenFragment.newInstance(),
                PrevItemGameCommentFragment.newInstance()
        };

        /**
         * Stored only so that getmContext can return it.
         */
        private final Context mContext;

        public SectionsPagerAdapter(Context context, @NonNull FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        /**
         * Returns the stored instance for the position. A null slot falls back to a new
         * start-pitcher fragment, and positions come from the pager, so they stay below getCount.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment result = TAB_FRAGMENTS[position];

            if (result == null) {
                return PrevItemStartPitcherFragmentNew.newInstance();
            }

            return result;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        public Context getmContext() {
            return mContext;
        }
    }
}
