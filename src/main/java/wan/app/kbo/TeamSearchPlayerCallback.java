/*
 * Opens the player statistics screen for an id passed from team page script: a null id is ignored,
 * otherwise SiteWebViewActivity starts with inflowType "stat" and the id, launched through the
 * team activity.
 */
package wan.app.kbo;

import android.content.Intent;

class TeamSearchPlayerCallback implements TeamJavascriptCallback {
    private final TeamWebViewActivity teamActivity;

    TeamSearchPlayerCallback(final TeamWebViewActivity activity) {
        this.teamActivity = activity;
    }

    @Override
    public void searchPlayer(String playerId) {
        if (playerId == null) return;
        Intent intent = new Intent(teamActivity.getApplicationContext(), SiteWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("inflowType", "stat");
        intent.putExtra("playerId", playerId);
        teamActivity.startActivity(intent);
    }
}
