/*
 * Carries one batter's line against an opponent as strings, plus an int display flag. Its getters
 * hide missing data: a null or empty name reads as "", and a null or empty statistic reads as "0".
 * The stored field itself is left as set.
 */
package wan.app.market.model;

import java.io.Serializable;

public class PrevBatterBean implements Serializable{
	
	private String name;
	private String ab;
	private String hit;
	private String hr;
	
	private String rbi;
	private String obp;
	private String hra;
	
	
	/**
	 * A primitive int, so it reads 0 until setDisplayView is called.
	 */
	private int displayView;
	
	
    public int getDisplayView() {
        return displayView;
    }
    public void setDisplayView(int displayView) {
        this.displayView = displayView;
    }
    public String getName() {
		return name!= null && name.length()>=1 ? name : "";
	}
	public String getAb() {
		// Example: setAb(null) or setAb("") makes getAb() return "0", while setAb("3") returns
		// "3". A blank string such as " " has length 1 and is returned as is.
		return ab !=null && ab.length()>=1 ? ab : "0";
	}
	public String getHit() {
		return hit!= null && hit.length()>=1  ? hit : "0";
	}
	public String getHr() {
		return hr!= null && hr.length()>=1  ? hr : "0";
	}
	public String getRbi() {
		return rbi!= null && rbi.length()>=1  ? rbi : "0";
	}
	public String getObp() {
		return obp!= null && obp.length()>=1  ? obp : "0";
	}
	public String getHra() {
		return hra!= null && hra.length()>=1  ? hra : "0";
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setAb(String ab) {
		this.ab = ab;
	}
	public void setHit(String hit) {
		this.hit = hit;
	}
	public void setHr(String hr) {
		this.hr = hr;
	}
	public void setRbi(String rbi) {
		this.rbi = rbi;
	}
	public void setObp(String obp) {
		this.obp = obp;
	}
	public void setHra(String hra) {
		this.hra = hra;
	}
	
	
}
