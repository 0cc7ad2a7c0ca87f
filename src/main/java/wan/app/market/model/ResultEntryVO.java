/*
 * Models a response envelope: a return code and message plus a BodyVO that carries whichever
 * payload a response fills, such as a board list or detail, paging and board info, comments, a
 * game's schedule entry, reviews, votes and player info. Nothing here validates or links the
 * parts, so any body field not set stays null and readers must check each for null.
 */
package wan.app.market.model;

import java.util.List;

public class ResultEntryVO {
	private BodyVO body;
	private String returnCode;
	private String returnMsg;

	public BodyVO getBody() {
		return body;
	}

	public void setBody(BodyVO body) {
		this.body = body;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	/**
	 * Prints the body through BodyVO.toString, which shows only list and detail1, so most payload
	 * fields never appear in this text.
	 */
	@Override
	public String toString() {
		return "ResultVO [body=" + body + ", returnCode=" + returnCode
				+ ", returnMsg=" + returnMsg + "]";
	}

	/**
	 * Non-static inner class: each BodyVO holds a reference to an enclosing ResultEntryVO, and
	 * creating one in code needs an outer instance, as in outer.new BodyVO().
	 */
	public class BodyVO {

		/* 상세 조회용 detailn */
		private BoardVO detail1;
		/**
		 * list holds many BoardVO rows while detail1 holds a single one; either may be null
		 * depending on what the response carried.
		 */
		private List<BoardVO> list;
		private PagingVO pagingVO;
		private BoardInfoVO boardInfo;
		private List<CommentVO> comment_list;
		private String gameId, gameSeq;
		private SchduleBean gameInfo;
		private ReviewVO review;
		private String nickName;
		/**
		 * Boxed Boolean, so it has three states: true, false, or null when never set; unboxing a
		 * null into a boolean throws NullPointerException.
		 */
		private Boolean isReviewVote;
		private List<ReviewVO> review_list;
		private GameVoteVO vote;
		private GameVoteMemberVO vote_member;
		private List<GameVoteMemberVO> vote_member_list;
		/**
		 * Same type as vote_member but a separate slot, so the two can hold different vote records
		 * at once.
		 */
		private GameVoteMemberVO vote_prev;
		private GameVoteResultVO vote_result;
		private PlayerInfoKbrVO player_info;

		public List<GameVoteMemberVO> getVote_member_list() {
			return vote_member_list;
		}

		public void setVote_member_list(List<GameVoteMemberVO> vote_member_list) {
			this.vote_member_list = vote_member_list;
		}

		public GameVoteMemberVO getVote_member() {
			return vote_member;
		}

		public void setVote_member(GameVoteMemberVO vote_member) {
			this.vote_member = vote_member;
		}

		public GameVoteVO getVote() {
			return vote;
		}

		public void setVote(GameVoteVO vote) {
			this.vote = vote;
		}

		public GameVoteMemberVO getVote_prev() {
			return vote_prev;
		}

		public void setVote_prev(GameVoteMemberVO vote_prev) {
			this.vote_prev = vote_prev;
		}

		public GameVoteResultVO getVote_result() {
			return vote_result;
		}

		public void setVote_result(GameVoteResultVO vote_result) {
			this.vote_result = vote_result;
		}

		public List<ReviewVO> getReview_list() {
			return review_list;
		}

		public void setReview_list(List<ReviewVO> review_list) {
			this.review_list = review_list;
		}

		/**
		 * The accessor pair is named ReviewVote while the field is isReviewVote, so bean-style
		 * introspection sees a property called reviewVote.
		 */
		public Boolean getReviewVote() {
			return isReviewVote;
		}

		public void setReviewVote(Boolean isReviewVote) {
			this.isReviewVote = isReviewVote;
		}

		public String getGameId() {
			return gameId;
		}

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getGameSeq() {
			return gameSeq;
		}

		public void setGameSeq(String gameSeq) {
			this.gameSeq = gameSeq;
		}

		public SchduleBean getGameInfo() {
			return gameInfo;
		}

		public void setGameInfo(SchduleBean gameInfo) {
			this.gameInfo = gameInfo;
		}

		public ReviewVO getReview() {
			return review;
		}

		public void setReview(ReviewVO review) {
			this.review = review;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public PlayerInfoKbrVO getPlayer_info() {
			return player_info;
		}

		public void setPlayer_info(PlayerInfoKbrVO player_info) {
			this.player_info = player_info;
		}

		public List<BoardVO> getList() {
			return list;
		}

		public void setList(List<BoardVO> list) {
			this.list = list;
		}

		public BoardVO getDetail1() {
			return detail1;
		}

		public void setDetail1(BoardVO detail1) {
			this.detail1 = detail1;
		}

		public PagingVO getPagingVO() {
			return pagingVO;
		}

		public void setPagingVO(PagingVO pagingVO) {
			this.pagingVO = pagingVO;
		}

		public BoardInfoVO getBoardInfo() {
			return boardInfo;
		}

		public void setBoardInfo(BoardInfoVO boardInfo) {
			this.boardInfo = boardInfo;
		}

		public List<CommentVO> getComment_list() {
			return comment_list;
		}

		public void setComment_list(List<CommentVO> comment_list) {
			this.comment_list = comment_list;
		}

		@Override
		public String toString() {
			return "BodyVO [list=" + list + ", detail1=" + detail1 + "]";
		}

	}

}
