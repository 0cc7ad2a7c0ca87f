package wan.app.market.url.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.client.Response;

import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;

public class BaseService {



    private String urlEncoding = "UTF-8";
    protected Context mContext;
    private ProgressDialog progressDialog;


    public BaseService() {
    }

    public BaseService(Context mContext, ProgressDialog progressDialog) {
        if (mContext == null) Log.e("service init Error", "context is null");
        if (progressDialog == null) Log.e("service init Error", "progressDialog is null");
        this.mContext = mContext;
        this.progressDialog = progressDialog;
    }


    protected String getStringByResponse(Response response) {

        String result = "";
        try {
            if (response.getBody() == null) return "";
            if (response.getBody().in() == null) return "";
            if (response.getBody().in().available() < 1) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        BufferedReader rd = null;
        StringBuilder sb = new StringBuilder();
        try {
            rd = new BufferedReader(new InputStreamReader(response.getBody().in(), getUrlEncoding()), 5 * 1024);
            String line = "";

            try {
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * 문자열을 byte[]로 변환하는 작업 수행
     */
    protected byte[] hexToByteArray(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return null;
        }
        byte[] ba = new byte[hexString.length() / 2];
        for (int i = 0; i < ba.length; i++) {
            ba[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return ba;
    }

    /**
     * 문자열을 byte[]로 변환하는 작업 수행 (4자리 단위)
     */
    public static byte[] hexToByteArrya(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return null;
        }
        byte[] ba = new byte[hexString.length() / 4];
        for (int i = 0; i < ba.length; i++) {
            ba[i] = (byte) Integer.parseInt(hexString.substring(4 * i, 4 * i + 4), 16);
        }
        return ba;
    }


    protected String changeData(String str, String endIdx, String jumpIdx) {
        StringBuilder builder = new StringBuilder();
        try {

            int end = Integer.parseInt(endIdx);
            int jump = Integer.parseInt(jumpIdx);
            for (int i = 0; i < str.length(); i++) {
                builder.append(str.charAt(i));
                if (i % jump == 0) {
                    str = str.substring(i + 2);
                    i = 0;
                } else if (i % end == 0) {
                    str = str.substring(i + 2);
                    i = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return builder.toString();
    }


    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }


    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }


    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getUrl2() {

        // class and method names are stored as \\uXXXX escape text and resolved by reflection
        String tmp = new String(new byte[]{92, 117, 48, 48, 55, 55, 92, 117, 48, 48, 54, 49, 92, 117, 48, 48, 54, 69, 92,
                117, 48, 48, 50, 69, 92, 117, 48, 48, 54, 49, 92, 117, 48, 48, 55, 48, 92, 117, 48, 48, 55, 48, 92, 117,
                48, 48, 50, 69, 92, 117, 48, 48, 54, 68, 92, 117, 48, 48, 54, 49, 92, 117, 48, 48, 55, 50, 92, 117, 48,
                48, 54, 66, 92, 117, 48, 48, 54, 53, 92, 117, 48, 48, 55, 52, 92, 117, 48, 48, 50, 69, 92, 117, 48, 48,
                55, 53, 92, 117, 48, 48, 55, 52, 92, 117, 48, 48, 54, 57, 92, 117, 48, 48, 54, 67, 92, 117, 48, 48, 55,
                51, 92, 117, 48, 48, 50, 69, 92, 117, 48, 48, 52, 49, 92, 117, 48, 48, 53, 51, 92, 117, 48, 48, 54, 56,
                92, 117, 48, 48, 54, 53, 92, 117, 48, 48, 55, 50, 92, 117, 48, 48, 54, 67, 92, 117, 48, 48, 54, 70, 92,
                117, 48, 48, 54, 51, 92, 117, 48, 48, 54, 66, 92, 117, 48, 48, 52, 67, 92, 117, 48, 48, 54, 57, 92, 117,
                48, 48, 55, 51, 92, 117, 48, 48, 55, 52, 92, 117, 48, 48, 52, 54, 92, 117, 48, 48, 55, 50, 92, 117, 48,
                48, 54, 49, 92, 117, 48, 48, 54, 68, 92, 117, 48, 48, 54, 55, 92, 117, 48, 48, 54, 53, 92, 117, 48, 48,
                54, 69, 92, 117, 48, 48, 55, 52});
        String tmp2 = new String(new byte[]{92, 117, 48, 48, 54, 55, 92, 117, 48, 48, 54, 53, 92, 117, 48, 48, 55, 52, 92,
                117, 48, 48, 53, 52, 92, 117, 48, 48, 54, 53, 92, 117, 48, 48, 54, 49, 92, 117, 48, 48, 54, 68, 92, 117,
                48, 48, 52, 69, 92, 117, 48, 48, 54, 49, 92, 117, 48, 48, 54, 68, 92, 117, 48, 48, 54, 53, 92, 117, 48,
                48, 52, 50, 92, 117, 48, 48, 55, 57, 92, 117, 48, 48, 53, 52, 92, 117, 48, 48, 54, 53, 92, 117, 48, 48,
                54, 49, 92, 117, 48, 48, 54, 68, 92, 117, 48, 48, 52, 51, 92, 117, 48, 48, 54, 70, 92, 117, 48, 48, 54,
                52, 92, 117, 48, 48, 54, 53});
        String className = new String(hexToByteArrya(tmp.replaceAll("\\\\", "x//").replaceAll("x//u", "")));
        String methodName = new String(hexToByteArrya(tmp2.replaceAll("\\\\", "x//").replaceAll("x//u", "")));
        Class clazz;
        String result = null;
        try {
            clazz = clz(className);
            result = (String) clazz.getMethod(methodName, "Object".getClass()).invoke(clazz.newInstance(), url);


            result += "?" + String.format("version=%s&etc=%s&pkg=%s", MainTabActivity.APP_CODE, MainTabActivity.DEVICE, MainTabActivity.PKG_PATH);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }

        return result;
    }

    public Class clz(String className) throws Exception {
        return Class.forName(className);
    }


    public String getUrlEncoding() {
        return urlEncoding;
    }

    public void setUrlEncoding(String urlEncoding) {
        this.urlEncoding = urlEncoding;
    }

    public Context getmContext() {
        return mContext;
    }


    public boolean setErrorCheck(String returnCd, String message) {
        try {
            if (mContext == null) {
                return true;
            } else if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if ("1".equals(returnCd)) {

            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                getProgressDialog().dismiss();
            }

            new AlertDialog.Builder(getmContext())
                    .setTitle("오류가 발생하였습니다.")
                    .setMessage(getmContext().getResources().getString(R.string.msg_error_connect))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    })
                    .show();

            return true;
        } else if ("2".equals(returnCd)) {
            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                getProgressDialog().dismiss();
            }

            new AlertDialog.Builder(getmContext())
                    .setTitle("오류가 발생하였습니다.")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    })
                    .show();

            return true;
        } else if ("3".equals(returnCd)) {
            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                getProgressDialog().dismiss();
            }

            new AlertDialog.Builder(getmContext())
                    .setTitle("오류가 발생하였습니다.")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    })
                    .show();

            return true;
        }

        return false;
    }

}
