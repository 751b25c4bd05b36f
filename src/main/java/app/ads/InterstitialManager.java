/*
 * Loads and shows one full-screen interstitial ad at a time through a shared singleton.
 * loadInterstitial starts a request only when no ad is loaded and none is in flight, and stops for
 * good once loadCount reaches the "setAdCounter" preference. showInterstitial reports false
 * through the caller's callback when ads are disabled, when the stored user action count is below
 * its threshold, or when no ad is ready (starting a load in that case); otherwise it shows the ad,
 * optionally after a loading dialog. The shared adListener clears the ad, closes the dialog,
 * reports to the latest show callback and reloads after dismissal.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.Ads.AppClass;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppPreferences;

public class InterstitialManager {

    /**
     * The single ready ad; a non-null value blocks new requests in loadInterstitial.
     */
    public InterstitialAd loadedAd;
    public Dialog loadingDialog;
    public View loadingView;
    public AdLoadCallback listener;
    /**
     * Set only by a show call that passes both checks, so adListener reports to the latest such
     * caller and a later call replaces an earlier one.
     */
    public AdCallback showCallback;

    /**
     * True from request until its result arrives; together with loadedAd it keeps at most one
     * request in flight.
     */
    public boolean adLoading = false;

    public static InterstitialManager instance;

    /**
     * Counts requests started, including failed ones. With the default limit of 2, a third call
     * only logs and returns.
     */
    public int loadCount;

    /**
     * Created on first use; every caller then shares the same ad, dialog and counters.
     */
    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public final void loadInterstitial(Context context) {
        AppPreferences.getInstance(context);
        if (loadCount >= AppPreferences.sharedPreferences.getInt("setAdCounter", 2)) {
            Log.d("TAG", "InterstitialManager: load counter end");
            return;
        }

        if (!adLoading && loadedAd == null) {
            Log.d("TAG", "InterstitialManager: load fun new load call");
            // Incremented before the result is known, so failed loads use up the limit too.
            loadCount++;
            adLoading = true;
            String adUnitId = context.getString(R.string.interstitial_ad_unit_id );

            AdRequest.Builder builder = new AdRequest.Builder();
            InterstitialAd.load(context, adUnitId, new AdRequest(builder),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing both fields lets a later loadInterstitial call retry,
                            // subject to the load limit.
                            InterstitialManager.this.loadedAd = null;
                            InterstitialManager.this.adLoading = false;
                            Log.d( "TAG", "InterstitialManager: Ad Fail code -> " + loadAdError.getCode());
                            if (listener != null) {
                                listener.onLoadFinished(false);
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            adLoading = false;
                            Log.d("TAG", "InterstitialManager: Ad Load");

                            loadedAd = ad;
                            // Attaching adListener here is what later clears loadedAd and reports
                            // the show result.
                            ad.setFullScreenContentCallback(adListener);
                            if (listener != null) {
                                listener.onLoadFinished(true);
                            }
                        }
                    });
        } else {
            Log.d("TAG", "InterstitialManager: already in progress");
        }
    }

    public void showInterstitial(final AppCompatActivity activity, final AdCallback callback, boolean showLoadingDialog, boolean mediumDuration) {
        Log.d("TAG", "InterstitialManager: showInterstitial");
        if (!AppPreferences.getInstance(activity).isAdEnabled()){
            Log.d("TAG", "InterstitialManager: show ad false");
            callback.onAdFinished(false);
            return;
        }

        // Skip the ad until the user has done enough actions
        if (AppPreferences.getInstance(activity).getUserActionCount() < AppPreferences.sharedPreferences.getInt("setUserFirebaseActionCounter", 2)){
            Log.d("TAG", "InterstitialAdManager: user action count not greater than 2");
            callback.onAdFinished(false);
            // Only skipped calls raise the stored count. With threshold 2, counts 0 and 1 report
            // false and become 1 and 2; the third call proceeds.
            AppPreferences.getInstance(activity).setUserActionCount(AppPreferences.getInstance(activity).getUserActionCount() + 1);
            return;
        }
        showCallback = callback;
        if (loadedAd != null) {
            if (showLoadingDialog) {
                // The loading dialog stays up for 1200 or 900 ms before the ad is shown; an
                // exception then closes it and reports false.
                final int duration = (mediumDuration ? 1200 : 900);
                showLoadingDialog(activity);
                // A Handler with no Looper argument uses the calling thread's Looper, so the
                // delayed show runs on that thread.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("TAG", "InterstitialManager: show interstitial");
                            loadedAd.show(activity);
                        } catch (Exception e2) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            callback.onAdFinished(false);
                        }
                    }
                }, duration);
            } else {
                // Without the dialog the ad is shown at once, and any exception reaches the
                // caller.
                loadedAd.show(activity);
            }
        } else {
            // The caller is told false at once; the load started here serves a later call.
            callback.onAdFinished(false);
            if (!adLoading) {
                Log.d("TAG", "InterstitialManager: load call in show method");
                loadInterstitial(activity);
            }
        }
    }

    /**
     * Every failure while building or showing the dialog is swallowed, and the delayed show is
     * still posted by the caller.
     */
    public final void showLoadingDialog(AppCompatActivity activity) {
        try {
            loadingDialog = new Dialog(activity);
            if (loadingView == null)
                loadingView = LayoutInflater.from(activity).inflate(
                        R.layout.adloading_dialog, null);
            // A View can have only one parent, so the reused loadingView is detached from the
            // previous dialog's container first.
            if (loadingView.getParent() != null)
                ((ViewGroup) loadingView.getParent()).removeAllViews();
            try {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ignored) {
            }
            // The no-title feature must be requested before setContentView.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(loadingView);
            // The dialog covers the whole screen.
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Back presses and outside taps cannot close it; adListener or the failed-show path
            // dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * One listener shared by every loaded ad; it acts on whatever loadingDialog and showCallback
     * the latest show call left.
     */
    public final FullScreenContentCallback adListener = new FullScreenContentCallback() {
        /**
         * Called when ad dismissed fullscreen content
         */
        @Override
        public void onAdDismissedFullScreenContent() {
            loadedAd = null;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (showCallback != null)
                showCallback.onAdFinished(true);
            Log.d("TAG", "InterstitialManager: call load on  dismiss");
            // The callback receives no context, so the reload uses AppClass.instance.
            loadInterstitial(AppClass.instance);
        }

        /**
         * Called when ad fails to show
         */
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            loadedAd = null;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (showCallback != null)
                showCallback.onAdFinished(false);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Cleared as soon as the ad appears, so a show call during display finds no ad and may
            // start a new load.
            loadedAd = null;
        }

        @Override
        public void onAdImpression() {
            /* DO-NOTHING */
        }

    };
}
