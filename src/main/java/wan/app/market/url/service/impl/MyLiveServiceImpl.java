/*
 * Posts a streaming request for a game on a background task and hands the response text to a
 * subclass. exec builds one task on its first call and reuses it. The background step picks a URL
 * from the game's StreamingVO, splits it into a domain and a path stored through setDomain and
 * setUrl, builds headers and a form body, and posts it. The post-execute step shows an error
 * dialog for connection failures and passes every other result, including failure codes "2" and
 * "3", to resultPostExecute.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.kbo.R;
import wan.app.market.model.ResultVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.UrlConnectException;

public abstract class MyLiveServiceImpl extends BaseService {
	
	private AbstractAsyncTaskUtil<ScoreBean, String, ResultVO<String>> task;
	public MyLiveServiceImpl(Context context, ProgressDialog progressDialog) {
		super(context, progressDialog);
	}
	
	/**
	 * Called for every result whose code is not "1", so implementations must check the code
	 * themselves.
	 */
	abstract protected void resultPostExecute(ResultVO<String> result) throws Exception;
	
	
	public void exec(ScoreBean... params) {
		// The task is created once per instance; later exec calls run the same task with new
		// params.
		if(task == null) {
			task = new AbstractAsyncTaskUtil<ScoreBean, String, ResultVO<String>>(getmContext(), getProgressDialog()) {

				@Override
				public void execPostExecute(ResultVO<String> result) throws Exception {
					// Code "1" marks a connection failure from the background step. The progress
					// dialog is closed first so the alert is not hidden behind it.
					if("1".equals(result.getReturnCode())) {
						if(getProgressDialog().isShowing()) {
							getProgressDialog().dismiss();
						}
						
						new AlertDialog.Builder(getmContext())
							.setTitle("오류가 발생하였습니다.")
							.setMessage(getmContext().getResources().getString(R.string.msg_error_connect))
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									try {
										dialog.dismiss();
									} catch (Exception e) {
									}
								}
							})
							.show();
					} else {
						resultPostExecute(result);
					}
				}

				@Override
				public ResultVO<String> execInBackground(ScoreBean... params) throws Exception {
					
					ResultVO<String> resultVO = new ResultVO<String>();
					try {
						// Types "1" and "3" use the StreamingVO's url; all other types use its
						// default URL.
						String url = params[0].getStreamingVO().getDefaultUrl();
						
						if("1".equals(params[0].getStreamingVO().getType()) || "3".equals(params[0].getStreamingVO().getType())) {
							url = params[0].getStreamingVO().getUrl();
						}
						
						String rurl = "";
						
						if(url.startsWith("http://")) {
							rurl = url.replace("http://", "");
							if(rurl.indexOf("/") > -1) {
								rurl = rurl.substring(0, rurl.indexOf("/"));
							}
							rurl = "http://"+rurl;
						} else if(url.startsWith("https://")) {
							rurl = url.replace("https://", "");
							if(rurl.indexOf("/") > -1) {
								rurl = rurl.substring(0, rurl.indexOf("/"));
							}
							rurl = "https://"+rurl;
						} else {
							if(url.indexOf("/") > -1) {
								rurl = url.substring(0, url.indexOf("/"));
							} else {
								rurl = url;
							}
						}
						
						String fUrl = url.replace(rurl, "");
						setDomain(rurl);
						setUrl(fUrl);
						
						Map<String, String> heads = new HashMap<>();
						heads.put("Accept", "application/json");
						heads.put("User-Agent", "Mozilla/5.0 (Linux; Android "+ Build.VERSION.RELEASE +"; "+ Build.MODEL +" Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.121 Mobile Safari/537.36");
						heads.put("Referer", params[0].getStreamingVO().getRefUrl());
						
						StringBuilder bodys = new StringBuilder();
						// For other types the body becomes
						// "openType=app&gameId=...&category=...&quality=..." once the leading "&"
						// is removed.
						bodys.append("&openType=app");
						
						// Types "2" and "3" drop "openType=app" and send only the pairs from
						// getParams(). Pairs are sent only if getParams() is not empty, and
						// a part without "=" throws, giving code "2".
						if("2".equals(params[0].getStreamingVO().getType()) || "3".equals(params[0].getStreamingVO().getType())) {
							bodys.delete(0, bodys.length());
							
							if(params[0].getStreamingVO().getParams() != null && !params[0].getStreamingVO().getParams().isEmpty()) {
								String[] preParams = params[0].getStreamingVO().getParams().split("&");
								
								for(int i=0; i < preParams.length; i++) {
									// Only the text between the first and second "=" is kept as
									// the value, so "a=b=c" is sent as "a=b".
									bodys.append(String.format("&%s=%s", preParams[i].split("=")[0], preParams[i].split("=")[1]));
								}
							}
						} else {
							bodys.append("&gameId="+params[0].getGameId());
							bodys.append("&category="+params[0].getLeagueName());
							bodys.append("&quality="+params[0].getStreamingVO().getQuality());
						}
						
						EtcRestService service = ((ApplicationController)mContext.getApplicationContext()).getEtcclient(getDomain(), heads);
						String tmpStr = bodys.toString();
						// Every pair is written with a leading "&", so the first one is removed
						// here.
						if(tmpStr.startsWith("&")) {
							tmpStr = tmpStr.substring(1);
						}
						
						TypedString body = new TypedString(tmpStr);
						
						Response response = service.getPost("application/x-www-form-urlencoded; charset=UTF-8", getUrl(), body);
						resultVO.setReturnObj(getStringByResponse(response));
						// Return codes: "0" is success with the response text in returnObj, "3" a
						// certificate path error, "1" a connection error and "2" anything else.
						resultVO.setReturnCode("0");
					} catch (AguExtCertPathValidatorException e) {
						resultVO.setReturnCode("3");
						resultVO.setReturnMsg(e.getMessage());
					} catch (UrlConnectException e) {
						resultVO.setReturnCode("1");
						resultVO.setReturnMsg(e.getMessage());
					} catch (Exception e) {
						resultVO.setReturnCode("2");
						resultVO.setReturnMsg(e.getLocalizedMessage());
					}
					
					return resultVO;
				}
				
			};
		}
		
		try {
			task.runAsyncTask(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
