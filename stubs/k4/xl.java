// Stand-in for the Google Mobile Ads SDK: the native ad loader type; B2 sends a request.
package k4;

import android.os.RemoteException;

public interface xl {
    void B2(ok request) throws RemoteException;
}
