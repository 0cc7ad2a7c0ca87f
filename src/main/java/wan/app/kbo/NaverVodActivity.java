/*
 * Shows the video links for one game in a list and lets the user open a link or save it to a local
 * store. onCreate builds the list, its adapter and a VodServiceImpl whose resultPostExecute pushes
 * each fetched result into the adapter. getVodList drives that service with the "game_id" extra,
 * both at start and from the refresh menu item. A tap opens a link of type "U" in another app. A
 * long press is registered only when a ScoreBean with a game id arrived in the extras, and it
 * offers the same action plus saving the link through UserDBHelper.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.model.VodBean;
import wan.app.market.url.service.impl.VodServiceImpl;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UserDBHelper;

public class NaverVodActivity extends BaseSherlockActionBar {
	ListView list;
	/**
	 * Passed to VodListAdapter in onCreate as its initial data, so the list starts empty until the
	 * first fetch returns.
	 */
	private List<VodBean> vodList = new ArrayList<VodBean>();
	VodListAdapter dataListAdapter;
	private String gameId;
	/**
	 * Read from the "scoreBean" extra; when it is present with a game id it enables the long-press
	 * menu and is attached to each link saved from there.
	 */
	private ScoreBean scoreBean;
	/**
	 * Made lazily by getmProgress and handed to the service; onPause and onDestroy dismiss it if
	 * it is still showing.
	 */
	ProgressDialog mProgress;


	private VodServiceImpl service;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the views and action bar built afterwards use
		// it.
		setTheme(R.style.Theme_AppCompat);
		super.onCreate(savedInstanceState);
		
		String vodTitle = getIntent().getStringExtra("title");
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Without a "title" extra a fixed title is used; otherwise every four digits followed by a
		// dot are removed, e.g. "1234.56 text" becomes "56 text".
		if(vodTitle == null ) {
			vodTitle = "영상 링크";
		} else {
			vodTitle = vodTitle.replaceAll("[0-9]{4}\\.", "");
		}
		getSupportActionBar().setTitle(vodTitle);
		setContentView ( R.layout.naver_vod_list ) ;
		dataListAdapter = new VodListAdapter(getApplicationContext(), android.R.layout.simple_list_item_2, vodList);
		list = (ListView) findViewById ( android.R.id.list );
		list.setFastScrollEnabled(true);
		list.setScrollingCacheEnabled(false);
		
		gameId = getIntent().getStringExtra("game_id");
		
		// The anonymous subclass supplies the completion step of each fetch: scroll back to the
		// top, then hand the returned list to the adapter.
		service = new VodServiceImpl(this, getmProgress()) {
			
			@Override
			protected void resultPostExecute(ResultVO<List<IUrlUseBean>> result)
					throws Exception {
				
				list.setSelection(0);
				list.setSelectionAfterHeaderView();
				List<IUrlUseBean> vodList = result.getReturnList();
				try {
					// The result holds IUrlUseBean items, so it goes through a raw List cast to
					// match the adapter's VodBean list.
					dataListAdapter.setmDataList((List)vodList);	
				} catch (Exception e) {
				}
				// Runs even if the swap above threw, so the rows are redrawn from whatever the
				// adapter holds.
				dataListAdapter.notifyDataSetChanged();
				
			};
		};
		// The request address is set once here; each later exec call only supplies the game id.
		service.setUrl("5247555461785a35424755586130703541475562617770355247556561775235426d556361307035485755576177463557575658617746354247553d");
		
		list.setAdapter(dataListAdapter);
		list.setOnItemClickListener(mItemClickListener);

		
		
		// getExtras returns null when the intent has no extras; the exception is caught, scoreBean
		// stays null and the long-press menu is not registered.
		try {
			scoreBean = (ScoreBean)getIntent().getExtras().getSerializable("scoreBean");
			
		}catch(Exception e){
			e.printStackTrace();
		}
		if(null != scoreBean && scoreBean.getGameId()!=null) {
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	
				public boolean onItemLongClick(AdapterView<?> arg0, View v, final int arg2, long arg3) {
					final VodBean vodBean = NaverVodActivity.this.dataListAdapter.getItem(arg2);
					
					if(getApplicationContext() != null) {
						// The dialog is shown only while the activity is not finishing, because a
						// dialog needs a live window to attach to.
						if(isFinishing() == false) {
							final AlertDialog alertDialog = new AlertDialog.Builder(NaverVodActivity.this)
								.setTitle("선택")
								.setItems(new String[]{"실행", "보관함 등록"}, new DialogInterface.OnClickListener(){
							        
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// which is the index into the item array: 0 opens the
										// link, 1 saves it.
										switch (which) {
										case 0:
											// Only links whose type is "U", in any case, are
											// launched; other types do nothing, and a launch
											// failure shows the exception text as a toast.
											String proto =vodBean.getLinkType();
											if ("U".equalsIgnoreCase(proto)) {
												try {
													Intent mediaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vodBean.getLinkUrl()));
													NaverVodActivity.this.startActivity(mediaIntent);
												} catch (Exception e) {
													Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
												}
											}
											break;
										case 1:
											// Both are declared outside the try so that finally
											// can close whatever was opened, even when
											// getWritableDatabase or setLikeVod throws.
											SQLiteDatabase db = null;
											UserDBHelper helper = null;
											try {
												helper = new UserDBHelper(getApplicationContext());
												db = helper.getWritableDatabase();
												// The game is attached to the link so the saved
												// entry records which game it came from.
												vodBean.setScoreBean(scoreBean);
												helper.setLikeVod(db, vodBean);
												Toast.makeText(getApplicationContext(), "보관함 등록 성공", Toast.LENGTH_LONG).show();
											} catch (Exception e) {
												e.printStackTrace();
												Toast.makeText(getApplicationContext(), "등록 중 오류가 발생하였습니다.", Toast.LENGTH_LONG).show();
											} finally {
												if (db != null)
													try {
														db.close();
													} catch (Exception ignore) {
													}
												if (helper != null)
													try {
														helper.close();
													} catch (Exception ignore) {
													}
											}
											break;
										default:
											break;
										}
									}
	
								})
								.setNegativeButton("닫기", new DialogInterface.OnClickListener(){
	
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											dialog.dismiss();
										} catch (Exception e) {
										}
									}
								})
								.show();
						}
					}
						// Returning true consumes the long press, so the plain click listener does
						// not also fire for it.
						return true;
				}
	
			});
		}
		
		// The first fetch starts here, after the service, adapter and listeners exist.
		getVodList(gameId);
		Toast.makeText(getApplicationContext(), "영상 선택시 길게 누르면 보관함에 저장할 수 있습니다.", Toast.LENGTH_LONG).show();
		

		// Logs a screen-view event with the class's simple name as both screen name and screen
		// class.
		FirebaseAnalytics t = ((ApplicationController) getApplication()).getTracker(
			ApplicationController.TrackerName.APP_TRACKER);
		Bundle param = new Bundle();
		
		param.putString("screen_name", getClass().getSimpleName());
		param.putString("screen_class", getClass().getSimpleName());
		t.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, param);
		
	}
	
	@Override
    public void onStart() {
        super.onStart();
		// Each start is logged with the class name, paired with the stop event logged in onStop.
		FirebaseAnalytics t = ((ApplicationController) getApplication()).getTracker(
			ApplicationController.TrackerName.APP_TRACKER);
		Bundle param = new Bundle();
		
		param.putString("item_name", getClass().getSimpleName());
		
		t.logEvent("start", param);
    }
    
    @Override
    public void onStop() {
        super.onStop();
		FirebaseAnalytics t = ((ApplicationController) getApplication()).getTracker(
			ApplicationController.TrackerName.APP_TRACKER);
		Bundle param = new Bundle();
		
		param.putString("item_name", getClass().getSimpleName());
		
		t.logEvent("stop", param);

    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.vod_main, menu);
		try {
			if(MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
				menu.findItem(R.id.menu_refresh).setIcon(R.drawable.ic_refresh);			
			} else {
				menu.findItem(R.id.menu_refresh).setIcon(R.drawable.ic_refresh);			
			}
		} catch (Exception e) {
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_refresh:
			// Refresh re-runs the same fetch with the game id read in onCreate.
			getVodList(gameId);
			return true;
		// The up arrow enabled in onCreate arrives as android.R.id.home and simply closes this
		// screen.
		case android.R.id.home:
	        finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
    
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
    public void onPause() {
    	try {
	    	// The dialog is dismissed before super.onPause so it does not stay up over a paused
	    	// screen.
	    	if(mProgress != null && mProgress.isShowing()) {
				mProgress.dismiss();
	    	}
    	} catch (Exception e) {
		}
    	
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
    	try {
			if(mProgress != null && mProgress.isShowing()) {
				mProgress.dismiss();
	    	}	
		} catch (Exception e) {
		}
    	
    	super.onDestroy();
    }
    
	/**
	 * A tap only launches links of type "U", the same rule as the long-press "open" item.
	 */
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			final VodBean vodBean = dataListAdapter.getItem(position);
			
			String proto = vodBean.getLinkType();
			if ("U".equalsIgnoreCase(proto)) {
				try {
					Intent mediaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vodBean.getLinkUrl()));
					NaverVodActivity.this.startActivity(mediaIntent);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			
		}
		
	};
	
	public void getVodList(String gameId) {
		// service is assigned in onCreate, so this works only after onCreate has run.
		service.exec(gameId);
	}

	public ProgressDialog getmProgress() {
		// Made once and reused, so the service and the lifecycle methods share the same dialog.
		if(mProgress == null) {
	    	
	    	mProgress  = new ProgressDialog(this);
	    	
		}
		return mProgress;
	}

}
