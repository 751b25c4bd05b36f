/*
 * Lists scanned Bluetooth devices, each with an icon and type label chosen by device class, a
 * name, an estimated distance and a signal-strength icon. The distance is derived from the scan's
 * RSSI. It is handed, with the ScannedDevice and BluetoothDevice, to a DeviceClickListener set on
 * the row, which later passes them to the detail screen. Rows are filled only when the platform is
 * older than Android 12 or the connect permission is granted.
 */
package bluetooth.devices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lite.bluetooth.auto.connector.pair.R;

import scan.ScannedDevice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DistanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned from outside after construction. getItemCount replaces null with an empty list.
     */
    public List<ScannedDevice> items;
    public AppCompatActivity host;

    public DistanceListAdapter(AppCompatActivity host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        if (items == null)
            items = new ArrayList<>();
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DistanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.distance_item_device, parent, false));
    }

    /**
     * DetailIntentCallback reads nameView and typeView when a row is tapped, so their text must
     * already describe this row's device.
     */
    public class DistanceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView typeView;
        public final ImageView deviceIcon;
        public final TextView distanceView;
        public final ImageView signalIcon;


        public DistanceViewHolder(View itemView) {
            super(itemView);
            deviceIcon = itemView.findViewById(R.id.deviceIcon);
            nameView =  itemView.findViewById(R.id.blt_device_name);
            typeView = itemView.findViewById(R.id.blt_device_type);
            distanceView = itemView.findViewById(R.id.blt_distance_id);
            ImageView nextButton = itemView.findViewById(R.id.btn_next_id);
            signalIcon = itemView.findViewById(R.id.signal_strength);

        }

        /**
         * Gives the click listener and the callback the adapter's host activity, which serves as
         * the context for the ad and the detail intent.
         */
        final DistanceListAdapter outerAdapter() {
            return DistanceListAdapter.this;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DistanceViewHolder holder = (DistanceViewHolder) viewHolder;
        ScannedDevice info = items.get(position);
        // On Android 12 and later, without the permission, nothing is bound. A recycled row then
        // keeps the text, icons and click listener from the row it showed before.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(holder.outerAdapter().host, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {

            BluetoothDevice device = info.device;
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            // A null BluetoothClass throws inside this block; it is logged, the row shows the
            // "Unknown" icon and type, and the name and distance are still filled in.
            try {
                // Same ordered class chain as the device list adapter, but each branch also sets a
                // type label. That label is what the detail screen later receives as the device
                // type.
                if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_LAPTOP || bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_DESKTOP ||
                        bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_SERVER || bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA ||
                        bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA || bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_UNCATEGORIZED ||
                        bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_WEARABLE || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR ||
                        bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_VCR) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_latop);
                    holder.typeView.setText("Laptop");
                } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_SMART || bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_CELLULAR ||
                        bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_CORDLESS || bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_UNCATEGORIZED ||
                        bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_ISDN) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_phone);
                    holder.typeView.setText("Mobile");
                } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO
                        || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER
                        || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_speaker);
                    holder.typeView.setText("Speaker");
                } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH
                        || bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_UNCATEGORIZED || bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_PAGER) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_watch);
                    holder.typeView.setText("Watch");
                } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                        || bluetoothClass.getDeviceClass() == BluetoothClass.Device.TOY_VEHICLE) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_car);
                    holder.typeView.setText("Car");
                } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                        || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                        || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE
                        || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_headphone);
                    holder.typeView.setText("Headphone");
                } else {
                    holder.deviceIcon.setImageResource(R.mipmap.blt_enable);
                    holder.typeView.setText("Unknown");
                }


            } catch (Exception e) {
                Log.d("TAG", "getView: " + e.getMessage());
                holder.deviceIcon.setImageResource(R.mipmap.blt_enable);
                holder.typeView.setText("Unknown");
            }
            // A device with no name or an empty name shows its address instead, and that address
            // text is also what the detail screen receives as the name.
            if (device.getName() == null || device.getName().isEmpty()) {
                holder.nameView.setText(device.getAddress());
            } else {
                holder.nameView.setText(device.getName());
            }
            double distance;
            // The exponent is (-69 - rssi) / 20. An RSSI of -69 gives 10^0 = 1 m and an RSSI of
            // -89 gives 10^1 = 10 m, so each 20 dB weaker reads as ten times farther.
            try {
                // Estimate the distance in meters from the RSSI, taking -69 dBm at 1 m
                distance = Math.pow(10.0d, (-69 - info.rssi) / (10f*2));
                // The value is rounded to three decimals, half-even, before the thresholds and the
                // label use it. For example, RSSI -75 gives 10^0.3 ≈ 1.99526, shown as 1.995 m.
                distance =
                        new BigDecimal(distance).setScale(3, RoundingMode.HALF_EVEN).doubleValue();

                // The limits are checked in increasing order, so each branch covers the range from
                // the previous limit up to its own. The 1.995 m example lands in the second
                // branch, signal_3.
                if (distance < 1.2) {
                    holder.signalIcon.setImageResource(R.drawable.signal_4);
                } else if (distance < 2.3) {
                    holder.signalIcon.setImageResource(R.drawable.signal_3);
                } else if (distance < 3.2) {
                    holder.signalIcon.setImageResource(R.drawable.signal_2);
                } else {
                    holder.signalIcon.setImageResource(R.drawable.signal_1);
                }

                holder.distanceView.setText(distance + " m");
                // The listener is replaced on every bind, so a recycled row carries this row's
                // rounded distance and device. These values are fixed now and are not read again
                // at the tap.
                holder.itemView.setOnClickListener(new DeviceClickListener(holder, distance, info, device));
            } catch (Exception ignored) {

            }

        }
    }
}
