/*
 * Shows one community board post in a WebView and lets the user open its comments, go back to the
 * board list, write a new post, or edit and delete the post. onCreate reads the board metadata and
 * post key from the launching Intent and wires the buttons and WebView callbacks. Each onResume,
 * and the refresh menu item, calls init, which loads the post page with three extra headers taken
 * from MainTabActivity and starts a background lookup of the comment count and author key. That
 * lookup sets isMine, which gates the edit and delete menu items. Delete runs as a second
 * background task that shares the same task field and progress dialog, and the back key walks
 * WebView history with the help of prevUrl before falling back to the board list.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import wan.app.market.model.BoardInfoVO;
import wan.app.market.model.CommunityMainBean;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UrlConnectException;

public class CommunityBoardDetailActivity extends BaseSherlockActionBar {
	
	private Button comment_form_btn;
	private Button go_back_btn;
	private Button write_btn;
	
	private ProgressBar webViewProgressBar;
	private WebView webview;
	
	Menu menu;
	
	private int optionItemSelected = 0;
	
	/**
	 * Starts false and is only ever assigned true here, when the detail lookup finds the author
	 * key equal to MainTabActivity.DEVICE (case-insensitive); edit and delete check it before
	 * acting.
	 */
	private boolean isMine;
	
	CommunityMainBean metaVO;

	String boardSeq;
	String boardTitle;
	
	/**
	 * Holds the last in-app URL that shouldOverrideUrlLoading sent to the WebView, or the page
	 * left by a single back step; onKeyDown compares it with the current history entry to decide
	 * how far to go back, and an empty value means no such page is pending.
	 */
	String prevUrl = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the layout inflated below
		// uses it.
		this.setTheme(R.style.Theme_AppCompat);
		
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.cm_board_detail);
        
		// The board metadata is required, because init and every navigation from this screen read
		// it; when it is missing the activity finishes before any view is wired.
		metaVO = (CommunityMainBean) getIntent().getSerializableExtra("metaVO");

		if (metaVO == null) {
			finish();
			return;
		}
		
		boardSeq = getIntent().getStringExtra("boardSeq");
		boardTitle = getIntent().getStringExtra("boardTitle");
		
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Concatenating with "" turns a null board name into the text "null" instead of passing
		// null to setTitle.
		getSupportActionBar().setTitle(""+metaVO.getBoardName());
		
        // 댓글 버튼
        comment_form_btn = (Button)findViewById(R.id.comment_form_btn);
		comment_form_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(CommunityBoardDetailActivity.this, CommunityCommentListActivity.class);
				// CLEAR_TOP reuses an existing instance of the target screen in the task and
				// closes the activities above it; the other navigations here use the same pair of
				// flags.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				intent.putExtra("boardSeq", boardSeq);
				intent.putExtra("boardTitle", boardTitle);
				
				startActivity(intent);
			}
		});
		
		// 목록 버튼
        go_back_btn = (Button)findViewById(R.id.go_back_btn);
		go_back_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				goList();
			}
		});
		
		// 글쓰기 버튼
        write_btn = (Button)findViewById(R.id.write_btn);
		write_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				try {
					Intent intent = new Intent(CommunityBoardDetailActivity.this, CommunityBoardFormActivity.class);
					
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					intent.putExtra("metaVO", metaVO);
					
					startActivity(intent);
				}
				catch (Exception e) {e.printStackTrace();}
			}
		});

        webViewProgressBar = (ProgressBar) findViewById(R.id.progress);
				
        webview = (WebView) findViewById(R.id.webview);
        
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        
		webview.setWebChromeClient(new WebChromeClient() {
		    @Override
		    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		        // Replaces a page alert() with a dialog that can't be cancelled, so the page
		        // script stays blocked until the OK button calls result.confirm(); returning true
		        // tells the WebView the alert was handled here.
		        new AlertDialog.Builder(CommunityBoardDetailActivity.this)
		        .setTitle("AlertDialog")
		        .setMessage(message)
		        .setPositiveButton(android.R.string.ok,
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        result.confirm();
		                    }
		                })
		        .setCancelable(false)
		        .create()
		        .show();
		
		        return true;
		    };
		    
			public void onProgressChanged(WebView view, int progress) {
				// Progress arrives as 0 to 100 and drives the bar that onPageStarted shows and
				// onPageFinished hides.
				webViewProgressBar.setProgress(progress);
				super.onProgressChanged(view, progress);
			}
		});
		
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				webViewProgressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				webViewProgressBar.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String Url) {
				// Every navigation is handled here because the method returns true. URLs under the
				// community server prefix load in this WebView and are remembered in prevUrl for
				// back handling, any other URL goes to an external app through a chooser, and a
				// null URL does nothing.
				if (Url != null) {
					try {
						if (Url.startsWith("https://community.example:10443")) {
							prevUrl = Url;
							view.loadUrl(Url);
						}
						else {
							Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(Url));
							try {
								// If no app can open the URL, the failure is swallowed and the
								// current page stays.
								startActivity(Intent.createChooser(intent, "경기 공유하기"));
							}
							catch(Exception e) {
					
							}
						}
					}
					catch(Exception e) {e.printStackTrace();}
				}
				 
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The failing page is replaced with a blank one so the WebView's error page is not left on screen.
				Toast.makeText (getApplicationContext(), getResources().getString(R.string.msg_error_loading)+description, Toast.LENGTH_SHORT).show();
				view.loadUrl("about:blank");
			}
		});
		
		// One dialog serves both background tasks: each shows it in onPreExecute, and each exit
		// path of those tasks calls closeProgress.
		mProgress = new ProgressDialog(this);
		
		// 현재 테마 반영
		if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
			// Writes the app-wide theme constant. It is white only when saved settings exist and
			// ask for white, and black in every other case, including when no settings exist.
			Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
		}
		else {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
		}
    }
    
	/**
	 * Reloads the post page and restarts the detail lookup. Because onResume calls it, coming back
	 * from the comments or edit screen refreshes both. It relies on metaVO, which onCreate
	 * guarantees by finishing when it is absent.
	 */
	public void init(){
		Map<String, String> extraHeaders = new HashMap<String, String>();
		
		extraHeaders.put("PKG_PATH", MainTabActivity.PKG_PATH);
		extraHeaders.put("APP_CODE", MainTabActivity.APP_CODE);
		extraHeaders.put("DEVICE", MainTabActivity.DEVICE);
		
		// For example, a board manage seq of "7" and boardSeq "42" give
		// /community/board/7/detail.do?boardSeq=42 on the community server.
		String boardUrl = "https://community.example:10443/community/board/"+metaVO.getBoardManageSeq()+"/detail.do?boardSeq="+boardSeq;
		
		// 앱 정보 헤더를 붙여 상세 페이지 로딩
		webview.loadUrl(boardUrl, extraHeaders);
		
		// 디테일 정보(댓글수 및 삭제를 위한 글쓴이 조회)
		getData(metaVO.getBoardManageSeq(), boardSeq);
	}
	
	/**
	 * init runs before super.onResume, and because onResume follows onCreate, the first page load
	 * also happens here rather than in onCreate.
	 */
	@Override
	public void onResume() {
		// 액티비티가 포그라운드로 나올 때마다 데이터를 새로 로딩
		init();
		
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.community_detail, menu);
		this.menu = menu;
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case android.R.id.home:
				goList();
				
				return true;    			

        	case R.id.menu_refresh:
				
			    init();
        	
        	    return true;
        	case R.id.menu_edit:
        		
        		// Edit and delete are refused with a toast until the detail lookup has marked the
        		// post as this device's own; returning false reports the item as not handled.
        		if (!isMine) {
				    Toast.makeText(getApplicationContext(), "본인이 작성한 글만 수정 가능합니다.", Toast.LENGTH_SHORT).show();
				    return false;
				}
				
				Intent editIntent = new Intent(getApplication(), CommunityBoardEditActivity.class);
				editIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				editIntent.putExtra("metaVO", metaVO);
				editIntent.putExtra("boardSeq", boardSeq);
				editIntent.putExtra("boardTitle", boardTitle);
				
				startActivity(editIntent);
				
        		return true;
        	case R.id.menu_delete:
        		
				// Uses the same ownership gate as edit, and only a passing check starts the delete
				// task.
				if (!isMine) {
				    Toast.makeText(getApplicationContext(), "본인이 작성한 글만 삭제 가능합니다.", Toast.LENGTH_SHORT).show();
				    return false;
				}
				else {
				    // 기사삭제 호출
				    doDel();
				}
				
        		return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // When the WebView has history, a current entry equal to prevUrl means going back two
	    // entries if there are more than two, and otherwise leaving for the list. Any other entry
	    // gets one back step, and the page just left is stored in prevUrl. For example, with
	    // history [post, link] where link was opened in-app, the current entry equals prevUrl and
	    // the size is 2, so goList runs and super handles the key.
	    if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
			String historyUrl = mWebBackForwardList.getCurrentItem().getUrl();
			
			if(historyUrl.equals(prevUrl)) {
				// 히스토리가 2개 이하면 목록 화면으로 이동
				if (mWebBackForwardList.getSize() > 2) {
					// Skips two entries at once and clears prevUrl so the next back press starts
					// again from a single step.
					webview.goBackOrForward(-2);
					prevUrl = "";
				}
				else {
					goList();
					
					return super.onKeyDown(keyCode, event);
				}
			}
			else {
				webview.goBack();
				prevUrl = historyUrl;
			}
			
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK && !webview.canGoBack()) {
			// With no WebView history, back opens the board list, and returning false leaves the
			// key event unconsumed.
			goList();
			
			return false;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
    /**
     * Opens the board list for the same board; any failure to start it is only printed.
     */
    public void goList() {
    	try {
    		
			Intent intent = new Intent(CommunityBoardDetailActivity.this, CommunityBoardListActivity.class);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtra("metaVO", metaVO);
			
			startActivity(intent);
			
    	}
    	catch (Exception e) {e.printStackTrace();}
    }
    
	// 실행 중인 조회/삭제 작업
	private AsyncTask task;
	
	/**
	 * Cancels a detail lookup or delete that is still running before starting a new lookup, so the
	 * earlier task ends in onCancelled instead of onPostExecute and can't overwrite this result.
	 * The new task gets the board manage seq and post seq as its two parameters through
	 * ApplicationController.executeAsyncTask.
	 */
	public void getData(String boardManageSeq, String boardSeq) {
		try {
			if(task != null && !task.getStatus().equals(AsyncTask.Status.FINISHED)) {
				task.cancel(true);
				task = null;
			}

			closeProgress();
		}
		catch (Exception e) {e.printStackTrace();}
		
		task = new DataAsyncTask();
		
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{boardManageSeq, boardSeq});
	}
	
	// 글 상세정보 조회
	class DataAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
		@Override
		protected void onPreExecute() {
			// Cancelling the dialog cancels the running task and clears the shared field, and the
			// task then runs onCancelled, which closes the dialog.
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !task.getStatus().equals(Status.FINISHED)) {
						task.cancel(true);
						task = null;
					}
				}
			});
			
			mProgress.show();
			
			// 반투명 배경
			mProgress.setContentView(R.layout.translucent_background);
			
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			closeProgress();
		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(final String... values) {
			// Return codes: "0" when getBoardInfo returns, "1" for a connection failure, and "2"
			// for any other exception with its message; onPostExecute branches on these codes.
			ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();

			try {
				// values[0] is the board manage seq and values[1] the post seq, in the order
				// getData passes them.
				result.setReturnObj(new AguBoard().getBoardInfo(values[0], values[1]));
				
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
		protected void onPostExecute(ResultVO<ResultEntryVO> v) {
			// Both error codes close the dialog and show an alert, code 1 with the fixed
			// connection message and code 2 with the exception text. They leave the button text
			// and isMine unchanged.
			if("1".equals(v.getReturnCode())){
				closeProgress();
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(CommunityBoardDetailActivity.this);
				
				alertDialog.setTitle("오류가 발생하였습니다.");
				alertDialog.setMessage(getResources().getString(R.string.msg_error_connect));
				alertDialog.show();
				return;
			}
			else if("2".equals(v.getReturnCode())){
				closeProgress();
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(CommunityBoardDetailActivity.this);
				
				alertDialog.setTitle("오류가 발생하였습니다.");
				alertDialog.setMessage(v.getReturnMsg());
				alertDialog.show();
				return;
			}
			
			try {
				// A null anywhere along this result chain throws and is only printed, so the
				// button text and ownership stay as they were.
				BoardInfoVO vo = v.getReturnObj().getBody().getBoardInfo();
				
				if(vo != null) {
					// For example, a comment count of 3 gives "댓글(3)" and a count of 0 gives just
					// "댓글".
					comment_form_btn.setText("댓글"+(vo.getCommentCnt() > 0 ? String.format("(%s)", vo.getCommentCnt()) : ""));

					// 글쓴이 키가 기기 키와 같을 경우에만 수정/삭제 가능
					if(MainTabActivity.DEVICE.equalsIgnoreCase(vo.getUserKey()))
						isMine = true;
				}
			}
			catch (Exception e) {e.printStackTrace();}
			
			closeProgress();
			
			super.onPostExecute(v);
		}
	}
		
	// 글 삭제
	public void doDel() {
		// Uses the same cancel-and-replace step as getData, so starting a delete cancels a pending
		// detail lookup.
		try {
			if(task != null && !task.getStatus().equals(AsyncTask.Status.FINISHED)) {
				task.cancel(true);
				task = null;
			}

			closeProgress();
		}
		catch (Exception e) {e.printStackTrace();}
		
		task = new BoardDeleteAsyncTask();
		
		((ApplicationController) getApplicationContext()).executeAsyncTask(task, new String[]{metaVO.getBoardManageSeq(), boardSeq});
	}
	
	// 글 삭제
	class BoardDeleteAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
		/**
		 * Shows the shared dialog with the same cancel behaviour as the detail lookup.
		 */
		@Override
		protected void onPreExecute() {
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (task != null && !task.getStatus().equals(Status.FINISHED)) {
						task.cancel(true);
						task = null;
					}
				}
			});
			
			mProgress.show();
			
			// 반투명 배경
			mProgress.setContentView(R.layout.translucent_background);
			
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			closeProgress();
		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(final String... values) {
			ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();

			try {
				// The parameters passed from doDel are not read here; the board manage seq and
				// post seq come straight from the activity fields.
				result.setReturnObj(new AguBoard().doBoardDelete(metaVO.getBoardManageSeq(), boardSeq));
				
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
		protected void onPostExecute(ResultVO<ResultEntryVO> v) {
			try {
				// Error codes 1 and 2 close the dialog, show an alert with an OK button and keep
				// the post on screen.
				if("1".equals(v.getReturnCode())){
					closeProgress();
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(CommunityBoardDetailActivity.this);
					
					alertDialog.setTitle("오류가 발생하였습니다.");
					alertDialog.setMessage(getResources().getString(R.string.msg_error_connect));
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								try{
									dialog.dismiss();
								}
								catch(Exception e){}
							}
					});
					
					alertDialog.show();					
					return;
				}
				else if("2".equals(v.getReturnCode())){
					closeProgress();
					
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(CommunityBoardDetailActivity.this);
					
					alertDialog.setTitle("오류가 발생하였습니다.");
					alertDialog.setMessage(v.getReturnMsg());
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								try{
									dialog.dismiss();
								}
								catch(Exception e){}
							}
					});
					
					alertDialog.show();
					return;
				}
			}
			catch (Exception e) {e.printStackTrace();}

			try {
				// Only a server result code of "0000" counts as a deleted post and opens the board
				// list. Any other code, or a missing result object, keeps this screen open and
				// only closes the dialog.
				if("0000".equals(v.getReturnObj().getReturnCode())) {
					goList();
				}
			}
			catch (Exception e) {e.printStackTrace();}
			
			closeProgress();
			
			super.onPostExecute(v);
		}
	}
}
