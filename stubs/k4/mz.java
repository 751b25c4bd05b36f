// Stand-in for the Google Mobile Ads SDK: wraps the native ad loaded listener; no ad comes back to call it.
package k4;

import com.google.android.gms.ads.nativead.NativeAd;

public class mz {
    public mz(NativeAd.OnNativeAdLoadedListener wrapped) {
    }
}
