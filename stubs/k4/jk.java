// Stand-in for the Google Mobile Ads SDK: wraps the ad listener; no ad comes back to call it.
package k4;

public class jk {
    public jk(h3.b_2 wrapped) {
    }
}
