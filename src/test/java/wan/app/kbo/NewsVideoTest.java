package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Data;
import standin.StandIn;
import wan.app.market.utils.UserDBHelper;

/** The news tab and the game videos, saving one to the saved box and playing it from there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Jobs.Device.class, qualifiers = "w360dp-h1200dp")
public class NewsVideoTest {
    @BeforeClass public static void up() throws Exception { StandIn.start(); }
    @AfterClass public static void down() { StandIn.stop(); }

    /** Today's finished game (롯데 at LG): its videos as the score tab's menu item 영상 opens them. */
    static NaverVodActivity videos() throws Exception {
        Jobs.tab(0);
        MainTabActivity main = Jobs.main.get();
        RecyclerView rv = main.findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getChildCount() == 3);
        Data.Game g = Data.game(x -> x.finished() && x.date().equals(Data.today));
        Intent i = null;
        for (int k = 0; i == null || !g.id().equals(i.getStringExtra("game_id")); k++) {
            rv.getChildAt(k).performClick();
            ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            for (int m = 0; m < menu.getCount(); m++) if ("영상".equals(menu.getItemAtPosition(m))) Jobs.dialog(m);
            i = shadowOf(main).getNextStartedActivity();
        }
        NaverVodActivity a = Robolectric.buildActivity(NaverVodActivity.class, i).setup().get();
        ListView list = a.findViewById(android.R.id.list);
        Jobs.waitFor(() -> list.getCount() == 4);
        return a;
    }

    @Test
    public void newsByProviderOpensArticlesInTheReaderOrTheBrowser() throws Exception {
        NaverApiArticleFragment news = Jobs.tab(6);
        RecyclerView rv = news.getView().findViewById(R.id.rv);
        TabLayout tabs = news.getView().findViewById(R.id.tablayout1);
        Jobs.waitFor(() -> tabs.getTabCount() == 3 && rv.getChildCount() > 1);
        assertEquals("스포츠일보 야구신문", tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertEquals(12, rv.getAdapter().getItemCount());
        assertTrue(StandIn.requests().stream().anyMatch(r -> r.path().equals("/&appName=wan.app.kbo")));
        String game = Data.game(x -> x.finished() && x.date().equals(Data.today)).id();

        rv.getChildAt(0).performClick();   // 야구신문's: to the browser
        Intent view = shadowOf(Jobs.main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://board.service.example:10443/community/news/ballpark/" + game + ".html",
                view.getAction() + " " + view.getDataString());
        rv.getChildAt(1).performClick();   // 스포츠일보's (linkType V): in the app's reader
        Intent read = shadowOf(Jobs.main.get()).getNextStartedActivity();
        WebViewReadActivity reader = Robolectric.buildActivity(WebViewReadActivity.class, read).setup().get();
        assertEquals("https://board.service.example:10443/community/news/daily/" + game + ".html",
                shadowOf((WebView) reader.findViewById(R.id.webview1)).getLastLoadedUrl());

        tabs.getTabAt(1).select();
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() == 6);
        StandIn.Req last = StandIn.requests().stream().filter(r -> r.path().endsWith("list.do")).reduce((x, y) -> y).get();
        assertEquals("/community/news/daily/list.do &start=1&appName=wan.app.kbo", last.path() + " " + last.query());
        tabs.getTabAt(0).select();
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void gameVideosOpenAndSaveToTheSavedBoxWhichPlaysThem() throws Exception {
        NaverVodActivity a = videos();
        ListView list = a.findViewById(android.R.id.list);
        Data.Game g = Data.game(x -> x.finished() && x.date().equals(Data.today));
        String vid = "" + (g.seq() * 100 + 2), link = "https://www.app-server.example/vod/" + g.id() + "/" + vid + ".mp4";
        assertTrue(PreviewTest.texts(list).startsWith("[하이라이트]|롯데 vs LG 하이라이트|6:00|[득점]|1회말 황준서 우전 적시타|0:30|"));
        Jobs.waitFor(() -> StandIn.requests().stream().anyMatch(r -> r.path().equals("/vod/" + vid + ".png")));   // its thumbnail
        list.performItemClick(null, 2, 2);
        assertEquals(link, shadowOf(a).getNextStartedActivity().getDataString());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        Jobs.dialog(1);   // 보관함 등록
        SQLiteDatabase db = new UserDBHelper(a).getReadableDatabase();
        try (Cursor c = db.rawQuery("select col1, col6 from tab2", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(vid + " " + g.id(), c.getString(0) + " " + c.getString(1));
        }
        int loads = StandIn.requests().size();
        shadowOf(a).clickMenuItem(R.id.menu_refresh);
        Jobs.waitFor(() -> StandIn.requests().stream().skip(loads).anyMatch(r -> r.body().equals("{\"gameId\":\"" + g.id() + "\"}")));

        LikeTabNavigation saved = Jobs.menu(R.id.menu_like, LikeTabNavigation.class).get();
        saved.getSupportActionBar().setSelectedNavigationItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) saved.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Jobs.dialog(0);   // 실행: VodPlayServiceImpl asks the app server for the address
        Jobs.waitFor(() -> shadowOf(saved).peekNextStartedActivity() != null);
        Intent play = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + link, play.getAction() + " " + play.getDataString());
    }

    @Test
    public void withoutTheScoreBeanOfTheScoreTabVideosCannotBeSaved() throws Exception {
        Data.Game g = Data.game(x -> x.finished());
        Intent i = new Intent(Jobs.tab(1).getActivity(), NaverVodActivity.class);   // as the monthly schedule starts it
        i.putExtra("game_id", g.id()).putExtra("current_year", "" + g.date().getYear());
        NaverVodActivity a = Robolectric.buildActivity(NaverVodActivity.class, i).setup().get();
        ListView list = a.findViewById(android.R.id.list);
        Jobs.waitFor(() -> list.getCount() == 1 + g.g().getAsJsonArray("events").size());
        assertEquals(null, list.getOnItemLongClickListener());
    }
}
