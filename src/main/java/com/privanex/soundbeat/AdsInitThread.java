package com.privanex.soundbeat;

// sets Unity Ads going for a stored consent mode; the AdMob request is sent by onCreate
final class AdsInitThread extends Thread {
	private MainActivity activity;

	AdsInitThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Unity Ads is started on the UI thread, not on this thread.
		activity.runOnUiThread(activity::initUnityAds);
	}
}
