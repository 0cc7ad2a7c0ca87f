package wan.app.market.url.service;

import java.util.List;

import wan.app.market.model.IUrlUseBean;

public interface IUrlRankService extends IUrlService {

    /**
     * Rank 정보 조회
     */
    public List<IUrlUseBean> getDataList2();

}
