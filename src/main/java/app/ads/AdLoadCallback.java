/*
 * Callback through which an ad load reports whether an ad was loaded.
 */
package app.ads;

public interface AdLoadCallback {
    void onLoadFinished(boolean loaded);
}
