package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.UrlConnectException;

public abstract class BoardMetaServiceImpl extends BaseService {

    private AbstractAsyncTaskUtil<String, String, ResultVO<String>> task;
    private static String nickName;

    public BoardMetaServiceImpl(Context mContext, ProgressDialog progressDialog) {
        super(mContext, progressDialog);
    }

    public void exec(String... params) {
        if (task == null) {
            task = new AbstractAsyncTaskUtil<String, String, ResultVO<String>>(getmContext(), getProgressDialog()) {

                @Override
                public void execPostExecute(ResultVO<String> result) throws Exception {
                    if (!BoardMetaServiceImpl.this.setErrorCheck(result.getReturnCode(), result.getReturnMsg())) {
                        BoardMetaServiceImpl.this.resultPostExecute(result);
                    }

                }

                @Override
                public ResultVO<String> execInBackground(String... params) throws Exception {
                    ResultVO<String> result = new ResultVO<String>();

                    try {
                        AguBoard utils = new AguBoard();
                        nickName = utils.login().getBody().getNickName();
                        result.setReturnObj(utils.getBoardMetaList(BoardMetaServiceImpl.this.getmContext().getPackageName()));
                        result.setReturnCode("0");
                    } catch (AguExtCertPathValidatorException e) {
                        result.setReturnCode("3");
                        result.setReturnMsg(e.getMessage());
                    } catch (UrlConnectException e) {
                        result.setReturnCode("1");
                        result.setReturnMsg(e.getMessage());
                    } catch (Exception e) {
                        result.setReturnCode("2");
                        result.setReturnMsg(e.getLocalizedMessage());
                    }
                    return result;
                }
            };

        }
        try {
            task.runAsyncTask(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNickName() {
        return nickName;
    }

    protected abstract void resultPostExecute(ResultVO<String> result) throws Exception;
}
