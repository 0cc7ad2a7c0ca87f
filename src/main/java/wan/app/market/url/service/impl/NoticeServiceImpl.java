/*
 * Loads the notice screen data in the background and returns it as a map under three public keys.
 * The task requests getUrl2() with the caller's query fragment appended and parses the JSON body.
 * It stores the "notice" array, the "hotplayer" object and the "add" object in the map.
 * Post-execute forwards the map to resultPostExecute only when setErrorCheck finds no error code.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.MyRestService;
import wan.app.market.utils.UrlConnectException;

public abstract class NoticeServiceImpl extends BaseService {
	
	/* 결과 맵 키: 공지 목록, 핫플레이어 데이터, 광고 사용여부 */
	public static final String MAP_DATA_NOTICE = "NOTICE_DATA";
	public static final String MAP_DATA_HOTPLAYER = "HOTPLAYER_DATA";
	public static final String MAP_DATA_ADD = "ADD_DATA";
	/* 서비스 */
	private AbstractAsyncTaskUtil<String, String, ResultVO<Map<String, Object>>> task;

	public NoticeServiceImpl(Context context,final ProgressDialog progressDialog) {
		super(context,progressDialog);
	}
	
	public void exec(String ... params){
		if(task == null){
			// The dialog argument here is null, whereas the other services pass
			// getProgressDialog().
			task = new AbstractAsyncTaskUtil<String, String, ResultVO<Map<String, Object>>>(getmContext(), null) {
				@Override
				public void execPostExecute(ResultVO<Map<String, Object>> result) throws Exception {
					if (!setErrorCheck(result.getReturnCode(), result.getReturnMsg())) {
						resultPostExecute(result);
					}
				}
				
				@Override
				public ResultVO<Map<String, Object>> execInBackground(String... params) throws Exception {
					ResultVO<Map<String, Object>> result = new ResultVO<Map<String, Object>>();
					Map<String, Object> retMap = new HashMap<String, Object>();
					try{ 
						// The application context must be an ApplicationController; any other type
						// throws ClassCastException, which becomes return code "2".
						ApplicationController applicationController = (ApplicationController)mContext.getApplicationContext();
						MyRestService client = applicationController.getRestService();
						
						TypedString typedString = new TypedString("");
						// The URL is getUrl2() + "&" + params[0], so params[0] is a query
						// fragment: with "page=1" the request goes to getUrl2() followed by
						// "&page=1".
						Response noticeResponse = client.getVodList(getUrl2()+"&"+params[0], typedString);
						String noticeResult = getStringByResponse(noticeResponse);
						// notice, hotplayer, add
						JSONObject data = new JSONObject(noticeResult);
						// getJSONArray and getJSONObject throw JSONException when "notice" or
						// "hotplayer" is missing or of the wrong type, which fails the whole
						// request with code "2".
						retMap.put(MAP_DATA_NOTICE, data.getJSONArray("notice"));
						retMap.put(MAP_DATA_HOTPLAYER, data.getJSONObject("hotplayer"));
						// isNull is true when "add" is absent or JSON null; a default object with
						// use_yn "Y" is then stored, so a successful result always has
						// MAP_DATA_ADD.
						if(data.isNull("add")){
							JSONObject data2 = new JSONObject();
							data2.put("use_yn", "Y");
							retMap.put(MAP_DATA_ADD, data2);
						}else{
							retMap.put(MAP_DATA_ADD, data.getJSONObject("add"));
						}
						
						result.setReturnObj(retMap);
						result.setReturnCode("0");
					
					}catch(AguExtCertPathValidatorException e){
						result.setReturnCode("3");
						result.setReturnMsg(e.getMessage());
					}catch(UrlConnectException e){
						result.setReturnCode("1");
						result.setReturnMsg(e.getMessage());
					}catch (Exception e) {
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
	
	protected abstract void resultPostExecute(ResultVO<Map<String, Object>> result) throws Exception;
}
