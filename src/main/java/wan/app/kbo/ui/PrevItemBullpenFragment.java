/*
 * Shows a pitcher preview with a radio pair that switches between away and home. A PrevBean
 * arrives through the parent fragment manager under a key built from this class's simple name.
 * refreshLoadData copies it and labels the two buttons with team names. After an empty background
 * task, createBatter sets the display view and hands the copy to the adapter. The checked-change
 * listener and createBatter both write the display view of that one copy, so the list follows
 * whichever button is checked.
 */
package wan.app.kbo.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import wan.app.kbo.PreviewGameActivityNew;
import wan.app.kbo.R;
import wan.app.market.model.PrevBean;
import wan.app.market.ui.MyIcsSpinner;
import wan.app.market.ui.PrevRecyclerViewAdapter;

public class PrevItemBullpenFragment extends Fragment {

    private Spinner spinner1;
    private RecyclerView recyclerView;
    /**
     * Gson copy of the last non-null bean passed to refreshLoadData; null until one arrives, and
     * the radio listener ignores changes while it is null.
     */
    PrevBean prevBean;
    PrevRecyclerViewAdapter recyclerViewAdapter;
    private RadioGroup previewRadioGroup2;
    private RadioButton radioBtn1, radioBtn2;

    public static PrevItemBullpenFragment newInstance() {
        PrevItemBullpenFragment fragment = new PrevItemBullpenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request key, for example "send_prevBean_PrevItemBullpenFragment", comes from the
        // runtime class name and the listener follows this fragment's lifecycle. A bundle with no
        // bean yields null, which refreshLoadData ignores, and any exception is dropped silently.
        getParentFragmentManager().setFragmentResultListener("send_prevBean_" + this.getClass().getSimpleName(), this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle bundle) {
                try {
                    PrevBean prevBean = (PrevBean) bundle.getSerializable("prevBean");
                    refreshLoadData(prevBean);
                } catch ( Exception e) {
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setUserVisibleHint(true);
        View view = inflater.inflate(R.layout.preview_batter, container, false);

        radioBtn1 = view.findViewById(R.id.preview_radio_batter_away);
        radioBtn2 = view.findViewById(R.id.preview_radio_batter_home);

        previewRadioGroup2 = view.findViewById(R.id.preview_radio_group2);
        previewRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Before any bean has loaded there is nothing to switch, so checked changes are
                // ignored.
                if ( prevBean != null ) {
                    switch(checkedId){
                        case R.id.preview_radio_batter_away:
                            // The away body goes with the away button and the home body with the home button, the
                            // same pairing createBatter uses.
                            prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_PITCHER_AWAY_BODY);
                            recyclerViewAdapter.notifyDataSetChanged();
                            break;
                        case R.id.preview_radio_batter_home:
                            prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_PITCHER_HOME_BODY);
                            recyclerViewAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerViewAdapter = new PrevRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);

        // The spinner is looked up as MyIcsSpinner and then hidden, so this page has no selector.
        spinner1 = (MyIcsSpinner) view.findViewById(R.id.spinner1);
        spinner1.setVisibility(View.GONE);

        // The inflated layout carries both headers; this fragment shows only the pitcher one.
        view.findViewById(R.id.pitcherHeader).setVisibility(View.VISIBLE);
        view.findViewById(R.id.batterHeader).setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Bundle bundle = new Bundle();
            // Posts an "init" result naming this fragment by the same simple class name that forms
            // its incoming request key, so a listener on the parent manager can tell which page
            // resumed.
            bundle.putString("view",this.getClass().getSimpleName());
            getParentFragmentManager().setFragmentResult("init",bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // While no bean is held this returns at once; when a copy is already held it is
            // reloaded through the same path.
            refreshLoadData(this.prevBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshLoadData(PrevBean prevBean) {
        if ( prevBean != null ) {
            try {
                Gson gson = new Gson();
                String j = gson.toJson(prevBean);
                // A Gson round trip gives a separate copy, so setting the display view below
                // leaves the caller's bean untouched.
                this.prevBean = gson.fromJson(j, PrevBean.class);
                // Starts on the away body; createBatter switches it to the home body if the home
                // button is checked.
                this.prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_PITCHER_AWAY_BODY);

                // League "kbo" in any letter case uses getTeamNameByTeamCode; every other league,
                // including a null name, uses getTeamNameWbcByTeamCode.
                if ( "kbo".equalsIgnoreCase(prevBean.getLeagueName()) ) {
                    radioBtn1.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.getaCode()));
                    radioBtn2.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.gethCode()));
                } else {
                    radioBtn1.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.getaCode()));
                    radioBtn2.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.gethCode()));
                }

                // doInBackground does no work and returns null, so the task only moves
                // createBatter and the relabelling to a later main-thread callback.
                AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {
                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected void onPostExecute(String string) {
                        try {
                            // Skips the update if the fragment has lost its activity or the
                            // activity is finishing by the time the callback runs.
                            if ( getActivity() == null) return;
                            if ( getActivity().isFinishing()) return;

                            // Here prevBean is the captured parameter, which shadows the field. It
                            // was non-null on entry, and its league and codes relabel the buttons
                            // below, while createBatter works on the field's copy.
                            if ( prevBean == null) return;

                            createBatter();

                            if ( "kbo".equalsIgnoreCase(prevBean.getLeagueName()) ) {
                                radioBtn1.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.getaCode()));
                                radioBtn2.setText(PreviewGameActivityNew.getTeamNameByTeamCode(prevBean.gethCode()));
                            } else {
                                radioBtn1.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.getaCode()));
                                radioBtn2.setText(PreviewGameActivityNew.getTeamNameWbcByTeamCode(prevBean.gethCode()));
                            }

                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        String result = null;
                        return result;
                    }
                };
                asyncTask.execute("");
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches the display view to the checked radio button: home gives the home body, anything else the away body.
     * Then it hands the fragment's copy to the adapter.
     */
    public void createBatter() {
        try {
            prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_PITCHER_AWAY_BODY);
            if ( radioBtn2.isChecked() ) {
                prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_PITCHER_HOME_BODY);
            }

            recyclerViewAdapter.setPrevBean(prevBean, 0);
            recyclerViewAdapter.notifyDataSetChanged();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
