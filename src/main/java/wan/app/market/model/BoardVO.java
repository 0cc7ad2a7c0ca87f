package wan.app.market.model;

import java.io.Serializable;

/**
 * One board post, as the board server sends it in a list or as detail1. communityMainBean is not
 * sent; the app attaches the board the post belongs to.
 */
public class BoardVO implements Serializable {

	private String boardSeq, boardManageSeq, title, contents, createDate, createName, userKey, fileName, linkUrl,
			readCount, recommendCnt;
	private int commentCnt;
	private CommunityMainBean communityMainBean;

	public String getBoardSeq() {
		return boardSeq;
	}

	public String getBoardManageSeq() {
		return boardManageSeq;
	}

	public String getTitle() {
		return title;
	}

	public String getContents() {
		return contents;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCreateName() {
		return createName;
	}

	public String getUserKey() {
		return userKey;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getReadCount() {
		return readCount;
	}

	public String getRecommendCnt() {
		return recommendCnt;
	}

	public int getCommentCnt() {
		return commentCnt;
	}

	public CommunityMainBean getCommunityMainBean() {
		return communityMainBean;
	}

	public void setCommunityMainBean(CommunityMainBean communityMainBean) {
		this.communityMainBean = communityMainBean;
	}
}
