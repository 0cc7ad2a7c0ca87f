/*
 * Serializable holder for one community board's listing data: its sequence key, name, kind, icon
 * address, creation date and two flags. It implements the IUrlUseBean marker so it can sit in
 * lists typed by that interface. Accessors only store and return values.
 */
package wan.app.market.model;

import java.io.Serializable;

public class CommunityMainBean implements IUrlUseBean, Serializable {
    /**
     * Fixed serial version; changing the field set without revising it can break reading
     * previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    private String boardManageSeq;

    /**
     * Defaults to false, as does isRecommend; the isReadonly/setReadonly pair follows JavaBean
     * boolean naming.
     */
    private boolean isReadonly;

    public boolean isReadonly() {
        return isReadonly;
    }

    public void setReadonly(boolean readonly) {
        isReadonly = readonly;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    private boolean isRecommend;
    private String boardName;
    private String createDate;
    private String boardKind;
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBoardManageSeq() {
        return boardManageSeq;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setBoardManageSeq(String boardManageSeq) {
        this.boardManageSeq = boardManageSeq;
    }

    public String getBoardKind() {
        return boardKind;
    }

    public void setBoardKind(String boardKind) {
        this.boardKind = boardKind;
    }
}
