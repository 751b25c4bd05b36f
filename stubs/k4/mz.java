// Stand-in for the Google Mobile Ads SDK: wraps the native ad loaded listener; no ad comes back to call it.
package k4;

public class mz {
    public mz(t3.b_2.c_2 wrapped) {
    }
}
