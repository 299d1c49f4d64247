package com.privanex.soundbeat;

// sends a new AdMob request and starts Unity Ads for the consent mode just chosen
final class AdsRestartThread extends Thread {
	private MainActivity activity;

	AdsRestartThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Both steps run in order on the UI thread, with the AdMob request sent before Unity
		// starts.
		activity.runOnUiThread(() -> {
			activity.loadAdRequest();
			activity.initUnityAds();
		});
	}
}
