/*
 * A WebView script-result callback that holds its owning RankTeamKboServiceImpl and ignores every
 * value it receives.
 */
package wan.app.kbo;

import android.webkit.ValueCallback;

import wan.app.market.url.service.impl.RankTeamKboServiceImpl;

class NullValueCallback implements ValueCallback<String> {
    final RankTeamKboServiceImpl owner;

    NullValueCallback(final RankTeamKboServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String value) {
    }
}
