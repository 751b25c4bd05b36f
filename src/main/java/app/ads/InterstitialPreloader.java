package app.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Holds the manager and context so a later onInitializationComplete call can start a load; the
 * status argument is never read.
 */
public final class InterstitialPreloader implements OnInitializationCompleteListener {
    public final InterstitialManager manager;

    public final Context context;

    // Starts loading an interstitial unless one is already loaded
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        if (manager.loadedAd == null) {
            manager.loadInterstitial(context);
        }
    }

    public InterstitialPreloader(InterstitialManager manager, Context context1) {
        this.manager = manager;
        this.context = context1;
    }
}
