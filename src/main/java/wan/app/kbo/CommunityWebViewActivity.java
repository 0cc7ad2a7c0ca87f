/*
 * Shows one community board article in a WebView and offers write, comment, recommend, report,
 * edit, delete, external-open and share actions for it. onCreate reads the BoardVO from the "vo"
 * intent extra, sets up the buttons and WebView, and starts BoardInfoAsyncTask to fetch comment
 * and recommend counts; onResume then loads the article's link URL. Board info and delete requests
 * share the single task field and the inherited mProgress dialog, so starting one cancels any
 * unfinished other. Recommend and report use throwaway AsyncTasks that only show a toast.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import wan.app.market.model.BoardInfoVO;
import wan.app.market.model.BoardVO;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.UrlConnectException;

/**
 * 게시판 상세내용 보여주는 웹뷰
 */
public class CommunityWebViewActivity extends BaseSherlockActionBar {
	private WebView webView;
	private ProgressBar webViewProgressBar;
	/**
	 * Article passed in through the "vo" extra; every action reads its sequence numbers or link
	 * from here, and onBackPressed hands it back as the result.
	 */
	private BoardVO articleVO;
	/**
	 * True only when the device identifier matches the article's user key; it gates the edit and
	 * delete menu items and their handlers.
	 */
	private boolean isMine;

	private Button write_btn;
	private Button btn_comment;
	private Button btn_recommend;
	private Button btn_sttemnt;

	private int optionItemSelected = 0;

	Menu menu;

	/**
	 * Holds whichever board info or delete task was started last, so getBoardInfo, doDel and the
	 * progress dialog's cancel listener can cancel it while it is still running.
	 */
	private AsyncTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_activity_webview);

		// Shared by both inner tasks, which show it in onPreExecute, and dismissed in onDestroy.
		mProgress = new ProgressDialog(this);

		String title = getIntent().getStringExtra("title");

		Toolbar toolbar_main = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar_main); // 액션바와 같게 만들어줌

		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		write_btn = findViewById(R.id.write_btn);
		write_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(CommunityWebViewActivity.this, CommunityBoardFormActivity.class); // 인텐트생성. 생성자로 현재 액티비티의 인스턴스와 새로 실행할 액티비티의 클래스를 인자로 줍니다.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The form screen receives the article's community main bean, not the article
					// itself, as "metaVO".
					intent.putExtra("metaVO", articleVO.getCommunityMainBean());
					startActivity(intent); // 액티비티 띄우기

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btn_comment = findViewById(R.id.btn_comment);
		btn_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(CommunityWebViewActivity.this, CommunityCommentListActivity.class); // 인텐트생성. 생성자로 현재 액티비티의 인스턴스와 새로 실행할 액티비티의 클래스를 인자로 줍니다.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The comment list is keyed by the article's board sequence, with its title
					// passed along for display.
					intent.putExtra("boardSeq", articleVO.getBoardSeq());
					intent.putExtra("boardTitle", articleVO.getTitle());
					startActivity(intent); // 액티비티 띄우기
				} catch (Exception e) {
				}
			}
		});
		btn_recommend = findViewById(R.id.btn_recommend);
		btn_recommend.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				try {
					// The recommend request runs off the main thread. Failures are sent to
					// Crashlytics, and onPostExecute then shows an error toast instead.
					new AsyncTask<Void, String, String>() {
						@Override
						protected void onPostExecute(String result) {
							try {
								// doInBackground returns null on any exception and an empty string
								// on success, so a null result selects the connection-error text.
								Toast.makeText(getApplicationContext(), result == null ? getResources().getString(R.string.msg_error_connect) : "추천하였습니다.", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								FirebaseCrashlytics.getInstance().recordException(e);
							}
							super.onPostExecute(result);
						}

						@Override
						protected String doInBackground(Void... arg0) {
							try {
								AguBoard board = new AguBoard();
								board.doRecommend(articleVO.getBoardSeq());
							} catch (Exception e) {
								e.printStackTrace();
								FirebaseCrashlytics.getInstance().recordException(e);
								return null;
							}
							return "";
						}

					}.execute();
				} catch (Exception e) {
				}
			}
		});
		btn_sttemnt = findViewById(R.id.btn_sttemnt);
		btn_sttemnt.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				try {
					// The report request is only started from the listener handed to
					// confirmDialog, so nothing is sent until the user confirms.
					confirmDialog(CommunityWebViewActivity.this, "경고", "신고하시겠습니까?", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								new AsyncTask<Void, String, String>() {
									@Override
									protected void onPostExecute(String result) {
										try {
											Toast.makeText(getApplicationContext(), result == null ? getResources().getString(R.string.msg_error_connect) : "신고하였습니다.", Toast.LENGTH_SHORT).show();
										} catch (Exception e) {
											FirebaseCrashlytics.getInstance().recordException(e);
										}
										super.onPostExecute(result);
									}

									@Override
									protected String doInBackground(Void... arg0) {
										try {
											AguBoard board = new AguBoard();
											board.doSttemnt(articleVO.getBoardSeq());
										} catch (Exception e) {
											e.printStackTrace();
											FirebaseCrashlytics.getInstance().recordException(e);
											return null;
										}
										return "";
									}

								}.execute();

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
				}
			}
		});

		webViewProgressBar = (ProgressBar) findViewById(R.id.progress);
		webView = (WebView) findViewById(R.id.webview);

		try {
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);// js 사용 여부
			webSettings.setLoadWithOverviewMode(true);// 컨텐츠가 웹뷰보다 클 경우 스크린 크기에 맞게 조정
			webSettings.setUseWideViewPort(true);// wide viewport 설정
			webSettings.setBuiltInZoomControls(false);// 화면확대기능
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDomStorageEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setScrollbarFadingEnabled(true);
		} catch (Exception e) {
		}

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// JavaScript alerts become a native dialog that cannot be cancelled; confirm() on
				// OK lets the page's script continue, and returning true tells the WebView the
				// alert has been handled.
				new AlertDialog.Builder(CommunityWebViewActivity.this).setTitle("AlertDialog").setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setCancelable(false).create().show();

				return true;
			};

			public void onProgressChanged(WebView view, int progress) {
				// WebView reports progress as 0 to 100, which drives the bar directly.
				webViewProgressBar.setProgress(progress);
				super.onProgressChanged(view, progress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				try {
					String url = view.getUrl();
					String _url = url.substring(url.indexOf("//") + 2);
					String _host = _url.substring(0, _url.indexOf("/"));

					getSupportActionBar().setSubtitle(_host);
					getSupportActionBar().setTitle(title);

				} catch (Exception e) {
				}
				super.onReceivedTitle(view, title);
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bar is visible only between page start and page finish.
				webViewProgressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				webViewProgressBar.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}

		});

		articleVO = (BoardVO) getIntent().getSerializableExtra("vo");

		// Finishing inside onCreate makes the system skip onStart and onResume, so onResume never
		// calls loadUrl on a null article.
		if (articleVO == null || articleVO.getCommunityMainBean() == null) {
			finish();
			return;
		}

		// write_btn is hidden unless the main bean reports isReadonly as true.
		if (!articleVO.getCommunityMainBean().isReadonly()) {
			write_btn.setVisibility(View.GONE);
		}
		// The comment button stays visible only when the main bean's isRecommend is true.
		if (!articleVO.getCommunityMainBean().isRecommend()) {
			btn_comment.setVisibility(View.GONE);
		}

		// equalsIgnoreCase on DEVICE tolerates a null user key and simply leaves isMine false.
		if (MainTabActivity.DEVICE.equalsIgnoreCase(articleVO.getUserKey()))
			isMine = true;

		String BoardSeq = articleVO.getBoardSeq();

		// Counts arrive asynchronously and only relabel the comment and recommend buttons; the
		// article body itself is loaded by the WebView.
		getBoardInfo(articleVO.getBoardManageSeq(), articleVO.getBoardSeq());


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.community_webview_article, menu);

		this.menu = menu;

		// Edit and delete are switched visible only for the author's own article; the try keeps a
		// missing item from failing menu creation.
		if (menu != null && isMine) {
			try {
				menu.findItem(R.id.menu_edit).setVisible(true);
				menu.findItem(R.id.menu_delete).setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			return true;

		case R.id.menu_delete:
			// onOptionsItemSelected checks isMine again, returning false with a toast, so these
			// actions stay guarded even if the items are visible.
			if (!isMine) {
				Toast.makeText(getApplicationContext(), "본인이 작성한 글만 삭제 가능합니다.", Toast.LENGTH_SHORT).show();
				return false;
			}
			doDel();
			return true;

		case R.id.menu_edit:
			if (!isMine) {
				Toast.makeText(getApplicationContext(), "본인이 작성한 글만 수정 가능합니다.", Toast.LENGTH_SHORT).show();
				return false;
			}
			Intent intent = new Intent(getApplication(), CommunityBoardEditActivity.class); // 인텐트생성. 생성자로 현재 액티비티의 인스턴스와 새로 실행할 액티비티의 클래스를 인자로 줍니다.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The edit screen gets the main bean together with the article's sequence and title.
			intent.putExtra("metaVO", articleVO.getCommunityMainBean());
			intent.putExtra("boardSeq", articleVO.getBoardSeq());
			intent.putExtra("boardTitle", articleVO.getTitle());
			startActivity(intent); // 액티비티 띄우기

			return true;

		case R.id.out_link:

			// A null link is skipped rather than parsed; any non-null string is handed to the
			// system as an ACTION_VIEW intent.
			if (articleVO.getLinkUrl() != null) {
				Uri uri = Uri.parse(articleVO.getLinkUrl());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
			return true;

		case R.id.share_article:

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// Only the article's link URL is shared, as plain text through the system chooser.
			sendIntent.putExtra(Intent.EXTRA_TEXT, articleVO.getLinkUrl());
			startActivity(Intent.createChooser(sendIntent, "공유하기"));

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		// Loading in onResume reloads the article each time the activity returns to the
		// foreground, for example after coming back from the comment or edit screen.
		webView.loadUrl(articleVO.getLinkUrl());

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onDestroy() {
		try {
			// The dialog is dismissed and cleared before the activity is destroyed; any failure
			// while dismissing is ignored.
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		try {
			Intent data = new Intent();
			data.putExtra("vo", articleVO);
			// Back always returns result code 4 with the article in "vo" before finishing, instead
			// of the default back behaviour.
			setResult(4, data);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels an unfinished previous task and calls closeProgress before starting a new
	 * BoardInfoAsyncTask, which receives {boardManageSeq, boardSeq} as its two string parameters.
	 */
	public void getBoardInfo(String boardManageSeq, String boardSeq) {
		try {
			if (task != null) {
				if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
					task.cancel(true);
					task = null;
				}
			}

			closeProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		task = new BoardInfoAsyncTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{boardManageSeq, boardSeq});
	}

	/**
	 * Same cancel-then-start sequence as getBoardInfo, but for deletion; the new task replaces any
	 * running info task in the shared field.
	 */
	public void doDel() {
		try {
			if (task != null) {
				if (!AsyncTask.Status.FINISHED.equals(task.getStatus())) {
					task.cancel(true);
					task = null;
				}
			}

			closeProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		task = new BoardDeleteAsyncTask();
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{articleVO.getCommunityMainBean().getBoardManageSeq(), articleVO.getBoardSeq()});
	}

	/**
	 * Fetches board info for {boardManageSeq, boardSeq} and updates the button labels.
	 * doInBackground encodes the outcome as return code "0" for success, "1" for
	 * UrlConnectException and "2" for any other exception, and onPostExecute branches on that code
	 * on the main thread.
	 */
	class BoardInfoAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
		@Override
		protected void onCancelled() {
			closeProgress();
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> vo) {
			// Code "1" shows the generic connection message, while code "2" below shows the
			// exception's own message.
			if ("1".equals(vo.getReturnCode())) {
				closeProgress();
				new AlertDialog.Builder(CommunityWebViewActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();
				return;
			}

			if ("2".equals(vo.getReturnCode())) {
				closeProgress();
				new AlertDialog.Builder(CommunityWebViewActivity.this).setTitle("오류가 발생하였습니다.").setMessage(vo.getReturnMsg()).show();
				return;
			}

			try {
				ResultEntryVO writes = vo.getReturnObj();
				// A missing body or board info throws here, and the catch just leaves the button
				// labels unchanged.
				BoardInfoVO list = writes.getBody().getBoardInfo();

				if (list != null) {

					// A positive count is appended in parentheses: commentCnt 3 gives "댓글(3)",
					// while 0 leaves plain "댓글".
					btn_comment.setText("댓글" + (list.getCommentCnt() > 0 ? String.format("(%s)", list.getCommentCnt()) : ""));
					btn_recommend.setText("추천" + (list.getRecommendCnt() > 0 ? String.format("(%s)", list.getRecommendCnt()) : ""));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			closeProgress();
			super.onPostExecute(vo);
		}

		@Override
		protected void onPreExecute() {
			// Cancelling the progress dialog cancels the running task, which then triggers
			// onCancelled.
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null) {
						if (!Status.FINISHED.equals(task.getStatus())) {
							task.cancel(true);
							task = null;
						}
					}

				}
			});
			mProgress.show();
			// The translucent layout is set after show(), replacing the default progress view the
			// dialog installs when it is first shown.
			mProgress.setContentView(R.layout.translucent_background);
			super.onPreExecute();
		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... arg0) {
			ResultVO<ResultEntryVO> resultVO = new ResultVO<ResultEntryVO>();
			try {
				AguBoard board = new AguBoard();
				resultVO.setReturnObj(board.getBoardInfo(arg0[0], arg0[1]));
				resultVO.setReturnCode("0");
			} catch (UrlConnectException e) {
				resultVO.setReturnCode("1");
				resultVO.setReturnMsg(e.getMessage());
			} catch (Exception e) {
				resultVO.setReturnCode("2");
				resultVO.setReturnMsg(e.getLocalizedMessage());
			}
			return resultVO;
		}
	}

	/**
	 * Deletes the article on a background thread using the same "0"/"1"/"2" outcome codes as
	 * BoardInfoAsyncTask, and finishes the activity when the server reports success.
	 */
	class BoardDeleteAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
		@Override
		protected void onCancelled() {
			closeProgress();
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> vo) {
			try {
				if ("1".equals(vo.getReturnCode())) {
					closeProgress();
					new AlertDialog.Builder(CommunityWebViewActivity.this)
							.setTitle("오류가 발생하였습니다.")
							.setMessage(getResources().getString(R.string.msg_error_connect))
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										dialog.dismiss();
									} catch (Exception e) {
									}
								}
							})
							.show();
					return;
				}

				if ("2".equals(vo.getReturnCode())) {
					closeProgress();
					new AlertDialog.Builder(CommunityWebViewActivity.this).setTitle("오류가 발생하였습니다.")
							.setMessage(vo.getReturnMsg())
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										dialog.dismiss();
									} catch (Exception e) {
									}
								}
							})
							.show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The server's own return code sits inside the returned object; only "0000" closes
				// this screen, and any other value leaves the article open.
				String code = vo.getReturnObj().getReturnCode();

				if ("0000".equals(code)) {
					finish();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			closeProgress();
			super.onPostExecute(vo);
		}

		@Override
		protected void onPreExecute() {
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null) {
						if (!Status.FINISHED.equals(task.getStatus())) {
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
		protected ResultVO<ResultEntryVO> doInBackground(String... arg0) {
			ResultVO<ResultEntryVO> resultVO = new ResultVO<ResultEntryVO>();
			try {
				AguBoard board = new AguBoard();
				// The board manage sequence and board sequence are read from articleVO, not from
				// the string parameters given to execute.
				resultVO.setReturnObj(board.doBoardDelete(articleVO.getCommunityMainBean().getBoardManageSeq(), articleVO.getBoardSeq()));
				resultVO.setReturnCode("0");
			} catch (UrlConnectException e) {
				resultVO.setReturnCode("1");
				resultVO.setReturnMsg(e.getMessage());
			} catch (Exception e) {
				resultVO.setReturnCode("2");
				resultVO.setReturnMsg(e.getLocalizedMessage());
			}
			return resultVO;
		}
	}

}
