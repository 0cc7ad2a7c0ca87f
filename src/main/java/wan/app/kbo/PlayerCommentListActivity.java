/*
 * Shows the comment list for one player board, lets the user post a comment and delete comments
 * written from this device. Three AsyncTask subclasses do the network work through AguBoard and
 * share the single task field and the inherited mProgress dialog; each start method cancels any
 * unfinished task before launching its own. Results come back wrapped in a ResultVO whose code "0"
 * means success, "1" a connection failure and "2" any other exception. The list reloads on every
 * resume, on the refresh menu item and after each successful post or delete.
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

public class PlayerCommentListActivity extends BaseSherlockActionBar {

	/**
	 * Backing list for the adapter; the same object is handed to DataListAdapter, so clearing and
	 * refilling it and then calling notifyDataSetChanged is how the screen gets updated.
	 */
	private List<CommentVO> schduleList = new ArrayList<CommentVO>();

	private ListView list;
	private DataListAdapter dataListAdapter;
	/**
	 * Holds whichever request is current; every start method and every progress cancel listener
	 * reads and replaces this one field, so at most one request is meant to be live at a time.
	 */
	private AsyncTask task;

	/**
	 * Board key from the launching intent, passed as the first parameter to both the list request
	 * and the write request; it is passed on unchanged even if the extra is missing.
	 */
	String boardSeq;
	Menu menu;
	private EditText write_content;
	private TextView comment_reg;
	/**
	 * Millisecond timestamp of the last successful post; 0 means nothing has been posted yet,
	 * which skips the 30-second check entirely.
	 */
	long lastReqTime = 0;
	private int optionItemSelected = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(R.style.Theme_AppCompat);
		super.onCreate(savedInstanceState);
		boardSeq = getIntent().getStringExtra("boardSeq");
		String boardTitle = getIntent().getStringExtra("boardTitle");

		setContentView(R.layout.cm_comment_list);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Concatenating with an empty string turns a missing title into the text "null" instead of
		// a null argument; the title is replaced with team and player names once the list loads.
		getSupportActionBar().setTitle(boardTitle + "");

		// Created before any task can run because each task's onPreExecute shows this dialog and
		// attaches its cancel listener to it.
		mProgress = new ProgressDialog(this);

		dataListAdapter = new DataListAdapter(this, R.layout.cm_comment_list_inflater, schduleList);

		list = (ListView) findViewById(android.R.id.list);
		write_content = (EditText) findViewById(R.id.write_content);
		comment_reg = (TextView) findViewById(R.id.comment_reg);

		comment_reg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Counts raw characters, spaces included: "ab" is rejected, "abc" or three
					// spaces pass.
					if (write_content.getText().toString().length() < 3) {
						Toast.makeText(getApplicationContext(), "3자리 이상 글자를 입력해주세요.", Toast.LENGTH_LONG).show();
						return;
					}
					// only one comment is allowed every 30 seconds
					if (lastReqTime > 0) {
						long cTime = System.currentTimeMillis();
						if (cTime < (lastReqTime + (30 * 1000))) {
							// Remaining seconds are truncated by integer division: posted at
							// 100000 ms, tapped at 112500 ms gives 130000 - 112500 = 17500 ms,
							// shown as 17 seconds.
							Toast.makeText(getApplicationContext(), ((int) (((lastReqTime + (30 * 1000)) - cTime) / 1000)) + "초 이후 등록이 가능합니다.", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// Reached only when both checks pass; any exception while checking returns without
				// posting.
				doReg();

			}
		});

		// The global theme colour is set here before the divider colour is fetched; a null
		// settingVO falls through to BLACK.
		if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
		} else {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
		}

		final ColorDrawable divierColor = new ColorDrawable(Constants.ThemeColor.getListDivierColor());

		list.setDivider(divierColor);
		list.setDividerHeight(1);

		list.setAdapter(dataListAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes schduleList directly, which lines up with the adapter because
				// no header views are added to this list.
				final CommentVO vo = schduleList.get(position);
				boolean isMy = false;
				try {
					// A null userKey just compares as not equal; a null DEVICE throws, which is
					// caught and reported in a toast with the comment's sequence.
					if (MainTabActivity.DEVICE.equalsIgnoreCase(vo.getUserKey())) {
						isMy = true;
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "오류가 발생하였습니다." + vo.getCommentSeq() + " -> " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
					return;
				}
				// only the author's own comments can be deleted
				if (isMy) {
					// The only menu entry, so item index 0 in the listener below is the delete
					// choice.
					CharSequence[] items = { "삭제" };

					try {
						new AlertDialog.Builder(PlayerCommentListActivity.this).setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								if (item == 0) {
									try {
										new AlertDialog.Builder(PlayerCommentListActivity.this).setTitle("삭제하시겠습니까?").setPositiveButton("확인", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												doDel(vo.getCommentSeq());
											}
										}).setNegativeButton("취소", new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {
												try {
													dialog.dismiss();
												} catch (Exception e) {
													e.printStackTrace();
												}

											}
										}).show();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}).show();
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		// Runs on every resume, including the first one after onCreate, so the initial load
		// happens here rather than in onCreate.
		getSchduleList();
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.comment_write, menu);
		this.menu = menu;

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The up arrow closes the screen and the refresh item reloads the list; anything else goes
		// to the base class.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.menu_refresh:
			getSchduleList();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void doDel(String comSeq) {
		try {
			// A task still pending or running is cancelled with interruption; a cancelled
			// AsyncTask gets onCancelled instead of onPostExecute, and every task here closes the
			// progress dialog in onCancelled.
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			closeProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same cancel-then-start sequence as doReg and getSchduleList, but the parameter is the
		// comment's sequence rather than the board key.
		task = new DelAsyncTask();

		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[] { comSeq });
	}

	private void doReg() {
		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			closeProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the board key is passed; the comment text is read from write_content later, inside
		// doInBackground.
		task = new ReqAsyncTask();

		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[] { boardSeq });
	}

	public void getSchduleList() {
		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			closeProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		task = new DataAsyncTask();

		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[] { boardSeq });
	}

	class ReqAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		private String[] params;

		@Override
		protected void onPreExecute() {
			// Backing out of the progress dialog cancels whatever task the shared field points to
			// at that moment.
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !Status.FINISHED.equals(task.getStatus())) {
						task.cancel(true);
						task = null;
					}
				}
			});
			mProgress.show();

			// The dialog's layout is replaced after show, so the progress dialog appears as the
			// translucent background layout.
			mProgress.setContentView(R.layout.translucent_background);
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			closeProgress();
		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params) {
			this.params = params;
			ResultVO<ResultEntryVO> returnVO = new ResultVO<ResultEntryVO>();

			try {
				// The text is read when the background work runs, not when the button was tapped.
				ResultEntryVO result = new AguBoard().doPlayerCommentWrite(params[0], String.valueOf(write_content.getText()));
				returnVO.setReturnObj(result);
				returnVO.setReturnCode("0");

			} catch (UrlConnectException e) {
				// Connection failures are kept separate from all other exceptions so onPostExecute
				// can show the app's own connection message instead of the exception text.
				returnVO.setReturnCode("1");
				returnVO.setReturnMsg(e.getMessage());
			} catch (Exception e) {
				returnVO.setReturnCode("2");
				returnVO.setReturnMsg(e.getLocalizedMessage());
			}

			return returnVO;
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {
			// When the activity is finishing or the context is gone the error dialogs are skipped,
			// and execution continues into the steps after this block whatever the result code.
			if (getApplicationContext() == null || PlayerCommentListActivity.this.isFinishing()) {

			} else {

				if ("1".equals(result.getReturnCode())) {
					closeProgress();
					new AlertDialog.Builder(PlayerCommentListActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();
					return;
				} else if ("2".equals(result.getReturnCode())) {
					closeProgress();
					new AlertDialog.Builder(PlayerCommentListActivity.this).setTitle("오류가 발생하였습니다.").setMessage(result.getReturnMsg()).show();
					return;
				}
			}

			closeProgress();
			try {
				// On success the input is cleared, the list is reloaded so the new comment
				// appears, and the 30-second posting window starts from now.
				write_content.setText("");
				getSchduleList();
				lastReqTime = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Same flow as ReqAsyncTask but calls the delete endpoint with the comment sequence, and does
	 * not touch lastReqTime, so deleting never affects the posting limit.
	 */
	class DelAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		private String[] params;

		@Override
		protected void onPreExecute() {
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !Status.FINISHED.equals(task.getStatus())) {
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
		protected void onCancelled() {
			closeProgress();
		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params) {
			this.params = params;
			ResultVO<ResultEntryVO> returnVO = new ResultVO<ResultEntryVO>();

			try {
				ResultEntryVO result = new AguBoard().doPlayerCommentDelete(params[0]);
				returnVO.setReturnObj(result);
				returnVO.setReturnCode("0");

			} catch (UrlConnectException e) {
				returnVO.setReturnCode("1");
				returnVO.setReturnMsg(e.getMessage());
			} catch (Exception e) {
				returnVO.setReturnCode("2");
				returnVO.setReturnMsg(e.getLocalizedMessage());
			}

			return returnVO;
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {
			if (getApplicationContext() == null || PlayerCommentListActivity.this.isFinishing()) {

			} else {

				if ("1".equals(result.getReturnCode())) {
					closeProgress();
					new AlertDialog.Builder(PlayerCommentListActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();
					return;
				} else if ("2".equals(result.getReturnCode())) {
					closeProgress();
					new AlertDialog.Builder(PlayerCommentListActivity.this).setTitle("오류가 발생하였습니다.").setMessage(result.getReturnMsg()).show();
					return;
				}
			}

			closeProgress();
			try {
				// The input box is cleared after a delete as well, then the list is reloaded.
				write_content.setText("");
				getSchduleList();
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the player's comment list and player info for the board key and refills schduleList
	 * in place.
	 */
	class DataAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		@Override
		protected void onPreExecute() {
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !Status.FINISHED.equals(task.getStatus())) {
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
		protected void onCancelled() {
			closeProgress();
		}

		@Override
		protected ResultVO doInBackground(String... params) {

			ResultVO returnVO = new ResultVO<ResultEntryVO>();

			try {

				AguBoard default_board = new AguBoard();

				ResultEntryVO playerCommentVO = default_board.getPlayerCommentList(params[0]);
				returnVO.setReturnObj(playerCommentVO);
				returnVO.setReturnCode("0");

			} catch (UrlConnectException e) {
				returnVO.setReturnCode("1");
				returnVO.setReturnMsg(e.getMessage());
			} catch (Exception e) {
				returnVO.setReturnCode("2");
				returnVO.setReturnMsg(e.getLocalizedMessage());
			}

			return returnVO;
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {
			if (getApplicationContext() == null || PlayerCommentListActivity.this.isFinishing()) {

			} else {

				if ("1".equals(result.getReturnCode())) {
					closeProgress();
					new AlertDialog.Builder(PlayerCommentListActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();
					return;
				} else if ("2".equals(result.getReturnCode())) {
					closeProgress();
					new AlertDialog.Builder(PlayerCommentListActivity.this).setTitle("오류가 발생하였습니다.").setMessage(result.getReturnMsg()).show();
					return;
				}
			}

			// Scrolls back to the top before the list contents are replaced.
			list.setSelection(0);
			list.setSelectionAfterHeaderView();

			try {

				// Cleared before the null check, so a missing result leaves an empty list on
				// screen along with the error toast.
				schduleList.clear();

				ResultEntryVO resultEntryVO = result.getReturnObj();

				if (resultEntryVO == null) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
					dataListAdapter.notifyDataSetChanged();
					closeProgress();
					return;
				}

				// Builds a title such as "[T]P" from team name T and player name P; a null
				// anywhere in this chain throws into the catch below, leaving the list empty.
				getSupportActionBar().setTitle(String.format("[%s]%s", resultEntryVO.getBody().getPlayer_info().getTeamName(), resultEntryVO.getBody().getPlayer_info().getPlayerName()));

				List<CommentVO> commentList = resultEntryVO.getBody().getComment_list();
				// Copies entries one by one into the shared list; a null comment list throws here
				// and is caught, and the adapter is still notified below.
				for (int i = 0; i < commentList.size(); i++) {
					schduleList.add(commentList.get(i));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			dataListAdapter.notifyDataSetChanged();
			closeProgress();
			super.onPostExecute(result);
		}
	}

	/**
	 * Renders each CommentVO row; it shares the activity's schduleList rather than keeping its own
	 * copy.
	 */
	class DataListAdapter extends ArrayAdapter<CommentVO> {
		private List<CommentVO> mDataList;
		LayoutInflater inflater;

		String today = "";

		public DataListAdapter(Context context, int resourceId, List<CommentVO> duty_dataList) {
			super(context, resourceId, duty_dataList);
			this.mDataList = duty_dataList;
			inflater = (LayoutInflater) PlayerCommentListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Today's date as four-digit year, two-digit month and two-digit day joined by
			// hyphens, computed once when the adapter is built; every row compares against this
			// value.
			today = String.format("%1$tY-%1$tm-%1$td", Calendar.getInstance());
		}

		public List<CommentVO> getmDataList() {
			return mDataList;
		}

		/**
		 * Caches the row's child views in the row's tag so recycled rows skip repeated
		 * findViewById calls.
		 */
		class ViewHolder {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			ImageView iv1;
			LinearLayout image_ll;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			try {

				ViewHolder holder;
				// A null convertView means no recycled row is available, so a new one is inflated
				// and its holder attached; otherwise the existing holder is reused.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.cm_comment_list_inflater, parent, false);
					holder.tv1 = (TextView) convertView.findViewById(R.id.commnet_content);
					holder.tv2 = (TextView) convertView.findViewById(R.id.comment_date);
					holder.tv3 = (TextView) convertView.findViewById(R.id.nick_name_tv);
					holder.iv1 = (ImageView) convertView.findViewById(R.id.board_iv);
					holder.image_ll = (LinearLayout) convertView.findViewById(R.id.image_ll);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// Forces the global theme colour to BLACK for every row before reading row
				// colours, regardless of what onCreate chose.
				Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;

				// Default row background, overwritten below for comments whose user key matches
				// this device.
				convertView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());

				holder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
				holder.tv2.setTextColor(Constants.ThemeColor.getListItemFont());
				holder.tv3.setTextColor(Constants.ThemeColor.getListItemFont());

				// Guards against a position beyond the list, leaving the recycled row's old
				// content in place if that happens.
				if (mDataList.size() > position) {
					CommentVO item = mDataList.get(position);
					if (item != null) {
						// highlight comments written from this device
						try {
							if (MainTabActivity.DEVICE.equalsIgnoreCase(item.getUserKey())) {
								convertView.setBackgroundResource(Constants.ThemeColor.getMyListItemBoxId());
							}
						} catch (Exception e) {
						}

						holder.tv1.setText(item.getContents());

						// show only the time for today's comments, otherwise the date
						if (item.getCreateDate() != null && item.getCreateDate().length() > 16) {
							String date = item.getCreateDate().substring(0, 10);
							String time = item.getCreateDate().substring(10, 16);
							if (today.equals(date)) {
								holder.tv2.setText(time);
							} else {
								holder.tv2.setText(date);
							}
						} else {
							// Appending an empty string shows a null date as the text "null"
							// rather than failing.
							holder.tv2.setText(item.getCreateDate() + "");
						}
						holder.tv3.setText(item.getCreateName() + "");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The row is returned even if binding threw part way, so it may show partly updated or
			// recycled content.
			return convertView;

		}

	}
}
