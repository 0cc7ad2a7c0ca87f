package wan.app.market.model;

/**
 * One schedule or broadcast line. The schedule and channel services fill it from their JSON, and
 * a board response carries one as gameInfo.
 */
public class SchduleBean implements IUrlUseBean {

	private boolean dateVisible, gameOn, show, today;
	private String date, time, year, month, gameId, stadium, awayTeamName, homeTeamName, matchTeam, teamResult, channel,
			currentDate, dateAddStr, team1, team2;
	private int aScore, hScore;

	public boolean isDateVisible() {
		return dateVisible;
	}

	public void setDateVisible(boolean dateVisible) {
		this.dateVisible = dateVisible;
	}

	public boolean isGameOn() {
		return gameOn;
	}

	public void setGameOn(boolean gameOn) {
		this.gameOn = gameOn;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isToday() {
		return today;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getStadium() {
		return stadium;
	}

	public void setStadium(String stadium) {
		this.stadium = stadium;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}

	public String getMatchTeam() {
		return matchTeam;
	}

	public void setMatchTeam(String matchTeam) {
		this.matchTeam = matchTeam;
	}

	public String getTeamResult() {
		return teamResult;
	}

	public void setTeamResult(String teamResult) {
		this.teamResult = teamResult;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public void setDateAddStr(String dateAddStr) {
		this.dateAddStr = dateAddStr;
	}

	public void setTeam1(String team1) {
		this.team1 = team1;
	}

	public void setTeam2(String team2) {
		this.team2 = team2;
	}

	public int getaScore() {
		return aScore;
	}

	public void setaScore(int aScore) {
		this.aScore = aScore;
	}

	public int gethScore() {
		return hScore;
	}

	public void sethScore(int hScore) {
		this.hScore = hScore;
	}
}
