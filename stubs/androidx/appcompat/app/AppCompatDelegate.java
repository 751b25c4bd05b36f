// Stand-in for AndroidX AppCompat's AppCompatDelegate: holds the default night mode and
// recreates the live AppCompatActivity instances when it changes.
package androidx.appcompat.app;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppCompatDelegate {
    private static int defaultNightMode = -1;
    private static final List<WeakReference<AppCompatActivity>> activities = new ArrayList<>();

    public static void setDefaultNightMode(int mode) {
        if (mode == defaultNightMode) {
            return;
        }
        defaultNightMode = mode;
        // Iterate over a copy: a recreated activity removes itself from the list.
        for (WeakReference<AppCompatActivity> ref : new ArrayList<>(activities)) {
            AppCompatActivity activity = ref.get();
            if (activity != null) {
                activity.recreate();
            }
        }
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    static void add(AppCompatActivity activity) {
        activities.add(new WeakReference<>(activity));
    }

    static void remove(AppCompatActivity activity) {
        // Also drops references whose activity was already collected.
        for (int i = activities.size() - 1; i >= 0; i--) {
            AppCompatActivity live = activities.get(i).get();
            if (live == null || live == activity) {
                activities.remove(i);
            }
        }
    }
}
