/*
 * Lists Bluetooth devices as rows with an icon chosen by device class, plus the name and the
 * address, and lets one row be selected. A tap stores the row's position in selectedPosition,
 * tells the host activity through DeviceSelectListener, then redraws the whole list.
 * onBindViewHolder then gives the selected background to that row and the normal one to every
 * other row. The host activity must implement DeviceSelectListener, because the constructor casts
 * it to that type.
 */
package bluetooth.devices;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lite.bluetooth.auto.connector.pair.R;

import java.util.ArrayList;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is used directly, not copied, so changes to it show after the next notify.
     * getItemCount replaces null with an empty list.
     */
    public ArrayList<BluetoothDevice> devices;
    public DeviceSelectListener selectListener;
    public AppCompatActivity host;
    /**
     * Adapter position of the selected row, or -1 when none is selected. -1 never equals a bound
     * position, so at first every row gets the normal background.
     */
    public int selectedPosition = -1;

    public DeviceListAdapter(ArrayList<BluetoothDevice> deviceList, AppCompatActivity context) {
        this.devices = deviceList;
        this.host = context;
        // If the activity does not implement DeviceSelectListener, this cast throws
        // ClassCastException.
        selectListener = (DeviceSelectListener) context;
    }

    public interface DeviceSelectListener {
        void onDeviceSelected(BluetoothDevice device);
    }

    @Override
    public int getItemCount() {
        // Creating the list here lets a null list show as empty instead of throwing, and later
        // binds read the same object.
        if (devices == null)
            devices = new ArrayList<>();
        return devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_widget_item, parent, false);
        return new DeviceViewHolder(view);
    }



    /**
     * The click listener is installed once per created view, not once per bind, so it reads the
     * row's current adapter position when the tap happens.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView deviceIcon;
        public TextView nameView, addressView;
        public RelativeLayout itemLayout;

        @SuppressLint("NotifyDataSetChanged")
        public DeviceViewHolder(View itemView) {
            super(itemView);
            deviceIcon = itemView.findViewById(R.id.deviceIcon);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            AppCompatCheckBox btnPair = itemView.findViewById(R.id.btn_pair);
            itemLayout=itemView.findViewById(R.id.main_layout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before the list is laid out again after the last change has no
                    // position, and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is stored before the redraw, so the notifyDataSetChanged below
                    // rebinds every row against the new selection.
                    selectedPosition = getAdapterPosition();
                    itemLayout.setBackground(ContextCompat.getDrawable(host,R.drawable.selected_bg));
                    if (selectListener != null) {
                        // The device is taken from the shared list at the tapped adapter position.
                        selectListener.onDeviceSelected(devices.get(getAdapterPosition()));
                    }
                    // Rebinding every row is what clears the selected background from the row that
                    // was selected before.
                    notifyDataSetChanged();
                }
            });

        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BluetoothDevice device = devices.get(position);
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        // This cast holds because onCreateViewHolder only creates DeviceViewHolder instances.
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        // A null BluetoothClass throws inside this block; it is logged, the row shows the default
        // icon, and the name and address are still set below.
        try {
            // The checks form an ordered chain in which the first matching group picks the icon.
            // For example, PHONE_SMART gets ic_phone, and a class in no group gets the default
            // icon. AUDIO_VIDEO_VIDEO_MONITOR and AUDIO_VIDEO_VCR are grouped with computers here.
            if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_LAPTOP || bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_DESKTOP ||
                    bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_SERVER || bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA ||
                    bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA || bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_UNCATEGORIZED ||
                    bluetoothClass.getDeviceClass() == BluetoothClass.Device.COMPUTER_WEARABLE || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR ||
                    bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_VCR) {
                viewHolder.deviceIcon.setImageResource(R.drawable.ic_latop);
            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_SMART || bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_CELLULAR ||
                    bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_CORDLESS || bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_UNCATEGORIZED ||
                    bluetoothClass.getDeviceClass() == BluetoothClass.Device.PHONE_ISDN) {
                viewHolder.deviceIcon.setImageResource(R.drawable.ic_phone);
            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO
                    || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER
                    || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO) {
                viewHolder.deviceIcon.setImageResource(R.drawable.ic_speaker);
            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_WRIST_WATCH
                    || bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_UNCATEGORIZED || bluetoothClass.getDeviceClass() == BluetoothClass.Device.WEARABLE_PAGER) {
                viewHolder.deviceIcon.setImageResource(R.drawable.ic_watch);
            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                    || bluetoothClass.getDeviceClass() == BluetoothClass.Device.TOY_VEHICLE) {
                viewHolder.deviceIcon.setImageResource(R.drawable.ic_car);
            } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                    || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                    || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE
                    || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES) {
                viewHolder.deviceIcon.setImageResource(R.drawable.ic_headphone);
            } else {
                viewHolder.deviceIcon.setImageResource(R.mipmap.blt_enable);
            }


        } catch (Exception e) {
            Log.d("TAG", "getView: " + e.getMessage());
            viewHolder.deviceIcon.setImageResource(R.mipmap.blt_enable);
        }
        // getName can return null, which leaves the name view showing empty text. This list does
        // not fall back to the address.
        viewHolder.nameView.setText(device.getName());
        viewHolder.addressView.setText(device.getAddress());
        // The selected row gets the selected drawable and every other row the normal background,
        // so a recycled view shows its own row's state.
        viewHolder.itemLayout.setBackground(ContextCompat.getDrawable(host,
                selectedPosition == position ? R.drawable.selected_bg : R.drawable.new_item_bg_round));
    }
}
