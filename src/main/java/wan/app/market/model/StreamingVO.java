package wan.app.market.model;

import java.io.Serializable;

/**
 * How a game's live stream is reached: type picks the request shape, qualitys lists the offered
 * qualities and quality holds the one chosen. Serializable because ScoreBean carries one.
 */
public class StreamingVO implements Serializable {

	private String type, qualitys, quality, url, params, defaultUrl, refUrl;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQualitys() {
		return qualitys;
	}

	public void setQualitys(String qualitys) {
		this.qualitys = qualitys;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}

	public String getRefUrl() {
		return refUrl;
	}

	public void setRefUrl(String refUrl) {
		this.refUrl = refUrl;
	}
}
