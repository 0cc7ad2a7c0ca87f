/*
 * Serializable container for a main screen's data: a team rank list, score beans, news, a game
 * schedule, the chosen DisplayView and an item view type number. The lists start empty rather than
 * null, so callers can iterate over them or add to them without a null check.
 */
package wan.app.market.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape.
 */
public class MainVO implements Serializable, IUrlUseBean {

    public int getIteamViewtype() {
        return iteamViewtype;
    }

    public void setIteamViewtype(int iteamViewtype) {
        this.iteamViewtype = iteamViewtype;
    }

    /**
     * Defaults to 1002 until setIteamViewtype replaces it.
     */
    private int iteamViewtype = 1002;

    public List<RankBean> getTeamRankList() {
        return teamRankList;
    }

    public void setTeamRankList(List<RankBean> teamRankList) {
        this.teamRankList = teamRankList;
    }

    private List<RankBean> teamRankList = new ArrayList<>();

    /**
     * No setter exists; callers fill the score list by adding to the returned instance, which is
     * the object's own list.
     */
    public List<IUrlUseBean> getScoreBeanList() {
        return scoreBeanList;
    }

    private DisplayView displayView = DisplayView.SCORE;
    private List<IUrlUseBean> scoreBeanList = new ArrayList<>();
    private List<IUrlUseBean> newsList = new ArrayList<>();
    private List<SchduleBean> gameScheduleList = new ArrayList<>();

    public DisplayView getDisplayView() {
        return displayView;
    }

    public void setDisplayView(DisplayView displayView) {
        this.displayView = displayView;
    }

    public List<IUrlUseBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<IUrlUseBean> newsList) {
        this.newsList = newsList;
    }

    public List<SchduleBean> getGameScheduleList() {
        return gameScheduleList;
    }

    public void setGameScheduleList(List<SchduleBean> gameScheduleList) {
        this.gameScheduleList = gameScheduleList;
    }


    public enum DisplayView {
        SCORE, SCORE2, SCORE3, NEWS, RANK1, RANK2
    }
}
