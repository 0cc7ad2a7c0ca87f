package wan.app.market.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows are moved by dragging their handle (the view with the adapter's
 * getDragHandler() id). Touching a handle starts the drag, the row follows the finger, and
 * lifting it drops the row on the row under the finger. Drag and drop are told to the adapter
 * first and then to the listener.
 */
public class DragNDropListView extends ListView {

    public interface OnItemDragNDropListener {
        void onItemDrag(DragNDropListView parent, View view, int position, long id);

        void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id);
    }

    private DragNDropAdapter adapter;
    private OnItemDragNDropListener listener;
    private View dragView;
    private int startPosition;
    private float downY;

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragNDropAdapter(DragNDropAdapter adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setOnItemDragNDropListener(OnItemDragNDropListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on a handle is taken from the row, so the row's own views never see the drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationY(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                stopDrag((int) ev.getY(), true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag((int) ev.getY(), false);
                break;
        }
        return true;
    }

    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (adapter == null || position == INVALID_POSITION) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row.findViewById(adapter.getDragHandler());
        if (handle == null) {
            return false;
        }
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(handle, rect);
        if (!rect.contains(x, y)) {
            return false;
        }

        dragView = row;
        startPosition = position;
        downY = y;
        long id = getItemIdAtPosition(position);
        adapter.onItemDrag(this, row, position, id);
        if (listener != null) {
            listener.onItemDrag(this, row, position, id);
        }
        return true;
    }

    private void stopDrag(int y, boolean drop) {
        View view = dragView;
        dragView = null;
        view.setTranslationY(0);
        if (!drop) {
            return;
        }

        // The row whose bottom is first below the finger; above the list the first row, below
        // it the last.
        int endPosition = getLastVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (y < getChildAt(i).getBottom()) {
                endPosition = getFirstVisiblePosition() + i;
                break;
            }
        }

        long id = getItemIdAtPosition(startPosition);
        adapter.onItemDrop(this, view, startPosition, endPosition, id);
        if (listener != null) {
            listener.onItemDrop(this, view, startPosition, endPosition, id);
        }
    }
}
