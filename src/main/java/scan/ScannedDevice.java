package scan;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by discovery, with the RSSI of that sighting.
 */
public class ScannedDevice {
    public final BluetoothDevice device;
    public final short rssi;

    public ScannedDevice(BluetoothDevice device, short rssi) {
        this.device = device;
        this.rssi = rssi;
    }
}
