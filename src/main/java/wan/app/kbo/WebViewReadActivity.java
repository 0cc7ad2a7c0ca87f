package wan.app.kbo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the "link" extra (a news article) in a WebView. Links followed from the page
 * open in the same WebView.
 */
public class WebViewReadActivity extends AppCompatActivity {
	private ProgressBar webViewProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		webViewProgressBar = (ProgressBar) findViewById(R.id.progress);

		WebView webView = (WebView) findViewById(R.id.webview1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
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
				super.onPageFinished(view, url);
			}
		});

		webView.loadUrl(getLink());
	}

	/**
	 * The page to show.
	 */
	protected String getLink() {
		return getIntent().getStringExtra("link");
	}
}
