// Stand-in for the Google Mobile Ads SDK: holds the ad listener.
package k4;

public class jk {
    public final h3.b_2 listener;

    public jk(h3.b_2 listener) {
        this.listener = listener;
    }
}
