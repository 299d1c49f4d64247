/*
 * Records the PCM bytes that Robolectric's audio track shadow receives and measures each channel's
 * frequency by counting rising zero crossings over ten tenth-second buffers, one second in all.
 * The tests play and expect 440 Hz left and 443 Hz right, stop by the button and by pausing, tune
 * both tones with the seek bar, and tune one side by vertical drags.
 */
package com.privanex.soundbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;

// What the audio track receives, heard as the rising zero crossings of each channel.
public class SoundTest extends AppTest {
	private final List<byte[]> written = new ArrayList<>();
	private final Set<AudioTrack> tracks = new HashSet<>();
	/**
	 * Runs on the writing thread, so the list is guarded; at most 12 buffers are kept, and each is
	 * cloned because the sound task reuses its buffer.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
		synchronized (written) {
			tracks.add(track);
			if (written.size() < 12) written.add(data.clone());
		}
	};
	private MainActivity activity;

	@Before
	public void start() {
		ShadowAudioTrack.addAudioDataListener(listener);
		activity = launch(1);
	}

	@After
	public void end() {
		// Clearing the flag ends the sound task's loop so no thread goes on writing after the
		// test.
		activity.playing = false;
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	// the frequencies of the left and right channel in a second of sound written from now on
	private int[] measure() {
		synchronized (written) {
			written.clear();
		}
		waitFor(() -> {
			synchronized (written) {
				return written.size() == 12;
			}
		});
		int[] crossings = new int[2];
		short[] last = new short[2];
		// the first two buffers may have been made before the call
		for (byte[] buffer : written.subList(2, 12))
			for (int i = 0; i < buffer.length; i += 2) {
				// Little-endian 16-bit: the low byte is masked, the high byte shifted with its
				// sign.
				short sample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
				// Samples alternate left then right, so an even sample index is the left channel.
				int channel = (i / 2) % 2;
				// One rising crossing per cycle: 10 buffers of 4410 frames make 44100 frames, one
				// second, so a 440 Hz tone gives about 440.
				if ((last[channel] < 0) && (sample >= 0)) crossings[channel]++;
				last[channel] = sample;
			}
		return crossings;
	}

	private void click(int button) {
		((android.view.ViewGroup) activity.findViewById(R.id.linearLayout1)).getChildAt(button).performClick();
	}

	@Test
	public void playSendsLowLeftAndHighRight() {
		click(0);
		// Clicking Play twice must still leave a single track, as checked below.
		click(0);
		int[] hz = measure();
		assertEquals(440, hz[0], 1);
		assertEquals(443, hz[1], 1);
		assertEquals(1, tracks.size());
		// Playing also starts the hint's fade animation.
		assertSame(activity.fadeAnimation, activity.fadingTextView.getAnimation());
	}

	@Test
	public void stopAndPauseEndTheSound() {
		for (Runnable stop : new Runnable[] { () -> click(1), () -> controller.pause() }) {
			click(0);
			measure();
			stop.run();
			// release leaves the track in STATE_UNINITIALIZED, the sign that the sound task has
			// finished.
			waitFor(() -> activity.audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED);
			synchronized (written) {
				written.clear();
			}
			for (int i = 0; i < 10; i++) settle();
			assertTrue(written.isEmpty());
			// Resumed before the next pass, which plays again.
			controller.resume();
		}
	}

	@Test
	public void seekBarSetsBothTones() {
		SeekBar seekBar = activity.findViewById(R.id.seekBar1);
		click(0);
		activity.onStartTrackingTouch(seekBar);
		// 300000 is log10(1000) times 100000, so the low tone becomes 1000 Hz and the high 1003
		// Hz.
		seekBar.setProgress(300000);
		activity.onStopTrackingTouch(seekBar);
		assertEquals("1000\nHz", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
		assertEquals("1003\nHz", ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
		int[] hz = measure();
		assertEquals(1000, hz[0], 1);
		assertEquals(1003, hz[1], 1);

		activity.onStartTrackingTouch(seekBar);
		seekBar.setProgress(seekBar.getMax());
		// The high tone changes while the bar is still held, before onStopTrackingTouch.
		assertEquals(20000, activity.highFrequency, 0);
	}

	@Test
	public void verticalDragsTuneEachSide() {
		// The decor view's width splits the screen into halves; x of 1 is on the left and width -
		// 1 on the right.
		int width = activity.getWindow().getDecorView().getWidth();
		long now = SystemClock.uptimeMillis();
		// down, then up twice on the left half; then up once on the right half
		int[][] moves = { { 1, 300 }, { 1, 200 }, { 1, 100 }, { width - 1, 50 } };
		for (int[] move : moves)
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, move[0], move[1], 0));
		assertEquals("441\nHz", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
		assertEquals("444\nHz", ((TextView) activity.findViewById(R.id.textView3)).getText().toString());

		// an upward drag keeps a tone at the cap
		SeekBar seekBar = activity.findViewById(R.id.seekBar1);
		activity.onStartTrackingTouch(seekBar);
		seekBar.setProgress(seekBar.getMax());
		activity.onStopTrackingTouch(seekBar);
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, width - 1, 10, 0));
		assertEquals("20000\nHz", ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
	}
}
