package com.privanex.soundbeat;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
	private MainActivity activity;

	StopClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns at once. The task checks the flag only between buffers, a tenth of a second apart.
	 */
	@Override
	public final void onClick(View v) {
		// The sound task stops and releases its track once it sees the flag cleared.
		activity.playing = false;
	}
}
