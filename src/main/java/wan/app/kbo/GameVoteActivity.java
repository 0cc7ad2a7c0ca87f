/*
 * Shows one game vote: the previous vote's three answer counts as proportional bars, the previous
 * game's winner with its hit count, and a paged card list of voter entries. Loading runs as a
 * chain through one shared task slot. initData scrolls to the top and calls getGameVote, whose
 * task fills the header and then calls getGameVoteList with an empty id to replace the list.
 * Scrolling calls onLoadMore, which passes the last entry's id to append the next page. Each
 * launcher cancels the unfinished task in that slot before starting another, and all three task
 * types share one progress dialog.
 */
package wan.app.kbo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.GameVoteMemberVO;
import wan.app.market.model.GameVoteResultVO;
import wan.app.market.model.GameVoteVO;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.ui.CardRecyclerViewAdapter;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.UrlConnectException;

public class GameVoteActivity extends AppCompatActivity {

    private LinearLayout ll_vote;
    private GameVoteVO gameVoteVO;
    TextView tv_question1;
    TextView tv_question2;
    TextView tv_question3;
    TextView tv_winner;
    private SwipeRefreshLayout mSwipeRefresh;
    ProgressDialog mProgress;
    /**
     * The one request tracked by this screen. Each launcher cancels it if it is unfinished before
     * starting a new one, and so do the progress dialog's cancel listeners and onDestroy.
     */
    private AsyncTask task;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView recyclerView;
    int lastVisibleItem;
    /**
     * Added to the first visible position in the paging test in onScrolled. The test passes
     * whenever the list holds no more than first + visible + 500 rows.
     */
    private int visibleThreshold = 500;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    CardRecyclerViewAdapter articleAdapter;
    /**
     * Backing list handed to the adapter. When paging, ArticlesApiTask appends to it directly, and
     * onLoadMore reads its last element as the paging key.
     */
    final List<GameVoteMemberVO> articleList = new ArrayList<>();

    public static final int REQUEST_CODE_LOGIN = 0;

    public static final int REQUEST_CODE_FORM = 2;

    public static final int REQUEST_CODE_ARTICLE = 3;

    public static final int REQUEST_CODE_WEBVIEW = 4;

    public static final int REQUEST_CODE_MNG_TAG = 5;

    public static final int REQUEST_CODE_MNG_FOLDER = 6;

    public static final int RESULT_CODE_LOGIN = 0;

    public static final int RESULT_CODE_WEBVIEW = 4;

    public static final int RESULT_CODE_BOOKMARK = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_vote);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The vote must come in the launching Intent. Without it there is no vote id to load, so
        // the screen closes at once.
        gameVoteVO = (GameVoteVO)getIntent().getSerializableExtra("gameVoteVO");
        if(gameVoteVO==null){
              finish();
             return;
        }
        mProgress = new ProgressDialog(this);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ll_vote = (LinearLayout)findViewById(R.id.ll_vote);
        tv_question1 = (TextView)findViewById(R.id.tv_question1);
        tv_question2 = (TextView)findViewById(R.id.tv_question2);
        tv_question3 = (TextView)findViewById(R.id.tv_question3);
        tv_winner = (TextView)findViewById(R.id.tv_winner);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        articleAdapter = new CardRecyclerViewAdapter(this, articleList);
        recyclerView.setAdapter(articleAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // isMoreLoading also works as a stop flag. onLoadMore sets it before each request,
                // and ArticlesApiTask leaves it set when a page is short, so scrolling stops
                // asking for more.
                if (!articleAdapter.isMoreLoading()) {
                    // Worked example: 200 rows, 10 on screen, first visible 0 gives 190 <= 500, so
                    // another page is requested.
                    if ( (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        onLoadMore();
                    }
                }
            }
        });
        articleAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)  {
                try{
                    GameVoteMemberVO itemVO = articleList.get(position);
                    if(true)return;

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Jumps to the top before reloading so the refreshed list starts at position zero.
                // Failures in scrolling are ignored so the reload still runs.
                try{recyclerView.scrollToPosition(0);recyclerView.getLayoutManager().scrollToPosition(0);LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();llm.scrollToPositionWithOffset(0,0); }catch (Exception ee){}
                try{
                initData();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // First load. Later reloads come from swipe refresh and from a successful delete.
        initData();
    }



    /**
     * Uses the voteMemberId of the last loaded entry as the cursor for the next page. The adapter
     * is marked loading first, so further scroll events don't start duplicate requests while this
     * one runs.
     */
    private void onLoadMore() {
        GameVoteMemberVO itemVO = articleList.get(articleList.size()-1);
        String voteMemberId = itemVO.getVoteMemberId();
        try{
            articleAdapter.setMoreLoading(true);
            itemVO = articleList.get(articleList.size()-1);
            voteMemberId = itemVO.getVoteMemberId();
            getGameVoteList(voteMemberId);
        }catch (Exception e){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                // Up and the back key both return RESULT_OK with an empty "result" extra before
                // closing.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result","");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try{
                    // Same result as Up. Returning here skips super.onKeyDown, so the default back
                    // handling doesn't run after finish.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result","");
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                    return false;
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no result
        // handler touches this screen's views after it is destroyed. The dialog is dismissed so it
        // is not left on a closed window.
        if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
            task.cancel(true);
        }
        task = null;
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
        super.onDestroy();
    }


    /**
     * Gets progress.
     *
     * @return the progress
     */
    public ProgressDialog getmProgress() {
        return mProgress;
    }



    /**
     * Reloads the whole screen from the vote header down. Scroll failures are logged but do not
     * stop the reload.
     */
    public void initData() {
        try{
            recyclerView.scrollToPosition(0);
            recyclerView.getLayoutManager().scrollToPosition(0);
            LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(0,0);
        }catch (Exception e){
            e.printStackTrace();
        }

        getGameVote(this.gameVoteVO.getVoteId());
    }

    /**
     * An empty lastVoteMemberId asks for the first page, which replaces the list. A non-empty id
     * asks for the page after that entry, which is appended.
     */
    public void getGameVoteList(String lastVoteMemberId){
        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
            if (mProgress.isShowing()) mProgress.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
        task = new ArticlesApiTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{gameVoteVO.getVoteId(), lastVoteMemberId});
    }

    /**
     * Deletes the review with this id. On success DelAsyncTask reloads the screen through
     * initData.
     */
    private void doDel(String reviewId){

        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
            if (mProgress.isShowing()) mProgress.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
        task = new DelAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{reviewId});
    }

    public void getGameVote(String voteId){

        // A null or empty id starts nothing and leaves any running task and dialog as they are.
        if(voteId == null || voteId.length()<1)return;

        try {
            if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                task.cancel(true);
                task = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        dismissPopup();
        task = new GameVoteInfoAsyncTask();
        ((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{voteId});
    }

    /**
     * Guarded by isFinishing and a catch, so task callbacks that arrive while the screen is
     * closing can call it.
     */
    public void dismissPopup(){
        try{if(!isFinishing() && getmProgress()!=null && getmProgress().isShowing()){getmProgress().dismiss();}}catch (Exception e){};
    }

    /**
     * doInBackground sets one of three codes: "0" for success, "1" for a connection failure with
     * its message, "2" for any other exception with its localized message.
     */
    class DelAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
        private String[] params;
        @Override
        protected void onCancelled() {
            if (mProgress.isShowing()) mProgress.dismiss();
        }
        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            // Code "1" shows the generic connection-error text, while code "2" shows the
            // exception's own message.
            if ("1".equals(result.getReturnCode())) { // 에러
                if (mProgress.isShowing()) mProgress.dismiss();
                new AlertDialog.Builder(GameVoteActivity.this)
                        .setTitle("오류가 발생하였습니다.")
                        .setMessage(getResources().getString(R.string.msg_error_connect))
                        .show();
            } else if ("2".equals(result.getReturnCode())) { // 에러
                if (mProgress.isShowing()) mProgress.dismiss();
                new AlertDialog.Builder(GameVoteActivity.this)
                        .setTitle("오류가 발생하였습니다.")
                        .setMessage(result.getReturnMsg())
                        .show();
            } else {
                try {
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mProgress.isShowing()) mProgress.dismiss();
                super.onPostExecute(result);
            }
        }
        @Override
        protected void onPreExecute() {

            // Cancelling the dialog cancels the task currently held in the shared slot.
            mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                        task.cancel(true);
                        task = null;
                    }
                }
            });
            mProgress.show();
            mProgress.setContentView(R.layout.translucent_background);// Custom Layout 연결.
            super.onPreExecute();
        }
        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> resultVo = new ResultVO<>();
            try {
                resultVo.setReturnObj(new AguBoard().delGameReview(params[0]));
                resultVo.setReturnCode("0");
            } catch (UrlConnectException e) {
                resultVo.setReturnCode("1");
                resultVo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                resultVo.setReturnCode("2");
                resultVo.setReturnMsg(e.getLocalizedMessage());
            }
            return resultVo;
        }
    }

    /**
     * Loads the vote header and checks errors at two levels. First it checks the wrapper's code
     * for request failures, then the inner response's "9999" code for a server-reported error.
     * Only past both checks does it fill the header and start the list load.
     */
    class GameVoteInfoAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
        private String[] params;
        @Override
        protected void onCancelled() {
            dismissPopup();
        }
        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> result) {
            // If result is null, or anything else fails in this check, the method returns with no
            // dialog and no list load.
            try {
                if ("1".equals(result.getReturnCode())) {
                    dismissPopup();
                    mSwipeRefresh.setRefreshing(false);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(GameVoteActivity.this);
                    dialog.setTitle("오류가 발생하였습니다.")
                            .setMessage(getResources().getString(R.string.msg_error_connect))
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            })
                            .show();

                    return;
                } else if ("2".equals(result.getReturnCode())) {
                    dismissPopup();
                    mSwipeRefresh.setRefreshing(false);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(GameVoteActivity.this);
                    dialog.setTitle("오류가 발생하였습니다.")
                            .setMessage(result.getReturnMsg())
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            })
                            .show();

                    return;
                }

            } catch (Exception e) {
                return;
            }

            // A "9999" inner code shows the server's own message and stops before the header or
            // list is touched.
            if ("9999".equals(result.getReturnObj().getReturnCode())) {
                dismissPopup();
                mSwipeRefresh.setRefreshing(false);
                AlertDialog.Builder dialog = new AlertDialog.Builder(GameVoteActivity.this);
                dialog.setTitle("오류가 발생하였습니다.")
                        .setMessage(result.getReturnObj().getReturnMsg())
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        })
                        .show();
                return;
            }

            try {
                // Replaces the vote passed in the Intent with the server's copy, so later list
                // requests use the vote id from this response.
                gameVoteVO = result.getReturnObj().getBody().getVote();

                //이전투표결과
                GameVoteMemberVO preResultVO = result.getReturnObj().getBody().getVote_prev();
                // No votes yet counts as 1: 0/0 would make the weights NaN and the bars zero wide.
                float sum = Math.max(preResultVO.getCnt(), 1);

                // Each bar's weight is 0.1 plus its share of all votes, so an answer with no votes
                // still gets a narrow bar. With counts 5, 3 and 2 out of 10, the weights are 0.6,
                // 0.4 and 0.3.
                tv_question1.setText(preResultVO.getQuestion1()+"("+ preResultVO.getQuestionCnt1()+")");
                tv_question2.setText(preResultVO.getQuestion2()+"("+ preResultVO.getQuestionCnt2()+")");
                tv_question3.setText(preResultVO.getQuestion3()+"("+ preResultVO.getQuestionCnt3()+")");
                ((LinearLayout.LayoutParams)tv_question1.getLayoutParams()).weight = 0.1f+(preResultVO.getQuestionCnt1()/sum);
                ((LinearLayout.LayoutParams)tv_question2.getLayoutParams()).weight = 0.1f+(preResultVO.getQuestionCnt2()/sum);
                ((LinearLayout.LayoutParams)tv_question3.getLayoutParams()).weight = 0.1f+(preResultVO.getQuestionCnt3()/sum);
                // Changing fields of the existing LayoutParams does not start a layout pass by
                // itself, so the parent is asked to lay out again with the new weights.
                tv_question1.getParent().requestLayout();

                //이전 게임결과
                GameVoteResultVO voteResultVO = result.getReturnObj().getBody().getVote_result();
                // A missing result leaves the winner text unchanged.
                if(voteResultVO != null){
                    String question = voteResultVO.getAnswer1();
                    // The answer "무승부" is shown as is. Any other answer gets " 승!" appended.
                    if(!"무승부".equalsIgnoreCase(question)){question=question+" 승!";}

                    tv_winner.setText(question + "!! 적중 :  " + voteResultVO.getHitCnt1() + "명");
                }
            } catch (Exception e) {
                // A failure while filling the header is only logged, and the list still loads
                // below it.
                e.printStackTrace();
            }


            // The list request runs only on this success path. Its empty id makes ArticlesApiTask
            // replace the whole list.
            dismissPopup();

            //List load
            getGameVoteList("");

            super.onPostExecute(result);
        }
        @Override
        protected void onPreExecute() {
            // A missing dialog or a closed window is swallowed here so the request still starts.
            try{
            if(getmProgress()!=null) {
                getmProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
                            task.cancel(true);
                            task = null;
                        }
                    }
                });
                getmProgress().show();
                getmProgress().setContentView(R.layout.translucent_background);// Custom Layout 연결.
            }
            }catch (Exception e){

            }
            super.onPreExecute();
        }
        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            this.params = params;
            ResultVO<ResultEntryVO> resultVo = new ResultVO<>();
            try {
                resultVo.setReturnObj(new AguBoard().getGameVote(params[0]));
                resultVo.setReturnCode("0");
            } catch (UrlConnectException e) {
                resultVo.setReturnCode("1");
                resultVo.setReturnMsg(e.getMessage());
            } catch (Exception e) {
                resultVo.setReturnCode("2");
                resultVo.setReturnMsg(e.getLocalizedMessage());
            }
            return resultVo;
        }
    }

    /**
     * Fetches one page of voter entries. Its codes are "000" for success and "999" for any
     * exception. voteMemberId is set in doInBackground and read again in onPostExecute to choose
     * between appending and replacing.
     */
    private class ArticlesApiTask extends AsyncTask<String, Void, ResultVO<ResultEntryVO>> {
        String voteMemberId;
        @Override
        protected void onPreExecute() {
            try {
                // The dialog is shown only when the swipe spinner isn't already visible, so a
                // pull-to-refresh shows one indicator.
                if (!mSwipeRefresh.isRefreshing() && mProgress != null && !mProgress.isShowing() && !isFinishing()) {
                     mProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mProgress.isShowing()) mProgress.dismiss(); // progress cancel
                        }
                    });
                    mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    mProgress.show();
                    mProgress.setContentView(R.layout.translucent_background);// Custom Layout 연결.
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        @Override
        protected ResultVO<ResultEntryVO> doInBackground(String... params) {
            String voteId = params[0];
            // A blank second parameter becomes an empty string, which means the first page.
            if(params!=null && params[1]!=null && params[1].trim().length()>=1){
                voteMemberId = params[1];
            }else{
                voteMemberId ="";
            }
            ResultVO<ResultEntryVO> resultVO = new ResultVO<>();
            try {
                resultVO.setReturnCode("000");
                // The vote id is read from gameVoteVO when the request runs, so it follows the
                // copy stored by the header load.
                resultVO.setReturnObj(new AguBoard().getGameVoteList(gameVoteVO.getVoteId(), voteMemberId));
            } catch (Exception e) {
                resultVO.setReturnCode("999");
                resultVO.setReturnMsg(e.getLocalizedMessage());
            }
            return resultVO;
        }
        @Override
        protected void onPostExecute(ResultVO<ResultEntryVO> resultVO) {
            try {
                // While refreshing no dialog was shown by this task, so only the swipe spinner is
                // cleared.
                if (mProgress != null && mProgress.isShowing() && !isFinishing() && !mSwipeRefresh.isRefreshing()) {
                    mProgress.dismiss(); // progress cancel
                }
            }catch (Exception e){
            }
            try {
                if(mSwipeRefresh.isRefreshing()){mSwipeRefresh.setRefreshing(false);}
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Any code other than "000" shows the message and adds nothing to the list.
                if (!"000".equals(resultVO.getReturnCode())) {
                    new AlertDialog.Builder(GameVoteActivity.this).setTitle("error")
                            .setMessage(resultVO.getReturnMsg())
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false).create()
                            .show();
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
                return;
            }

            try {
                ResultEntryVO responseVO = resultVO.getReturnObj();
                // A null response leaves the list as it was and only shows a toast.
                if (responseVO == null) {
                    // 데이터없음
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
                }else{
                    List<GameVoteMemberVO> newArticleList = responseVO.getBody().getVote_member_list();
                    int currentPosition = newArticleList.size();
                    // Appending notifies one insertion per row at the end of the list. A first
                    // page instead gives the whole list to the adapter.
                    if(voteMemberId !=null && voteMemberId.trim().length()>=1){
                        int addSize = newArticleList.size();
                        for(int idx=0;idx<addSize;idx++) {
                            GameVoteMemberVO newArticleVO = newArticleList.get(idx);
                            articleList.add(newArticleVO);
                            articleAdapter.notifyItemInserted(articleList.size() - 1);
                        }
                    }else{
                        articleAdapter.replaceItems(newArticleList);;
                    }
                    // A page of 200 or more rows keeps paging open. A shorter page leaves the
                    // adapter marked loading, which stops the scroll listener from calling
                    // onLoadMore. For example, if 150 rows arrive, no further page is requested.
                    if(newArticleList.size()<200)
                        articleAdapter.setMoreLoading(true);
                    else
                        articleAdapter.setMoreLoading(false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
