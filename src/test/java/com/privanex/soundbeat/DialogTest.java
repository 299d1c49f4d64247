/*
 * Drives the consent and info dialogs through their buttons and links, checking the stored consent
 * mode and result, the ad container's visibility and the intents started. The first-run consent
 * dialog has no negative button; accepting stores mode 1 and sends an ad request. The info dialog
 * shows the ads status and offers Withdraw Consent under mode 1 or Give Consent under mode 2;
 * withdrawing stores mode 2, and giving reopens a cancelable consent dialog whose cancel keeps the
 * mode.
 */
package com.privanex.soundbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

// The consent and info dialogs.
public class DialogTest extends AppTest {

	private static void press(int button) {
		// getButton takes DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; settle then runs
		// what the click posted.
		shownDialog().getButton(button).performClick();
		settle();
	}

	private static void openInfo(MainActivity activity) {
		((ViewGroup) activity.findViewById(R.id.linearLayout1)).getChildAt(2).performClick();
		settle();
	}

	@Test
	public void firstChoiceIsSavedAndStartsAds() {
		MainActivity activity = launch(0);
		waitFor(() -> shownDialog() != null);
		// While the consent dialog is up the banners are hidden.
		assertEquals(View.INVISIBLE, activity.adContainer.getVisibility());
		assertEquals(View.GONE, shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, activity.consentMode);
		assertEquals(1, preferences().getInt("consentMode", 0));
		// The stored result holds the chosen option among other text, so only a contained part is
		// checked.
		assertTrue(preferences().getString("consentResult", "").contains("Chosen_option: I accept "));
		// The request is sent from work posted to the main looper, so the test waits for it.
		waitFor(() -> activity.adView.getRequest() != null);
		assertNull(shownDialog());
		assertEquals(View.VISIBLE, activity.adContainer.getVisibility());

		// With the mode reset to 0, a new consent dialog is opened to try the decline text, which
		// must store mode 2 and close the dialog.
		activity.consentMode = 0;
		new ConsentDialog(activity).show();
		dialogText(activity.getString(R.string.if_you_dont_want)).performClick();
		settle();
		assertEquals(2, preferences().getInt("consentMode", 0));
		assertNull(shownDialog());
	}

	@Test
	public void linksOpenTheirPages() {
		MainActivity activity = launch(0);
		waitFor(() -> shownDialog() != null);
		dialogText("Privacy Policy").performClick();
		dialogText("EULA").performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		openInfo(activity);
		dialogText("Privacy Policy").performClick();
		dialogText("EULA").performClick();
		// the newest first
		for (int i = 0; i < 4; i++) {
			// Popped newest first: info EULA, info privacy, consent EULA, consent privacy, so each
			// even i expects eula_url.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(activity.getString(i % 2 == 0 ? R.string.eula_url : R.string.privacy_policy_url),
					intent.getDataString());
		}
	}

	@Test
	public void infoShowsStatusAndWithdraws() {
		MainActivity activity = launch(1);
		openInfo(activity);
		assertEquals(activity.getString(R.string.information), shadowOf(shownDialog()).getTitle());
		assertNotNull(dialogText("Ads status: personalized"));
		// Under mode 1 only withdrawing is offered.
		assertNull(dialogText("Give Consent"));
		assertEquals(View.INVISIBLE, activity.adContainer.getVisibility());
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(shownDialog());
		assertEquals(View.VISIBLE, activity.adContainer.getVisibility());

		openInfo(activity);
		dialogText("Withdraw Consent").performClick();
		settle();
		assertEquals(2, activity.consentMode);
		assertEquals(2, preferences().getInt("consentMode", 0));
		// Withdrawing sends a new ad request, whose extras carry npa once it is made for mode 2.
		waitFor(() -> activity.adView.getRequest().getNetworkExtrasBundle(
				com.google.ads.mediation.admob.AdMobAdapter.class).containsKey("npa"));
	}

	@Test
	public void giveReopensConsentAndCancelKeepsMode() {
		MainActivity activity = launch(2);
		openInfo(activity);
		assertNotNull(dialogText("Ads status: non-personalized"));
		assertNull(dialogText("Withdraw Consent"));
		dialogText("Give Consent").performClick();
		settle();
		AlertDialog consent = shownDialog();
		assertEquals(activity.getString(R.string.consent), shadowOf(consent).getTitle());
		// Unlike the first-run dialog, this one can be cancelled and shows its negative button.
		assertTrue(shadowOf(consent).isCancelable());
		assertEquals(View.INVISIBLE, activity.adContainer.getVisibility());
		assertEquals(View.VISIBLE, consent.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		press(DialogInterface.BUTTON_NEGATIVE);
		// Cancel closes the dialog and leaves mode 2 in place.
		assertFalse(consent.isShowing());
		assertEquals(2, activity.consentMode);
		assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
	}
}
