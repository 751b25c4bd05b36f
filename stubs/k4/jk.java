// Stand-in for the Google Mobile Ads SDK: wraps the ad listener; no ad comes back to call it.
package k4;

import com.google.android.gms.ads.AdListener;

public class jk {
    public jk(AdListener wrapped) {
    }
}
