/*
 * Passes the HTML text given to convertStreamReserv back unchanged, applying no parsing.
 */
package wan.app.market.url.service.impl;

public class NaverStreamingImpl extends AbstractPostUrlConnection {

	@Override
	public String convertStreamReserv(String html) {
		return html;
	}

}
