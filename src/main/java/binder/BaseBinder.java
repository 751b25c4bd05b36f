package binder;

import android.os.Binder;
import android.os.IInterface;

/**
 * A local binder that is its own interface.
 */
public class BaseBinder extends Binder implements IInterface {

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
