/*
 * Shows notification settings as a preference screen of nine checkboxes, plus an entry that opens
 * a multi-choice dialog for picking favorite teams. When the screen is created, each checkbox's
 * state is loaded from the msg_type rows whose col1 is '1'. On stop and on destroy, each checkbox
 * is written to the default SharedPreferences as "1" or "0" under a "recode_type&" key. All
 * thirteen msg_type rows are then rebuilt from those keys. Team picks are kept in favorite_team
 * under col1 "kbo". Each database method opens its own ConfigDBHelper and closes it before
 * returning.
 */
package wan.app.kbo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedList;
import java.util.List;

import wan.app.market.model.TeamVO;
import wan.app.market.utils.ConfigDBHelper;

public class SettingsNotificationFragment extends PreferenceFragmentCompat {
    public static final String RESULT_PARAM = "RESULT_PARAM";
    private static final int REQ_EXTERNAL_STORAGE = 2;
    private static final int REQ_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Created on first call to getmProgress and reused after that.
     */
    ProgressDialog mProgress;

    /**
     * Bound in onCreatePreferences; saveRecodeType and setSettingMsgType dereference these fields,
     * so neither may run before that binding.
     */
    private CheckBoxPreference kbo_game_start;
    private CheckBoxPreference kbo_game_end;
    private CheckBoxPreference kbo_scoring_position;
    private CheckBoxPreference kbo_hr;
    private CheckBoxPreference kbo_rbi;
    private CheckBoxPreference kbo_dp;
    private CheckBoxPreference kbo_game_cancel;
    private CheckBoxPreference kbo_highlight;
    private CheckBoxPreference kbo_game_lineup;

    /**
     * Returns null when the key is absent; SharedPreferences throws ClassCastException if the key
     * holds a non-string value, such as a boolean.
     */
    public static String getPref(String key, Context ctx) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getString(key, null);
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {

        // The XML must be inflated first, because findPreference returns null for a key that is
        // not on the screen. The casts below assume that each of these keys is a
        // CheckBoxPreference.
        setPreferencesFromResource(R.xml.pref_setting_notification, rootKey);

        kbo_game_start = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_game_start");
        kbo_game_end = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_game_end");
        kbo_scoring_position = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_scoring_position");
        kbo_hr = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_hr");
        kbo_rbi = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_rbi");
        kbo_dp = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_dp");
        kbo_game_cancel = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_game_cancel");
        kbo_highlight = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_highlight");
        kbo_game_lineup = (CheckBoxPreference) getPreferenceScreen().findPreference("kbo_game_lineup");

        // Clicking this entry opens the team picker dialog rather than toggling a stored value.
        Preference sound_pref = (Preference) findPreference("kbo_game_notice");
        sound_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference pref) {

                List<String> settingFavorTeam = getSettingFavorTeam(requireContext().getApplicationContext(), "kbo");
                List<TeamVO> teamList = MainTabActivity.getTeamList(requireContext().getApplicationContext());
                // Pre-checks each team already saved as a favorite. For example, with teams T1, T2
                // and T3 and stored favorites [T2], checkValue becomes [false, true, false].
                final boolean[] checkValue = new boolean[teamList.size()];
                for (int i = 0; i < teamList.size(); i++) {
                    if (settingFavorTeam.indexOf(teamList.get(i).getTeamCode()) > -1) {
                        checkValue[i] = true;
                    } else {
                        checkValue[i] = false;
                    }
                }

                try {
                    // Dialog row i is taken to be teamList entry i, so TEAM_LIST1 must list the
                    // same teams in the same order as getTeamList. Otherwise the checks map to the
                    // wrong team codes when saved.
                    new AlertDialog.Builder(requireContext()).setTitle(R.string.team_choice).setMultiChoiceItems(MainTabActivity.TEAM_LIST1, checkValue, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            try {
                                // While the dialog is open, only the shared array changes. Nothing
                                // is stored until Ok is pressed.
                                checkValue[which] = isChecked;
                            } catch (Exception e) { }
                        }
                    }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Ok replaces the stored favorites with the checked positions;
                                // Cancel leaves the database as it was.
                                setSettingFavorTeam(requireContext().getApplicationContext(), "kbo", checkValue);
                            } catch (Exception e) { }
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) { }
                        }
                    }).create().show();
                } catch (Exception e) { }

                // Returning false reports the click as not handled, so the preference's default
                // click handling still runs.
                return false;
            }
        });

        setSettingMsgType();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Mobile App Tracker
        ApplicationController appController = (ApplicationController) requireActivity().getApplicationContext();
        // Assumes the application object is an ApplicationController; any other application class
        // makes this cast throw.
        FirebaseAnalytics tracker = appController.getTracker(ApplicationController.TrackerName.APP_TRACKER);

        Bundle bundle = new Bundle();
        // The event carries this fragment's simple class name, so start and stop can be paired per
        // screen.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getClass().getSimpleName());
        tracker.logEvent("start", bundle);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mobile App Tracker
        ApplicationController appController = (ApplicationController) requireActivity().getApplicationContext();
        FirebaseAnalytics tracker = appController.getTracker(ApplicationController.TrackerName.APP_TRACKER);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getClass().getSimpleName());
        tracker.logEvent("stop", bundle);

        // Runs after the stop event is logged, so checkbox changes are saved each time the screen
        // leaves view, not only on destroy.
        saveRecodeType();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The checkbox state reaches SharedPreferences and msg_type here and in onStop. It runs
        // before super.onDestroy while the fragment still has a context for requireContext.
        saveRecodeType();
        super.onDestroy();
    }

    public List<String> getSettingFavorTeam(Context ctx, String attr1) {

        // The result is never null; it is empty when no rows match or the query fails before any
        // row is read.
        List<String> teamValue = new LinkedList<String>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        ConfigDBHelper dbHelper = null;

        try {
            // 설정(응원팀)값을 읽어온다.
            dbHelper = new ConfigDBHelper(requireContext().getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // attr1 is passed as a bound argument. Index 1 of each row is col2, which holds the
            // team code.
            cursor = db.rawQuery("select col1, col2 from favorite_team where col1 = ?", new String[]{attr1});

            while (cursor.moveToNext()) {
                teamValue.add(cursor.getString(1));
            }
        } catch (Exception e) {
            // Errors are only printed, and any codes read before the failure are still returned.
            e.printStackTrace();
        } finally {
            // Closed in the reverse order they were opened, each in its own try, so one failing
            // close does not skip the others.
            if (cursor != null) {
                try { cursor.close(); } catch (Exception e) { }
            }
            if (db != null) {
                try { db.close(); } catch (Exception e) { }
            }
            if (dbHelper != null) {
                try { dbHelper.close(); } catch (Exception e) { }
            }
        }

        return teamValue;
    }

    public void setSettingFavorTeam(Context ctx, String attr1, boolean[] newValue) {
        SQLiteDatabase db  = null;
        ConfigDBHelper dbHelper = null;
        // Used to turn each checked position back into a team code.
        List<TeamVO> teamList = MainTabActivity.getTeamList(requireContext().getApplicationContext());

        try {
            dbHelper = new ConfigDBHelper(requireContext().getApplicationContext());
            db = dbHelper.getWritableDatabase();

            // DB에 기존 값을 삭제하고 새로 삽입한다.
            db.execSQL("delete from favorite_team where col1 = ?", new Object[]{attr1});
            for (int i = 0; i < newValue.length; i++) {
                // A failure on one position, such as an index past the end of teamList, skips only
                // that insert.
                try {
                    if (newValue[i]) {
                        // For example, newValue [false, true, false] over teams T1, T2 and T3
                        // inserts the single row ("kbo", "T2").
                        db.execSQL("insert into favorite_team(col1, col2) values (?, ?)", new Object[]{attr1, teamList.get(i).getTeamCode()});
                    }
                } catch (Exception e) { }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try { db.close(); } catch (Exception e) { }
            }
            if (dbHelper != null) {
                try { dbHelper.close(); } catch (Exception e) { }
            }

        }
    }

    private void saveRecodeType() {
        // Each checkbox is stored as the string "1" or "0", which is the flag format that
        // msg_type.col3 uses.
        SharedPreferences recodeType = PreferenceManager.getDefaultSharedPreferences(requireContext());

        recodeType.edit().putString("recode_type&kbo_game_start", kbo_game_start.isChecked() ? "1" : "0").apply();
        recodeType.edit().putString("recode_type&kbo_game_end", kbo_game_end.isChecked() ? "1" : "0").apply();
        recodeType.edit().putString("recode_type&kbo_scoring_position", kbo_scoring_position.isChecked() ? "1" : "0").apply();
        recodeType.edit().putString("recode_type&kbo_hr", kbo_hr.isChecked() ? "1" : "0").apply();
        recodeType.edit().putString("recode_type&kbo_rbi", kbo_rbi.isChecked() ? "1" : "0").apply();
        recodeType.edit().putString("recode_type&kbo_dp", kbo_dp.isChecked() ? "1" : "0").apply();
        recodeType.edit().putString("recode_type&kbo_game_cancel", kbo_game_cancel.isChecked() ? "1" : "0").apply();
        recodeType.edit().putString("recode_type&kbo_highlight", kbo_highlight.isChecked() ? "1" : "0").apply();
        recodeType.edit().putString("recode_type&kbo_game_lineup", kbo_game_lineup.isChecked() ? "1" : "0").apply();

        // apply() updates the in-memory preferences at once, so the reads in insertSettingMsgType
        // already see the values written above.
        insertSettingMsgType();
    }

    public void insertSettingMsgType() {

        // 설정값 읽어오기
        SharedPreferences recode_type = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // A key that has never been written reads as "0", so its row is stored as off.
        String recode_type_kbo_game_start = recode_type.getString("recode_type&kbo_game_start", "0");
        String recode_type_kbo_game_end = recode_type.getString("recode_type&kbo_game_end", "0");
        String recode_type_kbo_scoring_position = recode_type.getString("recode_type&kbo_scoring_position", "0");
        String recode_type_kbo_hr = recode_type.getString("recode_type&kbo_hr", "0");
        String recode_type_kbo_rbi = recode_type.getString("recode_type&kbo_rbi", "0");
        String recode_type_kbo_dp = recode_type.getString("recode_type&kbo_dp", "0");
        String recode_type_kbo_game_cancel = recode_type.getString("recode_type&kbo_game_cancel", "0");
        String recode_type_kbo_highlight = recode_type.getString("recode_type&kbo_highlight", "0");
        String recode_type_kbo_game_lineup = recode_type.getString("recode_type&kbo_game_lineup", "0");
        String recode_type_kbo_notice = recode_type.getString("recode_type&kbo_notice", "0");
        String recode_type_kbo_event = recode_type.getString("recode_type&kbo_event", "0");
        String recode_type_korea_event = recode_type.getString("recode_type&korea_event", "0");
        String recode_type_mlb_event = recode_type.getString("recode_type&mlb_event", "0");

        SQLiteDatabase db  = null;
        ConfigDBHelper dbHelper = null;
        try {
            dbHelper = new ConfigDBHelper(requireContext().getApplicationContext());
            db = dbHelper.getWritableDatabase();

            // Every row for col1 '1' is deleted and then all thirteen are rewritten. The table
            // therefore ends with exactly one row per code, 01 to 13.
            db.execSQL("delete from msg_type where col1 = '1'");
            // The int 1 formats as "1", which matches the '1' filter used by the delete above and
            // by setSettingMsgType. For example, a checked kbo_hr produces the row ('1', '04',
            // '1').
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "01", recode_type_kbo_game_start));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "02", recode_type_kbo_game_end));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "03", recode_type_kbo_scoring_position));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "04", recode_type_kbo_hr));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "05", recode_type_kbo_rbi));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "06", recode_type_kbo_dp));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "07", recode_type_kbo_game_cancel));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "08", recode_type_kbo_highlight));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "09", recode_type_kbo_game_lineup));
            // Codes 10 to 13 come from keys that no checkbox on this screen sets. They keep
            // whatever value is stored, or "0" if absent.
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "10", recode_type_kbo_notice));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "11", recode_type_kbo_event));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "12", recode_type_korea_event));
            db.execSQL(String.format("insert into msg_type(col1, col2, col3) values ('%s', '%s', '%s')", 1, "13", recode_type_mlb_event));
        } catch (Exception e) {
            // An exception stops the remaining inserts, and rows already written stay as they are.
            // The error is only printed.
            e.printStackTrace();
        } finally {
            if (db != null) {
                try { db.close(); } catch (Exception e) { }
            }
            if (dbHelper != null) {
                try { dbHelper.close(); } catch (Exception e) { }
            }

        }
    }

    public void setSettingMsgType() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ConfigDBHelper dbHelper = null;

        try {
            dbHelper = new ConfigDBHelper(requireContext().getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // In each row, index 1 is the two-digit code and index 2 is the "1" or "0" flag.
            cursor = db.rawQuery("select col1, col2, col3 from msg_type where col1 = '1'", null);

            while (cursor.moveToNext()) {
                // Any flag other than "1", including null, unchecks the box.
                if ("01".equals(cursor.getString(1))) {
                    kbo_game_start.setChecked("1".equals(cursor.getString(2)) ? true : false);
                } else if ("02".equals(cursor.getString(1))) {
                    kbo_game_end.setChecked("1".equals(cursor.getString(2)) ? true : false);
                } else if ("03".equals(cursor.getString(1))) {
                    kbo_scoring_position.setChecked("1".equals(cursor.getString(2)) ? true : false);
                } else if ("04".equals(cursor.getString(1))) {
                    kbo_hr.setChecked("1".equals(cursor.getString(2)) ? true : false);
                } else if ("05".equals(cursor.getString(1))) {
                    kbo_rbi.setChecked("1".equals(cursor.getString(2)) ? true : false);
                } else if ("06".equals(cursor.getString(1))) {
                    kbo_dp.setChecked("1".equals(cursor.getString(2)) ? true : false);
                } else if ("07".equals(cursor.getString(1))) {
                    kbo_game_cancel.setChecked("1".equals(cursor.getString(2)) ? true : false);
                } else if ("08".equals(cursor.getString(1))) {
                    kbo_highlight.setChecked("1".equals(cursor.getString(2)) ? true : false);
                } else if ("09".equals(cursor.getString(1))) {
                    // Rows with codes 10 to 13 match no branch and are ignored. A code with no row
                    // leaves its checkbox in whatever state the preference already had.
                    kbo_game_lineup.setChecked("1".equals(cursor.getString(2)) ? true : false);
                }
            }
        } catch (Exception e) {
            // On failure, checkboxes already set from earlier rows keep their new state, and the
            // rest keep their previous state.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try { cursor.close(); } catch (Exception e) { }
            }
            if (db != null) {
                try { db.close(); } catch (Exception e) { }
            }
            if (dbHelper != null) {
                try { dbHelper.close(); } catch (Exception e) { }
            }
        }
    }

    public ProgressDialog getmProgress() {

        // Needs an attached fragment for requireContext on the first call. Later calls return the
        // same dialog.
        if (mProgress == null) {
            mProgress = new ProgressDialog(requireContext());
        }

        return mProgress;
    }
}
