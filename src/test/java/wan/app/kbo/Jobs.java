package wan.app.kbo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the wait loop of network.md, and MainTabActivity started on a tab. */
final class Jobs {

    /** The MainTabActivity of the last tab(), to pause and resume it. */
    static ActivityController<MainTabActivity> main;

    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !cond.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** MainTabActivity as the terms screen starts it, with the tab at position selected; its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(int position) {
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.get().getSupportFragmentManager().findFragmentById(R.id.tab_content);
    }
}
