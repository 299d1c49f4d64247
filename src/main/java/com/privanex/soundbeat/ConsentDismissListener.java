package com.privanex.soundbeat;

import android.content.DialogInterface;

final class ConsentDismissListener implements DialogInterface.OnDismissListener {
	private ConsentDialog consentDialog;

	ConsentDismissListener(ConsentDialog consentDialog) {
		this.consentDialog = consentDialog;
	}

	// back on the main screen, where ads may show again
	@Override
	public final void onDismiss(DialogInterface dialog) {
		// The scene must be set before showAds, which shows the banners only on the main scene.
		consentDialog.activity.currentScene = "mainScene";
		consentDialog.activity.showAds();
	}
}
