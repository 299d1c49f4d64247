/*
 * Checks the main screen after a first launch: both tone labels, the seek bar position, the hint,
 * the three buttons, and the consent dialog that cannot be cancelled. It then checks that a stored
 * mode is read back without any dialog, and that destroying the activity stores the current mode
 * and removes a file put in the cache directory.
 */
package com.privanex.soundbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;

// The main screen (also the start: it prints what it shows) and the state kept between starts.
public class MainScreenTest extends AppTest {

	@Test
	public void startShowsMainScreenAndAsksForConsent() {
		MainActivity activity = launch(0);
		TextView low = activity.findViewById(R.id.textView2);
		TextView high = activity.findViewById(R.id.textView3);
		SeekBar seekBar = activity.findViewById(R.id.seekBar1);
		ViewGroup buttons = activity.findViewById(R.id.linearLayout1);
		// The printed lines leave a readable record of the screen in the test output.
		System.out.println("Main screen: low tone " + low.getText().toString().replace('\n', ' ')
				+ ", high tone " + high.getText().toString().replace('\n', ' ')
				+ "; hint: " + activity.fadingTextView.getText() + "; seek bar at " + seekBar.getProgress()
				+ " of " + seekBar.getMax());
		for (int i = 0; i < buttons.getChildCount(); i++)
			System.out.println("Button: " + ((Button) buttons.getChildAt(i)).getText());
		assertEquals("440\nHz", low.getText().toString());
		// The high tone sits 3 Hz above the low one.
		assertEquals("443\nHz", high.getText().toString());
		// A typeface other than the default is set on the labels.
		assertNotEquals(Typeface.DEFAULT, low.getTypeface());
		// The bar holds log10 of the low tone times 100000: log10(440) is about 2.64345, giving
		// 264345.
		assertEquals((int) (Math.log10(440) * 100000), seekBar.getProgress());
		assertEquals(activity.getString(R.string.hint), activity.fadingTextView.getText().toString());
		assertEquals("Play", ((Button) buttons.getChildAt(0)).getText());
		assertEquals("Stop", ((Button) buttons.getChildAt(1)).getText());
		assertEquals("Info", ((Button) buttons.getChildAt(2)).getText());
		assertNotNull(activity.adContainer.getParent());

		waitFor(() -> shownDialog() != null);
		System.out.println("Dialog: " + shadowOf(shownDialog()).getTitle());
		assertEquals(activity.getString(R.string.consent), shadowOf(shownDialog()).getTitle());
		// The first-run dialog cannot be cancelled, so a choice has to be made.
		assertFalse(shadowOf(shownDialog()).isCancelable());
	}

	@Test
	public void storedModeIsRestoredAndKept() throws Exception {
		MainActivity activity = launch(2);
		// Ten settles let any consent thread run; none may show a dialog.
		for (int i = 0; i < 10; i++) settle();
		assertEquals(2, activity.consentMode);
		assertNull(shownDialog());

		File cached = new File(activity.getCacheDir(), "cached");
		assertEquals(true, cached.createNewFile());
		// The mode is changed after launch so the check proves destroy saves the current value,
		// not the one read at start.
		activity.consentMode = 1;
		controller.pause().stop().destroy();
		assertEquals(1, preferences().getInt("consentMode", 0));
		assertFalse(cached.exists());
	}
}
