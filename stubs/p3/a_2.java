// Stand-in for the Google Mobile Ads SDK: the interstitial ad. Loads without network and shows
// nothing, but reports to the callbacks as a real ad would.
package p3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public h3.i_2 fullScreenCallback;

    // Hands a new ad to the callback on the main thread
    public static void a(Context context, String adUnitId, h3.d_2 request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(new a_2());
            }
        });
    }

    public void b(h3.i_2 fullScreenCallback) {
        this.fullScreenCallback = fullScreenCallback;
    }

    // "Shows" the ad: reports it shown, then dismissed
    public void d(Activity activity) {
        fullScreenCallback.d();
        fullScreenCallback.a();
    }
}
