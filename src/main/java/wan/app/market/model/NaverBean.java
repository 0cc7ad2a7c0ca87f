package wan.app.market.model;

/**
 * What a request sends. params is "key=value&key=value"; the services split it into the request
 * body.
 */
public class NaverBean {
	private String url;
	private String referer;
	private String param1;
	private String params;

	public String getUrl() {
		return url;
	}
	public String getReferer() {
		return referer;
	}
	public String getParam1() {
		return param1;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
}
