package com.privanex.soundbeat;

import android.view.View;

import com.google.android.gms.ads.AdListener;

// the AdMob banner stays invisible until an ad has loaded
final class AdLoadListener extends AdListener {
	private MainActivity activity;

	AdLoadListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded() {
		// Only a loaded ad makes the banner visible, and this listener never hides it again.
		activity.adView.setVisibility(View.VISIBLE);
	}
}
