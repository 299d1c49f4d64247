/*
 * Launches MainActivity with each stored consent mode and checks what follows: the extras on the
 * AdMob request, whether a Unity banner loads, banner visibility around a dialog, and whether
 * analytics starts. Mode 1 gives a G-rated personalized request and both banners; mode 2 adds npa;
 * mode 3 also tags the request as under age and loads no Unity banner and no analytics. Mode 0
 * waits on the consent dialog and sends nothing. The last test checks the application's tracker
 * cache.
 */
package com.privanex.soundbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;

// Ad requests, banners and analytics, on the stand-ins.
public class AdsTest extends AppTest {

	/**
	 * The request must already exist, or getRequest gives null and this call fails, so callers
	 * wait for one first.
	 */
	private static Bundle extras(MainActivity activity) {
		return activity.adView.getRequest().getNetworkExtrasBundle(AdMobAdapter.class);
	}

	@Test
	public void acceptedModeShowsBothBanners() {
		MainActivity activity = launch(1);
		waitFor(() -> activity.rootView != null);
		assertEquals("G", extras(activity).getString("max_ad_content_rating"));
		assertFalse(extras(activity).containsKey("npa"));
		assertTrue(activity.adView.isShown());
		assertTrue(activity.rootView.isShown());
		assertNotNull(activity.analytics);

		activity.showInfoDialog();
		assertFalse(activity.adView.isShown());
		// Dismissing the info dialog puts the main scene back, so the banners show again.
		shownDialog().dismiss();
		settle();
		assertTrue(activity.adView.isShown());
		// a banner loaded again takes the place of the first
		View first = activity.rootView;
		activity.restartAds();
		waitFor(() -> activity.rootView != first);
		// The count stays two because BannerListener removes the previous Unity banner before
		// adding the new one.
		assertEquals(2, activity.adContainer.getChildCount());
	}

	@Test
	public void declinedModeAsksForNonPersonalizedAds() {
		MainActivity activity = launch(2);
		waitFor(() -> activity.rootView != null);
		assertEquals("1", extras(activity).getString("npa"));
		assertFalse(extras(activity).containsKey("tag_for_under_age_of_consent"));
		assertNotNull(activity.analytics);
	}

	@Test
	public void underAgeModeTagsTheRequestAndLoadsNoUnityBanner() {
		MainActivity activity = launch(3);
		// bannerReady shows Unity has started; the extra settles give a banner time to arrive if
		// one were asked for.
		waitFor(() -> activity.bannerReady);
		for (int i = 0; i < 10; i++) settle();
		assertEquals("1", extras(activity).getString("npa"));
		assertTrue(extras(activity).getBoolean("tag_for_under_age_of_consent"));
		assertNull(activity.rootView);
		assertNull(activity.analytics);
	}

	@Test
	public void noChoiceSendsNoRequestAndStartsNoUnity() {
		MainActivity activity = launch(0);
		waitFor(() -> shownDialog() != null);
		// Ten settles give the threads time to act, which they must not do before a choice is
		// made.
		for (int i = 0; i < 10; i++) settle();
		assertNull(activity.adView.getRequest());
		assertFalse(activity.bannerReady);
		assertNull(activity.analytics);
	}

	@Test
	public void applicationKeepsOneTrackerPerType() {
		MyApplication application = (MyApplication) launch(1).getApplication();
		Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);
		// The same instance on a second call shows trackers are made once per type and kept.
		assertSame(tracker, application.getTracker(TrackerType.APP_TRACKER));
		assertEquals("YOUR_GA_APP_TRACKING_ID", tracker.get("ga_trackingId"));
		assertEquals("YOUR_GA_TRACKING_ID", application.getTracker(TrackerType.GLOBAL_TRACKER).get("ga_trackingId"));
		assertEquals("YOUR_GA_ECOMMERCE_TRACKING_ID",
				application.getTracker(TrackerType.ECOMMERCE_TRACKER).get("ga_trackingId"));
	}
}
