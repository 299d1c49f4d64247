/*
 * Opens the EULA page from the info dialog with a view intent for the eula_url string resource;
 * nothing here closes the dialog.
 */
package com.privanex.soundbeat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class InfoEulaListener implements View.OnClickListener {
	private InfoDialogHolder holder;

	InfoEulaListener(InfoDialogHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		holder.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(holder.activity.getString(R.string.eula_url))));
	}
}
