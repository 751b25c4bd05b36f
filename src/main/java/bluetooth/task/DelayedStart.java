/*
 * Runnable that calls BluetoothDeviceDetailActivity.startDiscovery, so starting discovery can be
 * handed to anything that runs Runnables, such as a Handler.
 */
package bluetooth.task;

import com.renralio.bluetooth.activities.BluetoothDeviceDetailActivity;

public final class DelayedStart implements Runnable {
    public final BluetoothDeviceDetailActivity activity;

    public DelayedStart(BluetoothDeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startDiscovery();
    }
}
