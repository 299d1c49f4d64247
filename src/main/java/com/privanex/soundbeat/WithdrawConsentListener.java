package com.privanex.soundbeat;

import android.view.View;

final class WithdrawConsentListener implements View.OnClickListener {
	private InfoDialogHolder holder;

	WithdrawConsentListener(InfoDialogHolder holder) {
		this.holder = holder;
	}

	// Withdrawing turns personalized ads off; the ads are requested again for mode 2.
	@Override
	public final void onClick(View v) {
		holder.activity.consentMode = 2;
		holder.activity.saveConsentMode();
		holder.activity.saveConsentResult("Withdraw Consent");
		holder.activity.restartAds();
		// The dialog is closed last, after the new mode is saved and ads are requested again.
		holder.dialog.dismiss();
	}
}
