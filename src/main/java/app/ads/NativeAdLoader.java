/*
 * Requests a native ad for the ad unit id from string resources. A loaded-ad listener, video
 * options and an ad listener are each attached to an intermediate loader, which is then wrapped in
 * an AdLoader that sends the request. Each step that can throw RemoteException has its own try
 * block, so a failure logs a message and the later steps still run.
 */
package app.ads;

import android.os.RemoteException;
import android.widget.FrameLayout;

import com.lite.bluetooth.auto.connector.pair.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;

import k4.am;
import k4.ao;
import k4.bo;
import k4.fl;
import k4.il;
import k4.jk;
import k4.kl;
import k4.lo;
import k4.mz;
import k4.rk;
import k4.sn;
import k4.tn;
import k4.yq;
import k4.zw;

import o3.r0_2;

public class NativeAdLoader {

    public NativeAd nativeAd;

    public void loadNativeAd(final AppCompatActivity activity, FrameLayout container, boolean success) {
        String adUnitId = activity.getString(R.string.native_ad_unit_id);
        il builder = kl.f.b;
        zw adapterCreator = new zw();
        // Every later configuration call and the build step go through this object.
        am adLoader = new fl(builder, activity, adUnitId, adapterCreator).d(activity, false);
        NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        };
        try{
            adLoader.P3(new mz(onNativeAdLoadedListener));
        }catch (RemoteException e){
            r0_2.k("Failed to add google native ad listener", e);
        }
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Built from a default builder, so no video setting differs from the builder's defaults.
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
        try {
            // A RemoteException here skips only these options; the listeners and the load still
            // proceed.
            adLoader.D0(new yq(4, false, -1, false, 1, new lo(videoOptions), false, 0));
        } catch (RemoteException e) {
            r0_2.k("Failed to specify native ad options", e);
        }
        AdListener adListener = new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        };

        try {
            adLoader.N3(new jk(adListener));
        } catch (RemoteException e) {
            r0_2.k("Failed to set AdListener.", e);
        }
        // Starts as null so that either branch below can assign it before use.
        AdLoader loader = null;
        try {
            // If building fails, a loader around a new bo stub is used, so loader is never null at
            // the load call.
            loader = new AdLoader(activity, adLoader.b(), rk.a);
        } catch (RemoteException e) {
            r0_2.h("Failed to build AdLoader.", e);
            bo stub = new bo();
            ao fallbackLoader = new ao(stub);
            loader = new AdLoader(activity, fallbackLoader, rk.a);
        }
        sn requestConfig = new sn();

        requestConfig.d.add("YOUR_TEST_DEVICE_ID");
        // The request is built from requestConfig, so the device entry must be added before this
        // constructor runs.
        tn request = new tn(requestConfig);
        try {
            // Uses whichever loader the branches above built; a RemoteException here is logged and
            // the method returns normally.
            loader.c.B2(loader.a.a(loader.b, request));
        } catch (RemoteException e) {
            r0_2.h("Failed to load ad.", e);
        }
    }

}
