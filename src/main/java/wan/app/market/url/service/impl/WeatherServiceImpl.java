package wan.app.market.url.service.impl;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Xml;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.WeatherBean;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.UrlConnectException;

/**
 * Stadium weather: GET getDomain() + getUrl(), a forecast RSS whose <data> slots hold <hour> and
 * <wfKor>. Each slot becomes a WeatherBean in returnList, in feed order.
 */
public abstract class WeatherServiceImpl extends BaseService {

	private AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>> task;
	private String[] params;

	public WeatherServiceImpl(Context context, ProgressDialog progressDialog) {
		super(context, progressDialog);
	}

	/**
	 * The params of the last exec; the callers read the stadium label from params[0].
	 */
	public String[] getParams() {
		return params;
	}

	public void exec(String... params) {
		this.params = params;
		// The task is built on the first exec and reused by every later call.
		if (task == null) {
			task = new AbstractAsyncTaskUtil<String, String, ResultVO<List<IUrlUseBean>>>(getmContext(), getProgressDialog()) {
				@Override
				public void execPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
					if (!setErrorCheck(result.getReturnCode(), result.getReturnMsg())) {
						resultPostExecute(result);
					}
				}

				@Override
				public ResultVO<List<IUrlUseBean>> execInBackground(String... params) throws Exception {
					ResultVO<List<IUrlUseBean>> resultVO = new ResultVO<List<IUrlUseBean>>();
					try {
						// The URL is read when the request runs, so it has the zone the caller set
						// just before exec. A connection failure is thrown as UrlConnectException.
						resultVO.setReturnList(new AbstractGetUrlConnection(getDomain() + getUrl(), "utf-8") {
							@Override
							public List<IUrlUseBean> convertStreamReserv(String htmlStr) {
								return parseWeather(htmlStr);
							}

							@Override
							public Map<String, Object> getDataMap(String htmlStr) {
								return null;
							}

							@Override
							public void setListShallowCopy(List<IUrlUseBean> src, List<IUrlUseBean> tar) {
							}
						}.getReservationList());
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

	/**
	 * The slots read before a parse error are kept, so a broken or empty feed gives a short or
	 * empty list, which the callers report as no weather.
	 */
	private List<IUrlUseBean> parseWeather(String xml) {
		List<IUrlUseBean> list = new ArrayList<IUrlUseBean>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			WeatherBean bean = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					if ("data".equals(parser.getName())) {
						bean = new WeatherBean();
					} else if (bean != null && "hour".equals(parser.getName())) {
						bean.setHour(parser.nextText());
					} else if (bean != null && "wfKor".equals(parser.getName())) {
						bean.setWfKor(parser.nextText());
					}
				} else if (type == XmlPullParser.END_TAG && bean != null && "data".equals(parser.getName())) {
					list.add(bean);
					bean = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return list;
	}

	protected abstract void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception;
}
