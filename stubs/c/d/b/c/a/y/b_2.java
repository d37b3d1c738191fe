// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.a.y;

/** The ad service's start-up status. */
public class b_2 {
}
