/*
 * Opens the info dialog on a click; showInfoDialog on the activity builds and shows it.
 */
package com.privanex.soundbeat;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {
	private MainActivity activity;

	InfoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showInfoDialog();
	}
}
