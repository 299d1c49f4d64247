// Stand-in for the AdMob SDK's banner view: it reaches no ad network; a loaded ad is a plain
// solid green bar of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	private AdRequest request;
	private boolean loaded = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	// The ad arrives after the call returns, as a served one would.
	public void loadAd(AdRequest request) {
		if ((adUnitId == null) || (adSize == null))
			throw new IllegalStateException("The ad size and ad unit id must be set before loadAd");
		this.request = request;
		// Always loads, whereas the SDK can report a failed load instead.
		post(() -> {
			loaded = true;
			requestLayout();
			invalidate();
			if (adListener != null) adListener.onAdLoaded();
		});
	}

	// the last request sent
	public AdRequest getRequest() {
		return request;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(loaded ? (int) (adSize.width * density) : 0,
				loaded ? (int) (adSize.height * density) : 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (loaded) canvas.drawColor(Color.rgb(0x2E, 0x7D, 0x32));
	}
}
