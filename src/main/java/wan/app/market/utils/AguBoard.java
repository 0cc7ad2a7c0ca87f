/*
 * Wraps the community board REST client with one method per server action: posts, comments, player
 * and game comments, game reviews, votes, recommendations and reports. Each method builds the
 * relative path of its endpoint, passes form values to the shared client taken from
 * ApplicationController, and returns the ResultEntryVO from the response; board meta is the one
 * case that returns the raw body text. Every method that writes calls login first, as do several
 * reads. login catches its own errors, so a failed login does not stop the request that follows.
 */
package wan.app.market.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.kbo.MainTabActivity;
import wan.app.market.model.FormWriteVO;
import wan.app.market.model.ResultEntryVO;

public class AguBoard {

    public static final String HOST = "www.board-host.example:10443";
    /**
     * Taken from ApplicationController when the object is constructed; if that static field is
     * still null at that moment, every later call fails with NullPointerException.
     */
    private BoardApiService boardClient;

    public AguBoard(){
        boardClient = ApplicationController.boardClient;
    }

    /**
     * 스트림데이터 읽기 response
     * @param response 네트워크 response
     * @return String data 결과
     */
    private String getStringByResponse(Response response) {
        try {
            // Returns "" when the body is missing or reports no bytes ready, so callers get an
            // empty string instead of an error.
            if (response.getBody() == null ||
                    response.getBody().in() == null || response.getBody().in().available() < 1
            ) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        BufferedReader reader;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Reads the body as UTF-8 through a 5120-character buffer.
            reader = new BufferedReader(new InputStreamReader(response.getBody().in(), "utf-8"), 5120);
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so a two-line body "a\nb" comes back as
                    // "ab".
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                // On a read error the text gathered so far is returned.
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public ResultEntryVO login(){
        try {
            // Sends fixed values: the JSON content type, the device value from MainTabActivity,
            // the login path and "test". Any exception is printed and null is returned, and
            // callers here ignore the result.
            return boardClient.login("application/json",MainTabActivity.DEVICE,"/login/login.do","test").getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 게시판 메타 리스트 가져오기
     *
     * @throws Exception
     */
    public String getBoardMetaList(String boardId) throws Exception {
        // Returns the raw body text, not a parsed ResultEntryVO.
        return getStringByResponse(boardClient.getBoardMetaList("/community/board/"+ boardId +"/meta/list.do"));
    }


    /**
     * 닉네임 등록 변경
     *
     * @throws Exception
     */
    public ResultEntryVO changeNickName(final String nickName) throws Exception {
        // The login result is not checked; the nickname update is sent whatever login returned.
        login();
        return boardClient.changeNickName("/community/board/nick/update.do",nickName).getResult();
    }

    /**
     * 게시판 리스트 가져오기
     *
     * @throws Exception
     */
    public ResultEntryVO getBoardList(final String... params) throws Exception {
        login();
        // params[0] is required, so a call with no arguments throws
        // ArrayIndexOutOfBoundsException. params[1], if given, is sent as the search string, or ""
        // without it; any further values are ignored.
        String boardId = params[0];
        String searchParams = "";
        if(params.length>1){
            searchParams = params[1];
        }
        return boardClient.getBoardList("/community/board/"+ boardId +"/list.do" ,searchParams).getResult();
    }

    /**
     * 게시판 목록 상세조회
     * @param boardSeq
     * @param boardId
     * @return
     * @throws Exception
     */
    public ResultEntryVO getBoardInfo(String boardId, String boardSeq) throws Exception {
        // boardSeq is placed into the query string as given, with no encoding.
        return boardClient.getBoardInfo("/community/board/"+ boardId +"/boardInfo.do?boardSeq="+ boardSeq).getResult();
    }

    /**
     * @param context
     * @param title     글 제목
     * @param writeList 등록시 순서대로 등록
     */
    public ResultEntryVO getBoardWrite(final Context context, String boardId, String title, List<FormWriteVO> writeList) throws Exception  {
        login();
        String reqParamSort;
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();

        // Collects the part names in the order they are added; the list is sent as reqParamSort.
        List<String> paramLinkedList = new LinkedList<>();
        for (int i = 0; i < writeList.size(); i++) {
            FormWriteVO formWriteVO = writeList.get(i);
            // Image items are skipped here, so only text parts are sent; for [text, image, text]
            // the list becomes [content, content].
            if (!formWriteVO.isImageView()) {
                multipartTypedOutput.addPart("content", new TypedString(formWriteVO.getText()));
                paramLinkedList.add("content");
            }
        }
        // Arrays.toString gives the bracketed, comma-separated form, e.g. "[content, content]", or
        // "[]" for an empty writeList.
        reqParamSort = Arrays.toString(paramLinkedList.toArray(new String[]{}));
        multipartTypedOutput.addPart("title", new TypedString(title));
        multipartTypedOutput.addPart("reqParamSort", new TypedString(reqParamSort));
        return boardClient.getBoardWrite("/community/board/"+ boardId +"/reg.do" ,multipartTypedOutput).getResult();
    }
    /**
     * 게시판 글 수정
     *
     * @param context
     * @param title     글 제목
     * @param writeList 등록시 순서대로 등록
     */
    public ResultEntryVO getBoardUpdate(final Context context, String boardId, String boardSeq, String title, List<FormWriteVO> writeList) throws Exception  {
        login();
        String reqParamSort;
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        List<String> paramLinkedList = new LinkedList<>();
        for (int i = 0; i < writeList.size(); i++) {
            FormWriteVO formWriteVO = writeList.get(i);
            // An image item is sent only when it has a URL, as a "url" part; for [text, image with
            // URL, image without URL], reqParamSort is "[content, url]".
            if (formWriteVO.isImageView()) {
                if(formWriteVO.isImageUrl()){
                    multipartTypedOutput.addPart("url", new TypedString(formWriteVO.getImgUrl()));
                    paramLinkedList.add("url");
                }
            } else {
                multipartTypedOutput.addPart("content", new TypedString(formWriteVO.getText()));
                paramLinkedList.add("content");
            }
        }
        reqParamSort = Arrays.toString(paramLinkedList.toArray(new String[]{}));
        // boardSeq identifies the post being updated; the update reuses the client's getBoardWrite
        // call with the update.do path.
        multipartTypedOutput.addPart("boardSeq", new TypedString(boardSeq));
        multipartTypedOutput.addPart("title", new TypedString(title));
        multipartTypedOutput.addPart("reqParamSort", new TypedString(reqParamSort));
        return boardClient.getBoardWrite("/community/board/"+ boardId +"/update.do" ,multipartTypedOutput).getResult();
    }

    /**
     * 게시판 글 삭제
     * @param boardSeq
     * @return
     * @throws Exception
     */
    public ResultEntryVO doBoardDelete(String boardId, String boardSeq) throws Exception {
        login();
        return boardClient.doBoardDelete("/community/board/"+ boardId +"/delete.do",boardSeq).getResult();
    }

    /**
     * 댓글 리스트 가져오기
     *
     * @throws Exception
     */
    public ResultEntryVO getCommentList(String boardSeq, String commentSeq) throws Exception  {
        return boardClient.getCommentList("/community/board/comment/list.do",boardSeq,commentSeq).getResult();
    }

    /**
     * 선수 댓글 리스트 가져오기
     *
     * @throws Exception
     */
    public ResultEntryVO getPlayerCommentList(String playerSeq) throws Exception {
        // playerSeq is sent as the tableSeq query value, with no encoding.
        return boardClient.getPlayerCommentList("/community/player/comment/list.do?tableSeq="+ playerSeq).getResult();
    }


    /**
     * 게임 댓글 리스트 가져오기
     *
     * @throws Exception
     */
    public ResultEntryVO getGameCommentList(String boardSeq, String commentSeq) throws Exception  {
        // Uses the same client call as getCommentList, but with the game comment path.
        return boardClient.getCommentList("/community/game/comment/list.do",boardSeq,commentSeq).getResult();
    }

    /**
     * @param articleSeq 글 번호
     * @param content    내용
     * @throws Exception
     */
    public ResultEntryVO doCommentWrite(String articleSeq, String content) throws Exception  {

        login();
        return boardClient.doCommentWrite("/community/board/comment/reg.do",articleSeq,content).getResult();
    }

    /**
     * 선수조회 댓글등록
     *
     * @param playerSeq 선수 글 번호
     * @param content   내용
     * @throws Exception
     */
    public ResultEntryVO doPlayerCommentWrite(String playerSeq, String content) throws Exception {

        login();
        return boardClient.doPlayerCommentWrite("/community/player/comment/reg.do",playerSeq,content).getResult();
    }

    /**
     * 게임 댓글등록
     *
     * @param gameSeq 게임 글 번호
     * @param content   내용
     * @throws Exception
     */
    public ResultEntryVO doGameCommentWrite(String gameSeq, String content) throws Exception {

        login();
        // Game comment writes reuse the player-comment client call with the game path, and deletes
        // do the same below.
        return boardClient.doPlayerCommentWrite("/community/game/comment/reg.do",gameSeq,content).getResult();
    }

    /**
     * 게임 댓글 삭제
     * @param commentSeq 댓글 번호
     * @throws Exception
     */
    public ResultEntryVO doGameCommentDelete(String commentSeq) throws Exception {
        login();
        return boardClient.doPlayerCommentDelete("/community/game/comment/delete.do",commentSeq).getResult();
    }

    /**
     * 게임정보 가져오기
     */
    public ResultEntryVO getGameInfo(String gameSeq, String gro) throws Exception {
        login();
        return boardClient.getGameInfo("/community/game/info.do",gameSeq).getResult();
    }

    /**
     * 게임 리뷰 등록
     *
     * @param gameSeq
     * @param recordSeq
     * @param review
     * @param gro
     * @throws Exception
     */
    public ResultEntryVO doGameReview(String gameSeq, String recordSeq, String review, String gro) throws Exception  {
        login();
        return boardClient.doGameReview("/community/game/review/reg.do",gameSeq,recordSeq,review,gro).getResult();
    }

    /**
     * 게임 리뷰 삭제
     * @param gameReviewSeq
     * @return
     * @throws Exception
     */
    public ResultEntryVO delGameReview(String gameReviewSeq) throws Exception {
        login();
        return boardClient.delGameReview("/community/game/review/del.do",gameReviewSeq).getResult();
    }

    /**
     * 게임 리뷰 가져오기
     * @param gameSeq
     * @param page
     * @throws Exception
     */
    public ResultEntryVO getGameReviewList(String gameSeq, String page) throws Exception  {
        login();
        return boardClient.getGameReviewList("/community/game/review/list.do",gameSeq,page).getResult();
    }

    /**
     * 게임 리뷰 삭제
     *
     * @param gameSeq
     * @param reviewSeq
     * @throws Exception
     */
    public ResultEntryVO doGameReviewDelete(String gameSeq, String reviewSeq) throws Exception  {
        login();
        return boardClient.doGameReviewDelete("/community/game/review/delete.do",gameSeq,reviewSeq).getResult();
    }

    /**
     * 게임 투표 리스트 가져오기
     *
     * @param gameSeq
     * @param gro
     * @throws Exception
     */
    public ResultEntryVO getGameVoteList(String gameSeq, String gro) throws Exception  {
        login();
        return boardClient.getGameVoteList("/community/game/vote/list.do",gameSeq,gro).getResult();
    }

    /**
     * 게임 투표 정보 가져오기
     *
     * @param gameSeq
     * @throws Exception
     */
    public ResultEntryVO getGameVote(String gameSeq) throws Exception {
        login();
        // This check runs after login, so login is called even when gameSeq is null or empty;
        // either case throws Exception "choice item".
        if (gameSeq == null || gameSeq.length() < 1) {
            throw new Exception("choice item");
        }
        return boardClient.getGameVote("/community/game/vote/info.do",gameSeq).getResult();
    }

    /**
     * 게임 투표 등록
     * @param gameSeq
     * @param voteSeq
     * @param choiceItems
     * @return
     * @throws Exception
     */
    public ResultEntryVO doGameVote(String gameSeq, String voteSeq, String[] choiceItems) throws Exception{
        login();
        // Null or empty choiceItems throw before any vote request is sent, though login has
        // already run.
        if (choiceItems == null || choiceItems.length < 1) {
            throw new Exception("choice item");
        }

        String voteValue1 = "";
        String voteValue2 = "";
        String voteValue3 = "";
        String voteValue4 = "";
        String voteValue5 = "";
        // Copies the choices into five fixed slots, leaving unfilled slots as "". For {"3","7"},
        // voteValue1 is "3", voteValue2 is "7", the rest stay "", and the count sent is "2".
        for (int i = 0; i < choiceItems.length; i++) {
            switch (i){
                case 0:
                    voteValue1 = choiceItems[i];
                    break;
                case 1:
                    voteValue2 = choiceItems[i];
                    break;
                case 2:
                    voteValue3 = choiceItems[i];
                    break;
                case 3:
                    voteValue4 = choiceItems[i];
                    break;
                case 4:
                    voteValue5 = choiceItems[i];
                    break;
            }
        }
        return boardClient.doGameVote("/community/game/vote/reg.do",gameSeq,voteSeq,""+choiceItems.length,
                                        voteValue1,voteValue2,voteValue3,voteValue4,voteValue5).getResult();
    }

    /**
     * @param boardSeq
     * @throws Exception
     */
    public ResultEntryVO doPlayerCommentDelete(String boardSeq) throws Exception {
        login();
        return boardClient.doPlayerCommentDelete("/community/player/comment/delete.do",boardSeq).getResult();
    }

    public ResultEntryVO doPlayerRecommend(String playerSeq) throws Exception{
        login();
        // Recommendations are always sent with the flag "Y", here and in the post and comment
        // recommend calls.
        return boardClient.doPlayerRecommend("/community/player/recommend/reg.do",playerSeq,"Y").getResult();
    }
    /**
     * @param boardSeq
     * @throws Exception
     */
    public ResultEntryVO doRecommend(String boardSeq) throws Exception {
        login();
        return boardClient.doRecommend("/community/board/board/recommend.do",boardSeq,"Y").getResult();
    }

    /**
     * @param boardSeq
     * @throws Exception
     */
    public ResultEntryVO doSttemnt(String boardSeq) throws Exception {
        login();
        // Reports are sent with the fixed code "STTE07", and comment reports below use the same
        // code.
        return boardClient.doSttemnt("/community/board/board/sttemnt.do",boardSeq,"STTE07").getResult();
    }

    public ResultEntryVO getComment(String boardSeq) throws Exception {
        // Fetches a single comment without calling login first.
        return boardClient.getComment("/community/board/comment/detail.do",boardSeq).getResult();
    }
    /**
     * @param boardSeq
     * @throws Exception
     */
    public ResultEntryVO doCommentDelete(String boardSeq) throws Exception {
        login();
        return boardClient.doCommentDelete("/community/board/comment/delete.do",boardSeq).getResult();
    }

    /**
     * @param boardSeq
     * @throws Exception
     */
    public ResultEntryVO doCommentRecommend(String boardSeq) throws Exception {
        login();
        return boardClient.doCommentRecommend("/community/board/comment/recommend.do",boardSeq,"Y").getResult();

    }

    /**
     * @param commentSeq
     * @throws Exception
     */
    public ResultEntryVO doCommentSttemnt(String commentSeq) throws Exception {
        login();
        return boardClient.doCommentSttemnt("/community/board/comment/sttemnt.do",commentSeq,"STTE07").getResult();
    }
}
