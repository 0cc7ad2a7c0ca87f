/*
 * Holds one pitcher's line, in this document used for PrevBean's bullpen and first-record lists,
 * entirely as strings with plain accessors. Values such as era, whip and innings are stored
 * exactly as received, so formatting and arithmetic are up to the caller. Unset fields read as
 * null.
 */
package wan.app.market.model;

import java.io.Serializable;

public class PrevGameBullPenPitcherVO implements  Serializable{
    /**
     * date is stored and returned like the rest, but toString leaves it out of its output.
     */
    private String date;
    private String playerId;
    private String vsTeamName;
    private String name;
    private String pitcherHand;
    private String whip;
    private String avg;
    private String hit;
    private String hr;
    private String er;
    private String inn;
    private String run;
    /**
     * vsEra and era are separate values, and nothing here derives one from the other.
     */
    private String vsEra;
    private String era;
    
    
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getPlayerId() {
        return playerId;
    }
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
    public String getVsTeamName() {
        return vsTeamName;
    }
    public void setVsTeamName(String vsTeamName) {
        this.vsTeamName = vsTeamName;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPitcherHand() {
        return pitcherHand;
    }
    public void setPitcherHand(String pitcherHand) {
        this.pitcherHand = pitcherHand;
    }
    public String getVsEra() {
        return vsEra;
    }
    public void setVsEra(String vsEra) {
        this.vsEra = vsEra;
    }
    public String getEra() {
        return era;
    }
    public void setEra(String era) {
        this.era = era;
    }
	public String getWhip() {
		return whip;
	}
	public void setWhip(String whip) {
		this.whip = whip;
	}
	public String getAvg() {
		return avg;
	}
	public void setAvg(String avg) {
		this.avg = avg;
	}
	public String getInn() {
		return inn;
	}
	public void setInn(String inn) {
		this.inn = inn;
	}
	public String getHit() {
		return hit;
	}
	public void setHit(String hit) {
		this.hit = hit;
	}
	public String getHr() {
		return hr;
	}
	public void setHr(String hr) {
		this.hr = hr;
	}
	public String getRun() {
		return run;
	}
	public void setRun(String run) {
		this.run = run;
	}
	public String getEr() {
		return er;
	}
	public void setEr(String er) {
		this.er = er;
	}
	/**
	 * Prints every field except date, in an order that differs from the declarations. Null fields
	 * appear as the word null.
	 */
	@Override
	public String toString() {
		return "PrevGameBullPenPitcherVO [playerId=" + playerId + ", vsTeamName=" + vsTeamName + ", name=" + name
				+ ", pitcherHand=" + pitcherHand + ", whip=" + whip + ", avg=" + avg + ", hit=" + hit + ", hr="
				+ hr + ", er=" + er + ", inn=" + inn + ", run=" + run + ", vsEra=" + vsEra + ", era=" + era + "]";
	}
    
    
}
