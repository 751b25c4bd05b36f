// Stand-in for the Google Mobile Ads SDK: the loader used when building fails; it sends nothing.
package k4;

public class ao implements xl {
    public ao(bo stub) {
    }

    @Override
    public void B2(ok request) {
    }
}
