/*
 * Fetches a ranking page and turns it into player or team rank beans for a subclass. exec keeps
 * its arguments in params and runs one lazily built task. The background step posts an empty body
 * to the stored domain and URL, cuts a hex block out of the page, decodes it to JSON, and maps
 * either its "player" or its "team" array to beans. Results go through setErrorCheck, and only
 * results it does not flag reach resultPostExecute.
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
import wan.app.market.model.PlayerRankBean;
import wan.app.market.model.RankBean;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.UrlConnectException;

public abstract class NaverRankServiceImpl extends BaseService {
	
	private AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>> task;
	/**
	 * Holds the arguments of the latest exec call for subclasses; the task receives the same
	 * values as its own argument.
	 */
	protected String[] params;
	public NaverRankServiceImpl(Context context, ProgressDialog progressDialog) {
		super(context, progressDialog);
	}
	
	abstract protected void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;
	
	
	public void exec(String... params1) {
		params = params1;
		if(task == null) {
			task = new AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>>(getmContext(), getProgressDialog()) {

				@Override
				public void execPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
					// setErrorCheck gets the return code and message, and resultPostExecute runs
					// only when it returns false.
					if(!setErrorCheck(result.getReturnCode(), result.getReturnMsg())) {
						resultPostExecute(result);
					}
				}

				@Override
				public ResultVO<List<IUrlUseBean>> execInBackground(String... params) throws Exception {
					
					ResultVO<List<IUrlUseBean>> resultVO = new ResultVO<List<IUrlUseBean>>();
					List<IUrlUseBean> resultList = new ArrayList<IUrlUseBean>();
					resultVO.setReturnList(resultList);
					try {
						HashMap<String, String> heads = new HashMap<String, String>();
						// No extra headers are sent, and the domain and URL must be set on this
						// service before exec.
						EtcRestService service = ((ApplicationController)mContext.getApplicationContext()).getEtcclient(getDomain(), heads);
						
						TypedString body = new TypedString("");
						
						Response response = service.getPost(getUrl(), body);
						
						String tmp = getStringByResponse(response);
						
						// A first argument of "player" selects player ranks; no argument or any
						// other value selects team ranks.
						if(params != null && params.length > 0 && "player".equals(params[0])) {
							// The payload is the text between the first two "#####" markers after
							// "<body". If "<body" or the closing marker is absent, substring
							// throws and the result gets code "2".
							tmp = tmp.substring(tmp.indexOf("<body"));
							tmp = tmp.substring(tmp.indexOf("#####")+5);
							tmp = tmp.substring(0, tmp.indexOf("#####"));
							
							try {
								// The marked text is turned into bytes by hexToByteArray and read
								// as MS949. If that fails, the undecoded text goes on to the JSON
								// parser instead.
								tmp = new String(hexToByteArray(tmp), "MS949");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							
							// Every field is read with getString or getInt, so one missing key in
							// any entry fails the whole list with code "2".
							JSONObject jObject = new JSONObject(tmp);
							JSONArray array = jObject.getJSONArray("player"); 
							for(int i=0; i < array.length(); i++) {
								JSONObject tmpJson = array.getJSONObject(i);
								PlayerRankBean item = new PlayerRankBean();
								item.setPlayerId(tmpJson.getString("playerId"));
								item.setPlayerType(tmpJson.getString("playerType"));
								item.setRankType(tmpJson.getString("rankType"));
								item.setRankName(tmpJson.getString("rankName"));
								item.setRank(tmpJson.getString("rank"));
								item.setPlayerName(tmpJson.getString("playerName"));
								item.setPlayerTeam(tmpJson.getString("playerTeam"));
								item.setRankNumber(tmpJson.getString("rankNumber"));
								item.setIdx(tmpJson.getInt("idx"));
								item.setImgUrl(tmpJson.getString("imgUrl"));
								
								resultList.add(item);
							}
						} else {
							tmp = tmp.substring(tmp.indexOf("<body"));
							tmp = tmp.substring(tmp.indexOf("#####")+5);
							tmp = tmp.substring(0, tmp.indexOf("#####"));
							
							try {
								tmp = new String(hexToByteArray(tmp), "MS949");
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							
							JSONObject jObject = new JSONObject(tmp);
							JSONArray array = jObject.getJSONArray("team"); 
							for(int i=0; i < array.length(); i++) {
								JSONObject tmpJson = array.getJSONObject(i);
								RankBean item = new RankBean();
								item.setRank(tmpJson.getString("rank"));
								item.setTeamName(tmpJson.getString("teamName"));
								item.setTeamCode(tmpJson.getString("teamCode"));
								item.setGameCount(tmpJson.getString("gameCount"));
								item.setWinCount(tmpJson.getString("winCount"));
								item.setLoseCount(tmpJson.getString("loseCount"));
								item.setDrawCount(tmpJson.getString("drawCount"));
								item.setWinningRate(tmpJson.getString("winningRate"));
								item.setTopInterval(tmpJson.getString("topInterval"));
								item.setStreakCount(tmpJson.getString("streakCount"));
								
								resultList.add(item);
							}
						}
						resultVO.setReturnList(resultList);
						// Codes: "0" is success, "1" a connection error and "2" any other failure,
						// with the message in returnMsg.
						resultVO.setReturnCode("0");
						
					} catch (UrlConnectException e) {
						e.printStackTrace();
						resultVO.setReturnCode("1");
						resultVO.setReturnMsg(e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						resultVO.setReturnCode("2");
						resultVO.setReturnMsg(e.getLocalizedMessage());
					}
					
					return resultVO;
				}
				
			};
		}
		
		try {
			task.runAsyncTask(params1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
