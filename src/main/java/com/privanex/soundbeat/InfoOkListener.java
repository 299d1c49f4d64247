/*
 * Dismisses the info dialog, found through the holder its other listeners share, when its positive
 * button is pressed.
 */
package com.privanex.soundbeat;

import android.content.DialogInterface;

final class InfoOkListener implements DialogInterface.OnClickListener {
	private InfoDialogHolder holder;

	InfoOkListener(InfoDialogHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		holder.dialog.dismiss();
	}
}
