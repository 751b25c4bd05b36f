// Stand-in for the Google Mobile Ads SDK: the interstitial load callback.
package p3;

public abstract class b_2 {
    // Load failed
    public void a(h3.j_2 error) {
    }

    // Loaded; the object is a p3.a_2
    public void b(Object ad) {
    }
}
