/*
 * Robolectric tests of the interstitial and native ad flow. They drive real activities, then
 * inspect InterstitialManager's public state (loadedAd, adLoading, loadCount, adListener,
 * loadingDialog) and the counters in app_preferences. The setting helper writes flags before an
 * activity is built, so the activity reads them during setup. Native ad requests are counted from
 * Ads log lines that contain the native unit id. One test resets the manager's fields by hand,
 * because getInstance returns a shared object.
 */
package com.renralio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.activities.BluetoothDeviceDetailActivity;
import com.renralio.bluetooth.activities.BluetoothDistanceMeasureActivity;
import com.renralio.bluetooth.history.HistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdCallback;
import app.ads.InterstitialManager;
import app.util.AppPreferences;

public class AdsTest extends AppTestBase {

    /** Records what the interstitial step tells its caller. */
    static class Outcome implements AdCallback {
        /**
         * Each onAdFinished call appends one flag, so a two-item list means the callback ran
         * twice.
         */
        final List<Boolean> told = new ArrayList<>();

        @Override
        public void onAdFinished(boolean adShown) {
            told.add(adShown);
        }
    }

    /**
     * getInstance is called first to fill the static field. commit writes synchronously, so the
     * value is stored before the next activity is built. Any value that is not Boolean or Integer
     * is cast to String.
     */
    private static void setting(String key, Object value) {
        AppPreferences.getInstance(app());
        if (value instanceof Boolean) {
            AppPreferences.sharedPreferences.edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Integer) {
            AppPreferences.sharedPreferences.edit().putInt(key, (Integer) value).commit();
        } else {
            AppPreferences.sharedPreferences.edit().putString(key, (String) value).commit();
        }
    }

    /**
     * The count runs over all of a test's logs, so later asserts expect running totals such as 1,
     * then 2.
     */
    private static int nativeRequests() {
        String unit = app().getString(R.string.native_ad_unit_id);
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.contains(unit)) {
                count++;
            }
        }
        return count;
    }

    // Job 18
    @Test
    public void firstActionsSkipTheAdThenALoadedAdShowsAfterTheLoadingDialog() {
        grantBluetooth();
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the first interstitial load finish, so loadedAd is set before the taps.
        idle();
        InterstitialManager ads = InterstitialManager.getInstance();
        assertNotNull(ads.loadedAd);

        // The first two history taps open HistoryActivity at once, with no loading dialog in
        // between.
        for (int skipped = 0; skipped < 2; skipped++) {
            dashboard.findViewById(R.id.history_btn).performClick();
            assertEquals(HistoryActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // Raising the stored counter to 5 sends the next tap down the ad path, so the loading
        // dialog shows and no activity has started yet.
        dashboard.appPreferences.setAppOpenTimesStart(5);
        dashboard.findViewById(R.id.history_btn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // After 900 ms of main-looper time the ad has shown. The counter is back at 0, and a
        // second load (loadCount 2) has refilled loadedAd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(loading.isShowing());
        assertEquals(HistoryActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, dashboard.appPreferences.getAppOpenTimesStart());
        assertEquals(2, ads.loadCount);
        assertNotNull(ads.loadedAd);
    }

    @Test
    public void withNoAdLoadedTheCallerIsToldAtOnceAndALoadStartsUpToTheCap() {
        // Both keys are written before MainActivity is built, so its setup reads them.
        setting("setUserFirebaseActionCounter", 0);
        setting("setAdCounter", 1);
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialManager ads = InterstitialManager.getInstance();
        // Clearing the state makes the first call find no ad and no load in flight, with loadCount
        // starting at 0.
        ads.loadedAd = null;
        ads.adLoading = false;
        ads.loadCount = 0;

        Outcome outcome = new Outcome();
        // With no ad, the caller hears false straight away and a load begins; idling lets that
        // load complete.
        ads.showInterstitial(dashboard, outcome, false, false);
        assertEquals(List.of(false), outcome.told);
        assertTrue(ads.adLoading);
        idle();
        assertNotNull(ads.loadedAd);

        // The second call shows the loaded ad. The caller hears true and loadedAd is used up.
        // loadCount stays at 1, so with setAdCounter at 1 no reload follows the show, unlike the
        // first test.
        ads.showInterstitial(dashboard, outcome, false, false);
        assertEquals(List.of(false, true), outcome.told);
        assertNull(ads.loadedAd);
        assertEquals(1, ads.loadCount);
    }

    @Test
    public void adsOffOrAFailedShowTellTheCallerNoAd() {
        setting("setUserFirebaseActionCounter", 0);
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        InterstitialManager ads = InterstitialManager.getInstance();

        Outcome failed = new Outcome();
        ads.showInterstitial(dashboard, failed, true, false);
        // Calling adListener directly stands for the SDK reporting a failed show. The caller still
        // hears false, the loading dialog closes and loadedAd is dropped.
        ads.adListener.onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
        assertEquals(List.of(false), failed.told);
        assertFalse(ads.loadingDialog.isShowing());
        assertNull(ads.loadedAd);
        assertEquals(1, ads.loadCount);

        // An ad whose show throws exercises the exception path. After the 900 ms wait the caller
        // hears false and the dialog is closed.
        ads.loadedAd = new InterstitialAd() {
            @Override
            public void show(android.app.Activity activity) {
                throw new IllegalStateException("not shown");
            }
        };
        Outcome thrown = new Outcome();
        ads.showInterstitial(dashboard, thrown, true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(List.of(false), thrown.told);
        assertFalse(ads.loadingDialog.isShowing());

        // With ads disabled, the caller hears false at once and no load is started.
        setting("isAdEnabled", false);
        Outcome off = new Outcome();
        ads.showInterstitial(dashboard, off, true, false);
        assertEquals(List.of(false), off.told);
        assertFalse(ads.adLoading);
    }

    @Test
    public void backCountsAnActionOnlyWhileCountingIsEnabled() {
        // DetailsActivity is built with a device.list extra, here an empty list.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(app(), DetailsActivity.class).putParcelableArrayListExtra("device.list", new ArrayList<android.bluetooth.BluetoothDevice>()))
                .setup().get();
        // Back on DetailsActivity counts one action and finishes the activity.
        details.onBackPressed();
        assertEquals(1, details.appPreferences.getAppOpenTimesStart());
        assertTrue(details.isFinishing());

        // With counting disabled, back on the distance screen still finishes but leaves the shared
        // stored count at 1.
        setting("isCounterEnabled", false);
        BluetoothDistanceMeasureActivity distance = Robolectric.buildActivity(BluetoothDistanceMeasureActivity.class).setup().get();
        distance.onBackPressed();
        assertEquals(1, distance.appPreferences.getAppOpenTimesStart());
        assertTrue(distance.isFinishing());
    }

    // Job 19
    @Test
    public void nativeAdRequestsFollowTheFlags() {
        // With getIsNativeAdShow12 true, the dashboard logs exactly one native request.
        setting("getIsNativeAdShow12", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, nativeRequests());

        // With that flag false and setIsNativeDisappear true, the native frame is hidden and no
        // new request is logged, so the total stays 1.
        setting("getIsNativeAdShow12", false);
        setting("setIsNativeDisappear", true);
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, dashboard.nativeAdFrame.getVisibility());
        assertEquals(1, nativeRequests());

        // adMode "one" shows a native ad on the distance list but not on the device detail screen,
        // adding exactly one request for a total of 2.
        setting("adMode", "one");
        grantBluetooth();
        BluetoothDistanceMeasureActivity list = Robolectric.buildActivity(BluetoothDistanceMeasureActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.nativeAdContainer.getVisibility());
        BluetoothDeviceDetailActivity detail = Robolectric.buildActivity(BluetoothDeviceDetailActivity.class).setup().get();
        assertEquals(View.GONE, detail.nativeAdContainer.getVisibility());
        assertEquals(2, nativeRequests());
    }
}
