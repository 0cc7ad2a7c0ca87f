/*
 * Shows the terms screen. Pressing confirm stores "is_first_time" as false in the default shared
 * preferences, then opens MainTabActivity.
 */
package wan.app.kbo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class TermsActivity extends AppCompatActivity {
    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_terms);

        Button confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(view -> {
            try {
                // Save first time
                mPreferences.edit().putBoolean("is_first_time", false).apply();

                // Change Activity
                startActivity(new Intent(this, MainTabActivity.class));
                // finish() removes this screen, so Back from the main tabs does not return here.
                // apply() writes the flag to disk asynchronously, but later reads see it at once.
                finish();
            } catch (Exception e) {
                Log.e("error", "confirmButton", e.fillInStackTrace());
            }
        });
    }
}
