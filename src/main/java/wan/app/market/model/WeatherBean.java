package wan.app.market.model;

/**
 * One forecast slot of the weather feed: the hour and the sky text (wfKor).
 */
public class WeatherBean implements IUrlUseBean {

	private String hour, wfKor;

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getWfKor() {
		return wfKor;
	}

	public void setWfKor(String wfKor) {
		this.wfKor = wfKor;
	}
}
