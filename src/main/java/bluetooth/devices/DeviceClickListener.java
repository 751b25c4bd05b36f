/*
 * Handles taps on a distance-list row. It asks the interstitial manager to show an ad from the
 * adapter's host activity and passes a DetailIntentCallback built from the values captured at bind
 * time, and that callback then opens the detail screen.
 */
package bluetooth.devices;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import app.ads.InterstitialManager;
import scan.ScannedDevice;

public final  class DeviceClickListener implements View.OnClickListener {
    public final  DistanceListAdapter.DistanceViewHolder holder;
    public final  double distance;
    public final  ScannedDevice info;
    public final  BluetoothDevice device;

    public DeviceClickListener(DistanceListAdapter.DistanceViewHolder holder,double distance,ScannedDevice info,BluetoothDevice device) {
        this.holder = holder;
        this.distance = distance;
        this.info = info;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        InterstitialManager.getInstance().showInterstitial(holder.outerAdapter().host, new DetailIntentCallback(holder, distance, info, device), true, false);
    }
}
