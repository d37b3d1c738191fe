// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Native ad options. */
public class NativeAdOptions {
    public final VideoOptions a;

    public NativeAdOptions(Builder builder) {
        a = builder.d;
    }

    public static class Builder {
        public VideoOptions d;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
