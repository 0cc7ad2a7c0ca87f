package wan.app.market.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import wan.app.market.model.TeamVO;

/**
 * Team rows for a DragNDropListView, over the caller's own list. Each row is the given layout with
 * the team name in android:id/text1; from and to are not used. A drop moves the row in mPosition,
 * the map from shown row to list index, and the next notifyDataSetChanged shows the list as it is
 * again.
 */
public class DragNDropSimpleAdapter extends ArrayAdapter<TeamVO> implements DragNDropAdapter {

    private final LayoutInflater inflater;
    private final int mResource;
    private final int mHandler;
    private int[] mPosition;

    public DragNDropSimpleAdapter(Context context, List<TeamVO> data, int resource, String[] from, int[] to, int handler) {
        super(context, resource, data);
        inflater = LayoutInflater.from(context);
        mResource = resource;
        mHandler = handler;
        setup(data.size());
    }

    @Override
    public void notifyDataSetChanged() {
        setup(getCount());
        super.notifyDataSetChanged();
    }

    private void setup(int size) {
        mPosition = new int[size];
        for (int i = 0; i < size; i++) {
            mPosition[i] = i;
        }
    }

    @Override
    public TeamVO getItem(int position) {
        return super.getItem(mPosition[position]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(mResource, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTeamName());
        return view;
    }

    @Override
    public int getDragHandler() {
        return mHandler;
    }

    @Override
    public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
    }

    /**
     * Moves one row and shifts the rows between: {0,1,2,3} with start 0 and end 2 becomes
     * {1,2,0,3}.
     */
    @Override
    public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
        int startPos = mPosition[startPosition];
        if (startPosition < endPosition) {
            for (int i = startPosition; i < endPosition; i++) {
                mPosition[i] = mPosition[i + 1];
            }
        } else if (endPosition < startPosition) {
            for (int i = startPosition; i > endPosition; i--) {
                mPosition[i] = mPosition[i - 1];
            }
        }
        mPosition[endPosition] = startPos;
    }
}
