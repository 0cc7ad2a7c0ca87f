/*
 * Holds a pitcher's aggregate line: innings, counts and era as strings, plus runCnt as a boxed
 * Integer. Each getter returns the stored value unchanged, null included.
 */
package wan.app.market.model;

import java.io.Serializable;

public class PrevPitcherBean implements Serializable{
    
	private String inn;
	private String w;
	private String s;
	private String era;
	private String l;
	private String kk;
	private String bb;
	private String gameCount;
	private String record;
	/**
	 * A boxed Integer, so it stays null until set. Assigning getRunCnt() to an int, or doing
	 * arithmetic on it while unset, throws NullPointerException. For example, int n =
	 * bean.getRunCnt() fails on a new bean.
	 */
	private Integer runCnt;
	
    public Integer getRunCnt() {
        return runCnt;
    }
    public void setRunCnt(Integer runCnt) {
        this.runCnt = runCnt;
    }
    /**
     * The string fields below are returned as stored, null included. They have no defaults like
     * PrevBatterBean's "0".
     */
    public String getInn() {
		return inn;
	}
	public void setInn(String inn) {
		this.inn = inn;
	}
	public String getW() {
		return w;
	}
	public void setW(String w) {
		this.w = w;
	}
	public String getS() {
		return s;
	}
	public void setS(String s) {
		this.s = s;
	}
	public String getEra() {
		return era;
	}
	public void setEra(String era) {
		this.era = era;
	}
	public String getL() {
		return l;
	}
	public void setL(String l) {
		this.l = l;
	}
	public String getKk() {
		return kk;
	}
	public void setKk(String kk) {
		this.kk = kk;
	}
	public String getBb() {
		return bb;
	}
	public void setBb(String bb) {
		this.bb = bb;
	}
	public String getGameCount() {
		return gameCount;
	}
	public void setGameCount(String gameCount) {
		this.gameCount = gameCount;
	}
	public String getRecord() {
		return record;
	}
	public void setRecord(String record) {
		this.record = record;
	}
    
    
}
