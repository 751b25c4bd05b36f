// Stand-in for the Google Mobile Ads SDK: the request as a loader's B2 takes it.
package k4;

import java.util.List;

public class ok {
    public final List<String> testDeviceIds;

    public ok(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
