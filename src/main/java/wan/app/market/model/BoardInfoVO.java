package wan.app.market.model;

/**
 * Counts and contents of one post, sent by the board server as boardInfo.
 */
public class BoardInfoVO {

	private String contents, userKey;
	private int commentCnt, recommendCnt;

	public String getContents() {
		return contents;
	}

	public String getUserKey() {
		return userKey;
	}

	public int getCommentCnt() {
		return commentCnt;
	}

	public int getRecommendCnt() {
		return recommendCnt;
	}
}
