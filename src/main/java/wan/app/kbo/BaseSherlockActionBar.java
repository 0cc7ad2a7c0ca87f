package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the game and community screens: the progress dialog and a yes/no dialog.
 */
public class BaseSherlockActionBar extends AppCompatActivity {

    protected ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgress = new ProgressDialog(this);
    }

    public ProgressDialog getmProgress() {
        return mProgress;
    }

    public void closeProgress() {
        try{if(!isFinishing() && getmProgress()!=null && getmProgress().isShowing()){getmProgress().dismiss();}}catch (Exception e){}
    }

    public void confirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("예", onYes)
                .setNegativeButton("아니오", null)
                .show();
    }
}
