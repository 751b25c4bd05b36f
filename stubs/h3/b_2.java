// Stand-in for the Google Mobile Ads SDK: the ad listener.
package h3;

public abstract class b_2 {
    // Failed to load
    public void c(j_2 error) {
    }
}
