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
        // Both parcels come from the pool and are recycled in finally, so they go back even when
        // transact or readException throws.
        Parcel parcelObtain = Parcel.obtain();
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            // The callbacks must be a BaseBinder, or this cast throws ClassCastException.
            parcelObtain.writeStrongBinder((BaseBinder) callbacks);
            // marks the request as present before its fields are written
            parcelObtain.writeInt(1);
            RequestParcelWriter.write(getServiceRequest, parcelObtain, 0);
            this.binder.transact(46, parcelObtain, parcelObtain2, 0);
            // Flags 0 make the call wait for the reply, so any remote exception is rethrown here.
            parcelObtain2.readException();
        } finally {
            parcelObtain2.recycle();
            parcelObtain.recycle();
        }
    }
}
