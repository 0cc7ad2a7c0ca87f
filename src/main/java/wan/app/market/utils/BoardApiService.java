/*
 * Declares a Retrofit 1 interface for the board server, where each method is one HTTP call. The
 * caller supplies the whole relative path through the {path} segment, so the interface fixes only
 * the verb, the body encoding and the parameter names, not which endpoint is hit. Most calls post
 * form fields and parse the reply into a RootVO. getBoardMetaList returns the raw Response, and
 * the write and update calls send multipart bodies. An implementation comes from
 * RestAdapter.create, as BoardRestClient.createService does. Because these methods return values
 * instead of taking a Callback, Retrofit runs them on the calling thread, so on Android they must
 * not be called from the main thread.
 */
package wan.app.market.utils;

import com.squareup.okhttp.RequestBody;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.MultipartTypedOutput;

import wan.app.market.model.RootVO;

public interface BoardApiService {

    /**
     * Takes the user id twice: once for the userId header and once for the user_id form field. The
     * caller also chooses the value of the Content-Type header.
     */
    @FormUrlEncoded
    @POST("/{path}")
    RootVO login(
            @Header("Content-Type") String cType
            , @Header("userId") String userId
            , @Path(value="path", encode=false) String api
            , @Field("user_id") String userId2)
            throws Exception;

    /**
     * The new nickname is posted in the form field named title.
     */
    @FormUrlEncoded
    @POST("/{path}")
    RootVO changeNickName(
            @Path(value="path", encode=false) String api
            , @Field("title") String title)
            throws Exception;


    /**
     * A plain GET with no query parameters or body. Anything the server needs must already be
     * inside key; since it is not encoded, a key of "a/b?x=1" is requested as /a/b?x=1.
     */
    @GET("/{path}")
    RootVO  getBoardInfo(@Path(value="path", encode=false) String key)
            throws Exception;

    /**
     * Posts boardSeq as the only form field, alongside the caller's path.
     */
    @FormUrlEncoded
    @POST("/{path}")
    RootVO getBoardList(@Path(value="path", encode=false) String key
            , @Field("boardSeq") String boardSeq
    ) throws Exception;

    /**
     * Returns the raw Retrofit Response instead of a RootVO, so the caller reads and parses the
     * body stream itself.
     */
    @GET("/{path}")
    Response getBoardMetaList(@Path(value="path", encode=false) String key)
            throws Exception;


    @POST("/{path}")
    RootVO  getBoardWrite(
            @Path(value="path", encode=false) String key
            , @Body MultipartTypedOutput multipartTypedOutput
    )
            throws Exception;

    /**
     * Sends the edited post as a multipart body with one named part per argument. boardSeq carries
     * the post's sequence value, and reqParamSort is passed through as given.
     */
    @Multipart
    @POST("/{path}")
    RootVO getBoardUpdate(@Path(value="path", encode=false) String path,
                      @Part("title") String title,               // '제목'
                      @Part("boardSeq") String boardSeq,         // 시퀀스
                      @Part("content") List<String> content,           // '내용'
                      @Part("url") List<String> url,               // 'URL'
                      @Part("atchFiles") List<RequestBody> uploadedFileList,                    // 첨부파일
                      @Part("reqParamSort") String reqParamSort)
            throws Exception;

    /**
     * Posts only commentSeq as a form field.
     */
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  getComment(@Path(value="path", encode=false) String key
            , @Field("commentSeq") String commentSeq)
            throws Exception;

    /**
     * Unlike its neighbours, this method has no throws clause, so the compiler does not make
     * callers handle a failure. tableSeq and commentSeq are both sent as form fields.
     */
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  getCommentList(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("commentSeq") String commentSeq
    );

    /**
     * Posts tableSeq and recommendYn under those same field names. doCommentRecommend and
     * doPlayerRecommend below use the identical pair.
     */
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doRecommend(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("recommendYn") String recommendYn) throws Exception;

    /**
     * Posts tableSeq and reportType. doSettlement below sends exactly the same fields, so only the
     * path the caller passes decides which server action runs.
     */
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doSttemnt(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("reportType") String reportType) throws Exception;

    /**
     * Has the same form fields as doSttemnt; the caller's path alone distinguishes the two.
     */
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doSettlement(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("reportType") String reportType
    )
            throws Exception;


    // 글 삭제
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doBoardDelete(@Path(value="path", encode=false) String key
            , @Field("boardSeq") String boardSeq
    )
            throws Exception;

    // 댓글 쓰기
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doCommentWrite(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("contents") String contents) throws Exception;

    // 댓글 삭제
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doCommentDelete(@Path(value="path", encode=false) String key
            , @Field("commentSeq") String commentSeq)
            throws Exception;

    // 댓글 수정
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doCommentUpdate(@Path(value="path", encode=false) String key
            , @Field("commentSeq") String commentSeq
            , @Field("contents") String contents) throws Exception;


    // 댓글 추천
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doCommentRecommend(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("recommendYn") String recommendYn) throws Exception;

    // 댓글 신고
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doCommentSttemnt(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("reportType") String reportType) throws Exception;



    // 선수 코멘트 리스트
    @GET("/{path}")
    RootVO getPlayerCommentList(@Path(value="path", encode=false) String key);

    // 선수 추천
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doPlayerRecommend(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("recommendYn") String recommendYn
    )
            throws Exception;

    // 선수 댓글 쓰기
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doPlayerCommentWrite(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("contents") String contents)
            throws Exception;

    // 선수 댓글 삭제
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doPlayerCommentDelete(@Path(value="path", encode=false) String key
            , @Field("commentSeq") String commentSeq
    )
            throws Exception;



    // 경기 정보
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  getGameInfo(@Path(value="path", encode=false) String key
            , @Field("gameId") String gameId
    );



    // 경기 투표 리스트
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  getGameVoteList(@Path(value="path", encode=false) String key
            , @Field("voteId") String voteId
            , @Field("voteMemberId") String voteMemberId
    );


    // 경기 투표
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  getGameVote(@Path(value="path", encode=false) String key
            , @Field("voteId") String voteId
    );

    // 경기 투표
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doGameVote(@Path(value="path", encode=false) String key
            , @Field("voteId") String voteId
            , @Field("contents") String contents
            , @Field("choiceCnt") String choiceCnt
            , @Field("answer1") String answer1
            , @Field("answer2") String answer2
            , @Field("answer3") String answer3
            , @Field("answer4") String answer4
            , @Field("answer5") String answer5

    );

    // 경기 리뷰
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doGameReview(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("contents") String contents
            , @Field("reviewType") String reviewType
            , @Field("score") String score
    )
            throws Exception;

    // 경기 리뷰 리스트
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  getGameReviewList(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("reviewId") String reviewId
            );

    // 경기 리뷰 삭제
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  doGameReviewDelete(@Path(value="path", encode=false) String key
            , @Field("tableSeq") String tableSeq
            , @Field("reviewId") String reviewId
            );

    // 경기 리뷰 삭제
    @FormUrlEncoded
    @POST("/{path}")
    RootVO  delGameReview(@Path(value="path", encode=false) String key
            , @Field("reviewId") String reviewId
    );

}
