package wan.app.market.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.ListFragment;

import wan.app.kbo.ApplicationController;

/**
 * Base of the list tabs: createViewItems runs on the created view.
 */
public abstract class ASherlockListFragment extends ListFragment {

    private ProgressDialog progressDialog;

    public ASherlockListFragment() {
    }

    public ASherlockListFragment(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createViewItems(view, savedInstanceState);
    }

    public abstract void createViewItems(View view, Bundle savedInstanceState);

    public abstract void initLoadData();

    public abstract void refreshLoadData();

    public void executeAsyncTask(AsyncTask<String, ?, ?> task, String... params) {
        ((ApplicationController) requireActivity().getApplication()).executeAsyncTask(task, params);
    }
}
