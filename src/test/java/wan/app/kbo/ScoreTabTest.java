package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;
import wan.app.market.model.NaverBean;
import wan.app.market.model.ScoreBean;
import wan.app.market.model.TeamVO;
import wan.app.market.utils.UserDBHelper;

/** The score tab (ScoreFragmentNew) from the app's start, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTabTest {
    private static final LocalDate TODAY = LocalDate.now();
    private MainTabActivity main;
    private ScoreFragmentNew f;
    private RecyclerView rv;
    private int loads;

    @BeforeClass
    public static void up() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void down() {
        StandIn.stop();
    }

    /** MainTabActivity as the app starts it, on the score tab, its first list loaded. */
    private void start() throws Exception {
        f = Jobs.tab(0);
        main = Jobs.main.get();
        rv = main.findViewById(R.id.rv);
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { loads++; }
            @Override public void onItemRangeChanged(int p, int n) { loads++; }
            @Override public void onItemRangeInserted(int p, int n) { loads++; }
            @Override public void onItemRangeRemoved(int p, int n) { loads++; }
        });
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() > 0);
    }

    /** Runs action, waits for the list it loads; the date sent (yyyyMMdd + direction). */
    private String load(Runnable action) throws Exception {
        int before = loads, sent = StandIn.requests().size();
        action.run();
        Jobs.waitFor(() -> loads > before);
        return params(StandIn.requests().get(sent)).get("date").getAsString();
    }

    /** The JSON inside the framed body (9 marker bytes on each side). */
    private static JsonObject params(StandIn.Req r) {
        return JsonParser.parseString(r.body().substring(9, r.body().length() - 9)).getAsJsonObject();
    }

    private static String day(LocalDate d) {
        return d.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The shown texts of each row. */
    private List<String> rows() {
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)).trim());
        return out;
    }

    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + " " : "";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private String label() {
        return ((TextView) main.findViewById(R.id.et1)).getText().toString();
    }

    /** Taps a row; the menu it opens. */
    private AlertDialog menu(int row) {
        rows();
        rv.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> items(AlertDialog d) {
        List<String> out = new ArrayList<>();
        ListAdapter a = d.getListView().getAdapter();
        for (int i = 0; i < a.getCount(); i++) out.add(a.getItem(i).toString());
        return out;
    }

    /** Picks the menu item of that label on a row; the screen it starts (or null). */
    private Intent choose(int row, String item) {
        AlertDialog d = menu(row);
        d.getListView().performItemClick(null, items(d).indexOf(item), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    // The day's games, previous and next day, ordered by the team sort (on by default).
    @Test
    public void dayGames() throws Exception {
        start();
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), label().substring(0, 10));
        List<String> rows = rows();
        assertTrue(rows.get(0), rows.get(0).startsWith("두산 1 6회말(대구) 1 outs 1 삼성"));
        assertTrue(rows.get(1), rows.get(1).startsWith("롯데 2 9회초\n경기종료 3 Win LG W:서예준, L:김서준"));
        assertTrue(rows.get(2), rows.get(2).startsWith("KIA 0 18:30\r\n(문학) 0 SSG"));

        assertEquals(day(TODAY) + "0", load(() -> main.findViewById(R.id.score_btn_prev).performClick()));
        assertTrue(label().startsWith(TODAY.minusDays(2).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))));
        assertTrue(rows().get(2), rows().get(2).startsWith("SSG 0 우천취소 0 롯데"));

        assertEquals(day(TODAY.minusDays(2)) + "2", load(() -> main.findViewById(R.id.score_btn_next).performClick()));
        assertTrue(label().startsWith(TODAY.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))));
    }

    // The date label opens the date dialog; the date set there loads.
    @Test
    public void dateDialog() throws Exception {
        start();
        main.findViewById(R.id.et1).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate next = TODAY.plusDays(1);
        d.updateDate(next.getYear(), next.getMonthValue() - 1, next.getDayOfMonth());
        assertEquals(day(next) + "3", load(() -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertTrue(rows().get(0), rows().get(0).startsWith("삼성 0 18:30\r\n(잠실) 0 두산"));
    }

    // On the listed Samsung devices the label opens CalendarActivity; its date comes back and loads.
    @Test
    public void calendar() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setVersionRelease("5.0");
        start();
        main.findViewById(R.id.et1).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TODAY.getDayOfMonth(), asked.getIntExtra("day", 0));
        CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class, asked).setup().get();
        TextView title = cal.findViewById(R.id.gv_calendar_activity_tv_title);
        View last = cal.findViewById(R.id.nextBt2);
        assertTrue(title.getWidth() >= title.getPaint().measureText(title.getText().toString()) && last.getRight() <= ((View) last.getParent()).getWidth());
        cal.findViewById(R.id.nextBt).performClick();
        cal.findViewById(R.id.nextBt2).performClick();
        LocalDate later = TODAY.plusMonths(1).plusYears(1);
        assertEquals(later.getYear() + "년 " + later.getMonthValue() + "월", title.getText().toString());
        cal.findViewById(R.id.prevBt2).performClick();
        cal.findViewById(R.id.prevBt).performClick();
        cal.findViewById(R.id.todayBt).performClick();
        assertEquals(TODAY.getYear() + "년 " + TODAY.getMonthValue() + "월", title.getText().toString());

        LocalDate pick = TODAY.minusDays(3);
        if (pick.getMonthValue() != TODAY.getMonthValue()) cal.findViewById(R.id.prevBt).performClick();
        GridView grid = cal.findViewById(R.id.gv_calendar_activity_gv_calendar);
        int lead = pick.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        grid.performItemClick(null, (lead == 0 ? 7 : lead) + pick.getDayOfMonth() - 1, 0);
        cal.findViewById(R.id.calenda_doneBt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cal).getResultCode());
        Intent result = shadowOf(cal).getResultIntent();
        assertEquals(pick.toString(), result.getStringExtra("date"));
        assertEquals(day(pick) + "3", load(() -> shadowOf(main).receiveResult(asked, Activity.RESULT_OK, result)));
        assertTrue(rows().get(0), rows().get(0).startsWith("삼성 Win 3 9회말"));
    }

    // The game menu starts each screen with the game's extras; text relay, result, chat and site link load the
    // game's pages, which answer with its plays, relay texts, line score, name and channel.
    @Test
    public void menuScreens() throws Exception {
        start();
        String id = day(TODAY) + "OBSS0", page = "https://www.app-server.example/game/%s.html?gameId=" + id;
        Intent relay = choose(0, "문자중계");
        assertEquals(id, relay.getStringExtra("game_id"));
        assertEquals("2", relay.getStringExtra("status_code"));
        WebView web = Robolectric.buildActivity(WebViewActivity.class, relay).setup().get().findViewById(R.id.webview1);
        assertEquals(String.format(page, "preview"), shadowOf(web).getLastLoadedUrl());
        assertTrue(Jobs.fetch(shadowOf(web).getLastLoadedUrl()).contains("<h4>6회말</h4><p>백승현 우중간 2루타 (1:1)</p>"));
        assertEquals(String.format(page, "relay"), relay.getStringExtra("textRelayLink"));
        String texts = Jobs.fetch(relay.getStringExtra("textRelayLink"));   // the inning tabs and texts the activity's script works on
        assertTrue(texts.contains("<a id=\"inning_tab_6\" onclick=\"changeInning('6')\">6회</a> <a id=\"inning_tab_all\""));
        assertTrue(texts.contains("<div id=\"inn_6\"><p>6회초 두산 공격</p><p>6회말 삼성 공격</p><p>2번타자 백승현</p><p>우중간 2루타</p></div>"));
        web = Robolectric.buildActivity(WebViewActivity.class, choose(1, "문자중계")).setup().get().findViewById(R.id.webview1);   // a finished game: its result
        assertTrue(Jobs.fetch(shadowOf(web).getLastLoadedUrl()).contains("<tr><th>LG</th><td>1</td><td>0</td><td>0</td><td>0</td><td>0</td>"
                + "<td>0</td><td>0</td><td>2</td><th>3</th><th>2</th><th>0</th><th>0</th></tr></table><p>승 LG 서예준 · 패 롯데 김서준</p>"));

        Intent chat = choose(0, "채팅참여");
        assertEquals(id, ((ScoreBean) chat.getSerializableExtra("gameBean")).getGameId());
        web = Robolectric.buildActivity(ChatActivity.class, chat).setup().get().findViewById(R.id.webview1);
        assertEquals(String.format(page, "chat"), shadowOf(web).getLastLoadedUrl());
        assertTrue(Jobs.fetch(shadowOf(web).getLastLoadedUrl()).contains("<p>두산 vs 삼성 채팅</p>"));

        assertEquals(NaverVodActivity.class.getName(), choose(0, "영상").getComponent().getClassName());
        Intent board = choose(0, "스코어보드");
        assertEquals(ScoreBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("" + TODAY.getYear(), board.getStringExtra("current_year"));
        assertEquals("Y", choose(0, "경기요약").getStringExtra("summary"));
        assertEquals(id, choose(0, "전력비교").getStringExtra("gameId"));
        Intent site = choose(0, "중계링크").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(String.format(page, "site"), site.getDataString());
        assertTrue(Jobs.fetch(site.getDataString()).contains("<p>SBS Sports</p>"));
    }

    // Live asks the stand-in for the stream of the game in the default quality; the player is started with it.
    @Test
    public void live() throws Exception {
        PackageInfo player = new PackageInfo();
        player.packageName = "com.nhn.android.naverplayer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
        start();
        int sent = StandIn.requests().size();
        Intent[] started = {choose(0, "생중계")};
        Jobs.waitFor(() -> started[0] != null || (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        StandIn.Req r = StandIn.requests().get(sent);
        assertEquals("/live/play.do", r.path());
        assertEquals("openType=app&gameId=" + day(TODAY) + "OBSS0&category=kbo&quality=500", r.body());
        Intent play = started[0];
        assertEquals("com.nhn.android.naverplayer", play.getPackage());
        assertEquals("naverplayer://nlc_play?gameId=" + day(TODAY) + "OBSS0&quality=500", play.getDataString());
    }

    // Weather asks the kma stand-in for the zone of the game's stadium and lists its forecast.
    @Test
    public void weather() throws Exception {
        start();
        int sent = StandIn.requests().size();
        choose(0, "날씨");
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !items((AlertDialog) ShadowDialog.getLatestDialog()).contains("날씨"));
        assertEquals("zone=2726000000", StandIn.requests().get(sent).query());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("대구(대구 수성구)", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(items(d).get(0), items(d).get(0).matches("\\d+, (맑음|구름 많음)"));
    }

    // A finished game is saved in the saved box; a game not yet begun opens its preview at once.
    @Test
    public void saveAndPreview() throws Exception {
        start();
        assertNull(choose(1, "보관함"));
        assertEquals("보관함 등록 성공", ShadowToast.getTextOfLatestToast());
        try (UserDBHelper db = new UserDBHelper(main); Cursor c = db.getReadableDatabase().rawQuery("select col6, col8, col9, col10 from tab1 where col1 = ?",
                new String[]{day(TODAY) + "LTLG0"})) {
            assertTrue(c.moveToFirst());
            assertEquals("롯데 LG 2 3", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        }
        rows();
        rv.getChildAt(2).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewGameActivityNew.class.getName(), preview.getComponent().getClassName());
        assertEquals(day(TODAY) + "HTSK0", preview.getStringExtra("gameId"));
    }

    /** MainTabActivity counting its ad calls. */
    public static class Ads extends MainTabActivity {
        int ads;

        @Override
        public void loadAd() {
            ads++;
            super.loadAd();
        }
    }

    // 200 ms after each list load the ad bar is bound; the Adlib stand-in shows no ad.
    @Test
    public void adAfterLoad() throws Exception {
        Ads ads = Robolectric.buildActivity(Ads.class).setup().get();
        RecyclerView list = ads.findViewById(R.id.rv);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ads.ads);
        TextView date = ads.findViewById(R.id.et1);
        String shown = date.getText().toString();
        ads.findViewById(R.id.score_btn_next).performClick();
        Jobs.waitFor(() -> !date.getText().toString().equals(shown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, ads.ads);
        assertEquals(0, ((ViewGroup) ads.findViewById(R.id.ads)).getChildCount());
    }

    // ScoreServiceImpl2 sends its params as flat JSON between the marker bytes: a part with no value is left out,
    // "a=b=c" keeps b, a repeated key keeps its last value.
    @Test
    public void paramString() throws Exception {
        start();
        NaverBean bean = new NaverBean();
        bean.setParams("date=" + day(TODAY) + "3&league=mlb&x&y=&z=1=2&league=kbo");
        int sent = StandIn.requests().size();
        load(() -> f.getScoreList(bean));
        String mark = "\0\0\0\0\0\1\0\4\2";
        assertEquals(mark + "{\"date\":\"" + day(TODAY) + "3\",\"league\":\"kbo\",\"z\":\"1\"}" + mark, StandIn.requests().get(sent).body());
        assertEquals(3, rows().size());
    }

    // Optional keys: absent or null ones leave the game's fields unset (stream type "0"); present ones are read.
    @Test
    public void optionalKeys() throws Exception {
        start();
        ScoreBean live = (ScoreBean) choose(0, "영상").getSerializableExtra("scoreBean");
        ScoreBean done = (ScoreBean) choose(1, "영상").getSerializableExtra("scoreBean");
        assertEquals("y 300/500/800 https://www.app-server.example/live/play.do",
                live.getChatYn() + " " + live.getStreamingVO().getQualitys() + " " + live.getStreamingVO().getDefaultUrl());
        assertEquals("0", done.getStreamingVO().getType());
        assertNull(done.getChatYn());
        assertNull(done.getStreamingVO().getDefaultUrl());
        assertNull(done.getWbcYn());
    }

    // The menu from choice_socore_list and the flags: on air adds 생중계, chatYn 채팅참여, summaryYn 경기요약, a finished
    // game 경기기록 and 보관함; 공유하기 never shows; "n" flags (a canceled game) drop relay, video and site link.
    @Test
    public void menuFlags() throws Exception {
        start();
        assertEquals("[문자중계, 생중계, 영상, 경기요약, 스코어보드, 채팅참여, 전력비교, 날씨, 중계링크]", items(menu(0)).toString());
        assertEquals("[문자중계, 영상, 경기기록, 경기요약, 전력비교, 날씨, 중계링크, 보관함]", items(menu(1)).toString());
        load(() -> main.findViewById(R.id.score_btn_prev).performClick());
        assertEquals("[경기기록, 전력비교, 날씨, 보관함]", items(menu(2)).toString());
    }

    // The team sort keys a game by the first TEAM_LIST1 name of either team; games of no listed team follow in
    // server order, which the setting "0" keeps for all.
    @Test
    public void teamSort() throws Exception {
        MainTabActivity.setTeamList(RuntimeEnvironment.getApplication(), Arrays.asList(new TeamVO("HT", "KIA"), new TeamVO("LG", "LG")));
        start();
        assertEquals("KIA 롯데 두산", firsts());
        MainTabActivity.settingVO.setUseTeamSort("0");
        load(() -> f.refreshLoadData());
        assertEquals("롯데 두산 KIA", firsts());
    }

    private String firsts() {
        StringBuilder b = new StringBuilder();
        for (String row : rows()) b.append(b.length() > 0 ? " " : "").append(row.split(" ")[0]);
        return b.toString();
    }
}
