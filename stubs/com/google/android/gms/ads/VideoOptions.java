// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

/** Video options of a native ad. */
public class VideoOptions {
    public final boolean a;

    public VideoOptions(Builder builder) {
        a = builder.a;
    }

    public static class Builder {
        public boolean a;

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
