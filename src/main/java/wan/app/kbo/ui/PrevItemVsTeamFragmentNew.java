/*
 * Shows a pre-game comparison of two baseball teams as rows in a table: season head-to-head
 * record, recent meetings, each team's last games, away and home win rates, weekday win rates,
 * upcoming fixtures and run totals. A PrevBean arrives as a fragment result on the parent fragment
 * manager, keyed by this class's simple name. refreshLoadData stores it and runs an AsyncTask
 * whose only work is to hide the container in onPreExecute, then in onPostExecute rebuild the
 * table through createEtc and show the container again. onResume posts an "init" result carrying
 * the class name, and onAttach replays the last stored bean. createEtc clears etcTable first, so
 * each call replaces the whole table rather than adding to it.
 */
package wan.app.kbo.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import java.util.Calendar;
import java.util.List;

import wan.app.kbo.PreviewGameActivityNew;
import wan.app.kbo.R;
import wan.app.market.model.PrevBean;
import wan.app.market.model.PrevGameRunVS;
import wan.app.market.model.PrevGameSimpleGameVO;
import wan.app.market.model.PrevVsGamesBean;

public class PrevItemVsTeamFragmentNew extends Fragment {
	/**
	 * Last non-null bean handed to refreshLoadData; onAttach passes it back in, so while it is
	 * still null on a new instance that call does nothing.
	 */
	PrevBean prevBean;
	private LinearLayout etcLinear;
	/**
	 * Table that createEtc empties and refills on every load; all header, divider and data rows
	 * are added to it in display order.
	 */
	private TableLayout etcTable;
	private int page;

	/**
	 * The arguments bundle is left empty; the data to show is delivered later through the
	 * fragment-result listener registered in onCreate, not through arguments.
	 */
	public static PrevItemVsTeamFragmentNew newInstance() {
		PrevItemVsTeamFragmentNew pivtfn = new PrevItemVsTeamFragmentNew();

		Bundle args = new Bundle();
		pivtfn.setArguments(args);

		return pivtfn;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request key is "send_prevBean_" followed by the simple class name. Because the
		// listener is bound to this fragment's lifecycle, the fragment manager delivers results
		// only while it is at least started. A bundle without "prevBean" yields null, which
		// refreshLoadData ignores, and a value of the wrong type throws a ClassCastException that
		// is caught and printed.
		getParentFragmentManager().setFragmentResultListener("send_prevBean_"+this.getClass().getSimpleName(), this, new FragmentResultListener(){
			@Override
			public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
				try {
					PrevBean prevBean = (PrevBean) result.getSerializable("prevBean");
					refreshLoadData(prevBean);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 인터페이스 View를 생성하여 반환한다.
		this.setUserVisibleHint(true);
		// These views stay null until onCreateView runs, which is why showProgress and
		// closeProgress check etcLinear for null before touching it.
		View view = inflater.inflate(R.layout.preview_team, container, false);
		etcLinear = (LinearLayout) view.findViewById(R.id.etcLinear);
		etcTable = (TableLayout) view.findViewById(R.id.etcTable);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			Bundle bundle = new Bundle();
			bundle.putString("view", this.getClass().getSimpleName());
			// Posts a result under "init" whose "view" value is this class's simple name, the same
			// suffix the listener key in onCreate uses; it runs on every resume, not only the
			// first.
			getParentFragmentManager().setFragmentResult("init", bundle);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		// Shows the container again before pausing so it is not left hidden when a load has
		// started but its onPostExecute has not yet run.
		closeProgress();
		super.onPause();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		try {
			// On a fresh instance the field is null and this is a no-op; if the instance already
			// holds a bean from an earlier result, the table is rebuilt from it.
			refreshLoadData(prevBean);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void refreshLoadData(final PrevBean prevBean) {
		try {
			// A null bean leaves both the field and the table unchanged; only non-null beans
			// replace the stored one.
			if(prevBean!=null) {
				this.prevBean = prevBean;
				final PrevBean prevBean1 = prevBean;
				if(prevBean!=null) {
					// doInBackground does nothing, so the task only orders the steps: onPreExecute
					// hides the container on the main thread, then onPostExecute builds the table
					// on the main thread and shows it again.
					new AsyncTask<String, String, String>(){

						@Override
						protected void onPreExecute() {
							try {
								showProgress();
							}catch (Exception e){
								e.printStackTrace();
							}
						}

						@Override
						protected String doInBackground(String... strings) {
							return null;
						}

						@Override
						protected void onPostExecute(String data) {
							try {
								// Skips the rebuild once the host activity is gone or finishing;
								// closeProgress still runs afterwards, so the container becomes
								// visible either way.
								if (getActivity() != null && !getActivity().isFinishing()) {
									if (prevBean1 != null)
										createEtc(prevBean1);
								}
							}catch (Exception e){
								e.printStackTrace();
							}
							closeProgress();
						}
					}.execute("");
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void showProgress() {
		try {
			// Hides the container while a rebuild is pending; the check lets it run when no
			// activity is attached and skips it only while the activity is finishing.
			if (getActivity() == null || !getActivity().isFinishing()) {
				if (this.etcLinear != null) {
					this.etcLinear.setVisibility(View.GONE);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void closeProgress() {
		try {
			if (getActivity() == null || !getActivity().isFinishing()) {
				if (this.etcLinear != null) {
					this.etcLinear.setVisibility(View.VISIBLE);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Each divider is inflated without a parent and appended at the current end of etcTable, so
	 * callers add one right after the header it underlines.
	 */
	private void addRowDivision(LayoutInflater inflater) {
		View row;
		row = inflater.inflate(R.layout.prev_row_division, null, false);
		etcTable.addView(row);
	}

	public void createEtc(PrevBean prevBean){
		// Clears first so repeated loads never stack; when no activity is attached the method
		// returns with the table left empty.
		etcTable.removeAllViews();

		if (getActivity() == null) {
			return;
		}
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View row;String dayOfWeek="";
		TextView text1, text2, text3;
		try {
			// gameDate is read as MMDD with the year taken separately, and the month is lowered by
			// one because Calendar months start at zero: year "2023" with date "0415" becomes
			// April 15. %1$tA gives the full weekday name in the default locale, used later in the
			// weekday win-rate header; on any parse failure dayOfWeek stays empty.
			Calendar calendar = Calendar.getInstance();
			String gameYear = prevBean.getGameYear();
			String gameDate = prevBean.getGameDate();
			calendar.set(Integer.parseInt(gameYear)
					, Integer.parseInt(gameDate.substring(0, 2)) - 1
					, Integer.parseInt(gameDate.substring(2, 4)));

			dayOfWeek = (String.format("%1$tA", calendar));
		}catch (Exception e){
			e.printStackTrace();
		}
		try {
			row = layoutInflater.inflate(R.layout.prev_etc_inflater, null, false);
			row.setBackgroundResource(R.drawable.list_box_header_black);
			text1 = (TextView) row.findViewById(R.id.text1);text2 = (TextView) row.findViewById(R.id.text2);text3 = (TextView) row.findViewById(R.id.text3);
			text2.setText(" vs ");
			// League "kbo" in any letter case uses the KBO team-name lookup; any other league
			// name, including null, uses the WBC lookup.
			if("kbo".equalsIgnoreCase(prevBean.getLeagueName())){
				text1.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.getaCode()));
				text3.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.gethCode()));
			}else{
				text1.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.getaCode()));
				text3.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.gethCode()));
			}
			etcTable.addView(row);
			addRowDivision(layoutInflater);
			addRowDivision(layoutInflater);
			row = layoutInflater.inflate(R.layout.prev_etc_inflater, null, false);

			text1 = (TextView) row.findViewById(R.id.text1);
			text2 = (TextView) row.findViewById(R.id.text2);
			text3 = (TextView) row.findViewById(R.id.text3);

			// Both sides come from the away team's season record, since its wins are the home
			// team's losses: aw=5, ad=1, al=3 shows "5승 1무 3패" on the left and "3승 1무 5패" on the
			// right.
			text1.setText(String.format("%s승 %s무 %s패", prevBean.getAw(), prevBean.getAd(), prevBean.getAl()));
			text2.setText("시즌상대전적");
			text3.setText(String.format("%s승 %s무 %s패", prevBean.getAl(), prevBean.getAd(), prevBean.getAw()));
			etcTable.addView(row);
		} catch (Exception e) {
		}

		View header = layoutInflater.inflate(R.layout.prev_header_inflater, null, false);
		TextView headerText = (TextView) header.findViewById(R.id.text1);
		String format = "";
		format = "최근 3경기 대결 결과";
		headerText.setText(format);
		etcTable.addView(header);
		addRowDivision(layoutInflater);

		// One row is added per listed meeting, however many the list holds. This section and the
		// next have no try of their own, so a null list or a non-numeric score or date ends
		// createEtc there, the later sections are not added, and onPostExecute's catch absorbs the
		// exception.
		List<PrevVsGamesBean> previousVsGamesList = prevBean.getPreviousVsGamesList();
		Calendar calendar = Calendar.getInstance();
		for (int q = 0; q < previousVsGamesList.size(); q++) {
			String str = "무";
			PrevVsGamesBean prevVsGamesBean = previousVsGamesList.get(q);

			int awayScore = Integer.parseInt(prevVsGamesBean.getaScore());
			int homeScore = Integer.parseInt(prevVsGamesBean.gethScore());

			// str is the result of the team that was away in that past meeting.
			if (awayScore == homeScore) {
				str = "무";
			} else if (awayScore > homeScore) {
				str = "승";
			} else if (awayScore < homeScore) {
				str = "패";
			}

			row = layoutInflater.inflate(R.layout.prev_etc_inflater, null, false);
			int oScore = 0;
			int tScore = 0;
			// gdate is read as yyyyMMdd, so "20230415" sets 2023, month index 3, day 15; one
			// Calendar is reused for every row, each set overwriting the previous date.
			calendar.set(Integer.parseInt(prevVsGamesBean.getGdate().substring(0, 4))
					, Integer.parseInt(prevVsGamesBean.getGdate().substring(4, 6)) - 1
					,Integer.parseInt(prevVsGamesBean.getGdate().substring(6, 8)));
			text1 = (TextView) row.findViewById(R.id.text1);
			// text1 shows the current away team's result: if that team was also away in the past
			// meeting, str is kept; otherwise it was home and the result is flipped. A past 5:3
			// win by the side that is now home therefore shows "패".
			if (prevVsGamesBean.getaCode().equalsIgnoreCase(prevBean.getaCode()))
				text1.setText(str);
			else {
				switch (str) {
					case "무":
						text1.setText("무");
						break;
					case "승":
						text1.setText("패");
						break;
					case "패":
						text1.setText("승");
						break;
				}
			}
			// Scores are ordered the same way, current away team first, so that past 5:3 game,
			// where today's home side was away, is shown as "3 : 5".
			if (prevVsGamesBean.getaCode().equalsIgnoreCase(prevBean.getaCode())) {
				oScore = awayScore;
				tScore = homeScore;
			} else {
				oScore = homeScore;
				tScore = awayScore;
			}
			text2 = (TextView) row.findViewById(R.id.text2);
			// The centre cell shows the oriented score, then on a second line the date as
			// year.month.day with the abbreviated weekday of the default locale in parentheses.
			text2.setText((oScore) + " : " + (tScore) + "\n" + String.format("%1$tY.%1$tm.%1$td(%1$ta)", calendar));

			// result from the home team's point of view
			text3 = (TextView) row.findViewById(R.id.text3);
			if (prevVsGamesBean.getaCode().equalsIgnoreCase(prevBean.getaCode())) {
				String res =str;
				switch(res){
					case "무":	text3.setText("무");
						break;
					case "승":	text3.setText("패");
						break;
					case "패":	text3.setText("승");
						break;
				}
			} else {
				String res =str;
				switch(res){
					case "무":	text3.setText("무"); break;
					case "승":	text3.setText("승"); break;
					case "패":	text3.setText("패"); break;
				}
			}
			etcTable.addView(row);
		}

		header = layoutInflater.inflate(R.layout.prev_header_inflater, null, false);
		headerText = (TextView) header.findViewById(R.id.text1);
		format = "최근 3경기 결과";
		headerText.setText(format);
		etcTable.addView(header);
		addRowDivision(layoutInflater);
		List<PrevVsGamesBean> awayTeamPreviousGamesList = prevBean.getAwayTeamPreviousGamesList();
		List<PrevVsGamesBean> homeTeamPreviousGamesList = prevBean.getHomeTeamPreviousGamesList();
		int asize = awayTeamPreviousGamesList.size();
		int hsize = homeTeamPreviousGamesList.size();
		int maxSize = 0;
		if (hsize > asize) {
			maxSize = hsize;
		} else {
			maxSize = asize;
		}
		// Runs for the longer of the two lists; once the shorter list runs out, its column stays
		// blank and its placeholder is left in the template.
		for (int j = 0; j < maxSize; j++) {
			row = layoutInflater.inflate(R.layout.prev_etc_inflater, null, false);
			text1 = (TextView) row.findViewById(R.id.text1);
			text2 = (TextView) row.findViewById(R.id.text2);
			text3 = (TextView) row.findViewById(R.id.text3);

			// Template for the centre cell; "away" and "home" are replaced by each side's result
			// label.
			format = "away\t\thome";

			String res; int aScore, hScore;
			if (j < asize) {
				PrevVsGamesBean prevVsGamesBean = awayTeamPreviousGamesList.get(j);
				aScore = Integer.parseInt(prevVsGamesBean.getaScore());
				hScore = Integer.parseInt(prevVsGamesBean.gethScore());
				calendar.set(Integer.parseInt(prevVsGamesBean.getGdate().substring(0, 4))
						, Integer.parseInt(prevVsGamesBean.getGdate().substring(4, 6)) - 1
						, Integer.parseInt(prevVsGamesBean.getGdate().substring(6, 8)));
				text1.setText((prevVsGamesBean.getaName()) + " " + (aScore) + " : " + (hScore) + " " + (prevVsGamesBean.gethName()) + "\n" + String.format("%1$tm.%1$td(%1$ta)", calendar));

				res = prevVsGamesBean.getResult();
				// The prefix tells whether the current away team played that game on the road
				// ("원정") or at home ("홈"), so a win becomes for example "원정승"; a draw stays a bare
				// "무".
				String old = (prevBean.getaCode()).equalsIgnoreCase(prevVsGamesBean.getaCode()) ? "원정" : "홈";
				if ("무".equals(res))
					res = "무";
				else
					res = old + prevVsGamesBean.getResult();
				format = format.replace("away", res);
			}

			if (j < hsize) {
				PrevVsGamesBean prevVsGamesBean = homeTeamPreviousGamesList.get(j);
				aScore = Integer.parseInt(prevVsGamesBean.getaScore());
				hScore = Integer.parseInt(prevVsGamesBean.gethScore());
				calendar.set(Integer.parseInt(prevVsGamesBean.getGdate().substring(0, 4))
						, Integer.parseInt(prevVsGamesBean.getGdate().substring(4, 6)) - 1
						, Integer.parseInt(prevVsGamesBean.getGdate().substring(6, 8)));
				text3.setText((prevVsGamesBean.getaName()) + " " + (aScore) + " : " + (hScore) + " " + (prevVsGamesBean.gethName()) + "\n" + String.format("%1$tm.%1$td(%1$ta)", calendar));

				res = prevVsGamesBean.getResult();
				// Same labelling for the current home team, checked against that game's away code.
				String old = (prevBean.gethCode()).equalsIgnoreCase(prevVsGamesBean.getaCode()) ? "원정" : "홈";
				if ("무".equals(res))
					res = "무";
				else
					res = old + prevVsGamesBean.getResult();
				format = format.replace("home", res);
			}
			// placeholders left for a missing side are stripped
			text2.setText(format.replaceAll("[a-z|A-Z]", ""));
			etcTable.addView(row);
		}

		try {
			// Each remaining section has its own try, so a failure in one, such as a null list,
			// skips the rest of that section only, and the following sections are still built.
			header = layoutInflater.inflate(R.layout.prev_header_inflater2, null, false);
			text1 = (TextView) header.findViewById(R.id.text1);
			text1.setText("원정 승률");
			text2 = (TextView) header.findViewById(R.id.text2);
			text2.setText("홈 승률");
			etcTable.addView(header);
			addRowDivision(layoutInflater);

			row = layoutInflater.inflate(R.layout.prev_etc_inflater2, null, false);
			text1 = (TextView) row.findViewById(R.id.text1);
			text1.setText(String.format("%s", prevBean.getAwWinRate()));

			text2 = (TextView) row.findViewById(R.id.text2);
			text2.setText(String.format("%s", prevBean.getHmWinRate()));
			etcTable.addView(row);
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			header = layoutInflater.inflate(R.layout.prev_header_inflater, null, false);
			headerText = (TextView) header.findViewById(R.id.text1);
			// dayOfWeek comes from the game date parsed at the top of createEtc; if that parse
			// failed, the header reads only " 승률".
			headerText.setText(dayOfWeek+" 승률");
			etcTable.addView(header);
			addRowDivision(layoutInflater);

			row = layoutInflater.inflate(R.layout.prev_etc_inflater2, null, false);
			text1 = (TextView) row.findViewById(R.id.text1);
			text1.setText(String.format("%s", prevBean.getAwDowWinRate()));

			text2 = (TextView) row.findViewById(R.id.text2);
			text2.setText(String.format("%s", prevBean.getHmDowWinRate()));
			etcTable.addView(row);
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			List<PrevGameSimpleGameVO> aNexts = prevBean.getAwNext();
			List<PrevGameSimpleGameVO> hNexts = prevBean.getHmNext();
			// Always checks three slots per side, and a row is added only when at least one side
			// has a game at that index. Both lists are read from index 0, so a game at any index
			// means there is one at index 0, and the header is added exactly when either list is
			// non-empty.
			for (int i = 0; i < 3; i++) {
				PrevGameSimpleGameVO aNext = null;
				if (aNexts.size() >= i + 1) {
					aNext = aNexts.get(i);
				}
				PrevGameSimpleGameVO hNext = null;
				if (hNexts.size() >= i + 1) {
					hNext = hNexts.get(i);
				}
				row = layoutInflater.inflate(R.layout.prev_etc_inflater2, null, false);
				text1 = (TextView) row.findViewById(R.id.text1);
				// A missing side is shown as an empty cell; a present one reads as date, opponent
				// and stadium in parentheses.
				text1.setText(String.format("%s", (aNext == null ? "" : String.format("%s, %s(%s)",aNext.getDate(), aNext.getVsName(), aNext.getStadium()))));
				text2 = (TextView) row.findViewById(R.id.text2);
				text2.setText(String.format("%s", (hNext == null ? "" : String.format("%s, %s(%s)",hNext.getDate(), hNext.getVsName(), hNext.getStadium()))));
				if (aNext != null || hNext != null) {
					if(i==0) {
						header = layoutInflater.inflate(R.layout.prev_header_inflater, null, false);
						headerText = (TextView) header.findViewById(R.id.text1);
						headerText.setText("다음경기일정");
						etcTable.addView(header);
						addRowDivision(layoutInflater);
					}
					etcTable.addView(row);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			header = layoutInflater.inflate(R.layout.prev_header_inflater, null, false);
			headerText = (TextView) header.findViewById(R.id.text1);
			headerText.setText(prevBean.getAwName() + " 최근 경기 득실");
			etcTable.addView(header);
			addRowDivision(layoutInflater);


			// The column header row is added only while the first run entry is processed, so an
			// empty list leaves just the section title and its divider. In this table getHomeRun
			// fills the "득" column and getAwayRun the "실" column.
			List<PrevGameRunVS> aRuns = prevBean.getAwRun();
			for (int i = 0; i < aRuns.size(); i++) {
				PrevGameRunVS aRun = aRuns.get(i);
				row = layoutInflater.inflate(R.layout.prev_etc_inflater6, null, false);
				text1 = (TextView) row.findViewById(R.id.text1);
				text1.setText(aRun.getDate());

				text2 = (TextView) row.findViewById(R.id.text2);
				text2.setText(aRun.getStadium());

				text3 = (TextView) row.findViewById(R.id.text3);
				text3.setText(""+aRun.getHomeRun());

				TextView text4 = (TextView) row.findViewById(R.id.text4);
				text4.setText(""+aRun.getAwayRun());

				TextView text5 = (TextView) row.findViewById(R.id.text5);
				text5.setText(""+aRun.getSum());

				TextView text6 = (TextView) row.findViewById(R.id.text6);
				text6.setText(""+aRun.getRd());
				if(i==0) {
					header = layoutInflater.inflate(R.layout.prev_header_inflater6, null, false);
					headerText = (TextView) header.findViewById(R.id.text1);
					headerText.setText("일자");

					headerText = (TextView) header.findViewById(R.id.text2);
					headerText.setText("VS");

					headerText = (TextView) header.findViewById(R.id.text3);
					headerText.setText("득");

					headerText = (TextView) header.findViewById(R.id.text4);
					headerText.setText("실");

					headerText = (TextView) header.findViewById(R.id.text5);
					headerText.setText("합");

					headerText = (TextView) header.findViewById(R.id.text6);
					headerText.setText("득실차");

					etcTable.addView(header);
				}
				etcTable.addView(row);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			header = layoutInflater.inflate(R.layout.prev_header_inflater, null, false);
			headerText = (TextView) header.findViewById(R.id.text1);
			headerText.setText(prevBean.getHmName() + " 최근 경기 득실");
			etcTable.addView(header);
			addRowDivision(layoutInflater);


			// Same layout as the away team's table, with getHomeRun under "득" and getAwayRun under
			// "실".
			List<PrevGameRunVS> hRuns = prevBean.getHmRun();
			for (int i = 0; i < hRuns.size(); i++) {
				PrevGameRunVS hRun = hRuns.get(i);
				row = layoutInflater.inflate(R.layout.prev_etc_inflater6, null, false);
				text1 = (TextView) row.findViewById(R.id.text1);
				text1.setText(hRun.getDate());

				text2 = (TextView) row.findViewById(R.id.text2);
				text2.setText(hRun.getStadium());

				text3 = (TextView) row.findViewById(R.id.text3);
				text3.setText(""+hRun.getHomeRun());

				TextView text4 = (TextView) row.findViewById(R.id.text4);
				text4.setText(""+hRun.getAwayRun());

				TextView text5 = (TextView) row.findViewById(R.id.text5);
				text5.setText(""+hRun.getSum());

				TextView text6 = (TextView) row.findViewById(R.id.text6);
				text6.setText(""+hRun.getRd());
				if(i==0) {
					header = layoutInflater.inflate(R.layout.prev_header_inflater6, null, false);
					headerText = (TextView) header.findViewById(R.id.text1);
					headerText.setText("일자");

					headerText = (TextView) header.findViewById(R.id.text2);
					headerText.setText("VS");

					headerText = (TextView) header.findViewById(R.id.text3);
					headerText.setText("득");

					headerText = (TextView) header.findViewById(R.id.text4);
					headerText.setText("실");

					headerText = (TextView) header.findViewById(R.id.text5);
					headerText.setText("합");

					headerText = (TextView) header.findViewById(R.id.text6);
					headerText.setText("득실차");

					etcTable.addView(header);
				}
				etcTable.addView(row);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try {
			header = layoutInflater.inflate(R.layout.prev_header_inflater, null, false);
			headerText = (TextView) header.findViewById(R.id.text1);
			headerText.setText("맞대결 득실");
			etcTable.addView(header);
			addRowDivision(layoutInflater);


			List<PrevGameRunVS> vsRuns = prevBean.getVsRun();
			for (int i = 0; i < vsRuns.size(); i++) {
				PrevGameRunVS vsRun = vsRuns.get(i);
				row = layoutInflater.inflate(R.layout.prev_etc_inflater6, null, false);
				text1 = (TextView) row.findViewById(R.id.text1);
				text1.setText(vsRun.getDate());

				text2 = (TextView) row.findViewById(R.id.text2);
				text2.setText(vsRun.getStadium());

				// In the head-to-head table the third column takes getAwayRun and is headed with
				// the away team's name, while the fourth takes getHomeRun under the home team's
				// name, using the same league check for the name lookup as the title row.
				text3 = (TextView) row.findViewById(R.id.text3);
				text3.setText(""+vsRun.getAwayRun());

				TextView text4 = (TextView) row.findViewById(R.id.text4);
				text4.setText(""+vsRun.getHomeRun());

				TextView text5 = (TextView) row.findViewById(R.id.text5);
				text5.setText(""+vsRun.getSum());

				TextView text6 = (TextView) row.findViewById(R.id.text6);
				text6.setText(""+vsRun.getRd());
				if(vsRun==null) continue;
				if(i==0) {
					header = layoutInflater.inflate(R.layout.prev_header_inflater6, null, false);
					headerText = (TextView) header.findViewById(R.id.text1);
					headerText.setText("일자");

					headerText = (TextView) header.findViewById(R.id.text2);
					headerText.setText("경기장");

					headerText = (TextView) header.findViewById(R.id.text3);
					if("kbo".equalsIgnoreCase(prevBean.getLeagueName()))
						headerText.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.getaCode()));
					else
						headerText.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.getaCode()));

					headerText = (TextView) header.findViewById(R.id.text4);
					if("kbo".equalsIgnoreCase(prevBean.getLeagueName()))
						headerText.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.gethCode()));
					else
						headerText.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.gethCode()));

					headerText = (TextView) header.findViewById(R.id.text5);
					headerText.setText("합계");

					headerText = (TextView) header.findViewById(R.id.text6);
					headerText.setText("득실차");

					etcTable.addView(header);
				}
				etcTable.addView(row);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
