// Stand-in for the Google Mobile Ads SDK: wraps the video options; no ad comes back to call it.
package k4;

public class lo {
    public lo(h3.o_2 wrapped) {
    }
}
