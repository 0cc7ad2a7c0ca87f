package wan.app.market.url.service.impl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.utils.UrlConnectException;

public abstract class AbstractGetUrlConnection {

    /**
     * 원본 URL
     */
    private String url;

    /**
     * 쿼리 스트링
     */
    private String query;

    /**
     * URL 접속 했을때 나온 실질적 문자열 데이터
     */
    private String htmlStr;
    /**
     * 인코딩 UTF-8, euc-kr, etc...
     */
    private String encodingType;

    /**
     * 오리지널 URL 반환
     */
    public String getUrl() {
        return url;
    }

    /**
     * 쿼리 스트링 반환
     */
    public String getQuery() {
        return query == null ? "" : query;
    }

    /**
     * 쿼리 지정
     *
     * @param query
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * @return the htmlStr
     */
    public String getHtmlStr() {
        return htmlStr;
    }

    /**
     * @param htmlStr the htmlStr to set
     */
    public void setHtmlStr(String htmlStr) {
        this.htmlStr = htmlStr;
    }

    /**
     * 추상 클래스 구현 생성자
     *
     * @param url HTTP GET Connection
     */
    public AbstractGetUrlConnection(String url) {
        this.url = url;
        this.encodingType = "euc-kr";
    }

    public AbstractGetUrlConnection(String url, String encodingType) {
        this.url = url;
        this.encodingType = encodingType;
    }

    public void setEncodingType(String encodingType) {
        this.encodingType = encodingType;
    }

    /**
     * 실질적으로 정보를 긁어오는 메서드
     *
     * @throws Exception
     */
    public List<IUrlUseBean> getReservationList() throws Exception {
        htmlStr = null;

        // 결과값 문자열로 반환
        htmlStr = getUrlToString(url, encodingType);

        // 문자열로 분석
        return convertStreamReserv(htmlStr);
    }

    public Map<String, Object> getData() throws Exception{

        htmlStr = null;

        // 결과값 문자열로 반환
        htmlStr = getUrlToString(url, encodingType);

        return getDataMap(htmlStr);
    }

    /**
     * 문자열 데이터를 파싱 하는 메서드
     *
     * @param htmlStr
     */
    public abstract List<IUrlUseBean> convertStreamReserv(String htmlStr);

    public abstract Map<String, Object> getDataMap(String htmlStr);

    /**
     * URL 접속하여 htmlStrData 도출
     *
     * @throws UrlConnectException
     */
    private String getUrlToString(String spec, String encodeType) throws UrlConnectException {
        HttpURLConnection con = null;
        BufferedReader rd = null;
        StringBuilder sb = new StringBuilder();

        String line = "";
        try {
            con = (HttpURLConnection) new URL(spec + getQuery()).openConnection();
            if (con != null) {
                con.setConnectTimeout(10000);
                con.setDefaultUseCaches(true);
                con.setUseCaches(true);
                con.setReadTimeout(100000);
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    rd = new BufferedReader(new InputStreamReader(con.getInputStream(), encodeType), 1024);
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

    /**
     * URL 문자열 수정
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 리스트 얕은 복사
     *
     * @param src
     * @param tar
     */
    public abstract void setListShallowCopy(List<IUrlUseBean> src, List<IUrlUseBean> tar);

}
