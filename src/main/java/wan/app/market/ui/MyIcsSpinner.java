/*
 * Spinner that adds nothing to AppCompatSpinner beyond its two inflation constructors, so layouts
 * can declare it by this class name.
 */
package wan.app.market.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MyIcsSpinner extends AppCompatSpinner {
    public MyIcsSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyIcsSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
