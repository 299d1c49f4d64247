package com.privanex.soundbeat;

import android.view.View;

final class GiveConsentListener implements View.OnClickListener {
	private InfoDialogHolder holder;

	GiveConsentListener(InfoDialogHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// The info dialog's dismiss listener would put the main scene back under the consent
		// dialog, so it is dropped before the dialog closes.
		holder.dialog.setOnDismissListener(null);
		holder.dialog.dismiss();
		// The consent dialog opens only after the info dialog is gone, so just one dialog shows at
		// a time.
		new ConsentDialog(holder.activity).show();
	}
}
