package com.privanex.soundbeat;

import com.unity3d.services.monetization.UnityMonetization;

final class UnityInitListener implements UnityMonetization.Listener {
	private MainActivity activity;

	UnityInitListener(MainActivity activity) {
		this.activity = activity;
	}

	// A banner asked for while Unity was starting is loaded now.
	@Override
	public final void onInitialized() {
		// Marked ready before the pending banner is loaded, and it stays ready for later requests.
		activity.bannerReady = true;
		if (activity.pendingBanner) activity.initUnityAds();
	}
}
