/*
 * Shows one Bluetooth device, passed in through intent extras, and keeps re-running classic
 * discovery to refresh its signal strength and estimated distance. onCreate fills the views from
 * the extras, registers scanReceiver and posts DelayedStart to run 900 ms later. From then on,
 * each ACTION_DISCOVERY_FINISHED starts a new discovery unless scanStopped is set. ACTION_FOUND
 * results are filtered by deviceAddress, and their RSSI is turned into meters. The stop and rescan
 * buttons and onPause/onResume steer this loop through scanStopped and resumeScan, and onDestroy
 * unregisters the receiver.
 */
package com.renralio.bluetooth.activities;

import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Build.VERSION.SDK_INT;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lite.bluetooth.auto.connector.pair.R;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.ads.NativeAdLoader;
import bluetooth.task.DelayedStart;
import app.util.AppPreferences;
import androidx.core.content.ContextCompat;

public class BluetoothDeviceDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_INT = 0;
    public BluetoothAdapter bluetoothAdapter;

    public TextView signalStrengthView, distanceView, deviceNameView;
    public ImageView deviceIconView;
    /**
     * Address from the bluetoothAddress extra; only ACTION_FOUND broadcasts whose device has
     * exactly this address update the readings.
     */
    public String deviceAddress;
    /**
     * While false, every finished discovery immediately starts another one, so the readings keep
     * refreshing; setting it true ends the loop after the current run.
     */
    public boolean scanStopped = false;
    /**
     * Set when a pause stopped a running rediscovery, which onResume then starts again.
     */
    public boolean resumeScan = false;
    public ProgressBar scanProgressBar;
    public AppPreferences appPreferences;

    public FrameLayout nativeAdContainer;

    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // On Android 12 and above without BLUETOOTH_CONNECT, every broadcast is dropped,
                // so the progress bar and readings stay as they are.
                if (SDK_INT >= Build.VERSION_CODES.S && BluetoothDeviceDetailActivity.this.checkPermission(BLUETOOTH_CONNECT, Process.myPid(), Process.myUid()) != PERMISSION_GRANTED) {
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
                    // Restarting here instead of hiding the progress bar keeps the bar visible
                    // across runs; it is hidden only once the loop has been stopped.
                    if (!scanStopped) {
                        startDiscovery();
                        return;
                    }
                    scanProgressBar.setVisibility(View.GONE);
                } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    final String deviceAddress = device.getAddress();
                    if (BluetoothDeviceDetailActivity.this.deviceAddress.equals(deviceAddress)) {
                        final short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                        // log-distance estimate: -69 dBm reference power, path loss exponent 2
                        double exponent = (-69 - rssi) / (10 * 2.0f);
                        try {
                            double distance = Math.pow(10.0d, exponent);
                            // Rounds to three decimals with half-even rounding before display, so
                            // 3.16227... becomes 3.162.
                            BigDecimal bd = new BigDecimal(distance).setScale(3, RoundingMode.HALF_EVEN);
                            double result = bd.doubleValue();
                            signalStrengthView.setText("" + rssi);
                            distanceView.setText(result + " m");
                        } catch (Exception ignore) {
                        }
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
        // The counter only advances while isCounterEnabled is true, but the screen is left every
        // time.
        if (appPreferences.isCounterEnabled()) {
            appPreferences.setAppOpenTimesStart(appPreferences.getAppOpenTimesStart() + 1);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details_distance);
        appPreferences = AppPreferences.getInstance(this);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceNameView = findViewById(R.id.device_name_id);
        signalStrengthView = findViewById(R.id.signal_strength_value_id);
        distanceView = findViewById(R.id.distance_value_id);
        deviceIconView = findViewById(R.id.icon);
        scanProgressBar = findViewById(R.id.progress_bar_id);

        nativeAdContainer = findViewById(R.id.native_frame_id);

        this.findViewById(R.id.stop_scan_btn_id).setOnClickListener(this);
        this.findViewById(R.id.rescan_btn_id).setOnClickListener(this);
        this.findViewById(R.id.back_press).setOnClickListener(this);

        // The native ad is shown only for ad modes "two" and "both"; any other value hides its
        // container.
        if (appPreferences.getAdMode().equals("two") || appPreferences.getAdMode().equals("both")) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            new NativeAdLoader().loadNativeAd(this, nativeAdContainer, false);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

        // Extras missing from the bundle fall back to empty strings, and a device type outside the
        // listed cases leaves the layout's default icon.
        if (this.getIntent().getExtras() != null) {
            final Bundle data = this.getIntent().getExtras();
            deviceNameView.setText(data.getString("deviceName", ""));
            signalStrengthView.setText(data.getString("deviceDistanceInRssi", ""));
            distanceView.setText(data.getString("deviceDistanceInMeter", ""));
            deviceAddress = data.getString("bluetoothAddress", "");
            switch (data.getString("deviceType", "")) {
                case "Car":
                    deviceIconView.setImageResource(R.drawable.ic_car);
                    break;
                case "Watch":
                    deviceIconView.setImageResource(R.drawable.ic_watch);
                    break;
                case "Headphone":
                    deviceIconView.setImageResource(R.drawable.ic_headphone);
                    break;
                case "Mobile":
                    deviceIconView.setImageResource(R.drawable.ic_phone);
                    break;
                case "Speaker":
                    deviceIconView.setImageResource(R.drawable.ic_speaker);
                    break;
                case "Laptop":
                    deviceIconView.setImageResource(R.drawable.ic_latop);
                    break;
                case "Unknown":
                    deviceIconView.setImageResource(R.mipmap.blt_enable);
                    break;
            }
        }
        // Without BLUETOOTH_CONNECT on Android 12+, the screen shows only the values from the
        // extras, because no receiver is registered and nothing is scheduled.
        if (SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        registerReceiver(scanReceiver, filter);

        // The Handler is created on the main thread here, so DelayedStart runs on the UI thread
        // 900 ms after creation.
        new Handler().postDelayed(new DelayedStart(this), 900);
    }


    /**
     * Starts one discovery run. If the adapter refuses to start and a discovery is still running,
     * that run is cancelled. It is called from the rescan button, onResume and the
     * finished-discovery loop, so each start rechecks the permission.
     */
    public final void startDiscovery() {
        if (SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) != PERMISSION_GRANTED) {
            return;
        }
        if (!bluetoothAdapter.startDiscovery()) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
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
                    // The flag is set before cancelling so that the DISCOVERY_FINISHED caused by
                    // the cancel hides the progress bar instead of restarting discovery.
                    scanStopped = true;
                    bluetoothAdapter.cancelDiscovery();
                }
                break;
            case R.id.rescan_btn_id:
                // Clearing the flag first lets each following DISCOVERY_FINISHED continue the
                // loop.
                scanStopped = false;
                startDiscovery();
                break;
            case R.id.back_press:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onPause() {
        if (bluetoothAdapter != null) {
            // Leaving the screen stops the rediscovery as the stop button does, so the
            // DISCOVERY_FINISHED that follows this cancel does not restart it in the background.
            resumeScan = !scanStopped;
            scanStopped = true;
            if (SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, BLUETOOTH_CONNECT) == PERMISSION_GRANTED) {
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeScan is cleared before restarting, so a second onResume without a pause in between
        // does not start discovery again.
        if (resumeScan) {
            resumeScan = false;
            scanStopped = false;
            startDiscovery();
        }
    }


    @Override
    public void onDestroy() {
        if (scanReceiver != null) {
            // The catch absorbs the exception from unregistering a receiver that was never
            // registered, which happens when onCreate returned early for a missing permission.
            try {
                unregisterReceiver(scanReceiver);
            } catch (Exception ignore) {
            }
        }
        super.onDestroy();

    }
}
