/*
 * Drives the main dashboard: it wires the feature tiles and drawer entries to one click handler,
 * and shows the Bluetooth adapter's on/off state through a status image and a toggle button.
 * Feature taps go from onClick to openFeature, which first gets the permission state ("grant",
 * "denied" or "block") from getPermissionState and asks the system to enable Bluetooth when it is
 * off. Otherwise it shows an interstitial whose callback launches the target screen. Enable
 * requests use code 1000, and onActivityResult turns a successful result into the on-state UI.
 * Before launching its screen, each interstitial callback resets the app-open counter in
 * AppPreferences to zero if the ad was shown.
 */
package com.renralio.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.activities.BluetoothDistanceMeasureActivity;
import com.renralio.bluetooth.activities.DeviceInfoActivity;
import com.renralio.bluetooth.history.HistoryActivity;

import java.util.ArrayList;

import app.ui.MainAlertDismissListener;
import app.ui.MainRateDismissListener;
import app.ui.MainDialogDismissListener;
import app.ui.PermissionDialogSettingsListener;
import app.ui.MainOptionsDismissListener;
import app.ui.ThemeRadioListener;
import app.ui.RatingBarListener;
import app.ui.MainExitListener;

import app.ads.AdCallback;
import app.ads.InterstitialManager;
import app.ads.NativeAdLoader;

import app.permission.PermissionRequester;
import app.util.AppHelper;
import app.util.AppPreferences;
import app.util.PrefsStore;

/**
 * The activity is its own click listener, so the single onClick switch serves every tile and
 * drawer item that onCreate registers.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Shows the adapter state as text; onCreate disables it only when the device has no Bluetooth
     * adapter.
     */
    public Button enableButton;
    /**
     * The three feature tiles; onCreate disables all of them when there is no adapter, and
     * setBluetoothOnUi enables them again.
     */
    public LinearLayout pairedDevicesLayout,scanDevicesLayout,addWidgetLayout;

    public ImageView statusImage;
    /**
     * Null on hardware without Bluetooth; onCreate, openFeature and onPause test for null before
     * making adapter calls.
     */
    public BluetoothAdapter bluetoothAdapter;
    public AppPreferences appPreferences;
    public FrameLayout nativeAdFrame;
    public DrawerLayout drawerLayout;
    public TextView savedDeviceText;
    /**
     * Last value read from the shared store in onResume; it holds the "NULLL" sentinel when no
     * device name has been saved.
     */
    public String savedDeviceName;

    //region ONCREATE
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_new);
        AppHelper.logEvent(this, "main_dashboard_screen");
        this.appPreferences = AppPreferences.getInstance(this);
        this.statusImage = findViewById(R.id.tv_status);
        this.enableButton = findViewById(R.id.btn_enable);
        this.pairedDevicesLayout = findViewById(R.id.paired_devices);
        this.scanDevicesLayout = findViewById(R.id.scan_devices);
        this.addWidgetLayout = findViewById(R.id.add_widget_btn);
        this.nativeAdFrame = findViewById(R.id.native_frame_id);
        this.drawerLayout = findViewById(R.id.drawer_layout_id);
        this.savedDeviceText = findViewById(R.id.saveDevice);
        // Every clickable view on the dashboard and in the drawer is routed to this activity's
        // onClick, which dispatches on the view id.
        this.scanDevicesLayout.setOnClickListener(this);
        this.addWidgetLayout.setOnClickListener(this);
        findViewById(R.id.history_btn).setOnClickListener(this);
        findViewById(R.id.theme_drawer_id).setOnClickListener(this);
        findViewById(R.id.share_app_drawer_id).setOnClickListener(this);
        findViewById(R.id.more_apps_drawer_id).setOnClickListener(this);
        findViewById(R.id.rate_us_drawer_id).setOnClickListener(this);
        findViewById(R.id.privacy_policy_drawer_id).setOnClickListener(this);
        findViewById(R.id.settings_btn_id).setOnClickListener(this);
        findViewById(R.id.device_info_btn_id).setOnClickListener(this);
        findViewById(R.id.find_bt_distance_id).setOnClickListener(this);
        this.pairedDevicesLayout.setOnClickListener(this);
        findViewById(R.id.turn_on_off_bl).setOnClickListener(this);
        findViewById(R.id.hamburger_icon).setOnClickListener(this);

        // The native ad loads when the first flag is set. Otherwise the frame is hidden only if
        // the second flag is set, and it keeps its layout visibility when neither flag is set.
        if (AppPreferences.sharedPreferences.getBoolean("getIsNativeAdShow12", false)) {
            new NativeAdLoader().loadNativeAd(this, this.nativeAdFrame, false);
        } else if (AppPreferences.sharedPreferences.getBoolean("setIsNativeDisappear", false)) {
            this.nativeAdFrame.setVisibility(View.GONE);
        }
        // getDefaultAdapter returns null when the device has no Bluetooth hardware; the check two
        // lines down relies on this.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Permissions are requested before the adapter check, so the prompt appears even on a
        // device that has no adapter.
        requestBluetoothPermissions();
        // With no adapter, the toggle and all three tiles are disabled, and onCreate returns
        // before any call on the adapter.
        if (this.bluetoothAdapter == null) {
            this.enableButton.setText(R.string.this_device_not_support);
            this.enableButton.setEnabled(false);
            this.pairedDevicesLayout.setEnabled(false);
            this.scanDevicesLayout.setEnabled(false);
            this.addWidgetLayout.setEnabled(false);
            return;
        }
        // Any exception from reading the adapter state is swallowed, which leaves the views as the
        // layout defines them.
        try {
            if (this.bluetoothAdapter.isEnabled()) {
                setBluetoothOnUi();
            } else {
                // Off state: the toggle stays enabled so the user can ask to enable Bluetooth,
                // while the tiles keep their layout state.
                this.statusImage.setImageResource(R.drawable.switch_off);
                this.enableButton.setText(R.string.enale_blt);
                this.enableButton.setEnabled(true);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PrefsStore instance = PrefsStore.INSTANCE;
        String key = getString(R.string.save_bt_name_pref);
        // Fills the shared store lazily, so this read works even if no other screen has
        // initialised it yet.
        if (instance.preferences == null) {
            instance.preferences = getSharedPreferences(getString(R.string.app_pref_name), MODE_PRIVATE);
        }
        // "NULLL" is the default when no device name is stored; the comparison below turns that
        // sentinel into a placeholder string instead of showing it.
        savedDeviceName = instance.preferences.getString(key, "NULLL");
        if (savedDeviceName.equals("NULLL")) {
            savedDeviceText.setText(R.string.saved_device_name);
        } else {
            savedDeviceText.setText(savedDeviceName);
        }
    }
    //endregion

    public void requestBluetoothPermissions() {
        // Below Android 6, permissions are granted at install time, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 12 and later, all three Bluetooth permissions are requested together with
            // code 7 if any one of them is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADMIN}, 7);
                }
            }else if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Before Android 12, Bluetooth discovery needs location access, so both location
                // permissions are requested with code 1.
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = grantResults.length;
        // Codes 1 and 7 are the request codes that requestBluetoothPermissions sends; this handler
        // changes no views.
        if (requestCode == 1) {
            if (length > 0 && requestCode == 1 && grantResults[0] == 0) {
                int coarseLocationResult = grantResults[1];
            }
        }else  if (length > 0 && requestCode == 7 && grantResults[0] == 0 && grantResults[1] == 0) {
            int bluetoothAdminResult = grantResults[2];
        }
    }

    /**
     * Reduces permission status to a string that callers compare: "grant" when the permission is
     * held, "denied" when the rationale check returns true, and "block" whenever it returns false
     * while the permission is missing.
     */
    public final String getPermissionState() {
        // Only BLUETOOTH_SCAN is checked on Android 12 and later, and only fine location before
        // that, although requestBluetoothPermissions asks for more.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                return !PermissionRequester.shouldShowRationale(this, Manifest.permission.BLUETOOTH_SCAN) ? "block" : "denied";
            }
            return "grant";
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return !PermissionRequester.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ? "block" : "denied";
        } else {
            return "grant";
        }
    }

    /**
     * Shared by onCreate and onActivityResult to show the on state; it also re-enables the toggle
     * and all three tiles.
     */
    public final void setBluetoothOnUi() {
        this.statusImage.setImageResource(R.drawable.switch_on);
        this.enableButton.setText(R.string.disable_btl);
        this.enableButton.setEnabled(true);
        this.pairedDevicesLayout.setEnabled(true);
        this.scanDevicesLayout.setEnabled(true);
        this.addWidgetLayout.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1000 matches the enable-Bluetooth request code used in openFeature
        // and onClick. A refused or cancelled enable leaves the UI unchanged.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // When the counter is enabled, each successful enable adds one to the stored count;
            // for example, 3 becomes 4.
            if (this.appPreferences.isCounterEnabled()) {
                this.appPreferences.setAppOpenTimesStart(this.appPreferences.getAppOpenTimesStart() + 1);
            }
            setBluetoothOnUi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Short-circuit order matters: the null check covers devices without Bluetooth, and
        // isDiscovering is only reached once getPermissionState reports "grant".
        if (this.bluetoothAdapter != null && getPermissionState().equals("grant") && this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.cancelDiscovery();
        }
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @SuppressLint({"MissingPermission"})
    public final void openFeature(String feature) {
        // The checks run in a fixed order: no adapter, blocked permission, denied permission,
        // adapter off, and only then the feature name. For example, with the state "denied", a
        // scan tap only re-requests permissions, and the user must tap again once access is
        // granted.
        if (this.bluetoothAdapter == null) {
            AppHelper.showMessage(this, getString(R.string.please_try_again));
        } else if (getPermissionState().equals("block")) {
            // A blocked permission gets a non-cancellable dialog instead of a request, so its no
            // and yes buttons are the only way to close it.
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.location_dailog);
            dialog.show();
            dialog.setCancelable(false);
            TextView titleText = dialog.findViewById(R.id.perm_title);
            TextView subtitleText = dialog.findViewById(R.id.perm_sub_title);
            // From Android 11, the title and subtitle are replaced with Bluetooth permission
            // wording; older versions keep the layout's text.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                titleText.setText(getString(R.string.blt_permission));
                subtitleText.setText(getString(R.string.blt_per_msg));
            }
            Button noButton = dialog.findViewById(R.id.no);
            Button yesButton = dialog.findViewById(R.id.yes);
            noButton.setOnClickListener(new MainDialogDismissListener(this,dialog));
            yesButton.setOnClickListener(new PermissionDialogSettingsListener(this, dialog));
        } else if(getPermissionState().equals("denied")){
            // "denied" just asks again; the feature is not opened during this call.
            requestBluetoothPermissions();
        }else if (!this.bluetoothAdapter.isEnabled()) {
            // Enabling goes through the system prompt with code 1000; only a SecurityException
            // shows a message, and other failures are silent.
            try {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1000);
            } catch (Exception e) {
                if (e instanceof SecurityException) {
                    AppHelper.showMessage(this, getString(R.string.please_grant_permission));
                }
            }
        } else if (feature.equals("scan")) {
            // Every dashboard interstitial here passes true, false; only the device-info entry in
            // onClick passes true, true.
            InterstitialManager.getInstance().showInterstitial(this, new AdCallback() {
                @Override
                public void onAdFinished(boolean adShown) {
                    if (adShown) {
                        AppPreferences.getInstance(MainActivity.this).setAppOpenTimesStart(0);
                    }
                    // The "scan" extra tells the details screen to scan rather than list paired
                    // devices.
                    MainActivity.this.startActivity(new Intent(MainActivity.this, DetailsActivity.class).putExtra("scan", "scan"));
                }
            }, true, false);
        } else if (feature.equals("pair")) {
            InterstitialManager.getInstance().showInterstitial(this, new AdCallback() {

                @Override
                public void onAdFinished(boolean adShown) {
                    if (adShown) {
                        // Here the counter is reset even when the connect check below fails and no
                        // screen opens.
                        AppPreferences.getInstance(MainActivity.this).setAppOpenTimesStart(0);
                    }
                    // Without the connect
                    // permission the bonded devices are not read and nothing opens.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || MainActivity.this.checkPermission(Manifest.permission.BLUETOOTH_CONNECT, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                        // The bonded set is copied into an ArrayList because
                        // putParcelableArrayListExtra takes that type; an empty set sends an empty
                        // list.
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll(MainActivity.this.bluetoothAdapter.getBondedDevices());
                        Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                        intent.putParcelableArrayListExtra("device.list", arrayList);
                        MainActivity.this.startActivity(intent);
                    }
                }
            }, true, false);
        } else if (feature.equals("distance")) {
            InterstitialManager.getInstance().showInterstitial(this, new AdCallback() {
                @Override
                public void onAdFinished(boolean adShown) {
                    if (adShown) {
                        MainActivity.this.appPreferences.setAppOpenTimesStart(0);
                    }
                    // Distance has no extra permission check beyond the ones openFeature already
                    // ran.
                    MainActivity.this.startActivity(new Intent(MainActivity.this, BluetoothDistanceMeasureActivity.class));
                }
            }, true, false);
        }else {
            // Any name not matched above, which onClick uses for "widget", opens the widget screen
            // with the paired device list.
            InterstitialManager.getInstance().showInterstitial(this, new AdCallback() {

                @Override
                public void onAdFinished(boolean adShown) {
                    // Unlike the pair branch, the counter is reset only once the connect
                    // permission check passes.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || MainActivity.this.checkPermission(Manifest.permission.BLUETOOTH_CONNECT, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                        if (adShown) {
                            AppPreferences.getInstance(MainActivity.this).setAppOpenTimesStart(0);
                        }
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll(MainActivity.this.bluetoothAdapter.getBondedDevices());
                        Intent intent = new Intent(MainActivity.this, AddWidgetActivity.class);
                        intent.putParcelableArrayListExtra("device.list", arrayList);
                        MainActivity.this.startActivity(intent);
                    }
                }
            }, true, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the exit dialog appears only when the drawer is
        // already closed.
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
            return;
        }
        AppHelper.logEvent(this, "main_act_back_press");
        // create is called before setView, and the buttons are looked up in the same inflated
        // view, so each listener acts on the dialog the user sees.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        AlertDialog exitDialog = builder.create();
        exitDialog.setView(inflate);
        Button okButton = inflate.findViewById(R.id.okay_btn_id);
        Button cancelButton = inflate.findViewById(R.id.cancel_btn_id);
        ImageView closeIcon = inflate.findViewById(R.id.close_bottom_sheet_icon_id);
        ((RatingBar) inflate.findViewById(R.id.rating_bar_id)).setOnRatingBarChangeListener(new RatingBarListener(this));
        // Each of the three listeners receives the activity and this dialog instance.
        okButton.setOnClickListener(new MainExitListener(this,exitDialog));
        closeIcon.setOnClickListener(new MainAlertDismissListener(this,exitDialog));
        cancelButton.setOnClickListener(new MainRateDismissListener(this,exitDialog));
        // Back and an outside tap also dismiss the exit dialog.
        exitDialog.setCancelable(true);
        exitDialog.setCanceledOnTouchOutside(true);
        if (exitDialog.getWindow() != null) {
            // With a transparent window the layout's own background shape
            // shows.
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        exitDialog.show();
    }

    private void shareApp() {
        try {
            // The shared text is the app title plus a store link built from the runtime package
            // name; any failure, such as no app to share with, is ignored.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Bluetooth");
            StringBuilder sb = new StringBuilder();
            sb.append("\nBluetooth Auto Connect\n\n");
            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append(getPackageName());
            sb.append("\n\n");
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception unused) {
        }
    }

    private void moreApps() {
        try {
            // The store app scheme is tried first, and the web page is used only when no activity
            // handles it; only ActivityNotFoundException from the first start is caught.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev")));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev")));
        }
    }

    public void closeDrawer() {
        // Does nothing when the drawer is closed; if it is open but no view has start gravity, it
        // throws IllegalArgumentException naming that gravity.
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            View drawerView = this.drawerLayout.findDrawerWithGravity(Gravity.START);
            if (drawerView == null) {
                StringBuilder message = new StringBuilder("No drawer view found with gravity ");
                message.append(DrawerLayout.gravityToString(Gravity.START));
                throw new IllegalArgumentException(message.toString());
            }
            // true animates the slide closed.
            this.drawerLayout.closeDrawer(drawerView, true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The four feature tiles pass a name string to openFeature; the other entries act
        // directly.
        if (id == R.id.scan_devices) {
            AppHelper.logEvent(this, "scan_button_click");
            openFeature("scan");
        } else if (id == R.id.paired_devices) {
            AppHelper.logEvent(this, "pair_button_click");
            openFeature("pair");
        } else if (id == R.id.add_widget_btn) {
            // The widget tile needs Android 8 or later; older devices get a message, and no
            // analytics event is logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                AppHelper.showMessage(this, getString(R.string.you_device_does_ot));
                return;
            }
            AppHelper.logEvent(this, "add_widget_button_click");
            openFeature("widget");
        } else if(id == R.id.find_bt_distance_id){
            AppHelper.logEvent(this, "distance_button_click");
            openFeature("distance");
        } else if (id == R.id.hamburger_icon){
            AppHelper.logEvent(this, "hamburger_drawer_btn");
            // Opens the start drawer only when it is closed, with the same missing-drawer
            // exception as closeDrawer.
            if (!this.drawerLayout.isDrawerOpen(Gravity.START)) {
                final View drawerView = this.drawerLayout.findDrawerWithGravity(Gravity.START);

                if (drawerView == null) {
                    throw new IllegalArgumentException(new StringBuilder("No drawer view found with gravity ").append(DrawerLayout.gravityToString(Gravity.START)).toString());
                }
                this.drawerLayout.openDrawer(drawerView, true);
            }

        }else if (id == R.id.more_apps_drawer_id){
            AppHelper.logEvent(this, "more_apps_drawer_btn");
            this.moreApps();
        }else if (id == R.id.theme_drawer_id){
            // Drawer entries that open a dialog or screen close the drawer first, so it is not
            // left open behind them.
            this.closeDrawer();
            AppHelper.logEvent(this, "themes_drawer_btn");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            @SuppressLint("InflateParams") View inflate = LayoutInflater.from(this).inflate(R.layout.theme_dialog, null);
            AlertDialog themeDialog = builder.create();
            themeDialog.setView(inflate);
            @SuppressLint("CutPasteId") RadioButton lightRB = inflate.findViewById(R.id.light_radio);
            @SuppressLint("CutPasteId") RadioButton darkRB = inflate.findViewById(R.id.dark_radio);
            @SuppressLint("CutPasteId") RadioButton systemRB = inflate.findViewById(R.id.system_default);
            RadioGroup radioGroup = inflate.findViewById(R.id.radio_group);
            ImageView imageView = inflate.findViewById(R.id.close_bottom_sheet_icon_id);

            // Theme mode 0 checks system default, 1 checks light, and any other value checks dark.
            if (appPreferences.getThemeMode() == 0) {
                systemRB.setChecked(true);
            } else if (appPreferences.getThemeMode() == 1) {
                lightRB.setChecked(true);
            } else {
                darkRB.setChecked(true);
            }
            imageView.setOnClickListener(new MainOptionsDismissListener( this,themeDialog));
            // The radio group listener receives the dialog, so a new choice can act on the same
            // dialog.
            radioGroup.setOnCheckedChangeListener(new ThemeRadioListener(this,themeDialog));
            themeDialog.setCancelable(true);
            // Back cancels the theme dialog, but an outside tap does not.
            themeDialog.setCanceledOnTouchOutside(false);
            if (themeDialog.getWindow() != null) {
                themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            themeDialog.show();
        }else if(id == R.id.privacy_policy_drawer_id){
            // Privacy only closes the drawer and logs the event.
            this.closeDrawer();
            AppHelper.logEvent(this, "privacy_drawer_btn");
        }else if (id == R.id.share_app_drawer_id){
            this.closeDrawer();
            AppHelper.logEvent(this, "share_drawer_btn_drawer_btn");
            this.shareApp();
        }else if(id == R.id.rate_us_drawer_id){
            this.closeDrawer();
            AppHelper.logEvent(this, "rate_us_drawer_btn");
            AppHelper.rateApp(this);
        }else if (id == R.id.device_info_btn_id){
            this.closeDrawer();
            AppHelper.logEvent(this, "device_info_btn_click");
            // Device info skips openFeature, so it opens without any adapter or permission check.
            InterstitialManager.getInstance().showInterstitial(this, new AdCallback() {
                @Override
                public void onAdFinished(boolean adShown) {
                    if (adShown) {
                        MainActivity.this.appPreferences.setAppOpenTimesStart(0);
                    }
                    MainActivity.this.startActivity(new Intent(MainActivity.this, DeviceInfoActivity.class));
                }
            }, true, true);
        }else if (id == R.id.history_btn) {
            AppHelper.logEvent(this, "history_button_click");
            InterstitialManager.getInstance().showInterstitial(this, new AdCallback() {
                @Override
                public void onAdFinished(boolean adShown) {
                    if (adShown) {
                        AppPreferences.getInstance(MainActivity.this).setAppOpenTimesStart(0);
                    }
                    MainActivity.this.startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                }
            }, true, false);
        }  else if (id == R.id.settings_btn_id) {
            AppHelper.logEvent(this, "settings_button_click");
            InterstitialManager.getInstance().showInterstitial(this, new AdCallback() {
                @Override
                public void onAdFinished(boolean adShown) {
                    if (adShown) {
                        AppPreferences.getInstance(MainActivity.this).setAppOpenTimesStart(0);
                    }
                    MainActivity.this.startActivity(new Intent(MainActivity.this, MoreActivity.class));
                }
            }, true, false);
        }else if (id == R.id.turn_on_off_bl) {
            // The outer try swallows any exception raised while toggling.
            try {
                if (this.bluetoothAdapter.isEnabled()) {
                    // On Android 12 and later, without the connect permission, the tap does
                    // nothing at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && checkPermission(Manifest.permission.BLUETOOTH_CONNECT, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The UI is switched to off once disable() takes the request, without waiting
                    // for the adapter to report its new state; from Android 13 it refuses apps,
                    // and the UI stays on. The paired, scan and widget tiles keep their enabled
                    // state.
                    if (!this.bluetoothAdapter.disable()) {
                        return;
                    }
                    this.statusImage.setImageResource(R.drawable.switch_off);
                    this.enableButton.setText(R.string.enale_blt);
                    this.enableButton.setEnabled(true);
                    return;
                }
                // Turning Bluetooth on uses the same system prompt and code 1000 as openFeature,
                // so onActivityResult updates the UI on success.
                try {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1000);
                } catch (Exception e) {
                    if (e instanceof SecurityException) {
                        AppHelper.showMessage(this, getString(R.string.please_grant_permission));
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
