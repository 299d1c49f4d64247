package com.privanex.soundbeat;

import android.content.DialogInterface;

final class InfoDismissListener implements DialogInterface.OnDismissListener {
	private InfoDialogHolder holder;

	InfoDismissListener(InfoDialogHolder holder) {
		this.holder = holder;
	}

	// back on the main screen, where ads may show again
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// The scene is set first because showAds shows the banners only on the main scene.
		holder.activity.currentScene = "mainScene";
		holder.activity.showAds();
	}
}
