/*
 * Fetches a schedule-and-result list from a fixed storage path and shows it in a vertical
 * RecyclerView. createViewItems hides the checkbox and search button, connects the adapter to
 * schduleList, adds a scroll listener that records positions, and builds a GameChannelServiceImpl
 * subclass. That subclass's resultPostExecute replaces the adapter items. Each onResume runs
 * initLoadData, which calls exec("1"). A click calls exec("2") instead when the checkbox is
 * checked.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.MainVO;
import wan.app.market.model.ResultVO;
import wan.app.market.model.SchduleBean;
import wan.app.market.ui.SchduleNResultRecyclerViewAdapter;
import wan.app.market.url.service.impl.GameChannelServiceImpl;
import wan.app.market.utils.ASherlockFragment;
import wan.app.market.utils.Constants;

public class SchduleNResultFragment extends ASherlockFragment {

    private CheckBox schduleDmb;
    private Button schduleSearch;
    private RecyclerView recyclerView;

    /**
     * Given to the adapter when it is built.
     */
    private List<SchduleBean> schduleList = new ArrayList<SchduleBean>();
    private MainVO mainVO = new MainVO();
    private GameChannelServiceImpl channelService;

    private LinearLayoutManager mLinearLayoutManager;

    SchduleNResultRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Written on every scroll by the listener in createViewItems.
     */
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    int lastVisibleItem;
    private int visibleThreshold = 10;


    public SchduleNResultFragment(ProgressDialog progressDialog) {
        super(progressDialog);
    }

    public SchduleNResultFragment() {
        super();
    }
    /**
     * The checkbox state picks the exec argument: "2" when checked, "1" otherwise.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (schduleDmb.isChecked()) {
                getDMBSchduleList();
            } else {
                getSchduleList();
            }
        }
    };


    @Override
    public View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.schdule_list, null);
        recyclerView = rootView.findViewById(R.id.rv);
        return rootView;
    }

    @Override
    public void createViewItems(View rootView, Bundle savedInstanceState) {

        schduleDmb = (CheckBox) rootView.findViewById(R.id.schdule_dmb);
        // INVISIBLE hides the views but keeps their layout space, unlike GONE.
        schduleDmb.setVisibility(View.INVISIBLE);
        schduleSearch = (Button) rootView.findViewById(R.id.schdule_search);
        schduleSearch.setVisibility(View.INVISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        recyclerViewAdapter = new SchduleNResultRecyclerViewAdapter(getActivity() , schduleList);
        recyclerView.setAdapter(recyclerViewAdapter);
        // Each scroll records child count, item count and the first and last visible positions
        // into the fields. It then stops early while the adapter reports more loading.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                visibleItemCount = recyclerView.getChildCount();

                totalItemCount = linearLayoutManager.getItemCount();

                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (recyclerViewAdapter.isMoreLoading()){
                    return;
                }
                // The condition holds once the remaining items fall within visibleThreshold of the
                // first visible position. For example, 30 total, 8 visible and first 12 give 22 <=
                // 22.
                if (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                }
            }
        });
        schduleSearch.setOnClickListener(onClickListener);

        channelService = new GameChannelServiceImpl(getActivity(), getProgressDialog()) {

            @Override
            protected void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {
                // A null result becomes an empty list, so replaceItems clears the rows instead of
                // receiving null.
                List<IUrlUseBean> schduleNResultList = result.getReturnObj();
                if(schduleNResultList == null) {
                    schduleNResultList = new ArrayList<IUrlUseBean>();
                }
                try {
                    recyclerViewAdapter.replaceItems(schduleNResultList);
                    // Clearing the loading flag lets later onScrolled calls get past their early
                    // return.
                    recyclerViewAdapter.setMoreLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        };
        // The domain and path are fixed; both exec variants fetch from this same address.
        channelService.setDomain(Constants.MY_STORAGE_DOMAIN);
        channelService.setUrl("/devwan2/140180658326.html");
    }

    @Override
    public void onResume() {
        // The list is reloaded on every resume, always with the "1" variant.
        initLoadData();
        super.onResume();
    }
    @Override
    public void initLoadData() {
        getSchduleList();
    }

    @Override
    public void refreshLoadData() {
        getSchduleList();
    }

    public void getSchduleList() {
        // "1" is the argument used for the initial load, a refresh, and a click with the checkbox
        // unchecked.
        channelService.exec("1");
    }

    public void getDMBSchduleList() {
        channelService.exec("2");
    }
}
