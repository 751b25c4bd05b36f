package binder;

import android.os.Binder;
import android.os.IInterface;

/**
 * A local binder that is its own interface.
 */
public class BaseBinder extends Binder implements IInterface {

    public BaseBinder() {
    }

    public BaseBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
