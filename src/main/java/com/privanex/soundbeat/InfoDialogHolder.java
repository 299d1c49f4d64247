package com.privanex.soundbeat;

import android.app.AlertDialog;

// the info dialog and its activity, handed to the dialog's listeners
final class InfoDialogHolder {
	final MainActivity activity;
	/**
	 * Not final: it stays null until the dialog has been built and set here.
	 */
	AlertDialog dialog;

	InfoDialogHolder(MainActivity activity) {
		this.activity = activity;
	}
}
