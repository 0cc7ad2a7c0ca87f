package wan.app.utils;

import android.content.BroadcastReceiver;

/**
 * Base of the app's broadcast receivers. Subclasses implement onReceive.
 */
public abstract class AguWakefulBroadcastReceiver extends BroadcastReceiver {
}
