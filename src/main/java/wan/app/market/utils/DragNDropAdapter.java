package wan.app.market.utils;

import android.widget.ListAdapter;

/*
 * A DragNDropAdapter class.
 *
 * Implement this interface in a ListAdapter to support Drag and Drop
 * in a DragNDropListView.
 */
public interface DragNDropAdapter extends ListAdapter,DragNDropListView.OnItemDragNDropListener{

	/**
	 * Implementations supply this int and also receive the drag-and-drop listener callbacks.
	 */
	public int getDragHandler();
}
