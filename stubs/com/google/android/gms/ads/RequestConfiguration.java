// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Request configuration: child-directed tag, under-age tag, content rating, test devices. */
public class RequestConfiguration {
    public final int a;
    public final int b;
    public final String c_4;
    public final List<String> d;

    public RequestConfiguration(int childDirected, int underAge, String rating, List<String> testDevices, Object unused) {
        a = childDirected;
        b = underAge;
        c_4 = rating;
        d = testDevices;
    }

    public static class Builder {
        public int a = -1;
        public int b = -1;
        public String c_4 = null;
        public final List<String> d = new ArrayList<>();

        public Builder setMaxAdContentRating(String rating) {
            c_4 = rating;
            return this;
        }
    }
}
