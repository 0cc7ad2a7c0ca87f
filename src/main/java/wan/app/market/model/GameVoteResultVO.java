package wan.app.market.model;

/**
 * The outcome of a finished game's vote, sent as vote_result: answer1 is the right answer, hitCnt1
 * to 3 count the votes that hit for each answer, cnt counts all votes.
 */
public class GameVoteResultVO {

	private String answer1, question2, question3;
	private int cnt, hitCnt1, hitCnt2, hitCnt3;

	public String getAnswer1() {
		return answer1;
	}

	public String getQuestion2() {
		return question2;
	}

	public String getQuestion3() {
		return question3;
	}

	public int getCnt() {
		return cnt;
	}

	public int getHitCnt1() {
		return hitCnt1;
	}

	public int getHitCnt2() {
		return hitCnt2;
	}

	public int getHitCnt3() {
		return hitCnt3;
	}
}
