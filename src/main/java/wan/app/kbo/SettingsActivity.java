package wan.app.kbo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts SettingsFragment. The results the fragments set with setResult go to whoever started this
 * screen.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager brings the shown fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    /**
     * Back from the main settings leaves them: the subscription goes to the caller. Back from the
     * sub screen only returns to the main settings.
     */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (shown instanceof SettingsFragment) {
            ((SettingsFragment) shown).sendFcmData();
        }
        super.onBackPressed();
    }

    /**
     * Shows the sub screen of the clicked preference key in place of the main settings; back
     * returns to them. Only "kbo_notification_settings" has one. The fragment gets no root key, so
     * it shows the whole of pref_setting_notification.
     */
    public void navigateToSubSettings(String key) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsNotificationFragment())
                .addToBackStack(key).commit();
    }
}
