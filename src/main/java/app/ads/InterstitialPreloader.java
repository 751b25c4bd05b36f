package app.ads;

import android.content.Context;

/**
 * Holds the manager and context so a later a() call can start a load; the status argument is never
 * read.
 */
public final class InterstitialPreloader implements l3.c_2 {
    public final InterstitialManager manager;

    public final Context context;

    // Starts loading an interstitial unless one is already loaded
    @Override
    public final void a(l3.b_2 status) {
        InterstitialManager interstitialManager = manager;
        Context context = this.context;
        if (interstitialManager.loadedAd == null) {
            interstitialManager.loadInterstitial(context);
        }
    }

    public InterstitialPreloader(InterstitialManager manager, Context context1) {
        this.manager = manager;
        this.context = context1;
    }
}
