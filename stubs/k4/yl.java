// Stand-in for the Google Mobile Ads SDK: the native ad loader for an ad unit. Sending only
// logs the request (tag "Ads"); no ad comes back.
package k4;

import android.util.Log;

public class yl implements xl {
    public final String adUnitId;

    public yl(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void B2(ok request) {
        Log.i("Ads", "Native ad request sent for ad unit " + adUnitId
                + " with test device ids " + request.testDeviceIds);
    }
}
