package wan.app.kbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        init = Robolectric.buildActivity(InitActivity.class, launch()).setup().get();
        assertEquals(MainTabActivity.class.getName(), started(init).getComponent().getClassName());
    }
}
