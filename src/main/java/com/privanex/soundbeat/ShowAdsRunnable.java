package com.privanex.soundbeat;

import android.view.View;

// shows the banners again, only on the main screen
final class ShowAdsRunnable implements Runnable {
	private MainActivity activity;

	ShowAdsRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Any other scene, such as a dialog, keeps the banners hidden.
		if (activity.currentScene.equals("mainScene"))
			activity.adContainer.setVisibility(View.VISIBLE);
	}
}
