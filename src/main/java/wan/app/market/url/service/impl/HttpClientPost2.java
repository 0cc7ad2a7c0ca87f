/*
 * Posts form-style parameters as a framed JSON body to the URL in a NaverBean and returns the
 * reply text, and also offers hexToByteArray and changeData for undoing a reply's hex and padding
 * encoding. getReservationList clears the stored text and then sets it for getHtmlStr.
 * getUrlToString builds a Retrofit adapter on each call, adds a Referer header only when the bean
 * has a non-blank one, and turns every failure into UrlConnectException.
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

public class HttpClientPost2 {
    private String htmlStr;

    public String getHtmlStr() {
        return htmlStr;
    }

    public String getReservationList(NaverBean naverBean) throws Exception {
        htmlStr = null;
        return (htmlStr = getUrlToString(naverBean));
    }

    private String getUrlToString(final NaverBean naverBean) throws UrlConnectException {
        StringBuilder strBuilder = new StringBuilder();
        try {
            String url = naverBean.getUrl();
            // The endpoint is the text before the first "/"; the path passed to getPost is the URL
            // with every occurrence of that text removed.
            String domain = url.substring(0, url.indexOf("/"));
            RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(domain);

            setAdapterOption(builder);
            if(naverBean.getReferer() != null && naverBean.getReferer().trim().length() > 0) {
                builder.setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json");
                        request.addHeader("Content-Type", "application/json");
                        request.addHeader("Referer", naverBean.getReferer());
                    }
                });
            } else {
                builder.setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json");
                        request.addHeader("Content-Type", "application/json");
                    }
                });
            }

            EtcRestService restService = builder.build().create(EtcRestService.class);

            JSONObject jsonObj = new JSONObject();
            // Same parsing as the schedule service: "a=1&b=2" gives string values and pieces
            // without "=" are skipped; a null getParams throws and is reported as
            // UrlConnectException.
            String[] paramArr = naverBean.getParams().split("&");
            if(paramArr != null) {
                for(String str : paramArr) {
                    try {
                        jsonObj.put(str.split("=")[0], str.split("=")[1]);
                    }catch(Exception e){}
                }
            }
            byte[] byteArr = new byte[]{0,0,0,0,0,1,0,4,2};
            String json = new String(byteArr) + jsonObj.toString() + new String(byteArr);
            TypedString body = new TypedString(json);
            Response response = restService.getPost(url.replace(domain, ""), body);
            strBuilder.append(getStringByResponse(response, "utf-8"));

        } catch(Exception e) {
            e.printStackTrace();
            throw new UrlConnectException("msg_error_connect");
        }
        // Tabs are removed, and each pair of spaces becomes one in a single pass.
        return strBuilder.toString().replaceAll("\t", "")
                .replaceAll("  ", " ");
    }

    /**
     * Each pair of hex digits becomes one byte, so "0aff" gives 10 and -1. An odd last digit is
     * ignored, null or empty input returns null, and a non-hex pair throws NumberFormatException.
     */
    public byte[] hexToByteArray(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return null;
        }

        byte[] bArray = new byte[hexString.length() / 2];
        for (int i = 0; i < bArray.length; i++) {
            bArray[i] = (byte) Integer.parseInt(hexString.substring(2*i, 2*i+2), 16);
        }

        return bArray;
    }

    /**
     * Trace with data "abcdefgh", dx 2 and do 3: i=0 keeps 'a' and cuts to "cdefgh"; the loop's
     * increment resumes at i=1, keeping 'd'; i=2 keeps 'e' and cuts to "gh"; i=1 keeps 'h'; the
     * result is "adeh". A zero or non-numeric dx or do, or a cut past the end, throws, is caught,
     * and returns what was kept so far.
     */
    protected String changeData(String data, String _dx, String _do) {
        StringBuilder result = new StringBuilder();

        try {
            int dx = Integer.parseInt(_dx);
            int _do2 = Integer.parseInt(_do);

            // keeps a character, then drops the padding after it and restarts on the rest
            for (int i = 0; i < data.length(); i++) {

                result.append(data.charAt(i));

                if (i % _do2 == 0) {
                    data = data.substring(i + 2);
                    i = 0;
                } else if (i % dx == 0) {
                    data = data.substring(i + 2);
                    i = 0;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Only sets the ten-second timeouts; the headers come from the interceptor chosen in
     * getUrlToString.
     */
    private void setAdapterOption(RestAdapter.Builder builder) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(10000, TimeUnit.MILLISECONDS);

        builder.setClient(new OkClient(okHttpClient));
    }

    private String getStringByResponse(Response response, String charsetName) {
        StringBuilder strBuilder = new StringBuilder();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getBody().in(), charsetName), 5120);
            try {
                String line = null;
                // Line breaks are dropped, and a read error keeps what was read so far.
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
