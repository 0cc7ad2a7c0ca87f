/*
 * Holds one earlier game between two teams as plain strings (result, home and away codes, names
 * and scores, and a date), written and read only through setters and getters, and Serializable so
 * it can be stored or passed in serialized form.
 */
package wan.app.market.model;

import java.io.Serializable;

public class PrevVsGamesBean implements Serializable{
	/**
	 * Scores are strings, not numbers, so nothing here parses or range-checks them; every field
	 * stays null until its setter is called.
	 */
	private String result, hCode, aCode, gdate ,hScore ,aScore, hName, aName;
	
	public PrevVsGamesBean() {
		
	}

	public String getaCode() {
		return aCode;
	}

	public String gethCode() {
		return hCode;
	}

	public String getResult() {
		return result;
	}

	public void setaCode(String aCode) {
		this.aCode = aCode;
	}

	public void sethCode(String hCode) {
		this.hCode = hCode;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getaName() {
		return aName;
	}

	public void setaName(String aName) {
		this.aName = aName;
	}

	public String getaScore() {
		return aScore;
	}

	public void setaScore(String aScore) {
		this.aScore = aScore;
	}

	public String getGdate() {
		return gdate;
	}

	public void setGdate(String gdate) {
		this.gdate = gdate;
	}

	public String gethScore() {
		return hScore;
	}

	public void sethScore(String hScore) {
		this.hScore = hScore;
	}

	public String gethName() {
		return hName;
	}

	public void sethName(String hName) {
		this.hName = hName;
	}
	
	
}
