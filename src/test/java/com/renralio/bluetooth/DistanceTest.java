/*
 * Tests the distance screen, the per-device detail screen it opens and the DistanceListAdapter
 * rows they share. Helpers send the platform's discovery broadcasts on the application and drain
 * the main looper, so receivers have run before each assertion. distanceRow binds a single
 * ScannedDevice to a fresh holder, so one RSSI or device class can be checked without a scan.
 * Expected distances are pinned as exact strings, such as -75 dBm giving 1.995 m.
 */
package com.renralio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.activities.BluetoothDeviceDetailActivity;
import com.renralio.bluetooth.activities.BluetoothDistanceMeasureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import bluetooth.devices.DistanceListAdapter;
import scan.ScannedDevice;

public class DistanceTest extends AppTestBase {

    /**
     * Both devices are unbonded and differ in address, name and class, so rows can be told apart
     * by name and type.
     */
    private static final BluetoothDevice PHONE = device("00:11:22:33:44:66", "Phone",
            BluetoothClass.Device.PHONE_SMART, BluetoothDevice.BOND_NONE);
    private static final BluetoothDevice SPEAKER = device("00:11:22:33:44:55", "Speaker",
            BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER, BluetoothDevice.BOND_NONE);

    private static void found(BluetoothDevice device, int rssi) {
        // EXTRA_RSSI is sent as a short, the type the platform uses for this extra, so a receiver
        // reading it as a short gets the value and not its default.
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
        idle();
    }

    private static void broadcast(String action) {
        app().sendBroadcast(new Intent(action));
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int picture(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Binds one scanned device in a distance row, as the list does. */
    private static View distanceRow(DistanceListAdapter adapter, BluetoothDevice device, int rssi) {
        // Each call replaces the adapter's list, so the bound row always shows exactly the device
        // passed in.
        adapter.items = new ArrayList<>();
        adapter.items.add(new ScannedDevice(device, (short) rssi));
        // A bare LinearLayout serves as the parent for inflation, and 0 as the view type.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(app()), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static DistanceListAdapter distanceAdapter() {
        grantBluetooth();
        // Only onCreate is run, with the activity serving as the adapter's context; permissions
        // are granted before it is created.
        return new DistanceListAdapter(Robolectric.buildActivity(BluetoothDistanceMeasureActivity.class).create().get());
    }

    // Job 10
    @Test
    public void distanceTileListsEachFoundDeviceWithItsDistanceAndSignal() {
        BluetoothAdapter adapter = bluetoothOn();
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dashboard's distance tile only starts an intent; the screen is then built from that
        // same intent.
        dashboard.findViewById(R.id.find_bt_distance_id).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        BluetoothDistanceMeasureActivity activity = Robolectric.buildActivity(BluetoothDistanceMeasureActivity.class, opened).setup().get();

        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        assertEquals(View.VISIBLE, activity.scanProgressBar.getVisibility());
        found(PHONE, -75);
        found(SPEAKER, -59);
        // A second, stronger sighting of the phone at -60 neither adds a row nor updates it: the
        // row keeps the first -75 reading, which gives 1.995 m and three signal bars.
        found(PHONE, -60);
        assertEquals(2, activity.deviceList.getChildCount());
        View phone = activity.deviceList.getChildAt(0);
        assertEquals("Phone", text(phone, R.id.blt_device_name));
        assertEquals("Mobile", text(phone, R.id.blt_device_type));
        assertEquals("1.995 m", text(phone, R.id.blt_distance_id));
        assertEquals(R.drawable.ic_phone, picture(phone, R.id.deviceIcon));
        assertEquals(R.drawable.signal_3, picture(phone, R.id.signal_strength));
        assertEquals("Speaker", text(activity.deviceList.getChildAt(1), R.id.blt_device_type));

        // Stop cancels discovery; the screen only switches its progress bar off once the finished
        // broadcast arrives.
        activity.findViewById(R.id.stop_scan_btn_id).performClick();
        assertFalse(adapter.isDiscovering());
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        assertEquals(View.GONE, activity.scanProgressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.deviceList.getVisibility());

        // Rescan empties the list and starts discovery again; a finish with no sightings then
        // swaps the list for the empty view.
        activity.findViewById(R.id.rescan_btn_id).performClick();
        idle();
        assertEquals(0, activity.deviceList.getChildCount());
        assertTrue(adapter.isDiscovering());
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.deviceList.getVisibility());

        // The bond broadcast carries no device extra, yet the BONDING to BONDED change still
        // raises the paired toast.
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        idle();
        assertEquals(activity.getString(R.string.paired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAdapterTheDistanceScreenOpensWithNoScan() {
        grantBluetooth();
        // Permissions are granted first, so the screen meets the missing adapter and not the
        // permission check; setup must then end with an empty list.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BluetoothDistanceMeasureActivity activity = Robolectric.buildActivity(BluetoothDistanceMeasureActivity.class).setup().get();
        assertEquals(0, activity.deviceList.getChildCount());
    }

    // Job 11
    @Test
    public void aTappedRowIsFollowedByItsOwnSightingsUntilStopped() {
        BluetoothAdapter adapter = bluetoothOn();
        BluetoothDistanceMeasureActivity list = Robolectric.buildActivity(BluetoothDistanceMeasureActivity.class).setup().get();
        found(PHONE, -75);
        list.deviceList.getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(BluetoothDeviceDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Discovery is stopped before the detail screen starts, so finding it running after 900 ms
        // of looper time shows that the screen restarted it.
        adapter.cancelDiscovery();
        ActivityController<BluetoothDeviceDetailActivity> screen = Robolectric.buildActivity(BluetoothDeviceDetailActivity.class, opened).setup();
        BluetoothDeviceDetailActivity detail = screen.get();
        // The detail screen shows the tapped row's reading before any new broadcast arrives.
        assertEquals("Phone", detail.deviceNameView.getText().toString());
        assertEquals("-75", detail.signalStrengthView.getText().toString());
        assertEquals("1.995 m", detail.distanceView.getText().toString());
        assertEquals(R.drawable.ic_phone, shadowOf(detail.deviceIconView.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(adapter.isDiscovering());

        // Only sightings of the followed device count: the speaker at -59 leaves the distance
        // alone, while the phone at -89 moves it to 10.0 m.
        found(SPEAKER, -59);
        assertEquals("1.995 m", detail.distanceView.getText().toString());
        found(PHONE, -89);
        assertEquals("-89", detail.signalStrengthView.getText().toString());
        assertEquals("10.0 m", detail.distanceView.getText().toString());

        // Stopping discovery by hand and delivering the finish shows that the resumed screen
        // restarts it on each finish.
        adapter.cancelDiscovery();
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        assertTrue(adapter.isDiscovering());
        // Leaving the screen stops the rediscovery until it comes back.
        screen.pause();
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        assertFalse(adapter.isDiscovering());
        screen.resume();
        assertTrue(adapter.isDiscovering());

        // Stop turns that restarting off, so the next finish ends the scan and hides the progress
        // bar until rescan.
        detail.findViewById(R.id.stop_scan_btn_id).performClick();
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        assertFalse(adapter.isDiscovering());
        assertEquals(View.GONE, detail.scanProgressBar.getVisibility());
        detail.findViewById(R.id.rescan_btn_id).performClick();
        assertTrue(adapter.isDiscovering());

        detail.findViewById(R.id.back_press).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void distanceIsRoundedAndPicksTheSignalIconByThreshold() {
        DistanceListAdapter adapter = distanceAdapter();
        // The table fixes the thresholds and tests both sides of each edge: -70 shows four bars,
        // -71 to -76 three, -77 to -79 two, and -80 one.
        int[][] cases = {
                {-70, R.drawable.signal_4}, {-71, R.drawable.signal_3},
                {-76, R.drawable.signal_3}, {-77, R.drawable.signal_2},
                {-79, R.drawable.signal_2}, {-80, R.drawable.signal_1}};
        for (int[] c : cases) {
            assertEquals("rssi " + c[0], c[1], picture(distanceRow(adapter, PHONE, c[0]), R.id.signal_strength));
        }
        // The same rows also pin rounding to three decimals: -70 dBm gives 1.122 m and -59 gives
        // 0.316 m.
        assertEquals("1.122 m", text(distanceRow(adapter, PHONE, -70), R.id.blt_distance_id));
        assertEquals("0.316 m", text(distanceRow(adapter, PHONE, -59), R.id.blt_distance_id));
    }

    @Test
    public void deviceClassesFallIntoTheirIconGroups() {
        DistanceListAdapter rows = distanceAdapter();
        // Several classes share a group: a video monitor and a computer wearable both show the
        // laptop icon, a microphone shows the headphone one, and a class outside every group, here
        // a thermometer, falls back to Unknown with the mipmap icon.
        int[][] cases = {
                {BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR, R.drawable.ic_latop},
                {BluetoothClass.Device.COMPUTER_WEARABLE, R.drawable.ic_latop},
                {BluetoothClass.Device.PHONE_ISDN, R.drawable.ic_phone},
                {BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO, R.drawable.ic_speaker},
                {BluetoothClass.Device.WEARABLE_PAGER, R.drawable.ic_watch},
                {BluetoothClass.Device.TOY_VEHICLE, R.drawable.ic_car},
                {BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE, R.drawable.ic_headphone},
                {BluetoothClass.Device.HEALTH_THERMOMETER, R.mipmap.blt_enable}};
        String[] types = {"Laptop", "Laptop", "Mobile", "Speaker", "Watch", "Car", "Headphone", "Unknown"};
        for (int i = 0; i < cases.length; i++) {
            // Every case reuses one address, which is harmless because each bind replaces the list
            // with the one new device.
            View row = distanceRow(rows, device("00:11:22:33:44:99", "Thing", cases[i][0], BluetoothDevice.BOND_BONDED), -69);
            assertEquals(types[i], cases[i][1], picture(row, R.id.deviceIcon));
            assertEquals(types[i], text(row, R.id.blt_device_type));
        }

        BluetoothAdapter adapter = bluetoothOn();
        java.util.HashSet<BluetoothDevice> bonded = new java.util.HashSet<>();
        bonded.add(device("00:11:22:33:44:99", "Toy", BluetoothClass.Device.TOY_VEHICLE, BluetoothDevice.BOND_BONDED));
        // The widget screen lists bonded devices, and shows a bonded toy vehicle with the same car
        // icon as the distance rows.
        shadowOf(adapter).setBondedDevices(bonded);
        AddWidgetActivity widget = Robolectric.buildActivity(AddWidgetActivity.class).setup().get();
        assertEquals(R.drawable.ic_car, picture(widget.recyclerView.getChildAt(0), R.id.deviceIcon));
    }
}
