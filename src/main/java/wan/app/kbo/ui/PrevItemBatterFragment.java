/*
 * Shows the away and home teams' batter stats against their opponent in a RecyclerView. A PrevBean
 * arrives as a fragment result under "send_prevBean_" plus this class's simple name.
 * refreshLoadData copies it with Gson, wires the sort spinner, labels the two radio buttons with
 * team names, and then has createBatter hand the copy to the adapter. The radio group switches
 * which team's list is shown, and the spinner sorts both teams' lists in descending order by the
 * chosen stat. onResume sends an "init" result naming this class, so the parent knows this tab is
 * showing.
 */
package wan.app.kbo.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import wan.app.kbo.PreviewGameActivityNew;
import wan.app.kbo.R;
import wan.app.market.model.PrevBatterBean;
import wan.app.market.model.PrevBean;
import wan.app.market.ui.MyIcsSpinner;
import wan.app.market.ui.PrevRecyclerViewAdapter;

public class PrevItemBatterFragment extends Fragment {

    /**
     * Sort selector: position 0 means no sort, and positions 1 to 6 become comparator keys 0 to 5.
     */
    private Spinner spinner1;
    private RadioButton radioBtn1, radioBtn2;
    private RadioGroup previewRadioGroup2;

    /**
     * This fragment's own Gson copy of the last received bean; it is null until the first
     * refreshLoadData, and the radio listener does nothing while it is null.
     */
    PrevBean prevBean;
    private RecyclerView recyclerView;
    PrevRecyclerViewAdapter recyclerViewAdapter;

    public static PrevItemBatterFragment newInstance() {
        PrevItemBatterFragment fragment = new PrevItemBatterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key includes the class name, so a sibling tab class registered the same way gets
        // only its own key's bean. The listener is tied to this fragment's lifecycle. A missing or
        // wrongly typed bean throws inside the try, is swallowed, and leaves the old data on
        // screen.
        getParentFragmentManager().setFragmentResultListener("send_prevBean_" + getClass().getSimpleName(), this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                try {
                    PrevBean prevBean = (PrevBean) result.getSerializable("prevBean");
                    refreshLoadData(prevBean);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setUserVisibleHint(true);
        View view = inflater.inflate(R.layout.preview_batter, container, false);

        radioBtn1 = (RadioButton) view.findViewById(R.id.preview_radio_batter_away);
        radioBtn2 = (RadioButton) view.findViewById(R.id.preview_radio_batter_home);
        previewRadioGroup2 = (RadioGroup) view.findViewById(R.id.preview_radio_group2);
        previewRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (prevBean != null) {
                    // Nothing happens until a bean has been loaded. The away button shows the away list and
                    // the home button the home list.
                    switch (checkedId) {
                        case R.id.preview_radio_batter_away:
                            prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_BATTER_AWAY_BODY);
                            recyclerViewAdapter.notifyDataSetChanged();
                            break;
                        case R.id.preview_radio_batter_home:
                            prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_BATTER_HOME_BODY);
                            recyclerViewAdapter.notifyDataSetChanged();
                            break;

                    }
                }


            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerViewAdapter = new PrevRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);

        // The cast needs the view with id spinner1 in this layout to be a MyIcsSpinner.
        spinner1 = (MyIcsSpinner) view.findViewById(R.id.spinner1);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.batter_record_list, R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);

        // The layout is shared with the pitcher view, so only the batter column header is shown
        // here.
        view.findViewById(R.id.batterHeader).setVisibility(View.VISIBLE);
        view.findViewById(R.id.pitcherHeader).setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // Sent on every resume, not just the first, with the key "view" holding this class's
            // simple name.
            Bundle result = new Bundle();
            result.putString("view", getClass().getSimpleName());
            getParentFragmentManager().setFragmentResult("init", result);

            recyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************************************************
     * 1. 타자 탭
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // For a new instance the field is still null here, so refreshLoadData returns at once.
            refreshLoadData(prevBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the views from onCreateView, because it uses the spinner and radio buttons; a null
     * bean does nothing, and any exception is printed.
     */
    public void refreshLoadData(PrevBean prevBean) {

        if (prevBean != null) {
            try {
                // The JSON round trip builds new objects, so later sorting and display changes
                // touch only this fragment's copy, not the bean the sender still holds.
                Gson gson = new Gson();
                String prevStr = gson.toJson(prevBean);
                PrevBean prevBeanClone = gson.fromJson(prevStr, PrevBean.class);
                this.prevBean = prevBeanClone;

                // Each refresh starts on the away list; createBatter later switches to home if the
                // home button is checked.
                this.prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_BATTER_AWAY_BODY);

                // Replaces the previous listener, so only the newest refresh's listener reacts.
                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        /*************************************************************************************************
                         * sortKey : 1 타, 2 안타, 3 홈런, 4 타점, 5 출루율, 6 장타율
                         */
                        PrevBean prevBean = recyclerViewAdapter.getPrevBean();
                        // Reads the adapter's bean, not the field, so nothing sorts until
                        // createBatter has handed a bean to the adapter.
                        if (prevBean == null) {
                            return;
                        }

                        // Position 0 does no sorting; for example, position 3 becomes key 2 and
                        // sorts by home runs.
                        if (position < 1) {
                            return;
                        }

                        List<PrevBatterBean> awayBattersStatsOnOpponentList = prevBean.getAwayBattersStatsOnOpponentList();
                        List<PrevBatterBean> homeBattersStatsOnOpponentList = prevBean.getHomeBattersStatsOnOpponentList();

                        // The true flag always sorts in descending order, and the same comparator
                        // is applied to both teams' lists in place.
                        CollectionsByBat lc = new CollectionsByBat(true, position - 1);
                        Collections.sort(awayBattersStatsOnOpponentList, lc);
                        Collections.sort(homeBattersStatsOnOpponentList, lc);

                        // The adapter gets the 1-based spinner position, not the comparator key.
                        selectedSortNum(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        return;
                    }
                });

                // The league name is compared case-insensitively; any other league uses the other
                // team-name lookup.
                if ("kbo".equalsIgnoreCase(prevBean.getLeagueName())) {
                    radioBtn1.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.getaCode()));
                    radioBtn2.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.gethCode()));
                } else {
                    radioBtn1.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.getaCode()));
                    radioBtn2.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.gethCode()));
                }

                // doInBackground does no work, so onPostExecute just runs the update on the main
                // thread after this method returns. In it, prevBean is the method parameter, the
                // original bean, while createBatter works on the copied field.
                new AsyncTask<String, String, String>() {

                    @Override
                    protected void onPreExecute() {

                    }

                    @Override
                    protected String doInBackground(String... params) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        try {
                            // The fragment may be detached by the time this runs, so nothing is
                            // touched once the activity is gone or finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {

                                if (prevBean != null) {
                                    // The current spinner position is passed, so a sort choice
                                    // made earlier is handed to the adapter again.
                                    createBatter(spinner1.getSelectedItemPosition());

                                    if ("kbo".equalsIgnoreCase(prevBean.getLeagueName())) {
                                        radioBtn1.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.getaCode()));
                                        radioBtn2.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.gethCode()));
                                    } else {
                                        radioBtn1.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.getaCode()));
                                        radioBtn2.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.gethCode()));
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }.execute("");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the 1-based sort position to the adapter and redraws; errors are printed, not
     * thrown.
     */
    public void selectedSortNum(int position) {
        try {
            recyclerViewAdapter.selectedSortNum(position);
            recyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the home list only when the home button is checked and the away list otherwise, then
     * passes the copied bean and the sort position to the adapter.
     */
    public void createBatter(int position) {
        try {
            prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_BATTER_AWAY_BODY);
            if (radioBtn2.isChecked()) {
                prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_BATTER_HOME_BODY);
            }
            recyclerViewAdapter.setPrevBean(prevBean, position);
            recyclerViewAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats to three decimals, so "0.3" gives "0.300"; a null or unparsable value gives 0
     * formatted the same way. String.format uses the default locale, so the decimal separator can
     * differ.
     */
    public String convertStringToFloatFormatBatter(String value) {
        String result = String.format("%.3f", 0.000f);
        try {
            if (value != null) {
                float a = Float.parseFloat(value);
                result = String.format("%.3f", a);

            }
        } catch (Exception e) {
            result = String.format("%.3f", 0.000f);
        }

        return result;
    }

    /**
     * Orders batters by one stat chosen by position. Keys 0 to 3 parse integer fields and
     * subtract, and keys 4 and 5 compare the strings lexicographically, so "0.412" sorts above
     * "0.398" only when both share one format. isDesc reverses the order. Null beans, parse
     * failures and keys outside 0 to 5 all compare as equal.
     */
    class CollectionsByBat implements Comparator<PrevBatterBean> {
        private boolean isDesc = false;
        public boolean isDesc() {
            return isDesc;
        }
        private int position;

        public void setDesc(boolean desc) {
            this.isDesc = desc;
        }

        /**
         * Leaves position at 0 and ascending order, so it sorts by at-bats from low to high.
         */
        CollectionsByBat() {
            isDesc = false;
        }

        CollectionsByBat(boolean isDesc, int position) {
            this.isDesc = isDesc;
            this.position = position;
        }

        @Override
        public int compare(PrevBatterBean lhs, PrevBatterBean rhs) {

            if (lhs != null && rhs != null) {

                try {
                    if (position == 0) { // 타수
                        int l = Integer.parseInt(lhs.getAb());
                        int r = Integer.parseInt(rhs.getAb());
                        if (isDesc) {
                            // Descending order swaps the operands; for example, at-bats "12"
                            // against "9" gives 9 - 12 = -3, so the batter with 12 comes first.
                            return r - l;
                        } else {
                            return l - r;
                        }
                    } else if (position == 1) { // 안타
                        int l = Integer.parseInt(lhs.getHit());
                        int r = Integer.parseInt(rhs.getHit());
                        if (isDesc) {
                            return r - l;
                        } else {
                            return l - r;
                        }
                    } else if (position == 2) { // 홈런
                        int l = Integer.parseInt(lhs.getHr());
                        int r = Integer.parseInt(rhs.getHr());
                        if (isDesc) {
                            return r - l;
                        } else {
                            return l - r;

                        }
                    } else if (position == 3) { // 타점
                        int l = Integer.parseInt(lhs.getRbi());
                        int r = Integer.parseInt(rhs.getRbi());
                        if (isDesc) {
                            return r - l;
                        } else {
                            return l - r;
                        }

                    } else if (position == 4) { // 출루율
                        // A null string here throws NullPointerException in compareTo, and the
                        // catch below turns that into 0.
                        String l = lhs.getObp();
                        String r = rhs.getObp();
                        if (isDesc) {
                            return r.compareTo(l);
                        } else {
                            return l.compareTo(r);
                        }

                    } else if (position == 5) { // 장타율
                        String l = lhs.getHra();
                        String r = rhs.getHra();
                        if (isDesc) {
                            return r.compareTo(l);
                        } else {
                            return l.compareTo(r);
                        }


                    }
                } catch (Exception e) {
                    // Any exception, such as a non-numeric count, makes the pair compare as equal,
                    // so their relative order is left unchanged.
                    return 0;
                }

            }

            return 0;
        }
    }
}
