/*
 * Carries one player's lineup entry as text: identity and profile fields such as pcode, name,
 * birth, height, weight, hitType, posName and batOrder, together with per-game and season figures.
 * Every figure is a String, so any sorting, summing or comparison needs parsing by the caller and
 * must handle null for fields that were never set. The class has no logic beyond paired getters
 * and setters, and it is neither Serializable nor an IUrlUseBean.
 */
package wan.app.market.model;

public class LineUpBean {

    /**
     * Several fields share one declaration; all start as null until their setters run.
     */
    private String ab, bestYn, birth;

    /**
     * Returns the raw flag text; unlike the Yn getters in other beans it does no case folding or
     * null defaulting.
     */
    public String getBestYn() {
        return bestYn;
    }

    public void setBestYn(String bestYn) {
        this.bestYn = bestYn;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHitType() {
        return hitType;
    }

    public void setHitType(String hitType) {
        this.hitType = hitType;
    }

    /**
     * Each of these has a plain getter and setter further down with matching capitalization, for
     * example getTodayEra for todayEra.
     */
    private String weight, hitType, height, pcode, name, inn, ballCount, hit, hr, kk,
            bb, run, er, todayEra, seasonEra, vsEra, hbp, so, batOrder, todayHra,
            vsHra, rbi, seasonHra, posName;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getBallCount() {
        return ballCount;
    }

    public void setBallCount(String ballCount) {
        this.ballCount = ballCount;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getKk() {
        return kk;
    }

    public void setKk(String kk) {
        this.kk = kk;
    }

    public String getBb() {
        return bb;
    }

    public void setBb(String bb) {
        this.bb = bb;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getEr() {
        return er;
    }

    public void setEr(String er) {
        this.er = er;
    }

    public String getTodayEra() {
        return todayEra;
    }

    public void setTodayEra(String todayEra) {
        this.todayEra = todayEra;
    }

    public String getSeasonEra() {
        return seasonEra;
    }

    public void setSeasonEra(String seasonEra) {
        this.seasonEra = seasonEra;
    }

    public String getVsEra() {
        return vsEra;
    }

    public void setVsEra(String vsEra) {
        this.vsEra = vsEra;
    }

    public String getHbp() {
        return hbp;
    }

    public void setHbp(String hbp) {
        this.hbp = hbp;
    }

    public String getSo() {
        return so;
    }

    public void setSo(String so) {
        this.so = so;
    }

    /**
     * Batting order is text, so "10" sorts before "2" under string comparison; convert it before
     * ordering a lineup.
     */
    public String getBatOrder() {
        return batOrder;
    }

    public void setBatOrder(String batOrder) {
        this.batOrder = batOrder;
    }

    public String getTodayHra() {
        return todayHra;
    }

    public void setTodayHra(String todayHra) {
        this.todayHra = todayHra;
    }

    public String getVsHra() {
        return vsHra;
    }

    public void setVsHra(String vsHra) {
        this.vsHra = vsHra;
    }

    public String getRbi() {
        return rbi;
    }

    public void setRbi(String rbi) {
        this.rbi = rbi;
    }

    public String getSeasonHra() {
        return seasonHra;
    }

    public void setSeasonHra(String seasonHra) {
        this.seasonHra = seasonHra;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    /**
     * The isCout/setCout accessor pair maps to the property "cout"; the field is declared at the
     * end of the class and defaults to false.
     */
    public boolean isCout() {
        return isCout;
    }

    public void setCout(boolean cout) {
        isCout = cout;
    }

    /**
     * Primitive, so it is never null, unlike every other field here.
     */
    private boolean isCout;
}
