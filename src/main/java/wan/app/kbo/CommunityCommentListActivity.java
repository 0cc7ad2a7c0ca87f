/*
 * Shows the comments for one board entry and lets the user post a comment, delete their own, or
 * recommend or report someone else's. The entry's key comes from the intent extra "boardSeq".
 * Every network call runs in an AsyncTask stored in the single `task` field. Starting a new one
 * cancels any unfinished one and dismisses the shared progress dialog. Each task turns its outcome
 * into a ResultVO with code "0" for success, "1" for a connection failure or "2" for any other
 * exception. A successful post, delete, recommend or report reloads the whole list through
 * getSchduleList, and DataAsyncTask refills `schduleList`, which the adapter reads directly.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import wan.app.market.model.CommentVO;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UrlConnectException;

public class CommunityCommentListActivity extends BaseSherlockActionBar  {

	private ListView list;
	private TextView comment_reg;
	private EditText write_content;
	private DataListAdapter dataListAdapter;
	/**
	 * Backing list shared by reference with the adapter. DataAsyncTask clears and refills this
	 * same instance, so notifyDataSetChanged is all the adapter needs to pick up new rows.
	 */
	private List<CommentVO> schduleList = new ArrayList<CommentVO>();
	/**
	 * One dialog shared by every task. Each onPreExecute shows it and each onCancelled or
	 * onPostExecute dismisses it, so overlapping tasks all act on the same instance.
	 */
	ProgressDialog mProgress;
	Menu menu;
	/**
	 * Board entry key from the launching intent. It is the first parameter for both the list load
	 * and the comment write.
	 */
	String boardSeq;
	/**
	 * Time in milliseconds of the last successful comment write, set by ReqAsyncTask. Zero means
	 * nothing has been posted yet, so the 30-second wait is skipped.
	 */
	long lastReqTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so it is in effect when the window and the
		// content views are created.
		setTheme(R.style.Theme_AppCompat);
		super.onCreate(savedInstanceState);

		boardSeq = getIntent().getStringExtra("boardSeq");
		String boardTitle = getIntent().getStringExtra("boardTitle");

		setContentView(R.layout.cm_comment_list);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Concatenating with "" turns a missing title extra into the text "null" instead of
		// passing a null title.
		getSupportActionBar().setTitle("" + boardTitle);

		mProgress = new ProgressDialog(this);
		// The adapter receives the same list object the tasks later mutate, not a copy.
		dataListAdapter = new DataListAdapter(this, R.layout.cm_comment_list_inflater, schduleList);

		list = (ListView) findViewById(android.R.id.list);
		write_content =  (EditText) findViewById(R.id.write_content);
		comment_reg =  (TextView) findViewById(R.id.comment_reg);
		comment_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Counts raw characters, spaces included, so any text of length 0 to 2 is
					// rejected with a toast.
					if (write_content.getText().toString().length() < 3 ) {
						Toast.makeText(getApplicationContext(), "3자리 이상 글자를 입력해주세요.", Toast.LENGTH_LONG).show();
						return;
					}
					// 마지막 등록 후 30초가 지나야 다시 등록 가능
					if(lastReqTime>0) {
						long currTime = System.currentTimeMillis();
						// Worked example: lastReqTime 100000 gives lastTime 130000. At currTime
						// 112500 the toast shows (17500)/1000 = 17 seconds. Integer division
						// truncates, so during the final second it reports 0.
						long lastTime = lastReqTime+30000L;
						if(currTime < lastTime) {
							Toast.makeText(getApplicationContext(), (int)((lastTime - currTime)/1000L)+"초 이후 등록이 가능합니다.", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// Reached only when both checks pass. Any exception in them returns early, so
				// nothing is sent.
				doReg();
			}
		});

		// Sets the global theme before the divider colour is read below. White is chosen only when
		// settingVO exists and asks for white; a missing settingVO falls back to black.
		if(MainTabActivity.settingVO!=null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
		} else {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
		}

		// 리스트 구분 선
		ColorDrawable divierColor = new ColorDrawable(Constants.ThemeColor.getListDivierColor());
		list.setDivider(divierColor);
		// Height is in pixels, so the divider stays one pixel thick whatever the screen density.
		list.setDividerHeight(1);

		list.setAdapter(dataListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// The click position is used as a direct index into schduleList, which matches the
				// adapter's order because both share the list.
				final CommentVO vo = schduleList.get(position);
				try {
					// A comment counts as the user's own when the device identifier equals its
					// user key, ignoring case. If DEVICE is null this call throws, and the outer
					// catch shows an error toast with the comment key.
					if(MainTabActivity.DEVICE.equalsIgnoreCase(vo.getUserKey())) {
						//자기가 등록한 글이면 삭제
						final String[] items = { "삭제" };
						// The owner gets a single-item menu. Choosing it opens a confirmation, and
						// only the positive button calls doDel; the negative button just
						// dismisses.
						new AlertDialog.Builder(CommunityCommentListActivity.this).setItems(items, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int index) {
									if(index == 0) {
										try {
											new AlertDialog.Builder(CommunityCommentListActivity.this).
											setTitle(items[0]+"하시겠습니까?").
											setPositiveButton("확인", new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													doDel(vo.getCommentSeq());
												} } ).
											setNegativeButton("취소", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													try {
														dialog.dismiss();
													} catch (Exception e) {
														e.printStackTrace();
													}
												} } ).
											show();
										}catch(Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).show();
					} else {
						//추천, 신고
						final String[] items = { "추천", "신고" };
						// Other users' comments offer two items: index 0 recommends and index 1
						// reports. Each goes through its own confirmation before the matching do
						// method runs.
						new AlertDialog.Builder(CommunityCommentListActivity.this).setItems(items, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int index) {
									if(index == 0) {
										//추천
										try {
											new AlertDialog.Builder(CommunityCommentListActivity.this).
											setTitle("추천하시겠습니까?").
											setPositiveButton("확인", new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													doRecommend(vo.getCommentSeq());
												} } ).
											setNegativeButton("취소", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													try {
														dialog.dismiss();
													} catch (Exception e) {
														e.printStackTrace();
													}
												} } ).
											show();
										}catch(Exception e) {
											e.printStackTrace();
										}
									} else if(index == 1) {
										//신고
										try {
											new AlertDialog.Builder(CommunityCommentListActivity.this).
											setTitle("신고하시겠습니까?").
											setPositiveButton("확인", new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													doSttemnt(vo.getCommentSeq());
												} } ).
											setNegativeButton("취소", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													try {
														dialog.dismiss();
													} catch (Exception e) {
														e.printStackTrace();
													}
												} } ).
											show();
										}catch(Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).show();
					}
				}catch(Exception e) {
					// The toast includes the comment key and the exception message so the failing
					// row can be identified.
					Toast.makeText(getApplicationContext(), "오류가 발생하였습니다."+vo.getCommentSeq()+" -> "+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
					return;
				}

			}
		});

	}

	@Override
	public void onResume() {
		// Reloads on every resume, including the first one right after onCreate, so the list is
		// fetched without any extra call in onCreate.
		getSchduleList();
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.comment_write, menu);
		this.menu = menu;
		return true;
	}

	private int optionItemSelected = 0;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Manual refresh runs the same load as onResume, replacing any task still running.
			case R.id.menu_refresh:
				getSchduleList();
				return true;
			// The action-bar up arrow closes this screen.
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Single slot for the current background task. The do methods, getSchduleList and the progress
	 * dialog's cancel listener all cancel an unfinished task here with interruption before it is
	 * replaced or cleared.
	 */
	private AsyncTask task;

	/**
	 * Cancels and clears any running task and closes the progress dialog, then hands a
	 * DelAsyncTask and the comment key to the application's executeAsyncTask. Failures during the
	 * cleanup are only logged, so the new task still starts.
	 */
	private void doDel(String commentSeq) {
		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		task = new DelAsyncTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{commentSeq});
	}

	/**
	 * Same cancel-then-start sequence as doDel, but runs RecommendAsyncTask for the given comment
	 * key.
	 */
	private void doRecommend(String commentSeq) {
		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		task = new RecommendAsyncTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{commentSeq});
	}

	/**
	 * Same cancel-then-start sequence, running SttemntAsyncTask, the report action, for the given
	 * comment key.
	 */
	private void doSttemnt(String commentSeq) {
		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		task = new SttemntAsyncTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{commentSeq});
	}

	/**
	 * Sends two parameters, the board key and the current text of the input box. The length and
	 * 30-second checks are done by the caller.
	 */
	private void doReg() {
		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		task = new ReqAsyncTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{boardSeq, String.valueOf(write_content.getText())});
	}

	/**
	 * Public loader used by onResume, the refresh item and the success path of every mutating
	 * task. It replaces whatever task is running with a fresh DataAsyncTask for boardSeq.
	 */
	public void getSchduleList() {
		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		task = new DataAsyncTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{boardSeq});
	}

	// DataAsyncTask
	class DataAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		@SuppressWarnings("unchecked")
		@Override
		protected ResultVO doInBackground(String... params)
		{
			// Runs on the worker thread and touches no views. Connection failures become code "1"
			// with the exception message, and any other exception becomes code "2" with its
			// localized message.
			ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();
			try {
				AguBoard aguBoard = new AguBoard();
				ResultEntryVO responseEntry = aguBoard.getCommentList(params[0], "");
				result.setReturnObj(responseEntry);
				result.setReturnCode("0");
			}  catch (UrlConnectException e) {
				result.setReturnCode("1");
				result.setReturnMsg(e.getMessage());
			} catch (Exception e) {
				result.setReturnCode("2");
				result.setReturnMsg(e.getLocalizedMessage());
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {
			// Code "1" shows the connection-error string resource. Code "2" shows the captured
			// exception message. Both return without touching the list, so the previous rows stay
			// visible.
			if ("1".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(getResources().getString(R.string.msg_error_connect));
				alert.show();
				return;
			} else if ("2".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(result.getReturnMsg());
				alert.show();
				return;

			} else {
				// Scrolls back to the top before the rows are replaced.
				list.setSelection(0);
				list.setSelectionAfterHeaderView();
				try{

					// Cleared before the null check, so a null response leaves an empty list
					// behind the error toast.
					schduleList.clear();
					ResultEntryVO res = result.getReturnObj();
					if (res == null) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
						dataListAdapter.notifyDataSetChanged();
						if (mProgress.isShowing()) {
							mProgress.dismiss();
						}
						return;
					} else {
						// If the body or its comment list is null, the exception is only logged
						// below. The notify after the try still runs, so the view matches whatever
						// the list holds.
						List<CommentVO> add_list = res.getBody().getComment_list();
						for(int i=0; i < add_list.size(); i++)
							schduleList.add(add_list.get(i));
					}

				} catch(Exception e) {
					e.printStackTrace();
				}

				dataListAdapter.notifyDataSetChanged();
			}

			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Cancelling the progress dialog, for example with the back key, cancels the running
			// task. Its onCancelled then dismisses the dialog.
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
						task.cancel(true);
						task = null;
					}
				};
			});
			mProgress.show();
			// Called after show() so it replaces the content the dialog installs when first shown,
			// giving a translucent overlay instead of the standard spinner layout.
			mProgress.setContentView(R.layout.translucent_background);
			super.onPreExecute();
		}
	}

	// ReqAsyncTask
	class ReqAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		private String[] params;

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params)
		{
			this.params = params;
			ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();
			try {
				AguBoard aguBoard = new AguBoard();
				// params[0] is the board key and params[1] is the comment text, as packed by
				// doReg.
				ResultEntryVO responseEntry = aguBoard.doCommentWrite(params[0], String.valueOf(params[1]));
				result.setReturnObj(responseEntry);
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

		@Override
		protected void onCancelled() {
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {
			if ("1".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(getResources().getString(R.string.msg_error_connect));
				alert.show();

				return;
			} else if ("2".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(result.getReturnMsg());
				alert.show();

				return;
			} else {
				try {
					// On success the input is cleared and the list reloaded. getSchduleList
					// dismisses this progress dialog and the load shows its own. Only after that
					// is lastReqTime stamped, which starts the 30-second wait.
					write_content.setText("");
					getSchduleList();
					lastReqTime = System.currentTimeMillis();
					// Returning here skips the dismiss below, because the reload now owns the
					// dialog.
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
						task.cancel(true);
						task = null;
					}
				};
			});
			mProgress.show();
			mProgress.setContentView(R.layout.translucent_background);
			super.onPreExecute();
		}
	}

	// RecommendAsyncTask
	class RecommendAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		private String[] params;

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params)
		{
			this.params = params;
			ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();
			try {
				AguBoard aguBoard = new AguBoard();
				// Sends only the comment key taken from the clicked row.
				ResultEntryVO responseEntry = aguBoard.doCommentRecommend(params[0]);
				result.setReturnObj(responseEntry);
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

		@Override
		protected void onCancelled() {
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {
			if ("1".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(getResources().getString(R.string.msg_error_connect));
				alert.show();

				return;
			} else if ("2".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(result.getReturnMsg());
				alert.show();

				return;
			} else {
				try {
					// Success also clears the input box, then reloads the list so the recommended
					// comment is shown with fresh server data.
					write_content.setText("");
					getSchduleList();
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
						task.cancel(true);
						task = null;
					}
				};
			});
			mProgress.show();
			mProgress.setContentView(R.layout.translucent_background);
			super.onPreExecute();
		}
	}

	// SttemntAsyncTask
	class SttemntAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		private String[] params;

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params)
		{
			this.params = params;
			ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();
			try {
				AguBoard aguBoard = new AguBoard();
				// Sends only the comment key for the report.
				ResultEntryVO responseEntry = aguBoard.doCommentSttemnt(params[0]);
				result.setReturnObj(responseEntry);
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

		@Override
		protected void onCancelled() {
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {
			if ("1".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(getResources().getString(R.string.msg_error_connect));
				alert.show();

				return;
			} else if ("2".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(result.getReturnMsg());
				alert.show();

				return;
			} else {
				try {
					// Success path mirrors RecommendAsyncTask: clear the input, then reload the
					// list, which takes over the progress dialog.
					write_content.setText("");
					getSchduleList();
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
						task.cancel(true);
						task = null;
					}
				};
			});
			mProgress.show();
			mProgress.setContentView(R.layout.translucent_background);
			super.onPreExecute();
		}
	}

	// DelAsyncTask
	class DelAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		private String[] params;

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params)
		{
			this.params = params;
			ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();
			try {
				AguBoard aguBoard = new AguBoard();
				// Sends only the comment key. The delete menu is offered only for rows whose user
				// key matches the device.
				ResultEntryVO responseEntry = aguBoard.doCommentDelete(params[0]);
				result.setReturnObj(responseEntry);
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

		@Override
		protected void onCancelled() {
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {
			if ("1".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(getResources().getString(R.string.msg_error_connect));
				alert.show();

				return;
			} else if ("2".equals(result.getReturnCode())) {
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(CommunityCommentListActivity.this);
				alert.setTitle("오류가 발생하였습니다.");
				alert.setMessage(result.getReturnMsg());
				alert.show();

				return;
			} else {
				try {
					write_content.setText("");
					// The reload after a delete removes the row because the list is rebuilt from
					// the server response.
					getSchduleList();
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
						task.cancel(true);
						task = null;
					}
				};
			});
			mProgress.show();
			mProgress.setContentView(R.layout.translucent_background);
			super.onPreExecute();
		}
	}

	// DataListAdapter
	class DataListAdapter extends ArrayAdapter<CommentVO> {
		private List<CommentVO> mDataList;
		LayoutInflater inflater;
		String today = "";

		/**
		 * Builds the inflater from the activity's system service. It also computes today's date
		 * once as a four-digit year, two-digit month and two-digit day joined by hyphens, which
		 * row dates are compared against.
		 */
		public DataListAdapter(Context context, int textViewResourceId, List<CommentVO> mDataList) {
			super(context, textViewResourceId, mDataList);
			this.mDataList = mDataList;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			today = String.format("%1$tY-%1$tm-%1$td", Calendar.getInstance());
		}

		public List<CommentVO> getmDataList() {return mDataList;}

		public View getView(int position, View convertView, final ViewGroup parent)
		{
			CommentVO dataInfo;
			View v = convertView;
			ViewHolder viewHolder;
			try {
				// A new row inflates the layout and caches its child views in a ViewHolder tag.
				// Recycled rows reuse that tag and skip the findViewById lookups.
				if (v == null)
				{
					viewHolder = new ViewHolder();
					v = inflater.inflate(R.layout.cm_comment_list_inflater, parent, false);
					viewHolder.tv1 = (TextView) v.findViewById(R.id.commnet_content);
					viewHolder.tv2 = (TextView) v.findViewById(R.id.comment_date);
					viewHolder.tv3 = (TextView) v.findViewById(R.id.nick_name_tv);
					viewHolder.iv1 = (ImageView) v.findViewById(R.id.board_iv);
					viewHolder.image_ll = (LinearLayout) v.findViewById(R.id.image_ll);
					v.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) v.getTag();
				}

				// The global theme is forced to black before reading row colours, so rows use the
				// black-theme resources whatever onCreate chose.
				Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
				// The background is reset on every bind, so a recycled row that was highlighted as
				// the user's own loses that highlight before the check below.
				v.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
				viewHolder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
				viewHolder.tv2.setTextColor(Constants.ThemeColor.getListItemFont());
				viewHolder.tv3.setTextColor(Constants.ThemeColor.getListItemFont());

				// Guards against a position beyond the list, which can occur while the list is
				// being cleared and refilled. In that case the row keeps only its reset styling.
				if(mDataList.size()>position) {
					dataInfo = mDataList.get(position);
					if (dataInfo != null)
					{	
						//내글이면 다른색으로 표시
						try {
							// Any failure in the ownership check is ignored, leaving the default
							// background.
							if(MainTabActivity.DEVICE.equalsIgnoreCase(dataInfo.getUserKey())) {
								v.setBackgroundResource(Constants.ThemeColor.getMyListItemBoxId());
							}
						}catch(Exception e) {}

						viewHolder.tv1.setText(dataInfo.getContents());
						// Needs at least 17 characters. The first 10 are compared with today, and
						// characters 10 to 15 are shown instead when they match. Otherwise only
						// the first 10 are shown.
						if(dataInfo.getCreateDate()!=null && dataInfo.getCreateDate().length()>16) {
							String date = dataInfo.getCreateDate().substring(0, 10);
							String time = dataInfo.getCreateDate().substring(10, 16);

							if(today.equals(date) ) {
								viewHolder.tv2.setText(time);
							} else {
								viewHolder.tv2.setText(date);
							}
						} else {
							// Shorter or null dates are shown as they are, with null appearing as
							// the text "null".
							viewHolder.tv2.setText(""+dataInfo.getCreateDate());
						}
						viewHolder.tv3.setText(""+dataInfo.getCreateName());
					}
				}

			}catch(Exception e) {
				e.printStackTrace();
			}
			return v;
		}

		/********** ViewHolder Pattern *********/
		class ViewHolder {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			ImageView iv1;
			LinearLayout image_ll;
		}
	}
}
