/*
 * Shows one month's game schedule in a list, with spinners for year, month and team and a search
 * button. onCreateViewImpl binds the views, and createViewItems must run after it because it wires
 * adapters, listeners and the schedule service to those views. The search button and initLoadData
 * both call getScheduleList, which turns the spinner selections into a query and runs the service.
 * The service's resultPostExecute callback moves the spinners to the returned data's year and
 * month, loads the rows into the adapter, applies the team filter and win/draw/loss text, and
 * scrolls near today's game. The fragment-wide cal, yearArray, monthArray and recyclerViewAdapter
 * link these steps.
 */
package wan.app.kbo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NaverBean;
import wan.app.market.model.ResultVO;
import wan.app.market.model.SchduleBean;
import wan.app.market.ui.GameScheduleRecyclerViewAdapter;
import wan.app.market.ui.MyIcsSpinner;
import wan.app.market.url.service.impl.GameScheduleServiceImpl;
import wan.app.market.utils.ASherlockFragment;
import wan.app.market.utils.Constants;

public class MonthlyScheduleFragment extends ASherlockFragment {

	private MyIcsSpinner yearSpinner, monthSpinner;

	private RecyclerView recyclerView;
	private LinearLayoutManager mLinearLayoutManager;



	private MyIcsSpinner spinnerTeam;


	private TextView teamRecord;

	public MonthlyScheduleFragment() {
	}

	/**
	 * Keeps the given ProgressDialog in the superclass; the team listener and getScheduleList's
	 * service reach it through getProgressDialog().
	 */
	@SuppressLint("ValidFragment")
	public MonthlyScheduleFragment(ProgressDialog dialog) {
		super(dialog);
	}

	@Override
	public View onCreateViewImpl(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {

		// Every view field assigned below is read later by createViewItems and the listeners, so
		// none of these lookups may be removed.
		View rootView = inflater.inflate(R.layout.game_schedule_list, null);

		yearSpinner = (MyIcsSpinner) rootView.findViewById(R.id.game_year);
		monthSpinner = (MyIcsSpinner) rootView.findViewById(R.id.game_month);
		spinnerTeam = rootView.findViewById(R.id.spinnerTeam);
		reservationSearchBtn = (Button) rootView.findViewById(R.id.game_search);
		teamRecord = rootView.findViewById(R.id.my_team_record);
		recyclerView = rootView.findViewById(R.id.rv);

		return rootView;
	}

	/**
	 * One adapter serves the team spinner listener, the service callback and the item click
	 * listener. It is built over reservationList, which starts out empty until the first result
	 * arrives.
	 */
	GameScheduleRecyclerViewAdapter recyclerViewAdapter;
	@Override
	public void createViewItems(View v, Bundle savedInstanceState) {


		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setNestedScrollingEnabled(true);
		recyclerView.setLayoutManager(mLinearLayoutManager);

		recyclerViewAdapter = new GameScheduleRecyclerViewAdapter(getActivity(), reservationList);
		recyclerViewAdapter.setItemClickListener(mItemClickListener);
		recyclerView.setAdapter(recyclerViewAdapter);

		// Sets the app-wide theme constant to WHITE only when settings exist and ask for white;
		// missing settings fall back to BLACK.
		if (MainTabActivity.settingVO != null
				&& MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
		} else {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
		}

		// cal holds the selected year and month; the year and month listeners and getScheduleList
		// update it.
		cal = Calendar.getInstance();

		ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, getYears());
		yearAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

		ArrayAdapter<CharSequence> monthAdapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.common_month_list, R.layout.support_simple_spinner_dropdown_item);
		monthAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

		ArrayAdapter<String> teamSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, MainTabActivity.TEAM_LIST2);
		teamSpinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

		yearSpinner.setAdapter(yearAdapter);
		monthSpinner.setAdapter(monthAdapter);
		spinnerTeam.setAdapter(teamSpinnerAdapter);
		// Position 0 of the team list means "no team": the filter is cleared and the header goes
		// back to the plain games label. Nothing happens until the adapter reports data through
		// isExists().
		spinnerTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				if(recyclerViewAdapter.isExists()) {
					recyclerView.smoothScrollToPosition(0);
					teamRecord.setText("경기");
					try {
						if(getProgressDialog() != null
								&& (!getProgressDialog().isShowing())){
							getProgressDialog().show();
						}
						if (position > 0) {
							// Here the win, draw and loss counts are read from the adapter's map
							// right after changeTeamPosition and before reset().
							recyclerViewAdapter.changeTeamPosition(MainTabActivity.TEAM_LIST2[position]);

							Map<String, String> map = recyclerViewAdapter.getMap();
							teamRecord.setText(String.format("%s승 %s무 %s패", map.get("wInt"), map.get("dInt"), map.get("lInt")));
						} else {
							recyclerViewAdapter.changeTeamPosition(null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// reset() runs on every team change, and the progress dialog shown above
						// is dismissed here after the list is rebuilt.
						recyclerViewAdapter.reset();
						if(getProgressDialog() != null
								&& (getProgressDialog().isShowing())){
							getProgressDialog().dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		// The callback is defined before setUrl and the first exec, so each result, including the
		// initial load, goes through it.
		gameScheduleService = new GameScheduleServiceImpl(getActivity(), getProgressDialog()) {
			@Override
			protected void resultPostExecute(ResultVO<List<IUrlUseBean>> vo) throws Exception {

				List<IUrlUseBean> returnList = vo.getReturnList();

				try {

					int viewTop = 0;
					try {
						recyclerView.smoothScrollToPosition(0);
						try {
							if (returnList.size() > 0) {
								SchduleBean sb = (SchduleBean) (returnList.get(0));
								String availableYear = sb.getYear();
								// Parsing and re-printing drops leading zeros, so a month of "07"
								// becomes "7" and can be found inside a month label such as "7월".
								String availableMonth = "" + Integer.parseInt(sb.getMonth());
								for (int i = 0; i < yearArray.length; i++) {
									if (yearArray[i].indexOf(availableYear) > -1) {
										yearSpinner.setSelection(i);
										break;
									}
								}

								for (int i = 0; i < monthArray.length; i++) {
									if (monthArray[i].indexOf(availableMonth) > -1) {
										monthSpinner.setSelection(i);
										break;
									}
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The current team choice is re-applied to the new data, so the filter
						// stays in place when the year or month changes.
						int selectedTeamPosition = spinnerTeam.getSelectedItemPosition();
						recyclerViewAdapter.setDataList(returnList);
						recyclerViewAdapter.changeTeamPosition(selectedTeamPosition > 0
								? MainTabActivity.TEAM_LIST2[spinnerTeam.getSelectedItemPosition()] : null);

						if (selectedTeamPosition > 0) {
							recyclerViewAdapter.reset();
							Map<String, String > teamMap = recyclerViewAdapter.getMap();

							String winString = teamMap.get("wInt");
							String drawString = teamMap.get("dInt");
							String loseString = teamMap.get("lInt");

							// Missing counts are shown as empty text rather than the word null.
							winString = winString == null ? "" : winString;
							drawString = drawString == null ? "" : drawString;
							loseString = loseString == null ? "" : loseString;

							teamRecord.setText(String.format("%s승 %s무 %s패", winString, drawString, loseString));
						} else {
							teamRecord.setText("경기");
							recyclerViewAdapter.notifyDataSetChanged();
						    // viewTop ends as the index of the last row marked today, or stays 0
						    // when no row is.
						    for(int i = 0; i < returnList.size(); i++) {
								SchduleBean sb = (SchduleBean) (returnList.get(i));
								if(sb.isToday()) {
									viewTop = i;
								}
							}

						}

					} catch (Exception e) {

					}

					// Jumps only when today's row is far down, leaving five rows above it. For
					// example, today at index 12 scrolls to 7, while index 6 leaves the list at
					// the top.
					if(viewTop > 7) {
						recyclerView.scrollToPosition(viewTop - 5);
					}
					recyclerViewAdapter.setMoreLoading(false);


				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		};


		// The service request is built from this encoded address plus the query string that
		// getScheduleList supplies.
		String gameUrl = "5247555461785a35424755586130703541475562617770355247556561775235426d556361307035426d5557617774354832555261776c35456d5658617746354247553d";

		gameScheduleService.setUrl(gameUrl);

		yearSpinner.setOnItemSelectedListener(onItemSelectedListener);
		monthSpinner.setOnItemSelectedListener(onItemSelectedListener2);

		reservationSearchBtn.setOnClickListener(onClickListener);
		// Both arrays must be filled before the selection loops below and before initLoadData
		// reads the spinners.
		yearArray = getYears();
		monthArray = getActivity().getResources().getStringArray(R.array.common_month_list);

			String strYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
			int intMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;


			// Selects the current year; getYears ends at the current year, so the year is normally
			// found.
			for (int i = 0; i < yearArray.length; i++) {
				if (yearArray[i].indexOf(strYear) > -1) {
					yearSpinner.setSelection(i);
					break;
				}
			}

			// Picks the first month entry whose digits are at least the current month. With a
			// current month of 5 and entries 3 to 10, entry 5 is chosen, or the next later month
			// if 5 is missing. An entry with no digits resets the selection to 0 and the loop goes
			// on.
			for (int i = 0; i < monthArray.length; i++) {
				try {
					int month = Integer.parseInt(monthArray[i].replaceAll("[^0-9]", ""));
					if( month >= intMonth) {
						monthSpinner.setSelection(i);
						break;
					}
				} catch(Exception err) {
					monthSpinner.setSelection(0);
				}
			}


		initLoadData();
	}

	/**
	 * Counts up from 2007 to the current calendar year, capped at 40 entries, then sorts in
	 * descending order. All entries have four digits, so reverse string order is the same as
	 * newest year first. For example, a current year two past 2007 gives three strings, the newest
	 * first.
	 */
	private String[] getYears() {
		List<String> yearList = new ArrayList<String>();
		Calendar initYear = Calendar.getInstance();
		initYear.set(Calendar.YEAR, 2007);

		for (int i = 0; i < 40; i++) {
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			if(currentYear >= initYear.get(Calendar.YEAR)) {
				yearList.add("" + initYear.get(Calendar.YEAR));
				initYear.add(Calendar.YEAR, 1);
			} else {
				break;
			}

		}

		Collections.sort(yearList, Collections.<String>reverseOrder());

		return yearList.toArray(new String[yearList.size()]);
	}

	@Override
	public void initLoadData() {
		getScheduleList();
	}

	@Override
	public void refreshLoadData() {
		getScheduleList();
	}

	private Button reservationSearchBtn;

	/**
	 * A label without "월" has its non-digits stripped; otherwise the number before "월" is taken,
	 * so "7월" gives 7. The service query then reads year=<year>&month=7&league=kbo.
	 */
	public void getScheduleList() {

		String selectedYear = yearSpinner.getSelectedItem().toString();
		String selectedMonth = monthSpinner.getSelectedItem().toString();
		if(selectedMonth == null) {
			return;
		}
		int month = 0;
		if (selectedMonth.indexOf("월") < 0) {
			month = Integer.parseInt(selectedMonth.replaceAll("[^0-9]", ""));
		} else {
			month = Integer.parseInt(selectedMonth.substring(0, selectedMonth.indexOf("월")));
		}

		if (month < 0) {
			return;
		}
		// Calendar months are zero-based, hence month - 1; the day of the month is kept.
		cal.set(Integer.parseInt(selectedYear), month - 1, cal.get(Calendar.DAY_OF_MONTH));

		NaverBean naver = new NaverBean();
		String param = "year="+selectedYear+"&month="+month+"&league=kbo";
		naver.setParams(param);
		gameScheduleService.exec(naver);
	}

	private Calendar cal;
	private String[] yearArray;
	private String[] monthArray;
	private GameScheduleServiceImpl gameScheduleService;
	private List<SchduleBean> reservationList = new ArrayList<>();


	int totalItemCount;
	int visibleItemCount;
	int firstVisibleItem;
	private int visibleThreshold = 10;
	int lastVisibleItem;

	/**
	 * Only the year inside cal changes here; the month and day are kept. Nothing is fetched until
	 * the search button is pressed.
	 */
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			cal.set(Integer.parseInt(yearArray[position]), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));

		}

		public void onNothingSelected(AdapterView<?> parent) {
			// 뭔가 선택했다가 선택안되게 했을때 호출된단다..
		}
	};

	AdapterView.OnItemSelectedListener onItemSelectedListener2 = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// position값이 넘어오는 것 같다..즉 선택했을때 선택값의 위치..
			String str = monthArray[position];

			// A label without "월" sets cal to its own current values, so cal stays the same.
			if (str != null && str.indexOf("월") > -1) {
				int month = Integer.parseInt(str.substring(0, str.indexOf("월")));
				cal.set(cal.get(Calendar.YEAR), month - 1, cal.get(Calendar.DAY_OF_MONTH));
			} else {
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));
			}

		}

		public void onNothingSelected(AdapterView<?> parent) {
			// 뭔가 선택했다가 선택안되게 했을때 호출된단다..
		}
	};

	/**
	 * Only the search button's id triggers a fetch; any other view id does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.game_search:
					getScheduleList();
					break;

				default:
					break;
			}
		}
	};

	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clicks past the end of the shown list are ignored.
			if(recyclerViewAdapter.getDataList().size() > position) {
				final SchduleBean sb = recyclerViewAdapter.getDataList().get(position);

				// A game that is neither on nor today gets only a notice that video and scoreboard
				// are unavailable. Other games open a two-choice dialog.
				if (!sb.isGameOn() && !sb.isToday()) {
					Toast.makeText(getActivity(), "영상 및 스코어보드를 확인할 수 없습니다.", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getActivity(), "일부 영상 및 스코어보드는 나오지 않을 수 있습니다.", Toast.LENGTH_LONG).show();
					String[] listArray = {"게임영상 링크", "스코어보드 링크"};

					try {
						new AlertDialog.Builder(getActivity()).setTitle("선택").setItems(listArray, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case 0: {
										// Choice 0 opens the video screen with the game id and
										// year as extras, flagged CLEAR_TOP and NEW_TASK.
										Intent intent = new Intent(getActivity(), NaverVodActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtra("game_id", sb.getGameId());
										intent.putExtra("current_year", sb.getYear());
										fragmentStartActivity(intent);
									}
									break;
									case 1:
										String gameId = sb.getGameId();
										// The scoreboard screen opens only for a game id longer
										// than 8 characters; a null or shorter id makes this
										// choice do nothing.
										if (gameId != null && gameId.length() > 8) {

											Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.putExtra("game_id", sb.getGameId());
											intent.putExtra("current_year", sb.getYear());
											fragmentStartActivity(intent);
										}
										break;
								}
							}
						}).setNegativeButton("닫기", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									dialog.dismiss();
								} catch (Exception e) {

								}
							}
						}).show();
					} catch (Exception e) {

					}
				}
			}

		}
	};



}
