// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): it never fills an ad.
package com.google.android.gms.ads.initialization;

/** The ad service's start-up status. */
public class InitializationStatus {
}
