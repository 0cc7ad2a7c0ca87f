package wan.app.kbo;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import wan.app.kbo.SiteWebViewActivity.PlayerBridge;
import wan.app.market.utils.AguBoard;

/**
 * Posts a recommendation for the activity's current player off the UI thread. Afterwards it asks
 * the page to recount through getAllCount() and, if the call succeeded, shows a toast. A failed call is only logged.
 */
class RecommendTask extends AsyncTask<Void, String, String> {
					final PlayerBridge bridge;
					
					protected String doInBackground(final Void... params) {
						try {
							new AguBoard().doPlayerRecommend(bridge.activity.playerId);
						}
						catch (Exception e) {
							e.printStackTrace();
							FirebaseCrashlytics.getInstance().recordException(e);
							return null;
						}
						return "";
					}
					
					protected void onPostExecute(final String result) {
						try {
							bridge.activity.webView.loadUrl("javascript:getAllCount()");
							if (result != null) {
								Toast.makeText(bridge.activity.getApplicationContext(), "\ucc98\ub9ac\ud558\uc600\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
							}
						}
						catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
						super.onPostExecute(result);
					}
					
					RecommendTask(final PlayerBridge bridge) {
						this.bridge = bridge;
					}
				}
