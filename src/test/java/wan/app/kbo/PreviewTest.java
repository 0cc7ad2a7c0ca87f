package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandIn;

/** The game preview (PreviewGameActivityNew and its five tabs) on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Jobs.Device.class, qualifiers = "w360dp-h1200dp")
public class PreviewTest {
    @BeforeClass public static void up() throws Exception { StandIn.start(); }
    @AfterClass public static void down() { StandIn.stop(); }

    static String texts(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static long requests(String path) {
        return StandIn.requests().stream().filter(r -> r.path().equals(path)).count();
    }

    /** MM.dd of the day the data set's games of that day offset are on. */
    static String day(int offset) {
        return Data.today.plusDays(offset).format(java.time.format.DateTimeFormatter.ofPattern("MM.dd"));
    }

    /** Tomorrow's LG at 롯데 game: the one the two teams played today is its only head-to-head. */
    static Data.Game game() {
        return Data.game(x -> x.state() == 0 && x.away().equals("LG"));
    }

    /** MainTabActivity, then the preview as the score tab starts a game that has not begun. */
    static PreviewGameActivityNew open(Data.Game g) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Intent i = new Intent(main, PreviewGameActivityNew.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("gameId", g.id()).putExtra("gameYear", "" + g.date().getYear()).putExtra("league", "kbo");
        PreviewGameActivityNew a = Robolectric.buildActivity(PreviewGameActivityNew.class, i).setup().get();
        Jobs.waitFor(() -> ((TextView) a.findViewById(R.id.away_team_name)).length() > 0 && ((TextView) a.findViewById(R.id.tv_question1)).length() > 0);
        return a;
    }

    /** The view of tab i once it shows the game. */
    static View tab(PreviewGameActivityNew a, int i, String shows) throws Exception {
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(i, false);
        View v = a.sectionsPagerAdapter.getItem(i).getView();
        Jobs.waitFor(() -> texts(v).contains(shows));
        return v;
    }

    @Test
    public void comparisonFromTheScoreTab() throws Exception {
        Data.Game g = game();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        String today = texts(main.findViewById(R.id.et1));
        main.findViewById(R.id.score_btn_next).performClick();
        Jobs.waitFor(() -> !texts(main.findViewById(R.id.et1)).equals(today));
        Intent i = null;   // tomorrow's games have not begun: a tap opens the preview
        for (int k = 0; k < 3 && (i == null || !g.id().equals(i.getStringExtra("gameId"))); k++) {
            rv.getChildAt(k).performClick();
            i = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(PreviewGameActivityNew.class.getName(), i.getComponent().getClassName());
        assertEquals(g.id(), i.getStringExtra("gameId"));
        PreviewGameActivityNew a = Robolectric.buildActivity(PreviewGameActivityNew.class, i).setup().get();
        View top = a.findViewById(R.id.view_pager);
        Jobs.waitFor(() -> texts(top).contains("신유찬"));
        assertTrue(texts(a.findViewById(R.id.etcInfo)).contains("18:30 사직"));
        assertEquals("LG|롯데|", texts(a.findViewById(R.id.away_team_name)) + texts(a.findViewById(R.id.home_team_name)));
        String team = texts(tab(a, 1, "시즌상대전적"));
        assertTrue(team.contains("1승 0무 0패|시즌상대전적|0승 0무 1패") && team.contains("원정 승률|홈 승률|0.000 (0승 1패)|0.000 (0승 0패)"));
        assertTrue(team.contains("|LG|롯데|합계|득실차|" + day(0) + "|잠실|3|2|5|1|"));   // today's 롯데 2 : 3 LG under this game's sides
        assertTrue(texts(tab(a, 2, "황준서")).contains("권태윤"));
        assertTrue(texts(tab(a, 3, "서예준")).contains("신유찬|" + day(-2) + "|두산|3|1|1|3"));
        tab(a, 4, "");
        long loads = requests("/");
        shadowOf(a).clickMenuItem(R.id.menu_refresh);
        Jobs.waitFor(() -> requests("/") == loads + 1);
    }

    @Test
    public void commentsNeedThreeLettersAndThirtySecondsAndOnlyOwnAreDeleted() throws Exception {
        Data.Game g = game();
        long lists = requests("/community/game/comment/list.do"), regs = requests("/community/game/comment/reg.do");
        View v = tab(open(g), 4, "");
        Jobs.waitFor(() -> requests("/community/game/comment/list.do") == lists + 1);
        EditText text = v.findViewById(R.id.write_content);
        android.widget.ListView list = v.findViewById(android.R.id.list);
        text.setText("ab");
        v.findViewById(R.id.comment_reg).performClick();
        assertEquals("3자리 이상 글자를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        text.setText("롯데 화이팅");
        v.findViewById(R.id.comment_reg).performClick();
        Jobs.waitFor(() -> list.getCount() == 1);
        assertTrue(StandIn.requests().stream().anyMatch(r -> r.path().equals("/community/game/comment/reg.do")
                && r.form().get("tableSeq").equals("" + g.seq()) && r.form().get("contents").equals("롯데 화이팅")));
        text.setText("한번 더 응원");
        v.findViewById(R.id.comment_reg).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("초 이후 등록이 가능합니다."));
        assertEquals(regs + 1, requests("/community/game/comment/reg.do"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Jobs.dialog(0);
        Jobs.dialog(DialogInterface.BUTTON_POSITIVE);
        Jobs.waitFor(() -> list.getCount() == 0);

        Data.Game other = Data.game(x -> x.state() == 0 && x.away().equals("SS"));
        tab(open(other), 4, "");
        Jobs.waitFor(() -> requests("/community/game/comment/list.do") == lists + 4);
        assertEquals("" + other.seq(), StandIn.requests().stream().filter(r -> r.path().equals("/community/game/comment/list.do"))
                .reduce((x, y) -> y).get().form().get("tableSeq"));
    }

    @Test
    public void matchLinksOpenTheBrowserAndWeatherIsTheStadiums() throws Exception {
        Data.Game g = game();
        PreviewGameActivityNew a = open(g);
        a.findViewById(R.id.naverLink).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW + " https://naver.example/game/" + g.id(), view.getAction() + " " + view.getDataString());
        a.findViewById(R.id.daumLink).performClick();
        view = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://daum.example/game/" + g.id(), view.getDataString());
        a.findViewById(R.id.tvWeather).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("사직(부산 동래구)"));
        assertEquals(8, d.getListView().getCount());
        assertTrue(StandIn.requests().stream().anyMatch(r -> "zone=2626000000".equals(r.query())));
    }

    @Test
    public void predictionVoteAndItsResults() throws Exception {
        Data.Game g = game();
        PreviewGameActivityNew a = open(g);
        a.findViewById(R.id.tv_vote).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.rb2)).setChecked(true);
        ((EditText) d.findViewById(R.id.commentEditText)).setText("홈에서 이긴다");
        Jobs.dialog(DialogInterface.BUTTON_POSITIVE);
        Jobs.dialog(DialogInterface.BUTTON_POSITIVE);
        TextView home = a.findViewById(R.id.tv_question2);
        Jobs.waitFor(() -> home.getText().toString().equals("롯데(1)"));
        assertTrue(Jobs.secondBarWidest(a));
        StandIn.Req vote = StandIn.requests().stream().filter(r -> r.path().equals("/community/game/vote/reg.do")).findFirst().get();
        assertEquals(g.voteId() + " 롯데 홈에서 이긴다", vote.form().get("voteId") + " " + vote.form().get("answer1") + " " + vote.form().get("contents"));

        a.findViewById(R.id.ll_vote).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        GameVoteActivity results = Robolectric.buildActivity(GameVoteActivity.class, i).setup().get();
        Jobs.waitFor(() -> texts(results.findViewById(R.id.rv)).contains("홈에서 이긴다"));
        assertEquals("롯데(1)", ((TextView) results.findViewById(R.id.tv_question2)).getText().toString());
    }

    @Test
    public void shareSendsTheGameAndAnAppButtonToKakaoTalk() throws Exception {
        Data.Game g = game();
        PreviewGameActivityNew a = open(g);
        a.findViewById(R.id.btnKakao).performClick();
        Jobs.dialog(DialogInterface.BUTTON_POSITIVE);
        String sent = ShadowLog.getLogsForTag("KakaoLink").get(0).msg;
        String day = g.id().substring(0, 8);
        assertTrue(sent, sent.contains(String.format("[%s.%s.%s 18:30 사직]\n시작 전\nLG(신유찬) vs 롯데(이도윤)\n", day.substring(0, 4),
                day.substring(4, 6), day.substring(6))));
        assertTrue(sent, sent.contains("[앱으로 연결하기] android?preview||" + day + "&referrer=kakaotalklink"));
    }

    @Test
    public void battersSortByTheChosenRecordAndBothListsSwitchSides() throws Exception {
        PreviewGameActivityNew a = open(game());
        View v = tab(a, 2, "권태윤");
        RecyclerView rows = v.findViewById(R.id.recyclerView);
        ((RadioButton) v.findViewById(R.id.preview_radio_batter_home)).setChecked(true);
        Jobs.waitFor(() -> texts(rows).startsWith("박하준|4|0|0|0|0.000|0.000|최우진|"));
        ((Spinner) v.findViewById(R.id.spinner1)).setSelection(3);   // 홈런
        Jobs.waitFor(() -> texts(rows).startsWith("최우진|4|1|1|2|0.250|0.250|"));
        ((RadioButton) v.findViewById(R.id.preview_radio_batter_away)).setChecked(true);
        Jobs.waitFor(() -> texts(rows).startsWith("권태윤|4|1|0|2|"));

        View pen = tab(a, 3, "신유찬");
        RecyclerView pitchers = pen.findViewById(R.id.recyclerView);
        ((RadioButton) pen.findViewById(R.id.preview_radio_batter_home)).setChecked(true);
        Jobs.waitFor(() -> !texts(pitchers).contains("신유찬") && texts(pitchers).contains("이도윤|" + day(0) + "|LG|2|1|0|2|2|0.50|"));
    }
}
