/*
 * Cookie store that hands each response's cookie headers straight to the standard java.net
 * CookieManager handling.
 */
package wan.app.market.utils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;

class AguCookieManager extends CookieManager {

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
       super.put(uri,responseHeaders);
    }
}
