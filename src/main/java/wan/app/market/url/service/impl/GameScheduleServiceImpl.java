/*
 * Posts query parameters as a framed JSON body, unwraps the encoded schedule array in the reply
 * and builds one SchduleBean per game on a background task. exec creates the AbstractAsyncTaskUtil
 * once and runs it. execInBackground reads the first NaverBean, sends the request, reverses the
 * reply's encoding and marks today's games. execPostExecute passes the ResultVO to
 * resultPostExecute only when setErrorCheck returns false. Return codes follow the channel
 * service: 0 success, 1 connection error, 2 other failure, 3 certificate path error.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NaverBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.SchduleBean;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.MyRestService;
import wan.app.market.utils.UrlConnectException;

public abstract class GameScheduleServiceImpl extends BaseService {
    /**
     * Built on the first exec call, then reused by later calls.
     */
    private AbstractAsyncTaskUtil<NaverBean, String, ResultVO<List<IUrlUseBean>>> task;

    public GameScheduleServiceImpl(Context context, ProgressDialog progressDialog) {
        super(context, progressDialog);
    }

    public void exec(NaverBean... params) {
        if(task == null) {
            task = new AbstractAsyncTaskUtil<NaverBean, String, ResultVO<List<IUrlUseBean>>>(getmContext(), this.getProgressDialog()) {
                @Override
                public void execPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
                    if(setErrorCheck(result.getReturnCode(),
                            result.getReturnMsg()) == false) {
                        resultPostExecute(result);
                    }
                }

                @Override
                public ResultVO<List<IUrlUseBean>> execInBackground(NaverBean... params) throws Exception {
                    ResultVO<List<IUrlUseBean>> result = new ResultVO<List<IUrlUseBean>>();
                    List<IUrlUseBean> list = new ArrayList<IUrlUseBean>();
                    // The list is given to the result before the request as well as after parsing.
                    result.setReturnList(list);

                    // Reading params[0] and splitting getParams happen outside the try, so empty
                    // params or a null parameter string throw out of execInBackground instead of
                    // producing a return code.
                    NaverBean myBean = params[0];
                    MyRestService restService = ((ApplicationController)GameScheduleServiceImpl.this.mContext.getApplicationContext()).getRestService();
                    JSONObject jsonObj = new JSONObject();
                    // Turns "a=1&b=2" into {"a":"1","b":"2"}; a piece without "=" is skipped by
                    // the empty catch, and "a=1=2" keeps only "1".
                    String[] paramArr = myBean.getParams().split("&");
                    if(paramArr != null) {
                        for(String str : paramArr) {
                            try {
                                jsonObj.put(str.split("=")[0], str.split("=")[1]);
                            }catch(Exception e){}
                        }
                    }

                    // the request body is framed by the same marker bytes on both sides
                    byte[] byteArr = new byte[]{0,0,0,0,0,1,0,4,2};
                    String json = new String(byteArr) + jsonObj.toString() + new String(byteArr);
                    TypedString body = new TypedString(json);
                    try {
                        Response response = restService.getVodList(getUrl2(), body);
                        String strJson = getStringByResponse(response);

                        // All five keys are required; getString throws on any missing one and the
                        // result gets code 2.
                        JSONObject resultJson = new JSONObject(strJson);
                        String use_yn = resultJson.getString("use_yn");
                        String date = resultJson.getString("date");
                        String data = resultJson.getString("data");
                        String dx = resultJson.getString("dx");
                        String _do = resultJson.getString("do");

                        // Decoding runs in a fixed order: when use_yn is "1", changeData first
                        // rearranges the text using dx and do; Base64 decoding then yields hex
                        // text, whose bytes are read as UTF-8 into a JSON array.
                        if("1".equalsIgnoreCase(use_yn)) {
                            data = changeData(data, dx, _do);
                        }
                        data = new String(hexToByteArray(new String(Base64.decode(data, Base64.DEFAULT))), "utf-8");

                        JSONArray jsonArr = new JSONArray(data);
                        // Today as a four-digit year, two-digit month and two-digit day, the form
                        // the incoming date field is compared against.
                        String todayStr = String.format("%1$tY%1$tm%1$td", Calendar.getInstance());
                        // One Calendar is reused; set below replaces year, month and day on each
                        // pass, while the time of day stays as it was at creation.
                        Calendar calendar = Calendar.getInstance();

                        for(int i=0; i<jsonArr.length(); i++) {
                            JSONObject rsltObj = jsonArr.getJSONObject(i);
                            SchduleBean bean = new SchduleBean();
                            bean.setDate(rsltObj.getString("date"));
                            // The gameOn value read from JSON further down replaces the false set
                            // here.
                            if(todayStr.equals(bean.getDate())) {
                                bean.setGameOn(false);
                                bean.setToday(true);
                            } else {
                                bean.setToday(false);
                            }
                            bean.setYear(rsltObj.getString("year"));
                            bean.setMonth(rsltObj.getString("month"));
                            bean.setGameId(rsltObj.getString("gameId"));
                            // Only eight-character dates are reformatted, into month.day(weekday),
                            // with the month made zero-based for Calendar; the weekday name
                            // follows the default locale. A non-numeric part throws and gives code
                            // 2, and dates of other lengths keep their raw value.
                            if(bean.getDate() != null && bean.getDate().length() == 8) {
                                calendar.set(Integer.parseInt(bean.getDate().substring(0,4)), Integer.parseInt(bean.getDate().substring(4,6))-1, Integer.parseInt(bean.getDate().substring(6,8)));
                                bean.setDate(String.format("%1$tm.%1$td(%1$ta)", calendar));
                            }
                            bean.setTime(rsltObj.getString("time"));
                            bean.setAwayTeamName(rsltObj.getString("awayTeamName"));
                            bean.setHomeTeamName(rsltObj.getString("homeTeamName"));
                            bean.setaScore(rsltObj.getInt("aScore"));
                            bean.sethScore(rsltObj.getInt("hScore"));
                            bean.setStadium(rsltObj.getString("stadium"));
                            bean.setGameOn(rsltObj.getBoolean("gameOn"));

                            // Example: away A and home B with scores 3 and 5 give "A 3 : 5 B" when
                            // gameOn is true, and "A vs B" otherwise.
                            if(bean.isGameOn()) {
                                bean.setMatchTeam(String.format("%s %s : %s %s", bean.getAwayTeamName(), bean.getaScore(), bean.gethScore(), bean.getHomeTeamName()));
                            } else {
                                bean.setMatchTeam(String.format("%s vs %s", bean.getAwayTeamName(), bean.getHomeTeamName()));
                            }
                            list.add(bean);
                        }

                        result.setReturnList(list);
                        result.setReturnCode("0");
                    } catch(AguExtCertPathValidatorException guFe) {
                        result.setReturnCode("3");
                        result.setReturnMsg(guFe.getMessage());
                    } catch(UrlConnectException uce) {
                        result.setReturnCode("1");
                        result.setReturnMsg(uce.getMessage());
                    } catch(Exception e) {
                        // Unlike the channel service, the code 2 message is only the localized
                        // message, with no stack trace.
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

    protected abstract void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;
}
