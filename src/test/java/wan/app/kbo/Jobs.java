package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Shared test helpers: the wait loop, MainTabActivity started on a tab, the latest dialog, a page a WebView was given. */
final class Jobs {

    /** The app on a device with an ANDROID_ID (Robolectric has none): @Config(application = Jobs.Device.class). */
    public static class Device extends ApplicationController {
        @Override
        public void onCreate() {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
            super.onCreate();
        }
    }

    /** After a layout pass, a's second vote bar (the one voted for) is the widest. */
    static boolean secondBarWidest(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        int w = a.findViewById(R.id.tv_question2).getWidth();
        return w > a.findViewById(R.id.tv_question1).getWidth() && w > a.findViewById(R.id.tv_question3).getWidth();
    }

    /** The MainTabActivity of the last tab(), to pause and resume it. */
    static ActivityController<MainTabActivity> main;

    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !cond.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** No AsyncTask running or queued, and nothing left for the main looper. */
    static boolean idle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * MainTabActivity as the terms screen starts it, notifications allowed (no permission request among the started
     * activities), with the tab at position selected; its fragment.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(int position) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.get().getSupportFragmentManager().findFragmentById(R.id.tab_content);
    }

    /** The page at url as a WebView would load it (Robolectric's loads nothing): it must answer 200; its body. */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks a button (DialogInterface.BUTTON_*) or, for which >= 0, a list item of the latest dialog. */
    static void dialog(int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (which >= 0) d.getListView().performItemClick(null, which, which);
        else d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that an item of the options menu of the last tab()'s MainTabActivity starts, from the intent it sent. */
    static <T extends Activity> ActivityController<T> menu(int item, Class<T> screen) {
        shadowOf(main.get()).clickMenuItem(item);
        return Robolectric.buildActivity(screen, shadowOf(main.get()).getNextStartedActivity()).setup();
    }
}
