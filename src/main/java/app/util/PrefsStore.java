package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lite.bluetooth.auto.connector.pair.R;

/**
 * The saved device name and its flag, in the file named by app_pref_name.
 */
public final class PrefsStore {
    public static final PrefsStore INSTANCE = new PrefsStore();

    public SharedPreferences preferences;

    public void putString(String key, String value, Context context) {
        open(context).edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value, Context context) {
        open(context).edit().putBoolean(key, value).apply();
    }

    // Opened on first use, as MainActivity.onResume does.
    private SharedPreferences open(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
