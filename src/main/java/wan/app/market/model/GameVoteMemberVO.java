package wan.app.market.model;

/**
 * One member's vote (vote_member, vote_member_list), or the running totals of a vote (vote_prev):
 * cnt votes in all, questionCnt1 to 3 for each answer. hit1 is above 0 when answer1 hit.
 */
public class GameVoteMemberVO {

	private String voteMemberId, question1, question2, question3, answer1, contents, createName, createDate;
	private int cnt, questionCnt1, questionCnt2, questionCnt3;
	private Integer hit1;
	private boolean mine;

	public String getVoteMemberId() {
		return voteMemberId;
	}

	public String getQuestion1() {
		return question1;
	}

	public String getQuestion2() {
		return question2;
	}

	public String getQuestion3() {
		return question3;
	}

	public String getAnswer1() {
		return answer1;
	}

	public String getContents() {
		return contents;
	}

	public String getCreateName() {
		return createName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getCnt() {
		return cnt;
	}

	public int getQuestionCnt1() {
		return questionCnt1;
	}

	public int getQuestionCnt2() {
		return questionCnt2;
	}

	public int getQuestionCnt3() {
		return questionCnt3;
	}

	public Integer getHit1() {
		return hit1;
	}

	public boolean isMine() {
		return mine;
	}
}
