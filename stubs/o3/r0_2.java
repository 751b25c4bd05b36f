// Stand-in for the Google Mobile Ads SDK: its logging helper (tag "Ads").
package o3;

import android.util.Log;

public class r0_2 {
    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
