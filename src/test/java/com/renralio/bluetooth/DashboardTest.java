/*
 * Drives the dashboard activity through Robolectric: each test builds it with setup, clicks its
 * tiles, drawer entries and dialog buttons, then checks the picture, texts, started intents,
 * toasts and stored preferences that result. A custom shadow models an adapter that refuses to
 * turn off, and ShadowBluetoothAdapter.setIsBluetoothSupported models a device without an adapter.
 * The default night mode is static in AppCompatDelegate, so it is reset after each test, on top of
 * the singleton reset from the base class.
 */
package com.renralio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.lite.bluetooth.auto.connector.pair.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.InterstitialManager;
import app.util.AppPreferences;

public class DashboardTest extends AppTestBase {

    @After
    public void followSystemTheme() {
        // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM; the night mode is static, so without
        // this reset a dark theme set by one test would carry into the next.
        AppCompatDelegate.setDefaultNightMode(-1);
    }

    private static MainActivity dashboard() {
        // setup runs create, start, postCreate and resume and makes the window visible, so click
        // listeners and the start-up permission request are already in place.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int shownPicture(MainActivity activity) {
        // Robolectric records which resource a drawable was loaded from, so the switch picture is
        // compared by resource id instead of by pixels.
        return shadowOf(activity.statusImage.getDrawable()).getCreatedFromResId();
    }

    // Job 1
    @Test
    public void startAppliesTheSavedThemePreloadsAnAdAndShowsTheBluetoothState() {
        bluetoothOn();
        // 2 is MODE_NIGHT_YES; it is stored before the application's onCreate runs again, so that
        // start-up code reads it.
        AppPreferences.getInstance(app()).setThemeMode(2);
        // Robolectric created the application before the test body ran, when no theme was saved,
        // so onCreate is called again to replay start-up with the stored mode and a turned-on
        // adapter.
        app().onCreate();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();

        assertEquals(2, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertNotNull(InterstitialManager.getInstance().loadedAd);
        assertEquals(R.drawable.switch_on, shownPicture(activity));
        assertEquals(activity.getString(R.string.disable_btl), activity.enableButton.getText().toString());
        assertEquals(activity.getString(R.string.saved_device_name), activity.savedDeviceText.getText().toString());
        controller.destroy();
    }

    @Test
    public void withoutAnAdapterTheTilesAreDisabled() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity activity = dashboard();

        assertEquals(activity.getString(R.string.this_device_not_support), activity.enableButton.getText().toString());
        assertFalse(activity.enableButton.isEnabled());
        assertFalse(activity.scanDevicesLayout.isEnabled());
        assertFalse(activity.pairedDevicesLayout.isEnabled());
        assertFalse(activity.addWidgetLayout.isEnabled());
        // performClick calls the listener even on a disabled view, so this reaches the tile's
        // handler and checks that its no-adapter branch shows the retry toast.
        activity.scanDevicesLayout.performClick();
        assertEquals(activity.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
    }

    // Job 2
    @Test
    public void blockedPermissionOpensTheSettingsDialogAndAnAskableOneIsAskedAgain() {
        MainActivity activity = dashboard();
        ShadowActivity shadow = shadowOf(activity);
        // No permission was granted, so the dashboard asks for them during setup; the test pins
        // request code 7 and BLUETOOTH_CONNECT as the first permission asked.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, asked.requestedPermissions[0]);

        // Robolectric reports no rationale by default, which the app treats as blocked, so a tile
        // click shows the settings dialog instead of asking again.
        activity.scanDevicesLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.blt_permission), ((TextView) dialog.findViewById(R.id.perm_title)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Clears the settings intent, so the null check after No only sees what that click
        // started.
        shadow.clearNextStartedActivities();
        activity.pairedDevicesLayout.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadow.getNextStartedActivity());

        // With a rationale to show for BLUETOOTH_SCAN, the permission counts as denied but
        // askable, so the tile click issues a fresh request object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN, true);
        activity.scanDevicesLayout.performClick();
        assertNotSame(asked, shadow.getLastRequestedPermission());
    }

    @Test
    public void permissionStateIsGrantDeniedOrBlock() {
        MainActivity activity = dashboard();
        // The three answers: no grant and no rationale gives block, a rationale gives denied, and
        // a grant gives grant even while the rationale flag is still set.
        assertEquals("block", activity.getPermissionState());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN, true);
        assertEquals("denied", activity.getPermissionState());
        grantBluetooth();
        assertEquals("grant", activity.getPermissionState());
    }

    // Job 3
    @Test
    public void bluetoothSwitchTurnsOffAndAnAcceptedRequestTurnsOn() {
        BluetoothAdapter adapter = bluetoothOn();
        MainActivity activity = dashboard();

        // The app calls disable here, which the default shadow carries out, so the adapter is off
        // at once.
        activity.findViewById(R.id.turn_on_off_bl).performClick();
        assertFalse(adapter.isEnabled());
        assertEquals(R.drawable.switch_off, shownPicture(activity));
        assertEquals(activity.getString(R.string.enale_blt), activity.enableButton.getText().toString());

        // Turning on goes through the system ACTION_REQUEST_ENABLE activity instead; delivering
        // RESULT_OK brings the picture and label back to on and counts one app open.
        activity.findViewById(R.id.turn_on_off_bl).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.switch_on, shownPicture(activity));
        assertEquals(activity.getString(R.string.disable_btl), activity.enableButton.getText().toString());
        assertEquals(1, activity.appPreferences.getAppOpenTimesStart());
    }

    /** An adapter that refuses to be turned off, as Android 13 and later do for apps. */
    @Implements(BluetoothAdapter.class)
    public static class KeptOnAdapter extends ShadowBluetoothAdapter {
        /**
         * Returns false and leaves the shadow's enabled state untouched, so the screen must keep
         * showing on after the failed disable.
         */
        @Implementation
        protected boolean disable() {
            return false;
        }
    }

    @Test
    @Config(shadows = KeptOnAdapter.class)
    public void aRefusedTurnOffKeepsShowingOn() {
        BluetoothAdapter adapter = bluetoothOn();
        MainActivity activity = dashboard();
        activity.findViewById(R.id.turn_on_off_bl).performClick();
        assertTrue(adapter.isEnabled());
        assertEquals(R.drawable.switch_on, shownPicture(activity));
    }

    @Test
    public void aFeatureWithBluetoothOffAsksToEnableIt() {
        // Permissions are granted but the adapter is never enabled, so the scan tile must first
        // ask to turn Bluetooth on; the test pins request code 1000, and a cancelled answer leaves
        // the off picture.
        grantBluetooth();
        MainActivity activity = dashboard();
        activity.scanDevicesLayout.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(1000, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.switch_off, shownPicture(activity));
    }

    // Job 15
    @Test
    public void themeDialogShowsTheCurrentModeAndStoresAppliesAndCountsAChoice() {
        MainActivity activity = dashboard();
        activity.findViewById(R.id.theme_drawer_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no saved choice, the dialog marks system default as the current mode; setChecked on
        // the dark button fires the group's listener directly, so the choice is saved, applied as
        // MODE_NIGHT_YES (2), counted once and the dialog closed without any further click.
        assertTrue(((RadioButton) dialog.findViewById(R.id.system_default)).isChecked());

        ((RadioButton) dialog.findViewById(R.id.dark_radio)).setChecked(true);
        assertFalse(dialog.isShowing());
        assertEquals(2, activity.appPreferences.getThemeMode());
        assertEquals(2, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, activity.appPreferences.getThemeChangeCount());
    }

    // Job 16
    @Test
    public void drawerOpensSharesLinksAndClosesOnBack() {
        MainActivity activity = dashboard();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.hamburger_icon).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        // Sharing closes the drawer first and then starts a chooser whose wrapped intent's text
        // holds the store details link for this package.
        activity.findViewById(R.id.share_app_drawer_id).performClick();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));

        activity.findViewById(R.id.more_apps_drawer_id).performClick();
        // More apps opens a store search and rate us opens the store details page, each as a
        // market URI.
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("market://search"));
        activity.findViewById(R.id.rate_us_drawer_id).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        activity.findViewById(R.id.hamburger_icon).performClick();
        activity.findViewById(R.id.privacy_policy_drawer_id).performClick();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        // With the drawer open, back only closes it: no exit dialog is shown and the activity
        // keeps running.
        activity.findViewById(R.id.hamburger_icon).performClick();
        activity.onBackPressed();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    // Job 17
    @Test
    public void exitDialogLeavesDismissesOrAsksForARating() {
        MainActivity activity = dashboard();
        ShadowActivity shadow = shadowOf(activity);

        // The exit dialog's outcomes are checked in turn: the close icon just dismisses, cancel
        // dismisses and opens the store page, a rating either opens the store or thanks and
        // finishes, and okay finishes.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_bottom_sheet_icon_id).performClick();
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_btn_id).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());

        // A rating of 5 opens the store page and leaves the activity running, while the same
        // dialog rated 2 shows the feedback toast and finishes.
        activity.onBackPressed();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar_id)).setRating(5);
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar_id)).setRating(2);
        assertEquals(activity.getString(R.string.thanks_for_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Clears the finishing flag left by the low rating, so the okay button's finish can be
        // seen on its own.
        shadow.resetIsFinishing();
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.okay_btn_id).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
