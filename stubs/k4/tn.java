// Stand-in for the Google Mobile Ads SDK: the native ad request built from sn.
package k4;

import java.util.List;

public class tn {
    public final List<String> testDeviceIds;

    public tn(sn settings) {
        this.testDeviceIds = settings.d;
    }
}
