/*
 * Creates Retrofit service implementations against one fixed HTTPS endpoint. The shared builder is
 * configured once, on the first createService call: it gets a default cookie manager, an OkHttp
 * client with 10-second timeouts, common headers and an error handler, and later calls reuse that
 * builder. The class also turns hex strings into byte arrays.
 */
package wan.app.market.utils;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

import wan.app.kbo.MainTabActivity;

public class BoardRestClient {

    public static String Test = ""; // 테스트 용
    public final static String API_BASE_URL = "https://board.service.example:10443" + Test;
    private static RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(API_BASE_URL);
    static boolean setOption;

    public static <S> S createService(Class<S> serviceClass) {

        if(!setOption) {
            setAdapterOption(builder);
        }

        RestAdapter adapter = builder.build();
        return adapter.create(serviceClass);

    }
    private static void setAdapterOption(RestAdapter.Builder builder) {
        // set cookie
        CookieHandler.setDefault(new AguCookieManager());
        // set time out
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(10000, TimeUnit.MILLISECONDS);
        builder.setClient(new OkClient(client));
        // add header
        builder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Accept", "application/json");
                // These static values are read each time a request is sent, so any later change to
                // them shows up in the headers that follow.
                request.addHeader("PKG_PATH", MainTabActivity.PKG_PATH);
                request.addHeader("APP_CODE", MainTabActivity.APP_CODE);
            }
        });
        // 에러 처리
        builder.setErrorHandler(new RetrofitErrorHandler());

        setOption = true;
    }

    /**
     * Reads two hex digits per byte. For example, "0aff" gives {10, -1}. An odd trailing digit is
     * ignored, null or empty input returns null, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToByteArray(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }

        byte[] ba = new byte[hex.length() / 2];
        for (int i = 0; i < ba.length; i++) {
            ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return ba;
    }
}
