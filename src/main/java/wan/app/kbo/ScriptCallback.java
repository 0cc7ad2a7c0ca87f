package wan.app.kbo;

import android.webkit.ValueCallback;

/**
 * When an earlier evaluateJavascript result arrives, this runs good() in the activity's WebView.
 * The received value itself is ignored.
 */
class ScriptCallback implements ValueCallback<String> {
    final WebViewActivity outerActivity;
    ScriptCallback(final WebViewActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        // runs the injected good() script once the previous evaluation has finished
        outerActivity.webView.evaluateJavascript("javascript:good();", new ScriptResultCallback(this));
    }
}
