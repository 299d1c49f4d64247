/*
 * Handles a tap on the decline line: sets consentMode to 2, saves it along with a record of the
 * declined text, and dismisses the dialog.
 */
package com.privanex.soundbeat;

import android.view.View;

final class DeclineConsentListener implements View.OnClickListener {
	private ConsentDialog consentDialog;

	DeclineConsentListener(ConsentDialog consentDialog) {
		this.consentDialog = consentDialog;
	}

	@Override
	public final void onClick(View v) {
		// From mode 0 this is the first choice, so ads are started now; from any other mode only
		// the stored mode changes.
		if (consentDialog.activity.consentMode == 0) {
			consentDialog.activity.consentMode = 2;
			consentDialog.activity.restartAds(); // create and show ads only after consent is either given or declined
		} else consentDialog.activity.consentMode = 2;
		consentDialog.activity.saveConsentMode();
		consentDialog.activity.saveConsentResult(
				consentDialog.activity.getResources().getString(R.string.if_you_dont_want));
		consentDialog.dialog.dismiss();
	}
}
