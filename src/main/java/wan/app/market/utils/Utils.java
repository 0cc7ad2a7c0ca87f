package wan.app.market.utils;

import android.app.PendingIntent;
import android.os.Build;

public class Utils {

    /**
     * Adds FLAG_IMMUTABLE where the platform has it. From Android 12 a PendingIntent must say
     * whether it is mutable.
     */
    public static int addPendingIntentFlag(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
