/*
 * Callback through which an interstitial step reports whether an ad was shown.
 */
package app.ads;

public interface AdCallback {
    void onAdFinished(boolean adShown);
}
