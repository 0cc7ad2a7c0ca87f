/*
 * Holds one player's profile as plain strings, with one getter and one setter per field and no
 * logic between them. Every value, including numeric-looking ones such as height, weight and back
 * number, stays text, so any parsing, unit handling or validation belongs to the caller. A null
 * passed to a setter is stored, and the matching getter returns that null unchanged.
 */
package wan.app.market.model;

public class PlayerInfoKbrVO {
    
    private String teamName;//	소속 팀이름
    private String playerId;//	선수 구분
    private String playerName;//	선수명
    private String teamCode;//	팀 구분
    private String backNum;//	백넘버
    private String positionName;//	포지션
    private String pitcherHand;//	투수시 던지는 손
    private String batterHand;//	타자시 타석 위치
    private String birth;//	생년월일
    /**
     * Kept as text like kg below; code that compares or sorts players by size must parse both
     * values first, and a blank or non-numeric value will fail that parse.
     */
    private String tall;//	신장
    private String kg;//	체중
    /**
     * No comment describes yearValues or initValues; they are stored and returned exactly as set,
     * with no format checked.
     */
    private String yearValues;
    private String initValues;
    /**
     * Kept apart from playerId and teamCode; nothing in this class links these identifiers or
     * checks them against each other.
     */
    private String kboCode;//	KBO 선수 코드
    private String fromCityName;//	출신 도시명
    private String descr;
    private String schools;//	출신 학교명
    
    /**
     * The getters return the field as stored, null included. None of them substitutes a default,
     * unlike PrevBatterBean's getters.
     */
    public String getTeamName() {
        return teamName;
    }
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
    public String getPlayerId() {
        return playerId;
    }
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
    public String getPlayerName() {
        return playerName;
    }
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }
    public String getTeamCode() {
        return teamCode;
    }
    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }
    public String getBackNum() {
        return backNum;
    }
    public void setBackNum(String backNum) {
        this.backNum = backNum;
    }
    public String getPositionName() {
        return positionName;
    }
    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
    public String getPitcherHand() {
        return pitcherHand;
    }
    public void setPitcherHand(String pitcherHand) {
        this.pitcherHand = pitcherHand;
    }
    public String getBatterHand() {
        return batterHand;
    }
    public void setBatterHand(String batterHand) {
        this.batterHand = batterHand;
    }
    public String getBirth() {
        return birth;
    }
    public void setBirth(String birth) {
        this.birth = birth;
    }
    public String getTall() {
        return tall;
    }
    public void setTall(String tall) {
        this.tall = tall;
    }
    public String getKg() {
        return kg;
    }
    public void setKg(String kg) {
        this.kg = kg;
    }
    public String getYearValues() {
        return yearValues;
    }
    public void setYearValues(String yearValues) {
        this.yearValues = yearValues;
    }
    public String getInitValues() {
        return initValues;
    }
    public void setInitValues(String initValues) {
        this.initValues = initValues;
    }
    public String getKboCode() {
        return kboCode;
    }
    public void setKboCode(String kboCode) {
        this.kboCode = kboCode;
    }
    public String getFromCityName() {
        return fromCityName;
    }
    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }
    public String getDescr() {
        return descr;
    }
    public void setDescr(String descr) {
        this.descr = descr;
    }
    public String getSchools() {
        return schools;
    }
    public void setSchools(String schools) {
        this.schools = schools;
    }
}
