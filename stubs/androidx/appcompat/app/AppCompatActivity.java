// Stand-in for AndroidX AppCompat's AppCompatActivity: a plain Activity that applies
// AppCompatDelegate's default night mode to its configuration.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

public class AppCompatActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        int mode = AppCompatDelegate.getDefaultNightMode();
        // 1 = day, 2 = night; any other mode follows the system configuration.
        if (mode == 1 || mode == 2) {
            Configuration override = new Configuration();
            override.uiMode = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.add(this);
    }

    @Override
    protected void onDestroy() {
        AppCompatDelegate.remove(this);
        super.onDestroy();
    }
}
