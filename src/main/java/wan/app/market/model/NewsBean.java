package wan.app.market.model;

import java.io.Serializable;

/**
 * One news article, or one news provider (link and journalist only). Serializable because PrevBean
 * carries a list of them.
 */
public class NewsBean implements IUrlUseBean, Serializable {

	private String title, time, link, linkType, article, thumbnailUrl, journalist, media;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getJournalist() {
		return journalist;
	}

	public void setJournalist(String journalist) {
		this.journalist = journalist;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}
}
