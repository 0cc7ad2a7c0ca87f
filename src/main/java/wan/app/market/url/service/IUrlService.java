package wan.app.market.url.service;

import java.util.List;

import wan.app.market.model.IUrlUseBean;

public interface IUrlService {

    /**
     * querystring set
     * @param query
     */
    public void setQuery(String query);

    /**
     * request url set
     * @param url
     */
    public void setUrl(String url);

    /**
     * 인코딩 타입 지정
     * @param encode_kr
     */
    public void setEncodingType(String encode_kr);

    public String getQuery();

    /**
     * 데이터 리스트 조회 추상 메서드
     * @throws Exception
     */
    public List<IUrlUseBean> getDataList() throws Exception;

}
