// Stand-in for the Google Mobile Ads SDK: the native ad loader builder; b() builds the loader.
package k4;

import android.os.RemoteException;

public class am {
    public final String adUnitId;

    public am(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void P3(mz loadedListener) throws RemoteException {
    }

    public void D0(yq options) throws RemoteException {
    }

    public void N3(jk adListener) throws RemoteException {
    }

    public xl b() throws RemoteException {
        return new yl(adUnitId);
    }
}
