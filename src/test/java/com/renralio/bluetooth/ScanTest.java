/*
 * Tests DetailsActivity in its two modes: a scan, selected by a "scan" extra, that lists devices
 * found by discovery broadcasts, and a paired list filled from a "device.list" parcelable extra.
 * Bond-state broadcasts then drive the paired toasts, the history rows written to HistoryDatabase
 * and the dialog that saves a device name to shared preferences, which the dashboard shows on
 * resume. A refusing adapter shadow covers discovery failing while location is off. The history
 * helper polls because the rows may appear after the broadcast has been handled.
 */
package com.renralio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lite.bluetooth.auto.connector.pair.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.history.HistoryDatabase;
import app.history.TaskEntity;

public class ScanTest extends AppTestBase {

    /** An adapter that refuses every discovery, as Android does while location is off. */
    @Implements(BluetoothAdapter.class)
    public static class RefusingAdapter extends ShadowBluetoothAdapter {
        /**
         * Static, so the test can read the count without reaching the shadow instance; it is set
         * to 0 before use, since a static may keep its value from earlier tests.
         */
        static int discoveries;

        @Implementation
        protected boolean startDiscovery() {
            discoveries++;
            // Refuses without changing the adapter's discovering state.
            return false;
        }
    }

    private static final BluetoothDevice SPEAKER = device("00:11:22:33:44:55", "Speaker",
            BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER, BluetoothDevice.BOND_NONE);
    private static final BluetoothDevice PHONE = device("00:11:22:33:44:66", "Phone",
            BluetoothClass.Device.PHONE_SMART, BluetoothDevice.BOND_NONE);

    private static DetailsActivity scanScreen() {
        // The "scan" extra puts the screen in scan mode, and setup then starts discovery.
        return Robolectric.buildActivity(DetailsActivity.class,
                new Intent(app(), DetailsActivity.class).putExtra("scan", "scan")).setup().get();
    }

    private static void broadcast(String action, BluetoothDevice device) {
        // The device extra may be null for adapter-level actions such as discovery started and
        // finished.
        app().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    private static void bondChange(BluetoothDevice device, int previous, int now) {
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, now));
        idle();
    }

    private static List<TaskEntity> history(int atLeast) throws InterruptedException {
        List<TaskEntity> rows = new ArrayList<>();
        // Polls up to 200 times, sleeping 10 ms and draining the looper each round, about two
        // seconds in all, until at least atLeast rows are read; with atLeast 1 it stops at the
        // first read holding a row, and on timeout it returns the shorter list, so the size
        // assertion reports the miss.
        for (int i = 0; i < 200 && rows.size() < atLeast; i++) {
            Thread.sleep(10);
            idle();
            rows = HistoryDatabase.getInstance(app()).database.taskDao().getAll();
        }
        return rows;
    }

    private static String savedName() {
        // Mode 0 is MODE_PRIVATE; null comes back when no device name has been saved.
        return app().getSharedPreferences(app().getString(R.string.app_pref_name), 0)
                .getString(app().getString(R.string.save_bt_name_pref), null);
    }

    // Job 4
    @Test
    public void scanTileOpensTheScanThatListsEachFoundDeviceOnce() {
        bluetoothOn();
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        dashboard.scanDevicesLayout.performClick();
        // The scan tile passes "scan" as both key and value; the screen is then built from that
        // intent.
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("scan", opened.getStringExtra("scan"));

        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED, null);
        assertEquals(View.VISIBLE, activity.scanProgressBar.getVisibility());
        broadcast(BluetoothDevice.ACTION_FOUND, SPEAKER);
        broadcast(BluetoothDevice.ACTION_FOUND, PHONE);
        // The speaker is found twice but listed once, so the adapter holds two devices.
        broadcast(BluetoothDevice.ACTION_FOUND, SPEAKER);
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);

        assertEquals(View.GONE, activity.scanProgressBar.getVisibility());
        assertEquals(2, activity.deviceListView.getAdapter().getCount());
        View row = activity.deviceAdapter.getView(1, null, activity.deviceListView);
        assertEquals("Phone", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The phone is unbonded, so its pair box is unchecked.
        assertFalse(((CheckBox) row.findViewById(R.id.btn_pair)).isChecked());
        assertEquals(View.GONE, activity.noDeviceText.getVisibility());
    }

    @Test
    public void anEmptyScanShowsTheNoDeviceText() {
        bluetoothOn();
        DetailsActivity activity = scanScreen();
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
        assertEquals(View.VISIBLE, activity.noDeviceText.getVisibility());
        assertEquals(View.GONE, activity.deviceListView.getVisibility());
    }

    @Test
    @Config(shadows = RefusingAdapter.class)
    public void aRefusedScanWithLocationOffPromptsForLocationAndRescansOnReturn() {
        bluetoothOn();
        LocationManager location = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // With GPS off and every discovery refused, setup shows the location prompt at once.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        RefusingAdapter.discoveries = 0;
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(app(), DetailsActivity.class).putExtra("scan", "scan")).setup();

        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The negative button only closes the prompt.
        prompt.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing());

        // promptEnableLocation is called directly to bring the prompt back, this time to take the
        // settings route.
        controller.get().promptEnableLocation();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(controller.get()).getNextStartedActivity().getAction());
        // Turning GPS on and passing through pause and resume, as returning from settings would,
        // makes a second attempt: two in all.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.pause().resume();
        assertEquals(2, RefusingAdapter.discoveries);
    }

    // Job 5
    @Test
    public void pairingAnUnpairedDeviceSavesHistoryAndItsName() throws Exception {
        bluetoothOn();
        // The dashboard is kept as a controller, so it can be paused and resumed later to show the
        // saved name.
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class).setup();
        DetailsActivity activity = scanScreen();
        broadcast(BluetoothDevice.ACTION_FOUND, SPEAKER);
        broadcast(BluetoothDevice.ACTION_FOUND, PHONE);

        // Tapping the phone's row, position 1 after the speaker, records it as the selected one.
        activity.deviceAdapter.getView(1, null, activity.deviceListView).performClick();
        assertEquals(1, activity.selectedPosition);
        // A change from BONDING to BONDED raises the paired toast, writes one history row with the
        // device's name and address, and asks whether to save the name.
        bondChange(PHONE, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED);
        assertEquals(activity.getString(R.string.paired), ShadowToast.getTextOfLatestToast());
        List<TaskEntity> rows = history(1);
        assertEquals(1, rows.size());
        assertEquals("Phone", rows.get(0).taskName);
        assertEquals(PHONE.getAddress(), rows.get(0).taskAddress);

        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.yes).performClick();
        assertFalse(ask.isShowing());
        assertEquals("Phone", savedName());
        // The dashboard reads the saved name again on resume.
        dashboard.pause().resume();
        assertEquals("Phone", dashboard.get().savedDeviceText.getText().toString());

        // Going from BONDED to NONE raises the unpaired toast instead.
        bondChange(PHONE, BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_NONE);
        assertEquals(activity.getString(R.string.unpaired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOnTheSaveQuestionSavesNothing() throws Exception {
        bluetoothOn();
        DetailsActivity activity = scanScreen();
        broadcast(BluetoothDevice.ACTION_FOUND, SPEAKER);
        // The speaker was never tapped, yet its bond still writes history and asks to save;
        // answering no leaves the preference unset.
        bondChange(SPEAKER, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.no).performClick();
        assertFalse(ask.isShowing());
        assertEquals(null, savedName());
        assertEquals(1, history(1).size());
    }

    // Job 6
    @Test
    public void refreshOkClearsAndRescansWhileCancelAndCloseDismiss() {
        BluetoothAdapter adapter = bluetoothOn();
        DetailsActivity activity = scanScreen();
        broadcast(BluetoothDevice.ACTION_FOUND, SPEAKER);

        // Cancel and the close icon both dismiss the refresh dialog and keep the found speaker.
        activity.refreshText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_btn_id).performClick();
        assertFalse(dialog.isShowing());
        activity.refreshText.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_bottom_sheet_icon_id).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.devices.size());

        // Discovery is stopped first, so finding it running after okay shows that okay restarted
        // it, besides emptying the list.
        adapter.cancelDiscovery();
        activity.refreshText.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.okay_btn_id).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, activity.deviceAdapter.getCount());
        assertEquals(View.VISIBLE, activity.deviceListView.getVisibility());
        assertTrue(adapter.isDiscovering());
    }

    // Job 7
    @Test
    public void pairedTileListsTheBondedDevicesAndSavesATappedName() {
        BluetoothAdapter adapter = bluetoothOn();
        BluetoothDevice car = device("00:11:22:33:44:77", "Car", BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO, BluetoothDevice.BOND_BONDED);
        BluetoothDevice watch = device("00:11:22:33:44:88", "Watch", BluetoothClass.Device.WEARABLE_WRIST_WATCH, BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(car, watch)));
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The paired tile passes the bonded devices to the screen as a parcelable list under
        // "device.list".
        dashboard.pairedDevicesLayout.performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(2, opened.getParcelableArrayListExtra("device.list").size());

        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, opened).setup().get();
        assertEquals(2, activity.deviceListView.getAdapter().getCount());
        View row = activity.deviceAdapter.getView(0, null, activity.deviceListView);
        // Bonded devices show a checked pair box.
        assertTrue(((CheckBox) row.findViewById(R.id.btn_pair)).isChecked());
        // HashSet order is not fixed, so the expected name is read from the row instead of
        // assumed.
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        // Tapping a paired row goes straight to the save question, and yes stores that row's name.
        row.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.yes));
        ask.findViewById(R.id.yes).performClick();
        assertFalse(ask.isShowing());
        assertEquals(name, savedName());
    }

    @Test
    public void noBondedDeviceShowsTheNoDeviceText() {
        bluetoothOn();
        // An empty list extra still puts the screen in paired mode, with nothing to show.
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(app(), DetailsActivity.class).putParcelableArrayListExtra("device.list", new ArrayList<BluetoothDevice>()))
                .setup().get();
        assertEquals(View.VISIBLE, activity.noDeviceText.getVisibility());
        assertEquals(View.GONE, activity.deviceListView.getVisibility());
    }
}
