/*
 * Opens the privacy policy from the consent dialog by starting a view intent for the URL in the
 * privacy_policy_url string resource.
 */
package com.privanex.soundbeat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ConsentPrivacyListener implements View.OnClickListener {
	private ConsentDialog consentDialog;

	ConsentPrivacyListener(ConsentDialog consentDialog) {
		this.consentDialog = consentDialog;
	}

	@Override
	public final void onClick(View v) {
		// If no installed app can view the link, startActivity throws ActivityNotFoundException.
		consentDialog.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(consentDialog.activity.getString(R.string.privacy_policy_url))));
	}
}
