/*
 * Robolectric tests for the add-widget screen and the home-screen widget it pins. The screen lists
 * the adapter's bonded devices with an icon chosen by device class and lets one row be selected.
 * On add, it saves the chosen name in preferences and requests a pinned widget; the last test
 * checks that a widget built from device_widget shows that saved name. The other tests cover the
 * permission request, the empty list and the screen's links.
 */
package com.renralio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.widgetreceiver.MyWidgetProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import app.util.AppPreferences;

public class WidgetTest extends AppTestBase {

    /**
     * Bonded devices come from a HashSet, so row order is not fixed; rows are found by shown name,
     * and a missing one fails with an AssertionError.
     */
    private static View rowNamed(AddWidgetActivity activity, String name) {
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Robolectric records which resource a drawable came from, so icons and backgrounds are
     * compared by drawable id.
     */
    private static int createdFrom(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    // Job 8
    @Test
    public void widgetTileListsBondedDevicesAndPinsTheSelectedOne() {
        BluetoothAdapter adapter = bluetoothOn();
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                device("00:11:22:33:44:77", "Car", BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO, BluetoothDevice.BOND_BONDED),
                device("00:11:22:33:44:88", "Watch", BluetoothClass.Device.WEARABLE_WRIST_WATCH, BluetoothDevice.BOND_BONDED))));
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        dashboard.addWidgetLayout.performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AddWidgetActivity.class.getName(), opened.getComponent().getClassName());

        AddWidgetActivity activity = Robolectric.buildActivity(AddWidgetActivity.class, opened).setup().get();
        assertEquals(2, activity.recyclerView.getChildCount());
        View car = rowNamed(activity, "Car");
        View watch = rowNamed(activity, "Watch");
        // Device class picks the icon: car audio gives ic_car, wrist watch gives ic_watch.
        assertEquals(R.drawable.ic_car, createdFrom(((ImageView) car.findViewById(R.id.deviceIcon)).getDrawable()));
        assertEquals(R.drawable.ic_watch, createdFrom(((ImageView) watch.findViewById(R.id.deviceIcon)).getDrawable()));

        // Add with nothing selected only shows the please-select toast.
        activity.addButton.performClick();
        assertEquals(activity.getString(R.string.please_select_device_to_add), ShadowToast.getTextOfLatestToast());

        // Tapping Watch, then Car, with idle() after each, leaves Car selected: its row gets
        // selected_bg and Watch's goes back to new_item_bg_round.
        watch.findViewById(R.id.main_layout).performClick();
        idle();
        car.findViewById(R.id.main_layout).performClick();
        idle();
        assertEquals("Car", activity.selectedDevice.getName());
        assertEquals(R.drawable.selected_bg, createdFrom(car.findViewById(R.id.main_layout).getBackground()));
        assertEquals(R.drawable.new_item_bg_round, createdFrom(watch.findViewById(R.id.main_layout).getBackground()));
        // A tap before the list is laid out again after the last one is ignored.
        car.findViewById(R.id.main_layout).performClick();
        watch.findViewById(R.id.main_layout).performClick();
        idle();
        assertEquals("Car", activity.selectedDevice.getName());

        AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
        // With pinning supported, add saves Car under getCurrentWidgetName and exactly one
        // MyWidgetProvider widget id exists.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        activity.addButton.performClick();
        assertEquals("Car", AppPreferences.sharedPreferences.getString("getCurrentWidgetName", null));
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(activity, MyWidgetProvider.class)).length);
    }

    @Test
    public void grantingTheAskedPermissionsLoadsTheBondedDevices() {
        // With the adapter enabled and the BLUETOOTH_SCAN rationale flag set, setup asks for
        // permissions instead of listing devices; that request is kept to answer below.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                device("00:11:22:33:44:77", "Car", BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO, BluetoothDevice.BOND_BONDED))));
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN, true);
        AddWidgetActivity activity = Robolectric.buildActivity(AddWidgetActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, activity.recyclerView.getChildCount());

        grantBluetooth();
        // Every result is 0, PackageManager.PERMISSION_GRANTED, and after grantBluetooth() the one
        // bonded device is listed.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(1, activity.recyclerView.getChildCount());
    }

    @Test
    public void withNoBondedDeviceTheEmptyTextOpensTheScan() {
        bluetoothOn();
        AddWidgetActivity activity = Robolectric.buildActivity(AddWidgetActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // Tapping the empty text opens DetailsActivity with extra "scan" set to "scan".
        activity.emptyView.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("scan", scan.getStringExtra("scan"));

        activity.crossPromoView.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details"));

        // Back finishes the activity and leaves the open-times start counter at 1.
        activity.findViewById(R.id.back_press).performClick();
        assertEquals(1, activity.settings.getAppOpenTimesStart());
        assertTrue(activity.isFinishing());
    }

    // Job 9
    @Test
    public void pinnedWidgetShowsTheChosenDeviceName() {
        AppPreferences.getInstance(app());
        // The name is written straight under the key the add button uses, bypassing the add-widget
        // screen.
        AppPreferences.sharedPreferences.edit().putString("getCurrentWidgetName", "Car").apply();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app());
        // createWidget inflates device_widget and runs the provider's update for the new id, which
        // must put the saved name into tv_name.
        int id = shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.device_widget);
        View widget = shadowOf(widgets).getViewFor(id);
        assertEquals("Car", ((TextView) widget.findViewById(R.id.tv_name)).getText().toString());
    }
}
