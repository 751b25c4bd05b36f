// Stand-in for the Google Mobile Ads SDK: the request settings; d lists test device ids.
package k4;

import java.util.ArrayList;
import java.util.List;

public class sn {
    public final List<String> d = new ArrayList<>();
}
