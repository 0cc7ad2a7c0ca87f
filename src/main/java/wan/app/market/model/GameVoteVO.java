package wan.app.market.model;

import java.io.Serializable;

/**
 * A game's vote and its three answers, sent by the board server as vote.
 */
public class GameVoteVO implements Serializable {

	private String voteId, question1, question2, question3;

	public String getVoteId() {
		return voteId;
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
}
