package broker;

import android.os.IInterface;

/**
 * The callbacks through which the broker answers a request.
 */
public interface ServiceCallbacks extends IInterface {
}
