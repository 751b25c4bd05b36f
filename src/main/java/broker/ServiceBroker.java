package broker;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote broker that hands out services on request.
 */
public interface ServiceBroker extends IInterface {
    void getService(ServiceCallbacks callbacks, GetServiceRequest request) throws RemoteException;
}
