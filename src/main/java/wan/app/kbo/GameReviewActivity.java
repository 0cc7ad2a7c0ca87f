/*
 * Shows the reviews for one game in a card list, loads them in pages in the background, and lets
 * the user delete reviews marked as their own. onCreate reads the board number and score from the
 * launching Intent, builds the title, wires the scroll, click and swipe-refresh listeners, and
 * calls initData for the first page. initData and onLoadMore both go through getGameReviewList,
 * which starts ArticlesApiTask; an empty review id replaces the list and a non-empty one appends
 * after that review. doDel starts DelAsyncTask, and a delete that returns code "0" reloads from
 * the top through initData. Both tasks share the task field and the mProgress dialog, so starting
 * either one first cancels any unfinished one.
 */
package wan.app.kbo;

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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.model.ReviewVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.ui.CardRecyclerViewAdapter;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.UrlConnectException;

/**
 * 경기 리뷰 목록 화면
 */
public class GameReviewActivity extends AppCompatActivity {

	// login 페이지
	public static final int REQUEST_CODE_LOGIN = 0;
	public static final int RESULT_CODE_LOGIN = 0;

	public static final int REQUEST_CODE_FORM = 2;
	public static final int REQUEST_CODE_ARTICLE = 3;

	// 웹뷰 페이지
	public static final int REQUEST_CODE_WEBVIEW = 4;
	public static final int RESULT_CODE_WEBVIEW = 4;

	public static final int RESULT_CODE_BOOKMARK = 3;
	public static final int REQUEST_CODE_MNG_TAG = 5;
	public static final int REQUEST_CODE_MNG_FOLDER = 6;

	private RecyclerView recyclerView;

	private SwipeRefreshLayout mSwipeRefresh;

	/**
	 * Holds whichever background task was started last, whether a list load or a delete;
	 * getGameReviewList, doDel, onDestroy and the delete dialog's cancel listener cancel it if its
	 * status is not FINISHED.
	 */
	private AsyncTask task ;

	ProgressDialog mProgress ;

	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Scroll metrics, overwritten on every onScrolled call and read only by the load-more check
	 * there.
	 */
	int visibleItemCount = 0;
	int totalItemCount = 0;
	int firstVisibleItem = 0;
	int lastVisibleItem = 0;

	private String boardSeq;

	private ScoreBean scoreBean;

	/**
	 * 추가 조회를 시작하는 스크롤 여유 아이템 개수
	 */
	private int visibleThreshold = 500;

	CardRecyclerViewAdapter articleAdapter ;

	/**
	 * Backing list shared with the adapter: onLoadMore reads its last element, the click listener
	 * indexes it by adapter position, and ArticlesApiTask appends to it directly before notifying
	 * the adapter.
	 */
	final List<ReviewVO> articleList = new ArrayList<ReviewVO>() ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_review);
		mLinearLayoutManager = new LinearLayoutManager(GameReviewActivity.this);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// 게시판 번호가 없으면 종료한다.
		boardSeq = getIntent().getStringExtra("boardSeq");
		if (boardSeq == null){
			finish();
			return;
		}

		scoreBean = (ScoreBean)getIntent().getSerializableExtra("scoreBean");

		mProgress = new ProgressDialog(this);

		getSupportActionBar().setDisplayShowTitleEnabled(true);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); //왼쪽에 버튼 이미지 설정

		// The first eight characters of sDate are read as four, two and two digits joined with
		// dots, so sDate must be at least eight long; the title reads "[date]away aScore : hScore
		// home".
		getSupportActionBar().setTitle(String.format("[%s]%s %s : %s %s",
				scoreBean.getsDate().substring(0, 4)+"."+scoreBean.getsDate().substring(4, 6)+"."+scoreBean.getsDate().substring(6, 8),
				scoreBean.getAwayTeamName(),
				scoreBean.getaScore(),
				scoreBean.gethScore(),
				scoreBean.getHomeTeamName()));

		recyclerView = (RecyclerView) findViewById(R.id.rv);
		recyclerView.setNestedScrollingEnabled(true);
		recyclerView.setLayoutManager(mLinearLayoutManager);

		// The adapter is built on articleList itself, so items appended to that list become
		// visible once the adapter is notified.
		articleAdapter = new CardRecyclerViewAdapter<ReviewVO>(GameReviewActivity.this, articleList);
		recyclerView.setAdapter(articleAdapter);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
				visibleItemCount = recyclerView.getChildCount(); //현재 스크린이 보여주는 아이템 개수
				totalItemCount = linearLayoutManager.getItemCount();
				firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
				// Loads more only when the adapter's loading flag is off and the not-yet-visible
				// count is at most firstVisibleItem plus visibleThreshold. With 300 items, 10 on
				// screen and position 0 at the top, 290 <= 500, so any scroll asks for the next
				// page. The flag set by onLoadMore and ArticlesApiTask keeps this from firing
				// again while a request runs or after a short page.
				if (!articleAdapter.isMoreLoading() && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)){

						onLoadMore();

				}
			}
		});

		articleAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, long l) {
				try {

					// The click position indexes articleList directly; only reviews whose isMine
					// is true get the menu, others are ignored.
					ReviewVO vo = articleList.get(i);

					if ( !vo.isMine() )
						return ;

					// One menu item, so whichButton 0 is the only choice and it leads to the
					// confirmation dialog.
					final String items[] = {	"삭제"};

					new AlertDialog.Builder(GameReviewActivity.this).setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								if (whichButton == 0) {

									new AlertDialog.Builder(GameReviewActivity.this)
											.setTitle("삭제하시겠습니까?")
											.setPositiveButton("확인", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {

													// Runs only after the user confirms; vo was captured
													// from the clicked position.
													doDel(vo.getReviewId());

												}
											}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											try {
												dialog.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).show();

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});


		mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {

					// Returns to the top before reloading, so the replaced list is shown from its
					// first item.
					recyclerView.scrollToPosition(0);
					recyclerView.getLayoutManager().scrollToPosition(0);
					((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);

				}catch (Exception e){

				}

				try {
					initData();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

		initData() ;

	}

	/**
	 * 마지막 리뷰 이후의 목록을 추가로 조회한다.
	 */
	private void onLoadMore(){

		articleList.get(articleList.size() - 1).getReviewId();
		try {
			// Sets the adapter's loading flag before the request so the scroll listener stops
			// calling here; the next page starts after the last loaded review id, and
			// ArticlesApiTask clears the flag only when a full page arrives.
			articleAdapter.setMoreLoading(true);
			getGameReviewList(articleList.get(articleList.size() - 1).getReviewId());
		}catch (Exception e){

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				// Up navigation returns RESULT_OK with an empty "result" extra, the same as the
				// back key below.
				Intent intent = new Intent();
				intent.putExtra("result", "");
				setResult(RESULT_OK, intent);
				finish();
				return true;
			}

			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK : {
				try {
					Intent intent = new Intent();
					intent.putExtra("result", "");
					setResult(RESULT_OK, intent);
					finish();
					// Returns false after finishing instead of passing the back key to super.
					return false;
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			break;

			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancels an unfinished task and dismisses the dialog before the activity is destroyed.
		if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
			task.cancel(true);
		}
		task = null;
		if (mProgress != null && mProgress.isShowing())
			mProgress.dismiss();
		super.onDestroy();
	}

	public ProgressDialog getmProgress() {
		return mProgress;
	}

	/**
	 * Scrolls to the top, then requests with an empty review id, which ArticlesApiTask treats as
	 * the first page and uses to replace the whole list. Called from onCreate, swipe refresh and a
	 * finished delete.
	 */
	public void initData(){

		try {
			recyclerView.scrollToPosition(0);
			recyclerView.getLayoutManager().scrollToPosition(0);
			((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);

		}catch (Exception e){
			e.printStackTrace();
		}

		getGameReviewList("");

	}

	/**
	 * Cancels any unfinished task and hides the dialog, then hands a new ArticlesApiTask with the
	 * board number and review id to the application object's executeAsyncTask.
	 */
	public void getGameReviewList(final String reviewId){

		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}

			if (mProgress.isShowing())
				mProgress.dismiss();

		}catch (Exception e){
			e.printStackTrace();
		}

		task = new ArticlesApiTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{boardSeq, reviewId});
	}

	/*
	* 리뷰를 삭제한다
	*/
	private void doDel(final String reviewId) {

		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}

			if (mProgress.isShowing())
				mProgress.dismiss();

		}catch (Exception e){
			e.printStackTrace();
		}

		// Same cancel-then-start pattern as getGameReviewList, with the review id as the only
		// parameter.
		task = new DelAsyncTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[] {reviewId});

	}

	private class ArticlesApiTask extends AsyncTask<String, Void, ResultVO<ResultEntryVO>> {

		/**
		 * Kept on the task so onPostExecute can tell an appended page from a full reload.
		 */
		String reviewId ;

		@Override
		protected void onPreExecute() {

			try {

				// The progress dialog is skipped while the swipe spinner is already showing and
				// while the activity is finishing.
				if (!mSwipeRefresh.isRefreshing() && mProgress != null &&  !mProgress.isShowing() && !isFinishing() ) {
					mProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							if ( mProgress.isShowing() )
								mProgress.dismiss();
						}
					});
					mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
					mProgress.show();
					mProgress.setContentView(R.layout.translucent_background);
				}

			}

			catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params) {

			String boardSeq = params[0];
			// A null or blank second parameter becomes "", meaning first page.
			reviewId = (params != null && params[1] != null && params[1].trim().length() >= 1) ? params[1] : "";

			ResultVO<ResultEntryVO> vo = new ResultVO<ResultEntryVO>();

			try {

				// The success code is set before the call; if the call throws, it is overwritten
				// with "999" and the exception's message.
				vo.setReturnCode("000") ;
				vo.setReturnObj( new AguBoard().getGameReviewList(GameReviewActivity.this.boardSeq, reviewId) ) ;


			} catch (Exception e) {
				vo.setReturnCode("999") ;
				vo.setReturnMsg( e.getLocalizedMessage() ) ;
			}

			return vo;

		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {

			try {
				// Dismisses the dialog only if it is showing and no swipe refresh is in progress;
				// the swipe spinner is stopped in the next step.
				if ( mProgress != null && mProgress.isShowing() && !isFinishing() && !mSwipeRefresh.isRefreshing() )
					mProgress.dismiss();
			}catch (Exception ignored){
			}

			try {
				if ( mSwipeRefresh.isRefreshing() )
					mSwipeRefresh.setRefreshing(false);
			}catch (Exception e){
				e.printStackTrace();
			}
			try {

				// Any code other than "000" shows a non-cancelable error dialog and leaves the
				// list untouched.
				if ( !"000".equals(result.getReturnCode()) ){

					new AlertDialog.Builder(GameReviewActivity.this)
							.setTitle("error")
							.setMessage(result.getReturnMsg())
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int i) {
									dialog.dismiss();
								}
							})
							.setCancelable(false)
							.create().show();

					return ;
				}

			}catch(Exception e){
				e.printStackTrace();
				return ;
			}

			try {

				ResultEntryVO vo = result.getReturnObj() ;

				// A null result object shows only a toast; the list and loading flag stay as they
				// were.
				if ( vo == null) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
				}
				else {

					List<ReviewVO> stat_list = vo.getBody().getReview_list();

					int oldListLatSize = stat_list.size();
					// 마지막 리뷰 번호가 있으면 기존 목록 뒤에 덧붙이고, 없으면 목록을 교체한다.
					if (reviewId != null && reviewId.trim().length() >= 1) {

						// Appends each review to the end of articleList and notifies that one
						// inserted position.
						final int listSize = stat_list.size();

						for (int i = 0; i < listSize; i++) {
							ReviewVO tmpVo = stat_list.get(i);
							articleList.add(tmpVo);
							articleAdapter.notifyItemInserted(articleList.size() - 1);
						}

					} else {
						articleAdapter.replaceItems(stat_list);
					}

					// 300 is the full page size: a shorter page leaves the loading flag on, so
					// scrolling stops asking for more, while 300 or more turns it off. For
					// example, 120 returned reviews mean no further requests until the next
					// reload.
					if (stat_list.size() < 300) {
						articleAdapter.setMoreLoading(true);
					} else {
						articleAdapter.setMoreLoading(false);
					}

				}

			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}

	/*
	* 리뷰 삭제를 처리하는 내부 Class
	*/
	class DelAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		private String[] params;

		@Override
		protected void onCancelled() {

			// If the delete is cancelled, the dialog it opened is closed here.
			if (mProgress.isShowing())
				mProgress.dismiss();

		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {

			// Codes come from doInBackground: "1" is a connection failure and shows a fixed
			// resource message, "2" is any other exception and shows its message, and anything
			// else counts as success.
			if ("1".equals(result.getReturnCode())) {

				if (mProgress.isShowing())
					mProgress.dismiss();

				new AlertDialog.Builder(GameReviewActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();

			} else if ("2".equals(result.getReturnCode())) {

				if (mProgress.isShowing())
					mProgress.dismiss();

				new AlertDialog.Builder(GameReviewActivity.this).setTitle("오류가 발생하였습니다.").setMessage(result.getReturnMsg()).show();

			} else {

				if (mProgress.isShowing())
					mProgress.dismiss();

				try {
					// After a successful delete the list is reloaded from the first page, which
					// also scrolls back to the top.
					GameReviewActivity.this.initData();
				}catch (Exception e){
					e.printStackTrace();
				}

				super.onPostExecute(result);

			}
		}

		@Override
		protected void onPreExecute() {

			// Replaces the dialog's cancel listener, so cancelling the dialog during a delete
			// cancels the running task.
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
						task.cancel(true);
						task = null ;
					}
				}
			});

			mProgress.show();
			mProgress.setContentView(R.layout.translucent_background);

			super.onPreExecute();
		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params) {

			this.params = params ;

			ResultVO<ResultEntryVO> vo = new ResultVO<ResultEntryVO>();

			try {
				// The code "0" is set only after delGameReview returns; a UrlConnectException maps
				// to "1" and any other exception to "2".
				vo.setReturnObj(new AguBoard().delGameReview(params[0]));
				vo.setReturnCode("0");
			} catch (UrlConnectException e) {
				vo.setReturnCode("1");
				vo.setReturnMsg(e.getMessage());
			} catch (Exception e) {
				vo.setReturnCode("2");
				vo.setReturnMsg(e.getLocalizedMessage());
			}

			return vo;

		}

	}

}
