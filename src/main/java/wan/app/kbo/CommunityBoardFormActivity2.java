/*
 * Builds an editable list of post blocks that the user can extend and reorder by dragging. Tapping
 * the add button appends a text block to viewList, the same list the adapter renders, and each
 * change to that list is followed by notifyDataSetChanged so the adapter's position map is rebuilt
 * to match the list's size. A drop swaps two items in viewList. Each row shows a block's text as a
 * label that turns into an edit field when tapped, and typing writes back into the block bound to
 * that field. The board id from the starting intent is kept in mSeq.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;
import java.util.List;

import wan.app.market.model.FormWriteVO;
import wan.app.market.utils.Constants;
import wan.app.market.utils.DragNDropAdapter;
import wan.app.market.utils.DragNDropListView;

public class CommunityBoardFormActivity2 extends AppCompatActivity {
    DragNDropBoardFormAdapter adapter;
    DragNDropListView list;
    /**
     * Backing list shared with the adapter, which is built on this same reference, so edits made
     * here appear once notifyDataSetChanged is called.
     */
    List<FormWriteVO> viewList = new LinkedList<FormWriteVO>();
    private Button write_opt_text;
    ProgressDialog mProgress;
    String mSeq;
    private int iv_cnt;
    private Object onButtonTag;
    private TextView title;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_board_form);

        // The empty from/to arrays and the layout id go to the adapter, but its getView inflates
        // edit_image_inflater itself; the last id names the view that serves as the drag handle.
        adapter = new DragNDropBoardFormAdapter(getApplicationContext(), viewList, R.layout.edit_image_inflater, new String[]{}, new int[]{}, R.id.content_iv_opt_btn);

        title = (TextView)findViewById(R.id.title);

        list = (DragNDropListView) (findViewById(android.R.id.list));
        list.setDragNDropAdapter(adapter);

        // 드래그 위치 변경..
        list.setOnItemDragNDropListener(new DragNDropListView.OnItemDragNDropListener() {

            @Override
            public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
            }

            @Override
            public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
                // Swaps the two items instead of shifting the ones between them. Removing the
                // higher index first keeps the lower index valid: with [A,B,C,D,E], start 3 and
                // end 1, the removes give [A,C,E], then [A,D,C,E] and finally [A,D,C,B,E]. Equal
                // positions leave the list unchanged.
                FormWriteVO startItem = viewList.get(startPosition);
                FormWriteVO endItem = viewList.get(endPosition);

                if (startPosition > endPosition) {
                    viewList.remove(startPosition);
                    viewList.remove(endPosition);

                    viewList.add(endPosition, startItem);
                    viewList.add(startPosition, endItem);
                } else if (startPosition < endPosition) {
                    viewList.remove(endPosition);
                    viewList.remove(startPosition);

                    viewList.add(startPosition, endItem);
                    viewList.add(endPosition, startItem);
                }

                // This also resets the adapter's position map to identity, so any reordering
                // recorded by the adapter's own onItemDrop is discarded and rows follow viewList
                // order.
                adapter.notifyDataSetChanged();
            }

        });

        write_opt_text = (Button) findViewById(R.id.write_opt_text);
        write_opt_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // New blocks are text blocks and go to the end. The notify call is required so
                    // that the adapter's position array grows to cover the new index.
                    FormWriteVO item = new FormWriteVO();
                    item.setImageView(false);
                    viewList.add(item);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mProgress = new ProgressDialog(this);

        // Sets the app-wide theme: WHITE only when settings exist and choose WHITE, BLACK
        // otherwise, including when settings are not loaded.
        if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE)
            Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
        else
            Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;

        // Null when the starting intent carries no such extra.
        mSeq = getIntent().getStringExtra("boardManageSeq");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over viewList that also keeps mPosition, a map from displayed position to data
     * index. The item, id, view type, enabled and drop-down lookups go through this map, but
     * getView reads dataList directly.
     */
    class DragNDropBoardFormAdapter extends ArrayAdapter<FormWriteVO> implements DragNDropAdapter {

        private List<FormWriteVO> dataList;
        LayoutInflater inflater;
        /**
         * Its length must equal the size of dataList. Only setup rebuilds it, so the list must not
         * change without a following notifyDataSetChanged, or lookups past the old length run out
         * of bounds.
         */
        int[] mPosition;
        int mHandler;

        public DragNDropBoardFormAdapter(Context context, List<FormWriteVO> objects, int resource, String[] from, int[] to, int dragHandler) {
            super(context, resource, objects);
            dataList = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mHandler = dragHandler;
            setup(objects.size());
        }

        @Override
        public void notifyDataSetChanged() {
            setup(dataList.size());
            super.notifyDataSetChanged();
        }

        /**
         * Fills the map with identity. For example, size 3 gives [0,1,2], and size zero gives an
         * empty array.
         */
        private void setup(int size) {
            mPosition = new int[size];
            for (int i = 0; i < size; i++) {
                mPosition[i] = i;
            }
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getDropDownView(mPosition[position], convertView, parent);
        }

        @Override
        public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
            // Moves one entry and shifts the entries between by one place. With [0,1,2,3], start 0
            // and end 2, entries 1 and 2 shift left and index 2 then gets 0, giving [1,2,0,3].
            // Dragging back from 2 to 0 shifts right and restores the order.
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

        @Override
        public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
        }

        @Override
        public FormWriteVO getItem(int position) {
            return super.getItem(mPosition[position]);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(mPosition[position]);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(mPosition[position]);
        }

        @Override
        public int getDragHandler() {
            return mHandler;
        }

        @Override
        public boolean isEnabled(int position) {
            return super.isEnabled(mPosition[position]);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {

                // Reads dataList by raw position, so rows follow the list itself and not
                // mPosition.
                final FormWriteVO item = dataList.get(position);
                ViewHolder holder = null;

                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.edit_image_inflater, parent, false);

                    holder.editText = (EditText) convertView.findViewById(R.id.et1);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.content_iv);
                    holder.textView = (TextView) convertView.findViewById(R.id.tv1);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // 글을 누르면 입력창으로 전환.
                if (holder.textView.getTag() == null) {
                    // Attached once per row view, and the tag set just after marks it, so recycled
                    // rows don't collect duplicate listeners. A tap shows the sibling edit field
                    // and hides the label.
                    holder.textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((View) v.getParent()).findViewById(R.id.et1).setVisibility(View.VISIBLE);
                            v.setVisibility(View.GONE);
                        }
                    });
                    holder.textView.setTag(true);
                }

                // The watcher is added only while the field's tag is still null. The tag
                // assignment below then holds the bound item, which also stops later passes from
                // adding a second watcher. The watcher reads the tag on each change, so after
                // recycling it writes into whichever block the row shows now.
                if (holder.editText.getTag() == null) {
                    final EditText boundEditText = holder.editText;
                    holder.editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ((FormWriteVO) boundEditText.getTag()).setText(s.toString());
                        }
                    });
                }
                holder.editText.setTag(item);
                // Both fields start hidden. Only the text-block branch below shows the label, and
                // the edit field appears only after the label is tapped.
                holder.editText.setVisibility(View.GONE);
                holder.textView.setVisibility(View.GONE);

                if (dataList.size() <= position)
                    return convertView;

                // Links the block to its row's views.
                item.setTag(holder);

                // Image blocks return here and keep the image view's visibility as the recycled
                // row had it.
                if (item.isImageView()) {
                    holder.editText.setVisibility(View.GONE);
                    return convertView;
                }

                // Text blocks hide the image and show the label filled with the block's stored
                // text.
                holder.imageView.setVisibility(View.GONE);
                holder.editText.setVisibility(View.GONE);
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(item.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            EditText editText;
            ImageView btn2;
            TextView textView;
        }

    }
}
