/*
 * Base service that fetches video data for a bean's query string in the background and hands the
 * result to a subclass. exec builds the async task once and reuses it for later calls. Each run
 * turns the first bean's "key=value&..." params into a JSON object, wraps it in marker bytes and
 * posts it to getUrl2() through the app's rest service. It returns the response text with code 0
 * or, on any exception, code 2 with the message, and subclasses consume that ResultVO in
 * resultPostExecute.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

import retrofit.mime.TypedString;

import wan.app.market.model.NaverBean;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.url.service.impl.NaverStreamingImpl;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.MyRestService;

public abstract class VodPlayServiceImpl extends BaseService {
	private AbstractAsyncTaskUtil<NaverBean, String, ResultVO<String>> task  = null;
	public VodPlayServiceImpl(Context mContext, ProgressDialog pd) {
		super(mContext, pd);
	}

	public void exec(final NaverBean... parm) {
		// The task is created on the first exec and kept in the field, so later calls reuse the
		// same instance.
		if(task ==null){
			task = new AbstractAsyncTaskUtil<NaverBean, String, ResultVO<String>>(getmContext(), getProgressDialog()){
				@Override
				public void execPostExecute(ResultVO<String> vo) throws Exception {
					resultPostExecute(vo);
				}

				@Override
				public ResultVO<String> execInBackground(NaverBean... parm) throws Exception {
					new NaverStreamingImpl();
					ResultVO<String> vo = new ResultVO<String>();
					String resultObj;
					try {
						// Only the first bean is read; any further arguments are ignored.
						NaverBean naverBean = parm[0];

						MyRestService restService = ((ApplicationController) VodPlayServiceImpl.this.mContext.getApplicationContext()).getRestService();
						JSONObject jsonObject = new JSONObject();
						String params [] = naverBean.getParams().split("&");
						if(params !=null){
							for (String param :params){
								try {
									// Each pair is split on '='. "a=1" gives key a and value 1,
									// while "a=b=c" keeps only b. A pair with no '=' or nothing
									// after it throws and is skipped.
									jsonObject.put(param.split("=")[0], param.split("=")[1]);
								} catch (Exception e) {
								}
							}
						}

						// the same marker bytes wrap the JSON body on both sides
						byte[] frame = {0, 0, 0, 0, 0, 1, 0, 4, 2};

						TypedString jsonbody = new TypedString(new String(frame) + jsonObject.toString() + new String(frame));

						retrofit.client.Response response = restService.getVodList(VodPlayServiceImpl.this.getUrl2(), jsonbody);

						resultObj  = VodPlayServiceImpl.this.getStringByResponse(response);
						vo.setReturnObj(resultObj);
						vo.setReturnCode("0");
					} catch (Exception e) {
						vo.setReturnCode("2");
						vo.setReturnMsg(e.getLocalizedMessage());
					}
					return vo;
				}
			};
		}

		try {
			task.runAsyncTask(parm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the task's result after the background work: code 0 carries the response text, and
	 * code 2 carries the exception message.
	 */
	protected abstract void resultPostExecute(ResultVO<String> vo) throws Exception
			;

}
