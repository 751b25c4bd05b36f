/*
 * Binds a list of Bluetooth devices to rows that show a name, an address and a paired checkbox.
 * Each tap is routed by the device's bond state at tap time. The devices field is assigned from
 * outside, for example by RefreshCallback, and is read on every getCount and getView. The save
 * dialog gives both of its button listeners this adapter, so they can reach its list and context.
 */
package com.renralio.bluetooth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lite.bluetooth.auto.connector.pair.R;

import java.util.ArrayList;

import app.ui.DeviceDialogDismissListener;
import app.ui.SaveDeviceNameListener;

/**
 * DetailsActivity's rows. Tapping an unpaired device starts pairing; tapping a paired one asks to
 * save its name.
 */
public class DeviceListAdapter extends BaseAdapter {
    /**
     * Used for inflating rows and building the save dialog, although the constructor takes only a
     * DetailsActivity.
     */
    public Context context;
    public ArrayList<BluetoothDevice> devices;
    /**
     * This field can be null; unpaired rows still start bonding when it is.
     */
    public PairListener pairListener;

    public DeviceListAdapter(DetailsActivity activity) {
        this.context = activity;
    }

    public interface PairListener {
        void startPairing(int position, BluetoothDevice device);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be laid out before any devices are
        // assigned.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a device when the list changes.
        return position;
    }

    @SuppressLint("MissingPermission")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; otherwise add_widget_item is inflated
        // without being attached, because the list attaches it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.add_widget_item, parent, false);
        final BluetoothDevice device = devices.get(position);
        // A null or empty name falls back to the address, so an unnamed device shows its address
        // in both text fields.
        String name = device.getName();
        ((TextView) row.findViewById(R.id.tv_name)).setText(name == null || name.isEmpty() ? device.getAddress() : name);
        ((TextView) row.findViewById(R.id.tv_address)).setText(device.getAddress());
        ((CheckBox) row.findViewById(R.id.btn_pair)).setChecked(device.getBondState() == BluetoothDevice.BOND_BONDED);
        // A new listener is set on every bind and captures this binding's device and position, so
        // a recycled row never acts on its previous device.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bond state is read again here, so a device that paired after the row was
                // drawn opens the save dialog.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    showSaveDialog(position);
                } else {
                    // The listener hears about pairing before createBond is called.
                    if (pairListener != null) {
                        pairListener.startPairing(position, device);
                    }
                    device.createBond();
                }
            }
        });
        return row;
    }

    public void showSaveDialog(int position) {
        Dialog dialog = new Dialog(context);
        // The title feature has to be requested before setContentView. The transparent window then
        // lets the layout's own background show instead of the default dialog frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.save_value_dialog);
        dialog.show();
        // Both listeners are attached after show, and the buttons are looked up in the dialog's
        // own content view.
        dialog.findViewById(R.id.yes).setOnClickListener(new SaveDeviceNameListener(this, position, dialog));
        dialog.findViewById(R.id.no).setOnClickListener(new DeviceDialogDismissListener(this, dialog));
    }
}
