package wan.app.kbo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stands in for Robolectric's TabHost shadow, which keeps the tabs out of the TabWidget: with no
 * methods of its own, the real TabHost and TabSpec run (ScoreBoardActivity's tabs). Registered
 * in robolectric.properties, so the tests and the start command both get it.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
