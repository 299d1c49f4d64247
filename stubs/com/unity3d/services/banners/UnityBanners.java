// Stand-in for Unity Ads' banners: it reaches no ad network; a loaded banner is a plain solid blue
// bar of 320x50 dp at the set position, handed to the listener after the call returns.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.services.banners.view.BannerPosition;

public final class UnityBanners {
	private static Listener listener;
	private static BannerPosition position = BannerPosition.TOP_CENTER;

	private UnityBanners() {
	}

	public static void setBannerListener(Listener bannerListener) {
		listener = bannerListener;
	}

	public static void setBannerPosition(BannerPosition bannerPosition) {
		position = bannerPosition;
	}

	public static void loadBanner(Activity activity, String placementId) {
		Listener target = listener;
		float density = activity.getResources().getDisplayMetrics().density;
		View banner = new View(activity);
		banner.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
		banner.setLayoutParams(new FrameLayout.LayoutParams((int) (320 * density),
				(int) (50 * density), position.gravity));
		new Handler(Looper.getMainLooper()).post(() -> target.onUnityBannerLoaded(placementId, banner));
	}

	/**
	 * Only the loaded callback, whereas the SDK's listener also has error, show, click and hide
	 * calls.
	 */
	public interface Listener {
		void onUnityBannerLoaded(String placementId, View view);
	}
}
