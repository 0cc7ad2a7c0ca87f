package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import standin.Data;
import standin.StandIn;

/** The rank tabs, the team and player pages and the player comments on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Jobs.Device.class)
public class RankTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void down() {
        StandIn.stop();
    }

    private static long requests(String path) {
        return StandIn.requests().stream().filter(r -> r.path().equals(path)).count();
    }

    /** The page's call of a playerBridge method. */
    private static void bridge(WebView w, String method, Object... args) throws Exception {
        Object o = shadowOf(w).getJavascriptInterface("playerBridge");
        for (Method m : o.getClass().getMethods())
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(o, args);
            }
    }

    private static <T extends Activity> WebView page(Class<T> cls, Intent intent) throws Exception {
        WebView w = Robolectric.buildActivity(cls, intent).setup().get().findViewById(R.id.webview1);
        Jobs.waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        return w;
    }

    private static Intent started(View v) {
        return shadowOf((Activity) v.getContext()).getNextStartedActivity();
    }

    private static Intent intent(Class<?> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }

    @Test
    public void standingsAndPlayerRanksOpenTeamAndPlayerPages() throws Exception {
        View v = Jobs.<SimpleRankFragment>tab(4).getView();
        RecyclerView rv = v.findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() == Data.set.getAsJsonArray("teams").size());
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 2000);
        assertEquals("삼성", ((TextView) rv.getChildAt(0).findViewById(R.id.team_name)).getText());
        rv.getChildAt(1).performClick();
        assertEquals("OB", started(v).getStringExtra("teamCode"));

        ((TabLayout) v.findViewById(R.id.tablayout1)).getTabAt(1).select();
        ViewPager vp = v.findViewById(R.id.vpPager);
        Jobs.waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2);
        assertEquals("타점", vp.getAdapter().getPageTitle(1));
        ListView list = ((ListFragment) vp.getAdapter().instantiateItem(vp, 0)).getListView();
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        list.getChildAt(0).performClick();
        Intent site = started(v);
        assertEquals("stat", site.getStringExtra("inflowType"));
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.player)).getText(),
                Data.player(site.getStringExtra("playerId")).get("name").getAsString());

        ListView rbi = ((ListFragment) vp.getAdapter().instantiateItem(vp, 1)).getListView();
        Jobs.waitFor(() -> rbi.getAdapter() != null && rbi.getAdapter().getCount() > 0);
        rbi.measure(0, 0);
        rbi.layout(0, 0, 720, 2000);
        assertEquals("4 최우진 롯데 2", ScoreBoardTest.texts(rbi.getChildAt(3)).trim());
        ((TabLayout) v.findViewById(R.id.tablayout1)).getTabAt(2).select();
        Jobs.waitFor(() -> "다승".equals(vp.getAdapter().getPageTitle(0)));
    }

    @Test
    public void teamRankPageGetsTheRanksAndLeaderTabsOpenTheBrowser() throws Exception {
        View v = Jobs.<RankBaseFragment>tab(5).getView();
        WebView w = v.findViewById(R.id.webview1);
        assertEquals("file:///android_asset/mlb_team.html", shadowOf(w).getLastLoadedUrl());
        shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
        Jobs.waitFor(() -> shadowOf(w).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(w).getLastEvaluatedJavascript(), shadowOf(w).getLastEvaluatedJavascript().matches("setData\\(\\{\"team\":\\[\\{.*\"teamName\":\"삼성\".*\\]\\}\\);"));

        ((TabLayout) v.findViewById(R.id.tablayout1)).getTabAt(1).select();
        assertEquals("http://www.kbreport.sbs/leader/main", started(v).getDataString());
        ((TabLayout) v.findViewById(R.id.tablayout1)).getTabAt(2).select();
        assertEquals("http://www.kbreport.sbs/leader/pitcher/main", started(v).getDataString());
    }

    @Test
    public void teamPageSearchRefreshMail() throws Exception {
        WebView w = page(TeamWebViewActivity.class, intent(TeamWebViewActivity.class, "teamCode", "HT"));
        assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("<h3>KIA</h3>"));
        StandIn.Req r = StandIn.requests().get(StandIn.requests().size() - 1);
        assertEquals("/community/team/HT/info.do", r.path());
        assertEquals("{\"userKey\":\"" + MainTabActivity.DEVICE + "\"}", r.body());

        bridge(w, "searchPlayer", "50403");
        Intent site = started(w);
        assertEquals(SiteWebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("50403", site.getStringExtra("playerId"));

        Activity a = (Activity) w.getContext();
        shadowOf(a).clickMenuItem(R.id.menu_refresh);
        Jobs.waitFor(() -> requests("/community/team/HT/info.do") == 2);
        shadowOf(a).clickMenuItem(R.id.menu_mail);
        Intent mail = started(w).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }

    @Test
    public void playerPageRecommendAndComments() throws Exception {
        WebView w = page(SiteWebViewActivity.class, intent(SiteWebViewActivity.class, "inflowType", "scoreboard", "playerId", "50303"));
        assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("권태윤"));
        assertEquals(1, requests("/community/player/scoreboard/50303/info.do"));

        bridge(w, "doRecommend");
        Jobs.waitFor(() -> "javascript:getAllCount()".equals(shadowOf(w).getLastLoadedUrl()));
        shadowOf((Activity) w.getContext()).clickMenuItem(R.id.menu_refresh);
        Jobs.waitFor(() -> requests("/community/player/scoreboard/50303/info.do") == 2 && !shadowOf(w).getLastLoadDataWithBaseURL().data.contains("rc\">0"));
        assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("<span id=\"rc\">1</span>"));

        bridge(w, "gotoCommentList");
        Intent comments = started(w);
        assertEquals(PlayerCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("50303", comments.getStringExtra("boardSeq"));
    }

    private static ListView comments(PlayerCommentListActivity a, int n) throws Exception {
        ListView list = a.findViewById(android.R.id.list);
        Jobs.waitFor(() -> list.getAdapter().getCount() == n && !a.getmProgress().isShowing());
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return list;
    }

    private static void write(PlayerCommentListActivity a, String text) {
        ((TextView) a.findViewById(R.id.write_content)).setText(text);
        a.findViewById(R.id.comment_reg).performClick();
    }

    @Test
    public void playerCommentsWriteDeleteRefresh() throws Exception {
        PlayerCommentListActivity a = Robolectric.buildActivity(PlayerCommentListActivity.class,
                intent(PlayerCommentListActivity.class, "boardSeq", "50104", "boardTitle", "50104")).setup().get();
        comments(a, 0);
        assertEquals("[롯데]최우진", a.getSupportActionBar().getTitle());
        write(a, "오늘도 홈런");
        ListView list = comments(a, 1);
        assertEquals("오늘도 홈런", ((TextView) list.getChildAt(0).findViewById(R.id.commnet_content)).getText());

        shadowOf(list).performItemClick(0);
        Jobs.dialog(0);
        Jobs.dialog(AlertDialog.BUTTON_POSITIVE);
        comments(a, 0);

        long lists = requests("/community/player/comment/list.do");
        shadowOf(a).clickMenuItem(R.id.menu_refresh);
        Jobs.waitFor(() -> requests("/community/player/comment/list.do") == lists + 1);
    }

    /** At least 3 characters; 30 seconds between writes; only one's own comment offers delete. */
    @Test
    public void commentChecks() throws Exception {
        PlayerCommentListActivity a = Robolectric.buildActivity(PlayerCommentListActivity.class,
                intent(PlayerCommentListActivity.class, "boardSeq", "50201", "boardTitle", "50201")).setup().get();
        comments(a, 0);
        long regs = requests("/community/player/comment/reg.do");
        write(a, "굿!");
        assertEquals("3자리 이상 글자를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        write(a, "좋은 투수");
        ListView list = comments(a, 1);
        write(a, "한 번 더");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("초 이후 등록이 가능합니다."));
        assertEquals(regs + 1, requests("/community/player/comment/reg.do"));

        MainTabActivity.DEVICE = "someone else";
        ShadowDialog.reset();
        shadowOf(list).performItemClick(0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
