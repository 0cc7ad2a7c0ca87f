/*
 * Aggregates everything shown for one game preview. That covers game identity and time, both
 * teams, the starting pitcher's profile for each side, and many lists of per-player, per-game and
 * per-stadium records, plus player images and news. Values are filled through setters and read
 * through getters. Most getters return the stored value or reference directly. A few replace null
 * with "": some only return "", while others also write "" back into the field. toString reads the
 * fields directly, so its output depends on which of those getters have already run. Serialization
 * works only if every list and element assigned is itself serializable.
 */
package wan.app.market.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;


public class PrevBean implements IUrlUseBean, Serializable {

	private String leagueName;
    /**
     * A primitive long, so it is 0 until setGameSeq is called.
     */
    private long gameSeq;	//	경기 시퀀스 (게임 고유 시퀀스)
    private String gameYear;
    private String gameDate;
    private String gameTime;
    private String stadium;
    private String awName;
    private String hmName;
    /**
     * The accessors are spelled getaCode/setaCode and gethCode/sethCode, with a lowercase letter
     * after get/set. Use that exact spelling when searching for callers, and keep it when
     * renaming.
     */
    private String aCode;
    private String hCode;
    /**
     * getAw, getAd and getAl turn a null here into "" and store it, so after one read these fields
     * are no longer null.
     */
    private String aw;
    private String ad;
    private String al;
    
    /**
     * Both link fields are stored and returned without any check on their format.
     */
    private String linkUrlNaver;   //naverURL
    private String linkUrlDaum;    //DaumURL

    /**
     * In the away pitcher block, getAway_name and getAway_backnum return "" for null but leave the
     * field null. getAway_height and getAway_weight write "" into the field. The birth, hitType
     * and pCode getters return null unchanged. The home block mirrors this.
     */
    private String away_pCode;	//	어웨이투수코드
	private String away_name;	//	어웨이 성명
	private String away_backnum;	//	어웨이 등번호
	private String away_birth;	//	어웨이 생년월일
	private String away_height;	//	어웨이 키
	private String away_weight;	//	어웨이 몸무게
	private String away_hitType;	//	어웨이 타석
	
	private String home_pCode;	//	홈투수코드
    private String home_name;	//	홈 성명
    private String home_backnum;	//	홈 등번호
    private String home_birth;	//	홈 생년월일
    private String home_height;	//	홈 키
    private String home_weight;	//	홈 몸무게
    private String home_hitType;	//	홈 타석
    
    /**
     * Every list getter in this class returns the stored reference, or null if it was never set.
     * Changing the returned list changes what this bean holds.
     */
    private List<PrevBatterBean> awayBattersStatsOnOpponentList;	//	선발전 어웨이 타자 대 홈팀
    private List<PrevBatterBean> homeBattersStatsOnOpponentList;	//	선발전 홈팀 대 어웨이 타자
    
    private List<PrevVsGamesBean> previousVsGamesList;	//	이전 상대 전적
    private List<PrevPitcherBean> awayStarterList;	//	선발전 어웨이 투수 대 홈팀 
    private List<PrevPitcherBean> homeStarterList;	// 선발전 홈팀 대 어웨이팀 투수

    /**
     * These accessors sit before the field declarations further down. Java allows a method to use
     * a field declared later in the class.
     */
    public List<PrevGameBullPenPitcherVO> getAwayFirstRecords() {
        return awayFirstRecords;
    }
    public void setAwayFirstRecords(List<PrevGameBullPenPitcherVO> awayFirstRecords) {
        this.awayFirstRecords = awayFirstRecords;
    }
    
    public List<PrevGameBullPenPitcherVO> getHomeFirstRecords() {
        return homeFirstRecords;
    }
    public void setHomeFirstRecords(List<PrevGameBullPenPitcherVO> homeFirstRecords) {
        this.homeFirstRecords = homeFirstRecords;
    }

    /**
     * Shares its element type with awBullpens and hmBullpens. toString prints neither
     * awayFirstRecords nor homeFirstRecords.
     */
    private List<PrevGameBullPenPitcherVO> awayFirstRecords;//    선발전 어웨이 투수 대 홈팀
    private List<PrevGameBullPenPitcherVO> homeFirstRecords;

    private List<PrevVsGamesBean> awayTeamPreviousGamesList;	// 어웨이팀 팀간 전적
	
	private List<PrevVsGamesBean> homeTeamPreviousGamesList;	// 홈팀 팀간 전적 
	

	/**
	 * All three run lists hold PrevGameRunVS rows, whose values stay strings.
	 */
	private List<PrevGameRunVS> vsRun	;	//	경기장 득실점 수 / 경기장 승패
	private List<PrevGameRunVS> awRun;	//	어웨이팀 득점율 수치랑 잃은점수율 분리 
	private List<PrevGameRunVS> hmRun;	//	홈팀 득점율 실점율 분리
	
	private List<PrevGameSimpleGameVO> awNext;	// 어웨이팀 다음경기
	private List<PrevGameSimpleGameVO> hmNext;	// 홈팀 다음경기
	/**
	 * The win rates are kept as text. Any arithmetic or comparison on them needs parsing by the
	 * caller.
	 */
	private String awWinRate;	// 어웨이팀 승률
	private String hmWinRate;	// 홈팀 승률
	private String awDowWinRate;
	private String hmDowWinRate;
	private List<PrevGameBullPenPitcherVO> awBullpens;	//  어웨이팀 불펜 자세한 수치 
	private List<PrevGameBullPenPitcherVO> hmBullpens;	// 홈팀 불펜 자세한 수치
	
	/**
	 * Neither voteId nor displayView appears in toString.
	 */
	private String	voteId;	//투표 아이디
	/**
	 * A primitive int, so it is 0 until set.
	 */
	private int	displayView;	// 펼치기 Expanded 화면
	
	
	private List<NewsBean>	news;
	/**
	 * Raw image bytes. The getters return this same array, so writing into the returned array
	 * changes the bean's data.
	 */
	private byte [] awayPlayerBitmap;
    private byte [] homePlayerBitmap;
	
	
	public byte[] getAwayPlayerBitmap() {
        return awayPlayerBitmap;
    }



    public void setAwayPlayerBitmap(byte[] awayPlayerBitmap) {
        this.awayPlayerBitmap = awayPlayerBitmap;
    }



    public byte[] getHomePlayerBitmap() {
        return homePlayerBitmap;
    }



    public void setHomePlayerBitmap(byte[] homePlayerBitmap) {
        this.homePlayerBitmap = homePlayerBitmap;
    }



    public int getDisplayView() {
		return displayView;
	}



	public void setDisplayView(int displayView) {
		this.displayView = displayView;
	}



	public String getVoteId() {
		return voteId;
	}



	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}



	public List<NewsBean> getNews() {
		return news;
	}



	public void setNews(List<NewsBean> news) {
		this.news = news;
	}



	public String getLinkUrlNaver() {
        return linkUrlNaver;
    }



    public void setLinkUrlNaver(String linkUrlNaver) {
        this.linkUrlNaver = linkUrlNaver;
    }



    public String getLinkUrlDaum() {
        return linkUrlDaum;
    }



    public void setLinkUrlDaum(String linkUrlDaum) {
        this.linkUrlDaum = linkUrlDaum;
    }



    public String getLeagueName() {
        return leagueName;
    }



    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }



    public long getGameSeq() {
		return gameSeq;
	}



	public void setGameSeq(long gameSeq) {
		this.gameSeq = gameSeq;
	}



	public String getGameYear() {
		return gameYear;
	}



	public void setGameYear(String gameYear) {
		this.gameYear = gameYear;
	}



	public String getGameDate() {
		return gameDate;
	}



	public void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}



	public String getGameTime() {
		return gameTime;
	}



	public void setGameTime(String gameTime) {
		this.gameTime = gameTime;
	}



	public String getStadium() {
		return stadium;
	}



	public void setStadium(String stadium) {
		this.stadium = stadium;
	}



	public String getAwName() {
		return awName;
	}



	public void setAwName(String awName) {
		this.awName = awName;
	}



	public String getHmName() {
		return hmName;
	}



	public void setHmName(String hmName) {
		this.hmName = hmName;
	}



	public String getAway_pCode() {
        return away_pCode;
    }



    public void setAway_pCode(String away_pCode) {
        this.away_pCode = away_pCode;
    }



    public String getHome_pCode() {
        return home_pCode;
    }



    public void setHome_pCode(String home_pCode) {
        this.home_pCode = home_pCode;
    }



    public List<PrevVsGamesBean> getAwayTeamPreviousGamesList() {
        return awayTeamPreviousGamesList;
    }

    public List<PrevVsGamesBean> getHomeTeamPreviousGamesList() {
        return homeTeamPreviousGamesList;
    }

    public void setAwayTeamPreviousGamesList(List<PrevVsGamesBean> awayTeamPreviousGamesList) {
        this.awayTeamPreviousGamesList = awayTeamPreviousGamesList;
    }

    public void setHomeTeamPreviousGamesList(List<PrevVsGamesBean> homeTeamPreviousGamesList) {
        this.homeTeamPreviousGamesList = homeTeamPreviousGamesList;
    }



    public String getAway_name() {
        // Unlike getAway_height, this getter leaves the field null. toString still prints
        // away_name='null' after a call.
        return away_name!= null  ? away_name : "";
    }



    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }





    public String getAway_backnum() {
        return away_backnum!= null  ? away_backnum : "";
    }



    public void setAway_backnum(String away_backnum) {
        this.away_backnum = away_backnum;
    }


    public String getAway_birth() {
        return away_birth;
    }



    public void setAway_birth(String away_birth) {
        this.away_birth = away_birth;
    }



    public String getAway_height() {
        // The assignment inside the ternary stores "" on the first read. For example, with
        // away_height null, toString prints away_height='null' before any call and away_height=''
        // after getAway_height().
        return away_height == null? away_height= "" :away_height ;
    }



    public void setAway_height(String away_height) {
        this.away_height = away_height;
    }



    public String getAway_weight() {
        return away_weight== null? away_weight = "":away_weight;
    }



    public void setAway_weight(String away_weight) {
        this.away_weight = away_weight;
    }



    public String getAway_hitType() {
        return away_hitType;
    }



    public void setAway_hitType(String away_hitType) {
        this.away_hitType = away_hitType;
    }



    public String getHome_name() {
        return home_name!= null  ? home_name : "";
    }



    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }



    public String getHome_backnum() {
        return home_backnum!= null  ? home_backnum : "";
    }



    public void setHome_backnum(String home_backnum) {
        this.home_backnum = home_backnum;
    }



    public String getHome_birth() {
        return home_birth;
    }



    public void setHome_birth(String home_birth) {
        this.home_birth = home_birth;
    }



    public String getHome_height() {
        return home_height== null? home_height = "":home_height;
    }



    public void setHome_height(String home_height) {
        this.home_height = home_height;
    }



    public String getHome_weight() {
        return home_weight== null? home_weight = "":home_weight;
    }



    public void setHome_weight(String home_weight) {
        this.home_weight = home_weight;
    }



    public String getHome_hitType() {
        return home_hitType;
    }



    public void setHome_hitType(String home_hitType) {
        this.home_hitType = home_hitType;
    }



    public String getaCode() {
		return aCode;
	}



	public void setaCode(String aCode) {
		this.aCode = aCode;
	}



	public String getAw() {
		// Same write-back as getAway_height: a null aw becomes "" in the field, not just in the
		// result.
		return aw== null? aw = "":aw;
	}



	public void setAw(String aw) {
		this.aw = aw;
	}



	public String getAd() {
		return ad== null? ad = "":ad;
	}



	public void setAd(String ad) {
		this.ad = ad;
	}



	public String getAl() {
		return al== null? al = "":al;
	}



	public void setAl(String al) {
		this.al = al;
	}



	public String gethCode() {
		return hCode;
	}



	public void sethCode(String hCode) {
		this.hCode = hCode;
	}



	/**
	 * Holds PrevBatterBean rows. Each row supplies its own "" and "0" defaults, so blank stats in
	 * this list read as "0".
	 */
	public List<PrevBatterBean> getAwayBattersStatsOnOpponentList() {
		return awayBattersStatsOnOpponentList;
	}



	public void setAwayBattersStatsOnOpponentList(List<PrevBatterBean> awayBattersStatsOnOpponentList) {
		this.awayBattersStatsOnOpponentList = awayBattersStatsOnOpponentList;
	}



	public List<PrevBatterBean> getHomeBattersStatsOnOpponentList() {
		return homeBattersStatsOnOpponentList;
	}



	public void setHomeBattersStatsOnOpponentList(List<PrevBatterBean> homeBattersStatsOnOpponentList) {
		this.homeBattersStatsOnOpponentList = homeBattersStatsOnOpponentList;
	}



	public List<PrevVsGamesBean> getPreviousVsGamesList() {
		return previousVsGamesList;
	}



	public void setPreviousVsGamesList(List<PrevVsGamesBean> previousVsGamesList) {
		this.previousVsGamesList = previousVsGamesList;
	}



	/**
	 * Holds PrevPitcherBean rows. Their runCnt is an Integer that can be null, unlike the string
	 * fields.
	 */
	public List<PrevPitcherBean> getAwayStarterList() {
		return awayStarterList;
	}



	public void setAwayStarterList(List<PrevPitcherBean> awayStarterList) {
		this.awayStarterList = awayStarterList;
	}



	public List<PrevPitcherBean> getHomeStarterList() {
		return homeStarterList;
	}



	public void setHomeStarterList(List<PrevPitcherBean> homeStarterList) {
		this.homeStarterList = homeStarterList;
	}



	public List<PrevGameRunVS> getVsRun() {
		return vsRun;
	}



	public void setVsRun(List<PrevGameRunVS> vsRun) {
		this.vsRun = vsRun;
	}



	public List<PrevGameRunVS> getAwRun() {
		return awRun;
	}



	public void setAwRun(List<PrevGameRunVS> awRun) {
		this.awRun = awRun;
	}



	public List<PrevGameRunVS> getHmRun() {
		return hmRun;
	}



	public void setHmRun(List<PrevGameRunVS> hmRun) {
		this.hmRun = hmRun;
	}



	public List<PrevGameSimpleGameVO> getAwNext() {
		return awNext;
	}



	public void setAwNext(List<PrevGameSimpleGameVO> awNext) {
		this.awNext = awNext;
	}



	public List<PrevGameSimpleGameVO> getHmNext() {
		return hmNext;
	}



	public void setHmNext(List<PrevGameSimpleGameVO> hmNext) {
		this.hmNext = hmNext;
	}



	public String getAwWinRate() {
		return awWinRate;
	}



	public void setAwWinRate(String awWinRate) {
		this.awWinRate = awWinRate;
	}



	public String getHmWinRate() {
		return hmWinRate;
	}



	public void setHmWinRate(String hmWinRate) {
		this.hmWinRate = hmWinRate;
	}



	public String getAwDowWinRate() {
		return awDowWinRate;
	}



	public void setAwDowWinRate(String awDowWinRate) {
		this.awDowWinRate = awDowWinRate;
	}



	public String getHmDowWinRate() {
		return hmDowWinRate;
	}



	public void setHmDowWinRate(String hmDowWinRate) {
		this.hmDowWinRate = hmDowWinRate;
	}



	public List<PrevGameBullPenPitcherVO> getAwBullpens() {
		return awBullpens;
	}



	public void setAwBullpens(List<PrevGameBullPenPitcherVO> awBullpens) {
		this.awBullpens = awBullpens;
	}



	public List<PrevGameBullPenPitcherVO> getHmBullpens() {
		return hmBullpens;
	}



	public void setHmBullpens(List<PrevGameBullPenPitcherVO> hmBullpens) {
		this.hmBullpens = hmBullpens;
	}



	@Override
	public String toString() {
		return "PrevBean{" +
				"leagueName='" + leagueName + '\'' +
				", gameSeq=" + gameSeq +
				", gameYear='" + gameYear + '\'' +
				", gameDate='" + gameDate + '\'' +
				", gameTime='" + gameTime + '\'' +
				", stadium='" + stadium + '\'' +
				", awName='" + awName + '\'' +
				", hmName='" + hmName + '\'' +
				", aCode='" + aCode + '\'' +
				", hCode='" + hCode + '\'' +
				", aw='" + aw + '\'' +
				", ad='" + ad + '\'' +
				", al='" + al + '\'' +
				", linkUrlNaver='" + linkUrlNaver + '\'' +
				", linkUrlDaum='" + linkUrlDaum + '\'' +
				", away_name='" + away_name + '\'' +
				", away_backnum='" + away_backnum + '\'' +
				", away_birth='" + away_birth + '\'' +
				", away_height='" + away_height + '\'' +
				", away_weight='" + away_weight + '\'' +
				", away_hitType='" + away_hitType + '\'' +
				", away_pCode='" + away_pCode + '\'' +
				", home_name='" + home_name + '\'' +
				", home_backnum='" + home_backnum + '\'' +
				", home_birth='" + home_birth + '\'' +
				", home_height='" + home_height + '\'' +
				", home_weight='" + home_weight + '\'' +
				", home_hitType='" + home_hitType + '\'' +
				", home_pCode='" + home_pCode + '\'' +
				", awayBattersStatsOnOpponentList=" + awayBattersStatsOnOpponentList +
				", homeBattersStatsOnOpponentList=" + homeBattersStatsOnOpponentList +
				", previousVsGamesList=" + previousVsGamesList +
				", awayStarterList=" + awayStarterList +
				", homeStarterList=" + homeStarterList +
				", awayTeamPreviousGamesList=" + awayTeamPreviousGamesList +
				", homeTeamPreviousGamesList=" + homeTeamPreviousGamesList +
				", vsRun=" + vsRun +
				", awRun=" + awRun +
				", hmRun=" + hmRun +
				", awNext=" + awNext +
				", hmNext=" + hmNext +
				", awWinRate='" + awWinRate + '\'' +
				", hmWinRate='" + hmWinRate + '\'' +
				", awDowWinRate='" + awDowWinRate + '\'' +
				", hmDowWinRate='" + hmDowWinRate + '\'' +
				", awBullpens=" + awBullpens +
				", hmBullpens=" + hmBullpens +
				", news=" + news +
				", awayPlayerBitmap=" + Arrays.toString(awayPlayerBitmap) +
				", homePlayerBitmap=" + Arrays.toString(homePlayerBitmap) +
				'}';
	}
}
