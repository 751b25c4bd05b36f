// Stand-in for the Google Mobile Ads SDK: holds the video options.
package k4;

public class lo {
    public final h3.o_2 options;

    public lo(h3.o_2 options) {
        this.options = options;
    }
}
