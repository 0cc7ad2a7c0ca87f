/*
 * Lets a FrameLayout inside a CoordinatorLayout take part in vertical nested scrolling next to an
 * AppBarLayout, without changing the scroll itself.
 */
package wan.app.market.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollFrameLayoutBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    private int defaultDependencyTop = -1;

    public ScrollFrameLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FrameLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts only purely vertical nested scrolls; horizontal or mixed axes get no pre-scroll
        // callbacks.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, FrameLayout child, View target, int dx, int dy, int[] consumed) {
        // Leaves consumed untouched, so the scrolling view receives the whole dy.
        child.getChildCount();
    }
}
