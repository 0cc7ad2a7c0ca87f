package wan.app.kbo;

import android.os.Bundle;

import wan.app.market.model.ScoreBean;

/**
 * The chat page of a game (extra chatUrl) in a WebView, titled with the game's teams (extra
 * gameBean). The chatId extra is not needed: the chat URL names the room.
 */
public class ChatActivity extends WebViewReadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScoreBean gameBean = (ScoreBean) getIntent().getSerializableExtra("gameBean");
		if (gameBean != null && getSupportActionBar() != null) {
			getSupportActionBar().setTitle(gameBean.getAwayTeamName() + " vs " + gameBean.getHomeTeamName());
		}
	}

	@Override
	protected String getLink() {
		return getIntent().getStringExtra("chatUrl");
	}
}
