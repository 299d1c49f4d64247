/*
 * Base for the app's Robolectric tests. launch stores a consent mode in preferences, starts
 * MainActivity from a launcher intent and runs it through setup. The app's threads post their work
 * to the main looper, so tests call settle or waitFor, which sleep briefly and then run the queued
 * work. The other helpers find the dialog on screen and text views inside it.
 */
package com.privanex.soundbeat;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

// starts MainActivity as the launcher does, with a stored consent mode, and waits on its threads
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<MainActivity> controller;

	static SharedPreferences preferences() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);
	}

	MainActivity launch(int storedMode) {
		// Mode 0 writes nothing, so the activity starts with no stored choice.
		if (storedMode > 0) preferences().edit().putInt("consentMode", storedMode).commit();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup takes the activity through create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		settle();
		return controller.get();
	}

	// lets the app's threads post their work and runs it
	static void waitFor(BooleanSupplier condition) {
		// At most 500 rounds of about 10 ms, so roughly five seconds before it fails.
		for (int i = 0; (i < 500) && !condition.getAsBoolean(); i++) settle();
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}

	static void settle() {
		try {
			// The sleep lets other threads post their work before the queue is run.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog shownDialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// getLatestDialog keeps the last dialog even after it closes, so only one still showing is
		// returned.
		return ((dialog != null) && dialog.isShowing()) ? dialog : null;
	}

	// the first text view below root whose text starts with the given text
	static TextView findText(View root, String text) {
		// Depth first, so the first match in child order wins; leading whitespace in the view's
		// text is ignored.
		if ((root instanceof TextView) && ((TextView) root).getText().toString().trim().startsWith(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	static TextView dialogText(String text) {
		return findText(shadowOf(shownDialog()).getView(), text);
	}
}
