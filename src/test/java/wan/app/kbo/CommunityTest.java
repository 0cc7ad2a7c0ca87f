package wan.app.kbo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static wan.app.kbo.Jobs.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import wan.app.market.model.CommunityMainBean;
import wan.app.market.model.FormWriteVO;
import wan.app.market.utils.AguBoard;

@RunWith(RobolectricTestRunner.class)
@Config(application = Jobs.Device.class)
public class CommunityTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void down() {
        StandIn.stop();
    }

    /** The community tab opens the home for 7788: the boards, a board's list; the home's close shows tab 0. */
    @Test
    public void homeBoardsAndReturn() throws Exception {
        tab(7);
        MainTabActivity main = Jobs.main.get();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7788, started.requestCode);
        Jobs.main.pause().stop();
        CommunityBoardMainActivity home = Robolectric.buildActivity(CommunityBoardMainActivity.class, started.intent).setup().get();
        GridView grid = home.findViewById(R.id.gv_boardmeta);
        waitFor(() -> grid.getCount() == 3);
        assertEquals("자유게시판", grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("1", ((CommunityMainBean) list.getSerializableExtra("metaVO")).getBoardManageSeq());

        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        Jobs.main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof ScoreFragmentNew);
    }

    /** Coming back to the home shows the posts written and deleted meanwhile. */
    @Test
    public void homeReloadsWhenItComesBack() throws Exception {
        String seq = post("1", "지울 카드", text("곧 지웁니다"));
        org.robolectric.android.controller.ActivityController<CommunityBoardMainActivity> home =
                Robolectric.buildActivity(CommunityBoardMainActivity.class).setup();
        RecyclerView cards = home.get().findViewById(R.id.rv);
        waitFor(() -> cards(cards).contains("지울 카드"));
        home.pause().stop();
        new AguBoard().doBoardDelete("1", seq);
        post("1", "새 카드", img("/upload/card.png"));
        home.restart().start().resume();
        waitFor(() -> cards(cards).contains("새 카드"));
        assertFalse(cards(cards).contains("지울 카드"));
        // The photo card shows the picture from the board host, as the list does.
        waitFor(() -> requested("/upload/card.png") != null);
        assertEquals("www.board-host.example", requested("/upload/card.png").host());
    }

    /** A nickname of 1-10 letters or digits is kept; none left after stripping, or more than 10, is refused. */
    @Test
    public void nickname() throws Exception {
        CommunityBoardMainActivity home = Robolectric.buildActivity(CommunityBoardMainActivity.class).setup().get();
        home.findViewById(R.id.my_setting_btn).performClick();
        android.app.Dialog setting = ShadowDialog.getLatestDialog();
        EditText nick = setting.findViewById(R.id.nick_name_et);
        for (String bad : new String[]{"!?!", "가나다라마바사아자차카"}) {
            nick.setText(bad);
            setting.findViewById(R.id.nick_name_change_btn).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("닉네임"));
            assertSame(setting, ShadowDialog.getLatestDialog());
        }
        nick.setText("새 닉네임!");
        setting.findViewById(R.id.nick_name_change_btn).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "변경에 성공하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("새닉네임", new AguBoard().login().getBody().getNickName());
    }

    /** Pages of 10 with previous/next, and no next on a board of one page; a post with an image shows its thumbnail from the board host. */
    @Test
    public void listPagesWithThumbnails() throws Exception {
        for (int i = 0; i < 10; i++) post("2", "쪽 글 " + i, text("내용"));
        post("2", "사진 글", img("/upload/thumb.png"));
        CommunityBoardListActivity list = start(CommunityBoardListActivity.class, "metaVO", board("2"));
        ListView rows = list.findViewById(android.R.id.list);
        TextView range = list.findViewById(R.id.current_page_tv), prev = list.findViewById(R.id.prev_page_tv),
                next = list.findViewById(R.id.next_page_tv);
        waitFor(() -> "0 ~ 10".equals(range.getText().toString()));
        frame();
        assertEquals(10, rows.getCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.image_ll).getVisibility());
        waitFor(() -> requested("/upload/thumb.png") != null);
        assertEquals("www.board-host.example", requested("/upload/thumb.png").host());
        assertFalse(prev.hasOnClickListeners());
        next.performClick();
        waitFor(() -> "10 ~ 20".equals(range.getText().toString()));
        assertEquals(2, rows.getCount());
        assertFalse(next.hasOnClickListeners());
        prev.performClick();
        waitFor(() -> "0 ~ 10".equals(range.getText().toString()));
        CommunityBoardListActivity onePage = start(CommunityBoardListActivity.class, "metaVO", board("3"));
        TextView onePageRange = onePage.findViewById(R.id.current_page_tv);
        waitFor(() -> "0 ~ 10".equals(onePageRange.getText().toString()));
        assertFalse(onePage.findViewById(R.id.next_page_tv).hasOnClickListeners());
    }

    /** The detail page is loaded with the app headers, the comment count shown, and one's own post deleted. */
    @Test
    public void readAndDeleteOwnPost() throws Exception {
        String seq = post("1", "지울 글", text("곧 지웁니다"));
        new AguBoard().doCommentWrite(seq, "첫 댓글");
        CommunityBoardDetailActivity detail = start(CommunityBoardDetailActivity.class, "metaVO", board("1"),
                "boardSeq", seq, "boardTitle", "지울 글");
        TextView comments = detail.findViewById(R.id.comment_form_btn);
        waitFor(() -> "댓글(1)".equals(comments.getText().toString()));
        WebView web = detail.findViewById(R.id.webview);
        assertEquals("https://community.example:10443/community/board/1/detail.do?boardSeq=" + seq, shadowOf(web).getLastLoadedUrl());
        assertEquals(MainTabActivity.DEVICE, shadowOf(web).getLastAdditionalHttpHeaders().get("DEVICE"));
        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CommunityBoardListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9999", new AguBoard().getBoardInfo("1", seq).getReturnCode());
    }

    /** Comments: list, write (3 characters, then a 30 s pause), delete one's own, recommend and report another's. */
    @Test
    public void comments() throws Exception {
        CommunityCommentListActivity page = start(CommunityCommentListActivity.class, "boardSeq", "2", "boardTitle", "오늘 선발 누구인가요");
        ListView rows = page.findViewById(android.R.id.list);
        EditText text = page.findViewById(R.id.write_content);
        waitFor(() -> rows.getCount() == 2);
        text.setText("ab");
        page.findViewById(R.id.comment_reg).performClick();
        assertEquals("3자리 이상 글자를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        text.setText("저도 궁금합니다");
        page.findViewById(R.id.comment_reg).performClick();
        waitFor(() -> rows.getCount() == 3);
        text.setText("한 번 더 씁니다");
        page.findViewById(R.id.comment_reg).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("초 이후 등록이 가능합니다."));

        rows.performItemClick(null, 0, 0);
        assertEquals("삭제", ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
        dialog(0);
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows.getCount() == 2);

        String other = ((wan.app.market.model.CommentVO) rows.getItemAtPosition(0)).getCommentSeq();
        for (int item = 0; item < 2; item++) {
            rows.performItemClick(null, 0, 0);
            dialog(item);
            dialog(DialogInterface.BUTTON_POSITIVE);
            String path = item == 0 ? "/community/board/comment/recommend.do" : "/community/board/comment/sttemnt.do";
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(other, requested(path).form().get("tableSeq"));
        }
        assertEquals(2, rows.getCount());
    }

    /** A post: title of 3 characters or more, text blocks reordered by drag, sent in that order; it shows in the list. */
    @Test
    public void writePost() throws Exception {
        CommunityBoardFormActivity form = start(CommunityBoardFormActivity.class, "metaVO", board("1"));
        EditText title = form.findViewById(R.id.title);
        ViewGroup blocks = form.findViewById(R.id.container);
        title.setText("ab");
        form.findViewById(R.id.reg_btn).performClick();
        assertEquals("3자리 이상 글자를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        title.setText("순서 바꾼 글");
        ((EditText) blocks.getChildAt(0).findViewById(R.id.et1)).setText("첫째");
        form.findViewById(R.id.write_opt_text).performClick();
        ((EditText) blocks.getChildAt(1).findViewById(R.id.et1)).setText("둘째");
        frame();
        View second = blocks.getChildAt(1);
        drag(second, -second.getHeight() - blocks.getChildAt(0).getHeight());
        assertEquals(0, blocks.indexOfChild(second));
        form.findViewById(R.id.reg_btn).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(form::isFinishing);
        List<String[]> parts = requested("/community/board/1/reg.do").parts();
        assertEquals("둘째|첫째|순서 바꾼 글|[content, content]", join(parts));
        assertTrue(titles("1").contains("순서 바꾼 글"));
    }

    /** Back on the form asks first: the form stays until the prompt's 확인. */
    @Test
    public void backAsksBeforeLeavingForm() throws Exception {
        CommunityBoardFormActivity form = start(CommunityBoardFormActivity.class, "metaVO", board("1"));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(form.isFinishing());
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
    }

    /** One's own post: its paragraphs and images become blocks; the changed blocks are sent in order; the change shows. */
    @Test
    public void editOwnPost() throws Exception {
        String seq = post("1", "고칠 글", text("가"), text("나"), img("/upload/edit.png"), text("다"));
        CommunityBoardEditActivity edit = start(CommunityBoardEditActivity.class, "metaVO", board("1"), "boardSeq", seq, "boardTitle", "고칠 글");
        ViewGroup blocks = edit.findViewById(R.id.container);
        waitFor(() -> blocks.getChildCount() == 3);
        assertEquals("가\n나", ((EditText) blocks.getChildAt(0).findViewById(R.id.et1)).getText().toString());
        assertEquals(View.VISIBLE, blocks.getChildAt(1).findViewById(R.id.content_iv).getVisibility());
        ((EditText) blocks.getChildAt(2).findViewById(R.id.et1)).setText("다라");
        ((EditText) edit.findViewById(R.id.title)).setText("고친 글");
        edit.findViewById(R.id.reg_btn).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(edit::isFinishing);
        assertEquals("가\n나|/upload/edit.png|다라|" + seq + "|고친 글|[content, url, content]",
                join(requested("/community/board/1/update.do").parts()));
        assertTrue(titles("1").contains("고친 글"));
    }

    /** A card of the home opens the article: recommend, report, share, browser, edit and delete (one's own). */
    @Test
    public void linkedArticle() throws Exception {
        String seq = post("1", "링크 글", text("링크 본문"));
        CommunityWebViewActivity article = article("링크 글");
        String link = "https://community.example:10443/community/board/1/detail.do?boardSeq=" + seq;
        assertEquals(link, shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, article.findViewById(R.id.write_btn).getVisibility());
        article.findViewById(R.id.btn_recommend).performClick();
        waitFor(() -> "추천하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(seq, requested("/community/board/board/recommend.do").form().get("tableSeq"));
        article.findViewById(R.id.btn_sttemnt).performClick();
        dialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "신고하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(seq, requested("/community/board/board/sttemnt.do").form().get("tableSeq"));

        shadowOf(article).clickMenuItem(R.id.share_article);
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(article).clickMenuItem(R.id.out_link);
        assertEquals(link, shadowOf(article).getNextStartedActivity().getDataString());
        shadowOf(article).clickMenuItem(R.id.menu_edit);
        assertEquals(seq, shadowOf(article).getNextStartedActivity().getStringExtra("boardSeq"));
        shadowOf(article).clickMenuItem(R.id.menu_delete);
        waitFor(article::isFinishing);
        assertFalse(titles("1").contains("링크 글"));
    }

    /** Another's post: edit and delete are refused on the detail page and hidden on the article. */
    @Test
    public void othersPostNotEditable() throws Exception {
        CommunityBoardDetailActivity detail = start(CommunityBoardDetailActivity.class, "metaVO", board("1"),
                "boardSeq", "3", "boardTitle", "잠실 직관 사진");
        TextView comments = detail.findViewById(R.id.comment_form_btn);
        waitFor(() -> comments.getText().toString().startsWith("댓글("));
        shadowOf(detail).clickMenuItem(R.id.menu_delete);
        assertEquals("본인이 작성한 글만 삭제 가능합니다.", ShadowToast.getTextOfLatestToast());
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        assertEquals("본인이 작성한 글만 수정 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("0000", new AguBoard().getBoardInfo("1", "3").getReturnCode());

        CommunityWebViewActivity article = article("잠실 직관 사진");
        androidx.appcompat.widget.Toolbar bar = article.findViewById(R.id.toolbar);
        assertFalse(bar.getMenu().findItem(R.id.menu_delete).isVisible());
        assertFalse(bar.getMenu().findItem(R.id.menu_edit).isVisible());
    }

    /** The list editor opens, adds text blocks, opens one's editor by a tap on its text and moves one by dragging its handle (it has no submit). */
    @Test
    public void listEditorAddsAndDrags() throws Exception {
        Activity form = start(CommunityBoardFormActivity2.class, "boardManageSeq", "1");
        ListView rows = form.findViewById(android.R.id.list);
        form.findViewById(R.id.write_opt_text).performClick();
        form.findViewById(R.id.write_opt_text).performClick();
        frame();
        assertEquals(2, rows.getChildCount());
        View text = rows.getChildAt(0).findViewById(R.id.tv1);
        assertEquals(View.VISIBLE, text.getVisibility());
        text.performClick();
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.et1).getVisibility());
        Object first = rows.getItemAtPosition(0);
        View handle = rows.getChildAt(0).findViewById(R.id.content_iv_opt_btn);
        int x = handle.getLeft() + handle.getWidth() / 2 + ((View) handle.getParent()).getLeft(), y = rows.getChildAt(0).getTop() + handle.getTop() + 2;
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        touch(rows, MotionEvent.ACTION_MOVE, x, rows.getChildAt(1).getTop() + 2);
        touch(rows, MotionEvent.ACTION_UP, x, rows.getChildAt(1).getTop() + 2);
        assertSame(first, rows.getItemAtPosition(1));
    }

    // Helpers

    private static CommunityMainBean board(String seq) {
        CommunityMainBean b = new CommunityMainBean();
        b.setBoardManageSeq(seq);
        b.setBoardName(seq.equals("1") ? "자유게시판" : "직관후기");
        b.setBoardKind("001");
        b.setReadonly(true);
        b.setRecommend(true);
        return b;
    }

    private static <T extends Activity> T start(Class<T> type, Object... extras) throws Exception {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof String) intent.putExtra((String) extras[i], (String) extras[i + 1]);
            else intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The home (from the community tab), then the article of the card with this title. */
    private static CommunityWebViewActivity article(String title) throws Exception {
        tab(7);
        CommunityBoardMainActivity home = Robolectric.buildActivity(CommunityBoardMainActivity.class,
                shadowOf(Jobs.main.get()).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView cards = home.findViewById(R.id.rv);
        waitFor(() -> cards.getAdapter().getItemCount() > 0);
        for (int i = 0; ; i++) {
            frame();
            View card = cards.getChildAt(0);
            TextView t = card.findViewById(R.id.tv_title);
            if (t.getText().toString().equals(title)) {
                t.performClick();
                break;
            }
            cards.scrollBy(0, card.getHeight());
        }
        return Robolectric.buildActivity(CommunityWebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static FormWriteVO text(String text) {
        FormWriteVO vo = new FormWriteVO();
        vo.setText(text);
        return vo;
    }

    private static FormWriteVO img(String url) {
        FormWriteVO vo = new FormWriteVO();
        vo.setImageView(true);
        vo.setImageUrl(true);
        vo.setImgUrl(url);
        return vo;
    }

    /** Writes a post as this device (the editor's write, then its update for the blocks); its boardSeq. */
    private static String post(String board, String title, FormWriteVO... blocks) throws Exception {
        AguBoard agu = new AguBoard();
        agu.getBoardWrite(null, board, title, List.of(text(title)));
        String seq = agu.getBoardList(board, "1").getBody().getList().get(0).getBoardSeq();
        agu.getBoardUpdate(null, board, seq, title, List.of(blocks));
        return seq;
    }

    private static List<String> titles(String board) throws Exception {
        List<String> out = new ArrayList<>();
        new AguBoard().getBoardList(board, "1").getBody().getList().forEach(p -> out.add(p.getTitle()));
        return out;
    }

    /** The last request to a path. */
    private static StandIn.Req requested(String path) {
        StandIn.Req last = null;
        for (StandIn.Req r : StandIn.requests()) if (r.path().equals(path)) last = r;
        return last;
    }

    /** The titles of the home's cards, in order. */
    private static List<String> cards(RecyclerView cards) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) cards.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(cards, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    private static String join(List<String[]> parts) {
        StringBuilder s = new StringBuilder();
        for (String[] p : parts) s.append(s.length() > 0 ? "|" : "").append(p[1]);
        return s.toString();
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View v, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags a DragLinearLayout row by dy, holding it at its padding. */
    private static void drag(View row, int dy) {
        touch(row, MotionEvent.ACTION_DOWN, 1, 1);
        touch(row, MotionEvent.ACTION_MOVE, 1, 1 + dy);
        touch(row, MotionEvent.ACTION_UP, 1, 1 + dy);
    }
}
