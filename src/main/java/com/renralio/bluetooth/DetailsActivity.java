/*
 * Lists Bluetooth devices in one of two modes, chosen by the "scan" intent extra. In scan mode it
 * registers a discovery receiver, starts discovery and grows the shared devices list as devices
 * are reported; otherwise it shows a device list passed in the intent. In both modes a bond-state
 * receiver reacts to pairing changes, hands a newly bonded device to a SaveDeviceTask and, when
 * that device is in the list, offers a dialog that stores its name in preferences. If discovery
 * will not start, the user is asked to turn on location, and returning from settings clears the
 * list and rescans in onResume.
 */
package com.renralio.bluetooth;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lite.bluetooth.auto.connector.pair.R;

import app.ads.NativeAdLoader;
import app.util.AppHelper;
import app.util.AppPreferences;
import app.util.PrefsStore;
import app.ui.DetailsClickListener;
import app.ui.SaveDeviceTask;

import java.util.ArrayList;

public class DetailsActivity extends AppCompatActivity {
    public BluetoothDevice selectedDevice;
    /**
     * Set by the adapter's pair listener to the last tapped row; it starts at DEFAULT_INDEX, which
     * is 0.
     */
    public int selectedPosition = DEFAULT_INDEX;
    public ListView deviceListView;
    public AppPreferences appPreferences;
    public FrameLayout nativeAdFrame;
    public DeviceListAdapter deviceAdapter;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Shared list backing the adapter. It is filled by ACTION_FOUND in scan mode, replaced by the
     * intent's list otherwise, and cleared before a rescan; positions passed to
     * showSaveDeviceDialog index into it.
     */
    public ArrayList<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Only the exact value "scan" selects scan mode; null or any other value selects the
     * passed-list mode.
     */
    public String scanMode;
    public TextView noDeviceText;
    public TextView refreshText;
    public TextView scanPairText;
    public ProgressBar scanProgressBar;
    /**
     * Set when the user leaves for location settings from the prompt, so that the next onResume
     * rechecks GPS and restarts the scan; onResume clears it before checking, so the check runs
     * once per visit.
     */
    public boolean waitingForLocation = false;
    public static final int DEFAULT_INDEX = 0;
    /**
     * The most recent save dialog, or null before the first bond. startScan holds back the
     * location prompt while it is showing, and a finished discovery dismisses it.
     */
    public Dialog saveDeviceDialog;

    /**
     * Static so the anonymous receivers can pass the enclosing activity in; the toast is built on
     * the application context.
     */
    public static void showToast(DetailsActivity detailsActivity, String s) {
        Toast.makeText(detailsActivity.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the BONDING to BONDED and BONDED to NONE transitions get a toast; any other transition,
     * such as BONDING to NONE, only refreshes the list.
     */
    public final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                    // ERROR is the fallback when an extra is missing, and it matches neither
                    // branch below.
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    int prevBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
                    if (bondState == BluetoothDevice.BOND_BONDED && prevBondState == BluetoothDevice.BOND_BONDING) {
                        showToast(DetailsActivity.this, getString(R.string.paired));
                        // The device is the broadcast's own; one paired elsewhere, and so not in
                        // this list, is saved but not offered.
                        BluetoothDevice pairedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        SaveDeviceTask saveDeviceTask = new SaveDeviceTask(DetailsActivity.this, pairedDevice);
                        saveDeviceTask.execute();
                        // BluetoothDevice.equals compares addresses, so the broadcast's own
                        // instance matches the entry found by discovery; -1 means the device is
                        // not listed and no dialog is offered.
                        int position = devices.indexOf(pairedDevice);
                        if (position != -1) {
                            showSaveDeviceDialog(position);
                        }
                    } else if (bondState == BluetoothDevice.BOND_NONE && prevBondState == BluetoothDevice.BOND_BONDED) {
                        showToast(DetailsActivity.this, getString(R.string.unpaired));
                    }
                    // Runs for every bond-state broadcast, whichever branch matched.
                    deviceAdapter.notifyDataSetChanged();
                }
            } catch (Exception localException) {
                Log.d("TAG", "onReceive: ");
            }
        }
    };
    /**
     * Registered only in scan mode. It drives the progress bar and grows devices, reassigning the
     * adapter's list to the same object before each refresh.
     */
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // STATE_ON is only logged and every other adapter state returns early; neither
                    // case restarts discovery.
                    if (state == BluetoothAdapter.STATE_ON)
                        Log.d("TAG", "Scanning process: STATE_ON");
                    else
                        return;
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    scanProgressBar.setVisibility(View.VISIBLE);
                    Log.d("TAG", "Scanning process: ACTION_DISCOVERY_STARTED");
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    // A save offer still open when discovery ends is closed.
                    if (saveDeviceDialog != null) {
                        saveDeviceDialog.dismiss();
                    }
                    scanProgressBar.setVisibility(View.GONE);
                    Log.d("TAG", "Scanning process: ACTION_DISCOVERY_FINISHED");
                    deviceAdapter.devices = devices;
                    deviceAdapter.notifyDataSetChanged();
                    // An empty result hides the list view and shows the no-device text.
                    if (devices == null || devices.size() == 0) {
                        noDeviceText.setVisibility(View.VISIBLE);
                        deviceListView.setVisibility(View.GONE);
                    }
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // contains also uses address equality, so a device reported several times in
                    // one discovery is added once.
                    if (!devices.contains(device)) {
                        devices.add(device);
                        Log.d("TAG", "Scanning process: ACTION_FOUND");
                        deviceAdapter.devices = devices;
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception localException) {
                Log.d("TAG", "Scanning process: Exception " + localException.getMessage());
                Log.d("TAG", "onReceive: ");
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Counts back presses while the counter is enabled
        if (appPreferences.isCounterEnabled()) {
            appPreferences.setAppOpenTimesStart(appPreferences.getAppOpenTimesStart() + 1);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paired_devices);

        appPreferences = AppPreferences.getInstance(this);
        scanMode = getIntent().getStringExtra("scan");
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceListView = findViewById(R.id.lv_paired);
        noDeviceText = findViewById(R.id.no_device_found);
        nativeAdFrame = findViewById(R.id.native_frame_id);
        refreshText = findViewById(R.id.refresh_txt_id);
        scanProgressBar = findViewById(R.id.scan_progress_bar_id);
        scanPairText = findViewById(R.id.scan_pair_text_id);
        findViewById(R.id.back_press).setOnClickListener(new DetailsClickListener(this, 0));
        refreshText.setOnClickListener(new DetailsClickListener(this, 1));
        // Created before the mode branch because both branches assign its devices list; it is
        // attached to the list view only after the pair listener is set.
        deviceAdapter = new DeviceListAdapter(DetailsActivity.this);
        if (scanMode != null && scanMode.equals("scan")) {
            AppHelper.logEvent(this, "detail_act_scan_screen_part");
            // The ad flag is checked first; with neither flag set, the frame keeps its visibility
            // from the layout.
            if (AppPreferences.sharedPreferences.getBoolean("setIsScanNativeAdShow7", false)) {
                nativeAdFrame.setVisibility(View.VISIBLE);
                new NativeAdLoader().loadNativeAd(this, nativeAdFrame, false);
            } else if (AppPreferences.sharedPreferences.getBoolean("setIsNativeDisappear", false)) {
                nativeAdFrame.setVisibility(View.GONE);
            }
            TextView deviceTitleTxt = findViewById(R.id.tv_status);
            deviceTitleTxt.setText(R.string.scanned_devices);
            // Covers adapter state, device found and discovery start and finish, the four actions
            // discoveryReceiver handles.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            registerReceiver(discoveryReceiver, filter);
            // Called after registration, so the DISCOVERY_STARTED broadcast reaches the receiver.
            startScan();
        } else {
            scanProgressBar.setVisibility(View.GONE);
            scanPairText.setText(getString(R.string.paired_devices));
            nativeAdFrame.setVisibility(View.GONE);
            refreshText.setVisibility(View.GONE);
            AppHelper.logEvent(this, "detail_act_paired_screen_part");
            // The list from the "device.list" extra replaces the empty initial list; if it is null
            // or empty, the no-device text is shown instead of the list.
            devices = getIntent().getExtras().getParcelableArrayList("device.list");
            deviceAdapter.devices = devices;
            if (devices == null || devices.size() == 0) {
                noDeviceText.setVisibility(View.VISIBLE);
                deviceListView.setVisibility(View.GONE);
            }
        }
        // The listener only records the position of the row tapped last.
        deviceAdapter.pairListener = new DeviceListAdapter.PairListener() {
            @Override
            public void startPairing(int position, BluetoothDevice device) {
                selectedPosition = position;
            }
        };
        deviceListView.setAdapter(deviceAdapter);

        // The bond receiver is registered in both modes, unlike the discovery receiver.
        IntentFilter bondFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(bondStateReceiver, bondFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waitingForLocation) {
            waitingForLocation = false;
            LocationManager locationManager = (LocationManager)
                    getSystemService(Context.LOCATION_SERVICE);
            // A missing LocationManager is treated like an enabled provider, so the scan is
            // retried anyway; the list is cleared first so the rescan starts empty.
            if (locationManager == null || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                try {
                    devices.clear();
                    deviceAdapter.devices = devices;
                    deviceAdapter.notifyDataSetChanged();
                    startScan();
                } catch (Exception localException) {
                }
            } else {
                // If GPS is still off the prompt appears again, and choosing yes sets
                // waitingForLocation for the next return.
                promptEnableLocation();
            }
        }
    }

    /**
     * Builds a new untitled dialog on each call and keeps it in saveDeviceDialog, replacing any
     * earlier reference. The device name is read from devices when yes is tapped, not when the
     * dialog opens.
     */
    public void showSaveDeviceDialog(final int position) {
        saveDeviceDialog = new Dialog(this);
        saveDeviceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDeviceDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        saveDeviceDialog.setContentView(R.layout.save_value_dialog);
        saveDeviceDialog.show();
        // With cancel disabled, back presses and outside taps are ignored, so only the two buttons
        // close it.
        saveDeviceDialog.setCancelable(false);

        Button yesBtn = saveDeviceDialog.findViewById(R.id.yes);
        Button noBtn = saveDeviceDialog.findViewById(R.id.no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDeviceDialog.dismiss();
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the name under the save-name key and sets the start flag to true, then
                // toasts the name followed by the has_been_saved text.
                String deviceName = devices.get(position).getName();
                PrefsStore store = PrefsStore.INSTANCE;
                store.putString(DetailsActivity.this.getString(R.string.save_bt_name_pref), deviceName, DetailsActivity.this);
                store.putBoolean(DetailsActivity.this.getString(R.string.start_ato_cnt_mtg_pref), true, DetailsActivity.this);
                Toast.makeText(DetailsActivity.this,
                        devices.get(position).getName()
                                + getString(R.string.has_been_saved),
                        Toast.LENGTH_SHORT).show();
                saveDeviceDialog.dismiss();
            }
        });
    }

    /**
     * At API level S and above, returns silently if BLUETOOTH_CONNECT is not granted; no
     * permission is requested here. Otherwise a false from startDiscovery is taken as discovery
     * being unavailable and leads to the location prompt, unless a save dialog is on screen.
     */
    public final void startScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        boolean scanning = bluetoothAdapter.startDiscovery();
        if (!scanning && (saveDeviceDialog == null || !saveDeviceDialog.isShowing())) {
            // Any discovery still running is cancelled before the prompt.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            promptEnableLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The bond receiver is always registered in onCreate. The try absorbs the exception
        // unregisterReceiver throws in passed-list mode, where the discovery receiver was never
        // registered.
        unregisterReceiver(bondStateReceiver);
        if (discoveryReceiver != null) {
            try {
                unregisterReceiver(discoveryReceiver);
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Discovery stops whenever the activity leaves the foreground, including the trip to
        // location settings; onResume restarts it only when waitingForLocation is set.
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        super.onPause();
    }

    /**
     * Only the GPS provider is checked; when it is enabled, no dialog is shown.
     */
    public final void promptEnableLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(getString(R.string.please_enable_blt));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Set before leaving, so the onResume on return sees it and rescans.
                    waitingForLocation = true;
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            alertDialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Declining closes the dialog and leaves waitingForLocation unset, so no
                    // rescan follows.
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
