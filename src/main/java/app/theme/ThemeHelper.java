package app.theme;

import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeHelper {

    /**
     * -1 follows the system, 1 is light and 2 is dark.
     */
    public static void applyNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
