// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package c.d.b.c.h.a;

/** Makes ad loader builders. */
public class hk2 {
}
