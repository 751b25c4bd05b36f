// Stand-in for the Google Mobile Ads SDK: wraps the video options; no ad comes back to call it.
package k4;

import com.google.android.gms.ads.VideoOptions;

public class lo {
    public lo(VideoOptions wrapped) {
    }
}
