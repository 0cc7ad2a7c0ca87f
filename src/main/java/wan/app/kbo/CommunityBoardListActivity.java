/*
 * Shows one page of posts for the board passed in as metaVO and lets the user page through them,
 * open a post or start a new one. Each resume, refresh and pager tap goes through getSchduleList,
 * which cancels any load in flight before it starts a DataAsyncTask for the requested page. That
 * task fetches in the background and turns failures into return codes. On the UI thread it then
 * refills schduleList, the list the adapter renders, rewires the previous and next buttons from
 * the paging data, and scrolls back to the top. All loads share one progress dialog, and
 * cancelling it cancels the current task.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import wan.app.market.model.BoardVO;
import wan.app.market.model.CommunityMainBean;
import wan.app.market.model.PagingVO;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UrlConnectException;

public class CommunityBoardListActivity extends BaseSherlockActionBar {
    private ListView list;
    private DataListAdapter dataListAdapter;
    /**
     * Rows of the current page. The adapter holds this same list, so it is cleared and refilled in
     * place and never replaced.
     */
    private List<BoardVO> schduleList = new ArrayList<BoardVO>();
    /**
     * The load in flight, or null. Only one is kept, and both getSchduleList and the progress
     * dialog's cancel listener cancel it.
     */
    private AsyncTask task;
    private int optionItemSelected = 0;
    CommunityMainBean metaVO;
    ProgressDialog mProgress;
    Menu menu;

    private TextView prev_page_tv;
    private TextView current_page_tv;
    private TextView next_page_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.Theme_AppCompat);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_board_list);

        prev_page_tv = (TextView) findViewById(R.id.prev_page_tv);
        current_page_tv = (TextView) findViewById(R.id.current_page_tv);
        next_page_tv = (TextView) findViewById(R.id.next_page_tv);

        Serializable serializable = getIntent().getSerializableExtra("metaVO");
        // finish() does not end onCreate. The null check below returns, because casting a null
        // extra yields null.
        if (serializable == null) {
            finish();
        }

        this.metaVO = (CommunityMainBean) serializable;
        if (this.metaVO == null) {
            finish();
            return;
        }

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(metaVO.getBoardName() + "");

        mProgress = new ProgressDialog(this);

        dataListAdapter = new DataListAdapter(CommunityBoardListActivity.this, R.layout.cm_board_list_inflater, schduleList);

        list = (ListView) findViewById(android.R.id.list);

        // Sets the app-wide theme: WHITE only when settings exist and choose WHITE, BLACK
        // otherwise.
        if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE)
            Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
        else
            Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
        // A 1-pixel divider in the theme's divider color, read after the shared theme is set.
        ColorDrawable sage = new ColorDrawable(Constants.ThemeColor.getListDivierColor());
        list.setDivider(sage);
        list.setDividerHeight(1);

        list.setAdapter(dataListAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Reads schduleList at the clicked position. The detail screen receives the
                    // board meta, the post id and the post title.
                    String boardSeq = schduleList.get(position).getBoardSeq();
                    Intent intent = new Intent(CommunityBoardListActivity.this, CommunityBoardDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("metaVO", metaVO);
                    intent.putExtra("boardSeq", boardSeq);
                    intent.putExtra("boardTitle", schduleList.get(position).getTitle());

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads page 1 on every resume, so returning from a post or the write screen shows the
        // first page again with fresh data.
        getSchduleList(1);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.community_list, menu);
        this.menu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                finish();

                return true;
            }
            case R.id.menu_refresh: {
                // Refresh always goes back to page 1, not to the page currently shown.
                getSchduleList(1);
                return true;
            }
            case R.id.menu_write: {
                // The write screen gets the same board meta. When it closes, the resume reload
                // picks up the new post.
                Intent intent = new Intent(getApplication(), CommunityBoardFormActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("metaVO", metaVO);

                startActivity(intent);
                return true;
            }

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen here and the key is still passed on.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for every load. currentPage is 1-based: the first page is 1.
     */
    public void getSchduleList(int currentPage) {
        try {
            // Keeps one load at a time. An unfinished task is cancelled, which runs its
            // onCancelled instead of onPostExecute, and the dialog is closed so the new task can
            // show it again.
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
            if (mProgress.isShowing())
                mProgress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passes the board id and the page number as text.
        task = new DataAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, metaVO.getBoardManageSeq(), currentPage + "");
    }

    /**
     * Renders BoardVO rows from the shared list. Each bind first resets styling and visibility,
     * because rows are recycled.
     */
    class DataListAdapter extends ArrayAdapter<BoardVO> {
        private List<BoardVO> mDataList;
        LayoutInflater inflater;
        String today = "";

        public List<BoardVO> getmDataList() {
            return mDataList;
        }

        public DataListAdapter(Context context, int item, List<BoardVO> objects) {
            super(context, item, objects);
            mDataList = objects;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Today's date as year-month-day, computed once when the adapter is built. It does not
            // advance past midnight while the screen stays open.
            today = String.format("%1$tY-%1$tm-%1$td", Calendar.getInstance());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;

                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.cm_board_list_inflater, parent, false);
                    holder.titleTv = (TextView) convertView.findViewById(R.id.board_title);
                    holder.dateTv = (TextView) convertView.findViewById(R.id.board_date);
                    holder.commentTv = (TextView) convertView.findViewById(R.id.commnet_tv);
                    holder.readCntTv = (TextView) convertView.findViewById(R.id.read_cnt_tv);
                    holder.nickNameTv = (TextView) convertView.findViewById(R.id.nick_name_tv);
                    holder.boardIv = (ImageView) convertView.findViewById(R.id.board_iv);
                    holder.image_ll = (LinearLayout) convertView.findViewById(R.id.image_ll);
                    holder.comment_rl = (RelativeLayout) convertView.findViewById(R.id.comment_rl);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Hidden on every bind because rows are recycled. It is shown again below only
                // when the post has comments.
                holder.comment_rl.setVisibility(View.GONE);

                // Forces the shared theme to BLACK before the colors are read, so rows always get
                // the black box and font regardless of the setting applied in onCreate, and the
                // global value stays BLACK afterwards.
                Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                convertView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
                holder.titleTv.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.dateTv.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.commentTv.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.readCntTv.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.nickNameTv.setTextColor(Constants.ThemeColor.getListItemFont());

                // Out-of-range positions and null entries return the row with only the styling
                // applied.
                if (mDataList.size() <= position)
                    return convertView;

                BoardVO boardVO = mDataList.get(position);
                if (boardVO == null)
                    return convertView;
                // A non-blank file name shows the image area and loads the picture with Glide from
                // a fixed server address followed by the file name. Otherwise the area is hidden
                // so a recycled row doesn't show an old picture.
                if (boardVO.getFileName() != null && boardVO.getFileName().trim().length() > 0) {
                    holder.image_ll.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load("https://www.board-host.example:10443" + boardVO.getFileName()).into(holder.boardIv);
                } else
                    holder.image_ll.setVisibility(View.GONE);
                holder.titleTv.setText(boardVO.getTitle() + "");
                // Needs at least 17 characters. Characters 0–9 are the date, and 10–15 are the
                // separator plus hour:minute. For a value shaped YYYY-MM-DD hh:mm:ss, the row
                // shows " hh:mm" when the date is today and "YYYY-MM-DD" otherwise. Shorter values
                // are shown as they are.
                if (boardVO.getCreateDate() != null && boardVO.getCreateDate().length() > 16) {
                    String date = boardVO.getCreateDate().substring(0, 10);
                    String time = boardVO.getCreateDate().substring(10, 16);

                    if (today.equals(date))
                        holder.dateTv.setText(time + "");
                    else
                        holder.dateTv.setText(date + "");
                } else
                    holder.dateTv.setText(boardVO.getCreateDate() + "");

                // Zero or negative counts leave the comment badge hidden from the reset above.
                if (boardVO.getCommentCnt() > 0) {
                    holder.comment_rl.setVisibility(View.VISIBLE);
                    holder.commentTv.setText(boardVO.getCommentCnt() + "");
                }
                holder.readCntTv.setText(boardVO.getReadCount() + "");
                holder.nickNameTv.setText(boardVO.getCreateName() + "");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class ViewHolder {
            TextView titleTv;
            TextView dateTv;
            TextView commentTv;
            TextView readCntTv;
            TextView nickNameTv;
            ImageView boardIv;
            LinearLayout image_ll;
            RelativeLayout comment_rl;
        }
    }

    /**
     * Runs one page load. The background step never throws: it packs the outcome into a ResultVO
     * code, and onPostExecute switches on that code.
     */
    class DataAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
        @Override
        protected void onCancelled() {
            // Cancellation skips onPostExecute, so the dialog is closed here instead.
            if (mProgress.isShowing())
                mProgress.dismiss();
        }

        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            // Code 1 is a connection failure and shows the generic connect error. Code 2 is any
            // other failure and shows its message. In both cases the list keeps its previous rows
            // and the pager is left as it was.
            if ("1".equals(result.getReturnCode())) {
                if (mProgress.isShowing())
                    mProgress.dismiss();
                new AlertDialog.Builder(CommunityBoardListActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();
            } else if ("2".equals(result.getReturnCode())) {
                if (mProgress.isShowing())
                    mProgress.dismiss();
                new AlertDialog.Builder(CommunityBoardListActivity.this).setTitle("오류가 발생하였습니다.").setMessage(result.getReturnMsg()).show();
            } else {
                try {
                    // Old rows are cleared before the null check, so an empty response leaves the
                    // list empty and shows an error toast.
                    schduleList.clear();
                    ResultEntryVO resultEntryVO = result.getReturnObj();

                    if (resultEntryVO == null) {
                        dataListAdapter.notifyDataSetChanged();
                        if (mProgress.isShowing())
                            mProgress.dismiss();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Copies the page's posts into the shared list in server order.
                    List<BoardVO> boardList = resultEntryVO.getBody().getList();
                    for (int i = 0; i < boardList.size(); i++) {
                        schduleList.add(boardList.get(i));
                    }

                    final PagingVO pagingVO = resultEntryVO.getBody().getPagingVO();
                    // Ceiling of total over page size: 45 posts at 20 per page give 2 full pages
                    // plus 5 left over, so 3 pages. A page size of zero throws and is caught
                    // below, after the rows were already added.
                    int pageCount = pagingVO.getTotalCnt() / pagingVO.getDisplayNum() + (pagingVO.getTotalCnt() % pagingVO.getDisplayNum() > 0 ? 1 : 0);

                    // Pager wiring: one page or fewer disables both arrows, the first page enables
                    // only next, the last page enables only previous, and a middle page enables
                    // both. Each listener captures this response's paging data, so a tap requests
                    // the page next to the one just loaded.
                    if (pageCount <= 1) {
                        prev_page_tv.setOnClickListener(null);
                        next_page_tv.setOnClickListener(null);
                    } else if (pagingVO.getCurrentPage() <= 1) {
                        prev_page_tv.setOnClickListener(null);
                        next_page_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSchduleList(pagingVO.getCurrentPage() + 1);
                            }
                        });
                    } else if (pagingVO.getCurrentPage() == pageCount) {
                        prev_page_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSchduleList(pagingVO.getCurrentPage() - 1);
                            }
                        });
                        next_page_tv.setOnClickListener(null);
                    } else {
                        prev_page_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSchduleList(pagingVO.getCurrentPage() - 1);
                            }
                        });
                        next_page_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSchduleList(pagingVO.getCurrentPage() + 1);
                            }
                        });
                    }

                    // Shows the item range of the current page. For example, page 2 at 20 per page
                    // gives "20 ~ 40".
                    current_page_tv.setText(((pagingVO.getCurrentPage() - 1) * pagingVO.getDisplayNum()) + " ~ " + (pagingVO.getCurrentPage() * pagingVO.getDisplayNum()));
                    dataListAdapter.notifyDataSetChanged();

                    // Jumps to the top. The posted call repeats this after the list has laid out
                    // the new rows.
                    list.setSelection(0);
                    list.setSelectionAfterHeaderView();
                    list.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                list.setSelectionAfterHeaderView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    dataListAdapter.notifyDataSetChanged();
                }

                // Closes the dialog whether the refill succeeded or threw.
                if (mProgress.isShowing())
                    mProgress.dismiss();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // 진행다이얼로그를 준비하고 보여준다. 설정전에 보여주는거임.
            mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog, for example with back, stops the load in flight and
                    // clears the reference, so the next load starts fresh.
                    if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                        task.cancel(true);
                        task = null;
                    }
                }
            });

            mProgress.show();
            mProgress.setContentView(R.layout.translucent_background);
            super.onPreExecute();
        }

        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... objects) {
            // Code 0 means success with the fetched entry. Code 1 marks a UrlConnectException and
            // code 2 any other exception, each carrying the exception's message.
            ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();

            try {
                // The task's arguments are passed to getBoardList as they are.
                result.setReturnObj(new AguBoard().getBoardList(objects));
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
    }
}
