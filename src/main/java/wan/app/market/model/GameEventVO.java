/*
 * Serializable snapshot of one in-game moment: the batter and pitcher involved, the inning name, a
 * base occupancy array, out, strike and ball counts, event text, a run flag, the two scores and a
 * header flag. It implements IUrlUseBean so it can be mixed with other beans in lists of that
 * interface type. Accessors only store and return values, except getHeaderYn, which normalizes its
 * flag.
 */
package wan.app.market.model;

import java.io.Serializable;
import java.util.Arrays;

public class GameEventVO implements IUrlUseBean, Serializable {
    private static final long serialVersionUID = 1L;

    private String events;

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public String getBatterId() {
        return batterId;
    }

    public void setBatterId(String batterId) {
        this.batterId = batterId;
    }

    public String getBatterName() {
        return batterName;
    }

    public void setBatterName(String batterName) {
        this.batterName = batterName;
    }

    public String getPitcherName() {
        return pitcherName;
    }

    public void setPitcherName(String pitcherName) {
        this.pitcherName = pitcherName;
    }

    public String getPitcherId() {
        return pitcherId;
    }

    public void setPitcherId(String pitcherId) {
        this.pitcherId = pitcherId;
    }

    private String batterId;
    private String batterName;
    private String pitcherName;
    private String pitcherId;
    private String innName;
    /**
     * The array is stored and returned as the same reference, so changes a caller makes to it
     * after set or get show up in this object.
     */
    private String[] baseInfo;

    public String getInnName() {
        return innName;
    }

    public void setInnName(String innName) {
        this.innName = innName;
    }

    public String[] getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String[] baseInfo) {
        this.baseInfo = baseInfo;
    }

    public int getOutCnt() {
        return outCnt;
    }

    public void setOutCnt(int outCnt) {
        this.outCnt = outCnt;
    }

    public int getStrikeCnt() {
        return strikeCnt;
    }

    public void setStrikeCnt(int strikeCnt) {
        this.strikeCnt = strikeCnt;
    }

    public int getBallCnt() {
        return ballCnt;
    }

    public void setBallCnt(int ballCnt) {
        this.ballCnt = ballCnt;
    }

    /**
     * Primitive counts default to 0 when never set, so an unset event reads as no outs, strikes or
     * balls.
     */
    private int outCnt;
    private int strikeCnt;
    private int ballCnt;

    public String getRunYn() {
        return runYn;
    }

    public void setRunYn(String runYn) {
        this.runYn = runYn;
    }

    /**
     * Paired with gethScore; both accessors follow the field names aScore and hScore exactly.
     */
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

    private String runYn;
    /**
     * Both scores are declared in one statement as ints and read 0 until set.
     */
    private int aScore, hScore;
    private String headerYn;

    /**
     * Returns "Y" only when headerYn equals "y" ignoring case; null or any other value yields "N".
     */
    public String getHeaderYn() {
        if ("y".equalsIgnoreCase(headerYn))
            return "Y";
        return "N";
    }

    public void setHeaderYn(String headerYn) {
        this.headerYn = headerYn;
    }

    @Override
    public String toString() {
        return "GameEventVO{" +
                "headerYn='" + headerYn + '\'' +
                ", innName='" + innName + '\'' +
                ", baseInfo=" + Arrays.toString(baseInfo) +
                ", outCnt=" + outCnt +
                ", strikeCnt=" + strikeCnt +
                ", ballCnt=" + ballCnt +
                ", events='" + events + '\'' +
                ", runYn='" + runYn + '\'' +
                ", aScore=" + aScore +
                ", hScore=" + hScore +
                ", batterId='" + batterId + '\'' +
                ", batterName='" + batterName + '\'' +
                ", pitcherName='" + pitcherName + '\'' +
                ", pitcherId='" + pitcherId + '\'' +
                '}';
    }
}
