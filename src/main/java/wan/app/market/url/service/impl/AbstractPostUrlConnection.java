package wan.app.market.url.service.impl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import wan.app.market.model.NaverBean;
import wan.app.market.utils.UrlConnectException;

public abstract class AbstractPostUrlConnection {

    /**
     * URL 접속 했을때 나온 실질적 문자열 데이터
     */
    private String htmlStr;

    /**
     * @return the htmlStr
     */
    public String getHtmlStr() {
        return htmlStr;
    }

    /**
     * 실질적으로 정보를 긁어오는 메서드
     *
     * @param bean
     * @throws Exception
     */
    public String getReservationList(NaverBean bean) throws Exception {
        htmlStr = null;

        // 결과값 문자열로 반환
        htmlStr = getUrlToString(bean);

        // 문자열로 분석
        return convertStreamReserv(htmlStr);
    }

    /**
     * 문자열 데이터를 파싱 하는 메서드
     *
     * @param str
     */
    public abstract String convertStreamReserv(String str);

    /**
     * URL 접속하여 htmlStrData 도출
     *
     * @param bean
     * @throws UrlConnectException
     */
    private String getUrlToString(NaverBean bean) throws UrlConnectException {
        HttpURLConnection con = null;
        BufferedReader rd = null;
        StringBuilder sb = new StringBuilder();

        String line = "";
        try {

            con = (HttpURLConnection) new URL(bean.getUrl()).openConnection();
            if (con != null) {
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                con.setRequestMethod("POST");
                con.setRequestProperty("Connection", "Keep-Alive");
                con.setRequestProperty("Referer", bean.getReferer());
                String params = bean.getParams();
                con.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
                wr.write(params);
                wr.flush();
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    rd = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"), 5 * 1024);
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }
                    rd.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UrlConnectException("msg_error_connect");
        } finally {
            try {
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception e) {
            }
        }
        return sb.toString().replaceAll("\t", "").replaceAll("  ", " ");
    }
}
