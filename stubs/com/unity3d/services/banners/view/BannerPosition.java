// Stand-in for Unity Ads' banner position: the layout gravity of a banner.
package com.unity3d.services.banners.view;

import android.view.Gravity;

public enum BannerPosition {
	/**
	 * Only one position, whereas the SDK has several.
	 */
	TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

	public final int gravity;

	BannerPosition(int gravity) {
		this.gravity = gravity;
	}
}
