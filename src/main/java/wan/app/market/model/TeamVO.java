package wan.app.market.model;

/**
 * One team of the user's team order.
 */
public class TeamVO {
	private String teamCode;
	private String teamName;

	public TeamVO(String teamCode, String teamName) {
		this.teamCode = teamCode;
		this.teamName = teamName;
	}

	public String getTeamCode() {
		return teamCode;
	}
	public String getTeamName() {
		return teamName;
	}
}
