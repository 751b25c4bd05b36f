/*
 * Closes the refresh dialog when the ad step ends and, only if an ad was shown, sets the stored
 * action counter back to 0. It then empties DetailsActivity's device list, makes the list view
 * visible again and starts a new scan. It reaches all of that state through the listener's
 * activity field.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdCallback;
import app.ui.RefreshOkListener;
import app.util.AppPreferences;

import com.renralio.bluetooth.DetailsActivity;

/**
 * Runs the refresh once the interstitial step is over: the old results are cleared and a new scan
 * starts.
 */
public class RefreshCallback implements AdCallback {
    public final RefreshOkListener listener;
    public final AlertDialog dialog;

    public RefreshCallback(RefreshOkListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onAdFinished(boolean adShown) {
        dialog.dismiss();
        DetailsActivity activity = listener.activity;
        // A skipped ad leaves the counter alone, so the actions already counted still count toward
        // the next interstitial.
        if (adShown) {
            AppPreferences.getInstance(activity).setAppOpenTimesStart(0);
        }
        activity.devices.clear();
        // The adapter is pointed back at the activity's list, so the cleared list is what
        // notifyDataSetChanged draws.
        activity.deviceAdapter.devices = activity.devices;
        activity.deviceAdapter.notifyDataSetChanged();
        activity.noDeviceText.setVisibility(View.GONE);
        activity.deviceListView.setVisibility(View.VISIBLE);
        activity.startScan();
    }
}
