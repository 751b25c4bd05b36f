// Stand-in for the Google Mobile Ads SDK: the native ad loader builder; b() builds the loader.
package k4;

public class am {
    public final String adUnitId;

    public am(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void P3(mz loadedListener) {
    }

    public void D0(yq options) {
    }

    public void N3(jk adListener) {
    }

    public xl b() {
        return new yl(adUnitId);
    }
}
