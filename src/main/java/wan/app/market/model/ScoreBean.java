/*
 * Holds one game's scoreboard entry: teams and codes, date and time, status, scores, pitchers and
 * batters, base state, and many Y/N flags and links for media, chat and voting; it implements
 * IUrlUseBean and Serializable. Several getters do more than return the field: the vod, highlight,
 * event and post flag getters rewrite anything but "y" to "N", baseInfo and the 12-hour time
 * string are filled lazily on first read, and some name getters turn null into an empty string.
 * Because some of those getters write fields, reading a bean can change what toString or
 * serialization later sees.
 */
package wan.app.market.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public class ScoreBean implements IUrlUseBean, Serializable{

	/**
	 * Fixed serialVersionUID keeps serialized forms compatible across class changes that leave it
	 * alone; changing it makes earlier serialized beans fail to deserialize.
	 */
	private static final long serialVersionUID = 3216756208936881004L;

	private String homeTeamName;

	private String awayTeamName;

	private String gYear;

	private String gTime;

	private String gDate;

	private String vsStr;

	private String statusInfo;
	
	/**
	 * statusCode is an int, so unset reads as 0; statusInfo is a separate string and nothing here
	 * keeps the two consistent.
	 */
	private int statusCode;

	private String stadium;

	private String gameId;

	private String isOnair;

	private String sDate;

	/**
	 * Scores are primitive ints, so an unset score reads as 0, indistinguishable from a real zero.
	 */
	private int aScore;

	private int hScore;

	private String cancel;

	private String info;

	private String homeTeamCode;

	private String awayTeamCode;

	private String winPitcher;

	private String losePitcher;

	private String savePitcher;

	private String currentPitcherAway;

	private String currentPitcherHome;

	private String currentBatterAway;

	private String currentBatterHome;

	/**
	 * Expected to hold three entries; getBaseInfo supplies three empty strings when nothing was
	 * set, but an array of another length passed to the setter is stored as given.
	 */
	private String[] baseInfo;

	private long systemTime;
	
	/**
	 * Y/N flags kept as strings; the getters for vodYn, highlightYn, eventYn and postYn normalize
	 * them, while wbcYn and the other Yn fields are returned raw.
	 */
	private String vodYn, highlightYn, vodUrl, leagueName, eventYn, postYn, wbcYn, wbcLink;
	
	private int gameSeq;
	
	private StreamingVO streamingVO;

	private String summaryYn;
	
	private String chatId;
	
	private String chatUrl;

	private String chatYn;
	

	private int itemViewType;
	
	private String outCnt;
	
	private String[] questions;
	
	private String voteId;
	
	private String siteLinkYn;
	
	private String weatherYn;
	
	private String vodLinkYn;
	
	private String textliveLinkYn;
	
	private String textRelayPreviewLink;
	
	private String textRelayLink;
	
	private String resultLink;
	
	private String siteLink;

	/**
	 * Cache for the formatted start time; null or blank means getgTimeStr will try to build it
	 * from gTime, and with no setter only that getter writes it.
	 */
	private String gTimeStr;
	
	private String vsAwayStr;

	private String vsHomeStr;
	
	private String scoreboardYn;
	
	public ScoreBean() {
		
	}

	public String getSiteLink() {
		return siteLink;
	}

	public void setSiteLink(String siteLink) {
		this.siteLink = siteLink;
	}

	public String getResultLink() {
		return resultLink;
	}

	public void setResultLink(String resultLink) {
		this.resultLink = resultLink;
	}

	public String getTextRelayLink() {
		return textRelayLink;
	}

	public void setTextRelayLink(String textRelayLink) {
		this.textRelayLink = textRelayLink;
	}

	public String getTextRelayPreviewLink() {
		return textRelayPreviewLink;
	}

	public void setTextRelayPreviewLink(String textRelayPreviewLink) {
		this.textRelayPreviewLink = textRelayPreviewLink;
	}

	public String getTextliveLinkYn() {
		return textliveLinkYn;
	}

	public void setTextliveLinkYn(String textliveLinkYn) {
		this.textliveLinkYn = textliveLinkYn;
	}

	public String getVodLinkYn() {
		return vodLinkYn;
	}

	public void setVodLinkYn(String vodLinkYn) {
		this.vodLinkYn = vodLinkYn;
	}

	public String getWeatherYn() {
		return weatherYn;
	}

	public void setWeatherYn(String weatherYn) {
		this.weatherYn = weatherYn;
	}

	public String getSiteLinkYn() {
		return siteLinkYn;
	}

	public void setSiteLinkYn(String siteLinkYn) {
		this.siteLinkYn = siteLinkYn;
	}

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public String[] getQuestions() {
		return questions;
	}

	public void setQuestions(String[] questions) {
		this.questions = questions;
	}

	public int getItemViewType() {
		return itemViewType;
	}
	
	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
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

	public String getSummaryYn() {
		return summaryYn;
	}

	public void setSummaryYn(String summaryYn) {
		this.summaryYn = summaryYn;
	}

	public int getGameSeq() {
		return gameSeq;
	}

	public void setGameSeq(int gameSeq) {
		this.gameSeq = gameSeq;
	}

	public StreamingVO getStreamingVO() {
		return streamingVO;
	}

	public void setStreamingVO(StreamingVO streamingVO) {
		this.streamingVO = streamingVO;
	}

	public String getOutCnt() {
		return outCnt;
	}

	public void setOutCnt(String outCnt) {
		this.outCnt = outCnt;
	}

	public String getWbcYn() {
		return wbcYn;
	}

	public void setWbcYn(String wbcYn) {
		this.wbcYn = wbcYn;
	}

	public String getWbcLink() {
		return wbcLink;
	}

	public void setWbcLink(String wbcLink) {
		this.wbcLink = wbcLink;
	}

	public String getScoreboardYn() {
		return scoreboardYn;
	}

	public void setScoreboardYn(String scoreboardYn) {
		this.scoreboardYn = scoreboardYn;
	}

	public String getLeagueName() {
		return leagueName;
	}
	
	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getEventYn() {
		// Any value other than y or Y, including null, is replaced in the field by "N", so this
		// never returns null; a match keeps its case, e.g. "y" returns "y" while "yes" returns
		// "N".
		if(!"y".equalsIgnoreCase(eventYn)) {
			eventYn = "N";
		}
		
		return eventYn;
	}
	
	public void setEventYn(String eventYn) {
		this.eventYn = eventYn;
	}

	public String getPostYn() {
		if(!"y".equalsIgnoreCase(postYn)) {
			postYn = "N";
		}
		return postYn;
	}

	public void setPostYn(String postYn) {
		this.postYn = postYn;
	}

	public String getVodYn() {
		// Same rule as getEventYn: null or any non-y value becomes "N" in the field itself.
		if(!"y".equalsIgnoreCase(vodYn)) {
			vodYn = "N";
		}
		return vodYn;
	}

	public void setVodYn(String vodYn) {
		this.vodYn = vodYn;
	}

	public String getHighlightYn() {
		if(!"y".equalsIgnoreCase(highlightYn)) {
			highlightYn = "N";
		}
		return highlightYn;
	}

	public void setHighlightYn(String highlightYn) {
		this.highlightYn = highlightYn;
	}

	public String getVodUrl() {
		return vodUrl;
	}

	public void setVodUrl(String vodUrl) {
		this.vodUrl = vodUrl;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public String[] getBaseInfo() {
		// Lazily replaces a null array with three empty strings and keeps it, so later reads,
		// toString and serialization see that array rather than null.
		if(this.baseInfo == null) {
			this.baseInfo = new String[] {
				"","",""	
			};
		}
		
		return baseInfo;
	}

	public void setBaseInfo(String[] baseInfo) {
		this.baseInfo = baseInfo;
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

	public String getgYear() {
		return gYear;
	}

	public void setgYear(String gYear) {
		this.gYear = gYear;
	}

	public String getgTime() {		
		return gTime;
	}

	public void setgTime(String gTime) {
		this.gTime = gTime;
	}

	public String getgDate() {
		return gDate;
	}

	public void setgDate(String gDate) {
		this.gDate = gDate;
	}

	public String getVsStr() {
		return vsStr;
	}


	public void setVsStr(String vsStr) {
		this.vsStr = vsStr;
	}

	public String getStatusInfo() {
		return statusInfo;
	}

	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStadium() {
		return stadium;
	}

	public void setStadium(String stadium) {
		this.stadium = stadium;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getIsOnair() {
		return isOnair;
	}

	public void setIsOnair(String isOnair) {
		this.isOnair = isOnair;
	}

	public String getsDate() {
		return sDate;
	}

	public void setsDate(String sDate) {
		this.sDate = sDate;
	}

	public int gethScore() {
		return hScore;
	}

	public void sethScore(int hScore) {
		this.hScore = hScore;
	}

	public int getaScore() {
		return aScore;
	}

	public void setaScore(int aScore) {
		this.aScore = aScore;
	}

	public String getCancel() {
		return cancel;
	}

	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getHomeTeamCode() {
		return homeTeamCode;
	}

	public void setHomeTeamCode(String homeTeamCode) {
		this.homeTeamCode = homeTeamCode;
	}

	public String getAwayTeamCode() {
		return awayTeamCode;
	}

	public void setAwayTeamCode(String awayTeamCode) {
		this.awayTeamCode = awayTeamCode;
	}

	public String getWinPitcher() {
		return winPitcher;
	}

	public void setWinPitcher(String winPitcher) {
		// Surrounding whitespace is trimmed on set; null passes through unchanged, so the field
		// can still be null.
		this.winPitcher = winPitcher != null ? winPitcher.trim() : winPitcher;
	}

	public String getLosePitcher() {
		return losePitcher;
	}

	public void setLosePitcher(String losePitcher) {
		this.losePitcher = losePitcher != null ? losePitcher.trim() : losePitcher;
	}

	public String getSavePitcher() {
		return savePitcher;
	}

	public void setSavePitcher(String savePitcher) {
		this.savePitcher = savePitcher != null ? savePitcher.trim() : savePitcher;
	}

	public String getCurrentPitcherAway() {
		// Null reads as an empty string while the stored field stays null, unlike the Yn getters
		// that overwrite their field.
		return currentPitcherAway == null ? "" : currentPitcherAway;
	}

	public void setCurrentPitcherAway(String currentPitcherAway) {
		this.currentPitcherAway = currentPitcherAway;
	}

	public String getCurrentPitcherHome() {
		return currentPitcherHome == null ? "" : currentPitcherHome;
	}

	public void setCurrentPitcherHome(String currentPitcherHome) {
		this.currentPitcherHome = currentPitcherHome;
	}

	public String getCurrentBatterAway() {
		// Unlike the current-pitcher getters, the batter getters return null as is.
		return currentBatterAway;
	}

	public void setCurrentBatterAway(String currentBatterAway) {
		this.currentBatterAway = currentBatterAway;
	}

	public String getCurrentBatterHome() {
		return currentBatterHome;
	}

	public void setCurrentBatterHome(String currentBatterHome) {
		this.currentBatterHome = currentBatterHome;
	}

	public String getgTimeStr() {
		// Builds the string only when the cache is null or blank and gTime exists; a successful
		// build is stored, so a later setgTime does not refresh it once gTimeStr is non-empty.
		if((this.gTimeStr == null || this.gTimeStr.trim().length() < 1) && this.gTime != null) {
			// The Calendar starts at the current moment; only hour and minute are overwritten, and
			// the format below reads only those, so the date part has no effect.
			Calendar calendar = Calendar.getInstance();
			
			try {
				
				// gTime is expected as hours:minutes, e.g. "18:30" splits into "18" and "30"; a
				// value without a colon makes times[1] throw, which is caught below.
				String[] times = gTime.split("\\:");
				
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0].trim()));
				calendar.set(Calendar.MINUTE, Integer.parseInt(times[1].trim()));
				
				// %tp gives the locale's lowercase am/pm marker and %tl the hour 1-12 without
				// padding, so 18:30 becomes "pm6:30" in an English locale.
				this.gTimeStr = String.format("%1$tp%1$tl:%1$tM", calendar);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// Guarantees a non-null return; storing "" means the next call retries the build, because
		// a blank cache counts as empty.
		if(this.gTimeStr == null) {
			this.gTimeStr = "";
		}
		
		return this.gTimeStr;
	}

	public String getVsAwayStr() {
		return vsAwayStr == null ? "" : vsAwayStr;
	}

	public void setVsAwayStr(String vsAwayStr) {
		this.vsAwayStr = vsAwayStr;
	}

	public String getVsHomeStr() {
		return vsHomeStr == null ? "" : vsHomeStr;
	}

	public void setVsHomeStr(String vsHomeStr) {
		this.vsHomeStr = vsHomeStr;
	}

	@Override
	public String toString() {
		// Reads fields directly, so it shows raw values such as a null vodYn or null baseInfo
		// unless a getter already normalized them; wbcYn, wbcLink and the fields declared after
		// them are not included.
		return "ScoreBean [homeTeamName=" + homeTeamName + ", awayTeamName="
				+ awayTeamName + ", gYear=" + gYear + ", gTime=" + gTime
				+ ", gDate=" + gDate + ", vsStr=" + vsStr + ", statusInfo="
				+ statusInfo + ", statusCode=" + statusCode + ", stadium="
				+ stadium + ", gameId=" + gameId + ", isOnair=" + isOnair
				+ ", sDate=" + sDate + ", hScore=" + hScore + ", aScore="
				+ aScore + ", cancel=" + cancel + ", info=" + info
				+ ", homeTeamCode=" + homeTeamCode + ", awayTeamCode="
				+ awayTeamCode + ", winPitcher=" + winPitcher
				+ ", losePitcher=" + losePitcher + ", savePitcher="
				+ savePitcher + ", currentPitcherAway=" + currentPitcherAway
				+ ", currentPitcherHome=" + currentPitcherHome
				+ ", currentBatterAway=" + currentBatterAway
				+ ", currentBatterHome=" + currentBatterHome + ", baseInfo="
				+ Arrays.toString(baseInfo) + ", systemTime=" + systemTime
				+ ", vodYn=" + vodYn + ", highlightYn=" + highlightYn
				+ ", vodUrl=" + vodUrl + ", leagueName=" + leagueName
				+ ", eventYn=" + eventYn + ", postYn=" + postYn + "]";
	}

	
	
}
