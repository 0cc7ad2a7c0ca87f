/*
 * Shows a side-by-side preview of an away pitcher and a home pitcher: profile labels, three split
 * records per side and a rebuilt list of per-game rows. Data arrives as a serialized PrevBean
 * through a fragment result keyed by this class's simple name. refreshLoadData stores a copy,
 * fills the profile labels, then defers createPitcher through an AsyncTask whose post-execute step
 * runs on the main thread. createPitcher reads only the stored copy and redraws pitcherLayer from
 * scratch, away rows first, then home. onResume posts an "init" result naming this class to the
 * parent fragment manager.
 */
package wan.app.kbo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import wan.app.kbo.R;
import wan.app.kbo.ui.model.PrevItemStartPitcherViewModel;
import wan.app.market.model.PrevBean;
import wan.app.market.model.PrevGameBullPenPitcherVO;
import wan.app.market.model.PrevPitcherBean;
import wan.app.market.ui.PrevRecyclerViewAdapter;

public class PrevItemStartPitcherFragmentNew extends Fragment {

    private PrevItemStartPitcherViewModel viewModel;

    /**
     * Gson copy written by refreshLoadData and read by createPitcher; it stays null until the
     * first non-null bean arrives, and createPitcher does nothing while it is null.
     */
    PrevBean prevBean;

    /**
     * Away column labels: numbers 1 to 4 hold profile text set in refreshLoadData, and 6 to 8 hold
     * the "시즌", "월" and "vs" record summaries set in createPitcher.
     */
    private TextView pitcherInfo1_away;
    private TextView pitcherInfo2_away;
    private TextView pitcherInfo3_away;
    private TextView pitcherInfo4_away;
    private TextView pitcherInfo6_away;
    private TextView pitcherInfo7_away;
    private TextView pitcherInfo8_away;

    /**
     * Home column labels, split between refreshLoadData and createPitcher the same way as the away
     * fields above.
     */
    private TextView pitcherInfo1_home;
    private TextView pitcherInfo2_home;
    private TextView pitcherInfo3_home;
    private TextView pitcherInfo4_home;
    private TextView pitcherInfo6_home;
    private TextView pitcherInfo7_home;
    private TextView pitcherInfo8_home;

    /**
     * Container that createPitcher empties and refills with header and record rows on every call.
     */
    private LinearLayout pitcherLayer;


    /**
     * Arguments stay empty because the bean is delivered later as a fragment result, not through
     * arguments.
     */
    public static PrevItemStartPitcherFragmentNew newInstance() {
        PrevItemStartPitcherFragmentNew fragment = new PrevItemStartPitcherFragmentNew();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is built from the class's simple name, so a sender must use the same
        // "send_prevBean_" prefix and class name. With this fragment as lifecycle owner, results
        // are delivered only while it is at least STARTED.
        getParentFragmentManager().setFragmentResultListener("send_prevBean_" + getClass().getSimpleName(), this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // A missing "prevBean" entry yields null, which refreshLoadData ignores; a wrong
                // type throws and is silently dropped.
                try {
                    PrevBean serializable = (PrevBean) result.getSerializable("prevBean");
                    refreshLoadData(serializable);
                } catch (Exception e) {
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel =
                new ViewModelProvider(this).get(PrevItemStartPitcherViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.preview_start, container, false);

        pitcherInfo1_away = rootView.findViewById(R.id.pitcherInfo1_away);
        pitcherInfo2_away = rootView.findViewById(R.id.pitcherInfo2_away);
        pitcherInfo3_away = rootView.findViewById(R.id.pitcherInfo3_away);
        pitcherInfo4_away = rootView.findViewById(R.id.pitcherInfo4_away);
        pitcherInfo6_away = rootView.findViewById(R.id.pitcherInfo6_away);
        pitcherInfo7_away = rootView.findViewById(R.id.pitcherInfo7_away);
        pitcherInfo8_away = rootView.findViewById(R.id.pitcherInfo8_away);

        pitcherInfo1_home = rootView.findViewById(R.id.pitcherInfo1_home);
        pitcherInfo2_home = rootView.findViewById(R.id.pitcherInfo2_home);
        pitcherInfo3_home = rootView.findViewById(R.id.pitcherInfo3_home);
        pitcherInfo4_home = rootView.findViewById(R.id.pitcherInfo4_home);
        pitcherInfo6_home = rootView.findViewById(R.id.pitcherInfo6_home);
        pitcherInfo7_home = rootView.findViewById(R.id.pitcherInfo7_home);
        pitcherInfo8_home = rootView.findViewById(R.id.pitcherInfo8_home);

        pitcherLayer = rootView.findViewById(R.id.pitcherLayer);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            Bundle result = new Bundle();
            result.putString("view", getClass().getSimpleName());
            // Runs on every resume, so the parent receives a fresh "init" each time this page
            // becomes visible again.
            getParentFragmentManager().setFragmentResult("init", result);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // On a first attach the field is still null, so refreshLoadData returns at once; any
            // exception is only printed.
            refreshLoadData(prevBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeProgress() {
        try {
            if (getActivity() != null) {

                getActivity().isFinishing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a live activity and a stored bean, and the views bound in onCreateView. The starter
     * lists and record lists must be non-null, because size() and addAll are called on them
     * directly.
     */
    public void createPitcher() {
        if (getActivity() == null || prevBean == null)
            return;

        // Each away starter entry fills one of three away labels, chosen by its record type.
        List<PrevPitcherBean> awayStarterList = prevBean.getAwayStarterList();
        for (int i = 0; i < awayStarterList.size(); i++) {
            PrevPitcherBean prevPitcherBean1 = awayStarterList.get(i);
            String runCnt = "";
            String rsParam = "";
            // The runs-allowed suffix is appended only when a run count exists; otherwise the
            // summary ends at the innings line.
            if (prevPitcherBean1.getRunCnt() != null) {
                runCnt = ", " + prevPitcherBean1.getRunCnt() + "실점";
            }
            try {

                String w = prevPitcherBean1.getW();
                String l = prevPitcherBean1.getL();
                String gameCount = prevPitcherBean1.getGameCount();
                String era = prevPitcherBean1.getEra();
                String inn = prevPitcherBean1.getInn();

                // Example: w "5", l "3", gameCount "10", era "3.20", inn "55.1", runCnt "2" gives
                // "5승 3패\r\n10G, 3.20Era\r\n55.1이닝, 2실점".
                rsParam = String.format("%s승 %s패\r\n%sG, %sEra\r\n%s이닝", w, l, gameCount, era, inn);
                rsParam = rsParam + runCnt;

            } catch (Exception e) {

            }

            // Records other than "vs", "월" and "시즌" are skipped, and a later entry of the same
            // type overwrites an earlier one. A game count of exactly "0" shows "-" instead; a
            // null count still shows the summary.
            if ("vs".equalsIgnoreCase(prevPitcherBean1.getRecord())) {
                if (!"0".equals(prevPitcherBean1.getGameCount()))
                    pitcherInfo8_away.setText(rsParam);
                else
                    pitcherInfo8_away.setText("-");
            } else if ("월".equalsIgnoreCase(prevPitcherBean1.getRecord())) {
                if (!"0".equals(prevPitcherBean1.getGameCount()))
                    pitcherInfo7_away.setText(rsParam);
                else
                    pitcherInfo7_away.setText("-");
            } else if ("시즌".equalsIgnoreCase(prevPitcherBean1.getRecord())) {
                if (!"0".equals(prevPitcherBean1.getGameCount()))
                    pitcherInfo6_away.setText(rsParam);
                else
                    pitcherInfo6_away.setText("-");
            }
        }

        String homeTeamName = prevBean.getHmName();
        String awayTeamName = prevBean.getAwName();

        // Empty strings keep the equalsIgnoreCase highlight checks below from being called on
        // null; the headers then show "[]" before the pitcher name.
        if (homeTeamName == null)
            homeTeamName = "";
        if (awayTeamName == null)
            awayTeamName = "";

        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        pitcherLayer.removeAllViews();

        List<PrevGameBullPenPitcherVO> pitcherList = new ArrayList<>();
        // One list is reused for both sides: it is filled with away records here, then cleared and
        // refilled with home records.
        pitcherList.addAll(this.prevBean.getAwayFirstRecords());

        // The header is drawn only when there are rows and an away pitcher name, for example
        // "[KIA]name".
        if (pitcherList.size() > 0 && this.prevBean.getAway_name() != null) {
            View viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.prev_pitcher_header_inflater3, null, false);
            TextView text1 = viewHeader.findViewById(R.id.text1);

            text1.setText("[" + awayTeamName + "]" + this.prevBean.getAway_name());

            pitcherLayer.addView(viewHeader);
        }

        for (int i = 0; i < pitcherList.size(); i++) {

            View view31 = LayoutInflater.from(getContext()).inflate(R.layout.prev_pitcher_inflater3, null, false);
            // The inflated row's default background is removed, so only rows highlighted below
            // carry a border.
            view31.setBackground(null);
            PrevGameBullPenPitcherVO prevGameBullPenPitcherVO3 = pitcherList.get(i);
            TextView text2 = (TextView) view31.findViewById(R.id.text2);
            TextView text3 = (TextView) view31.findViewById(R.id.text3);
            TextView text4 = (TextView) view31.findViewById(R.id.text4);
            TextView text5 = (TextView) view31.findViewById(R.id.text5);
            TextView text6 = (TextView) view31.findViewById(R.id.text6);
            TextView text7 = (TextView) view31.findViewById(R.id.text7);
            TextView text8 = (TextView) view31.findViewById(R.id.text8);
            TextView text9 = (TextView) view31.findViewById(R.id.text9);

            text2.setText(prevGameBullPenPitcherVO3.getDate());
            text3.setText(prevGameBullPenPitcherVO3.getVsTeamName());
            text4.setText(prevGameBullPenPitcherVO3.getInn());
            text5.setText(prevGameBullPenPitcherVO3.getHit());
            text6.setText(prevGameBullPenPitcherVO3.getHr());
            text7.setText(prevGameBullPenPitcherVO3.getRun());
            text8.setText(prevGameBullPenPitcherVO3.getEr());
            text9.setText(prevGameBullPenPitcherVO3.getWhip());

            // Away rows played against today's home team get the border_color2 background,
            // compared without regard to case.
            if (homeTeamName.equalsIgnoreCase(prevGameBullPenPitcherVO3.getVsTeamName())) {
                view31.setBackgroundResource(R.drawable.border_color2);
            }
            pitcherLayer.addView(view31);
        }

        pitcherList.clear();
        // Home rows mirror the away block, but highlight rows whose opponent matches the away team
        // name.
        pitcherList.addAll(this.prevBean.getHomeFirstRecords());

        if (pitcherList.size() > 0 && this.prevBean.getHome_name() != null) {
            View viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.prev_pitcher_header_inflater3, null, false);
            TextView text1 = viewHeader.findViewById(R.id.text1);

            text1.setText("[" + homeTeamName + "]" + this.prevBean.getHome_name());
            pitcherLayer.addView(viewHeader);
        }

        for (int i = 0; i < pitcherList.size(); i++) {

            View view31 = LayoutInflater.from(getContext()).inflate(R.layout.prev_pitcher_inflater3, null, false);
            view31.setBackground(null);
            PrevGameBullPenPitcherVO prevGameBullPenPitcherVO3 = pitcherList.get(i);
            TextView text2 = (TextView) view31.findViewById(R.id.text2);
            TextView text3 = (TextView) view31.findViewById(R.id.text3);
            TextView text4 = (TextView) view31.findViewById(R.id.text4);
            TextView text5 = (TextView) view31.findViewById(R.id.text5);
            TextView text6 = (TextView) view31.findViewById(R.id.text6);
            TextView text7 = (TextView) view31.findViewById(R.id.text7);
            TextView text8 = (TextView) view31.findViewById(R.id.text8);
            TextView text9 = (TextView) view31.findViewById(R.id.text9);

            text2.setText(prevGameBullPenPitcherVO3.getDate());
            text3.setText(prevGameBullPenPitcherVO3.getVsTeamName());
            text4.setText(prevGameBullPenPitcherVO3.getInn());
            text5.setText(prevGameBullPenPitcherVO3.getHit());
            text6.setText(prevGameBullPenPitcherVO3.getHr());
            text7.setText(prevGameBullPenPitcherVO3.getRun());
            text8.setText(prevGameBullPenPitcherVO3.getEr());
            text9.setText(prevGameBullPenPitcherVO3.getWhip());

            if (awayTeamName.equalsIgnoreCase(prevGameBullPenPitcherVO3.getVsTeamName())) {
                view31.setBackgroundResource(R.drawable.border_color2);
            }
            pitcherLayer.addView(view31);
        }

        // Home starter entries fill pitcherInfo6 to 8 of the home column with the same format and
        // "-" rule as the away side.
        List<PrevPitcherBean> homeStarterList = prevBean.getHomeStarterList();
        for (int i = 0; i < homeStarterList.size(); i++) {
            PrevPitcherBean prevPitcherBean1 = homeStarterList.get(i);
            String rsParam = "";
            String runCnt = "";
            if (prevPitcherBean1.getRunCnt() != null) {
                runCnt = ", " + prevPitcherBean1.getRunCnt() + "실점";
            }

            try {

                String w = prevPitcherBean1.getW();
                String l = prevPitcherBean1.getL();
                String gameCount = prevPitcherBean1.getGameCount();
                String era = prevPitcherBean1.getEra();
                String inn = prevPitcherBean1.getInn();

                rsParam = String.format("%s승 %s패\r\n%sG, %sEra\r\n%s이닝", w, l, gameCount, era, inn);
                rsParam = rsParam + runCnt;

            } catch (Exception e) {

            }

            if ("vs".equalsIgnoreCase(prevPitcherBean1.getRecord())) {
                if (!"0".equals(prevPitcherBean1.getGameCount()))
                    pitcherInfo8_home.setText(rsParam);
                else
                    pitcherInfo8_home.setText("-");
            } else if ("월".equalsIgnoreCase(prevPitcherBean1.getRecord())) {
                if (!"0".equals(prevPitcherBean1.getGameCount()))
                    pitcherInfo7_home.setText(rsParam);
                else
                    pitcherInfo7_home.setText("-");
            } else if ("시즌".equalsIgnoreCase(prevPitcherBean1.getRecord())) {
                if (!"0".equals(prevPitcherBean1.getGameCount()))
                    pitcherInfo6_home.setText(rsParam);
                else
                    pitcherInfo6_home.setText("-");
            }

        }


    }


    /**
     * Maps a team code, case-insensitively, to a display name; for example "sk" returns "SSG" and
     * "ht" returns "KIA".
     */
    public static String getTeamNameByTeamCode(String param) {
        String rtVal = "";
        if ("SK".equalsIgnoreCase(param)) {
            rtVal = "SSG";
        } else if ("LT".equalsIgnoreCase(param)) {
            rtVal = "롯데";
        } else if ("OB".equalsIgnoreCase(param)) {
            rtVal = "두산";
        } else if ("HT".equalsIgnoreCase(param)) {
            rtVal = "KIA";
        } else if ("HH".equalsIgnoreCase(param)) {
            rtVal = "한화";
        } else if ("LG".equalsIgnoreCase(param)) {
            rtVal = "LG";
        } else if ("SS".equalsIgnoreCase(param)) {
            rtVal = "삼성";
        } else if ("WO".equalsIgnoreCase(param)) {
            rtVal = "키움";
        } else if ("kt".equalsIgnoreCase(param)) {
            rtVal = "KT";
        } else {
            // Any other code, including null, is returned unchanged; for example "NC" stays "NC".
            rtVal = param;
        }
        return rtVal;
    }


    /**
     * Ignores null input. It must run after onCreateView: if the labels are not yet bound, the
     * first setText throws and the exception is printed. In that case the copy is already stored
     * but createPitcher is not scheduled.
     */
    @SuppressLint("SetTextI18n")
    public void refreshLoadData(PrevBean prevBean) {
        if (prevBean == null)
            return;

        try {
            Gson gson = new Gson();
            // keep a deep copy so later changes to the passed bean do not affect this view
            this.prevBean = gson.fromJson(gson.toJson(prevBean), PrevBean.class);
            // The display view type is set only on the stored copy; the caller's bean is left
            // untouched.
            this.prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_PREVIEW_PITCHER);


            String handAwCaption = "";
            // The hit type is shown in parentheses after the name, for example "name(R)", and is
            // omitted when null.
            if (prevBean.getAway_hitType() != null) {
                handAwCaption = "(" + prevBean.getAway_hitType() + ")";
            }
            // The labels read from the argument rather than the copy, so they show the same values
            // the copy was made from.
            pitcherInfo1_away.setText(prevBean.getAway_name() + handAwCaption);
            pitcherInfo2_away.setText(prevBean.getAway_backnum());
            // Height and weight are joined with a slash, for example "183/90".
            pitcherInfo4_away.setText(prevBean.getAway_height() + "/" + prevBean.getAway_weight());
            // Needs at least six characters so that substring(4, 6) is in range; for example
            // "19900512" becomes "1990.05.12" and "199005" becomes "1990.05.".
            if (prevBean.getAway_birth() != null && prevBean.getAway_birth().length() > 5) {
                String birthDDY = String.format("%s.%s.%s"
                        , prevBean.getAway_birth().substring(0, 4)
                        , prevBean.getAway_birth().substring(4, 6)
                        , prevBean.getAway_birth().substring(6));

                pitcherInfo3_away.setText(birthDDY);

            }

            String HandHmCaption = "";
            if (prevBean.getHome_hitType() != null) {
                HandHmCaption = "(" + prevBean.getHome_hitType() + ")";
            }
            pitcherInfo1_home.setText(prevBean.getHome_name() + HandHmCaption);
            pitcherInfo2_home.setText(prevBean.getHome_backnum());
            pitcherInfo4_home.setText(prevBean.getHome_height() + "/" + prevBean.getHome_weight());
            if (prevBean.getHome_birth() != null && prevBean.getHome_birth().length() > 5) {
                String birthDDY = String.format("%s.%s.%s"
                        , prevBean.getHome_birth().substring(0, 4)
                        , prevBean.getHome_birth().substring(4, 6)
                        , prevBean.getHome_birth().substring(6));

                pitcherInfo3_home.setText(birthDDY);
            }


            // The background step does no work; the task only makes onPostExecute run later on the
            // main thread, after the profile labels are set.
            new AsyncTask<String, String, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... arg0) {

                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);

                    // Skips drawing if the activity is gone or finishing by the time the
                    // post-execute step runs.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        createPitcher();
                    }
                    // closeProgress runs whether or not the rows were drawn.
                    closeProgress();
                }
            }.execute("");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
