/*
 * Lets the user pick a bonded Bluetooth device for a widget once the permission and adapter checks
 * pass. If an adapter exists, onCreate branches on getLocationPermissionState: "block" shows a
 * settings dialog, "denied" requests runtime permissions, and "grant" either loads bonded devices
 * or asks for Bluetooth to be enabled. The permission result and the enable result both lead back
 * to loadBondedDevices, which fills the list and logs each device as JSON. Taps from
 * DeviceListAdapter store the chosen device in selectedDevice.
 */
package com.renralio.bluetooth;

import android.Manifest.permission;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lite.bluetooth.auto.connector.pair.R;

import bluetooth.devices.DeviceListAdapter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import app.permission.PermissionRequester;

import app.ui.AddWidgetClickListener;
import app.ui.DialogDismissListener;
import app.ui.PermissionDialogSettingsListener;

import app.util.AppHelper;
import app.util.AppPreferences;

public class AddWidgetActivity extends AppCompatActivity implements DeviceListAdapter.DeviceSelectListener {
    public BluetoothAdapter bluetoothAdapter;
    public TextView emptyView;
    public LinearLayout crossPromoView;
    public RecyclerView recyclerView;
    public Button addButton;
    public AppPreferences settings;
    public BluetoothDevice selectedDevice;
    /**
     * Passed to PermissionRequester and compared again in onRequestPermissionsResult; the two must
     * match for the grant path to resume.
     */
    public int permissionRequestCode=110;

    /**
     * Backs the list adapter; loadBondedDevices appends to it with addAll and nothing in this
     * class clears it, so each load adds the bonded set again.
     */
    public ArrayList<BluetoothDevice> devices = new ArrayList<>();

    public static final int DEFAULT_REQUEST = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_widget);
        // The preferences decide whether the cross promo is visible, and they hold the open
        // counter used in onBackPressed.
        settings = AppPreferences.getInstance(this);

        this.recyclerView = findViewById(R.id.recycler_view_id);
        this.addButton = findViewById(R.id.add_widget_btn_id);
        this.emptyView = findViewById(R.id.no_device_found_id);
        this.crossPromoView = findViewById(R.id.tv_remote_cross_promo);
        if (!settings.isCrossPromoEnabled()) {
            crossPromoView.setVisibility(View.GONE);
        }

        // Each AddWidgetClickListener gets its own integer tag: 1 for the add button, 2 for the
        // cross promo and 0 for the back-press view set at the end of onCreate.
        this.addButton.setOnClickListener(new AddWidgetClickListener(this, 1));
        crossPromoView.setOnClickListener(new AddWidgetClickListener(this, 2));

        // A null default adapter means the device has no Bluetooth, so only a message is shown and
        // none of the permission or device steps run.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (this.bluetoothAdapter == null) {
            AppHelper.showMessage(this, getString(R.string.this_device_not_support));
        } else {
            // "block" means the permission is missing and no rationale is to be shown; the user
            // then gets a non-cancelable dialog whose no button dismisses it and whose yes button
            // goes through PermissionDialogSettingsListener.
            if (getLocationPermissionState().equals("block")) {
                final Dialog d = new Dialog(this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                d.setContentView(R.layout.location_dailog);
                d.show();
                d.setCancelable(false);
                TextView titleView=d.findViewById(R.id.perm_title);
                TextView subTitleView=d.findViewById(R.id.perm_sub_title);
                // From API 30 the dialog's title and message are replaced with the Bluetooth
                // permission strings; older versions keep the layout's text.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                    titleView.setText(getString(R.string.blt_permission));
                    subTitleView.setText(getString(R.string.blt_per_msg));
                }
                Button no = d.findViewById(R.id.no);
                Button yes = d.findViewById(R.id.yes);
                no.setOnClickListener(new DialogDismissListener(this, d));
                yes.setOnClickListener(new PermissionDialogSettingsListener(this, d));

            }else if(getLocationPermissionState().equals("denied")){

                // The Activity's checkSelfPermission exists from API 23, so below that nothing is
                // requested here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 31 and later all three Bluetooth permissions are requested together
                    // if any of them is missing.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.S){
                        if (checkSelfPermission(permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED  ||
                                checkSelfPermission(permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED  ) {
                            String[] permissions = new String[] {
                                    permission.BLUETOOTH_CONNECT,permission.BLUETOOTH_SCAN,permission.BLUETOOTH_ADMIN};
                            PermissionRequester.requestPermissions(this, permissions,
                                    permissionRequestCode);
                        }

                    }else {
                        // Below API 31 the check uses the two location permissions instead,
                        // requested as a pair if either one is missing.
                        if (checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissions = new String[]{
                                    permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION};
                            PermissionRequester.requestPermissions(this, permissions,
                                    permissionRequestCode);
                        }
                    }
                }

            } else if (this.bluetoothAdapter.isEnabled()) {
                loadBondedDevices();
            } else {
                try {
                    // Request code 1000 ties this prompt to onActivityResult, which loads devices
                    // only when the result is RESULT_OK.
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1000);
                } catch (Exception e) {
                    // Only a SecurityException produces a message; any other exception from
                    // starting the prompt ends here with no visible effect.
                    if (e instanceof SecurityException) {
                        AppHelper.showMessage(this, getString(R.string.please_grant_permission));
                    }
                }
            }
        }

        findViewById(R.id.back_press).setOnClickListener(new AddWidgetClickListener(this, 0));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state text opens DetailsActivity with a "scan" extra.
                startActivity(new Intent(AddWidgetActivity.this, DetailsActivity.class)
                        .putExtra("scan", "scan"));
            }
        });

    }
    /**
     * Shows the bonded devices or the empty view. From API 31 it stops with a message unless this
     * process holds BLUETOOTH_CONNECT, which getBondedDevices requires there.
     */
    public final void loadBondedDevices() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (checkPermission(permission.BLUETOOTH_CONNECT, android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                AppHelper.showMessage(this,getString(R.string.please_grant_permission));
                return;
            }
        }
        // With no bonded devices only the empty view changes; the adapter and list are left as
        // they were.
        if (this.bluetoothAdapter.getBondedDevices().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            devices.addAll(bluetoothAdapter.getBondedDevices());
            DeviceListAdapter adapter = new DeviceListAdapter(devices, AddWidgetActivity.this);
            AddWidgetActivity.this.recyclerView.setAdapter(adapter);

            // Each device is serialized with Gson only for a debug log; a null entry is written as
            // JSON null instead of going through reflection.
            for (int k = 0; k < devices.size(); k++) {
                Gson gson = new Gson();
                BluetoothDevice bt = devices.get(k);
                String json;
                if (bt == null) {
                    StringWriter writer = new StringWriter();
                    try {
                        gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
                    } catch (IOException e) {
                        // An IOException from the writer is rethrown unchecked as JsonIOException.
                        throw new JsonIOException(e);
                    }
                    json = writer.toString();
                } else {
                    StringWriter writer = new StringWriter();
                    try {
                        gson.toJson(bt, bt.getClass(), gson.newJsonWriter(writer));
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                    json = writer.toString();
                }
                Log.d("TAG", "Gson-->: " + json);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the counter enabled, each back press raises the stored open count by one before the
        // activity finishes, so 4 becomes 5.
        if (settings.isCounterEnabled()) {
            settings.setAppOpenTimesStart(settings.getAppOpenTimesStart() + 1);
        }

        super.onBackPressed();
    }

    /**
     * Checks BLUETOOTH_SCAN on API 31 and later, otherwise ACCESS_FINE_LOCATION. It returns
     * "grant" if that permission is held, "denied" if it is missing and a rationale should be
     * shown, and "block" if it is missing with no rationale. For example, API 30 with fine
     * location refused and the rationale flag true gives "denied".
     */
    public final String getLocationPermissionState() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                boolean showRationale = PermissionRequester.shouldShowRationale(this, permission.BLUETOOTH_SCAN);
                if (!showRationale) {
                    return "block";
                } else {
                    return "denied";
                }
            } else {
                return "grant";
            }
        }else {
            if (ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                boolean showRationale = PermissionRequester.shouldShowRationale(this, permission.ACCESS_FINE_LOCATION);
                if (!showRationale) {
                    return "block";
                } else {
                    return "denied";
                }
            } else {
                return "grant";
            }
        }
    }



    @Override
    public void onDeviceSelected(BluetoothDevice selected) {
        // Null selections are ignored, so selectedDevice keeps the last non-null pick.
        if (selected != null) {
            this.selectedDevice = selected;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granting what the "denied" path asked for goes on as onCreate does for "grant".
        if (requestCode == permissionRequestCode && getLocationPermissionState().equals("grant")) {
            if (this.bluetoothAdapter.isEnabled()) {
                loadBondedDevices();
            } else {
                // This call is not wrapped in a try as the one in onCreate is, so an exception
                // from starting the prompt propagates.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful enable prompt with code 1000 loads devices; a cancelled prompt does
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            loadBondedDevices();
        }
    }


}
