// Stand-in for Unity Ads' start: it reaches no ad network and tells the listener it is ready
// after the call returns.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityMonetization {
	private UnityMonetization() {
	}

	public static void initialize(Activity activity, String gameId, Listener listener, boolean testMode) {
		// Ignores gameId and testMode, and never reports an error.
		new Handler(Looper.getMainLooper()).post(listener::onInitialized);
	}

	public interface Listener {
		void onInitialized();
	}
}
