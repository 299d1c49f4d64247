package com.privanex.soundbeat;

import android.view.View;

import com.unity3d.services.banners.UnityBanners;

final class BannerListener implements UnityBanners.Listener {
	private MainActivity activity;

	BannerListener(MainActivity activity) {
		this.activity = activity;
	}

	// A new Unity banner takes the place of the one shown before.
	@Override
	public final void onUnityBannerLoaded(String placementId, View view) {
		// Removing the old banner first keeps at most one Unity banner in the container beside the
		// AdMob view.
		if (activity.rootView != null) activity.adContainer.removeView(activity.rootView);
		activity.rootView = view;
		activity.adContainer.addView(view);
	}
}
