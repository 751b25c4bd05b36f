package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings and counters, with the remote-config flags ("getIsNativeAdShow12", "setAdCounter",
 * "getCurrentWidgetName", ...) read straight from the same file by their callers.
 */
public class AppPreferences {
    public static AppPreferences instance;
    public static SharedPreferences sharedPreferences;

    /**
     * The file is taken again from each context, as the callers read the static field directly.
     */
    public static AppPreferences getInstance(Context context) {
        sharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public boolean isCounterEnabled() {
        return sharedPreferences.getBoolean("isCounterEnabled", true);
    }

    /**
     * The actions counted since the last interstitial was shown.
     */
    public int getAppOpenTimesStart() {
        return sharedPreferences.getInt("appOpenTimesStart", 0);
    }

    public void setAppOpenTimesStart(int count) {
        sharedPreferences.edit().putInt("appOpenTimesStart", count).apply();
    }

    /**
     * 0 follows the system, 1 is light and 2 is dark.
     */
    public int getThemeMode() {
        return sharedPreferences.getInt("themeMode", 0);
    }

    public void setThemeMode(int mode) {
        sharedPreferences.edit().putInt("themeMode", mode).apply();
    }

    public int getThemeChangeCount() {
        return sharedPreferences.getInt("themeChangeCount", 0);
    }

    public void setThemeChangeCount(int count) {
        sharedPreferences.edit().putInt("themeChangeCount", count).apply();
    }

    public boolean isAdEnabled() {
        return sharedPreferences.getBoolean("isAdEnabled", true);
    }

    public int getUserActionCount() {
        return sharedPreferences.getInt("userActionCount", 0);
    }

    public void setUserActionCount(int count) {
        sharedPreferences.edit().putInt("userActionCount", count).apply();
    }

    public boolean isCrossPromoEnabled() {
        return sharedPreferences.getBoolean("isCrossPromoEnabled", true);
    }

    /**
     * "one", "two" or "both" show native ads on the distance screens; anything else shows none.
     */
    public String getAdMode() {
        return sharedPreferences.getString("adMode", "none");
    }
}
