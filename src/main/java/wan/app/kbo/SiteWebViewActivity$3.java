package wan.app.kbo;

import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Script bridge bound to one activity. It reads playerId at call time, so both actions do nothing
 * while it is null. changeStatPlayer does nothing.
 */
class PlayerBridge implements JavascriptCallback {
		final SiteWebViewActivity activity;
		
		public void gotoCommentList() {
			try {
				if (activity.playerId != null) {
					final Intent intent = new Intent(activity, PlayerCommentListActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The player id is sent as both the board sequence and the board title.
					intent.putExtra("boardSeq", activity.playerId);
					intent.putExtra("boardTitle", activity.playerId);
					activity.startActivity(intent);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
		
		public void doRecommend() {
			if (activity.playerId == null) {
				return;
			}
			new RecommendTask(this).execute();
		}
		
		public void changeStatPlayer(String statsType, String type, String order, String position) {
		}
		
		PlayerBridge(final SiteWebViewActivity activity) {
			this.activity = activity;
		}
	}
