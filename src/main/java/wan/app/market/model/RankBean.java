package wan.app.market.model;

/**
 * One team's line in the standings. Every value is kept as the text the server sent.
 */
public class RankBean implements IUrlUseBean {

	private String rank, teamName, teamCode, gameCount, winCount, loseCount, drawCount, winningRate, topInterval,
			streakCount;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamCode() {
		return teamCode;
	}

	public void setTeamCode(String teamCode) {
		this.teamCode = teamCode;
	}

	public String getGameCount() {
		return gameCount;
	}

	public void setGameCount(String gameCount) {
		this.gameCount = gameCount;
	}

	public String getWinCount() {
		return winCount;
	}

	public void setWinCount(String winCount) {
		this.winCount = winCount;
	}

	public String getLoseCount() {
		return loseCount;
	}

	public void setLoseCount(String loseCount) {
		this.loseCount = loseCount;
	}

	public String getDrawCount() {
		return drawCount;
	}

	public void setDrawCount(String drawCount) {
		this.drawCount = drawCount;
	}

	public String getWinningRate() {
		return winningRate;
	}

	public void setWinningRate(String winningRate) {
		this.winningRate = winningRate;
	}

	public String getTopInterval() {
		return topInterval;
	}

	public void setTopInterval(String topInterval) {
		this.topInterval = topInterval;
	}

	public String getStreakCount() {
		return streakCount;
	}

	public void setStreakCount(String streakCount) {
		this.streakCount = streakCount;
	}
}
