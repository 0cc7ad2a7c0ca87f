// Stand-in for net.i2p.android.ext:floatingactionbutton (not on Maven Central): the same menu from
// com.getbase:floatingactionbutton under the fork's package name, with the fork's nested listener name.
package net.i2p.android.ext.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {

    public interface OnFloatingActionsMenuUpdateListener
            extends com.getbase.floatingactionbutton.FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
