/*
 * Builds and shows the consent dialog: a scrolling column with the consent text, a tappable
 * decline line, a further note, and underlined links to the privacy policy and the EULA. Each link
 * and button gets a listener that holds this object. Those listeners read and change the consent
 * state through the activity field and close the window through dialog, which is filled in only
 * when show creates it.
 */
package com.privanex.soundbeat;

import android.app.AlertDialog;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

// consent dialog
public final class ConsentDialog {
	/**
	 * Activity whose consentMode the dialog reads and whose consent state its listeners change.
	 */
	final MainActivity activity;
	/**
	 * Null until show creates the dialog; the click listeners call dismiss on it.
	 */
	AlertDialog dialog;

	public ConsentDialog(MainActivity activity) {
		this.activity = activity;
		dialog = null;
	}

	// show consent dialog
	public final void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
		builder.setTitle(R.string.consent);
		// On a first run (consentMode 0) the dialog cannot be cancelled, so the user has to accept
		// or tap the decline line.
		if (activity.consentMode == 0) builder.setCancelable(false);
		// consent description
		ScrollView sv = new ScrollView(
				activity.getApplicationContext());
		LinearLayout lv = new LinearLayout(
				activity.getApplicationContext());
		lv.setOrientation(LinearLayout.VERTICAL);
		sv.addView(lv);

		TextView dialogTextView = new TextView(
				activity.activity);
		dialogTextView.setText(R.string.consent_text);
		lv.addView(dialogTextView);
		dialogTextView = new TextView(
				activity.activity);
		dialogTextView.setText(R.string.if_you_dont_want);
		// Declining is done by tapping this text line, not with a dialog button.
		dialogTextView.setOnClickListener(new DeclineConsentListener(this));
		lv.addView(dialogTextView);
		dialogTextView = new TextView(
				activity.activity);
		dialogTextView.setText(R.string.you_will_still);
		lv.addView(dialogTextView);
		dialogTextView = new TextView(
				activity.activity);
		SpannableString content1 = new SpannableString("\nPrivacy Policy");
		content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
		dialogTextView.setText(content1);
		dialogTextView.setOnClickListener(new ConsentPrivacyListener(this));
		lv.addView(dialogTextView);
		dialogTextView = new TextView(
				activity.activity);
		SpannableString content2 = new SpannableString("EULA");
		content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
		dialogTextView.setText(content2);
		dialogTextView.setOnClickListener(new ConsentEulaListener(this));
		lv.addView(dialogTextView);
		
		builder.setView(sv);
		builder.setPositiveButton("I accept", new ConsentAcceptListener(this));
		// set second dialog button only if a consent choice was already made
		if (activity.consentMode != 0)
			builder.setNegativeButton("Cancel",
					new ConsentCancelListener(this));
		// hide ads and set current scene so when dialog closes, ads won't be displayed
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			// The dismiss listener is attached only here because
			// AlertDialog.Builder.setOnDismissListener needs API 17; on older releases, ads stay
			// visible and the scene is not switched.
			builder.setOnDismissListener(new ConsentDismissListener(this));
			activity.hideAds();
			activity.currentScene = "alertDialogScene";
		}
		dialog = builder.create();
		dialog.show();
	}
}
