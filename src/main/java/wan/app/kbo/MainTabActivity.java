package wan.app.kbo;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kakao.kakaolink.KakaoLink;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.ResultVO;
import wan.app.market.model.SettingVO;
import wan.app.market.model.TeamVO;
import wan.app.market.utils.ConfigDBHelper;
import wan.app.market.utils.Constants;
import wan.app.market.utils.ServerRequest;

/**
 * The main screen: one tab a main fragment, the request identity and the team tables others read.
 */
public class MainTabActivity extends AppCompatActivity {

    /** The app server's host. */
    public static final String CODE = "www.app-server.example";
    /** Set by ApplicationController when the app starts. */
    public static String APP_CODE;
    public static String PKG_PATH;
    public static String DEVICE;

    public static SettingVO settingVO = new SettingVO();

    /** Team codes with their names and colours, in the default order. */
    private static final String[][] TEAMS = {
            {"SS", "삼성", "#1d4a9c"}, {"OB", "두산", "#131230"}, {"LG", "LG", "#c30452"},
            {"HT", "KIA", "#ea0029"}, {"SK", "SSG", "#ce0e2d"}, {"LT", "롯데", "#041e42"},
            {"HH", "한화", "#ff6600"}, {"WO", "키움", "#820024"}, {"NC", "NC", "#315288"},
            {"KT", "KT", "#444444"}};

    /** Team names in the user's order (the team sort). */
    public static String[] TEAM_LIST1;
    /** R.string.all ("전체") and the team names: the monthly schedule's filter. */
    public static String[] TEAM_LIST2;
    /** R.string.all and the team names: the ticket and poll filters. */
    public static String[] TEAM_LIST3;

    private static Context appContext;

    private final String[] tabTitles = {"스코어", "월간일정", "중계일정", "예매일정", "순위", "팀순위", "뉴스", "커뮤니티", "투표"};

    private TabLayout tabLayout;

    private AdlibManager adlibManager;

    /** When back was last pressed with back_back_close on; 0 before the first press. */
    private long backPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        settingVO = SettingsFragment.getUserSetting(this);
        setTeamNames(getTeamList(this), getString(R.string.all));

        setContentView(R.layout.main_tab);
        adlibManager = new AdlibManager("YOUR_ADLIB_API_KEY");
        adlibManager.onCreate(this);
        tabLayout = findViewById(R.id.tabs);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null) {
            showFragment(0);
            // Android 13 and later show no push without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
    }

    /**
     * With back_back_close on, the first press only tells that a second one within 2 seconds
     * closes the app.
     */
    @Override
    public void onBackPressed() {
        long now = SystemClock.elapsedRealtime();
        if ("1".equals(settingVO.getBackBackClose()) && (backPressedTime == 0 || now - backPressedTime > 2000)) {
            backPressedTime = now;
            Toast.makeText(this, "뒤로 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        adlibManager.onDestroy(this);
        super.onDestroy();
    }

    /**
     * Shows an ad in the ad bar under the tabs.
     */
    public void loadAd() {
        adlibManager.bindAdsContainer((AdlibAdViewContainer) findViewById(R.id.ads));
    }

    public static KakaoLink getKakaoLinkInstance(Context context) {
        return KakaoLink.getKakaoLink(context);
    }

    private Fragment newFragment(int position) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        switch (position) {
            case 0: return new ScoreFragmentNew(progressDialog);
            case 1: return new MonthlyScheduleFragment(progressDialog);
            case 2: return new SchduleNResultFragment(progressDialog);
            case 3: return new ReservationFragment(progressDialog);
            case 4: return new SimpleRankFragment(progressDialog);
            case 5: return new RankBaseFragment(progressDialog);
            case 6: return new NaverApiArticleFragment(progressDialog);
            case 7: return new CommunityMainFragment(progressDialog);
            default: return new PollGameFragment(progressDialog);
        }
    }

    private void showFragment(int position) {
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, newFragment(position)).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_tab, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_like:
                startActivity(new Intent(this, LikeTabNavigation.class));
                return true;
            case R.id.menu_setting:
                startActivityForResult(new Intent(this, SettingsActivity.class), SettingsFragment.ATCIVITY_FOR_RESULT_SETTING);
                return true;
            case R.id.menu_notice:
                startActivity(new Intent(this, NotiWebViewActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Selects tab position, which shows its fragment.
     */
    public void showFragmentByFragment(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * The tabs start activities through getActivity(), so their results land here: each goes on
     * to the tab that asked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SettingsFragment.ATCIVITY_FOR_RESULT_SETTING) {
            // The settings are in settingVO already; the tab is made again to show them.
            showFragment(tabLayout.getSelectedTabPosition());
            // Leaving the settings gives the push subscription ("" without a token) for the app server.
            String param = data == null ? null : data.getStringExtra(SettingsFragment.RESULT_PARAM);
            if (resultCode == SettingsFragment.RESULT_CODE_SETTING_UPDATED && param != null && !param.isEmpty()) {
                ServerRequest request = new ServerRequest(this, new ProgressDialog(this)) {
                    @Override
                    protected void resultPostExecute(ResultVO<String> resultObj) {
                        // The app server has kept it; nothing to show.
                    }
                };
                request.setUrl(Constants.REG_GCM_URL);
                request.exec(param);
            }
        } else if (requestCode == ScoreFragmentNew.ATCIVITY_FOR_RESULT_SCOREFRAGMENT_CAL || requestCode == 7788 || requestCode == 65535) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.tab_content);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The user's team order from config.db's team table (col1 code, col2 name), or the default
     * order when none is kept.
     */
    public static List<TeamVO> getTeamList(Context context) {
        List<TeamVO> teamList = new ArrayList<TeamVO>();
        ConfigDBHelper helper = new ConfigDBHelper(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select col1, col2 from team order by _id", null);
            while (cursor.moveToNext()) {
                teamList.add(new TeamVO(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            helper.close();
        }
        if (teamList.isEmpty()) {
            for (String[] team : TEAMS) {
                teamList.add(new TeamVO(team[0], team[1]));
            }
        }
        return teamList;
    }

    /**
     * Keeps the team order and makes TEAM_LIST1 follow it.
     */
    public static void setTeamList(Context context, List<TeamVO> teamList) {
        ConfigDBHelper helper = new ConfigDBHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            db.delete("team", null, null);
            for (TeamVO team : teamList) {
                ContentValues values = new ContentValues();
                values.put("col1", team.getTeamCode());
                values.put("col2", team.getTeamName());
                db.insert("team", null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            helper.close();
        }
        setTeamNames(teamList, context.getString(R.string.all));
    }

    private static void setTeamNames(List<TeamVO> teamList, String all) {
        TEAM_LIST1 = new String[teamList.size()];
        for (int i = 0; i < teamList.size(); i++) {
            TEAM_LIST1[i] = teamList.get(i).getTeamName();
        }
        TEAM_LIST3 = new String[TEAMS.length + 1];
        TEAM_LIST3[0] = all;
        for (int i = 0; i < TEAMS.length; i++) {
            TEAM_LIST3[i + 1] = TEAMS[i][1];
        }
        TEAM_LIST2 = TEAM_LIST3;
    }

    private static Drawable getTeamImage(int index) {
        Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.team_emblem).mutate();
        if (index > -1) {
            drawable.setTint(android.graphics.Color.parseColor(TEAMS[index][2]));
        }
        return drawable;
    }

    /** The emblem of a team code such as "HT"; a grey one for another code. */
    public static Drawable getTeamImageByTeamCode(String teamCode) {
        int index = -1;
        for (int i = 0; i < TEAMS.length; i++) {
            if (TEAMS[i][0].equalsIgnoreCase(teamCode)) index = i;
        }
        return getTeamImage(index);
    }

    /** The emblem of a team name such as "KIA"; a grey one for another name. */
    public static Drawable getTeamImageByTeamName(String teamName) {
        int index = -1;
        for (int i = 0; i < TEAMS.length; i++) {
            if (TEAMS[i][1].equalsIgnoreCase(teamName)) index = i;
        }
        return getTeamImage(index);
    }

    /** National teams have no emblems of their own: the grey one. */
    public static Drawable getTeamImageByWbcTeamName(String teamName) {
        return getTeamImage(-1);
    }

    /**
     * NotificationChannel exists only from API 26, so callers must guard this call.
     */
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void m() {
    }
}
