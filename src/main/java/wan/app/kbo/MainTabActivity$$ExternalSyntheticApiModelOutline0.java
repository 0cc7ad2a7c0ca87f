package wan.app.kbo;

import android.app.NotificationChannel;

public final class MainTabActivity$$ExternalSyntheticApiModelOutline0 {
    /**
     * NotificationChannel exists only from API 26, so callers must guard this call.
     */
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void m() {
    }
}
