package wan.app.market.model;

/**
 * One video of a game. scoreBean is the game it belongs to; a kept video stores that game's id and
 * date with it.
 */
public class VodBean implements IUrlUseBean {

	private String vodId, vodTitle, vodType, vodPlayTime, imageSrc, linkType, linkUrl, width, height;
	private ScoreBean scoreBean;

	public String getVodId() {
		return vodId;
	}

	public void setVodId(String vodId) {
		this.vodId = vodId;
	}

	public String getVodTitle() {
		return vodTitle;
	}

	public void setVodTitle(String vodTitle) {
		this.vodTitle = vodTitle;
	}

	public String getVodType() {
		return vodType;
	}

	public void setVodType(String vodType) {
		this.vodType = vodType;
	}

	public String getVodPlayTime() {
		return vodPlayTime;
	}

	public void setVodPlayTime(String vodPlayTime) {
		this.vodPlayTime = vodPlayTime;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public ScoreBean getScoreBean() {
		return scoreBean;
	}

	public void setScoreBean(ScoreBean scoreBean) {
		this.scoreBean = scoreBean;
	}
}
