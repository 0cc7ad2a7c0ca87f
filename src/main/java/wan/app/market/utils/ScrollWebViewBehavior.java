/*
 * Links a LinearLayout in a CoordinatorLayout to an AppBarLayout. When the app bar moves, it
 * reports a change for an anchored, visible child and changes nothing itself.
 */
package wan.app.market.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollWebViewBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    private int defaultDependencyTop = -1;

    public ScrollWebViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // The boolean returned is CoordinatorLayout's flag that the child's size or position
            // changed.
            return updateLinearLayoutVisibility(parent, (AppBarLayout) dependency, child);
        }
        return false;
    }

    private boolean updateLinearLayoutVisibility(CoordinatorLayout parent, AppBarLayout appBarLayout, LinearLayout child) {
        final CoordinatorLayout.LayoutParams childLp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Only a child anchored to this same app bar counts; any other anchor reports no change.
        if (childLp.getAnchorId() != appBarLayout.getId()) {
            return false;
        }

        return child.getVisibility() == View.VISIBLE;
    }
}
