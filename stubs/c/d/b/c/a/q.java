// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a;

import java.util.ArrayList;
import java.util.List;

/** Request configuration: child-directed tag, under-age tag, content rating, test devices. */
public class q {
    public final int a;
    public final int b;
    public final String c_4;
    public final List<String> d;

    public q(int childDirected, int underAge, String rating, List<String> testDevices, Object unused) {
        a = childDirected;
        b = underAge;
        c_4 = rating;
        d = testDevices;
    }

    public static class a_2 {
        public int a = -1;
        public int b = -1;
        public String c_4 = null;
        public final List<String> d = new ArrayList<>();

        public a_2 a(String rating) {
            c_4 = rating;
            return this;
        }
    }
}
