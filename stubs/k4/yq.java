// Stand-in for the Google Mobile Ads SDK: the native ad options; a stand-in loader has no use for them.
package k4;

public class yq {
    public yq(int mediaAspectRatio, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, lo videoOptions,
            boolean customMuteThisAd, int swipeGestureDirection) {
    }
}
