/*
 * Handles the consent dialog's cancel button; it only cancels the dialog, so the consent mode is
 * neither changed nor saved.
 */
package com.privanex.soundbeat;

import android.content.DialogInterface;

// Cancel keeps the consent mode as it was.
final class ConsentCancelListener implements DialogInterface.OnClickListener {
	private ConsentDialog consentDialog;

	ConsentCancelListener(ConsentDialog consentDialog) {
		this.consentDialog = consentDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dialog.cancel also dismisses the dialog.
		consentDialog.dialog.cancel();
	}
}
