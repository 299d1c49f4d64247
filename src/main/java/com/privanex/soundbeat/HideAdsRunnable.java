package com.privanex.soundbeat;

import android.view.View;

// hides both banners while a dialog is up
final class HideAdsRunnable implements Runnable {
	private MainActivity activity;

	HideAdsRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// INVISIBLE rather than GONE, so the container keeps its space in the layout.
		activity.adContainer.setVisibility(View.INVISIBLE);
	}
}
