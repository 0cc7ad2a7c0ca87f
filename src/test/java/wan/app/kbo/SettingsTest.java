package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.Data;
import standin.StandIn;
import wan.app.market.model.ScoreBean;
import wan.app.market.model.VodBean;
import wan.app.market.ui.NativeAdDialog;
import wan.app.market.ui.ScoreRecyclerViewAdapter;
import wan.app.market.utils.ConfigDBHelper;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UserDBHelper;

/** Saved box, settings, notification settings, team order, push, notice site, polls and ads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Jobs.Device.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void up() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void down() {
        StandIn.stop();
    }

    @Test
    public void savedBoxShowsSharesOpensAndDeletesGamesAndPlaysVideos() throws Exception {
        List<String> done = Data.games.stream().filter(Data.Game::finished).map(Data.Game::id).collect(Collectors.toList());
        String first = done.get(0), last = done.get(done.size() - 1);
        save(game(first, 1, 2), game(last, 3, 1));
        String vid = "" + Data.game(g -> g.id().equals(last)).seq() * 100;   // the game's highlights
        save(vod(vid, last));
        LikeTabNavigation like = menu(R.id.menu_like, LikeTabNavigation.class).get();
        ListView list = like.findViewById(android.R.id.list);
        assertEquals("Total : 2", text(like, R.id.like_cnt));
        assertEquals(last, ((ScoreBean) list.getAdapter().getItem(0)).getGameId());

        Intent share = (Intent) pick(like, list, 0, 3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("  3 : 1"));
        assertEquals(last, pick(like, list, 0, 2).getStringExtra("game_id"));
        assertEquals(NaverVodActivity.class.getName(), pick(like, list, 0, 1).getComponent().getClassName());
        assertNull(pick(like, list, 0, 4));
        assertEquals("Total : 1", text(like, R.id.like_cnt));

        like.getSupportActionBar().setSelectedNavigationItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Total : 1", text(like, R.id.like_cnt));
        StandIn.clear();
        list.performItemClick(null, 0, 0);
        Jobs.dialog(0);
        Jobs.waitFor(() -> shadowOf(like).peekNextStartedActivity() != null);
        assertTrue(StandIn.requests().get(0).body().contains("{\"gameId\":\"" + last + "\",\"id\":\"" + vid + "\"}"));
        Intent play = shadowOf(like).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getDataString().endsWith(last + "/" + vid + ".mp4"));
        pick(like, list, 0, 1);
        assertEquals("Total : 0", text(like, R.id.like_cnt));
    }

    @Test
    public void settingsAreKeptReachTheScoreTabAndAreReadAtTheNextStart() throws Exception {
        ActivityController<SettingsActivity> screen = menu(R.id.menu_setting, SettingsActivity.class);
        MainTabActivity main = Jobs.main.get();
        SettingsFragment settings = settings(screen);
        choose(settings, "theme_black", 0);
        choose(settings, "main_score_style", 1);
        ((CheckBoxPreference) settings.findPreference("choice_hd")).performClick();
        close(screen, main);
        assertEquals(Constants.ThemeColor.WHITE, MainTabActivity.settingVO.getThemeColor());

        RecyclerView rv = main.findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(ScoreRecyclerViewAdapter.VIEW_TYPE_SCORE_BODY2, rv.getAdapter().getItemViewType(0));
        assertEquals(Constants.ThemeColor.WHITE, Constants.APP_THEME_COLOR);

        MainTabActivity.settingVO = null;
        Jobs.tab(0);
        assertEquals(Constants.ThemeColor.WHITE, MainTabActivity.settingVO.getThemeColor());
        assertEquals("1", MainTabActivity.settingVO.getMainStyle());
        assertEquals("1", MainTabActivity.settingVO.getChoiceHd());
        assertEquals("0", MainTabActivity.settingVO.getBackBackClose());
    }

    @Test
    public void notificationEventsAndFavouriteTeamsAreKeptAndSubscribedWhenLeavingTheSettings() throws Exception {
        ActivityController<SettingsActivity> screen = menu(R.id.menu_setting, SettingsActivity.class);
        screen.get().onBackPressed();
        close(screen, Jobs.main.get());
        Jobs.waitFor(Jobs::idle);
        assertEquals("GCM Key is Empty.", ShadowToast.getTextOfLatestToast());

        PreferenceUtil.instance(app).putRegId("token-2");   // as SettingsFragment keeps FirebaseMessaging's token
        screen = Jobs.menu(R.id.menu_setting, SettingsActivity.class);
        settings(screen).findPreference("kbo_notification_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsNotificationFragment events = (SettingsNotificationFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        ((CheckBoxPreference) events.findPreference("kbo_hr")).performClick();
        events.findPreference("kbo_game_notice").performClick();
        AlertDialog teams = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(teams.getListView()).performItemClick(2);
        teams.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());

        assertEquals("1", query("select col3 from msg_type where col1 = '1' and col2 = '04'"));
        assertEquals("0", query("select col3 from msg_type where col1 = '1' and col2 = '01'"));
        String team = MainTabActivity.getTeamList(app).get(2).getTeamCode();
        assertEquals(team, query("select col2 from favorite_team where col1 = 'kbo'"));
        screen.get().onBackPressed();
        close(screen, Jobs.main.get());
        String subscription = "{\"regid\":\"token-2\",\"kbo\":{\"favor\":[\"" + team
                + "\"],\"recode_type\":[\"0\",\"0\",\"0\",\"1\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\"]},\"module\":\"topic\"}";
        Jobs.waitFor(() -> StandIn.requests().stream().anyMatch(r -> r.host().equals(MainTabActivity.CODE) && r.body().equals(subscription)));
    }

    @Test
    public void teamOrderIsDraggedKeptAndSortsTheScoreTab() throws Exception {
        ActivityController<SettingsActivity> screen = menu(R.id.menu_setting, SettingsActivity.class);
        settings(screen).findPreference("team_sort").performClick();
        ActivityController<SortTeamActivity> sort = Robolectric.buildActivity(SortTeamActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();
        ListView list = sort.get().findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        String first = MainTabActivity.TEAM_LIST1[0], third = MainTabActivity.TEAM_LIST1[2];
        drag(list, list.getChildAt(0).getTop() + 5, list.getChildAt(2).getTop() + 5);
        sort.pause();

        assertEquals(Arrays.asList(third, MainTabActivity.TEAM_LIST1[1], first), Arrays.asList(MainTabActivity.TEAM_LIST1).subList(0, 3));
        assertEquals(third, MainTabActivity.getTeamList(app).get(0).getTeamName());
        RecyclerView rv = Jobs.<ScoreFragmentNew>tab(0).getView().findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 3000);
        assertTrue(words(rv.getChildAt(0)).contains(third));
    }

    @Test
    public void pushMakesANotificationInTheChosenChannelThatOpensTheMainScreen() throws Exception {
        ActivityController<SettingsActivity> screen = menu(R.id.menu_setting, SettingsActivity.class);
        choose(settings(screen), "kbo_alert_type", 3);
        screen.pause();

        Notification n = push("7");
        assertEquals(MyFirebaseMessagingService.CHANNEL_ID_SOUND, n.getChannelId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("20261217LTLG0", tap.getDataString());
        assertTrue(Robolectric.buildActivity(MainTabActivity.class, tap).setup().get().getSupportFragmentManager()
                .findFragmentById(R.id.tab_content) instanceof ScoreFragmentNew);

        int[] answer = {0};
        app.sendOrderedBroadcast(new Intent().setComponent(new ComponentName(app, NotificationReceiver.class)), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        answer[0] = getResultCode();
                    }
                }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, answer[0]);
    }

    @Test
    public void noticeSiteLoadsWithTheDeviceHeaderAndHandsOnItsLinks() throws Exception {
        NotiWebViewActivity site = menu(R.id.menu_notice, NotiWebViewActivity.class).get();
        WebView web = site.findViewById(R.id.webview1);
        assertEquals(Constants.MY_SITE_URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(MainTabActivity.DEVICE, shadowOf(web).getLastAdditionalHttpHeaders().get("androidId"));
        assertTrue(Jobs.fetch(Constants.MY_SITE_URL).contains("<h3>커뮤니티 이용 안내</h3>"));

        String[][] links = {{"tel:0212345678", Intent.ACTION_DIAL}, {"mailto:a@b.example", Intent.ACTION_SENDTO},
                {"market://details?id=x", Intent.ACTION_VIEW}, {"https://cdn.example/a.mp4", Intent.ACTION_VIEW}};
        for (String[] link : links) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]));
            Intent sent = shadowOf(site).getNextStartedActivity();
            assertEquals(link[1], sent.getAction());
            assertEquals(link[0], sent.getDataString());
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/");
        assertEquals("https://other.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pollsTabListsThePollsOfTheAppServer() throws Exception {
        StandIn.clear();
        ListView list = Jobs.<PollGameFragment>tab(8).getListView();
        Jobs.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(Data.games.stream().filter(g -> !g.canceled()).count(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(((JSONObject) list.getAdapter().getItem(0)).getString("displayName1") + "\n미참여",
                ((TextView) row.findViewById(R.id.board_title)).getText().toString());
        assertTrue(StandIn.requests().stream().anyMatch(r -> r.body().equals("{\"userKey\":\"" + MainTabActivity.DEVICE + "\"}")));
    }

    @Test
    public void adsRunOnTheAdlibStandIn() throws Exception {
        RecyclerView rv = Jobs.<ScoreFragmentNew>tab(0).getView().findViewById(R.id.rv);
        MainTabActivity main = Jobs.main.get();
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, ((android.view.ViewGroup) main.findViewById(R.id.ads)).getChildCount());

        NativeAdDialog dialog = new NativeAdDialog(main);
        dialog.show();
        assertTrue(dialog.findViewById(R.id.ads) != null);
        dialog.dismiss();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void savedBoxGroupsByDateAndByTeam() throws Exception {
        save(game("20261215LTOB0", 1, 2), game("20261215LGHT0", 3, 3), game("20261216OBLG0", 3, 1));
        save(vod("1", "20261216OBLG0"), vod("2", "20261215LTOB0"));
        LikeTabNavigation like = menu(R.id.menu_like, LikeTabNavigation.class).get();
        Spinner spinner = like.findViewById(R.id.like_spinner);
        GridView grid = like.findViewById(R.id.gridView1);
        ListView list = like.findViewById(android.R.id.list);

        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[20261216 1, 20261215 2]", groups(grid, false));
        grid.performItemClick(null, 1, 1);
        assertEquals("2026.12.15, 2 건", text(like, R.id.like_sub_cnt));

        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[HT 1, LG 2, LT 1, OB 2]", groups(list, false));
        list.performItemClick(null, 3, 3);
        assertEquals("OB, 2 건", text(like, R.id.like_sub_cnt));

        like.getSupportActionBar().setSelectedNavigationItem(1);
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[LG 1, LT 1, OB 2]", groups(list, true));
        list.performItemClick(null, 0, 0);
        assertEquals("LG, 1 건", text(like, R.id.like_sub_cnt));
    }

    @Test
    public void settingsAreReadBackFromConfigDb() {
        SQLiteDatabase db = new ConfigDBHelper(app).getWritableDatabase();
        db.execSQL("update tab1 set col10 = '1', col15 = '1', col18 = '0'");
        db.execSQL("insert into msg_type(col1, col2, col3) values ('1', '04', '1'), ('1', '11', '1'), ('2', '00', '4')");
        db.close();
        SettingsFragment settings = settings(menu(R.id.menu_setting, SettingsActivity.class));
        assertEquals("0", ((ListPreference) settings.findPreference("theme_black")).getValue());
        assertEquals("선발투수 중심", settings.findPreference("main_score_style").getSummary());
        assertTrue(((CheckBoxPreference) settings.findPreference("display_time_str")).isChecked());
        assertEquals("소리/진동", settings.findPreference("kbo_alert_type").getSummary());
        assertTrue(((CheckBoxPreference) settings.findPreference("kbo_event")).isChecked());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("recode_type&kbo_hr", null));

        db = new ConfigDBHelper(app).getWritableDatabase();
        db.execSQL("update tab1 set col18 = null");
        db.close();
        assertEquals(Constants.ThemeColor.BLACK, SettingsFragment.getUserSetting(app).getThemeColor());
        db = new ConfigDBHelper(app).getWritableDatabase();
        db.execSQL("delete from tab1");
        db.close();
        assertEquals("0", SettingsFragment.getUserSetting(app).getMainStyle());
        assertEquals("1", SettingsFragment.getUserSetting(app).getUseTeamSort());
    }

    @Test
    public void alertTypeChoosesTheChannel() throws Exception {
        String[] channels = {null, MyFirebaseMessagingService.CHANNEL_ID_NONE, MyFirebaseMessagingService.CHANNEL_ID_VIBRATE,
                MyFirebaseMessagingService.CHANNEL_ID_SOUND, MyFirebaseMessagingService.CHANNEL_ID_MIX};
        assertNull(push("9"));
        for (int type = 0; type < channels.length; type++) {
            SQLiteDatabase db = new ConfigDBHelper(app).getWritableDatabase();
            db.execSQL("delete from msg_type");
            db.execSQL("insert into msg_type(col1, col2, col3) values ('2', '00', ?)", new Object[]{type});
            db.close();
            Notification n = push(String.valueOf(type));
            assertEquals(channels[type], n == null ? null : n.getChannelId());
        }
    }

    @Test
    public void sendFcmDataBuildsTheSubscription() throws Exception {
        ActivityController<SettingsActivity> screen = menu(R.id.menu_setting, SettingsActivity.class);
        SettingsFragment settings = settings(screen);
        settings.sendFcmData();
        assertEquals(SettingsFragment.RESULT_CODE_SETTING_UPDATED, shadowOf(screen.get()).getResultCode());
        assertEquals("", shadowOf(screen.get()).getResultIntent().getStringExtra(SettingsFragment.RESULT_PARAM));

        PreferenceUtil.instance(app).putRegId("token-1");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("recode_type&kbo_hr", "1").apply();
        SQLiteDatabase db = new ConfigDBHelper(app).getWritableDatabase();
        db.execSQL("insert into favorite_team(col1, col2) values ('kbo', 'LT'), ('kbo', 'HT'), ('mlb', 'NYY')");
        db.close();
        ((CheckBoxPreference) settings.findPreference("mlb_event")).performClick();
        settings.sendFcmData();
        JSONObject sent = new JSONObject(shadowOf(screen.get()).getResultIntent().getStringExtra(SettingsFragment.RESULT_PARAM));
        assertEquals("token-1", sent.getString("regid"));
        assertEquals("topic", sent.getString("module"));
        assertEquals("[\"LT\",\"HT\"]", sent.getJSONObject("kbo").getJSONArray("favor").toString());
        assertEquals("[\"0\",\"0\",\"0\",\"1\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"1\"]",
                sent.getJSONObject("kbo").getJSONArray("recode_type").toString());
    }

    // ---- helpers

    /** MainTabActivity as the app starts it, then its options menu item. */
    private static <T extends Activity> ActivityController<T> menu(int item, Class<T> screen) {
        Jobs.tab(0);
        return Jobs.menu(item, screen);
    }

    private static ScoreBean game(String id, int away, int home) {
        ScoreBean b = new ScoreBean();
        b.setGameId(id);
        b.setsDate(id.substring(0, 8));
        b.setgYear(id.substring(0, 4));
        b.setgDate(id.substring(4, 8));
        b.setgTime("18:30");
        b.setStadium("잠실");
        b.setAwayTeamCode(id.substring(8, 10));
        b.setAwayTeamName(id.substring(8, 10));
        b.setHomeTeamCode(id.substring(10, 12));
        b.setHomeTeamName(id.substring(10, 12));
        b.setaScore(away);
        b.sethScore(home);
        b.setLeagueName("kbo");
        return b;
    }

    private static VodBean vod(String id, String gameId) {
        VodBean v = new VodBean();
        v.setVodId(id);
        v.setVodTitle("하이라이트");
        v.setScoreBean(game(gameId, 0, 0));
        return v;
    }

    /** Saves as the score tab and the video screen do. */
    private void save(Object... items) {
        UserDBHelper helper = new UserDBHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Object o : items) {
            if (o instanceof ScoreBean) helper.setLikeGame(db, (ScoreBean) o);
            else helper.setLikeVod(db, (VodBean) o);
        }
        db.close();
    }

    /** Clicks row position of the saved list, then item which of its dialog; the screen it started, if any. */
    private static Intent pick(LikeTabNavigation like, ListView list, int position, int which) {
        list.performItemClick(null, position, position);
        Jobs.dialog(which);
        return shadowOf(like).getNextStartedActivity();
    }

    /** The grouped rows of the saved box as "key count" (date or team code). */
    private static String groups(android.widget.AdapterView<?> view, boolean vod) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            ScoreBean b = vod ? ((VodBean) item).getScoreBean() : (ScoreBean) item;
            out.append(i > 0 ? ", " : "").append(b.getsDate() != null ? b.getsDate() : b.getAwayTeamCode()).append(' ').append(b.getInfo());
        }
        return out.append(']').toString();
    }

    private static SettingsFragment settings(ActivityController<SettingsActivity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Opens the list preference's dialog and picks entry index. */
    private static void choose(SettingsFragment settings, String key, int index) {
        settings.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.dialog(index);
    }

    /** Leaves the settings screen; its result reaches MainTabActivity. */
    private static void close(ActivityController<SettingsActivity> screen, MainTabActivity main) {
        screen.get().finish();
        screen.pause().stop().destroy();
        shadowOf(main).receiveResult(new Intent(main, SettingsActivity.class), shadowOf(screen.get()).getResultCode(),
                shadowOf(screen.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(ListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** A data message as FCM hands it to the service; the notification it made (id gameIdx), or null. */
    private Notification push(String gameIdx) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "경기 시작")
                .addData("msg", "롯데 vs LG").addData("gameId", "20261217LTLG0").addData("gameIdx", gameIdx).build());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(Integer.parseInt(gameIdx));
    }

    private String query(String sql) {
        SQLiteDatabase db = new ConfigDBHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToNext() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String words(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(words(((android.view.ViewGroup) v).getChildAt(i)));
        return out.toString();
    }
}
