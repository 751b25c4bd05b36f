// Stand-in for the Google Mobile Ads SDK: the loader used when building fails; it sends nothing.
package k4;

public class ao implements xl {
    public final bo stub;

    public ao(bo stub) {
        this.stub = stub;
    }

    @Override
    public void B2(ok request) {
    }
}
