package wan.app.kbo;

import android.webkit.ValueCallback;

/**
 * Callback for a script evaluation whose result is discarded. It only holds its task.
 */
class EmptyRecommendCallback implements ValueCallback<String> {
                    final RecommendTask task;
                    
                    EmptyRecommendCallback(final RecommendTask task) {
                        this.task = task;
                    }
                    
                    public void onReceiveValue(final String value) {
                        // result is ignored
                    }
                }
