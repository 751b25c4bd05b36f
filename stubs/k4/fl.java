// Stand-in for the Google Mobile Ads SDK: makes the native ad loader builder for an ad unit.
package k4;

import android.content.Context;

public class fl {
    public final String adUnitId;

    public fl(il clientBuilder, Context context, String adUnitId, zw adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public am d(Context context, boolean unused) {
        return new am(adUnitId);
    }
}
