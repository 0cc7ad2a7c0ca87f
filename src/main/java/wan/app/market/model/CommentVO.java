/*
 * Holds one comment record as plain strings plus a child count, for a comment attached to a row of
 * another table identified by tableSeq and tableType. Parent and group sequence numbers place a
 * comment within a reply thread. Setters store values unchanged. The only logic is in the delete
 * and block getters, which collapse their flags to "Y" or "N", and in toString, which reports raw
 * field values.
 */
package wan.app.market.model;

/**
 * CommentVO를 정의하는 Class
 */
public class CommentVO {

    /**
     * Kept as a String like the other sequence fields, so ordering or arithmetic on it needs
     * explicit parsing by the caller.
     */
    private String commentSeq; // 인덱스번호
    private String tableSeq; // shop:상품번호, board:게시물 번호
    private String tableType; // 코멘트 대상 테이블의 구분
    private String commentParentsSeq; // 부모 인덱스 번호
    private String commentGroupSeq; // 그룹 고유번호(공통)
    private String commentDirection; // 그룹 좌측에 동일한 항목이 존재하는지 있으면 1 없으면 0
    private String contents; // 내용
    private String deleteYn; // 삭제 여부
    private String blockYn; // 차단 여부
    private String createId; // 생성자
    private String createDate; // 생성일

    private String updateId; // 수정자
    private String updateDate; // 수정일
    /**
     * Unlike totalCnt and recommendCnt this count is an int, so an instance that was never set
     * reports 0 rather than null.
     */
    private int childCnt; // 자식 카운트

    private String totalCnt; // 전체 카운트
    private String createName; // 등록자명
    private String userKey; // 작성자 키
    /**
     * Text like the other counters; it stays null until setRecommendCnt is called.
     */
    private String recommendCnt;

    public String getRecommendCnt() {
        return recommendCnt;
    }

    public void setRecommendCnt(String recommendCnt) {
        this.recommendCnt = recommendCnt;
    }

    public String getCommentSeq() {
        return commentSeq;
    }

    public void setCommentSeq(String commentSeq) {
        this.commentSeq = commentSeq;
    }

    public String getTableSeq() {
        return tableSeq;
    }

    public void setTableSeq(String tableSeq) {
        this.tableSeq = tableSeq;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public String getCommentParentsSeq() {
        return commentParentsSeq;
    }

    public void setCommentParentsSeq(String commentParentsSeq) {
        this.commentParentsSeq = commentParentsSeq;
    }

    public String getCommentGroupSeq() {
        return commentGroupSeq;
    }

    public void setCommentGroupSeq(String commentGroupSeq) {
        this.commentGroupSeq = commentGroupSeq;
    }

    public String getCommentDirection() {
        return commentDirection;
    }

    public void setCommentDirection(String commentDirection) {
        this.commentDirection = commentDirection;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * Case-insensitive match: "y" and "Y" both give "Y", while null, empty, "N" or any other text
     * gives "N", so callers can compare with "Y" without a null check.
     */
    public String getDeleteYn() {
        if ("y".equalsIgnoreCase(deleteYn))
            return "Y";
        return "N";
    }

    /**
     * Stores the raw value; normalization happens only on read, so the field itself may still hold
     * null or lowercase text.
     */
    public void setDeleteYn(String deleteYn) {
        this.deleteYn = deleteYn;
    }

    /**
     * Same rule as getDeleteYn: only "y" in either case yields "Y", and null or anything else
     * yields "N".
     */
    public String getBlockYn() {
        if ("y".equalsIgnoreCase(blockYn))
            return "Y";
        return "N";
    }

    public void setBlockYn(String blockYn) {
        this.blockYn = blockYn;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getChildCnt() {
        return childCnt;
    }

    public void setChildCnt(int childCnt) {
        this.childCnt = childCnt;
    }

    public String getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(String totalCnt) {
        this.totalCnt = totalCnt;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public String toString() {
        return "CommentVO [commentSeq=" + commentSeq + ", tableSeq=" + tableSeq + ", tableType=" + tableType
                + ", commentParentsSeq=" + commentParentsSeq + ", commentGroupSeq=" + commentGroupSeq
                + ", commentDirection=" + commentDirection + ", contents=" + contents + ", deleteYn=" + deleteYn
                + ", blockYn=" + blockYn + ", createId=" + createId + ", createDate=" + createDate + ", updateId="
                + updateId + ", updateDate=" + updateDate + ", childCnt=" + childCnt + ", totalCnt=" + totalCnt + "]";
    }

}
