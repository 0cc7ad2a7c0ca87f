package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Data;
import standin.StandIn;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.SchduleBean;
import wan.app.market.ui.GameScheduleRecyclerViewAdapter;

/** The monthly schedule, TV schedule and ticket tabs on the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void down() {
        StandIn.stop();
    }

    private static RecyclerView rows(View v) throws InterruptedException {
        RecyclerView rv = v.findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.setItemAnimator(null);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 4000);
        return rv;
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static long pageRequests(String path) {
        return StandIn.requests().stream().filter(r -> r.path().equals(path)).count();
    }

    @Test
    public void monthlyScheduleOfATeamOpensTheTappedGame() throws Exception {
        MonthlyScheduleFragment f = Jobs.tab(1);
        View v = f.getView();
        RecyclerView rv = rows(v);
        assertEquals(Data.games.stream().filter(g -> YearMonth.from(g.date()).equals(YearMonth.now())).count(), rv.getAdapter().getItemCount());
        assertTrue(rv.getChildAt(0).findViewById(R.id.gameDate).getContentDescription().toString().startsWith(YearMonth.now().getYear() + "년 "));

        ((Spinner) v.findViewById(R.id.spinnerTeam)).setSelection(4);   // KIA
        v.findViewById(R.id.game_search).performClick();
        Jobs.waitFor(() -> StandIn.requests().stream().filter(r -> r.body().contains("\"month\"")).count() == 2
                && !f.getProgressDialog().isShowing());
        rv = rows(v);
        for (int i = 0; i < rv.getChildCount(); i++)
            assertTrue(text(rv, i, R.id.team_name_1) + text(rv, i, R.id.team_name_2), (text(rv, i, R.id.team_name_1) + text(rv, i, R.id.team_name_2)).contains("KIA"));
        assertTrue(((TextView) v.findViewById(R.id.my_team_record)).getText().toString().matches("\\d+승 \\d+무 \\d+패"));

        rv.getChildAt(0).performClick();   // KIA's first game, not the month's first
        Jobs.dialog(1);
        Intent scoreboard = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ScoreBoardActivity.class.getName(), scoreboard.getComponent().getClassName());
        assertTrue(scoreboard.getStringExtra("game_id"), scoreboard.getStringExtra("game_id").contains("HT"));
    }

    @Test
    public void tvScheduleListsBroadcastsAndReloadsOnReturn() throws Exception {
        RecyclerView rv = rows(Jobs.<SchduleNResultFragment>tab(2).getView());
        assertEquals(Data.games.stream().filter(g -> !g.date().isBefore(Data.today) && !g.canceled()).count(), rv.getAdapter().getItemCount());
        assertEquals("KBS N", text(rv, 0, R.id.schdule_channel));
        assertEquals("롯데", text(rv, 0, R.id.team_name_1));

        long before = pageRequests("/devwan2/140180658326.html");
        Jobs.main.pause().resume();
        Jobs.waitFor(() -> pageRequests("/devwan2/140180658326.html") == before + 1);
    }

    @Test
    public void ticketDatesFilteredByTeamAndStadium() throws Exception {
        View v = Jobs.<ReservationFragment>tab(3).getView();
        RecyclerView rv = rows(v);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("롯데 vs LG", text(rv, 0, R.id.gameName));

        ((Spinner) v.findViewById(R.id.team_name)).setSelection(4);      // KIA
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        ((Spinner) v.findViewById(R.id.stadium_name)).setSelection(3);   // 문학
        shadowOf(Looper.getMainLooper()).idle();
        rv = rows(v);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("KIA vs SSG", text(rv, 0, R.id.gameName));
    }

    private static SchduleBean game(String match, boolean on, boolean today) {
        SchduleBean b = new SchduleBean();
        b.setMatchTeam(match);
        b.setDate("12.01(Tue)");
        b.setGameOn(on);
        b.setToday(today);
        return b;
    }

    /** W/D/L: games played before today, the team home or away; the filter shows its games only, none if it has none. */
    @Test
    public void teamRecordAndFilter() {
        GameScheduleRecyclerViewAdapter a = new GameScheduleRecyclerViewAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        a.setDataList(List.<IUrlUseBean>of(game("LG 1 : 3 KIA", true, false), game("KIA 0 : 2 삼성", true, false),
                game("KIA 4 : 4 SSG", true, false), game("롯데 2 : 1 두산", true, false), game("KIA 5 : 0 LG", true, true),
                game("SSG vs KIA", false, false)));
        a.changeTeamPosition("KIA");
        a.reset();
        assertEquals(Map.of("wInt", "1", "dInt", "1", "lInt", "1"), a.getMap());
        assertEquals(5, a.getItemCount());
        a.changeTeamPosition("한화");
        a.reset();
        assertEquals(0, a.getItemCount());
        a.changeTeamPosition(null);
        a.reset();
        assertEquals(6, a.getItemCount());
    }

    @Test
    public void serverDownShowsConnectError() throws Exception {
        StandIn.stop();
        try {
            Jobs.tab(2);
            Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_error_connect),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        } finally {
            StandIn.start();
        }
    }
}
