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

/** Issue 4: the score tab (ScoreFragmentNew) from the app's start, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTabTest {
    private static final LocalDate TODAY = LocalDate.now();
    private MainTabActivity main;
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

    /** The app from its start to the score tab, its first list loaded. */
    private void start() throws Exception {
        Jobs.tab(0);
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

    // Job 1: the day's games, previous and next day, ordered by the team sort (on by default).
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

    // Job 2: the date label opens the date dialog; the date set there loads.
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

    // Job 2: on the listed Samsung devices the label opens CalendarActivity; its date comes back and loads.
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
}
