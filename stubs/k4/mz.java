// Stand-in for the Google Mobile Ads SDK: holds the native ad loaded listener.
package k4;

public class mz {
    public final t3.b_2.c_2 listener;

    public mz(t3.b_2.c_2 listener) {
        this.listener = listener;
    }
}
