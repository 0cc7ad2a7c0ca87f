/*
 * Loads a reservation list from a fixed storage path and shows it in a vertical RecyclerView,
 * filtered by team and stadium spinners. onCreateViewImpl inflates the layout and binds the views,
 * and createViewItems then wires the adapters, listeners and a TicketServiceImpl subclass. Each
 * onResume runs initLoadData, which calls getReservationList and so ticketService.exec. The
 * fetched list arrives in resultPostExecute, which hands it to the adapter and reapplies the
 * current spinner filters. Changing a spinner later refilters the loaded data in the adapter
 * without fetching again.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ReservationBean;
import wan.app.market.model.ResultVO;
import wan.app.market.ui.MyIcsSpinner;
import wan.app.market.ui.ReservationRecyclerViewAdapter;
import wan.app.market.url.service.impl.TicketServiceImpl;
import wan.app.market.utils.ASherlockFragment;
import wan.app.market.utils.Constants;

public class ReservationFragment extends ASherlockFragment {

    private Resources res = null;
    private MyIcsSpinner teamNameSpinner;
    private MyIcsSpinner stadiumNameSpinner;
    private Button reservationSearchBtn;
    private RecyclerView recyclerView;

    /**
     * Filled lazily by getTeams and used as the team spinner's items.
     */
    private String[] teams;
    private TicketServiceImpl ticketService;
    private String[] monthArray;
    private Calendar cal;

    private LinearLayoutManager mLinearLayoutManager;

    ReservationRecyclerViewAdapter recyclerViewAdapter;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    int lastVisibleItem;
    private int visibleThreshold = 10;

    public ReservationFragment(ProgressDialog progressDialog) {
        super(progressDialog);
    }

    public ReservationFragment() {
        super();
    }

    /**
     * Shared by both spinners, so a change in either one refilters using the current selection of
     * both. It acts only when recyclerViewAdapter.isExists() returns true.
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {


        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (recyclerViewAdapter.isExists()) {
                    // Jumps back to the top so the newly filtered rows are shown from their start.
                    recyclerView.smoothScrollToPosition(0);
                    String teamName = String.valueOf(teamNameSpinner.getSelectedItem());
                    String stadiumName = String.valueOf(stadiumNameSpinner.getSelectedItem());

                    // A spinner showing the R.string.all entry is passed on as an empty string.
                    // For example, picking that entry for stadium while a team is chosen calls
                    // changeData(team, "").
                    if (getResources().getString(R.string.all).equals(stadiumName)) {
                        stadiumName = "";
                    }
                    if (getResources().getString(R.string.all).equals(teamName)) {
                        teamName = "";
                    }
                    // This is the same changeData, reset, setMoreLoading(false) sequence used in
                    // resultPostExecute, so keep the two in step.
                    recyclerViewAdapter.changeData(teamName, stadiumName);
                    recyclerViewAdapter.reset();
                    recyclerViewAdapter.setMoreLoading(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    /**
     * Only the reservation_search button is handled, and it always triggers a full fetch rather
     * than a local refilter.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reservation_search:
                    getReservationList();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the views bound here are configured later in createViewItems.
        View rootView = inflater.inflate(R.layout.reservation_list, null);
        teamNameSpinner = (MyIcsSpinner) rootView.findViewById(R.id.team_name);
        stadiumNameSpinner = (MyIcsSpinner) rootView.findViewById(R.id.stadium_name);
        reservationSearchBtn = (Button) rootView.findViewById(R.id.reservation_search);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        return rootView;
    }

    @Override
    public void createViewItems(View rootView, Bundle savedInstanceState) {
        res = getActivity().getResources();

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter starts with an empty list; rows appear only after resultPostExecute calls
        // setDataList.
        recyclerViewAdapter = new ReservationRecyclerViewAdapter(getActivity() , new ArrayList<ReservationBean>());
        recyclerView.setAdapter(recyclerViewAdapter);


        cal = Calendar.getInstance();

        // Team names come from getTeams and stadium names from the reservation_stadium_list array
        // resource.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, getTeams());
        arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(getActivity(), R.array.reservation_stadium_list, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        teamNameSpinner.setAdapter(arrayAdapter);
        stadiumNameSpinner.setAdapter(adapter);

        // Listeners are attached after the adapters are set, and both spinners share one listener.
        teamNameSpinner.setOnItemSelectedListener(onItemSelectedListener);
        stadiumNameSpinner.setOnItemSelectedListener(onItemSelectedListener);
        reservationSearchBtn.setOnClickListener(onClickListener);

        monthArray = getActivity().getResources().getStringArray(R.array.common_month_list);

        // ticketService is assigned only here, so getReservationList depends on this method having
        // run first. The override receives each fetched result.
        ticketService = new TicketServiceImpl(getActivity(), getProgressDialog()) {

            @Override
            protected void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
                try {
                    recyclerView.smoothScrollToPosition(0);
                    // The new data is set before the filter step, so changeData works on the fresh
                    // list.
                    recyclerViewAdapter.setDataList(result.getReturnObj());

                    String teamName = String.valueOf(teamNameSpinner.getSelectedItem());
                    String stadiumName = String.valueOf(stadiumNameSpinner.getSelectedItem());
                    if (getResources().getString(R.string.all).equals(stadiumName)) {
                        stadiumName = "";
                    }
                    if (getResources().getString(R.string.all).equals(teamName)) {
                        teamName = "";
                    }
                    // When both filters are empty, the full list is shown with a plain notify.
                    // Otherwise the filter sequence runs. For example, team "all" with one stadium
                    // chosen takes the else branch with teamName "".
                    if ("".equals(stadiumName) && "".equals(teamName)) {
                        recyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        recyclerViewAdapter.changeData(teamName, stadiumName);
                        recyclerViewAdapter.reset();
                        recyclerViewAdapter.setMoreLoading(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are printed and recorded to Crashlytics rather than thrown out of
                    // resultPostExecute.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        };

        // The domain and path are set once; every exec call reuses them.
        ticketService.setDomain(Constants.MY_STORAGE_DOMAIN);
        ticketService.setUrl("/devwan/40160746696.html");
    }


    @Override
    public void onResume() {
        // The list is refetched on every resume, before super.onResume runs.
        initLoadData();
        super.onResume();
    }
    @Override
    public void initLoadData() {
        getReservationList();
    }

    @Override
    public void refreshLoadData() {
        getReservationList();
    }

    /**
     * Falls back to MainTabActivity.TEAM_LIST3 when teams is null or empty, then keeps returning
     * that same array.
     */
    public String[] getTeams() {
        if (teams == null || teams.length < 1) {
            teams = MainTabActivity.TEAM_LIST3;
        }
        return teams;
    }

    public void getReservationList() {
        // Always called with an empty argument; filtering happens later in the adapter.
        ticketService.exec("");
    }

}
