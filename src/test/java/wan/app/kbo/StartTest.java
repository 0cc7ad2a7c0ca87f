package wan.app.kbo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import wan.app.market.utils.ConfigDBHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Intent launch() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("wan.app.kbo");
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void termsOnceThenMainTabs() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch()).setup().get();
        Intent next = started(init);
        assertEquals(TermsActivity.class.getName(), next.getComponent().getClassName());

        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, next).setup().get();
        terms.findViewById(R.id.confirm_button).performClick();
        next = started(terms);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof ScoreFragmentNew);
        String[] notify = {Manifest.permission.POST_NOTIFICATIONS};
        assertArrayEquals(notify, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(notify);
        assertNull(shadowOf(Robolectric.buildActivity(MainTabActivity.class).setup().get()).getLastRequestedPermission());

        init = Robolectric.buildActivity(InitActivity.class, launch()).setup().get();
        assertEquals(MainTabActivity.class.getName(), started(init).getComponent().getClassName());
    }

    /** Back closes the main screen; with back_back_close on, only a second press within 2 seconds does. */
    @Test
    public void backClosesAtOnceOrOnASecondPressWithinTwoSeconds() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());

        SQLiteDatabase db = new ConfigDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("update tab1 set col16 = '1'");
        db.close();
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
