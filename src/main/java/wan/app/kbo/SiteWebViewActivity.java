/*
 * Shows one player's info page in a WebView. The player id and inflow type come from the launching
 * intent, and getInfo runs on every resume and on refresh: it posts to the community server in the
 * background and loads the returned HTML into the view. Once a page finishes loading, the
 * WebViewClient passes the page's imgLink script the player's background and portrait image paths
 * under external storage, each escaped by jsString. The page calls back through the "playerBridge"
 * object to post a recommendation or open the comment list, and PlayerBridge offers the same two
 * actions, handing recommendations to RecommendTask. Only one info request is kept in task, and a
 * running one is cancelled before the next starts.
 */
package wan.app.kbo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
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

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;

import retrofit.mime.TypedString;

import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.EtcRestService;
import wan.app.market.utils.UrlConnectException;

public class SiteWebViewActivity extends AppCompatActivity {
	/**
	 * Shown when a page starts, hidden when it finishes, and filled from 0 to 100 by the chrome
	 * client's progress callback.
	 */
	private ProgressBar webViewProgressBar;
	
	/**
	 * Request codes checked in onRequestPermissionsResult, where the first case falls through into
	 * the second.
	 */
	static private final int REQ_WRITE_EXTERNAL_STORAGE = 1;
	static private final int REQ_EXTERNAL_STORAGE = 2;
	/**
	 * Package-private so PlayerBridge and RecommendTask can run getAllCount in it after a
	 * recommendation.
	 */
	WebView webView;
	/**
	 * Read from the "playerId" extra; if it is null or blank, getInfo finishes the activity, and
	 * it also names the image files and keys the comment list.
	 */
	String playerId;
	/**
	 * Becomes a path segment of the info request; getInfo sets it to "stat" when it is missing or
	 * blank.
	 */
	private String inflowType;
	/**
	 * Holds the latest info request so that getInfo can cancel it if it is still running.
	 */
	AsyncTask task;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the theme is in place before any view is inflated.
		setTheme(R.style.Theme_AppCompat);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.webview);
		
		getSupportActionBar().setSubtitle(null);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("선수정보");
		
		webViewProgressBar = (ProgressBar) findViewById(R.id.progress);
				
		webView = (WebView) findViewById(R.id.webview1);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// JavaScript must be on for the javascript: URLs below and for the page's calls into
		// playerBridge.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
				try {
					new AlertDialog.Builder(SiteWebViewActivity.this).setTitle("AlertDialog")
							.setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
				} catch (Exception e) {
				}
				return true;
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				webViewProgressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});

		// Exposed to the page as playerBridge; only @JavascriptInterface methods are callable from
		// script, and they run on a WebView background thread, not the UI thread.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void doRecommend() {
				// With no player there is nothing to recommend, so the page gets no getAllCount
				// call either.
				if(playerId == null) {
					return;
				}
				// The server call runs off the UI thread. A failure is only logged; the page still
				// gets getAllCount(), and the toast shows only on success.
				new AsyncTask<Void, String, String>() {
					@Override
					protected String doInBackground(Void... params) {
						try {
							new AguBoard().doPlayerRecommend(playerId);

						} catch (Exception e) {
							e.printStackTrace();
							FirebaseCrashlytics.getInstance().recordException(e);
							return null;
						}
						// An empty string marks success; the null from the catch marks failure,
						// and onPostExecute uses it to decide whether to toast.
						return "";
					}
					@Override
					protected void onPostExecute(String result) {
						try {
							// onPostExecute runs on the UI thread, which loadUrl requires.
							webView.loadUrl("javascript:getAllCount()");
							if (result != null) {
								Toast oToast = Toast.makeText(getApplicationContext(), "처리하였습니다.", Toast.LENGTH_SHORT);
								oToast.show();
							}
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
						super.onPostExecute(result);
					}
				}.execute();
			}
			@JavascriptInterface
			public void gotoCommentList() {
				try {
					if(playerId != null) {
						// The player id is passed as both the board sequence and the board title
						// of the comment list.
						Intent intent = new Intent(SiteWebViewActivity.this, PlayerCommentListActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("boardSeq", playerId);
						intent.putExtra("boardTitle", playerId);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		}, "playerBridge");

		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bar stays visible from page start until onPageFinished hides it.
				webViewProgressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			public void onPageFinished(final WebView view, String url) {
				webViewProgressBar.setVisibility(View.INVISIBLE);

				// Creates the storage root and then the player image folder if they are missing,
				// before the page is told the paths.
				File sdcard = Environment.getExternalStorageDirectory();
				// Create a directory
				if(!sdcard.exists()) {
					sdcard.mkdirs();
				}
				String imagePath = sdcard.getAbsolutePath() + "/wan.app.kbo/player/";
				File dir = new File(imagePath);
				// Create a directory
				if(!dir.exists()) {
					dir.mkdirs();
				}

				// For playerId "123" the page gets ".../wan.app.kbo/player/123_bg.jpg" and
				// ".../wan.app.kbo/player/123.jpg".
				String bgFile = imagePath + playerId + "_bg.jpg";
				String file = imagePath + playerId + ".jpg";
				Map<String, String> httpheader = new HashMap<String, String>();
				httpheader.put("PKG_PATH", MainTabActivity.PKG_PATH);
				httpheader.put("APP_CODE", MainTabActivity.APP_CODE);
				httpheader.put("DEVICE", MainTabActivity.DEVICE);
				// Passing true also clears the WebView's disk cache, not just memory.
				webView.clearCache(true);
				webView.loadUrl(String.format("javascript:imgLink('%s', '%s');", jsString(bgFile), jsString(file)), httpheader);

				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The error description is appended to the loading message, and the view is then
				// blanked so the error page is not left showing.
				Toast oToast =
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.msg_error_loading) + description,
								Toast.LENGTH_SHORT);
				oToast.show();
				view.loadUrl("about:blank");
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation request from the page is swallowed
				return true;
			}
		});

		// Read after the clients are attached; nothing loads until onResume calls getInfo, so
		// playerId is set before any page callback needs it.
		playerId = getIntent().getStringExtra("playerId");

		inflowType = getIntent().getStringExtra("inflowType");

		// One screen-view event per creation; onStart and onStop log "start" and "stop" events
		// under the class name.
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
		params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
		tracker.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
		tracker.logEvent("start", params);
	}
	@Override
	public void onStop() {
		super.onStop();
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
		tracker.logEvent("stop", params);
	}
	@Override
	public void onResume(){
		// getInfo runs before super.onResume on every resume, including the first after onCreate,
		// so returning to this screen reloads the page.
		this.getInfo();
		super.onResume();
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.player_detail, menu);
        return true;
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Home closes, mail opens a chooser for a SENDTO intent with a subject, refresh reruns
			// getInfo, player_reg is consumed with no action, and other items go to super.
			switch(item.getItemId()) {
			case android.R.id.home:
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				return true;
			case R.id.menu_mail:
				try {
					Uri uri = Uri.parse("mailto:feedback@mail.example");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					it.putExtra(Intent.EXTRA_SUBJECT,"[아구야구]선수정보");
					startActivity(Intent.createChooser(it, "메일 보내기"));
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				return true;
			case R.id.menu_refresh:
				this.getInfo();
				return true;
			case R.id.player_reg:
				return true;
			default:
				break;
			}
		} catch (Exception e) {
		}
		// Also reached when any case above throws, since the outer catch does nothing.
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {   
        super.onActivityResult(requestCode, resultCode, data);   
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		switch(requestCode) {
		// A request counts as granted if any result is PERMISSION_GRANTED: {DENIED, GRANTED}
		// passes, and an empty array fails. Because of the fall-through, a denied write request
		// shows the toast twice, once from each case.
		case REQ_WRITE_EXTERNAL_STORAGE:
			try {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && Arrays.stream(grantResults).boxed().collect(Collectors.toList()).contains(PackageManager.PERMISSION_GRANTED)) {
				} else {
					Toast.makeText(getApplicationContext(), 
							"권한이 없으면 이미지 설정은 불가능합니다.",
							Toast.LENGTH_LONG).show();
				}
			} catch(Exception e) {
				e.printStackTrace();
				// Returning here skips the second case's check.
				return;
			}
			// no break: continues with the checks of the next case
		case REQ_EXTERNAL_STORAGE:
			try {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && Arrays.stream(grantResults).boxed().collect(Collectors.toList()).contains(PackageManager.PERMISSION_GRANTED)) {
					
				} else {
					Toast.makeText(getApplicationContext(), 
							"권한이 없으면 이미지 설정은 불가능합니다.",
							Toast.LENGTH_LONG).show();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private static String jsString(String value) {
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	public void getInfo() {
		try {
			// Without a WebView or a usable player id nothing can be shown, so the screen closes
			// instead of loading.
			if(webView == null || playerId == null || "".equals(playerId.trim())) {
				finish();
				return;
			}

			if(inflowType == null || inflowType.trim().length() < 1) {
				inflowType = "stat";
			}

			// cancel(true) may interrupt the running request, and a cancelled AsyncTask gets
			// onCancelled instead of onPostExecute, so an older response cannot overwrite a newer
			// one.
			if (task !=null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}

			task = new AsyncTask<Void, String, ResultVO<String>>() {
				
				@Override
				protected ResultVO<String> doInBackground(Void... params) {
					// Return codes: "0" means the HTML is in returnObj, "1" a UrlConnectException,
					// and "2" any other exception, with its message in returnMsg.
					ResultVO<String> vo = new ResultVO<String>();

					HashMap<String, String> httpheader = new HashMap<String, String>();

					try {
						EtcRestService etcclient = ((ApplicationController)getApplication()).
								getEtcclient(
								"https://www.service.example:10443", httpheader);

						// The body is JSON holding only userKey; with inflowType "stat" and
						// playerId "77" the post goes to "community/player/stat/77/info.do".
						JSONObject data= new JSONObject();
						data.put("userKey", MainTabActivity.DEVICE);

						TypedString str = new TypedString(data.toString());
						vo.setReturnObj(ApplicationController.getStringByResponse(etcclient.getPost("community/player/" + inflowType + "/" + playerId + "/info.do", str)));
						vo.setReturnCode("0");
					} catch (UrlConnectException e) {
						e.printStackTrace();
						vo.setReturnCode("1");
						vo.setReturnMsg(e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						vo.setReturnCode("2");
						vo.setReturnMsg(e.getLocalizedMessage());

					}
					return vo;
				}
				
				@Override
				protected void onPostExecute(ResultVO<String> vo) {
					try {
						String rcode = vo.getReturnCode();
						String rmsg = vo.getReturnMsg();
						// No dialog or load happens once the activity is finishing.
						if (getApplicationContext() != null && !isFinishing()) {
							if ("1".equals(rcode)) {
								new AlertDialog.Builder(SiteWebViewActivity.this).setTitle("오류가 발생하였습니다.")
										.setMessage(getResources().getString(R.string.msg_error_connect)).show();
							} else if ("2".equals(rcode)) {
								new AlertDialog.Builder(SiteWebViewActivity.this).setTitle("오류가 발생하였습니다.")
										.setMessage(rmsg).show();
							} else if ("3".equals(rcode)) {
								new AlertDialog.Builder(SiteWebViewActivity.this).setTitle("오류가 발생하였습니다.")
										.setMessage(rmsg).show();
							} else {
								// Any code outside "1" to "3", including "0", loads the body as
								// HTML with a null base and history URL.
								webView.loadDataWithBaseURL(null, vo.getReturnObj(), "text/html", "utf-8", null);
							}
						}
					} catch(Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
					super.onPostExecute(vo);
				}
			}.execute();
		} catch(Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * Offers the same comment-list and recommend actions as the anonymous bridge, but as a static
	 * class that reaches playerId and webView only through its activity field.
	 */
	static class PlayerBridge implements JavascriptCallback {
		final SiteWebViewActivity activity;
		
		public void gotoCommentList() {
			try {
				if (activity.playerId != null) {
					final Intent intent = new Intent(activity, PlayerCommentListActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
			// RecommendTask receives this bridge and, through it, reads playerId in the background
			// and uses webView afterwards.
			new RecommendTask(this).execute();
		}
		
		public void changeStatPlayer(String statsType, String type, String order, String position) {
		}
		
		PlayerBridge(final SiteWebViewActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * Both callback classes below keep a reference to their creator and drop any string they
	 * receive.
	 */
	static class EmptyValueCallback implements ValueCallback<String> {
		final SiteWebViewActivity owner;
		
		EmptyValueCallback(final SiteWebViewActivity owner) {
			this.owner = owner;
		}
		
		public void onReceiveValue(final String value) {
			// result is ignored
		}
	}

	static class EmptyRecommendCallback implements ValueCallback<String> {
		final RecommendTask task;
		
		EmptyRecommendCallback(final RecommendTask task) {
			this.task = task;
		}
		
		public void onReceiveValue(final String value) {
			// result is ignored
		}
	}
}
