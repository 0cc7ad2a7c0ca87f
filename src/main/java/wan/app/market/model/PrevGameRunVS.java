/*
 * Holds one row of per-game run figures as strings: date, stadium, away runs, home runs, sum and
 * rd. sum is not computed from awayRun and homeRun here; it returns whatever its setter received.
 */
package wan.app.market.model;

import java.io.Serializable;

public class PrevGameRunVS implements Serializable{

	private String date;
	private String stadium;
	private String awayRun;
	private String homeRun;
	private String sum;
	private String rd;
	

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getStadium() {
		return stadium;
	}
	public void setStadium(String stadium) {
		this.stadium = stadium;
	}
	public String getAwayRun() {
		return awayRun;
	}
	public void setAwayRun(String awayRun) {
		this.awayRun = awayRun;
	}
	public String getHomeRun() {
		return homeRun;
	}
	public void setHomeRun(String homeRun) {
		this.homeRun = homeRun;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	public String getRd() {
		return rd;
	}
	public void setRd(String rd) {
		this.rd = rd;
	}

	
}
