/*
 * Mutable holder for one scoreboard screen's data: game events, a map from Integer keys to lists
 * of org.json JSONObject entries, four line-up lists split by home or away and by batter or
 * pitcher, both team names, per-side string arrays, a list of ScoreBean games, and chat and
 * live-text settings. Every getter returns the stored reference and every setter stores its
 * argument as given, with no copying or checks. Callers therefore share the same lists, map and
 * arrays with the bean, so a change made after a set call is seen by every later reader. Nothing
 * is initialised, so each field reads null until it is set.
 */
package wan.app.market.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScoreBoardBean implements IUrlUseBean {
	
	
	private List<GameEventVO> events;

	/**
	 * Keys are plain Integer values and each maps to its own list of JSON objects; no ordering or
	 * key range is enforced here.
	 */
	private Map<Integer, List<JSONObject>> liveTextMap;

	/**
	 * Line-ups are kept as four separate lists, so one side or one role can be set, replaced or
	 * left null independently of the other three.
	 */
	private List<LineUpBean> awayBatterList;
	
	private List<LineUpBean> awayPitcherList;
	
	private List<LineUpBean> homeBatterList;
	
	private List<LineUpBean> homePitcherList;
	
	private String homeTeamName;
	
	private String awayTeamName;

	/**
	 * Home and away arrays are set separately and nothing here ties their lengths together, so
	 * readers should not assume they match.
	 */
	private String[] homeInnArrays;
	
	private String[] awayInnArrays;

	private String[] homeRHEBArrays;
	
	private String[] awayRHEBArrays;
	
	private List<ScoreBean> games;
	
	/**
	 * base and obs are arrays held by reference, so a later write into the array is visible
	 * through the getter.
	 */
	private String[] base;
	
	private String[] obs;
	
	/**
	 * The chat settings are three free-form strings with no format check; the bean does not make
	 * one depend on another.
	 */
	private String chatYn;
	private String chatUrl;
	private String chatId;

	private String livetextYn;
	
	
	
	
	
	public String getLivetextYn() {
		return livetextYn;
	}

	public void setLivetextYn(String livetextYn) {
		this.livetextYn = livetextYn;
	}

	public List<GameEventVO> getEvents() {
		return events;
	}

	public void setEvents(List<GameEventVO> events) {
		this.events = events;
	}

	public Map<Integer, List<JSONObject>> getLiveTextMap() {
		return liveTextMap;
	}

	public void setLiveTextMap(Map<Integer, List<JSONObject>> liveTextMap) {
		this.liveTextMap = liveTextMap;
	}

	public List<LineUpBean> getAwayBatterList() {
		return awayBatterList;
	}

	public void setAwayBatterList(List<LineUpBean> awayBatterList) {
		this.awayBatterList = awayBatterList;
	}

	public List<LineUpBean> getAwayPitcherList() {
		return awayPitcherList;
	}

	public void setAwayPitcherList(List<LineUpBean> awayPitcherList) {
		this.awayPitcherList = awayPitcherList;
	}

	public List<LineUpBean> getHomeBatterList() {
		return homeBatterList;
	}

	public void setHomeBatterList(List<LineUpBean> homeBatterList) {
		this.homeBatterList = homeBatterList;
	}

	public List<LineUpBean> getHomePitcherList() {
		return homePitcherList;
	}

	public void setHomePitcherList(List<LineUpBean> homePitcherList) {
		this.homePitcherList = homePitcherList;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}

	public String[] getHomeInnArrays() {
		return homeInnArrays;
	}

	public void setHomeInnArrays(String[] homeInnArrays) {
		this.homeInnArrays = homeInnArrays;
	}

	public String[] getAwayInnArrays() {
		return awayInnArrays;
	}

	public void setAwayInnArrays(String[] awayInnArrays) {
		this.awayInnArrays = awayInnArrays;
	}

	public String[] getHomeRHEBArrays() {
		return homeRHEBArrays;
	}

	public void setHomeRHEBArrays(String[] homeRHEBArrays) {
		this.homeRHEBArrays = homeRHEBArrays;
	}

	public String[] getAwayRHEBArrays() {
		return awayRHEBArrays;
	}

	public void setAwayRHEBArrays(String[] awayRHEBArrays) {
		this.awayRHEBArrays = awayRHEBArrays;
	}

	public List<ScoreBean> getGames() {
		return games;
	}

	public void setGames(List<ScoreBean> games) {
		this.games = games;
	}

	public String[] getObs() {
		return obs;
	}

	public void setObs(String[] obs) {
		this.obs = obs;
	}


	public String[] getBase() {
		return base;
	}

	public void setBase(String[] base) {
		this.base = base;
	}

	public String getChatYn() {
		return chatYn;
	}

	public void setChatYn(String chatYn) {
		this.chatYn = chatYn;
	}

	public String getChatUrl() {
		return chatUrl;
	}

	public void setChatUrl(String chatUrl) {
		this.chatUrl = chatUrl;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

}
