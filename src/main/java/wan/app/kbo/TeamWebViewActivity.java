/*
 * Shows one team's information page. On each resume or refresh, the activity posts the device key
 * to the app server in a background task and renders the returned HTML in a WebView. Page script
 * can call back through the "playerBridge" object to open a player's statistics screen, and alerts
 * from the page become native dialogs. Navigation inside the page is blocked, so only the fetched
 * HTML is shown. The teamCode extra from the starting intent is required: without it the activity
 * closes. Screen views, starts and stops are logged to Firebase Analytics.
 */
package wan.app.kbo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit.mime.TypedString;

import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.UrlConnectException;

@SuppressLint("SetJavaScriptEnabled")
public class TeamWebViewActivity extends AppCompatActivity {

	private ProgressBar webViewProgressBar;
	private WebView webView;
	/**
	 * Holds the latest fetch so getInfo can cancel one still running before it starts another;
	 * null until the first fetch.
	 */
	AsyncTask task;
	/**
	 * Team identifier from the intent extra, placed into the request path by getInfo.
	 */
	private String teamCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_AppCompat);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		getSupportActionBar().setSubtitle(null);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("팀정보");
		webViewProgressBar = findViewById(R.id.progress);
		webView = findViewById(R.id.webview1);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// JavaScript is needed for the page's alerts and the playerBridge calls; DOM storage lets
		// page scripts use localStorage.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				try {
					// The dialog cannot be cancelled, so OK is the only way out. OK confirms the
					// JsResult and lets the waiting page script continue. Returning true tells
					// WebView the alert was handled here.
					new AlertDialog.Builder(TeamWebViewActivity.this).setTitle("AlertDialog").setMessage(message).setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100, which matches the progress bar's default
				// maximum.
				webViewProgressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		// Exposed to page script as window.playerBridge, where only methods marked
		// @JavascriptInterface can be called. searchPlayer behaves like TeamSearchPlayerCallback:
		// a null id does nothing, otherwise the statistics screen opens with inflowType "stat".
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void searchPlayer(String playerId) {
				if(playerId == null) return;
				Intent intent = new Intent(getApplicationContext(), SiteWebViewActivity.class);
				// CLEAR_TOP closes any activities above an existing SiteWebViewActivity in the
				// task before the intent is delivered.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("inflowType", "stat");
				intent.putExtra("playerId", playerId);
				startActivity(intent);
			}
		}, "playerBridge");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bar is shown while a page loads and hidden with INVISIBLE when it finishes,
				// which keeps its space in the layout.
				webViewProgressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				webViewProgressBar.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Shows the error description after the stock message, then replaces the failed
				// page with an empty one.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_error_loading) + description, Toast.LENGTH_SHORT).show();
				view.loadUrl("about:blank");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true cancels every navigation the page starts, such as a tapped link,
				// so the WebView keeps showing the fetched team page.
				return true;
			}
		});
		// Read once here. getInfo, first called from onResume, closes the activity if this value
		// is missing or blank.
		teamCode = getIntent().getStringExtra("teamCode");

		FirebaseAnalytics t = ((ApplicationController) TeamWebViewActivity.this.getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);
		// Set screen name.
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
		t.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The start and stop events carry the class name as ITEM_NAME, pairing with the screen
		// view logged in onCreate.
		FirebaseAnalytics t = ((ApplicationController) TeamWebViewActivity.this.getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getClass().getSimpleName());
		t.logEvent("start", bundle);
	}

	@Override
	public void onStop() {
		super.onStop();
		FirebaseAnalytics t = ((ApplicationController) TeamWebViewActivity.this.getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getClass().getSimpleName());
		t.logEvent("stop", bundle);
	}

	@Override
	public void onResume() {
		// Reloads the team page on every resume: the first one after onCreate and each return from
		// another screen.
		getInfo();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.player_detail, menu);
		return true;
	}

	/**
	 * Handles the up arrow, the mail item and the refresh item, returning true for each. Any other
	 * item, or an exception thrown here, falls through to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			int itemId = item.getItemId();
			if (itemId == android.R.id.home) {
				try {
					this.finish();
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				return true;
			} else if (itemId == R.id.menu_mail) {
				try {
					// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
					// email, and the subject is prefilled.
					Uri uri = Uri.parse("mailto:support@mail.example");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra(Intent.EXTRA_SUBJECT, "[아구야구]팀정보");
					startActivity(Intent.createChooser(it, "메일 보내기"));
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				return true;
			} else if (itemId == R.id.menu_refresh) {
				// Refresh reuses getInfo, which cancels a fetch still in flight before starting a
				// new one.
				getInfo();
				return true;
			}
		} catch (Exception e) {
		}
		return super.onOptionsItemSelected(item);
	}

	public void getInfo() {
		try {
			// A blank code such as " " trims to "" and, like a null code or a missing WebView,
			// ends the activity because no request path can be built.
			if (webView == null || teamCode == null || "".equals(teamCode.trim())) {
				this.finish();
				return;
			}

			// Cancelling with true interrupts the running background work. A cancelled AsyncTask
			// calls onCancelled instead of onPostExecute, so the older response never reaches the
			// WebView.
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			task = new AsyncTask<Void, String, ResultVO<String>>() {

				protected void onPostExecute(ResultVO<String> vo) {
					try {
						// Skips all UI work once the activity is finishing, so no dialog appears
						// on a closing window.
						if (getApplicationContext() != null && !isFinishing()) {
							String returnCode = vo.getReturnCode();
							String msg = vo.getReturnMsg();
							// Codes come from doInBackground: 1 is a connection failure, 2 is any
							// other exception, and 3 is a certificate validation failure. Code 0
							// falls to the last branch and loads the HTML.
							if ("1".equals(returnCode)) {
								// connection error
								new AlertDialog.Builder(TeamWebViewActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();
							} else if ("2".equals(returnCode)) {
								// other fail
								new AlertDialog.Builder(TeamWebViewActivity.this).setTitle("오류가 발생하였습니다.").setMessage(msg).show();
							} else if ("3".equals(returnCode)) {
								// certificate validation fail
								new AlertDialog.Builder(TeamWebViewActivity.this).setTitle("오류가 발생하였습니다.").setMessage(msg).show();
							} else {
								// success
								webView.loadDataWithBaseURL(null, vo.getReturnObj(), "text/html", "utf-8", null);
							}
						}
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
					super.onPostExecute(vo);
				}

				protected ResultVO<String> doInBackground(Void... params) {
					ResultVO<String> vo = new ResultVO<String>();

					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					headers.put("Content-Type", "application/json");
					headers.put("PKG_PATH", MainTabActivity.PKG_PATH);
					headers.put("APP_CODE", MainTabActivity.APP_CODE);
					String returnObj;
					try {
						EtcRestService etcclient = ((ApplicationController) getApplication()).getEtcclient("https://www.app-server.example:10443", headers);
						JSONObject requestBody = new JSONObject();
						// The body is a JSON object with a single userKey field holding the device
						// value from MainTabActivity.
						requestBody.put("userKey", MainTabActivity.DEVICE);
						TypedString body = new TypedString(requestBody.toString());
						// POST path embeds the team code, relative to the client's base URL; for
						// example, teamCode "AB" gives /community/team/AB/info.do.
						retrofit.client.Response response = etcclient.getPost("/community/team/" + teamCode + "/info.do", body);
						returnObj = ApplicationController.getStringByResponse(response);
						vo.setReturnObj(returnObj);
						vo.setReturnCode("0");
					} catch (AguExtCertPathValidatorException e) {
						vo.setReturnCode("3");
						vo.setReturnMsg(e.getMessage());
					} catch (UrlConnectException e) {
						vo.setReturnCode("1");
						vo.setReturnMsg(e.getMessage());
					} catch (Exception e) {
						vo.setReturnCode("2");
						vo.setReturnMsg(e.getLocalizedMessage());
					}
					// Always returns a non-null ResultVO, so onPostExecute can read its code
					// directly.
					return vo;
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
}
