/*
 * Lists nearby Bluetooth devices found by classic discovery, with their RSSI, and reports pairing
 * changes. onCreate sets up the DistanceListAdapter and registers bondStateReceiver. It also
 * registers scanReceiver and starts one discovery, but only when BLUETOOTH_CONNECT is granted or
 * not required. Found devices are de-duplicated through foundDevices and appended to the adapter's
 * items, and an empty result shows the empty view when the run finishes. When discovery refuses to
 * start, the user is offered the location settings, and locationSettingsPending makes onResume
 * recheck and rescan on return.
 */
package com.renralio.bluetooth.activities;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Build.VERSION.SDK_INT;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lite.bluetooth.auto.connector.pair.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.ads.NativeAdLoader;
import app.util.AppPreferences;
import androidx.core.content.ContextCompat;
import scan.ScannedDevice;
import bluetooth.devices.DistanceListAdapter;

public class BluetoothDistanceMeasureActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_INT = 0;
    public TextView emptyView;
    public RecyclerView deviceList;
    public BluetoothAdapter bluetoothAdapter;

    public DistanceListAdapter deviceAdapter;
    /**
     * foundDeviceItems and foundDevices grow in step: one ScannedDevice per distinct
     * BluetoothDevice, in the order found. restartScan clears both together.
     */
    public final ArrayList<ScannedDevice> foundDeviceItems = new ArrayList<>();
    public final ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    public ProgressBar scanProgressBar;
    public AppPreferences appPreferences;
    public FrameLayout nativeAdContainer;

    /**
     * Set when the user opens the location settings from the dialog; onResume consumes it once to
     * decide between prompting again and rescanning.
     */
    public boolean locationSettingsPending = false;
    public final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                final String action = intent.getAction();
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                    final int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Integer.MIN_VALUE);
                    // Only the bonding-to-bonded and bonded-to-none transitions show a toast.
                    // Other transitions, such as a failed bonding attempt falling back to none,
                    // only refresh the list.
                    if (bondState == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                        Toast.makeText(getApplicationContext(), getString(R.string.paired), Toast.LENGTH_SHORT).show();
                    } else if (bondState == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                        Toast.makeText(getApplicationContext(), getString(R.string.unpaired), Toast.LENGTH_SHORT).show();
                    }
                    // Every bond change redraws the whole list so rows can reflect the new pairing
                    // state.
                    deviceAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.d("TAG", "onReceive: ");
            }
        }

    };

    /**
     * Shows the dialog only while the GPS provider is off, so calling it with location enabled
     * does nothing. The dialog cannot be cancelled by back or outside taps. Its yes button opens
     * the location settings and marks the return for onResume.
     */
    public final void promptEnableLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getString(R.string.please_enable_blt))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            locationSettingsPending = true;
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            dialog.cancel();
                        }
                    });
            dialog.create().show();
        }
    }

    /**
     * Empties the adapter and both tracking lists before starting again, so devices seen in the
     * last run are reported anew. The lists are cleared even when the permission check below then
     * stops the scan.
     */
    public void restartScan() {
        if (deviceAdapter.items != null) {
            deviceAdapter.items.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        foundDeviceItems.clear();
        foundDevices.clear();

        if (SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {
            return;
        }

        if (bluetoothAdapter != null) {
            startDiscovery();
        }
    }


    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (SDK_INT >= Build.VERSION_CODES.S && BluetoothDistanceMeasureActivity.this.checkPermission(BLUETOOTH_CONNECT, Process.myPid(), Process.myUid()) != PERMISSION_GRANTED) {
                    return;
                }

                final String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE) == BluetoothAdapter.STATE_ON) {
                        Log.d("TAG", "Scanning process: STATE_ON");
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    scanProgressBar.setVisibility(View.VISIBLE);
                    Log.d("TAG", "Scanning process: ACTION_DISCOVERY_STARTED");
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    // The empty view is shown only at the end of a run and only when nothing was
                    // found; while devices are arriving, ACTION_FOUND keeps the list visible.
                    scanProgressBar.setVisibility(View.GONE);
                    Log.d("TAG", "Scanning process: ACTION_DISCOVERY_FINISHED");
                    if (foundDeviceItems.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        deviceList.setVisibility(View.GONE);
                    }
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    final short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    final ScannedDevice deviceItem = new ScannedDevice(device, rssi);

                    emptyView.setVisibility(View.GONE);
                    deviceList.setVisibility(View.VISIBLE);

                    // BluetoothDevice equality is by address, so a device reported several times
                    // is added once and keeps the RSSI of its first report.
                    if (!foundDevices.contains(device)) {
                        foundDeviceItems.add(deviceItem);
                        foundDevices.add(device);
                        // The adapter's list is created lazily on the first found device.
                        if (deviceAdapter.items == null) {
                            deviceAdapter.items = new ArrayList<>();
                        }
                        deviceAdapter.items.add(deviceItem);
                        // Inserting at the new last index, e.g. index 2 for the third device,
                        // animates just that row instead of rebinding the whole list.
                        deviceAdapter.notifyItemInserted(deviceAdapter.items.size() - 1);
                    }
                    Log.d("TAG", "Scanning process: ACTION_FOUND");
                }
            } catch (Exception e) {
                Log.d("TAG", "Scanning process: Exception " + e.getMessage());
                Log.d("TAG", "onReceive: ");
            }
        }


    };

    @Override
    public void onBackPressed() {
        // The preference counter rises by one per back navigation while it is enabled, e.g. from 4
        // to 5.
        if (appPreferences.isCounterEnabled()) {
            appPreferences.setAppOpenTimesStart(appPreferences.getAppOpenTimesStart() + 1);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_blt_devices);
        appPreferences = AppPreferences.getInstance(this);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceList = findViewById(R.id.scan_recycler_view);
        emptyView = findViewById(R.id.no_device_found);
        scanProgressBar = findViewById(R.id.progress_bar_id);
        nativeAdContainer = findViewById(R.id.native_frame_id);

        this.findViewById(R.id.back_press).setOnClickListener(this);
        this.findViewById(R.id.stop_scan_btn_id).setOnClickListener(this);
        this.findViewById(R.id.rescan_btn_id).setOnClickListener(this);

        // This screen shows its native ad for ad modes "one" and "both", while the detail screen
        // uses "two" and "both".
        if (appPreferences.getAdMode().equals("one") || appPreferences.getAdMode().equals("both")) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            new NativeAdLoader().loadNativeAd(this, nativeAdContainer, false);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

        // Recycler View
        deviceAdapter = new DistanceListAdapter(this);
        deviceList.setAdapter(deviceAdapter);

        // Without the permission on Android 12+, no scan receiver is registered and no discovery
        // starts, so the list stays empty. The bond receiver below is registered in every case.
        if (SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) == PERMISSION_GRANTED) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

            registerReceiver(scanReceiver, filter);

            if (bluetoothAdapter != null) {
                startDiscovery();
            }
        }

        // bond state receiver
        registerReceiver(bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));

    }

    /**
     * When the adapter refuses to start, any running discovery is cancelled and the failure is
     * answered with the location prompt.
     */
    public final void startDiscovery() {
        if (SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {
            return;
        }
        if (!bluetoothAdapter.startDiscovery()) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            promptEnableLocation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stop_scan_btn_id:
                if (bluetoothAdapter != null) {
                    if (SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {
                        return;
                    }
                    // Unlike the detail screen, stopping here only cancels the current run.
                    // ACTION_DISCOVERY_FINISHED then hides the progress bar, and nothing restarts
                    // discovery.
                    bluetoothAdapter.cancelDiscovery();
                }
                break;
            case R.id.rescan_btn_id:
                // Rescanning discards the current list instead of adding to it.
                restartScan();
                break;
            case R.id.back_press:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onPause() {
        if (bluetoothAdapter != null) {
            // Discovery is cancelled when leaving the screen. onResume restarts it only when the
            // location settings flow is pending.
            if (SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) == PERMISSION_GRANTED) {
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
            }
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // The bond receiver is unregistered without a guard because onCreate always registers it;
        // the scan receiver may be missing, and its exception is absorbed below.
        unregisterReceiver(bondStateReceiver);
        if (scanReceiver != null) {
            try {
                unregisterReceiver(scanReceiver);
            } catch (Exception ignore) {
            }
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationSettingsPending) {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // The flag is cleared first, so only the first resume after visiting the settings acts
            // on it. Example: if GPS is still off, the dialog appears again. If GPS is on, or
            // there is no LocationManager, the list is cleared and discovery restarts.
            locationSettingsPending = false;
            if ((manager != null) && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                promptEnableLocation();
            } else {
                restartScan();
            }
        }
    }
}
