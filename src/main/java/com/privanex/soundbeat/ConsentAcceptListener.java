package com.privanex.soundbeat;

import android.content.DialogInterface;

final class ConsentAcceptListener implements DialogInterface.OnClickListener {
	private ConsentDialog consentDialog;

	ConsentAcceptListener(ConsentDialog consentDialog) {
		this.consentDialog = consentDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Under mode 0 no ad request has been sent yet, so only a first choice starts the ads
		// here.
		if (consentDialog.activity.consentMode == 0) {
			consentDialog.activity.consentMode = 1;
			consentDialog.activity.restartAds();
		} else consentDialog.activity.consentMode = 1;
		consentDialog.activity.saveConsentMode();
		consentDialog.activity.saveConsentResult("I accept");
	}
}
