/*
 * Exit screen opened when the back button is pressed on Home, with buttons to exit, return home,
 * open the policy page, share, see more apps and rate. On create it starts an interstitial load
 * and builds and starts a native ad load whose callbacks go to BackNativeAdListener and
 * BackBannerAdListener. Home goes through the interstitial when one is loaded and AdFrequencyGate
 * is ready: the clicked view is kept in v, and the ad's close listener clicks that view again so
 * navigation happens only after the ad. If nativeAd has been set, it is destroyed with the
 * activity.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;

import app.player.view.AdFrequencyGate;
import app.ui.callbacks.BackBannerAdListener;
import app.ui.callbacks.BackNativeAdListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import c.d.b.c.c.s.e_2;
import c.d.b.c.h.a.an2;
import c.d.b.c.h.a.dn2;
import c.d.b.c.h.a.gl2;
import c.d.b.c.h.a.hk2;
import c.d.b.c.h.a.i5;
import c.d.b.c.h.a.nj2;
import c.d.b.c.h.a.nk2;
import c.d.b.c.h.a.o2;
import c.d.b.c.h.a.sk2;
import c.d.b.c.h.a.ta;
import c.d.b.c.h.a.vj2;

import java.util.Objects;

public class Back extends AppCompatActivity {

  /**
   * Holds the view whose click was deferred behind an interstitial. Null means no click is
   * pending; the close listener replays the click and clears this field.
   */
  public View v = null;
  public UnifiedNativeAd nativeAd;
  public FrameLayout adContainer;
  public InterstitialAd interstitialAd;

  /**
   * finishAffinity finishes this activity and every activity below it in the same task, so Home
   * closes as well.
   */
  public void Exit(View v)
  {
    finishAffinity();
  }
  public void Home(View v)
  {
    AdFrequencyGate.update();
    // All three must hold. A missing or still-loading ad, or a gate that is not ready, sends the
    // user straight home with no ad.
    if (interstitialAd != null && interstitialAd.isLoaded() && AdFrequencyGate.ready) {
      interstitialAd.show();
      AdFrequencyGate.resetCounter();
      // Navigation waits for onAdClosed, which clicks this same view again and so calls this
      // method a second time.
      this.v=v;
    } else {
      // Back to the Home beneath this screen rather than a new one on top of it.
      startActivity(new Intent(this, com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
  }
  public void Policy(View v)
  {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.provicy_url))));
  }
  public void ShareApp(View view) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, "Let me recommend you this application\n\nRecover Deleted Photos\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
    startActivity(Intent.createChooser(intent, "Share using"));
  }
  public void moreApps(View view) {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_apps_url))));
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_back);
    loadInterstitialAd();
    String adUnitIdn= getResources().getString(R.string.nativeAd);
    // Build the native ad loader for this screen
    e_2.l(this, "context cannot be null");
    hk2 clientFactory = sk2.j.b;
    ta adapterCreator = new ta();
    Objects.requireNonNull(clientFactory);
    gl2 loaderBuilder = (gl2) new nk2(clientFactory, this, adUnitIdn, adapterCreator).b(this, false);
    adContainer = (FrameLayout)findViewById(R.id.framelayouto);
    BackNativeAdListener nativeAdListener = new BackNativeAdListener(this);
    // Each builder call has its own try, so a RemoteException in one is logged and the remaining
    // setup still runs.
    try {
      loaderBuilder.M7(new i5(nativeAdListener));
    } catch (RemoteException e) {
      e_2.s2("Failed to add google native ad listener", e);
    }
    // Native ad options with video options flag set
    NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
    videoOptionsBuilder.a = true;
    optionsBuilder.d = videoOptionsBuilder.build();
    NativeAdOptions nativeAdOptions = optionsBuilder.build();
    try {
      loaderBuilder.X3(new o2(nativeAdOptions));
    } catch (RemoteException e) {
      e_2.s2("Failed to specify native ad options", e);
    }
    BackBannerAdListener adListener = new BackBannerAdListener(this);
    try {
      loaderBuilder.W6(new nj2(adListener));
    } catch (RemoteException e) {
      e_2.s2("Failed to set AdListener.", e);
    }
    AdLoader adLoader;
    // Unlike the setup calls above, a failure here ends onCreate, because there is no loader to
    // request from; the layout and adContainer are already in place.
    try {
      adLoader = new AdLoader(this, loaderBuilder.Y7());
    } catch (RemoteException e) {
      e_2.o2("Failed to build AdLoader.", e);
      return;
    }
    dn2 requestBuilder = new dn2();
    requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
    an2 aeq = new an2(requestBuilder);
    try {
      // Starts the load. Results arrive later through the listeners attached above, not as a
      // return value.
      adLoader.b.J7(vj2.a(adLoader.a, aeq));
    } catch (RemoteException e) {
      e_2.o2("Failed to load ad.", e);
    }
  }

  @Override
  public void onDestroy() {
    // The null check covers the case where no native ad ever arrived. Destroying it before
    // super.onDestroy releases it together with the activity.
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    super.onDestroy();
  }

  public void rateUs(View v) {
    // As on Home: the store's web page when nothing handles the market: scheme.
    try {
      startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
    } catch (ActivityNotFoundException anfe) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
    }
  }

  /**
   * Creates a new InterstitialAd on every call, so a shown ad is never reused. The close listener
   * calls this again to get the next one.
   */
  public final void loadInterstitialAd() {
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
    interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        // Only a close that follows a deferred click does anything. If v is null, nothing is
        // replayed and no new ad is loaded.
        if (v != null) {
          // The replayed click runs Home again while this ad is still the current interstitialAd,
          // because the reload below only comes afterwards.
          v.performClick();
          Back.this.v= null;
          AdFrequencyGate.counter--;
          // Steps the shared counter back by one but never below 1. For example, 3 becomes 2, and
          // 1 becomes 0, which is clamped to 1.
          if (AdFrequencyGate.counter < 1) AdFrequencyGate.counter = 1;
          loadInterstitialAd();
        }
      }
    });

       }
}
