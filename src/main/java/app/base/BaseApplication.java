package app.base;

import android.app.Application;

import app.theme.ThemeHelper;
import app.util.AppPreferences;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // A stored 0 means follow the system, which is night mode -1.
        int mode = AppPreferences.getInstance(this).getThemeMode();
        ThemeHelper.applyNightMode(mode == 0 ? -1 : mode);
    }
}
