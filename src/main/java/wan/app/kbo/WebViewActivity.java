/*
 * Shows one game page in a WebView, picking the first URL from intent extras: a "y" wbc_yn flag
 * loads wbc_link, status code 4 loads resultLink, and anything else loads textRelayPreviewLink.
 * The first page finish loads textRelayLink when a game id is present and the status is not 4.
 * Each later page finish for a non-4 game injects a script that resizes the relay text area and
 * re-hooks the inning tabs. JavaScript alerts become modal dialogs, and a progress bar follows
 * loading. Load errors show a toast and blank the view, and the screen view, start and stop are
 * logged to Firebase Analytics.
 */
package wan.app.kbo;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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

public class WebViewActivity extends AppCompatActivity {
    WebView webView;
	/**
	 * Parsed from the "status_code" extra, and 4 when the extra is missing or not a number; 4
	 * selects the result page and turns off both the relay load and the script injection.
	 */
	private int statusCode;
	private String sDate;
	private ProgressBar webViewProgressBar;
	/**
	 * Set to false by the first onPageFinished, so textRelayLink is loaded at most once; every
	 * later finish takes the injection branch instead.
	 */
	private boolean isInit = true;
	String league = "";
	String gameId = "";

	private String textRelayLink = "";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView so the layout is inflated with this
		// theme.
		setTheme(R.style.Theme_AppCompat); // ## 여기서 테마를 지정합니다.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webViewProgressBar = (ProgressBar) findViewById(R.id.progress);
		
		webView = (WebView) findViewById(R.id.webview1);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// JavaScript must be on for the injected good() script and for the javascript: URLs below
		// to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url,
					String message, final JsResult result) {

				try {
					// The dialog can't be cancelled, and only OK calls result.confirm(), so the
					// page's alert() stays blocked until the user taps OK; any exception while
					// showing it is swallowed.
					new AlertDialog.Builder(WebViewActivity.this)
							.setTitle("AlertDialog")
							.setMessage(message)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											result.confirm();
										}
									}).setCancelable(false).create().show();
				} catch (Exception e) {

				}

				// Returning true tells the WebView the alert is handled here, so it shows no
				// default dialog.
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {

				webViewProgressBar.setProgress(progress);
				super.onProgressChanged(view, progress);
			}
		});	

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				webViewProgressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				webViewProgressBar.setVisibility(View.INVISIBLE);
				
				if (isInit) {
					isInit = false;
					// Both a null and an empty game id skip the relay load, so the first page
					// stays on screen.
					if (gameId != null && gameId.length() > 0 && statusCode != 4) {
						webView.loadUrl(textRelayLink);
					}
					
				} else {
					if (statusCode != 4) {
						// Defines good(), which sets the parent and grandparent of relay_text to
						// 100% height and then calls set222(). set222() returns if inning_tab has
						// no element children. Otherwise it replaces the onclick of each existing
						// inning_tab_1..9, _ext and _all that has one. The new handler takes the
						// id from the target, or from its parent when a SPAN is clicked, and
						// passes the part after the 11-character "inning_tab_" prefix to
						// changeInning, so inning_tab_ext gives "ext". It then calls good() again.
						webView.loadUrl("javascript:function good() {var aa11 = document.getElementById('relay_text');aa11.parentNode.style.height = 100+'%';aa11.parentNode.parentNode.style.height = 100+'%'; set222();}function set222(){   var inningTab = document.getElementById('inning_tab'); var checkNodeCnt = 0; for (var i = 0; i < inningTab.childNodes.length; i++)  {\tif (inningTab.childNodes[i].nodeType == 1)\t{\t\tcheckNodeCnt++;\t}  }  if (checkNodeCnt == 0)  {\treturn;  } var keyArrays = ['1', '2', '3', '4', '5', '6', '7', '8', '9', 'ext', 'all']; for(var i = 0; i < keyArrays.length; i++) { var aa = document.getElementById('inning_tab_'+keyArrays[i]); if (aa) { if (aa.onclick) { var ff = aa.onclick; aa.onclick = function (e) { var id; var t = e.target; if (t.nodeName == 'SPAN'){id = e.target.parentNode.id;}else{id = e.target.id;} changeInning(id.substring(11));good();}; } }}}");
						// Runs only after the definitions above have been loaded, so the order of
						// these two loads matters.
						webView.loadUrl("javascript:good();");
					}
					
				}
				
				super.onPageFinished(view, url);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every non-null link is loaded in this same WebView, and returning true keeps the
				// system from handing it to another app.
				if (url != null) {
					try {
						view.loadUrl(url);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				
				// The error text from the WebView is appended to the app's loading-error message,
				// and about:blank then replaces the failed page.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_error_loading) + description, Toast.LENGTH_SHORT).show();
				view.loadUrl("about:blank");
			}
			
			

		});

		try {
			// A missing extra makes parseInt(null) throw NumberFormatException, which lands in the
			// catch and gives 4.
			statusCode = Integer.parseInt(getIntent().getStringExtra("status_code"));
		} catch (Exception e) {
			statusCode = 4;
		}
		sDate = getIntent().getStringExtra("s_date");
		
		league = getIntent().getStringExtra("league");
		// A missing or whitespace-only league falls back to "kbo".
		if (league == null || league.trim().length() < 1) {
			league = "kbo";
		}
		gameId = getIntent().getStringExtra("game_id");

		String wbcYn = getIntent().getStringExtra("wbc_yn");
		textRelayLink = getIntent().getStringExtra("textRelayLink");
		String resultLink = getIntent().getStringExtra("resultLink");
		String textRelayPreviewLink = getIntent().getStringExtra("textRelayPreviewLink");

		// Compared case-insensitively, so "Y" counts too; a null flag takes the else branch.
		if ("y".equalsIgnoreCase(wbcYn)) {
			String wbc_link = getIntent().getStringExtra("wbc_link");
			webView.loadUrl(wbc_link);
		} else {
			//종료 경기 및 진행 경기
			if (statusCode == 4) {
				webView.loadUrl(resultLink);
			} else {
				webView.loadUrl(textRelayPreviewLink);
			}
		}


		// The cast needs the app's Application class to be ApplicationController, or it throws
		// ClassCastException.
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
		bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
		tracker.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Logs a custom "start" event, with this class's simple name as the item name, each time
		// the activity becomes visible.
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getClass().getSimpleName());
		tracker.logEvent("start",bundle);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Mirrors onStart with a "stop" event.
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(ApplicationController.TrackerName.APP_TRACKER);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getClass().getSimpleName());
		tracker.logEvent("stop", bundle);
	}

	@Override
	public void onResume() {
		// Exceptions from the super lifecycle call are printed instead of crashing the activity;
		// onPause and onDestroy do the same.
		try {

			super.onResume();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
