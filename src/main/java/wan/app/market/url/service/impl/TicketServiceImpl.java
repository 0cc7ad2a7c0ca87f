/*
 * Loads ticket reservation entries. It posts an empty body through an EtcRestService client built
 * for getDomain() with no extra headers, then takes a hex-encoded JSON array out of the returned
 * HTML. The text between the first two "#####" markers after "<body" is hex-decoded as EUC-KR, and
 * each array element becomes a ReservationBean. The task is created once per instance and reused,
 * errors map to codes "3", "1" and "2", and resultPostExecute runs only when setErrorCheck returns
 * false.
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
import wan.app.market.model.ReservationBean;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.UrlConnectException;

// 예매
public abstract class TicketServiceImpl extends BaseService {

	public TicketServiceImpl(Context mContext,ProgressDialog progress) {
		super(mContext,progress);
	}

	private AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>> task;

	/**
	 * The params are passed on to the task, but execInBackground never reads them.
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
					List<IUrlUseBean> list = new ArrayList<IUrlUseBean>();
					try {

						HashMap<String, String> baseHeader = new HashMap<String, String>();
						EtcRestService etcRestService = ((ApplicationController) mContext.getApplicationContext()).getEtcclient(getDomain(), baseHeader);

						TypedString tstr = new TypedString("");
						Response response = etcRestService.getPost(getUrl(),tstr);

						String tmp = getStringByResponse(response);
						// indexOf returns -1 when a marker is missing, and substring(-1) throws,
						// so a page without "<body" or "#####" ends as code "2". For example,
						// "<body>x#####4142#####" leaves "4142" after the five marker characters
						// are skipped.
						int sInx = tmp.indexOf("<body");
						tmp = tmp.substring(sInx);
						int sInx2 = tmp.indexOf("#####");
						tmp = tmp.substring(sInx2);
						tmp = tmp.substring(5);
						int finInx = tmp.indexOf("#####");

						tmp = tmp.substring(0,finInx);

						// If hex decoding fails, the raw text is kept and parsed directly as JSON.
						try {
							tmp = new String(hexToByteArray(tmp),"euc-kr");
						} catch (Exception e) {
							e.printStackTrace();
						}

						JSONArray array = new JSONArray(tmp);
						for(int i = 0; i < array.length(); i++ ){

							JSONObject jo = array.getJSONObject(i);
							ReservationBean reservationBean = new ReservationBean();
							reservationBean.setGameName(jo.getString("gameName"));
							reservationBean.setGameDate(jo.getString("gameDate"));
							reservationBean.setGameTime(jo.getString("gameTime"));
							reservationBean.setGameDayOfWeek(jo.getString("gameDayOfWeek"));
							// getBoolean accepts only a boolean or the strings true and false, so
							// any other value fails the whole list.
							reservationBean.setIsOpen(jo.getBoolean("isOpen"));
							reservationBean.setTicketOpen(jo.getString("ticketOpen"));
							reservationBean.setGameStadium(jo.getString("gameStadium"));
							reservationBean.setProvider(jo.getString("provider"));
							reservationBean.setDayType(jo.getString("dayType"));
							// Every entry starts as shown; dateVisible is optional and is set only
							// when present.
							reservationBean.setShow(true);
							if(!jo.isNull("dateVisible"))
								reservationBean.setDateVisible(jo.getBoolean("dateVisible"));

							list.add(reservationBean);
						}

						// The list goes in through setReturnObj rather than setReturnList. On
						// failure no list is attached.
						resultVO.setReturnObj(list);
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

		try {
			this.task.runAsyncTask(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Receives the result only after setErrorCheck returned false.
	 */
	protected abstract void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;
}
