package wan.app.kbo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push registration id and the app version it was registered under, in a preference
 * file of their own.
 */
public class PreferenceUtil {

	private final SharedPreferences prefs;

	private PreferenceUtil(Context context) {
		prefs = context.getSharedPreferences("push_registration", Context.MODE_PRIVATE);
	}

	public static PreferenceUtil instance(Context context) {
		return new PreferenceUtil(context);
	}

	/**
	 * "" until an id is stored.
	 */
	public String regId() {
		return prefs.getString("reg_id", "");
	}

	public void putRegId(String regId) {
		prefs.edit().putString("reg_id", regId).apply();
	}

	/**
	 * Integer.MIN_VALUE until a version is stored, so it never equals a real version code.
	 */
	public int appVersion() {
		return prefs.getInt("app_version", Integer.MIN_VALUE);
	}

	public void putAppVersion(int appVersion) {
		prefs.edit().putInt("app_version", appVersion).apply();
	}
}
