// Stand-in for com.jmedeisis:draglinearlayout, written from the app's calls: a vertical LinearLayout whose
// draggable children follow a touch drag on their handle. When a dragged child's middle passes a neighbour's
// middle the two are swapped in the layout and the swap listener is told. No animation, no auto-scroll;
// margins are not counted.
package com.jmedeisis.draglinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {

    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private OnViewSwapListener swapListener;
    private View dragged;
    private float downY;
    // how far the dragged child's slot has moved since the drag began
    private float slotShift;

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        swapListener = listener;
    }

    public void setViewDraggable(final View child, View dragHandle) {
        dragHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(child, event);
            }
        });
    }

    private boolean drag(View child, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = child;
                downY = event.getRawY();
                slotShift = 0;
                requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != child) {
                    return false;
                }
                float offset = event.getRawY() - downY - slotShift;
                while (true) {
                    int position = indexOfChild(child);
                    View next = getChildAt(position + 1);
                    View prev = position > 0 ? getChildAt(position - 1) : null;
                    if (next != null && offset > (child.getHeight() + next.getHeight()) / 2f) {
                        swap(child, position, next, position + 1);
                        slotShift += next.getHeight();
                        offset -= next.getHeight();
                    } else if (prev != null && offset < -(child.getHeight() + prev.getHeight()) / 2f) {
                        swap(child, position, prev, position - 1);
                        slotShift -= prev.getHeight();
                        offset += prev.getHeight();
                    } else {
                        break;
                    }
                }
                child.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                child.setTranslationY(0);
                dragged = null;
                return true;
            default:
                return false;
        }
    }

    // The neighbour is moved rather than the dragged child, so the child keeps its touch stream.
    private void swap(View child, int position, View neighbour, int neighbourPosition) {
        removeView(neighbour);
        addView(neighbour, position);
        if (swapListener != null) {
            swapListener.onSwap(child, position, neighbour, neighbourPosition);
        }
    }
}
