package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.Data;
import standin.StandIn;
import wan.app.market.utils.AguBoard;

/** The scoreboard and the game's cheering comments, reviews and votes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Jobs.Device.class)
public class ScoreBoardTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void down() {
        StandIn.stop();
    }

    /**
     * The app's start, then ScoreBoardActivity with the intent of
     * ScoreFragmentNew's 스코어보드 (league "kbo") or of the monthly schedule (no league).
     */
    static ActivityController<ScoreBoardActivity> start(Data.Game g, String league) throws Exception {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScoreBoardActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("game_id", g.id());
        if (league != null) i.putExtra("league", league);
        i.putExtra("current_year", "" + g.date().getYear());
        StandIn.clear();
        ActivityController<ScoreBoardActivity> c = Robolectric.buildActivity(ScoreBoardActivity.class, i).setup();
        loaded(c.get(), 1);
        return c;
    }

    static ScoreBoardActivity open(Data.Game g) throws Exception {
        return start(g, "kbo").get();
    }

    /** Waits for the n-th comment list of the screen (it follows the scoreboard and the game's info). */
    static void loaded(Activity a, int n) throws Exception {
        Jobs.waitFor(() -> StandIn.requests().stream().filter(r -> r.path().equals("/community/game/comment/list.do")).count() >= n && Jobs.idle());
    }

    static Map<String, String> sent(String path) {
        Map<String, String> f = null;
        for (StandIn.Req r : StandIn.requests()) if (r.path().equals(path)) f = r.form();
        return f;
    }

    /** The AlertDialog shown last (the progress dialog aside). */
    static AlertDialog dialog() {
        AlertDialog d = null;
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof AlertDialog && x.isShowing()) d = (AlertDialog) x;
        return d;
    }

    static void item(int i) {
        ListView l = dialog().getListView();
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String items() {
        StringBuilder b = new StringBuilder();
        ListView l = dialog().getListView();
        for (int i = 0; i < l.getAdapter().getCount(); i++) b.append(l.getAdapter().getItem(i)).append(' ');
        return b.toString();
    }

    static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String texts(Activity a, int id) {
        return texts(a.findViewById(id)).trim();
    }

    static ViewGroup group(Activity a, int id) {
        return a.findViewById(id);
    }

    static TabWidget tabs(Activity a) {
        return ((TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget();
    }

    @Test
    public void scoreboard() throws Exception {
        ScoreBoardActivity a = open(Data.game(g -> g.finished() && g.winner().equals("LG")));
        assertEquals("롯데 0 0 0 2 0 0 0 0 0 2 1 0 0", texts(a, R.id.away_layout));
        assertEquals("LG 1 0 0 0 0 0 0 2 - 3 2 0 0", texts(a, R.id.home_layout));
        assertTrue(texts(a, R.id.scoreboard_batter_list).startsWith("1 유격수 박하준 4 0 0 0 0 0 0 0.000"));
        assertEquals("선수기록 문자중계 응원", texts(tabs(a)).trim());
        assertEquals(View.VISIBLE, tabs(a).getChildTabViewAt(1).getVisibility());
        assertTrue(a.findViewById(R.id.record1).isShown() && !a.findViewById(R.id.live_text).isShown());
        tabs(a).getChildTabViewAt(1).performClick();
        assertTrue(a.findViewById(R.id.live_text).isShown() && !a.findViewById(R.id.record1).isShown() && !a.findViewById(R.id.comment_list).isShown());
        a.findViewById(R.id.scoreboard_home_team).performClick();
        assertEquals("서예준 6 - 1 1 0 2 2 3.00 0 신유찬 3 - 0 0 0 0 0 0.00 0", texts(a, R.id.scoreboard_pitcher_list));
        a.findViewById(R.id.fab_summary).performClick();
        assertTrue(a.findViewById(R.id.summaryScrollView).isShown());
        assertTrue(texts(a, R.id.summayLi).startsWith("1회말 우전 적시타 황준서 김서준 0 1 4회초"));

        ViewGroup strip = group(a, R.id.other_gridview);
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(0).performClick();
        Jobs.waitFor(() -> texts(a, R.id.away_layout).startsWith("두산"));
        assertEquals("백승현", ((TextView) a.findViewById(R.id.base_name_2)).getText());
        assertEquals("S:0 B:0 O:1", ((TextView) a.findViewById(R.id.scoreboard_sbo)).getText());
        assertEquals("1회 2회 3회 4회 5회 6회", texts(a, R.id.live_text_inn));
        assertEquals("우중간 2루타 2번타자 백승현 6회말 삼성 공격 6회초 두산 공격", texts(a, R.id.live_text_tv));
        group(a, R.id.live_text_inn).getChildAt(1).performClick();
        assertEquals("2회말 삼성 공격 좌월 솔로 홈런 3번타자 오승민 2회초 두산 공격", texts(a, R.id.live_text_tv));
        a.findViewById(R.id.fab_chat).performClick();   // a live game's chat, as the score list offers it
        WebView chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(a).getNextStartedActivity()).setup().get().findViewById(R.id.webview1);
        assertTrue(Jobs.fetch(shadowOf(chat).getLastLoadedUrl()).contains("<p>두산 vs 삼성 채팅</p>"));

        int before = StandIn.requests().size();
        shadowOf(a).clickMenuItem(R.id.menu_refresh);
        Jobs.waitFor(() -> StandIn.requests().size() > before);
    }

    @Test
    public void playerDialogLinksToPlayerPage() throws Exception {
        ScoreBoardActivity a = open(Data.game(g -> g.finished() && g.winner().equals("LG")));
        group(a, R.id.scoreboard_batter_list).getChildAt(1).performClick();
        View d = dialog().findViewById(R.id.player_link).getRootView();
        assertTrue(texts(d).contains("[롯데] 최우진 1994.11.05\n181cm/80kg\n특징:좌타 0.125 LG전 타율 0.250 0.250 2 중견수 4 1 1 0 1 2 0 "));
        dialog().findViewById(R.id.player_link).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SiteWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("50104", next.getStringExtra("playerId"));
        assertEquals("scoreboard", next.getStringExtra("inflowType"));
    }

    /** A comment by another phone, through the app's board client. */
    static void postAs(String device, Data.Game g, String text) throws Exception {
        String me = MainTabActivity.DEVICE;
        MainTabActivity.DEVICE = device;
        new AguBoard().doGameCommentWrite("" + g.seq(), text);
        MainTabActivity.DEVICE = me;
    }

    static void write(Activity a, String text) {
        ((EditText) a.findViewById(R.id.write_content)).setText(text);
        a.findViewById(R.id.comment_reg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Own comments offer delete; another's offer recommend and report, sent to the board comment paths. */
    @Test
    public void cheeringComments() throws Exception {
        Data.Game game = Data.game(g -> g.state() == 2);
        postAs("device-2", game, "원정 응원 왔어요");
        ScoreBoardActivity a = open(game);
        write(a, "오늘 꼭 이기자");
        ViewGroup list = group(a, R.id.comment_list);
        Jobs.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Map.of("tableSeq", "" + game.seq(), "contents", "오늘 꼭 이기자"), sent("/community/game/comment/reg.do"));
        assertTrue(texts(list.getChildAt(0)).endsWith("오늘 꼭 이기자 "));

        list.getChildAt(1).performClick();
        assertEquals("추천 신고 ", items());
        item(0);
        ok();
        Jobs.waitFor(() -> sent("/community/board/comment/recommend.do") != null);
        String other = sent("/community/board/comment/recommend.do").get("tableSeq");
        assertEquals(Map.of("tableSeq", other, "recommendYn", "Y"), sent("/community/board/comment/recommend.do"));
        loaded(a, 2);
        group(a, R.id.comment_list).getChildAt(1).performClick();
        item(1);
        ok();
        Jobs.waitFor(() -> sent("/community/board/comment/sttemnt.do") != null);
        assertEquals(Map.of("tableSeq", other, "reportType", "STTE07"), sent("/community/board/comment/sttemnt.do"));

        group(a, R.id.comment_list).getChildAt(0).performClick();
        assertEquals("삭제 ", items());
        item(0);
        ok();
        Jobs.waitFor(() -> group(a, R.id.comment_list).getChildCount() == 1);
        assertTrue(texts(group(a, R.id.comment_list)).contains("원정 응원 왔어요"));
    }

    /** Fewer than 3 characters are refused, and after a post the next waits 30 seconds. */
    @Test
    public void commentLengthAndPause() throws Exception {
        ScoreBoardActivity a = open(Data.game(g -> g.finished() && g.winner().equals("두산")));
        write(a, "힘내라");
        write(a, "ab");
        assertEquals("3자리 이상 글자를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        loaded(a, 2);
        write(a, "다음 경기도");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("초 이후 등록이 가능합니다."));
        long last = ReflectionHelpers.getField(a, "lastReqTime");
        ReflectionHelpers.setField(a, "lastReqTime", last - 30_000);  // 30 seconds on
        write(a, "다음 경기도");
        loaded(a, 3);
        assertEquals(2, StandIn.requests().stream().filter(r -> r.path().equals("/community/game/comment/reg.do")).count());
        assertEquals(2, group(a, R.id.comment_list).getChildCount());
    }

    /** After "more" (a full page of 20), each row still acts on its own comment. */
    @Test
    public void moreComments() throws Exception {
        Data.Game game = Data.game(g -> g.finished() && g.winner().equals("삼성"));
        new AguBoard().doGameCommentWrite("" + game.seq(), "첫 댓글");
        for (int i = 0; i < 20; i++) postAs("device-2", game, "응원 " + i);
        ScoreBoardActivity a = start(game, "kbo").get();
        ViewGroup list = group(a, R.id.comment_list);
        assertEquals(20, list.getChildCount());
        a.findViewById(R.id.btn_comment_more).performClick();
        Jobs.waitFor(() -> list.getChildCount() == 21);
        assertTrue(texts(list.getChildAt(20)).contains("첫 댓글"));
        list.getChildAt(0).performClick();
        assertEquals("추천 신고 ", items());
        list.getChildAt(20).performClick();
        assertEquals("삭제 ", items());
    }

    @Test
    public void reviewAndReviewList() throws Exception {
        ScoreBoardActivity a = open(Data.game(g -> g.finished() && g.winner().equals("KIA")));
        a.findViewById(R.id.btn_game_review).performClick();
        ((RatingBar) dialog().findViewById(R.id.ratingBar)).setRating(3.5f);
        ((EditText) dialog().findViewById(R.id.commentEditText)).setText("좋은 경기");
        ok();
        ok();
        Jobs.waitFor(() -> a.findViewById(R.id.btn_game_review).getVisibility() == View.GONE);
        assertEquals(Map.of("tableSeq", "2", "contents", "좋은 경기", "reviewType", "0001", "score", "7"), sent("/community/game/review/reg.do"));
        assertEquals(3.5f, ((RatingBar) a.findViewById(R.id.btnGameReview)).getRating(), 0);
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_review_cnt)).getText());

        a.findViewById(R.id.ll_review).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        GameReviewActivity r = Robolectric.buildActivity(GameReviewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView rv = r.findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getChildCount() == 1);
        assertTrue(texts(rv).contains("좋은 경기"));
        rv.getChildAt(0).findViewById(R.id.relative_layout1).performClick();
        item(0);
        ok();
        Jobs.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(Map.of("reviewId", "1"), sent("/community/game/review/del.do"));
    }

    /** The monthly schedule opens a game of the day before it starts: the vote, then GameVoteActivity. */
    @Test
    public void voteAndVoters() throws Exception {
        Data.Game game = Data.game(g -> g.state() == 0 && g.date().equals(Data.today));
        ScoreBoardActivity a = start(game, null).get();
        assertEquals(View.GONE, tabs(a).getChildTabViewAt(1).getVisibility());
        assertTrue(a.findViewById(R.id.tv_question1).getWidth() > 0);
        a.findViewById(R.id.btn_game_vote).performClick();
        assertEquals("KIA SSG 무승부 ", texts(dialog().findViewById(R.id.rg1)));
        ((android.widget.RadioButton) dialog().findViewById(R.id.rb2)).setChecked(true);
        ((EditText) dialog().findViewById(R.id.commentEditText)).setText("홈 승리");
        ok();
        ok();
        Jobs.waitFor(() -> a.findViewById(R.id.tv_game_vote).isShown());
        assertEquals(Map.of("voteId", game.voteId(), "contents", "홈 승리", "choiceCnt", "1", "answer1", "SSG", "answer2", "",
                "answer3", "", "answer4", "", "answer5", ""), sent("/community/game/vote/reg.do"));
        assertEquals("SSG 승리 예상!", ((TextView) a.findViewById(R.id.tv_game_vote)).getText());
        assertEquals("KIA(0) SSG(1) 무승부(0)", texts(a, R.id.tv_question1) + " " + texts(a, R.id.tv_question2) + " " + texts(a, R.id.tv_question3));
        assertTrue(Jobs.secondBarWidest(a));

        a.findViewById(R.id.ll_vote).performClick();
        GameVoteActivity v = Robolectric.buildActivity(GameVoteActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView rv = v.findViewById(R.id.rv);
        Jobs.waitFor(() -> rv.getChildCount() == 1);
        assertEquals("SSG(1)", texts(v, R.id.tv_question2));
        assertTrue(Jobs.secondBarWidest(v));
        assertTrue(texts(rv).contains("홈 승리"));
    }

    /** The panels chosen in the setting dialog are kept in config.db and shown on the next start. */
    @Test
    public void panelSettingsKept() throws Exception {
        Data.Game game = Data.game(g -> g.finished() && g.winner().equals("LG"));
        ActivityController<ScoreBoardActivity> c = start(game, "kbo");
        assertEquals(View.GONE, c.get().findViewById(R.id.other1).getVisibility());
        shadowOf(c.get()).clickMenuItem(R.id.menu_setting);
        item(0);
        item(2);
        ok();
        c.pause().stop().destroy();
        ScoreBoardActivity a = open(game);
        assertEquals(View.VISIBLE, a.findViewById(R.id.other1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.board1).getVisibility());
    }
}
