// Stand-in for the Google Mobile Ads SDK: holds the native ad options as passed.
package k4;

public class yq {
    public final int a;
    public final boolean b;
    public final int c;
    public final boolean d;
    public final int e;
    public final lo f;
    public final boolean g;
    public final int h;

    public yq(int a, boolean b, int c, boolean d, int e, lo f, boolean g, int h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
