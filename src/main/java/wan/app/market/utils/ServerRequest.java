/*
 * Posts one string body to a URL given by the subclass and passes the decoded result to the
 * subclass. exec builds an AbstractAsyncTaskUtil on first use and keeps it for later calls. The
 * background step turns the outcome into a return code: "0" for success, "1" for
 * UrlConnectException, "2" for any other exception. The post step handles codes "1" to "3" itself
 * and hands anything else to resultPostExecute.
 */
package wan.app.market.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.kbo.R;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;

public abstract class ServerRequest extends BaseService {

    private AbstractAsyncTaskUtil<String, String, ResultVO<String>> task;

    public ServerRequest(Context mContext, ProgressDialog pd) {
        super(mContext, pd);
    }

    public void exec(String... params) {
        if(task == null){
            // Created once per ServerRequest; later exec calls run the same task object with new
            // params.
            task = new AbstractAsyncTaskUtil<String, String, ResultVO<String>>(getmContext(), getProgressDialog()){

                @Override
                public void execPostExecute(ResultVO<String> resultObj) throws Exception {

                    // For error codes the progress dialog is closed and a toast is shown. Code "1"
                    // shows the connect-error resource and codes "2" and "3" show "Error " plus
                    // the message; the subclass is not called.
                    if("1".equals(resultObj.getReturnCode())){
                        if(ServerRequest.this.getProgressDialog().isShowing()){
                            ServerRequest.this.getProgressDialog().dismiss();
                        }
                        Toast.makeText(ServerRequest.this.getmContext(), ServerRequest.this.getmContext().getResources().getString(R.string.msg_error_connect), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if("2".equals(resultObj.getReturnCode())){
                        if(ServerRequest.this.getProgressDialog().isShowing()){
                            ServerRequest.this.getProgressDialog().dismiss();
                        }
                        Toast.makeText(ServerRequest.this.getmContext(), "Error " + resultObj.getReturnMsg(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    if("3".equals(resultObj.getReturnCode())){
                        if(ServerRequest.this.getProgressDialog().isShowing()){
                            ServerRequest.this.getProgressDialog().dismiss();
                        }
                        Toast.makeText(ServerRequest.this.getmContext(), "Error " + resultObj.getReturnMsg(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Reached with code "0", and with any code other than "1" to "3"; the progress
                    // dialog is left as it is.
                    ServerRequest.this.resultPostExecute(resultObj);
                }

                @Override
                public ResultVO<String> execInBackground(String... params) throws Exception {
                    ResultVO<String> result = new ResultVO<String>();

                    try {
                        MyRestService service = ((ApplicationController) ServerRequest.this.mContext.getApplicationContext()).getRestService();

                        // Only the first parameter is sent; exec() with no arguments throws
                        // ArrayIndexOutOfBoundsException, which the generic catch turns into code
                        // "2".
                        TypedString jsonStr = new TypedString(params[0]);
                        Response response = service.getVodList(ServerRequest.this.getUrl2(), jsonStr);
                        result.setReturnObj(ServerRequest.this.getStringByResponse(response));
                        result.setReturnCode("0");

                    } catch (UrlConnectException e) {
                        e.printStackTrace();
                        result.setReturnCode("1");
                        result.setReturnMsg(e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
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


    protected abstract void resultPostExecute(ResultVO<String> resultObj) throws Exception;

}
