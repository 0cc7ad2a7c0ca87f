// Stand-in for net.i2p.android.ext:floatingactionbutton (not on Maven Central): the same button from
// com.getbase:floatingactionbutton under the fork's package name.
package net.i2p.android.ext.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionButton extends com.getbase.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
