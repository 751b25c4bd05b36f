// Stand-in for the Google Mobile Ads SDK: the native ad and its loaded listener.
package t3;

public abstract class b_2 {
    public interface c_2 {
    }
}
