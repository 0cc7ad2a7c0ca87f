/*
 * Fetches the list of game scores and hands it to a subclass. exec builds one
 * AbstractAsyncTaskUtil on its first call and reuses it on later calls. Its execInBackground step
 * turns the NaverBean's query-style params into a JSON body, posts it through the app-wide
 * MyRestService to getUrl2(), and decodes the reply into ScoreBean items. Failures are not thrown;
 * they become return codes "3", "1" or "2" on the ResultVO, and success sets "0". execPostExecute
 * passes the code to setErrorCheck first, and resultPostExecute runs only when that returns false.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NaverBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.model.StreamingVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.MyRestService;
import wan.app.market.utils.UrlConnectException;

// 스코어
public abstract class ScoreServiceImpl2 extends BaseService {

	public ScoreServiceImpl2(Context mContext,ProgressDialog progress) {
		super(mContext,progress);
	}

	/**
	 * Created on the first exec call and kept, so every later exec runs this same task object with
	 * new params.
	 */
	private AbstractAsyncTaskUtil<NaverBean, String, ResultVO<List<IUrlUseBean>>> task;

	/**
	 * Only params[0] is read. An empty array makes execInBackground fail with an index error,
	 * which ends up as return code "2". Exceptions from runAsyncTask are printed and swallowed, so
	 * the caller gets no signal.
	 */
	public void exec(NaverBean... params) {
		if (this.task == null) {
			this.task = new AbstractAsyncTaskUtil<NaverBean, String, ResultVO<List<IUrlUseBean>>>(getmContext(),getProgressDialog()) {

				@Override
				public void execPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
					// setErrorCheck decides from the code and message, so subclasses only ever see
					// results it lets through.
					if(!setErrorCheck(result.getReturnCode(),result.getReturnMsg())){
						resultPostExecute(result);
					}
				}

				@Override
				public ResultVO<List<IUrlUseBean>> execInBackground(NaverBean... params) throws Exception {
					ResultVO<List<IUrlUseBean>> resultVO = new ResultVO<List<IUrlUseBean>>();
					List<IUrlUseBean> list = new ArrayList<IUrlUseBean>();
					// The list is attached before any work starts, so even a failed result carries
					// a non-null list.
					resultVO.setReturnList(list);

					try {

						NaverBean naverBean = params[0];

						final MyRestService restService = ((ApplicationController) mContext.getApplicationContext()).getRestService();

						JSONObject paramJson = new JSONObject();
						String param = naverBean.getParams();
						// A null params string throws here and is reported as code "2". For
						// "a=1&b=2" the body JSON becomes {"a":"1","b":"2"}.
						String[] paramArray = param.split("&");
						if(paramArray != null){

							for(String p : paramArray){

								try{
									// A piece without "=", such as "flag", has no index 1, so the
									// inner catch drops it. Values are stored as given without URL
									// decoding, and text after a second "=" is lost: "k=a=b"
									// stores "a".
									String key = p.split("=")[0];
									try{
										String value = p.split("=")[1];
										paramJson.put(key,value);
									}catch (Exception e) {
									}
								}catch (Exception e) {
								}
							}

						}

						// marker bytes wrapped around the request body
						final byte[] aa = {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
								(byte) 0x01, (byte) 0x00, (byte) 0x04, (byte) 0x02 };

						// new String(aa) uses the platform default charset, and the same nine
						// bytes are placed both before and after the JSON text.
						String paramStr = new String(aa) + paramJson.toString() + new String(aa);

						TypedString ts = new TypedString(paramStr);
						// This posts to getUrl2() with the same service method that VodServiceImpl
						// uses.
						Response response = restService.getVodList(getUrl2(),ts);
						String result = getStringByResponse(response);

						JSONObject json = new JSONObject(result);
						// getString throws if use_yn, date, data, dx or do is missing, which turns
						// the whole request into code "2". The date value is read only so that a
						// missing date fails the request.
						String use_yn_s = json.getString("use_yn");
						json.getString("date");

						String data_s = json.getString("data");
						String dx = json.getString("dx");
						String dz = json.getString("do");

						String data = data_s;
						// Only a use_yn of "1", in any case, sends data through changeData
						// together with dx and do. Any other value uses data exactly as received.
						if("1".equalsIgnoreCase(use_yn_s)){
							 data = changeData(data_s, dx, dz);
						}

						// "data" is Base64 text that decodes to a hex string. Those hex digits
						// become the bytes of UTF-8 JSON.
						String base64 = new String(Base64.decode(data, Base64.DEFAULT));
						// The decoded hex text goes through hexToByteArray, and the resulting
						// bytes are read as UTF-8 JSON.
						String json2 = new String(hexToByteArray(base64), "utf-8");
						JSONObject finalJson = new JSONObject(json2);
						// The games sit under the key "1". If that key is missing, the request
						// throws and reports code "2".
						JSONArray array = finalJson.getJSONArray("1");

						for(int i = 0; i < array.length(); i++){

							JSONObject object = array.getJSONObject(i);

							ScoreBean scoreBean = new ScoreBean();
							// These fields are read with getString and getInt, so one game lacking
							// any of them aborts the whole list instead of skipping just that
							// game.
							scoreBean.setHomeTeamName(object.getString("homeTeamName"));
							scoreBean.setAwayTeamName(object.getString("awayTeamName"));
							scoreBean.setgYear(object.getString("gYear"));
							scoreBean.setgTime(object.getString("gTime"));
							scoreBean.setgDate(object.getString("gDate"));
							scoreBean.setVsStr(object.getString("vsStr"));
							scoreBean.setStatusInfo(object.getString("statusInfo"));
							scoreBean.setStatusCode(object.getInt("statusCode"));
							scoreBean.setStadium(object.getString("stadium"));
							scoreBean.setGameId(object.getString("gameId"));
							scoreBean.setIsOnair(object.getString("isOnair"));
							scoreBean.setsDate(object.getString("sDate"));
							scoreBean.sethScore(object.getInt("hScore"));
							scoreBean.setaScore(object.getInt("aScore"));
							scoreBean.setCancel(object.getString("cancel"));
							scoreBean.setInfo(object.getString("info"));
							scoreBean.setHomeTeamCode(object.getString("homeTeamCode"));
							scoreBean.setAwayTeamCode(object.getString("awayTeamCode"));

							scoreBean.setWinPitcher(object.getString("winPitcher"));
							scoreBean.setLosePitcher(object.getString("losePitcher"));
							scoreBean.setSavePitcher(object.getString("savePitcher"));

							scoreBean.setCurrentPitcherAway(object.getString("currentPitcherAway"));
							scoreBean.setCurrentPitcherHome(object.getString("currentPitcherHome"));

							scoreBean.setCurrentBatterAway(object.getString("currentBatterAway"));
							scoreBean.setCurrentBatterHome(object.getString("currentBatterHome"));



							// baseInfo is required here, outside the inner try, so a game without
							// it fails the request.
							JSONArray baseInfoArray = object.getJSONArray("baseInfo");

							// Fills the array the bean already holds, one slot per element of that
							// array. If the JSON array is shorter, getString throws at the first
							// missing index, the catch ends the loop, and the remaining slots keep
							// their previous values.
							String[] baseInfo = scoreBean.getBaseInfo();
							try {
								for(int j = 0; j < baseInfo.length; j++){
									baseInfo[j] = baseInfoArray.getString(j);
								}
							} catch (Exception e) {

							}

							scoreBean.setBaseInfo(baseInfo);
							scoreBean.setVodYn(object.getString("vodYn"));
							scoreBean.setHighlightYn(object.getString("highlightYn"));
							scoreBean.setVodUrl(object.getString("vodUrl"));
							scoreBean.setLeagueName(object.getString("leagueName"));
							scoreBean.setEventYn(object.getString("eventYn"));
							scoreBean.setPostYn(object.getString("postYn"));

							// From here the keys are optional. isNull is true both for absent keys
							// and for JSON null, so the setter is skipped and the bean keeps its
							// default.
							if(!object.isNull("wbcYn"))
								scoreBean.setWbcYn(object.getString("wbcYn"));
							if(!object.isNull("wbcLink"))
								scoreBean.setWbcLink(object.getString("wbcLink"));
							if(!object.isNull("outCnt"))
								scoreBean.setOutCnt(object.getString("outCnt"));


							if(!object.isNull("vsAwayStr"))
								scoreBean.setVsAwayStr(object.getString("vsAwayStr"));
							if(!object.isNull("vsHomeStr"))
								scoreBean.setVsHomeStr(object.getString("vsHomeStr"));

							if(!object.isNull("summaryYn"))
								scoreBean.setSummaryYn(object.getString("summaryYn"));

							if(!object.isNull("siteLink"))
								scoreBean.setSiteLink(object.getString("siteLink"));

							if(!object.isNull("resultLink"))
								scoreBean.setResultLink(object.getString("resultLink"));

							if(!object.isNull("textRelayLink"))
								scoreBean.setTextRelayLink(object.getString("textRelayLink"));

							if(!object.isNull("textRelayPreviewLink"))
								scoreBean.setTextRelayPreviewLink(object.getString("textRelayPreviewLink"));

							if(!object.isNull("textliveLinkYn"))
								scoreBean.setTextliveLinkYn(object.getString("textliveLinkYn"));

							if(!object.isNull("vodLinkYn"))
								scoreBean.setVodLinkYn(object.getString("vodLinkYn"));

							if(!object.isNull("weatherYn"))
								scoreBean.setWeatherYn(object.getString("weatherYn"));

							if(!object.isNull("siteLinkYn"))
								scoreBean.setSiteLinkYn(object.getString("siteLinkYn"));


							StreamingVO streamingVO = new StreamingVO();
							// If reading one streaming key fails, the error is printed and the
							// later keys stay unset, but the game is still added.
							try {
								// The type defaults to "0" and is replaced only when stType is
								// present.
								streamingVO.setType("0");
								if(!object.isNull("stType"))
									streamingVO.setType(object.getString("stType"));
								if(!object.isNull("stQ"))
									streamingVO.setQualitys(object.getString("stQ"));
								if(!object.isNull("stU"))
									streamingVO.setUrl(object.getString("stU"));
								if(!object.isNull("stP"))
									streamingVO.setParams(object.getString("stP"));
								if(!object.isNull("defaultUrl"))
									streamingVO.setDefaultUrl(object.getString("defaultUrl"));
								if(!object.isNull("refUrl"))
									streamingVO.setRefUrl(object.getString("refUrl"));

							} catch (Exception e) {
								e.printStackTrace();
							}
							scoreBean.setStreamingVO(streamingVO);
							// chatYn 없을수도있음
							try {
								if(!object.isNull("chatYn"))
									scoreBean.setChatYn(object.getString("chatYn"));
								if(!object.isNull("chatUrl"))
									scoreBean.setChatUrl(object.getString("chatUrl"));
								if(!object.isNull("chatId"))
									scoreBean.setChatId(object.getString("chatId"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							list.add(scoreBean);
						}
						// Attaches the same list again, and code "0" tells setErrorCheck the call
						// succeeded.
						resultVO.setReturnList(list);
						resultVO.setReturnCode("0");
					}
					catch(AguExtCertPathValidatorException e){
						e.printStackTrace();
						resultVO.setReturnCode("3");
						resultVO.setReturnMsg(e.getMessage());
					}
					catch(UrlConnectException e){
						e.printStackTrace();
						resultVO.setReturnCode("1");
						resultVO.setReturnMsg(e.getMessage());
					}
					catch (Exception e) {
						e.printStackTrace();
						resultVO.setReturnCode("2");
						// Games added before the failure stay in the returned list, because that
						// list was attached at the start.
						resultVO.setReturnMsg(e.getLocalizedMessage());
					}

					return resultVO;

				}

			};

		}

		try {
			this.task.runAsyncTask(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Called only with a result that passed setErrorCheck; the games are in getReturnList.
	 */
	protected abstract void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;

}
