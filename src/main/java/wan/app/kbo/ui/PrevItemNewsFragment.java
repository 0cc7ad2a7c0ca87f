/*
 * Shows the news list of a preview and opens the link of a tapped item. A PrevBean arrives through
 * the parent fragment manager under a key built from this class's simple name. refreshLoadData
 * keeps a Gson copy set to the news display view. After an empty background task, createBatter
 * hands that copy to the adapter. Item taps read the news list back from the adapter's bean by
 * position.
 */
package wan.app.kbo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import wan.app.kbo.R;
import wan.app.kbo.WebViewReadActivity;
import wan.app.market.model.NewsBean;
import wan.app.market.model.PrevBean;
import wan.app.market.ui.PrevRecyclerViewAdapter;

public class PrevItemNewsFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Copy of the last non-null bean passed to refreshLoadData, always set to the news display
     * view; null until one arrives.
     */
    PrevBean prevBean;
    PrevRecyclerViewAdapter recyclerViewAdapter;

    public static PrevItemNewsFragment newInstance() {
        PrevItemNewsFragment fragment = new PrevItemNewsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is, for example, "send_prevBean_PrevItemNewsFragment". A bundle without a bean
        // gives null, which refreshLoadData ignores, and any other failure is swallowed.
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
        View view = inflater.inflate(R.layout.preview_news, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerViewAdapter = new PrevRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);

        recyclerViewAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes the news list of the bean the adapter currently holds.
                    // An out-of-range index or a non-NewsBean element throws and is caught below.
                    NewsBean newsBean = (NewsBean) recyclerViewAdapter.getPrevBean().getNews().get(position);
                    // Link type "V" in any case opens the link inside WebViewReadActivity, "L"
                    // hands the parsed URI to an app that handles ACTION_VIEW, and any other type
                    // does nothing.
                    if ("V".equalsIgnoreCase(newsBean.getLinkType())) {
                        Intent intent = new Intent(getActivity(), WebViewReadActivity.class);
                        // With CLEAR_TOP, activities above an existing WebViewReadActivity in its
                        // task are cleared before it receives this intent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("link", newsBean.getLink());
                        startActivity(intent);
                    } else if ("L".equalsIgnoreCase(newsBean.getLinkType())) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(newsBean.getLink()));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("view",this.getClass().getSimpleName());
            // Tells the parent manager's "init" listener which fragment resumed, using the same
            // simple class name as the request key.
            getParentFragmentManager().setFragmentResult("init",bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // While no bean is held this returns at once.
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
                // A Gson round trip keeps this fragment's news display view off the caller's bean.
                this.prevBean = gson.fromJson(j, PrevBean.class);
                this.prevBean.setDisplayView(PrevRecyclerViewAdapter.VIEW_TYPE_NEWS_BODY);

                // The background step is empty, so the task only defers createBatter to a later
                // main-thread callback.
                AsyncTask<String, String, String> asyncTask = new AsyncTask<String, String, String>() {
                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected void onPostExecute(String string) {

                        try {
                            // Stops if the fragment is detached or its activity is finishing.
                            if ( getActivity() == null) return;
                            if ( getActivity().isFinishing()) return;

                            // This null check reads the captured parameter, which shadows the
                            // field.
                            if ( prevBean == null) return;

                            createBatter();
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

    public void createBatter() {
        try {
            if ( getActivity() == null || getActivity().isFinishing() ) return;

            // The news display view was already set in refreshLoadData, so unlike the pitcher page
            // nothing here depends on a radio button.
            recyclerViewAdapter.setPrevBean(prevBean, 0);
            recyclerViewAdapter.notifyDataSetChanged();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
