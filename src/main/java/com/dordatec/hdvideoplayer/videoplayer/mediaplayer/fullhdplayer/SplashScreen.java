/*
 * Shows a full-screen splash while it rewrites the ads request configuration, initialises
 * MobileAds and starts loading an interstitial. A Handler then runs openHome after delayMillis,
 * and openHome leads to Home either at once or after the interstitial is closed. onStop and
 * onRestart cancel and repost that same Runnable, so the wait only runs while the splash is
 * visible.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import c.d.b.c.c.s.e_2;
import c.d.b.c.h.a.hn2;
import c.d.b.c.h.a.i;
import c.d.b.c.h.a.zl2;
import app.player.view.SettingsStore;

import java.util.List;
import java.util.Objects;

public class SplashScreen extends AppCompatActivity {

    public int delayMillis = 5000;
    public InterstitialAd interstitialAd;
    public Handler handler;
    public Runnable openHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Copies the current configuration into a new builder field by field. The child-directed
        // and under-age values are kept only when they are -1, 0 or 1; any other value is logged
        // and the builder keeps its own default.
        RequestConfiguration requestConfiguration = hn2.f().g;
        Objects.requireNonNull(requestConfiguration);
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        int childDirected = requestConfiguration.a;
        if (childDirected != -1 && childDirected != 0 && childDirected != 1) {
            e_2.E2("Invalid value passed to setTagForChildDirectedTreatment: " + childDirected);
        } else {
            builder.a = childDirected;
        }
        int underAgeOfConsent = requestConfiguration.b;
        if (underAgeOfConsent != -1 && underAgeOfConsent != 0 && underAgeOfConsent != 1) {
            e_2.E2("Invalid value passed to setTagForUnderAgeOfConsent: " + underAgeOfConsent);
        } else {
            builder.b = underAgeOfConsent;
        }
        builder.setMaxAdContentRating(requestConfiguration.c_4);
        List<String> testDeviceIds = requestConfiguration.d;
        // The builder's list is cleared first so it holds only the copied test device ids.
        builder.d.clear();
        if (testDeviceIds != null) {
            builder.d.addAll(testDeviceIds);
        }
        // maximum ad content rating: mature audiences
        builder.setMaxAdContentRating("MA");
        // Built directly from the builder's fields, which now hold the copied values with the
        // content rating replaced by "MA".
        RequestConfiguration configuration = new RequestConfiguration(builder.a, builder.b, builder.c_4, builder.d, null);
        SettingsStore.init(this);
        hn2 adsManager = hn2.f();
        Objects.requireNonNull(adsManager);
        e_2.c(true, "Null passed to setRequestConfiguration.");
        // The swap is done while holding the lock object in adsManager.b. zl2 is only told when it
        // exists and the child-directed or under-age value actually changed, so a change to the
        // rating alone is stored but not passed on.
        synchronized (adsManager.b) {
            RequestConfiguration previousConfiguration = adsManager.g;
            adsManager.g = configuration;
            zl2 settingManager = adsManager.c_4;
            if (settingManager != null && (previousConfiguration.a != configuration.a
                    || previousConfiguration.b != configuration.b)) {
                try {
                    settingManager.O5(new i(configuration));
                } catch (RemoteException e) {
                    e_2.o2("Unable to set request configuration parcel.", e);
                }
            }
        }
        // The interstitial starts loading right after initialisation, so it has the whole delay to
        // finish before openHome checks isLoaded.
        MobileAds.initialize(SplashScreen.this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));

        handler = new Handler();
        // Runs once after delayMillis (5000 ms). If no interstitial is loaded, Home starts at once;
        // otherwise the ad is shown and Home is started from the onAdClosed() callback below.
        // Leaving the screen cancels it, and coming back waits the whole delay again.
        handler.postDelayed(openHome = new Runnable() {
            public void run() {
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
                else {
                         startActivity(new Intent(SplashScreen.this, Home.class));
                         finish();
                }
                SplashScreen.this.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        SplashScreen.this.startActivity(new Intent(SplashScreen.this, Home.class));
                        finish();
                    }
                });
            }
        }, delayMillis);
    }

    @Override
    public void onStop() {
        // Without this, the pending Runnable could open Home while the splash is in the
        // background.
        handler.removeCallbacks(openHome);
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        handler.postDelayed(openHome, delayMillis);
    }
}
