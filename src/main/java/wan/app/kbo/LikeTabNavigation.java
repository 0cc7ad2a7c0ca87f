/*
 * Shows the user's saved games and saved videos from the local database under two action-bar tabs,
 * and a spinner groups each tab as all items, by date or by team. Every grouping and drill-down is
 * a loader that clears and refills one of two shared lists, scoreList or vodList, followed by
 * notifyDataSetChanged on whichever of the three adapters for that list is attached. Whether
 * gameNaviMain or gameNaviSub is visible records whether the grouped top level or a single date or
 * team is on screen. linkVO remembers the row the user opened, so a deletion can rebuild the same
 * filtered view. Tapping a game opens a menu for text relay, videos, scoreboard, sharing or
 * removal, and tapping a video plays it through playService or removes it.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NaverBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.ScoreBean;
import wan.app.market.model.VodBean;
import wan.app.market.ui.MyIcsSpinner;
import wan.app.market.url.service.BaseService;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UserDBHelper;

/**
 * Acts as its own tab listener. Only onTabSelected does any work, so reselecting or leaving a tab
 * does not reload anything.
 */
public class LikeTabNavigation extends AppCompatActivity implements ActionBar.TabListener {

	private Button likeBackBtn;
	/**
	 * Visible while the top level of the current grouping is shown. After a date or team row is
	 * opened it is hidden and gameNaviSub is shown, and the delete handlers read these
	 * visibilities to decide how to reload.
	 */
	private RelativeLayout gameNaviMain;
	private RelativeLayout gameNaviSub;
	/**
	 * Sub-header count: the opened team name or formatted date, then the item count with the 건
	 * suffix.
	 */
	private TextView likeSubCnt;
	/**
	 * Top-level count, written as "Total : " plus the size of the list that was just loaded.
	 */
	private TextView likeCnt;

	/**
	 * Chooses the grouping (all, by date, by team). Its listener is replaced on every tab switch,
	 * so the same positions load games or videos depending on the tab.
	 */
	private MyIcsSpinner spinner1;
	private ListView listView;
	/**
	 * Used only by the by-date grouping; listView shows every other grouping and all opened
	 * groups.
	 */
	private GridView gridView1;

	/**
	 * All three game adapters wrap the same scoreList instance, so a loader's clear and refill
	 * reaches whichever adapter is attached once notifyDataSetChanged runs.
	 */
	private LikeGameListAdapter scoreListAdapter;
	private LikeGameDateGridAdapter dateGridAdapter;
	private LikeGameTeamListAdapter teamListAdapter;

	/**
	 * Holds different row shapes depending on the loader that last ran: full game rows, date and
	 * count rows, or team and count rows.
	 */
	private List<ScoreBean> scoreList = new ArrayList<>();
	
	private LikeVodListAdapter likeVodListAdapter;
	private LikeVodDateGridAdapter vodDateGridAdapter;
	private LikeVodTeamListAdapter vodTeamListAdapter;
	/**
	 * Shared by the three video adapters in the same way; each entry carries a nested ScoreBean
	 * with its game id, date, team or count.
	 */
	private List<VodBean> vodList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme must be set before super.onCreate and setContentView, because views are
		// inflated with the theme that is current at that point.
		setTheme(R.style.Theme_AppCompat);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.like_tab_navigation);

		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		// Shows the up arrow; its android.R.id.home click is handled in onOptionsItemSelected by
		// finishing.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("보관함");

		// Created before playService, which receives it in its constructor below.
		mProgress = new ProgressDialog(this);

		// Views are looked up before the tabs are added, because adding the first tab selects it
		// and runs onTabSelected, which uses these views at once.
		gameNaviMain = (RelativeLayout)findViewById(R.id.game_navi_main);
		gameNaviSub = (RelativeLayout)findViewById(R.id.game_navi_sub);
		likeBackBtn = (Button)findViewById(R.id.like_back_btn);
		likeSubCnt = (TextView)findViewById(R.id.like_sub_cnt);
		likeCnt = (TextView)findViewById(R.id.like_cnt);
		spinner1 = (MyIcsSpinner)findViewById(R.id.like_spinner);
		listView = (ListView)findViewById(android.R.id.list);
		gridView1 = (GridView)findViewById(R.id.gridView1);
		
		// Adapters are also built before the tabs exist, for the same reason. The layout id passed
		// to each super constructor is never used for rows, because every adapter overrides
		// getView and inflates its own layout.
		scoreListAdapter = new LikeGameListAdapter(getApplicationContext(), R.layout.like_score_inflater, scoreList);
		teamListAdapter = new LikeGameTeamListAdapter(getApplicationContext(), R.layout.like_score_inflater, scoreList);
		dateGridAdapter = new LikeGameDateGridAdapter(getApplicationContext(), R.layout.like_score_inflater, scoreList);
		
		likeVodListAdapter = new LikeVodListAdapter(getApplicationContext(), R.layout.schdule_inflater, vodList);
		vodDateGridAdapter = new LikeVodDateGridAdapter(getApplicationContext(), R.layout.schdule_inflater, vodList);
		vodTeamListAdapter = new LikeVodTeamListAdapter(getApplicationContext(), R.layout.schdule_inflater, vodList);
		
		// initialize the action bar
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Tab position 0 is games and position 1 is videos. onTabSelected and the click listeners
		// branch on these indices.
		ActionBar.Tab mainTab = getSupportActionBar().newTab().setText("경기");
		mainTab.setTabListener(this);
		getSupportActionBar().addTab(mainTab);

		ActionBar.Tab tabRcmd = getSupportActionBar().newTab().setText("영상");
		tabRcmd.setTabListener(this);
		getSupportActionBar().addTab(tabRcmd);

		// Screen-view logging is wrapped so that a failure to get the tracker or to log is
		// recorded to Crashlytics instead of stopping the screen from opening.
		try{
			FirebaseAnalytics t = ((ApplicationController) getApplication())
					.getTracker(ApplicationController.TrackerName.APP_TRACKER);
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
			bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
			t.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		// Overrides the result callback. When the service returns a non-blank URL string, it is
		// opened with ACTION_VIEW. If no installed app can handle it, a toast with msg_error_mp4
		// is shown; other exceptions are only printed.
		playService = new VodPlayServiceImpl(this , mProgress) {
			@Override
			protected void resultPostExecute(ResultVO<String> rv) throws Exception {
				try {
					String url = rv.getReturnObj();

					if (url != null && url.trim().length() > 0) {
						Intent browse = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
						LikeTabNavigation.this.startActivity(browse);
					}

				} catch (ActivityNotFoundException e) {
					Toast.makeText(LikeTabNavigation.this.getApplicationContext(), LikeTabNavigation.this.getResources().getString(R.string.msg_error_mp4), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		// Fixed string constant passed to setUrl; playVod later supplies the parameters for each
		// video through exec.
		playService.setUrl("5247555461785a35424755586130703541475562617770355247556561775235426d55636130703548575557617746354c32556361784635436d555161776c355257556461777035");
	}

	@Override
	public void onStart() {
		// Logs a "start" event carrying the simple class name of this screen.
		super.onStart();
		FirebaseAnalytics t = ((ApplicationController) getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
		t.logEvent("start", bundle);
	}

	@Override
	public void onStop() {
		// Mirrors onStart with a "stop" event.
		super.onStop();
		FirebaseAnalytics t = ((ApplicationController) getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
		t.logEvent("stop", bundle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home id comes from the up arrow enabled in onCreate; any other item goes to the
		// default handling.
		int menuItem = item.getItemId();

		switch (menuItem) {
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Empty: tapping the current tab leaves the loaded view as it is.
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		
	}

	/**
	 * Resets the screen to the top-level list, then installs a new three-entry spinner whose
	 * listener does all of the loading; nothing is loaded here directly.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		
		gameNaviMain.setVisibility(View.VISIBLE);
		gameNaviSub.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		gridView1.setVisibility(View.GONE);

		switch (tab.getPosition()) {
		case 0:
		
			// Spinner entries are all, by date and by team; their positions 0, 1 and 2 select the
			// cases below.
			String[] spinnerItems0 = {"전체", "날짜순", "팀순"};
			ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(LikeTabNavigation.this, R.layout.support_simple_spinner_dropdown_item, spinnerItems0);
			adapter0.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			spinner1.setAdapter(adapter0);
			spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Detaches the old click listener and drops child views before the adapter is
					// swapped. Failures here are only printed and do not stop the switch.
					try{
						listView.setOnItemClickListener(null);
						listView.removeAllViewsInLayout();
					}catch(Exception e){
						e.printStackTrace();
					}
					gameNaviMain.setVisibility(View.VISIBLE);
					gameNaviSub.setVisibility(View.GONE);

					switch (position) {
						// All games: null filter, newest col16 first; tapping a row opens the game
						// menu.
						case 0:
							listView.setVisibility(View.VISIBLE);
							gridView1.setVisibility(View.GONE);
							// getGameList must run before setAdapter and the count, so that
							// scoreList already holds the new rows when they are read.
							getGameList(null);
							listView.setAdapter(scoreListAdapter);
							listView.setOnItemClickListener(gameItemClickListener);
							scoreListAdapter.notifyDataSetChanged();
							likeCnt.setText("Total : "+ scoreList.size());
							break;

						// By date: shows the grid of date and count rows. The back button is
						// rebound so that, from inside one date, it reloads the date groups and
						// returns to the grid.
						case 1:
							listView.setVisibility(View.GONE);
							gridView1.setVisibility(View.VISIBLE);
							getGameDateList();
							likeBackBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									listView.setVisibility(View.GONE);
									gridView1.setVisibility(View.VISIBLE);
									gameNaviMain.setVisibility(View.VISIBLE);
									gameNaviSub.setVisibility(View.GONE);
									getGameDateList();
									gridView1.setAdapter(dateGridAdapter);
									gridView1.setOnItemClickListener(dateItemClickListener);
									dateGridAdapter.notifyDataSetChanged();
									likeCnt.setText("Total : "+ scoreList.size());
								}
							});
							gridView1.setAdapter(dateGridAdapter);
							gridView1.setOnItemClickListener(dateItemClickListener);
							dateGridAdapter.notifyDataSetChanged();
							likeCnt.setText("Total : "+ scoreList.size());
							break;

						// By team: team and count rows in the list. The back button is rebound so
						// that, from inside one team, it reloads the team groups.
						case 2:
							listView.setVisibility(View.VISIBLE);
							gridView1.setVisibility(View.GONE);
							getGameTeamList();
							likeBackBtn.setOnClickListener(new View.OnClickListener() {
	
								@Override
								public void onClick(View v) {
									gameNaviMain.setVisibility(View.VISIBLE);
									gameNaviSub.setVisibility(View.GONE);
									getGameTeamList();
									listView.setAdapter(teamListAdapter);
									listView.setOnItemClickListener(teamItemClickListener);
									teamListAdapter.notifyDataSetChanged();
									likeCnt.setText("Total : "+ scoreList.size());
								}
							});
							listView.setAdapter(teamListAdapter);
							listView.setOnItemClickListener(teamItemClickListener);
							teamListAdapter.notifyDataSetChanged();
							likeCnt.setText("Total : "+ scoreList.size());
							break;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});
			break;
		// Videos tab: the same three groupings, built from tab2 through vodList. The date and team
		// views reuse dateItemClickListener and teamItemClickListener, which branch on the
		// selected tab index.
		case 1:
			String[] spinnerItems = {"전체", "날짜순", "팀순"};
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(LikeTabNavigation.this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
			adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			spinner1.setAdapter(adapter);
			spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					try{
						listView.setOnItemClickListener(null);
						listView.removeAllViewsInLayout();
					}catch(Exception e){
						e.printStackTrace();
					}
					gameNaviMain.setVisibility(View.VISIBLE);
					gameNaviSub.setVisibility(View.GONE);

					switch (position) {
						// All videos: every saved video, newest col7 first; tapping a row opens
						// the play and remove menu.
						case 0:
							listView.setVisibility(View.VISIBLE);
							gridView1.setVisibility(View.GONE);
							getVodList(null);
							listView.setAdapter(likeVodListAdapter);
							listView.setOnItemClickListener(vodItemClickListener);
							likeVodListAdapter.notifyDataSetChanged();
							likeCnt.setText("Total : "+ vodList.size());
							break;

						// Video date grid, with the back button rebound to reload the video date
						// groups.
						case 1:
							listView.setVisibility(View.GONE);
							gridView1.setVisibility(View.VISIBLE);
							getVodDateList();
							likeBackBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									listView.setVisibility(View.GONE);
									gridView1.setVisibility(View.VISIBLE);
									gameNaviMain.setVisibility(View.VISIBLE);
									gameNaviSub.setVisibility(View.GONE);
									getVodDateList();
									gridView1.setAdapter(vodDateGridAdapter);
									gridView1.setOnItemClickListener(dateItemClickListener);
									vodDateGridAdapter.notifyDataSetChanged();
									likeCnt.setText("Total : "+ vodList.size());
								}
							});
							gridView1.setAdapter(vodDateGridAdapter);
							gridView1.setOnItemClickListener(dateItemClickListener);
							vodDateGridAdapter.notifyDataSetChanged();
							likeCnt.setText("Total : "+ vodList.size());
							break;

						// Video team list, with the back button rebound to reload the video team
						// groups.
						case 2:
							listView.setVisibility(View.VISIBLE);
							gridView1.setVisibility(View.GONE);
							getVodTeamList();
							likeBackBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									gameNaviMain.setVisibility(View.VISIBLE);
									gameNaviSub.setVisibility(View.GONE);
									getVodTeamList();
									listView.setAdapter(vodTeamListAdapter);
									listView.setOnItemClickListener(teamItemClickListener);
									vodTeamListAdapter.notifyDataSetChanged();
									likeCnt.setText("Total : "+ vodList.size());
								}
							});
							listView.setAdapter(vodTeamListAdapter);
							listView.setOnItemClickListener(teamItemClickListener);
							vodTeamListAdapter.notifyDataSetChanged();
							likeCnt.setText("Total : "+ vodList.size());
							break;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});
			break;
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		
	}

	/**
	 * Replaces scoreList with full game rows from tab1. whereStr is appended raw after the table
	 * name, so it must be null or begin with a where clause such as " where col16 = '...'". The
	 * list is cleared first, so after a query failure it holds only the rows read before the
	 * error.
	 */
	private void getGameList(String whereStr) {
		scoreList.clear();

		SQLiteDatabase dbHelper = null;
		UserDBHelper userDBHelper = null;
		Cursor c = null;

		try {
			userDBHelper = new UserDBHelper(getApplicationContext());

			dbHelper = userDBHelper.getReadableDatabase();

			// Sorting by col16 descending puts the newest saved date first; col1 breaks ties in
			// ascending order.
			c = dbHelper.rawQuery("select * from tab1 " + (whereStr == null ? "" : whereStr)
					+ " order by col16 desc, col1 asc", null);

			// Each column is looked up by name, so the mapping does not depend on column order.
			// col9 and col10 are read as ints for the two scores, and col16 is the date string
			// that the adapters split into 4, 2 and 2 characters.
			while (c.moveToNext()) {
				ScoreBean _vo = new ScoreBean();
				_vo.setGameId(c.getString(c
						.getColumnIndex("col1")));
				_vo.setgDate(c.getString(c
						.getColumnIndex("col2")));
				_vo.setgTime(c.getString(c
						.getColumnIndex("col3")));
				_vo.setStadium(c.getString(c
						.getColumnIndex("col4")));
				_vo.setAwayTeamCode(c.getString(c
						.getColumnIndex("col5")));
				_vo.setAwayTeamName(c.getString(c
						.getColumnIndex("col6")));
				_vo.setHomeTeamCode(c.getString(c
						.getColumnIndex("col7")));
				_vo.setHomeTeamName(c.getString(c
						.getColumnIndex("col8")));
				_vo.setaScore(c.getInt(c.getColumnIndex("col9")));
				_vo.sethScore(c.getInt(c
						.getColumnIndex("col10")));
				_vo.setWinPitcher(c.getString(c
						.getColumnIndex("col11")));
				_vo.setLosePitcher(c.getString(c
						.getColumnIndex("col12")));
				_vo.setSavePitcher(c.getString(c
						.getColumnIndex("col13")));
				_vo.setLeagueName(c.getString(c
						.getColumnIndex("col14")));
				_vo.setgYear(c.getString(c
						.getColumnIndex("col15")));
				_vo.setsDate(c.getString(c
						.getColumnIndex("col16")));
				scoreList.add(_vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cursor, database and helper are closed in that order, each in its own try, so one
			// failing close cannot skip the others.
			if (c != null)
				try {
					c.close();
				} catch (Exception e) {
				}

			if (dbHelper != null)
				try {
					dbHelper.close();
				} catch (Exception e) {
				}

			if (userDBHelper != null)
				try {
					userDBHelper.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Replaces scoreList with one row per distinct col16, newest first. The date goes in sDate and
	 * the row count, as a string, in info. Example: three saved games that share one col16 value
	 * give a single row with info "3", shown as "3 건". The other fields stay unset, so a row
	 * opened from here has no away team code.
	 */
	private void getGameDateList() {
		scoreList.clear();

		SQLiteDatabase dbHelper = null;
		UserDBHelper userDBHelper = null;
		Cursor c = null;

		try {
			userDBHelper = new UserDBHelper(getApplicationContext());

			dbHelper = userDBHelper.getReadableDatabase();

			c = dbHelper
					.rawQuery(
							"select col16, count(*) as cnt from tab1 group by col16 order by col16 desc",
							null);

			while (c.moveToNext()) {
				ScoreBean _vo = new ScoreBean();
				_vo.setsDate(c.getString(0));
				_vo.setInfo(c.getString(1));
				scoreList.add(_vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				try {
					c.close();
				} catch (Exception e) {
				}

			if (dbHelper != null)
				try {
					dbHelper.close();
				} catch (Exception e) {
				}

			if (userDBHelper != null)
				try {
					userDBHelper.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Replaces scoreList with one row per team code, counted over both sides of every saved game.
	 * The union's columns take the names of the first select, so col5 and col6 also carry the home
	 * codes and names. Example: saved games A–B and B–C give B a count of 2 and give A and C 1
	 * each. The team goes in the away-team fields, which the team adapter and
	 * teamItemClickListener read.
	 */
	private void getGameTeamList() {
		scoreList.clear();

		SQLiteDatabase dbHelper = null;
		UserDBHelper userDBHelper = null;
		Cursor c = null;

		try {
			userDBHelper = new UserDBHelper(getApplicationContext());

			dbHelper = userDBHelper.getReadableDatabase();

			// away and home teams are merged so each team is counted once per game
			c = dbHelper.rawQuery("select col1 as gameId, col5 as teamCode, col6 as teamName, count(*) as cnt"
							+ " from (select col1, col5, col6 from tab1 union all select col1, col7, col8 from tab1)"
							+ " a group by col5", null);

			// gameId here is whichever game id SQLite picks from the group, not one chosen game.
			while (c.moveToNext()) {
				ScoreBean _vo = new ScoreBean();
				_vo.setGameId(c.getString(0));
				_vo.setAwayTeamCode(c.getString(1));
				_vo.setAwayTeamName(c.getString(2));
				_vo.setInfo(c.getString(3));
				scoreList.add(_vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				try {
					c.close();
				} catch (Exception e) {
				}

			if (dbHelper != null)
				try {
					dbHelper.close();
				} catch (Exception e) {
				}

			if (userDBHelper != null)
				try {
					userDBHelper.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Replaces vodList with saved videos from tab2. whereStr is appended raw as in getGameList,
	 * and rows are ordered by col7 descending, then col1 ascending. Each VodBean gets a new
	 * ScoreBean holding only the game id (col6) and the date (col7), which the list adapter and
	 * the video menu read.
	 */
	private void getVodList(String whereStr) {
		vodList.clear();

		SQLiteDatabase dbHelper = null;
		UserDBHelper userDBHelper = null;
		Cursor c = null;

		try {
			userDBHelper = new UserDBHelper(getApplicationContext());

			dbHelper = userDBHelper.getReadableDatabase();

			c = dbHelper.rawQuery("select * from tab2 " + (whereStr == null ? "" : whereStr)
					+ " order by col7 desc, col1 asc", null);

			while (c.moveToNext()) {
				ScoreBean bean = new ScoreBean();
				VodBean _vo = new VodBean();
				_vo.setVodId(c.getString(c.getColumnIndex("col1")));
				_vo.setVodTitle(c.getString(c.getColumnIndex("col2")));
				_vo.setVodPlayTime(c.getString(c.getColumnIndex("col3")));
				_vo.setVodType(c.getString(c.getColumnIndex("col4")));
				_vo.setImageSrc(c.getString(c.getColumnIndex("col5")));
				bean.setGameId(c.getString(c.getColumnIndex("col6")));
				bean.setsDate(c.getString(c.getColumnIndex("col7")));
				_vo.setScoreBean(bean);
				vodList.add(_vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				try {
					c.close();
				} catch (Exception e) {
				}

			if (dbHelper != null)
				try {
					dbHelper.close();
				} catch (Exception e) {
				}

			if (userDBHelper != null)
				try {
					userDBHelper.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Replaces vodList with one entry per two-character team code cut from each saved video's game
	 * id, with the number of videos that carry it. A video counts once for each of its two codes.
	 * The substr offsets are 1-based, so they read the same characters as substring(8, 10) and
	 * substring(10, 12) in LikeVodListAdapter.
	 */
	private void getVodTeamList() {
		vodList.clear();

		SQLiteDatabase dbHelper = null;
		UserDBHelper userDBHelper = null;
		Cursor c = null;

		try {
			userDBHelper = new UserDBHelper(getApplicationContext());

			dbHelper = userDBHelper.getReadableDatabase();

			// team codes are taken from positions 9-10 and 11-12 of the game id
			c = dbHelper.rawQuery(
					"select col1 as gameId, col6 as teamCode, count(*) as cnt from (select col1, substr(col6, 9, 2) as col6"
							+ " from tab2 union all select col1, substr(col6, 11, 2) from tab2) a group by col6",
									null);

			while (c.moveToNext()) {
				VodBean _vo = new VodBean();
				ScoreBean scoreBean = new ScoreBean();
				// Column 0 is read by the query but not stored. The code, the display name from
				// PreviewGameActivityNew and the count go into the nested bean's away-team and
				// info fields.
				scoreBean.setAwayTeamCode(c.getString(1));
				scoreBean.setAwayTeamName(PreviewGameActivityNew.getTeamNameByTeamCode(c.getString(1)));
				scoreBean.setInfo(c.getString(2));
				_vo.setScoreBean(scoreBean);
				vodList.add(_vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				try {
					c.close();
				} catch (Exception e) {
				}

			if (dbHelper != null)
				try {
					dbHelper.close();
				} catch (Exception e) {
				}

			if (userDBHelper != null)
				try {
					userDBHelper.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Date grouping for videos: one entry per distinct col7, newest first. The date and count go
	 * in the nested ScoreBean's sDate and info, and its away-team code stays unset.
	 */
	private void getVodDateList() {
		vodList.clear();

		SQLiteDatabase dbHelper = null;
		UserDBHelper userDBHelper = null;
		Cursor c = null;

		try {
			userDBHelper = new UserDBHelper(getApplicationContext());

			dbHelper = userDBHelper.getReadableDatabase();

			c = dbHelper.rawQuery("select col7, count(*) as cnt from tab2 group by col7 order by col7 desc", null);

			while (c.moveToNext()) {
				VodBean _vo = new VodBean();
				ScoreBean scoreBean = new ScoreBean();
				scoreBean.setsDate(c.getString(0));
				scoreBean.setInfo(c.getString(1));
				_vo.setScoreBean(scoreBean);
				vodList.add(_vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				try {
					c.close();
				} catch (Exception e) {
				}

			if (dbHelper != null)
				try {
					dbHelper.close();
				} catch (Exception e) {
				}

			if (userDBHelper != null)
				try {
					userDBHelper.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Row the user last opened from a date or team group: a ScoreBean from scoreList, or the
	 * nested ScoreBean of a vodList entry. After a deletion the handlers rebuild the sub view from
	 * it. A non-blank away-team code means a team group; otherwise its sDate is used as a date
	 * filter.
	 */
	private ScoreBean linkVO;

	/**
	 * Opens one team group. It switches to the sub header, then, depending on the selected tab,
	 * filters games or videos by the clicked row's team code and attaches the item menu listener.
	 * A position past the current list size returns without loading.
	 */
	AdapterView.OnItemClickListener teamItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			gameNaviMain.setVisibility(View.GONE);
			gameNaviSub.setVisibility(View.VISIBLE);

			if (getSupportActionBar().getSelectedNavigationIndex() == 0) {
				try{
					if (scoreList.size() > position) {
						linkVO = scoreList.get(position);
					} else {
						return;
					}
	
					if (linkVO != null) {
						// Matches games where the team played on either side. For code AB the
						// clause is " where col5 = 'AB' or col7 = 'AB'".
						getGameList(String.format(" where col5 = '%s' or col7 = '%s'", 
								linkVO.getAwayTeamCode(), 
								linkVO.getAwayTeamCode()));
						listView.setAdapter(scoreListAdapter);
						listView.setOnItemClickListener(gameItemClickListener);
						scoreListAdapter.notifyDataSetChanged();
						// Sub header shows the team name, a comma, and the count with the 건
						// suffix.
						likeSubCnt.setText(linkVO.getAwayTeamName() + ", "
								+ scoreList.size() + " 건");
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
			} else if (getSupportActionBar().getSelectedNavigationIndex() == 1) {
				try{
					if (vodList.size() > position) {
						linkVO = vodList.get(position).getScoreBean();
					} else {
						return;
					}
					
					if (linkVO != null) {
						// %% in the format becomes a literal %. For code AB the clause is " where
						// col6 like '%' || 'AB' || '%'", which matches any video whose game id
						// contains AB anywhere.
						getVodList(String.format(" where col6 like '%%' || '%s' || '%%'",
								linkVO.getAwayTeamCode()));
						listView.setAdapter(likeVodListAdapter);
						listView.setOnItemClickListener(vodItemClickListener);
						likeVodListAdapter.notifyDataSetChanged();
						likeSubCnt.setText(linkVO.getAwayTeamName() + ", "
								+ vodList.size() + " 건");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Opens one date group from the grid, in either tab. The clicked row's sDate becomes an
	 * equality filter on col16 for games or col7 for videos, and the grid is swapped for the list
	 * with the item menu listener attached.
	 */
	AdapterView.OnItemClickListener dateItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			gameNaviMain.setVisibility(View.GONE);
			gameNaviSub.setVisibility(View.VISIBLE);

			try {
				if (getSupportActionBar().getSelectedNavigationIndex() == 0) {
					if (scoreList.size() > position) {
						linkVO = scoreList.get(position);
					} else {
						return;
					}
	
					if (linkVO != null) {
						getGameList(String.format(" where col16 = '%s'", linkVO.getsDate()));
						gridView1.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						listView.setAdapter(scoreListAdapter);
						listView.setOnItemClickListener(gameItemClickListener);
						scoreListAdapter.notifyDataSetChanged();
						// The date is formatted by character position: "abcdefgh" becomes
						// "abcd.ef.gh". A shorter sDate throws here, after the list is already
						// loaded, and the outer catch only prints it.
						likeSubCnt.setText(linkVO.getsDate().substring(0, 4)
								+ "."
								+ linkVO.getsDate().substring(4, 6)
								+ "."
								+ linkVO.getsDate().substring(6, 8)
								+ ", " + scoreList.size() + " 건");
					}
				} else if (getSupportActionBar().getSelectedNavigationIndex() == 1) {
					if (vodList.size() > position) {
						linkVO = vodList.get(position).getScoreBean();
					} else {
						return;
					}
					
					if (linkVO != null) {
						getVodList(String.format(" where col7 = '%s'", linkVO.getsDate()));
						gridView1.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						listView.setAdapter(likeVodListAdapter);
						listView.setOnItemClickListener(vodItemClickListener);
						likeVodListAdapter.notifyDataSetChanged();
						likeSubCnt.setText(linkVO.getsDate().substring(0, 4)
								+ "."
								+ linkVO.getsDate().substring(4, 6)
								+ "."
								+ linkVO.getsDate().substring(6, 8)
								+ ", " + vodList.size() + " 건");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Shows a five-item menu for one game row: text relay, video, scoreboard, share, remove from
	 * saved. The row is captured in the final scoreBean before the dialog opens, so the choice
	 * acts on the tapped game. Nothing is shown if the position is past the list or the activity
	 * is finishing.
	 */
	AdapterView.OnItemClickListener gameItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			String[] items = {"문자중계", "영상", "스코어보드", "공유", "보관함 삭제"};

			ScoreBean vo = null;
			if(scoreList.size() > position){
				vo = scoreList.get(position);
			}else{
				return;
			}

			if (vo == null || getApplicationContext() == null || isFinishing())
				return;

			final ScoreBean scoreBean = vo;

			AlertDialog.Builder builder = new AlertDialog.Builder(LikeTabNavigation.this);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SQLiteDatabase dbHelper = null;
						UserDBHelper userDBHelper = null;
						switch (which) {
						// Text relay: opens WebViewActivity with the game's id, league and date,
						// and status code "4".
						case 0:
							Intent intent = new Intent(
									getApplicationContext(),
									WebViewActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("game_id", scoreBean.getGameId());
							intent.putExtra("league", scoreBean.getLeagueName());
							intent.putExtra("s_date", scoreBean.getsDate());
							intent.putExtra("status_code", "4");
							// resultLink is first set to a fixed string constant. BaseService
							// takes it through setUrl and returns a string from getUrl2.
							// Everything from the last "?" onward is dropped and the game id
							// appended, so the link ends directly with the game id.
							scoreBean.setResultLink("4132554e617846354732554b6131393552475657617768355257554b617856354247554c617846354747565861777435436d5550617742354757565861775a3542475555613070354357555961785a35446d55626177523542325556613070354447555961776835446d5561617742354257554e6177423547575657617735354357555761307035416d555861774635446d55426130743542575552617774355647556561775235426d5563617978354432564561773d3d");

							BaseService baseService = new BaseService();
							baseService.setUrl(scoreBean.getResultLink());
							String str = baseService.getUrl2();
							str = str.substring(0, str.lastIndexOf("?"));
							scoreBean.setResultLink(str + scoreBean.getGameId());

							if (scoreBean.getResultLink() != null
									&& scoreBean.getResultLink().trim()
											.length() > 0) {
								intent.putExtra("resultLink",
										scoreBean.getResultLink());
								intent.putExtra("textRelayLink", "");
								intent.putExtra("textRelayPreviewLink", "");

								startActivity(intent);
							} else {
								Toast.makeText(getApplicationContext(),
										"실행 할 수 없습니다. 다시 등록해주세요",
										Toast.LENGTH_LONG).show();
							}

							break;
						// Video: opens NaverVodActivity with the whole bean as an extra. The title
						// splits gDate after two characters, so year "yyyy" and gDate "mmdd" give
						// "yyyy.mm.dd Away vs Home" followed by the 영상 링크 suffix.
						case 1:
							Intent vodintent = new Intent(
									getApplicationContext(),
									NaverVodActivity.class);
							vodintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							vodintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							vodintent.putExtra("scoreBean", scoreBean);
							vodintent.putExtra("game_id", scoreBean.getGameId());
							vodintent.putExtra("league", scoreBean.getLeagueName());
							vodintent.putExtra("title", scoreBean.getgYear()
									+ "."
									+ scoreBean.getgDate().substring(0, 2)
									+ "."
									+ scoreBean.getgDate().substring(2)
									+ " " + scoreBean.getAwayTeamName()
									+ " vs " + scoreBean.getHomeTeamName()
									+ " 영상 링크");
							startActivity(vodintent);

							break;
						case 2:
							String link1 = scoreBean.getGameId();

							// Scoreboard opens only for game ids longer than eight characters; a
							// shorter id closes the menu with no message.
							if (link1 != null && link1.length() > 8) {
								Intent scoreintent = new Intent(
										getApplicationContext(),
										ScoreBoardActivity.class);
								scoreintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								scoreintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								scoreintent.putExtra("game_id", scoreBean.getGameId());
								scoreintent.putExtra("league", scoreBean.getLeagueName());
								scoreintent.putExtra("current_year", scoreBean.getgYear());
								startActivity(scoreintent);
							}

							break;

						case 3:
							String shareText = "";
							String shareTitle = "";
							String shareState = "";
							String shareScore = "";
							String shareDate = "";
							String stadiumText = "";

							// A missing or short sDate leaves shareDate empty instead of stopping
							// the share.
							try{
								shareDate = String.format("%s.%s.%s", 
										scoreBean.getsDate().substring(0, 4),
										scoreBean.getsDate().substring(4, 6), 
										scoreBean.getsDate().substring(6, 8));
							}catch(Exception e){
								shareDate = "";
							}

							// Uses getgTimeStr when MainTabActivity.settingVO reports display mode
							// "1"; otherwise it uses the raw getgTime.
							stadiumText += ("1".equals(MainTabActivity.settingVO.getDisplayTimeStr()) ? scoreBean.getgTimeStr() : scoreBean.getgTime());

							shareTitle = String.format("[%s %s (%s)]", 
									shareDate, 
									stadiumText,
									scoreBean.getStadium());

							shareState = "경기종료";
							// Score line: for away X with 5 and home Y with 3 it reads "X  5 : 3Y
							// \n". There are two spaces after the away name because the format
							// string starts with one.
							shareScore = (scoreBean.getAwayTeamName() + " "
									+ String.format(" %s : %s", scoreBean.getaScore(),
											scoreBean.gethScore()) + scoreBean.getHomeTeamName() + " " + "\n");
							String shareLosePitcher = "";
							String shareSavePitcher = "";
							String shareWinPitcher = "";
							String shareSaveStatus = "";
							String sContent = "";
							// Pitcher line: with a save pitcher it lists W, L and SV. On a tie it
							// reads "A:, H:" with empty names; otherwise it lists W and L.
							if(scoreBean.getSavePitcher() != null && scoreBean.getSavePitcher().trim().length() > 0){
								shareLosePitcher = String.format("L:%s", scoreBean.getLosePitcher());
								shareSavePitcher = String.format("SV:%s", scoreBean.getSavePitcher());
								shareWinPitcher = String.format("W:%s", scoreBean.getWinPitcher());

								shareSaveStatus +=  (shareWinPitcher + ", " + shareLosePitcher + ", " + shareSavePitcher);
							}else if(scoreBean.getaScore() == scoreBean.gethScore()){
								shareSaveStatus = (String.format("A:%s", "".replace("투:", "")) + ", " 
										+ String.format("H:%s", "".replace("투:", "")));
							}else{
								shareSaveStatus = (String.format("W:%s", scoreBean.getWinPitcher()) + ", " + String.format("L:%s", scoreBean.getLosePitcher()));
							}

							// Message layout: the title, the 경기종료 (game over) state, the score
							// line and the pitcher line, then a fixed footer.
							sContent = (shareTitle + "\n" + shareState + "\n" + shareScore + "" + shareSaveStatus + "\n");

							shareText = sContent + "- 아구야구 -";

							Intent intent1 = new Intent(
									android.content.Intent.ACTION_SEND);
							intent1.setType("text/plain");
							intent1.putExtra(
									android.content.Intent.EXTRA_TEXT,
									shareText);

							// Chooser failures are swallowed, so a device with no share target
							// shows nothing.
							try {
								startActivity(Intent.createChooser(
										intent1, "경기 공유하기"));
							} catch (Exception e) {
							}

							break;
						// Removes the game from the saved table through setUnLikeGame on a
						// writable database, then reloads what is on screen. If the top level is
						// shown, the full list is reloaded; if the sub header is shown, the opened
						// team or date group is rebuilt from linkVO. Any failure shows an error
						// toast, and the database and helper are closed either way.
						case 4:
							dbHelper = null;
							userDBHelper = null;
							try{
								userDBHelper = new UserDBHelper(getApplicationContext());

								dbHelper = userDBHelper.getWritableDatabase();

								userDBHelper.setUnLikeGame(dbHelper, scoreBean);

								Toast.makeText(getApplicationContext(), "보관함 삭제 성공", Toast.LENGTH_LONG).show();
								// A visible main header here means the all-games list, because at
								// the top level the date grid and the team list attach other
								// listeners.
								if (gameNaviMain.getVisibility() == View.VISIBLE) {
									getGameList(null);
									scoreListAdapter.notifyDataSetChanged();
									likeCnt.setText("Total : "+ scoreList.size());
								} else if (gameNaviSub.getVisibility() == View.VISIBLE) {
									// Team groups leave a code in linkVO and date groups do not,
									// so rows opened from the date grid take the date branch.
									if (linkVO.getAwayTeamCode() != null
											&& linkVO.getAwayTeamCode().trim()
													.length() > 0) {
										getGameList(String
												.format(" where col5 = '%s' or col7 = '%s'",
														linkVO.getAwayTeamCode(),
														linkVO.getAwayTeamCode()));
										scoreListAdapter.notifyDataSetChanged();
										likeSubCnt.setText(linkVO
												.getAwayTeamName()
												+ ", "
												+ scoreList.size()
												+ " 건");
									} else {
										getGameList(String
												.format(" where col16 = '%s'",
														linkVO.getsDate()));
										gridView1.setVisibility(View.GONE);
										listView.setVisibility(View.VISIBLE);
										listView.setAdapter(scoreListAdapter);
										listView.setOnItemClickListener(gameItemClickListener);
										scoreListAdapter.notifyDataSetChanged();
										likeSubCnt.setText(linkVO
												.getsDate()
												.substring(0, 4)
												+ "."
												+ linkVO.getsDate().substring(
														4, 6)
												+ "."
												+ linkVO.getsDate().substring(
														6, 8)
												+ ", "
												+ scoreList.size()
												+ " 건");
									}
								}
							}catch(Exception e){
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "삭제 중 오류가 발생하였습니다.", Toast.LENGTH_LONG).show();
							}finally{
								if (dbHelper != null)
									try {
										dbHelper.close();
									} catch (Exception e) {
									}

								if (userDBHelper != null)
									try {
										userDBHelper.close();
									} catch (Exception e) {
									}
							}
							break;
						}
					}

				});

				builder.show();
		}
	};

	/**
	 * Two-item menu for one saved video: play or remove. It uses the same bounds and finishing
	 * checks as the game menu.
	 */
	AdapterView.OnItemClickListener vodItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			String[] items = {"실행", "보관함 삭제"};

			VodBean vo = null;
			if(vodList.size() > position){
				vo = vodList.get(position);
			}else{
				return;
			}

			if (vo == null || getApplicationContext() == null || isFinishing())
				return;

			final VodBean vodBean = vo;

			AlertDialog.Builder builder = new AlertDialog.Builder(LikeTabNavigation.this);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					SQLiteDatabase dbHelper = null;
					UserDBHelper userDBHelper = null;
					
					switch (which) {
						case 0:
							NaverBean urlUse = new NaverBean();
							// Play parameters: for game id G1 and video id V9 the string is
							// "gameId=G1&id=V9", passed in a NaverBean to playService through
							// playVod.
							urlUse.setParams(String.format("gameId=%s&id=%s", vodBean.getScoreBean().getGameId(), vodBean.getVodId()));
							playVod(urlUse);
							break;
						// Removal mirrors the game case, using setUnLikeVod and the video filters.
						// The date header is left empty when sDate is shorter than eight
						// characters.
						case 1:
							dbHelper = null;
							userDBHelper = null;
							try{
								userDBHelper = new UserDBHelper(getApplicationContext());

								dbHelper = userDBHelper.getWritableDatabase();

								userDBHelper.setUnLikeVod(dbHelper, vodBean);

								Toast.makeText(getApplicationContext(), "보관함 삭제 성공", Toast.LENGTH_LONG).show();
								if (gameNaviMain.getVisibility() == View.VISIBLE) {
									getVodList(null);
									likeVodListAdapter.notifyDataSetChanged();
									likeCnt.setText("Total : "+ vodList.size());
								} else if (gameNaviSub.getVisibility() == View.VISIBLE) {
									if (linkVO.getAwayTeamCode() != null
											&& linkVO.getAwayTeamCode().trim()
													.length() > 0) {
										getVodList(String
												.format(" where col6 like '%%' || '%s' || '%%'",
														linkVO.getAwayTeamCode()));
										likeVodListAdapter.notifyDataSetChanged();
										likeSubCnt.setText(linkVO
												.getAwayTeamName()
												+ ", "
												+ vodList.size()
												+ " 건");
									} else {
										getVodList(String
												.format(" where col7 = '%s'",
														linkVO.getsDate()));
										gridView1.setVisibility(View.GONE);
										listView.setVisibility(View.VISIBLE);
										listView.setAdapter(likeVodListAdapter);
										listView.setOnItemClickListener(vodItemClickListener);
										likeVodListAdapter.notifyDataSetChanged();
										likeSubCnt.setText((linkVO.getsDate() != null && linkVO.getsDate().length() > 7 
												? linkVO.getsDate().substring(0, 4)
														+ "."
														+ linkVO.getsDate().substring(4, 6)
														+ "."
														+ linkVO.getsDate().substring(6, 8) 
														: "")
														+ ", "
														+ vodList.size()
														+ " 건");
									}
								}
							}catch(Exception e){
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "삭제 중 오류가 발생하였습니다.", Toast.LENGTH_LONG).show();
							}finally{
								if (dbHelper != null)
									try {
										dbHelper.close();
									} catch (Exception e) {
									}

								if (userDBHelper != null)
									try {
										userDBHelper.close();
									} catch (Exception e) {
									}
							}
							
							break;
					}
				}
			});

			builder.show();
		}
	};

	/**
	 * Renders full game rows: pitcher credits on each side, the score with the winner's number in
	 * red, an end label, team names, logos and the formatted date.
	 */
	class LikeGameListAdapter extends ArrayAdapter<ScoreBean> {

		private Context mContext;
		private List<ScoreBean> mDataList;
		/**
		 * A single red span instance is reused, applied to a new Spannable for each row.
		 */
		private Spannable.Factory spannableFactory;
		private ForegroundColorSpan fontColor;
		LayoutInflater inflater;

		public List<ScoreBean> getmDataList() {
			return mDataList;
		}

		public LikeGameListAdapter(Context context, int textViewResourceId,
				List<ScoreBean> mDataList) {
			super(context, textViewResourceId, mDataList);
			mContext = context;
			this.mDataList = mDataList;
			spannableFactory = Spannable.Factory.getInstance();
			fontColor = new ForegroundColorSpan(Color.RED);
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * Clears the list and copies the given items in; every item must be a ScoreBean or the
		 * cast throws. The list instance is shared with the activity and the other game adapters,
		 * so all of them see the replacement.
		 */
		public void setmDataList(List<IUrlUseBean> mDataList) {
			this.mDataList.clear();

			for (int i = 0; i < mDataList.size(); i++) {
				this.mDataList.add((ScoreBean) mDataList.get(i));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			try {
				// A new row is inflated and its views are cached in the tag; a recycled row reuses
				// the cached views.
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.like_score_inflater, parent, false);

					holder.tv1 = (TextView) convertView.findViewById(R.id.away_player);
					holder.tv2 = (TextView) convertView.findViewById(R.id.home_player);
					holder.tv3 = (TextView) convertView.findViewById(R.id.vs_str);
					holder.tv4 = (TextView) convertView.findViewById(R.id.time);
					holder.tv5 = (TextView) convertView.findViewById(R.id.team_name_1);
					holder.tv6 = (TextView) convertView.findViewById(R.id.team_name_2);
					holder.iv1 = (ImageView) convertView.findViewById(R.id.away_team_img);
					holder.iv2 = (ImageView) convertView.findViewById(R.id.home_team_img);
					holder.text4 = (TextView) convertView.findViewById(R.id.text4);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// Colours are reset on every bind, because a recycled row may still carry the
				// colours set for an earlier row.
				holder.tv1.setTextColor(Color.BLACK);

				holder.tv2.setTextColor(Color.BLACK);
				holder.tv3.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
				holder.tv4.setTextColor(Color.BLACK);

				holder.tv5.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
				holder.tv6.setTextColor(Constants.BASE_FONT_COLOR_HEADER);

				// Out-of-range positions and null entries return the row without new text.
				if (mDataList.size() <= position) {
					return convertView;
				}

				ScoreBean livaeVo = mDataList.get(position);

				if (livaeVo == null) {
					return convertView;
				}

				try {
					String sPitcher = "";
					String ePitcher = "";

					// The left side follows the away result. An away win puts "W: " with the win
					// pitcher on the left and "L: " with the lose pitcher on the right; a home win
					// swaps them. A tie leaves both blank.
					if (livaeVo.getaScore() > livaeVo.gethScore()) {
						sPitcher = "W: " + livaeVo.getWinPitcher();
						ePitcher = "L: " + livaeVo.getLosePitcher();
					} else if (livaeVo.getaScore() < livaeVo.gethScore()) {
						sPitcher = "L: " + livaeVo.getLosePitcher();
						ePitcher = "W: " + livaeVo.getWinPitcher();
					}

					holder.tv4.setTextColor(Color.RED);

					// Drops a comma, a space and the run of ASCII letters, digits, underscores or
					// dots after it: "W: X, 1.5" becomes "W: X".
					sPitcher = sPitcher.replaceAll(", (\\w|\\.){0,}", "");
					ePitcher = ePitcher.replaceAll(", (\\w|\\.){0,}", "");

					holder.tv1.setText(sPitcher);
					holder.tv2.setText(ePitcher);

					int fontIndx = -1;

					try {
						if (livaeVo.getaScore() > livaeVo.gethScore()) {
							fontIndx = 0;
						} else if (livaeVo.getaScore() < livaeVo.gethScore()) {
							fontIndx = 1;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					String score = String.format("%s : %s", livaeVo.getaScore() , livaeVo.gethScore());

					holder.tv3.setText(score);

					holder.tv4.setTextColor(Color.RED);

					// highlight the winning side's score
					if (fontIndx > -1) {
						try {
							// The span covers the winner's number. For "5 : 3" the colon is at
							// index 2, so an away win colours [0, 2) = "5 " and a home win colours
							// [3, 5) = " 3".
							Spannable tt = spannableFactory.newSpannable(score);
							tt.setSpan(fontColor, fontIndx == 0 ? 0 : score.indexOf(":") + 1, 
									fontIndx == 0 ? score.indexOf(":") : score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.tv3.setText(tt);
						} catch (Exception e) {
						}
					}
					holder.tv4.setText("종료");

					holder.tv5.setText(livaeVo.getAwayTeamName());
					holder.tv6.setText(livaeVo.getHomeTeamName());

					// KBO games look up logos by team code; other leagues pass the code to the
					// lookup by WBC team name.
					if("kbo".equalsIgnoreCase(livaeVo.getLeagueName())){
						holder.iv1.setImageDrawable(MainTabActivity.getTeamImageByTeamCode(livaeVo.getAwayTeamCode()));
						holder.iv2.setImageDrawable(MainTabActivity.getTeamImageByTeamCode(livaeVo.getHomeTeamCode()));
					}else{
						holder.iv1.setImageDrawable(MainTabActivity.getTeamImageByWbcTeamName(livaeVo.getAwayTeamCode()));
						holder.iv2.setImageDrawable(MainTabActivity.getTeamImageByWbcTeamName(livaeVo.getHomeTeamCode()));
					}
					
					if(livaeVo.getsDate() != null && livaeVo.getsDate().length() > 7){
						holder.text4.setText(livaeVo.getsDate().substring(0, 4) 
								+ "." + livaeVo.getsDate().substring(4, 6)
								+ "." + livaeVo.getsDate().substring(6, 8));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * Caches the row's views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			ImageView iv1;
			ImageView iv2;
			TextView text4;
		}
	}

	/**
	 * Grid cells for game date groups: the formatted date and the count with the 건 suffix. The
	 * inflater comes from the activity's application context while the adapter is built in
	 * onCreate.
	 */
	class LikeGameDateGridAdapter extends ArrayAdapter<ScoreBean> {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private List<ScoreBean> mDataList;

		public LikeGameDateGridAdapter(Context context, int textViewResourceId,
				List<ScoreBean> mDataList) {
			super(context, textViewResourceId, mDataList);
			this.mDataList = mDataList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			try {
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.like_date_inflater, parent, false);

					holder.tv1 = (TextView) convertView.findViewById(R.id.text1);
					holder.tv2 = (TextView) convertView.findViewById(R.id.text2);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (mDataList.size() <= position) {
					return convertView;
				}

				ScoreBean livaeVo = mDataList.get(position);

				if (livaeVo == null) {
					return convertView;
				}

				try {
					if (livaeVo.getsDate() != null && livaeVo.getsDate().length() > 7) {
						holder.tv1.setText(livaeVo.getsDate().substring(0, 4) 
								+ "." + livaeVo.getsDate().substring(4, 6)
								+ "." + livaeVo.getsDate().substring(6, 8));
					}
					holder.tv2.setText(livaeVo.getInfo() + " 건");
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv1;
			TextView tv2;
		}
	}

	/**
	 * Team group rows: the name and count come from the away-team and info fields filled by
	 * getGameTeamList, and the logo is looked up by code. Errors while binding are ignored.
	 */
	class LikeGameTeamListAdapter extends ArrayAdapter<ScoreBean> {

		private Context mContext;
		private List<ScoreBean> mDataList;
		LayoutInflater inflater;

		public List<ScoreBean> getmDataList() {
			return mDataList;
		}

		public LikeGameTeamListAdapter(Context context, int textViewResourceId,
				List<ScoreBean> mDataList) {
			super(context, textViewResourceId, mDataList);
			mContext = context;
			this.mDataList = mDataList;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public void setmDataList(List<IUrlUseBean> mDataList) {
			this.mDataList.clear();

			for (int i = 0; i < mDataList.size(); i++) {
				this.mDataList.add((ScoreBean) mDataList.get(i));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			try {
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.like_team_inflater, parent, false);

					holder.tv1 = (TextView) convertView.findViewById(R.id.text1);
					holder.tv2 = (TextView) convertView.findViewById(R.id.text2);
					holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.tv1.setTextColor(Color.WHITE);

				if (mDataList.size() <= position) {
					return convertView;
				}

				ScoreBean livaeVo = mDataList.get(position);

				if (livaeVo == null) {
					return convertView;
				}

				try {
					holder.tv1.setText(livaeVo.getAwayTeamName());
					holder.tv2.setText(livaeVo.getInfo());
					holder.iv1.setImageDrawable(MainTabActivity.getTeamImageByTeamCode(livaeVo.getAwayTeamCode()));
				} catch (Exception e) {
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv1;
			TextView tv2;
			ImageView iv1;
		}
	}

	/**
	 * Renders saved videos: the type in brackets, the title, the play time, the formatted date,
	 * the matchup names taken from the game id, and a centre-cropped thumbnail loaded by Glide
	 * from imageSrc.
	 */
	class LikeVodListAdapter extends ArrayAdapter<VodBean> {

		private Context mContext;
		private List<VodBean> mDataList;
		LayoutInflater inflater;

		public List<VodBean> getmDataList() {
			return mDataList;
		}

		public LikeVodListAdapter(Context context, int textViewResourceId,
				List<VodBean> mDataList) {
			super(context, textViewResourceId, mDataList);
			mContext = context;
			this.mDataList = mDataList;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public void setmDataList(List<IUrlUseBean> mDataList) {
			this.mDataList.clear();

			for (int i = 0; i < mDataList.size(); i++) {
				this.mDataList.add((VodBean) mDataList.get(i));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			VodBean livaeVo = null;

			try {
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.like_vod_inflater, parent, false);

					holder.tv1 = (TextView) convertView.findViewById(R.id.text1);
					holder.tv2 = (TextView) convertView.findViewById(R.id.text2);
					holder.tv3 = (TextView) convertView.findViewById(R.id.text3);
					holder.tv4 = (TextView) convertView.findViewById(R.id.text4);
					holder.tv5 = (TextView) convertView.findViewById(R.id.text5);
					holder.imageView = (ImageView) convertView.findViewById(R.id.imgWebView);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (mDataList.size() <= position) {
					return convertView;
				}

				livaeVo = mDataList.get(position);

				if (livaeVo == null) {
					return convertView;
				}

				holder.tv1.setTextColor(Constants.BASE_FONT_COLOR);
				holder.tv2.setTextColor(Constants.BASE_FONT_COLOR);
				holder.tv3.setTextColor(Constants.BASE_FONT_COLOR);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// These lines run after the try block and use the livaeVo and holder set inside it.
			holder.tv1.setText("["+livaeVo.getVodType()+"]");
			holder.tv2.setText(livaeVo.getVodTitle());
			holder.tv3.setText(livaeVo.getVodPlayTime());

			ScoreBean scoreBean = livaeVo.getScoreBean();

			if (scoreBean == null) {
				scoreBean = new ScoreBean();
			}

			try {
				if (scoreBean.getsDate() != null && scoreBean.getsDate().length() > 7) {
					holder.tv4.setText(scoreBean.getsDate().substring(0, 4) 
							+ "." + scoreBean.getsDate().substring(4, 6)
							+ "." + scoreBean.getsDate().substring(6, 8));
				}
				// The matchup needs a game id longer than 12 characters. Characters 8 to 10 and 10
				// to 12 are the two team codes, the same ones getVodTeamList groups on.
				if (scoreBean.getGameId() != null && scoreBean.getGameId().length() > 12) {
					holder.tv5.setText(PreviewGameActivityNew.getTeamNameByTeamCode(scoreBean.getGameId().substring(8, 10)) 
							+ " vs " 
							+ PreviewGameActivityNew.getTeamNameByTeamCode(scoreBean.getGameId().substring(10, 12)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Glide loads with the context given to the constructor, which is the application
			// context here.
			if (livaeVo.getImageSrc() != null) {
				Glide.with(mContext).load(livaeVo.getImageSrc())
						.apply(new RequestOptions().centerCrop())
						.into(holder.imageView);
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			ImageView imageView;
		}
	}

	/**
	 * Date cells for videos, reading sDate and the count from each entry's nested ScoreBean.
	 */
	class LikeVodDateGridAdapter extends ArrayAdapter<VodBean> {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private List<VodBean> mDataList;

		public LikeVodDateGridAdapter(Context context, int textViewResourceId,
				List<VodBean> mDataList) {
			super(context, textViewResourceId, mDataList);
			this.mDataList = mDataList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			VodBean livaeVo = null;

			try {
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.like_date_inflater, parent, false);

					holder.tv1 = (TextView) convertView.findViewById(R.id.text1);
					holder.tv2 = (TextView) convertView.findViewById(R.id.text2);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (mDataList.size() <= position) {
					return convertView;
				}

				livaeVo = mDataList.get(position);

				if (livaeVo == null) {
					return convertView;
				}

				try {
					if (livaeVo.getScoreBean().getsDate() != null && livaeVo.getScoreBean().getsDate().length() > 7) {
						holder.tv1.setText(livaeVo.getScoreBean().getsDate().substring(0, 4) 
								+ "." + livaeVo.getScoreBean().getsDate().substring(4, 6)
								+ "." + livaeVo.getScoreBean().getsDate().substring(6, 8));
					}
					holder.tv2.setText(livaeVo.getScoreBean().getInfo() + " 건");
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv1;
			TextView tv2;
		}
	}

	/**
	 * Team rows for videos, bound from each entry's nested ScoreBean as filled by getVodTeamList.
	 */
	class LikeVodTeamListAdapter extends ArrayAdapter<VodBean> {

		private Context mContext;
		private List<VodBean> mDataList;
		LayoutInflater inflater;

		public List<VodBean> getmDataList() {
			return mDataList;
		}

		public LikeVodTeamListAdapter(Context context, int textViewResourceId,
				List<VodBean> mDataList) {
			super(context, textViewResourceId, mDataList);
			mContext = context;
			this.mDataList = mDataList;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public void setmDataList(List<IUrlUseBean> mDataList) {
			this.mDataList.clear();

			for (int i = 0; i < mDataList.size(); i++) {
				this.mDataList.add((VodBean) mDataList.get(i));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			try {
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.like_team_inflater, parent, false);

					holder.tv1 = (TextView) convertView.findViewById(R.id.text1);
					holder.tv2 = (TextView) convertView.findViewById(R.id.text2);
					holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.tv1.setTextColor(Color.WHITE);

				if (mDataList.size() <= position) {
					return convertView;
				}

				// Rows here are read through the nested bean, because getVodTeamList fills only
				// that and not the VodBean itself.
				ScoreBean livaeVo = mDataList.get(position).getScoreBean();

				if (livaeVo == null) {
					return convertView;
				}

				try {
					holder.tv1.setText(livaeVo.getAwayTeamName());
					holder.tv2.setText(livaeVo.getInfo());
					holder.iv1.setImageDrawable(MainTabActivity.getTeamImageByTeamCode(livaeVo.getAwayTeamCode()));
				} catch (Exception e) {
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv1;
			TextView tv2;
			ImageView iv1;
		}
	}
	
	/**
	 * Created in onCreate with a result callback that opens the returned URL; used only through
	 * playVod.
	 */
	private VodPlayServiceImpl playService;

	/**
	 * Progress dialog handed to playService when it is constructed.
	 */
	ProgressDialog mProgress;

	/**
	 * Passes the parameters to playService.exec. The resulting URL arrives in the
	 * resultPostExecute override set up in onCreate.
	 */
	public void playVod(NaverBean bean) {
		playService.exec(bean);
	}
}
