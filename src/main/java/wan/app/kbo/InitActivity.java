/*
 * Sends each launch to TermsActivity while the stored first-run flag is true or missing, and to
 * MainTabActivity otherwise.
 */
package wan.app.kbo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

public class InitActivity extends AppCompatActivity {

    public final static String KEY_IS_FIRST = "is_first_time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstStart = preferences.getBoolean(KEY_IS_FIRST, true);

        Intent intent = new Intent(InitActivity.this, isFirstStart?TermsActivity.class:MainTabActivity.class);
        startActivity(intent);

        // Finishing removes this routing screen, so back from the next screen doesn't return here.
        finish();

    }

}
