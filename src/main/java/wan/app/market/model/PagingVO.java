/*
 * Holds paging and search parameters for list queries and derives the row offset from the current
 * page and the page size. Getters repair missing values: a page that is null or below 1 reads as
 * 1, a blank pagingNum becomes "10", and null search fields read as "".
 */
package wan.app.market.model;

public class PagingVO {

    private Integer currentPage = 1; // page 정보
    private String pagingNum; // DB에서 가져온 paging 숫자
    private int displayNum = 20; // 페이지당 display 건수
    private int totalCnt = 0; // 총 건수
    private String rnum; // DB에서 쓰는 paging 번호
    private int offset;
    private String searchType; //게시판 검색 구분
    private String searchKeyword; // 키워드 입력시 사용


    public String getSearchType() {
        return searchType == null ? "" : searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchKeyword() {
        return searchKeyword == null ? "" : searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }



    /**
     * Offset is (page - 1) * displayNum: page 3 with the default 20 gives 40, and a page of 0 or
     * null reads as page 1 and gives 0. The stored offset field is returned only if the
     * computation throws.
     */
    public int getOffset() {
        try {
            return (getCurrentPage() - 1) * getDisplayNum();
        }catch (Exception e){
            e.printStackTrace();
        }
        return offset;
    }

    public String getRnum() {
        return rnum;
    }

    public void setRnum(String rnum) {
        this.rnum = rnum;
    }

    public int getCurrentPage() {

        // A null page is written back as 1, while a value below 1 is only reported as 1 and stays
        // stored as is.
        if (currentPage == null) {
            currentPage = 1;
        }

        if (currentPage < 1) {
            return 1;
        } else {
            return currentPage;
        }
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public String getPagingNum() {

        // Blank means null or only whitespace after trim; the default "10" is stored, so later
        // calls see it too.
        if (pagingNum == null || pagingNum.trim().length() < 1) {
            pagingNum = "10";
        }
        return pagingNum;
    }

    public void setPagingNum(String pagingNum) {
        this.pagingNum = pagingNum;
    }

    public int getDisplayNum() {
        return displayNum;
    }


    public void setDisplayNum(int displayNum) {
        this.displayNum = displayNum;
    }


    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    @Override
    public String toString() {
        // Prints raw fields, so currentPage may show null or a value below 1, and offset shows the
        // stored field rather than getOffset's result.
        return "PagingVO [currentPage=" + currentPage + ", pagingNum=" + pagingNum + ", displayNum=" + displayNum
                + ", totalCnt=" + totalCnt + ", rnum=" + rnum + ", offset=" + offset
                + ", searchType=" + searchType
                + ", searchKeyword=" + searchKeyword
                + "]";
    }


}
