/*
 * Fetches the VOD clips for one game. The first exec string is sent as {"gameId": ...} to
 * getUrl2() through the shared MyRestService, and each element of the reply's "data" array becomes
 * a VodBean. The task is built on the first exec and reused, failures map to codes "3", "1" and
 * "2", and resultPostExecute sees only results that setErrorCheck lets through.
 */
package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedString;

import wan.app.kbo.ApplicationController;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.VodBean;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.MyRestService;
import wan.app.market.utils.UrlConnectException;

// 단건 VOD
public abstract class VodServiceImpl extends BaseService {

	public VodServiceImpl(Context mContext,ProgressDialog progress) {
		super(mContext,progress);
	}

	private AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>> task;

	/**
	 * The first string is the game id; any further strings are ignored.
	 */
	public void exec(String... params) {
		if (this.task == null) {
			this.task = new AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>>(getmContext(),getProgressDialog()) {

				@Override
				public void execPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
					if(!setErrorCheck(result.getReturnCode(),result.getReturnMsg())){
						resultPostExecute(result);
					}
				}

				@Override
				public ResultVO<List<IUrlUseBean>> execInBackground(String... params) throws Exception {
					ResultVO<List<IUrlUseBean>> resultVO = new ResultVO<List<IUrlUseBean>>();
					try {
						final MyRestService restService = ((ApplicationController) mContext.getApplicationContext()).getRestService();
						JSONObject paramObj = new JSONObject();
						// params[0] is required, so calling exec with no arguments fails here and
						// reports code "2". With a null id, JSONObject.put removes the key and the
						// body is {}.
						paramObj.put("gameId", params[0]);
						TypedString ts = new TypedString(paramObj.toString());
						Response response = restService.getVodList(getUrl2(),ts);
						String result = getStringByResponse(response);

						// The list is built only after a successful response, so a failed result
						// carries no list at all.
						List<IUrlUseBean> list = new ArrayList<IUrlUseBean>();
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("data");

						for(int i = 0, size = jsonArray.length(); i < size; i++){

							JSONObject object = jsonArray.getJSONObject(i);
							VodBean vodBean = new VodBean();
							// All nine keys are required, and getString on a missing one abandons
							// the whole list. Numeric values such as height come back as their
							// string form.
							vodBean.setVodId(object.getString("vod_id"));
							vodBean.setVodTitle(object.getString("vod_title"));
							vodBean.setHeight(object.getString("height"));
							vodBean.setWidth(object.getString("width"));
							vodBean.setVodType(object.getString("vod_type"));
							vodBean.setVodPlayTime(object.getString("vod_time"));
							vodBean.setImageSrc(object.getString("image_src"));
							vodBean.setLinkType(object.getString("link_type"));
							vodBean.setLinkUrl(object.getString("link_url"));
							list.add(vodBean);
						}
						// Code "0" marks success even when data is an empty array, so subclasses
						// may receive an empty list.
						resultVO.setReturnList(list);
						resultVO.setReturnCode("0");
					}
					catch(AguExtCertPathValidatorException e){
						resultVO.setReturnCode("3");
						resultVO.setReturnMsg(e.getMessage());
					}
					catch(UrlConnectException e){
						resultVO.setReturnCode("1");
						resultVO.setReturnMsg(e.getMessage());
					}
					catch (Exception e) {
						resultVO.setReturnCode("2");
						resultVO.setReturnMsg(e.getLocalizedMessage());
					}
					return resultVO;
				}

			};

		}

		// Exceptions from starting the task are printed and not passed on to the caller.
		try {
			this.task.runAsyncTask(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	protected abstract void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;
}
