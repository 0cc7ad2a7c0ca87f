/*
 * Fetches a ranking page through EtcRestService and decodes a hex payload embedded in its HTML.
 * The background step calls getPost with getUrl() on a client built for getDomain(). It takes the
 * text between the first and last "#####" after "<body", converts it with hexToByteArray and
 * decodes the bytes as UTF-8. The return codes and the setErrorCheck gate before resultPostExecute
 * match the other services.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.UrlConnectException;

public abstract class RankTeamKboServiceImpl extends BaseService {

	/* 서비스 */
	private AbstractAsyncTaskUtil<String, String, ResultVO<String>> task;

	public RankTeamKboServiceImpl(Context context, final ProgressDialog progressDialog) {
		super(context, progressDialog);
	}

	
	public void exec(String ... params){
		if(task == null){
			task = new AbstractAsyncTaskUtil<String, String, ResultVO<String>>(getmContext(), getProgressDialog()) {
				@Override
				public void execPostExecute(ResultVO<String> result) throws Exception {
					if (!setErrorCheck(result.getReturnCode(), result.getReturnMsg())) {
						resultPostExecute(result);
					}
				}
				
				@Override
				public ResultVO<String> execInBackground(
						String... params) throws Exception {
					ResultVO<String> result = new ResultVO<String>();
					try{
						// A fresh, empty header map is used for each request.
						HashMap<String, String> headers = new HashMap<String, String>();
						ApplicationController applicationController = (ApplicationController)mContext.getApplicationContext();
						EtcRestService client = applicationController.getEtcclient(getDomain(), headers);
						/* get */
						TypedString typedString = new TypedString("");
						Response response = client.getPost(getUrl(), typedString);
						/* 결과 */
						String html = getStringByResponse(response);
						// "#####" 구분자 사이의 16진수 문자열을 추출
						String str = html.substring(html.indexOf("<body"));
						// Adding 5 skips the marker itself: "<body>#####3132#####" gives
						// "3132#####" here and "3132" after the next line. With no marker,
						// indexOf's -1 starts at offset 4 and the next line throws, giving code
						// "2".
						str = str.substring(str.indexOf("#####")+5);
					    str = str.substring(0, str.lastIndexOf("#####"));
					    
						// The hex text must convert to valid UTF-8 bytes for the returned string
						// to be meaningful.
						result.setReturnObj(new String(hexToByteArray(str), "utf-8"));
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
			// A failure to start the task is only printed; no error code reaches the subclass.
			e.printStackTrace();
		}
	}
	
	protected abstract void resultPostExecute(ResultVO<String> result) throws Exception;
}
