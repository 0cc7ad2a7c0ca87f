/*
 * Receives the result of the good() call made by ScriptCallback and discards it without any
 * action.
 */
package wan.app.kbo;

import android.webkit.ValueCallback;

class ScriptResultCallback implements ValueCallback<String> {

    final ScriptCallback outerCallback;
    ScriptResultCallback(final ScriptCallback callback) {
        outerCallback = callback;
    }

    @Override
    public void onReceiveValue(String value) {
    }
}
