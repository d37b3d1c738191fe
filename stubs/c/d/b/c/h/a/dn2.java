// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

import java.util.HashSet;
import java.util.Set;

/** Ad request builder data: d holds the test device ids. */
public class dn2 {
    public final Set<String> d = new HashSet<>();
}
