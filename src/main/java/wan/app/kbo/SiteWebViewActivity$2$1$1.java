package wan.app.kbo;

import android.webkit.ValueCallback;

/**
 * Callback for a script evaluation whose returned value is discarded. It only holds a reference to
 * its owner.
 */
class EmptyValueCallback implements ValueCallback<String> {
                    final SiteWebViewActivity owner;
                    
                    EmptyValueCallback(final SiteWebViewActivity owner) {
                        this.owner = owner;
                    }
                    
                    public void onReceiveValue(final String value) {
                        // result is ignored
                    }
                }
