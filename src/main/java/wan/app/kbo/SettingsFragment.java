/*
 * Builds the app's settings screen from an XML preference resource and keeps it in step with two
 * stores: the default SharedPreferences and tables of a local SQLite database opened through
 * ConfigDBHelper. On resume, setSettingMsgType copies msg_type rows into SharedPreferences and the
 * notice/event checkboxes, getUserSetting fills the display widgets from tab1, and a Firebase
 * messaging token is fetched and stored. On pause, insertSettingMsgType writes checkbox states
 * back and rewrites msg_type, while setUserSetting updates tab1 and the static
 * MainTabActivity.settingVO. sendFcmData runs the same save, then hands the host activity a JSON
 * payload of favourite teams and message-type flags as its result.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

import wan.app.market.model.SettingVO;
import wan.app.market.utils.ConfigDBHelper;
import wan.app.market.utils.Constants;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Created lazily by getmProgress; onPause and sendFcmData dismiss it and set it back to null
     * so the next getmProgress call builds a fresh dialog.
     */
    ProgressDialog mProgress;
    /**
     * Preference widgets bound by key in onCreatePreferences; each key must exist in
     * R.xml.pref_setting, because the listeners and the load/save methods call these fields
     * directly.
     */
    private Preference team_sort;
    private ListPreference kbo_alert_type;
    private ListPreference main_score_style;
    private ListPreference theme_black;
    private CheckBoxPreference use_team_sort;
    private CheckBoxPreference choice_hd;
    private CheckBoxPreference display_time_str;
    private CheckBoxPreference back_back_close;
    private CheckBoxPreference main_score_team_image_yn;
    private CheckBoxPreference kbo_notice;
    private CheckBoxPreference kbo_event;
    private CheckBoxPreference korea_event;
    private CheckBoxPreference mlb_event;

    /**
     * Request codes matched in onRequestPermissionsResult; both branches show the same success or
     * failure toasts.
     */
    private static final int REQ_EXTERNAL_STORAGE = 2;
    private static final int REQ_WRITE_EXTERNAL_STORAGE = 1;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Extra key under which sendFcmData puts the JSON string from makeFcmData in the result
     * intent.
     */
    public static final String RESULT_PARAM = "RESULT_PARAM";

    /**
     * Codes for a caller that opens settings for a result: RESULT_CODE_SETTING_UPDATED is set by
     * sendFcmData together with a RESULT_PARAM extra, RESULT_CODE_THEME_UPDATED by the theme
     * listener without an intent.
     */
    public static final int ATCIVITY_FOR_RESULT_SETTING = 1001;
    public static final int RESULT_CODE_SETTING_UPDATED = 9001;
    public static final int RESULT_CODE_THEME_UPDATED = 9999;

    /**
     * Set to true by the theme listener when the theme value changes; nothing in this class sets
     * it back to false.
     */
    private boolean CHANGE_THEME = false; // 테마변경
    long checkTime = 0L;

    /**
     * Reads a string from the same default SharedPreferences that holds the "recode_type&..."
     * flags; returns null when the key has never been written.
     */
    public static String getPref(String pref_name, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(pref_name, null);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Inflates pref_setting, rooted at key s when one is given; every findPreference call
        // below searches this inflated hierarchy, so this must come first.
        setPreferencesFromResource(R.xml.pref_setting, s);

        // 서브 설정 화면으로 이동하는 Preference 설정
        Preference kboNotificationSettings = findPreference("kbo_notification_settings");
        // Only this lookup is null-checked, so the entry may be left out of the XML without
        // breaking the screen; it then simply has no click handler.
        if (kboNotificationSettings != null) {
            kboNotificationSettings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Activity의 navigateToSubSettings 메소드 호출
                    if (getActivity() instanceof SettingsActivity) {
                        ((SettingsActivity) getActivity()).navigateToSubSettings("kbo_notification_settings");
                    }
                    return true;
                }
            });
        }

        // Theme ~~~~~
        theme_black = (ListPreference) findPreference("theme_black");
        // Any change of theme records RESULT_CODE_THEME_UPDATED (9999) on the activity, so whoever
        // started this screen can react to the new theme after it closes.
        theme_black.setOnPreferenceChangeListener(new RefershActivityOnPreferenceChangeListener(RESULT_CODE_THEME_UPDATED));

        // 팀 순서 설정
        team_sort = getPreferenceScreen().findPreference("team_sort");
        // Opens SortTeamActivity; the team order itself is edited there, not on this screen.
        team_sort.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    Intent intent = new Intent(requireContext(), SortTeamActivity.class);
                    // CLEAR_TOP finishes activities above an existing SortTeamActivity instance
                    // instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {

                }

                // Returning false tells the preference framework the click was not consumed, so
                // any intent or fragment attached to this entry in the XML still runs.
                return false;
            }
        });

        // 전체
        kbo_notice = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_notice");
        kbo_event = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_event");
        korea_event = (CheckBoxPreference) getPreferenceScreen().findPreference("korea_event");
        mlb_event = (CheckBoxPreference) getPreferenceScreen().findPreference("mlb_event");
        // 알림 타입
        kbo_alert_type = (ListPreference) getPreferenceScreen().findPreference("kbo_alert_type");
        // newValue is the chosen entry value as a string and is used as an index into
        // alert_type_name; for example "2" shows the third name as the summary. A non-numeric or
        // out-of-range value is caught, leaving the old summary, and the method still returns true
        // so the new value is saved.
        kbo_alert_type.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String[] entryValues = getResources().getStringArray(R.array.alert_type_name);
                try {
                    kbo_alert_type.setSummary(entryValues[Integer.parseInt(newValue.toString())]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        // Same summary scheme as the alert type, indexing main_score_style_key; the chosen value
        // is written to tab1 col10 by setUserSetting on pause.
        main_score_style = (ListPreference) getPreferenceScreen().findPreference("main_score_style");
        main_score_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String[] entryValues = getResources().getStringArray(R.array.main_score_style_key);
                try {
                    main_score_style.setSummary(entryValues[Integer.parseInt(newValue.toString())]);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });
        // These five checkboxes mirror tab1 columns col12, col13, col15, col16 and col17: onResume
        // checks them from getUserSetting and setUserSetting writes them back as "1" or "0".
        use_team_sort = (CheckBoxPreference) getPreferenceScreen().findPreference("use_team_sort");
        choice_hd = (CheckBoxPreference) getPreferenceScreen().findPreference("choice_hd");
        display_time_str = (CheckBoxPreference) getPreferenceScreen().findPreference("display_time_str");
        back_back_close = (CheckBoxPreference) getPreferenceScreen().findPreference("back_back_close");
        main_score_team_image_yn = (CheckBoxPreference) getPreferenceScreen().findPreference("main_score_team_image_yn");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQ_WRITE_EXTERNAL_STORAGE:
                try {
                    // Boxing the int array lets List.contains test for PERMISSION_GRANTED, so
                    // success means at least one permission was granted: {GRANTED, DENIED} takes
                    // the success branch, while an empty array, as on a cancelled request, takes
                    // the failure branch.
                    if (grantResults.length > 0 && (Arrays.stream(grantResults).boxed().collect(Collectors.toList()).contains(PackageManager.PERMISSION_GRANTED))) {
                        Toast.makeText(requireContext().getApplicationContext(), "권한 획득에 성공하였습니다. 종료후 재시작바랍니다.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(requireContext().getApplicationContext(), "권한이 없으면 설정하신 팀/선수의 이미지 노출이 불가능합니다.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case REQ_EXTERNAL_STORAGE:
                try {
                    if (grantResults.length > 0 && (Arrays.stream(grantResults).boxed().collect(Collectors.toList()).contains(PackageManager.PERMISSION_GRANTED))) {
                        Toast.makeText(requireContext().getApplicationContext(), "권한 획득에 성공하였습니다. 종료후 재시작바랍니다.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(requireContext().getApplicationContext(), "권한이 없으면 설정하신 팀/선수의 이미지 노출이 불가능합니다.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // msg_type is loaded before the tab1 settings and before super.onResume; it relies on the
        // preference fields bound in onCreatePreferences.
        setSettingMsgType();

        try {

            // getUserSetting falls back to its defaults when the database read fails, so this call
            // always returns an object.
            SettingVO settingVO = getUserSetting(requireContext().getApplicationContext());

            // The stored style is an index: "1" selects the second list entry and the second label
            // of main_score_style_key. A non-numeric or out-of-range value throws here and skips
            // every remaining line of this block, so the checkboxes and theme keep their persisted
            // values.
            int idx = Integer.parseInt(settingVO.getMainStyle());
            main_score_style.setValueIndex(idx);

            String[] entryValues = getResources().getStringArray(R.array.main_score_style_key);
            main_score_style.setSummary(entryValues[idx]);

            // Only the exact string "1" checks a box; "0", null or any other value leaves it
            // unchecked.
            use_team_sort.setChecked("1".equals(settingVO.getUseTeamSort()));
            choice_hd.setChecked("1".equals(settingVO.getChoiceHd()));
            display_time_str.setChecked("1".equals(settingVO.getDisplayTimeStr()));
            back_back_close.setChecked("1".equals(settingVO.getBackBackClose()));
            main_score_team_image_yn.setChecked("1".equals(settingVO.getMainScoreTeamImageYn()));

            // The theme list holds only two values: "1" for BLACK and "0" for every other colour.
            if (settingVO.getThemeColor().equals(Constants.ThemeColor.BLACK)) {
                theme_black.setValue("1");

            } else {
                theme_black.setValue("0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The token request is made only when Play services report SUCCESS; otherwise
            // checkPlayServices has already shown a toast and no token is requested.
            if (checkPlayServices()) {
                // The callback runs later and asynchronously. storeRegistrationId needs the
                // fragment attached, so a token that arrives after the screen has left is not kept
                // here; the next visit asks again.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(MainTabActivity.class.getSimpleName(), "getInstanceId failed", task.getException());
                            return;
                        }
                        if (!isAdded()) return;

                        // Get new Instance ID token
                        String token = task.getResult();
                        storeRegistrationId(token);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The superclass runs last, after the widgets have been filled from storage.
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            // Saving mirrors onResume's loading order: message types first, then the tab1 settings
            // with the current style value. Any exception skips the rest, including the dialog
            // cleanup, but super.onPause still runs.
            insertSettingMsgType();
            setUserSetting(requireContext().getApplicationContext(), main_score_style.getValue());
            // mProgress is checked before getmProgress is called, so no dialog is created just to
            // be dismissed.
            if (mProgress != null && getmProgress().isShowing()) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
        }
        super.onPause();
    }

    /**
     * Performs the same save as onPause, then sets the activity result with the JSON from
     * makeFcmData; that string is empty when no token is stored or building the JSON fails. It
     * needs the fragment attached, since it calls requireContext and requireActivity.
     */
    public void sendFcmData() {

        try {
            insertSettingMsgType();
            setUserSetting(requireContext().getApplicationContext(), main_score_style.getValue());

            Intent intent = new Intent();
            intent.putExtra(RESULT_PARAM, makeFcmData());
            requireActivity().setResult(RESULT_CODE_SETTING_UPDATED, intent);

            if (mProgress != null && getmProgress().isShowing()) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {"regid": token, "kbo": {"favor": [...], "recode_type": [13 flags]}, "module":
     * "topic"}. The flags are read from SharedPreferences, default to "0" when absent, and keep
     * the order of msg_type codes 01 to 13, so a stored home-run flag of "1" becomes the fourth
     * array element.
     */
    private String makeFcmData() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());

        String kbo_game_start = sharedPref.getString("recode_type&kbo_game_start", "0");
        String kbo_game_end = sharedPref.getString("recode_type&kbo_game_end", "0");
        String kbo_scoring_position = sharedPref.getString("recode_type&kbo_scoring_position", "0");
        String kbo_hr = sharedPref.getString("recode_type&kbo_hr", "0");
        String kbo_rbi = sharedPref.getString("recode_type&kbo_rbi", "0");
        String kbo_dp = sharedPref.getString("recode_type&kbo_dp", "0");
        String kbo_game_cancel = sharedPref.getString("recode_type&kbo_game_cancel", "0");
        String kbo_highlight = sharedPref.getString("recode_type&kbo_highlight", "0");
        String kbo_game_lineup = sharedPref.getString("recode_type&kbo_game_lineup", "0");
        String kbo_notice = sharedPref.getString("recode_type&kbo_notice", "0");
        String kbo_event = sharedPref.getString("recode_type&kbo_event", "0");
        String korea_event = sharedPref.getString("recode_type&korea_event", "0");
        String mlb_event = sharedPref.getString("recode_type&mlb_event", "0");

        try {
            String kboToken = PreferenceUtil.instance(requireContext().getApplicationContext()).regId();
            // A null, empty or whitespace-only token yields a toast and an empty string instead of
            // a payload.
            if (kboToken != null && kboToken.trim().length() >= 1) {

                List<String> favorList = getSettingFavorTeam(requireContext().getApplicationContext(), "kbo");

                List<String> recodeTypeList = new LinkedList<>();
                recodeTypeList.add(kbo_game_start);
                recodeTypeList.add(kbo_game_end);
                recodeTypeList.add(kbo_scoring_position);
                recodeTypeList.add(kbo_hr);
                recodeTypeList.add(kbo_rbi);
                recodeTypeList.add(kbo_dp);
                recodeTypeList.add(kbo_game_cancel);
                recodeTypeList.add(kbo_highlight);
                recodeTypeList.add(kbo_game_lineup);
                recodeTypeList.add(kbo_notice);
                recodeTypeList.add(kbo_event);
                recodeTypeList.add(korea_event);
                recodeTypeList.add(mlb_event);


                JSONObject parent = new JSONObject();
                JSONObject child = new JSONObject();
                JSONArray favorArray = null;
                JSONArray recodeArray = null;

                // The favourite list comes from favorite_team rows whose col1 is "kbo"; an empty
                // list produces an empty JSON array rather than failing.
                favorArray = new JSONArray(favorList);
                recodeArray = new JSONArray(recodeTypeList);
                child.put("favor", favorArray);
                child.put("recode_type", recodeArray);

                parent.put("regid", kboToken);
                parent.put("kbo", child);
                parent.put("module", "topic");

                requireActivity().getPackageName();

                return parent.toString();

            } else {
                Toast.makeText(requireContext().getApplicationContext(), "GCM Key is Empty.", Toast.LENGTH_SHORT).show();
                return "";

            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Returns col2 of every favorite_team row whose col1 equals position, in cursor order, opening
     * the database with the fragment's application context. No rows or any failure gives an empty
     * list, never null.
     */
    public List<String> getSettingFavorTeam(Context context, String position) {
        List<String> favorList = new LinkedList<String>();

        SQLiteDatabase db = null;
        Cursor results = null;
        ConfigDBHelper con = null;
        try {

            con = new ConfigDBHelper(requireContext().getApplicationContext());
            db = con.getReadableDatabase();
            // The position is passed as a bound argument, so it is matched as a literal value.
            results = db.rawQuery("select col1, col2 from favorite_team where col1 = ?", new String[]{position});

            while (results.moveToNext()) {
                // Index 1 is col2, the second selected column.
                favorList.add(results.getString(1));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cursor, database and helper are closed in that order, each in its own try, so a
            // failure closing one does not stop the others.
            try {
                if (results != null)
                    results.close();
            } catch (Exception ignored) {
            }
            try {
                if (db != null) db.close();
            } catch (Exception ignored) {
            }
            try {
                if (con != null) con.close();
            } catch (Exception ignored) {
            }
        }

        return favorList;
    }

    public void insertSettingMsgType() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The four checkbox states are saved first so the read-back below includes them; apply
        // updates the in-memory preferences at once even though the disk write is asynchronous.
        sharedPref.edit().putString("recode_type&kbo_notice", kbo_notice.isChecked() ? "1" : "0").apply();
        sharedPref.edit().putString("recode_type&kbo_event", kbo_event.isChecked() ? "1" : "0").apply();
        sharedPref.edit().putString("recode_type&korea_event", korea_event.isChecked() ? "1" : "0").apply();
        sharedPref.edit().putString("recode_type&mlb_event", mlb_event.isChecked() ? "1" : "0").apply();

        String kbo_game_start = sharedPref.getString("recode_type&kbo_game_start", "0");
        String kbo_game_end = sharedPref.getString("recode_type&kbo_game_end", "0");
        String kbo_scoring_position = sharedPref.getString("recode_type&kbo_scoring_position", "0");
        String kbo_hr = sharedPref.getString("recode_type&kbo_hr", "0");
        String kbo_rbi = sharedPref.getString("recode_type&kbo_rbi", "0");
        String kbo_dp = sharedPref.getString("recode_type&kbo_dp", "0");
        String kbo_game_cancel = sharedPref.getString("recode_type&kbo_game_cancel", "0");
        String kbo_highlight = sharedPref.getString("recode_type&kbo_highlight", "0");
        String kbo_game_lineup = sharedPref.getString("recode_type&kbo_game_lineup", "0");
        String kbo_notice = sharedPref.getString("recode_type&kbo_notice", "0");
        String kbo_event = sharedPref.getString("recode_type&kbo_event", "0");
        String korea_event = sharedPref.getString("recode_type&korea_event", "0");
        String mlb_event = sharedPref.getString("recode_type&mlb_event", "0");

        SQLiteDatabase db = null;
        ConfigDBHelper con = null;
        try {

            con = new ConfigDBHelper(requireContext().getApplicationContext());
            db = con.getWritableDatabase();

            // 일반설정
            db.execSQL("delete from msg_type where col1 = '1'");

            // Rows are (group, code, flag); for example a home-run flag of "1" becomes ('1', '04',
            // '1'). Codes 01 to 13 follow the same order as the recode_type array in makeFcmData.
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "01", kbo_game_start));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "02", kbo_game_end));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "03", kbo_scoring_position));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "04", kbo_hr));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "05", kbo_rbi));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "06", kbo_dp));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "07", kbo_game_cancel));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "08", kbo_highlight));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "09", kbo_game_lineup));

            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "10", kbo_notice));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "11", kbo_event));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "12", korea_event));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "13", mlb_event));

            // 알림 타입
            db.execSQL("delete from msg_type where col1 = '2'");

            // Group '2' holds the single alert-type row with code "00"; its value is the list
            // entry value, such as "2", which setSettingMsgType later uses as an index.
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 2, "00", kbo_alert_type.getValue()));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (db != null) db.close();
            } catch (Exception ignored) {
            }
            try {
                if (con != null) con.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reverses insertSettingMsgType. Codes 01 to 09 go only into SharedPreferences, since this
     * screen has no widgets for them; codes 10 to 13 set only the checkboxes and reach
     * SharedPreferences on the next save. A value other than "1" becomes "0" or unchecked, and a
     * code with no row keeps its current value.
     */
    public void setSettingMsgType() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        SQLiteDatabase             db    = null;
        Cursor                     cursor = null;
        ConfigDBHelper             con = null;
        try {

            con = new ConfigDBHelper(requireContext().getApplicationContext());
            db = con.getReadableDatabase();

            // 일반설정
            cursor = db.rawQuery("select col1, col2, col3 from msg_type where col1 = '1'", null);

            while (cursor.moveToNext()) {

                if ("01".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_game_start", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("02".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_game_end", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("03".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_scoring_position", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("04".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_hr", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("05".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_rbi", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("06".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_dp", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("07".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_game_cancel", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("08".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_highlight", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("09".equals(cursor.getString(1))) {
                    sharedPref.edit().putString("recode_type&kbo_game_lineup", "1".equals(cursor.getString(2)) ? "1" : "0").apply();
                } else if ("10".equals(cursor.getString(1))) {
                    kbo_notice.setChecked("1".equals(cursor.getString(2)));
                } else if ("11".equals(cursor.getString(1))) {
                    kbo_event.setChecked("1".equals(cursor.getString(2)));
                } else if ("12".equals(cursor.getString(1))) {
                    korea_event.setChecked("1".equals(cursor.getString(2)));
                } else if ("13".equals(cursor.getString(1))) {
                    mlb_event.setChecked("1".equals(cursor.getString(2)));
                }
            }

            // Closed before the variable is reused, so the first cursor is released and the
            // finally block only has to close the second.
            cursor.close();

            // 알림 타입
            cursor = db.rawQuery("select col1, col2, col3 from msg_type where col1 = '2'", null);
            // Defaults to 0 when no "00" row exists. A stored "2" selects the third alert name; an
            // index outside alert_type_name throws after setValue has already run, so the value
            // changes but the summary does not.
            int kboAlertType = 0;
            while (cursor.moveToNext()) {
                if ("00".equals(cursor.getString(1))) {
                    kboAlertType = cursor.getInt(2);
                }
            }

            kbo_alert_type.setValue(kboAlertType+"");
            String[] entryValues = getResources().getStringArray(R.array.alert_type_name);
            kbo_alert_type.setSummary(entryValues[kboAlertType]);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null)
                cursor.close();
            } catch (Exception ignored) {
            }
            try {
                if (db != null) db.close();
            } catch (Exception ignored) {
            }
            try {
                if (con != null) con.close();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Static so it can be used without the fragment. The defaults here (style "0", col11 value
     * "0", team sort "1") survive when tab1 has no rows or the read fails, which is silently
     * ignored; with several rows each one overwrites the object, so the last row wins.
     */
    public static SettingVO getUserSetting(Context context) {
        SettingVO settingVO = new SettingVO();

        SQLiteDatabase db = null;
        Cursor results = null;
        ConfigDBHelper con = null;

        settingVO.setMainStyle("0");
        settingVO.setUseAguent("0");
        settingVO.setUseTeamSort("1");

        try {

            con = new ConfigDBHelper(context);
            db = con.getReadableDatabase();

            results = db.rawQuery("select col10, col11, col12, col13, col15, col16, col17, col18 from tab1", null);

            while (results.moveToNext()) {
                settingVO.setMainStyle(results.getString(results.getColumnIndex("col10")));
                settingVO.setUseAguent(results.getString(results.getColumnIndex("col11")));
                settingVO.setUseTeamSort(results.getString(results.getColumnIndex("col12")));
                settingVO.setChoiceHd(results.getString(results.getColumnIndex("col13")));
                settingVO.setDisplayTimeStr(results.getString(results.getColumnIndex("col15")));
                settingVO.setBackBackClose(results.getString(results.getColumnIndex("col16")));
                settingVO.setMainScoreTeamImageYn(results.getString(results.getColumnIndex("col17")));
                // Only an exact "0" in col18 means WHITE; any other value, including null, means
                // BLACK.
                if ("0".equals(results.getString(results.getColumnIndex("col18")))) {
                    settingVO.setThemeColor(Constants.ThemeColor.WHITE);
                } else {
                    settingVO.setThemeColor(Constants.ThemeColor.BLACK);
                }
            }

        } catch (Exception e) {
        } finally {
            if (results != null)
                try {
                    results.close();
                } catch (Exception ignore) {
                }
            if (db != null)
                try {
                    db.close();
                } catch (Exception ignore) {
                }
            try {
                if (con != null) con.close();
            } catch (Exception ignore) {
            }
        }
        return settingVO;
    }

    /**
     * Builds an UPDATE with no WHERE clause, so every tab1 row gets the values; mainStyle is
     * inserted unquoted as given. For style "1" with every box checked and the black theme, the
     * statement becomes "update tab1 set col10 = 1, col11 = 1, col12 = 1, ...". col11 is always
     * written as "1".
     */
    private void setUserSetting(Context context, String mainStyle) {

        ConfigDBHelper con = null;
        SQLiteDatabase db = null;

        try {

            boolean use_team_sort_value = use_team_sort.isChecked();
            boolean choice_hd_value = choice_hd.isChecked();
            boolean display_time_str_value = display_time_str.isChecked();
            boolean back_back_close_value = back_back_close.isChecked();
            boolean main_score_team_image_yn_value = main_score_team_image_yn.isChecked();
            boolean theme_black_value = "1".equals(theme_black.getValue());

            con = new ConfigDBHelper(requireContext().getApplicationContext());
            db = con.getWritableDatabase();
            String sql;

            sql = String.format("update tab1 set col10 = %s, col11 = %s, col12 = %s, col13 = %s, col15 = %s, col16 = %s, col17 = %s, col18 = %s", mainStyle, "1", (use_team_sort_value ? "1" : "0"), (choice_hd_value ? "1" : "0"), (display_time_str_value ? "1" : "0"), (back_back_close_value ? "1" : "0"), (main_score_team_image_yn_value ? "1" : "0"), (theme_black_value ? "1" : "0"));
            db.execSQL(sql);

            // 셋팅변수에 넣
            MainTabActivity.settingVO.setMainStyle(mainStyle);
            MainTabActivity.settingVO.setUseAguent("1");
            MainTabActivity.settingVO.setUseTeamSort(use_team_sort_value ? "1" : "0");
            MainTabActivity.settingVO.setChoiceHd(choice_hd_value ? "1" : "0");
            MainTabActivity.settingVO.setDisplayTimeStr(display_time_str_value ? "1" : "0");
            MainTabActivity.settingVO.setBackBackClose(back_back_close_value ? "1" : "0");
            MainTabActivity.settingVO.setMainScoreTeamImageYn(main_score_team_image_yn_value ? "1" : "0");

            if(theme_black_value) {
                MainTabActivity.settingVO.setThemeColor(Constants.ThemeColor.BLACK);
            } else {
                MainTabActivity.settingVO.setThemeColor(Constants.ThemeColor.WHITE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                try {
                    db.close();
                } catch (Exception ignore) {
                }
            try {
                if (con != null) con.close();
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Shows a toast and returns false for any result other than SUCCESS, including outcomes Play
     * services could resolve.
     */
    private boolean checkPlayServices() {
        int resultCode = GoogleApiAvailabilityLight.getInstance()
                .isGooglePlayServicesAvailable(requireContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            Toast.makeText(requireContext().getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Returns the stored registration id only when it is non-empty and was saved under the current
     * versionCode; after an app update it shows a toast and returns "", the same result as a
     * missing id.
     */
    private String getRegistrationId() {

        String registrationId = PreferenceUtil.instance(requireContext().getApplicationContext()).regId();

        if (TextUtils.isEmpty(registrationId)) {
            return "";
        }

        // Check if app was updated
        int registeredVersion = PreferenceUtil.instance(requireContext().getApplicationContext()).appVersion();
        int currentVersion = getAppVersion();
        if (registeredVersion != currentVersion) {

            Toast.makeText(requireContext(), "App version changed.", Toast.LENGTH_LONG).show();
            return "";
        }

        return registrationId;
    }

    private int getAppVersion() {
        try {
            PackageInfo packageInfo = requireActivity().getPackageManager()
                    .getPackageInfo(requireActivity().getPackageName(),
                            0);
            // versionCode is the number storeRegistrationId saves beside the token and
            // getRegistrationId compares against.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Saves the token together with the current versionCode so getRegistrationId can tell a token
     * stored before an app update.
     */
    private void storeRegistrationId(String regid) {
        int appVersion = getAppVersion();

        PreferenceUtil.instance(requireContext().getApplicationContext()).putRegId(regid);
        PreferenceUtil.instance(requireContext().getApplicationContext()).putAppVersion(appVersion);
    }

    /**
     * Creates the dialog on first use with the fragment's context, so it needs the fragment
     * attached; later calls return the same instance until onPause or sendFcmData clear it.
     */
    public ProgressDialog getmProgress() {
        if (mProgress == null) {
            mProgress = new ProgressDialog(requireContext());
        }
        return mProgress;
    }

    /**
     * ListPreference 항목이 변경되었을 때 결과 코드를 설정하는 callback
     */
    private class RefershActivityOnPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
        /**
         * Result code handed to the activity each time the watched preference changes.
         */
        private final int resultCode;

        public RefershActivityOnPreferenceChangeListener(int status) {
            this.resultCode = status;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            try {

                // The flag is set before setResult, so it stays true even if requireActivity
                // throws because the fragment is detached.
                CHANGE_THEME = true;

                requireActivity().setResult(resultCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always accepts the change, so the new value is saved even when setting the result
            // failed.
            return true;
        }

    }
}
