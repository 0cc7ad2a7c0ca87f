/*
 * Full-screen web view that opens the app's own site and acts as its browser. Pages whose host
 * matches the site are loaded with an extra "androidId" header and other URLs without it;
 * loadWithHeaders applies this rule on the first load, on each link the page follows and on
 * handler callbacks. Links for sms, tel, mailto, kakaolink, market and some media files go to
 * other apps through intents. Script can call androidBridge.eventReg, which posts to a server and,
 * on HTTP 200, has the handler load a related form page on the main thread.
 */
package wan.app.kbo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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

import retrofit.client.Response;

import wan.app.market.utils.Constants;

public class NotiWebViewActivity extends AppCompatActivity{
	private WebView webView;
	private ProgressBar webViewProgressBar;
	/**
	 * Filled once in onCreate with the device id and sent with every load of the site.
	 */
	private Map<String, String> additionalHttpHeaders = new HashMap<String, String>(); 
	/**
	 * Created with the activity on the main thread; bridge calls arrive on another thread, so the
	 * follow-up page load is posted here, because the WebView must be driven from the thread that
	 * created it.
	 */
	Handler eventCallBackHandler = new Handler(){
		public void handleMessage(Message msg) {
			loadWithHeaders(webView, msg.obj.toString());
		}
	};

	private boolean isMySiteUrl(String url) {
		// Only hosts are compared, case-insensitively, so scheme and path are ignored; a URL
		// without a host, such as "about:blank", gives null and never matches.
		String host = Uri.parse(url).getHost();
		String siteHost = Uri.parse(Constants.MY_SITE_URL).getHost();
		return host != null && host.equalsIgnoreCase(siteHost);
	}

	private void loadWithHeaders(WebView view, String url) {
		if (isMySiteUrl(url)) {
			view.loadUrl(url, additionalHttpHeaders);
		} else {
			view.loadUrl(url);
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_AppCompat);
		super.onCreate(savedInstanceState);
		setContentView ( R.layout.webview ) ;
		getSupportActionBar().hide();

		// The device id is read once, before the first load.
		additionalHttpHeaders.put("androidId", MainTabActivity.DEVICE);
		webViewProgressBar = (ProgressBar) findViewById(R.id.progress);
		
		webView = (WebView)findViewById(R.id.webview1);

		// Caching is off so each visit fetches the page again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setSupportZoom(true); 
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Exposes BridgeJavascript to page script as androidBridge; only its @JavascriptInterface
		// method can be called.
		webView.addJavascriptInterface(new BridgeJavascript(), "androidBridge");		
		webView.setWebChromeClient(new WebChromeClient() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onJsAlert(WebView view, String urls, String message, final JsResult result) {
				// Script alerts become a non-cancelable dialog, and confirm on OK lets the blocked
				// script continue; returning true tells the WebView the alert was handled.
				try {
					final AlertDialog dialog = new AlertDialog.Builder(NotiWebViewActivity.this)
					.setTitle("AlertDialog")
					.setMessage(message)
			        .setPositiveButton(android.R.string.ok,
			            new AlertDialog.OnClickListener(){
			            public void onClick(DialogInterface dialog,
			                                int which){
			                result.confirm();
			            }
	
			        })
			        .setCancelable(false)
			        .create();
					dialog.show();
				} catch (Exception e) {
				}
				return true;
			}

			@Override
			   public void onProgressChanged(WebView view, int progress)
			   {
				// progress runs 0 to 100; the bar is shown on page start and hidden on page
				// finish.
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
				super.onPageFinished(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Scheme prefixes are checked first, then file endings; the ending is tested on
				// the whole URL, so "a.mp4?x=1" is not treated as video and falls through to
				// loadWithHeaders.
				try {
					if (url.startsWith("sms:")) {
						Intent i  = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
						startActivity(i);
						return true;
					} else if (url.startsWith("tel:")) {
						Intent i  = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(i);
						return true;
					} else if (url.startsWith("mailto:")) {
						Intent i  = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
						startActivity(i);
						return true;
					} else if (url.indexOf("kakaolink:") == 0 || url.indexOf("market:") == 0) {
						Intent i  = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(i);
						return true;
					} else if(url.endsWith(".mp3")) {
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			            intent.setDataAndType(Uri.parse(url), "audio/*");
			            view.getContext().startActivity(intent);
			            return true;
					} else if(url.endsWith(".mp4") || url.endsWith(".3gp")) {
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			            intent.setDataAndType(Uri.parse(url), "video/*");
			            view.getContext().startActivity(intent);
			            return true;
					} else {
						// Ordinary links are reloaded here instead of letting the WebView follow
						// them, so site pages keep the extra header.
						loadWithHeaders(view, url);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true in every case means the WebView never navigates on its own; even
				// when starting an intent fails, nothing is loaded.
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The user gets a toast with the error description, and the page is replaced by
				// about:blank.
				super.onReceivedError(view, errorCode, description, failingUrl);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_error_loading) + description, Toast.LENGTH_SHORT).show();
				view.loadUrl("about:blank");
			}
		});
		loadWithHeaders(webView, Constants.MY_SITE_URL);
		
		// Analytics failures are sent to Crashlytics instead of stopping the screen.
		try {
			FirebaseAnalytics t = ((ApplicationController) getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
			Bundle param = new Bundle();
			
			param.putString("screen_name", getClass().getSimpleName());
			param.putString("screen_class", getClass().getSimpleName());
			t.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, param);
		}catch(Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	@Override
    public void onStart() {
        super.onStart();
		FirebaseAnalytics t = ((ApplicationController) getApplication()).getTracker(
			ApplicationController.TrackerName.APP_TRACKER);
		Bundle param = new Bundle();
		
		param.putString("item_name", getClass().getSimpleName());
		
		t.logEvent("start", param);
    }
    
    @Override
    public void onStop() {
        super.onStop();
		FirebaseAnalytics t = ((ApplicationController) getApplication()).getTracker(
			ApplicationController.TrackerName.APP_TRACKER);
		Bundle param = new Bundle();
		
		param.putString("item_name", getClass().getSimpleName());
		
		t.logEvent("stop", param);

    }
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Back first steps back through the page history; only when there is none is the
	        // activity finished.
	        if(webviewBack()) {
	        	return true;
	        } else {
	        	try {
	        		finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	return false;
	        } 
	        
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns whether a history step was taken; if the WebView throws, it reports false.
	 */
	public boolean webviewBack() {
		boolean value = false ;

		try {
			value = webView.canGoBack() ;

			if(value) webView.goBack() ;
		}
		catch(Exception e) {}

		return value ;
	}
	interface JavascriptCallback {
		void eventReg(String[] msg,String url);
	}
	
	/**
	 * Page script calls eventReg through the androidBridge name set in onCreate.
	 */
	class BridgeJavascript implements JavascriptCallback {
		@JavascriptInterface
		public void eventReg(final String[] items, final String url) {
			try {
				String method = null;
				// The text before the first "/" selects the client and the rest is the request
				// path, e.g. "api/event/reg" gives method "api" and path "/event/reg", sent with
				// items.
				if(url.indexOf("/") > -1) {
					method = url.substring(0, url.indexOf("/"));
				} else {
					method = url;
				}
				
				
				Map<String, String> headerMap = new HashMap<String, String>();
				// A new header map is built for each call, with the same androidId as page loads.
				headerMap.put("androidId", MainTabActivity.DEVICE);
				Response response = ((ApplicationController)getApplication()).getEtcclient(method,headerMap)
						.eventReg(url.replace(method, ""), items);
				if(response!= null) {
					if(response.getStatus() == 200) {
						Toast.makeText(getApplicationContext(), "Success~!", Toast.LENGTH_SHORT).show();
						Message msg = new Message();
						// After HTTP 200 the page for "reg" is swapped for "form", e.g.
						// "api/event/reg" becomes "api/event/form", and the handler loads it on
						// the main thread; other statuses do nothing.
						msg.obj = url.replace("reg", "form");
						eventCallBackHandler.sendMessage(msg);	
						return ;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
