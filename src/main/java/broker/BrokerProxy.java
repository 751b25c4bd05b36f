/*
 * Client-side binder proxy for a service broker. getService packs the interface token, the
 * callbacks binder, a presence marker and the request fields into a parcel, then sends transaction
 * 46 and rethrows any remote exception found in the reply.
 */
package broker;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseBinder;

public final class BrokerProxy implements ServiceBroker {
    public final IBinder binder;

    public BrokerProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void getService(ServiceCallbacks callbacks, GetServiceRequest getServiceRequest) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            data.writeStrongBinder((BaseBinder) callbacks);
            // marks the request as present before its fields are written
            data.writeInt(1);
            RequestParcelWriter.write(getServiceRequest, data, 0);
            this.binder.transact(46, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled in finally, so they return to the pool even when transact
            // or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
