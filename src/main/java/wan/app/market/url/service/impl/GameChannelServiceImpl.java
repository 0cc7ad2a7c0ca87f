/*
 * Fetches a page over POST, pulls a hex-encoded JSON object out of its body and turns one of its
 * two arrays into a list of SchduleBean entries on a background task. exec builds the anonymous
 * AbstractAsyncTaskUtil once, keeps it in the task field and runs it with the given parameters.
 * execInBackground does the request and parsing and packs the outcome into a ResultVO with a
 * string return code. execPostExecute hands that result to setErrorCheck and calls the subclass's
 * resultPostExecute only when setErrorCheck returns false.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.SchduleBean;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.UrlConnectException;

public abstract class GameChannelServiceImpl extends BaseService {
    /**
     * Created on the first exec call and reused by later calls instead of being rebuilt.
     */
    private AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>> task;

    public GameChannelServiceImpl(Context context, ProgressDialog progressDialog) {
        super(context, progressDialog);
    }

    public void exec(String... params) {
        if(task == null) {
            task = new AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>>(getmContext(), this.getProgressDialog()) {
                @Override
                public void execPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
                    // Only a result for which setErrorCheck returns false reaches
                    // resultPostExecute; for any other result the subclass callback is not called.
                    if(setErrorCheck(result.getReturnCode(),
                            result.getReturnMsg()) == false) {
                        resultPostExecute(result);
                    }
                }

                @Override
                public ResultVO<List<IUrlUseBean>> execInBackground(String... params) throws Exception {
                    // Return codes set below: 0 is success with the list in returnObj, 1 is
                    // UrlConnectException, 2 is any other exception and 3 is
                    // AguExtCertPathValidatorException; for codes 1 to 3 the list is not set on
                    // the result.
                    ResultVO<List<IUrlUseBean>> result = new ResultVO<List<IUrlUseBean>>();
                    List<IUrlUseBean> list = new ArrayList<IUrlUseBean>();
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The empty header map is passed with getDomain to obtain the client from
                        // the application object, and the POST body below is an empty string.
                        EtcRestService etcclient = ((ApplicationController)GameChannelServiceImpl.this.mContext.getApplicationContext()).getEtcclient(getDomain(), map);
                        String url = getUrl();
                        TypedString body = new TypedString("");
                        Response response = etcclient.getPost(url, body);

                        // The parse below needs this text to contain "<body" followed by two
                        // markers; if "<body" is missing, substring(-1) throws and the result gets
                        // code 2.
                        String htmlStr = getStringByResponse(response);
                        String bodyStr = "<body";

                        // the hex encoded JSON sits between two "#####" markers inside the body
                        String jsonStr = htmlStr.substring(htmlStr.indexOf(bodyStr));
                        String tempStr = "#####";
                        // If no marker follows, indexOf gives -1 and this only cuts four
                        // characters, after which the end-marker lookup below fails and throws
                        // instead.
                        jsonStr = jsonStr.substring(jsonStr.indexOf(tempStr) + tempStr.length());

                        // The hex text up to the closing marker is turned into bytes and read as
                        // UTF-8 before JSON parsing.
                        String hexStr = jsonStr.substring(0, jsonStr.indexOf(tempStr));
                        jsonStr =  new String(hexToByteArray(hexStr), "utf-8");
                        JSONObject json = new JSONObject(jsonStr);
                        String keyStr = "cable";
                        // A first parameter of "2" selects the "dmb" array, and anything else, or
                        // null or empty params, selects "cable".
                        if( params != null && params.length > 0 && "2".equals(params[0]) ) {
                            keyStr = "dmb";
                        }
                        // getJSONArray throws if the chosen key is absent, which lands in the
                        // generic catch with code 2.
                        JSONArray jsonArray = json.getJSONArray(keyStr);
                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject value = jsonArray.getJSONObject(i);
                            SchduleBean bean = new SchduleBean();
                            // Every entry needs these four keys; a missing one, or a dateVisible
                            // that is not a boolean, aborts the whole list with code 2.
                            bean.setDate(value.getString("date"));
                            bean.setChannel(value.getString("channel"));
                            bean.setMatchTeam(value.getString("matchTeam"));
                            bean.setDateVisible(value.getBoolean("dateVisible"));

                            // Only cable entries carry these extra fields; for dmb entries they
                            // stay unset on the bean.
                            if( "cable".equals(keyStr) ) {
                                bean.setCurrentDate(value.getString("currentDate"));
                                bean.setDateAddStr(value.getString("dateAddStr"));
                                bean.setGameId(value.getString("gameId"));
                                bean.setStadium(value.getString("stadium"));
                                bean.setTeam1(value.getString("team1"));
                                bean.setTeam2(value.getString("team2"));
                                bean.setTime(value.getString("time"));
                            }

                            list.add(bean);
                        }
                        result.setReturnObj(list);
                        result.setReturnCode("0");
                    } catch(AguExtCertPathValidatorException guFe) {
                        result.setReturnCode("3");
                        result.setReturnMsg(guFe.getMessage());

                    } catch(UrlConnectException uce) {
                        result.setReturnCode("1");
                        result.setReturnMsg(uce.getMessage());
                    } catch(Exception e) {
                        // The code 2 message is the exception's text followed by every stack
                        // frame, each frame ending with a newline.
                        final StringBuffer mssgBuff = new StringBuffer();
                        mssgBuff.append(e);
                        for(final StackTraceElement stack : e.getStackTrace()) {
                            mssgBuff.append(stack.toString()).append('\n');
                        }
                        result.setReturnCode("2");
                        result.setReturnMsg(mssgBuff.toString());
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

    protected abstract void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;
}
