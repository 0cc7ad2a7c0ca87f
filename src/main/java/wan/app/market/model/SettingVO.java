/*
 * Plain holder for user display settings: one theme colour typed by Constants.ThemeColor, and
 * string settings for header choice, main style, team sorting, team images on the main score view,
 * back-press closing and a display time string. All fields start null and the setters store values
 * unchecked.
 */
package wan.app.market.model;

import wan.app.market.utils.Constants;


public class SettingVO {
	private String choiceHd;
	/**
	 * This is the only setting not held as a String, so only values of the Constants.ThemeColor
	 * type can be stored.
	 */
	private Constants.ThemeColor themeColor;

	private String mainStyle;
	private String useAguent;
	private String useTeamSort;
	private String mainScoreTeamImageYn;

	private String backBackClose;

	private String displayTimeStr;

	public String getChoiceHd() {
		return choiceHd;
	}
	public void setChoiceHd(String choiceHd) {
		this.choiceHd = choiceHd;
	}
	public String getMainStyle() {
		return mainStyle;
	}
	public void setMainStyle(String mainStyle) {
		this.mainStyle = mainStyle;
	}
	public String getUseAguent() {
		return useAguent;
	}
	public void setUseAguent(String useAguent) {
		this.useAguent = useAguent;
	}
	public String getUseTeamSort() {
		return useTeamSort;
	}
	public void setUseTeamSort(String useTeamSort) {
		this.useTeamSort = useTeamSort;
	}
	public String getDisplayTimeStr() {
		return displayTimeStr;
	}
	public void setDisplayTimeStr(String displayTimeStr) {
		this.displayTimeStr = displayTimeStr;
	}
	public String getBackBackClose() {
		return backBackClose;
	}
	public void setBackBackClose(String backBackClose) {
		this.backBackClose = backBackClose;
	}
	public String getMainScoreTeamImageYn() {
		return mainScoreTeamImageYn;
	}
	public void setMainScoreTeamImageYn(String mainScoreTeamImageYn) {
		this.mainScoreTeamImageYn = mainScoreTeamImageYn;
	}

	public Constants.ThemeColor getThemeColor() {
		return themeColor;
	}

	public void setThemeColor(Constants.ThemeColor themeColor) {
		this.themeColor = themeColor;
	}
}
