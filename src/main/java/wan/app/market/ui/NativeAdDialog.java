/*
 * Dialog that shows the dialog_native_ad3 layout and fills its ads view through an AdlibManager.
 * onCreate replaces the window attributes, sets the layout, then calls initAdmobView, which
 * creates the manager with the stored context, registers adshandler for result messages and names
 * the R.id.ads view as its container. adshandler logs each result and shows a toast when every
 * source fails. dismiss destroys and drops the manager before closing the dialog.
 */
package wan.app.market.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibManager;

import wan.app.kbo.R;

public class NativeAdDialog extends Dialog{

    /**
     * The context given to the constructor, used for the ad manager calls and the toast.
     */
    private Context mContext;

    /**
     * Created in initAdmobView and set to null in dismiss.
     */
    private AdlibManager adlibManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new LayoutParams replaces the window's attributes as a whole, setting these flags and
        // a 0.8 dim amount.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = 2;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        // initAdmobView runs after the content view is set because it names the R.id.ads view from
        // this layout.
        setContentView(R.layout.dialog_native_ad3);

        initAdmobView();
    }

    @Override
    public void dismiss() {
        // If the manager was never created or was already released, this call throws and the empty
        // catch ignores it, so the dialog still closes.
        try {
            adlibManager.onDestroy(mContext);
            adlibManager = null;
        } catch (Exception e) {
        }

        super.dismiss();
    }

    public NativeAdDialog(Context context) {
        super(context);
        mContext = context;
    }
    public void initAdmobView() {

        // Creates the manager, starts it with the stored context, then sets the banner size, the
        // result handler and the container view id.
        this.adlibManager = new AdlibManager("YOUR_ADLIB_API_KEY");
        adlibManager.onCreate(mContext);
        adlibManager.setBannerSize(2);
        adlibManager.setAdsHandler(adshandler);
        adlibManager.setAdsContainer(R.id.ads);
    }

    /**
     * Handles ad results by message code: -2 logs a total failure and shows a toast, -1 and 1 log
     * the failure or success text carried in msg.obj, and any other code is ignored. Any
     * exception, such as msg.obj not being a String, is swallowed.
     */
    private Handler adshandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case -2:
                        Log.d("ADLIBr", "[Banner] All Failed.");
                        Toast.makeText(mContext, "광고수신 실패 :)", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Log.d("ADLIBr", "[Banner] onFailedToReceiveAd " + ((String) msg.obj));
                        break;
                    case 1:
                        Log.d("ADLIBr", "[Banner] onReceiveAd " + ((String) msg.obj));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };//Handler adshandler.

    private com.mocoplex.adlib.AdlibAdViewContainer getAdlibAdViewContainer() {
        com.mocoplex.adlib.AdlibAdViewContainer c = new com.mocoplex.adlib.AdlibAdViewContainer(mContext);
        c.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return c;
    }

    private void bindAdsContainer(com.mocoplex.adlib.AdlibAdViewContainer container) {
        adlibManager.bindAdsContainer(container);
    }

    private void destroyAdsContainer() {
        adlibManager.destroyAdsContainer();
    }

    private void showExitPopup() {
        try {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.app_name)
                    .setMessage(getContext().getResources().getString(R.string.msg_bye))
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("No",null)
                    .setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    })
                    .show();
        } catch (Exception e) {
        }
    }
}
