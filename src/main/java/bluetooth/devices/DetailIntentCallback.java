package bluetooth.devices;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import app.ads.AdCallback;
import app.util.AppPreferences;

import com.renralio.bluetooth.activities.BluetoothDeviceDetailActivity;

import scan.ScannedDevice;

public class DetailIntentCallback implements AdCallback {
     public final   DistanceListAdapter.DistanceViewHolder holder;
     public final double distance;
     public final ScannedDevice info;
     public final BluetoothDevice device;


    public DetailIntentCallback(DistanceListAdapter.DistanceViewHolder holder,double distance,ScannedDevice info,BluetoothDevice device) {
        this.holder = holder;
        this.distance = distance;
        this.info = info;
        this.device = device;
    }

    @Override
    public void onAdFinished(boolean b) {
        if (b) {
            AppPreferences.getInstance(holder.outerAdapter().host).setAppOpenTimesStart(0);
        }
        // All extras are strings, e.g. "1.995 m" for distance and "-75" for RSSI.
        Intent intent = new Intent(holder.outerAdapter().host, BluetoothDeviceDetailActivity.class);
        // Name and type are read from the holder's views when this runs; distance, RSSI and
        // address come from values captured at bind time.
        intent.putExtra("deviceName", holder.nameView.getText().toString());
        intent.putExtra("deviceDistanceInMeter",this.distance+ " m");
        intent.putExtra("deviceDistanceInRssi", this.info.rssi + "");
        intent.putExtra("deviceType", holder.typeView.getText().toString());
        intent.putExtra("bluetoothAddress", this.device.getAddress());
        holder.outerAdapter().host.startActivity(intent);
    }
}
