package wan.app.market.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Base of the main tabs: onCreateView gives onCreateViewImpl's view, then createViewItems runs on
 * it; a tab loads its data from there with initLoadData.
 */
public abstract class ASherlockFragment extends Fragment {

    private ProgressDialog progressDialog;

    public ASherlockFragment() {
    }

    public ASherlockFragment(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewImpl(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createViewItems(view, savedInstanceState);
    }

    public abstract View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void createViewItems(View view, Bundle savedInstanceState);

    public abstract void initLoadData();

    public void refreshLoadData() {
    }

    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        return progressDialog;
    }

    public void fragmentStartActivity(Intent intent) {
        startActivity(intent);
    }

    public void confirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("예", onYes)
                .setNegativeButton("아니오", null)
                .show();
    }
}
