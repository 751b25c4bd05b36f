// Stand-in for the Google Mobile Ads SDK: the full-screen content callback.
package h3;

public abstract class i_2 {
    // Dismissed
    public void a() {
    }

    // Failed to show
    public void b(a_2 error) {
    }

    // Impression
    public void c() {
    }

    // Shown
    public void d() {
    }
}
