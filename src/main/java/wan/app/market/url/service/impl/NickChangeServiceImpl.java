/*
 * Changes the user's nickname off the UI thread. The first call to exec builds a task. Its
 * background step calls changeNickName with the first parameter and wraps the outcome in a
 * ResultVO with a return code. Its post-execute step passes that result to the subclass's
 * resultPostExecute only when setErrorCheck reports no error.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.UrlConnectException;

public abstract class NickChangeServiceImpl extends BaseService  {
	/* 서비스 */
	private AbstractAsyncTaskUtil<String, String, ResultVO<ResultEntryVO>> task;

	public NickChangeServiceImpl(Context context, final ProgressDialog progressDialog) {
		super(context, progressDialog);
	}
	
	public void exec(String ... params){
		// The task is created on the first exec call and kept in the field, so later calls reuse
		// the same instance.
		if(task == null){
			task = new AbstractAsyncTaskUtil<String, String, ResultVO<ResultEntryVO>>(getmContext(), getProgressDialog()) {
				@Override
				public void execPostExecute(ResultVO<ResultEntryVO> result) throws Exception {
					
					// When setErrorCheck returns true, the error path has taken over and
					// resultPostExecute is not called.
					if (!setErrorCheck(result.getReturnCode(), result.getReturnMsg())) {
						resultPostExecute(result);
					}
				}
				
				@Override
				public ResultVO<ResultEntryVO> execInBackground(
						String... params) throws Exception {
					ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();
					// Return codes are "0" for success, "3" for a certificate path failure, "1"
					// for a connection failure and "2" for any other exception; the specific
					// catches come before Exception so they are reached.
					try{
						// params[0] is required: calling exec with no arguments raises an index
						// exception, which the generic catch turns into code "2".
						result.setReturnObj(
								new AguBoard().changeNickName(params[0])
						);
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
			// A failure to start the task is only printed, so the caller gets no callback and no
			// error code.
			e.printStackTrace();
		}
	}
	
	protected abstract void resultPostExecute(ResultVO<ResultEntryVO> result) throws Exception;
	
}
