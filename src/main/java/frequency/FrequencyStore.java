package frequency;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when each key was last seen, in a preferences file of its own.
 */
public class FrequencyStore {

    private static final String PREFS_NAME = "frequency_store";

    // The cap window: a key is fresh again a day after it was last recorded.
    private static final long WINDOW_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences prefs;

    public FrequencyStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns true and records millis under key when the key has no entry within the window;
     * otherwise returns false and records nothing.
     */
    public synchronized boolean isFresh(String key, long millis) {
        if (prefs.contains(key) && millis - prefs.getLong(key, -1L) < WINDOW_MILLIS) {
            return false;
        }
        prefs.edit().putLong(key, millis).apply();
        return true;
    }
}
