/*
 * Main menu screen. The audio, favourites, equalizer and video buttons each open their screen, but
 * first show the interstitial when one is loaded and AdFrequencyGate is ready; the view is kept in
 * v so the ad's close listener can click it again. On create it starts the interstitial load,
 * passes an empty completion callback to hn2, places an adaptive banner sized to the screen width
 * in the top container, and requests storage and audio permissions. Pressing back opens Back
 * instead of leaving.
 */
package com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import app.player.view.AdFrequencyGate;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import c.d.b.c.h.a.hn2;

import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.audiomusic.ListAudios;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.equalizer.EqualizerActivity;
import com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer.favourite.FavouriteActivity;

import java.util.List;

public class Home extends AppCompatActivity
{
        /**
         * Pending deferred click, as in Back: it is set when an interstitial is shown and cleared
         * by the close listener after the click is replayed.
         */
        public View v = null;
	public InterstitialAd interstitialAd;
	public AdView bannerView;
	public FrameLayout adContainer;

	/**
	 * The four button handlers share one pattern and differ only in their target activity, so any
	 * change to the gating logic must be made in all four.
	 */
	public void audio(View v)
	{
		AdFrequencyGate.update();
		if (interstitialAd != null && interstitialAd.isLoaded() && AdFrequencyGate.ready) {
			interstitialAd.show();
			AdFrequencyGate.resetCounter();
			this.v=v;
		} else {
			startActivity(new Intent(this, ListAudios.class));
		}
	}
	public void favourite(View v)
	{
		AdFrequencyGate.update();
		if (interstitialAd != null && interstitialAd.isLoaded() && AdFrequencyGate.ready) {
			interstitialAd.show();
			AdFrequencyGate.resetCounter();
			this.v=v;
		} else {
			startActivity(new Intent(this, FavouriteActivity.class));
		}
	}
	public void equalizer(View v)
	{
		AdFrequencyGate.update();
		if (interstitialAd != null && interstitialAd.isLoaded() && AdFrequencyGate.ready) {
			interstitialAd.show();
			AdFrequencyGate.resetCounter();
			this.v=v;
		} else {
			startActivity(new Intent(this, EqualizerActivity.class));
		}
	}
	public void video(View v)
	{
		AdFrequencyGate.update();
		if (interstitialAd != null && interstitialAd.isLoaded() && AdFrequencyGate.ready) {
			interstitialAd.show();
			AdFrequencyGate.resetCounter();
			this.v=v;
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
	}
	/**
	 * super is not called, so back never finishes Home. Back is pushed on top, and its Home button
	 * returns here through CLEAR_TOP and SINGLE_TOP.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Back.class));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		loadInterstitialAd();
		OnInitializationCompleteListener initializationCompleteCallback = new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus status) {}
		};
		// The completion callback is empty, so nothing waits for initialisation before the banner
		// load below.
		hn2.f().c(this, null, initializationCompleteCallback);
		adContainer = (FrameLayout)findViewById(R.id.ad_view_container);

		// Set up the banner at the top.
		bannerView = new AdView(this);
		bannerView.setAdUnitId(getString(R.string.banner));
		// The banner goes into the container before it has a size; setAdSize must still come
		// before loadAd below.
		adContainer.addView(bannerView);

		AdRequest.Builder requestBuilder = new AdRequest.Builder();
		requestBuilder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = new AdRequest(requestBuilder);
		// Load the adaptive banner.
		AdSize adSize = getAdSize();
		bannerView.setAdSize(adSize);
		bannerView.loadAd(adRequest);
		// Permissions are requested on every onCreate. Results are not acted on here; after a
		// rationale the permissions are asked for again.
		Dexter.withContext(this)
				.withPermissions(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO
				).withListener(new MultiplePermissionsListener() {
			@Override
			public void onPermissionsChecked(MultiplePermissionsReport report) {
			}

			@Override
			public void onPermissionRationaleShouldBeShown(
					List<PermissionRequest> permissions,
					PermissionToken token) {
				token.continuePermissionRequest();
			}
		}).check();
	}
	@Override
	public void onDestroy() {
		// onCreate always creates bannerView, so unlike Back's native ad it needs no null check
		// before being released with the activity.
		bannerView.destroy();
		super.onDestroy();
	}
	private AdSize getAdSize() {
		// Banner width in dp from the screen width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to dp, truncated. For example, 1080 px at density 2.75 gives 392.7,
		// which the cast turns into 392.
		int adWidth = (int) (widthPixels / density);

		// Adaptive banner size for that width.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	public void rate(View v) {
		try {
			// If nothing handles the market: scheme, the ActivityNotFoundException falls back to
			// the store's web page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}
	public void share(View v) {
		// The app name becomes the share subject, and the body is only the store link built from
		// the package name.
		String shareBody = getString(R.string.app_name);
		Intent mainActivity;
		mainActivity = new Intent(Intent.ACTION_SEND);
		mainActivity.setType("text/plain");
		mainActivity.putExtra(Intent.EXTRA_SUBJECT, shareBody);
		mainActivity.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		startActivity(Intent.createChooser(mainActivity, "Video Player"));
	}
	/**
	 * Works the same way as Back's loader: each call makes a new interstitial, and its close
	 * listener replays the deferred click.
	 */
	public final void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if (v != null) {
					v.performClick();
					Home.this.v= null;
					AdFrequencyGate.counter--;
					// The counter never goes below 1; for example, 2 becomes 1, and 1 becomes 0,
					// which is raised back to 1.
					if (AdFrequencyGate.counter < 1) AdFrequencyGate.counter = 1;
					loadInterstitialAd();
				}
			}
		});


	}
}
