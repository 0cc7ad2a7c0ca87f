/*
 * Receives the result of the setData script run in RankBaseFragment's WebView, holding that
 * fragment and discarding the value.
 */
package wan.app.kbo;

import android.webkit.ValueCallback;

class RankBaseFragmentValueCallback implements ValueCallback<String> {
    final RankBaseFragment fragment;

    RankBaseFragmentValueCallback(final RankBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
    }
}
