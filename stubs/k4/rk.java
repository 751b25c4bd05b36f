// Stand-in for the Google Mobile Ads SDK: turns a request into what a loader's B2 takes.
package k4;

import android.content.Context;

public class rk {
    public static final rk a = new rk();

    public ok a(Context context, tn request) {
        return new ok(request.testDeviceIds);
    }
}
