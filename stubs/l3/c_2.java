// Stand-in for the Google Mobile Ads SDK: the initialization listener.
package l3;

public interface c_2 {
    void a(b_2 status);
}
