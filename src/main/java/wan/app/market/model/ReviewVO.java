package wan.app.market.model;

/**
 * A game review: one member's (review_list), or the game's summary (review) with cnt reviews and
 * their score. Double, so a summary score with a fraction is read too.
 */
public class ReviewVO {

	private String reviewId, contents, createId, createName, createDate, cnt;
	private Double score;
	private boolean mine;

	public String getReviewId() {
		return reviewId;
	}

	public String getContents() {
		return contents;
	}

	public String getCreateId() {
		return createId;
	}

	public String getCreateName() {
		return createName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCnt() {
		return cnt;
	}

	public Double getScore() {
		return score;
	}

	public boolean isMine() {
		return mine;
	}
}
