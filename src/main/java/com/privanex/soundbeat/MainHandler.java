package com.privanex.soundbeat;

import android.os.Handler;
import android.os.Looper;

// handler on the UI thread, kept by the activity
final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		// Bound to the main looper, so posts run on the UI thread no matter which thread builds
		// the handler.
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
