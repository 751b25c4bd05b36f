/*
 * Shared base of the test classes: an after-test reset of the app's singletons, plus helpers that
 * reach the Robolectric application, drain the main looper, grant the Bluetooth permissions, turn
 * on the shadow adapter and build shadow devices with a chosen name, class and bond state.
 */
package com.renralio.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.os.Parcel;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.util.List;

import app.ads.InterstitialManager;
import app.history.HistoryDatabase;
import app.util.AppPreferences;
import app.util.PrefsStore;

/**
 * The app keeps singletons in static fields, which outlive one Robolectric application: they are
 * cleared after each test so the next one starts as a fresh install would. Robolectric never
 * destroys a test's activities either, so the night-mode delegate forgets them too, or a later
 * theme change would recreate them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void clearSingletons() throws Exception {
        // The delegate's list of live activities is a private static field, so it is reached by
        // reflection and read with get(null); getDeclaredField throws if the field is absent.
        Field live = AppCompatDelegate.class.getDeclaredField("activities");
        live.setAccessible(true);
        ((List<?>) live.get(null)).clear();
        InterstitialManager.instance = null;
        HistoryDatabase.instance = null;
        AppPreferences.instance = null;
        // Only the cached preferences are dropped; the INSTANCE object itself stays.
        PrefsStore.INSTANCE.preferences = null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grantBluetooth() {
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are the runtime permissions on newer Android, and
        // BLUETOOTH_ADMIN and the location ones on older releases, so granting all five satisfies
        // checks written for either.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static BluetoothAdapter bluetoothOn() {
        grantBluetooth();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    static BluetoothDevice device(String address, String name, int deviceClass, int bondState) {
        // BluetoothClass has no public constructor, so the class value is written into a Parcel
        // and the parcel is rewound to position 0, so that CREATOR reads that same int back; the
        // parcel is then recycled.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(deviceClass);
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        return device;
    }
}
