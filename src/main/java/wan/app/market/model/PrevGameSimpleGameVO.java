package wan.app.market.model;

import java.io.Serializable;

/**
 * One of a team's next games in the preview: date, stadium and opponent. Serializable because
 * PrevBean carries lists of them.
 */
public class PrevGameSimpleGameVO implements Serializable {

	private String gameId, date, stadium, vsName;

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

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

	public String getVsName() {
		return vsName;
	}

	public void setVsName(String vsName) {
		this.vsName = vsName;
	}
}
