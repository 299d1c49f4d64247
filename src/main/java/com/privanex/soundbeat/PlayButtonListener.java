/*
 * Starts playback and the one-time fade of the hint text on a tap. playing is set before the task
 * starts, so repeat taps during playback never launch a second PlaySoundTask.
 */
package com.privanex.soundbeat;

import android.view.View;

final class PlayButtonListener implements View.OnClickListener {
	private MainActivity activity;

	PlayButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.playing == false) {
			activity.playing = true;
			new PlaySoundTask(activity).execute();
		}
		if (activity.fadeStarted == false) {
			activity.fadeStarted = true;
			activity.fadingTextView.startAnimation(activity.fadeAnimation);
		}
	}
}
