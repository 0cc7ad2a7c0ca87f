package wan.app.kbo;

import android.webkit.ValueCallback;

/**
 * Callback for a script evaluation whose result is discarded. It only holds its task.
 */
class EmptyRecommendCallback implements ValueCallback<String> {
                    final RecommendTask task;
                    
                    EmptyRecommendCallback(final RecommendTask o) {
                        task = o;
                    }
                    
                    public void onReceiveValue(final String val) {
                        // result is ignored
                    }
                }
