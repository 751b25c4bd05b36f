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
     public final String name, type;


    public DetailIntentCallback(DistanceListAdapter.DistanceViewHolder holder,double distance,ScannedDevice info,BluetoothDevice device) {
        this.holder = holder;
        this.distance = distance;
        this.info = info;
        this.device = device;
        // Name and type are read from the row's views when it is tapped, before the ad, while
        // they still show this device.
        this.name = holder.nameView.getText().toString();
        this.type = holder.typeView.getText().toString();
    }

    @Override
    public void onAdFinished(boolean adShown) {
        if (adShown) {
            AppPreferences.getInstance(holder.outerAdapter().host).setAppOpenTimesStart(0);
        }
        // All extras are strings, e.g. "1.995 m" for distance and "-75" for RSSI.
        Intent intent = new Intent(holder.outerAdapter().host, BluetoothDeviceDetailActivity.class);
        // Name and type were read at the tap; distance, RSSI and address come from values
        // captured at bind time.
        intent.putExtra("deviceName", this.name);
        intent.putExtra("deviceDistanceInMeter",this.distance+ " m");
        intent.putExtra("deviceDistanceInRssi", this.info.rssi + "");
        intent.putExtra("deviceType", this.type);
        intent.putExtra("bluetoothAddress", this.device.getAddress());
        holder.outerAdapter().host.startActivity(intent);
    }
}
