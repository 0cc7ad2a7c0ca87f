/*
 * Lets the user edit an existing community board post as an ordered, drag-sortable list of text
 * blocks and images, then send the edited title and blocks back to the server. On start, init()
 * runs DetailAsyncTask, which fetches the post, splits its HTML into FormWriteVO entries in
 * viewList, and adds one row view per entry to dragLinearLayout. Drags, menu moves, deletions and
 * additions change viewList and the layout's children together, so that index i in one matches
 * index i in the other. Saving checks the title and the blocks, asks for confirmation, then runs
 * DataAsyncTask with the same viewList. Both tasks share the single task field and the single
 * progress dialog, so starting one cancels whichever is still running.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.jmedeisis.draglinearlayout.DragLinearLayout;

import java.util.LinkedList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import wan.app.market.model.BoardInfoVO;
import wan.app.market.model.CommunityMainBean;
import wan.app.market.model.FormWriteVO;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.Constants;
import wan.app.market.utils.DragNDropAdapter;
import wan.app.market.utils.DragNDropListView;
import wan.app.market.utils.UrlConnectException;

public class CommunityBoardEditActivity extends BaseSherlockActionBar {

    private TextView write_opt_text, go_back_btn,reg_btn;
    private Object onButtonTag;
    CommunityMainBean metaVO;

    DragLinearLayout dragLinearLayout;

    private int iv_cnt;
    /**
     * The one background task in flight, either loading or saving; getData, doReg and the progress
     * dialog's cancel listener all cancel it through this field.
     */
    private AsyncTask task;
    /**
     * Row factory for viewList; rows are built one at a time through getView and added to
     * dragLinearLayout by hand rather than shown through a list view.
     */
    DragNDropBoardFormAdapter adapter;

    /**
     * Shared by both tasks: shown in their onPreExecute and dismissed on success, error or cancel.
     */
    ProgressDialog mProgress;
    /**
     * Sequence number of the post being edited, read from the intent; sent with both the load and
     * the update request.
     */
    String boardSeq;

    private EditText title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cm_board_form);

        // The board metadata is required, because init() and doReg() read the board manage
        // sequence from it; without it the screen closes at once.
        metaVO = (CommunityMainBean) getIntent().getSerializableExtra("metaVO");
        if(metaVO == null){
            finish();
            return;
        }


        boardSeq = getIntent().getStringExtra("boardSeq");
        String boardTitle = getIntent().getStringExtra("boardTitle");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("글수정");
        getSupportActionBar().setSubtitle(""+ metaVO.getBoardName());


        // The adapter is given the same viewList instance this activity edits, so changes to
        // viewList show up in the adapter with no copying; the last argument is the id of the
        // per-row option button, returned as the drag handler id.
        adapter = new DragNDropBoardFormAdapter(getApplicationContext(), viewList, R.layout.edit_image_inflater, new String[]{}, new int[]{}, R.id.content_iv_opt_btn);

        title = (EditText) findViewById(R.id.title);
        title.setText(boardTitle);
        dragLinearLayout = (DragLinearLayout) findViewById(R.id.container);
        // DragLinearLayout has already moved the child views when this fires, so changeChild only
        // swaps the two matching entries in viewList to keep the model order equal to the
        // on-screen order.
        dragLinearLayout.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
            @Override
            public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
                try{
                    changeChild(firstPosition,secondPosition);
                    adapter.notifyDataSetChanged();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        write_opt_text = (TextView) findViewById(R.id.write_opt_text);
        // Appends a new empty text block at the end of the post.
        write_opt_text.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                addContent();
            }
        });
        go_back_btn = (TextView) findViewById(R.id.go_back_btn);
        go_back_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    getExitPopup().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        reg_btn = (TextView) findViewById(R.id.reg_btn);
        reg_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // The title must have at least 3 characters; shorter titles stop here with a
                    // toast.
                    if(title.getText().toString().length() < 3){
                        Toast.makeText(getApplicationContext(), "3자리 이상 글자를 입력해주세요.",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Counts image entries and notes whether any text entry has non-whitespace
                    // text. For example, blocks [" ", image, image] give count 2 and isBlank true,
                    // which still passes because an image is present.
                    int count = 0;

                    boolean isBlank = true;
                    int size = viewList.size();
                    for (int i = 0; i < size; i++) {
                        FormWriteVO temp = viewList.get(i);
                        if(temp.isImageView()){
                            count++;
                        }else{
                            String text = temp.getText();
                            if(text != null && text.trim().length() > 0){
                                isBlank = false;
                            }
                        }
                    }
                    // Rejected when there is neither text nor an image, or when there are more
                    // than 5 images; 5 images pass, 6 are refused.
                    if(isBlank && count == 0){
                        Toast.makeText(getApplicationContext(), "내용이 없습니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }else if(count > 5){
                        Toast.makeText(getApplicationContext(), "이미지는 최대 5개까지 첨부 가능합니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Nothing is sent until the user confirms in this dialog; the confirm button
                    // starts doReg().
                    new AlertDialog.Builder(CommunityBoardEditActivity.this)
                    .setTitle("등록하시겠습니까?")
                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    doReg();
                                }
                            })
                            .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    try {
                                        arg0.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created before init() because the load task's onPreExecute shows this dialog right away.
        mProgress = new ProgressDialog(this);

        // Writes the shared static theme color, which any other screen reading
        // Constants.APP_THEME_COLOR will see.
        wan.app.market.utils.Constants.APP_THEME_COLOR = wan.app.market.utils.Constants.ThemeColor.BLACK;

        init();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow asks for confirmation, the same as the back key, instead of
            // closing at once.
            case android.R.id.home:
                getExitPopup().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that leaving always goes through the discard-confirmation
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getExitPopup().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns an unshown builder; confirming finishes the activity and drops every unsaved change,
     * cancelling just dismisses the dialog.
     */
    public AlertDialog.Builder getExitPopup() {
        return new AlertDialog.Builder(this).setTitle("수정을 취소하시겠습니까?").setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }
            }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * The whole row is its own drag handle, so a long drag anywhere on the row moves it.
     */
    public void setViewDraggable(View rowView) {
        dragLinearLayout.setViewDraggable(rowView, rowView);
    }
    public void init() {
        getData(metaVO.getBoardManageSeq(), boardSeq);
    }
    /**
     * Cancels any unfinished task and hides a visible progress dialog before starting the load, so
     * two tasks never write to viewList and the layout at the same time.
     */
    public void getData(String boardGroup, String boardSeq) {
        try {
            if (task != null) {
                if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                    task.cancel(true);
                    task = null;
                }
            }
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The group and sequence are handed to the application object to run; they reach
        // doInBackground as params[0] and params[1].
        task = new DetailAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[] { boardGroup, boardSeq });

    }
    /**
     * The post's content model in display order. Index i must always match child i of
     * dragLinearLayout, because deletes and moves use one index on both.
     */
    List<FormWriteVO> viewList = new LinkedList<FormWriteVO>();

    /**
     * The new entry is added to viewList before its view is built, because getView reads the entry
     * at that index.
     */
    private void addContent(){
        try{
            FormWriteVO formWriteVO = new FormWriteVO();
            formWriteVO.setImageView(false);
            viewList.add(formWriteVO);
            adapter.notifyDataSetChanged();
            // Passing a null convertView makes getView inflate a new row; the index is the one
            // just added, so the row is bound to the new entry.
            View view = adapter.getView(viewList.size() - 1 , null, dragLinearLayout);
            dragLinearLayout.addView(view);
            setViewDraggable(view);
            EditText et1 = (EditText) view.findViewById(R.id.et1);
            et1.setCursorVisible(true);
            // Focuses the new block and asks for the soft keyboard so the user can type into it
            // right away.
            et1.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(et1,InputMethodManager.SHOW_IMPLICIT);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same cancel-then-start order as getData; a running load is cancelled so its result cannot
     * rebuild viewList while the update is being sent.
     */
    public void doReg() {
        try {
            if (task != null) {
                if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                    task.cancel(true);
                    task = null;
                }
            }
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The params are board manage sequence, post sequence and the title text; the blocks are
        // not passed as params but read from viewList inside the task.
        task = new DataAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[] { metaVO.getBoardManageSeq(), boardSeq, title.getText() + "" });
    }
    /**
     * Builds one editable row per FormWriteVO and keeps mPosition, a position remap used by the
     * getItem-style overrides and by onItemDrop.
     */
    class DragNDropBoardFormAdapter extends ArrayAdapter<FormWriteVO> implements DragNDropAdapter {

        private List<FormWriteVO> dataList;
        LayoutInflater inflater;
        int mHandler;

        public DragNDropBoardFormAdapter(Context context, List<FormWriteVO> dataList, int resource, String[] from, int[] to, int handlerId) {
            super(context, resource, dataList);
            this.dataList = dataList;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mHandler = handlerId;
            setup(dataList.size());
        }

        /**
         * Every change to the data resets mPosition to the identity map sized to the current list,
         * so any reorder made through onItemDrop is dropped here.
         */
        @Override
        public void notifyDataSetChanged() {
            setup(dataList.size());
            super.notifyDataSetChanged();
        }

        int[] mPosition;

        /**
         * Builds the identity map, so position i maps to entry i; for size 3 that is [0, 1, 2].
         */
        private void setup(int size) {
            mPosition = new int[size];
            for (int i = 0; i < size; i++)
                mPosition[i] = i;
        }

        /**
         * Each override below reads its result through mPosition, so after a drop the adapter
         * returns entries in the reordered sequence while dataList keeps its own order.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getDropDownView(mPosition[position], convertView, parent);
        }

        @Override
        public FormWriteVO getItem(int position) {
            return super.getItem(mPosition[position]);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(mPosition[position]);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(mPosition[position]);
        }

        class ViewHolder {
            ImageView btn1;
            ImageView btn2;
            ImageView imageView1;
            EditText et1;
        }
        /**
         * Id of the view used as a drag handle, as given to the constructor.
         */
        public int getDragHandler() {
            return mHandler;
        }

        /**
         * While false, the row menus offer only delete (and edit for text); when true they add the
         * up and down move entries.
         */
        boolean isLev10 = false;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {


                ViewHolder viewHolder = null;

                // getView reads dataList by the raw position, not through mPosition.
                final FormWriteVO vo = dataList.get(position);



                // In this activity every call passes a null convertView, so each call inflates a
                // new row; the holder branch below serves recycled views.
                if (convertView == null) {

                    viewHolder = new ViewHolder();

                    convertView = inflater.inflate(R.layout.edit_image_inflater, parent, false);
                    viewHolder.btn1 = (ImageView) convertView.findViewById(R.id.content_iv_opt_btn);
                    viewHolder.et1 = (EditText) convertView.findViewById(R.id.et1);
                    viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.content_iv);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The EditText's tag marks that a TextWatcher is already attached, so a reused
                // EditText gets only one watcher.
                Object tag = viewHolder.et1.getTag();
                if (tag == null) {
                    viewHolder.et1.setTag(true);
                    viewHolder.et1.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every edit is written straight into the entry captured when the
                            // watcher was attached, so viewList always holds the current text and
                            // save reads it from there.
                            vo.setText(s.toString());
                        }

                    });
                    viewHolder.et1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                viewHolder.et1.setVisibility(View.GONE);
                if(dataList.size() > position){
                    // Links the entry to its row's view holder.
                    vo.setTag(viewHolder);
                    if (vo.isImageView()) {
                        viewHolder.et1.setVisibility(View.GONE);
                        viewHolder.imageView1.setVisibility(View.VISIBLE);
                        viewHolder.btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index is looked up when the option button is tapped, not
                                // when the row is built, so it stays right after earlier moves or
                                // deletes.
                                int index = dataList.indexOf(vo);

                                new AlertDialog.Builder(CommunityBoardEditActivity.this).setItems(isLev10 ? new String[]{"삭제", "\u25b3", "\u25bd"} : new String[]{"삭제"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        try {
                                            if (arg1 == DialogInterface.BUTTON_POSITIVE) {
                                                onButtonTag = vo.getTag();

                                            } else if (arg1 == 0) {
                                                //삭제
                                                int viewPosition = index;
                                                // The same index is removed from the layout and from
                                                // viewList, which holds only while both keep the
                                                // same order.
                                                dragLinearLayout.removeViewAt(viewPosition);
                                                viewList.remove(viewPosition);
                                                adapter.notifyDataSetChanged();
                                            } else if (arg1 == 1) {
                                                //up
                                                int viewPosition = index;
                                                if (viewPosition == 0) {
                                                    Toast.makeText(getApplicationContext(), "처리안됨", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Moving up swaps the entry with the one above in
                                                    // viewList and then swaps the two child views to
                                                    // match.
                                                    changeChild(viewPosition, viewPosition - 1);
                                                    changeChildView(viewPosition, viewPosition - 1);
                                                }
                                            } else if (arg1 == 2) {
                                                //down
                                                int viewPosition = index;
                                                // The last row cannot move down; the bound is taken
                                                // from the layout's child count, which equals
                                                // viewList's size while both stay in step.
                                                if (viewPosition == dragLinearLayout.getChildCount() - 1) {
                                                    Toast.makeText(getApplicationContext(), "처리안됨", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    changeChild(viewPosition, viewPosition + 1);
                                                    changeChildView(viewPosition, viewPosition + 1);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                            }
                        });
                        // Entries loaded from the server carry a URL string, while other image
                        // entries are loaded from their Uri instead.
                        if(vo.isImageUrl()){
                            String url = vo.getImgUrl();
                            // A src that does not start with "http" is taken as a server-relative
                            // path and has the fixed server base put in front; absolute URLs are
                            // used as they are.
                            if(!url.startsWith("http")){
                                url = "https://www.community.example:10443" + vo.getImgUrl();
                            }
                            Glide.with(getApplicationContext()).load(url).into(viewHolder.imageView1);
                        }else{
                            Glide.with(getApplicationContext()).load(vo.getUri()).into(viewHolder.imageView1);
                        }
                    } else {
                        viewHolder.imageView1.setVisibility(View.GONE);
                        viewHolder.et1.setVisibility(View.VISIBLE);
                        // Setting the text here also fires the watcher above, which writes the
                        // same text back into the entry.
                        viewHolder.et1.setText(vo.getText());
                        viewHolder.btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final int index = dataList.indexOf(vo);
                                // For text rows, index 0 deletes, 1 edits, and 2 and 3 move up and
                                // down when those entries are shown.
                                new AlertDialog.Builder(CommunityBoardEditActivity.this).setItems(isLev10 ? new String[]{"삭제", "변경", "\u25b3", "\u25bd"} : new String[]{"삭제", "변경"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        try {
                                            if (arg1 == 0) {
                                                //삭제
                                                int viewPosition = index;
                                                dragLinearLayout.removeViewAt(viewPosition);
                                                viewList.remove(viewPosition);
                                                adapter.notifyDataSetChanged();
                                            } else if (arg1 == 1) {
                                                // v is the row's option button, so its parent is the
                                                // row layout that holds this row's EditText.
                                                EditText et1 = (EditText) ((View) v.getParent()).findViewById(R.id.et1);
                                                et1.setVisibility(View.VISIBLE);
                                                et1.setCursorVisible(true);
                                                et1.requestFocus();
                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                imm.showSoftInput(et1, InputMethodManager.SHOW_IMPLICIT);
                                            } else if (arg1 == 2) {
                                                //up
                                                int viewPosition = index;
                                                if (viewPosition == 0) {
                                                    Toast.makeText(getApplicationContext(), "처리안됨", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    changeChild(viewPosition, viewPosition - 1);
                                                    changeChildView(viewPosition, viewPosition - 1);
                                                }
                                            } else if (arg1 == 3) {
                                                //down
                                                int viewPosition = index;
                                                if (viewPosition == dragLinearLayout.getChildCount() - 1) {
                                                    Toast.makeText(getApplicationContext(), "처리안됨", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    changeChild(viewPosition, viewPosition + 1);
                                                    changeChildView(viewPosition, viewPosition + 1);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                            }
                        });
                    }
                }
            }catch(Exception e){
            }
            // On any exception while binding, the row is still returned, possibly only partly set
            // up.
            return convertView;
        }

        public boolean isEnabled(int position) {
            return super.isEnabled(mPosition[position]);
        }

        @Override
        public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
        }

        /**
         * Moves the mapping at startPosition to endPosition and shifts the ones in between by one.
         * With [0, 1, 2, 3], start 0 and end 2 give [1, 2, 0, 3]; start 3 and end 1 give [0, 3, 1,
         * 2].
         */
        @Override
        public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
            int position = mPosition[startPosition];
            if (startPosition < endPosition) {
                for (int i = startPosition; i < endPosition; i++)
                    mPosition[i] = mPosition[i + 1];
            } else if (endPosition < startPosition) {
                for (int i = startPosition; i > endPosition; i--)
                    mPosition[i] = mPosition[i - 1];

            }
            mPosition[endPosition] = position;
        }
    }

    /**
     * Swaps two viewList entries only when both indices are below the list size and dragIndex is
     * not negative; otherwise the list is left as it is.
     */
    public void changeChild(int dragIndex, int dropIndex) {
        if (viewList.size() > dropIndex && viewList.size() > dragIndex && dragIndex >= 0) {
            FormWriteVO formWrite = viewList.get(dropIndex);
            viewList.set(dropIndex, viewList.get(dragIndex));
            viewList.set(dragIndex, formWrite);
        }
    }

    /**
     * Swaps two child views of the drag layout. The higher index is always removed first so that
     * the lower index still points at the right child.
     */
    public void changeChildView(int firstPosition, int secondPosition) {
        View firstView = dragLinearLayout.getChildAt(firstPosition);
        View secondView = dragLinearLayout.getChildAt(secondPosition);

        // For example, first 3 and second 2: removing 3 then 2 leaves the others in place, then
        // the first view goes in at 2 and the second at 3, so the two have swapped.
        if(firstPosition > secondPosition){
            dragLinearLayout.removeViewAt(firstPosition);
            dragLinearLayout.removeViewAt(secondPosition);
            dragLinearLayout.addView(firstView, secondPosition);
            dragLinearLayout.addView(secondView, firstPosition);
            return;
        }else{
            dragLinearLayout.removeViewAt(secondPosition);
            dragLinearLayout.removeViewAt(firstPosition);
            dragLinearLayout.addView(secondView, firstPosition);
            dragLinearLayout.addView(firstView, secondPosition);
        }
    }
    /**
     * Loads the post and turns its HTML body into viewList entries and row views; return code "0"
     * means success, "1" a connection failure, "2" any other error.
     */
    class DetailAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
        @Override
        protected void onCancelled() {
            if (mProgress.isShowing())
                mProgress.dismiss();
        }
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            // A connection failure shows the app's standard connect-error text, while other errors
            // show the exception message.
            if ("1".equals(result.getReturnCode())) {
                if (mProgress.isShowing())
                    mProgress.dismiss();

                new AlertDialog.Builder(CommunityBoardEditActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();
            } else if ("2".equals(result.getReturnCode())) {
                if (mProgress.isShowing())
                    mProgress.dismiss();

                new AlertDialog.Builder(CommunityBoardEditActivity.this).setTitle("오류가 발생하였습니다.").setMessage(result.getReturnMsg()).show();
            } else {
                try {
                    // The platform line separator joins paragraphs and replaces <br> tags, so
                    // stored text uses the device's line break.
                    String lineSeparator = System.getProperty("line.separator");
                    viewList.clear();
                    BoardInfoVO boardInfoVO = result.getReturnObj().getBody().getBoardInfo();
                    if(boardInfoVO != null){
                        String contents = boardInfoVO.getContents();
                        // The contents are wrapped in one div so that Jsoup parses a single root,
                        // and only the p elements are walked; text outside a p is not loaded.
                        Document doc = Jsoup.parse("<div>"+contents+"</div>");
                        Elements pTags = doc.select("p");
                        for(int i=0;i<pTags.size();i++){
                            Element p = pTags.get(i);
                            Elements elements = p.select("img");
                            // A paragraph holding an image becomes one image entry from its first
                            // img src; any text or other images in that paragraph are not kept.
                            if(elements != null && elements.size() > 0){//이미지 넣기
                                Element img = elements.get(0);
                                String src = img.attr("src");
                                FormWriteVO addForm = new FormWriteVO();
                                addForm.setImageUrl(true);
                                addForm.setImageView(true);
                                addForm.setImgUrl(src);
                                viewList.add(addForm);
                            }else{
                                String html = p.html();
                                // p.html() returns inner HTML, so only the exact "<br>" form
                                // becomes a line break. Other inline tags and entities such as
                                // &amp; stay as markup in the text.
                                String replacedHtml = html.replace("<br>",lineSeparator);
                                // Text paragraphs that follow one another merge into one text
                                // block. For example, p "a", p "b", an image paragraph, then p "c"
                                // give [text "a" + separator + "b", image, text "c"].
                                if(viewList.size() > 0){
                                    FormWriteVO writeVO = viewList.get(viewList.size() - 1);
                                    if(!writeVO.isImageView()){
                                        String text = writeVO.getText();
                                        text += (lineSeparator + replacedHtml);
                                        writeVO.setText(text);
                                    }else{
                                        FormWriteVO addForm = new FormWriteVO();
                                        addForm.setText(replacedHtml);
                                        viewList.add(addForm);
                                    }
                                }else{
                                    FormWriteVO addForm = new FormWriteVO();
                                    addForm.setText(replacedHtml);
                                    viewList.add(addForm);
                                }
                            }
                        }
                        // Resets the adapter's map to the new list size before a row view is built
                        // for each entry, in list order, so child i of the layout is bound to
                        // entry i.
                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < viewList.size(); i++) {
                            View view = adapter.getView(i, null, dragLinearLayout);
                            dragLinearLayout.addView(view);
                            setViewDraggable(view);

                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mProgress.isShowing())
                    mProgress.dismiss();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Cancelling the progress dialog, for example with the back key while loading, cancels
            // this task, which then dismisses the dialog through onCancelled.
            mProgress.setOnCancelListener(new ProgressDialog.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    if (task != null) {
                        if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                            task.cancel(true);
                            task = null;
                        }
                    }
                }
            });
            mProgress.show();
            // The custom layout is set after show() so that the dialog's own layout, made on first
            // show, does not replace it.
            mProgress.setContentView(R.layout.translucent_background);
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();
            try {
                AguBoard metaboard = new AguBoard();
                // params[0] is the board manage sequence and params[1] the post sequence, in the
                // order getData passes them.
                result.setReturnObj(metaboard.getBoardInfo(params[0], params[1]));
                result.setReturnCode("0");
            } catch (UrlConnectException e) {
                result.setReturnCode("1");
                result.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                result.setReturnCode("2");
                result.setReturnMsg(e.getLocalizedMessage());
            }
            return result;
        }
    }//DetailAsyncTask

    /**
     * Sends the edited post. It uses the same return codes as DetailAsyncTask and closes the
     * screen on success.
     */
    class DataAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
        @Override
        protected void onCancelled() {
            if (mProgress.isShowing())
                mProgress.dismiss();

        }

        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            if ("1".equals(result.getReturnCode())) {
                if (mProgress.isShowing())
                    mProgress.dismiss();

                new AlertDialog.Builder(CommunityBoardEditActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();
            } else if ("2".equals(result.getReturnCode())) {
                if (mProgress.isShowing())
                    mProgress.dismiss();

                new AlertDialog.Builder(CommunityBoardEditActivity.this).setTitle("오류가 발생하였습니다.").setMessage(result.getReturnMsg()).show();
            } else {
                try {
                    // On success the editor closes; an exception from finish() is shown as a long
                    // toast.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "등록에 실패하였습니다." + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();

                }
                if (mProgress.isShowing())
                    mProgress.dismiss();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            mProgress.setOnCancelListener(new ProgressDialog.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    if (task != null) {
                        if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                            task.cancel(true);
                            task = null;
                        }
                    }
                }
            });
            mProgress.show();
            mProgress.setContentView(R.layout.translucent_background);
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();
            try {
                AguBoard metaboard = new AguBoard();
                // viewList is read here on the background thread, as it stands when the request is
                // built, along with the title from params[2].
                result.setReturnObj(metaboard.getBoardUpdate(getApplicationContext(), params[0], params[1], params[2], viewList));
                result.setReturnCode("0");
            } catch (UrlConnectException e) {
                e.printStackTrace();
                result.setReturnCode("1");
                result.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                result.setReturnCode("2");
                result.setReturnMsg(e.getLocalizedMessage());
            }

            return result;
        }
    }//DataAsyncTask

}
