// Stand-in for the Google Mobile Ads SDK: the video options and their builder.
package com.google.android.gms.ads;

public class VideoOptions {
    public VideoOptions(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }
    }
}
