// Stand-in for the Google Mobile Ads SDK: holds the shared client builder in f.b.
package k4;

public class kl {
    public static final kl f = new kl();

    public final il b = new il();
}
