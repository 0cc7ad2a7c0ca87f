/*
 * Posts a JSON body holding a game id to a URL built from a NaverBean and returns the response
 * text with tabs removed and double spaces collapsed. getReservationList stores that text so
 * getHtmlStr can return it later. getUrlToString builds a Retrofit adapter on each call, with
 * fixed timeouts and JSON headers, and reads the body through getStringByResponse.
 */
package wan.app.market.url.service.impl;

import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.market.model.NaverBean;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.UrlConnectException;

public class HttpClientGet {
    private String htmlStr;

    public String getHtmlStr() {
        return htmlStr;
    }

    public String getReservationList(NaverBean naverBean) throws Exception {
        // Cleared first so that, if the request throws, getHtmlStr returns null rather than an
        // earlier response.
        htmlStr = null;
        return (htmlStr = getUrlToString(naverBean));
    }

    private String getUrlToString(NaverBean naverBean) throws UrlConnectException {
        StringBuilder result = new StringBuilder();
        try {
            String url = naverBean.getUrl()+naverBean.getParam1();
            // The endpoint is the text before the first "/", and the request path is the URL with
            // every occurrence of that text removed; a URL with no "/" throws here and is reported
            // as UrlConnectException.
            String domain = url.substring(0, url.indexOf("/"));
            RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(domain);
            setAdapterOption(builder);
            EtcRestService restService = builder.build().create(EtcRestService.class);

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("gameId", naverBean.getParam1());
            TypedString body = new TypedString(jsonObj.toString());
            Response response = restService.getPost(url.replace(domain, ""), body);
            result.append(getStringByResponse(response, "utf-8"));
        } catch(Exception e) {
            // Any failure, including a missing response body, is reported as UrlConnectException
            // with the fixed message "msg_error_connect".
            e.printStackTrace();
            throw new UrlConnectException("msg_error_connect");
        }

        // Lines arrive already joined without separators; being a single pass, this turns four
        // spaces into two, not one.
        return result.toString().replaceAll("\t", "")
                .replaceAll("  ", " ");
    }

    static boolean setOption;
    private void setAdapterOption(RestAdapter.Builder builder) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Both the connect and read timeouts are ten seconds.
        okHttpClient.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(10000, TimeUnit.MILLISECONDS);

        builder.setClient(new OkClient(okHttpClient));
        builder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Accept", "application/json");
                request.addHeader("Content-Type", "application/json");
            }
        });
        setOption =true;
    }

    private String getStringByResponse(Response response, String charsetName) {
        StringBuilder strBuilder = new StringBuilder();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getBody().in(), charsetName), 5120);
            try {
                String line = null;
                // Lines are appended with their line breaks dropped, and a read error keeps the
                // lines read so far.
                while ((line = rd.readLine()) != null) {
                    strBuilder.append(line);
                }

            } catch(IOException e) {
                e.printStackTrace();
            }

        } catch(IOException e) {
            e.printStackTrace();
        }
        return strBuilder.toString();
    }
}
