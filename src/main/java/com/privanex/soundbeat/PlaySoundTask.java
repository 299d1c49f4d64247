package com.privanex.soundbeat;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;

/**
 * Plays the low tone on the left channel and the high tone on the right as 16-bit PCM until
 * activity.playing turns false.
 */
final class PlaySoundTask extends AsyncTask<Void, Void, Void> {
	private static final int SAMPLE_RATE = 44100;
	private MainActivity activity;

	PlaySoundTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// a tenth of a second a buffer, four bytes a frame
		byte[] buffer = new byte[SAMPLE_RATE / 10 * 4];
		// The track buffer holds at least one of these buffers, 17640 bytes or 4410 frames, and is
		// never below the device minimum.
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(buffer.length, AudioTrack.getMinBufferSize(SAMPLE_RATE,
						AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)),
				AudioTrack.MODE_STREAM);
		activity.audioTrack = track;
		track.play();
		double lowPhase = 0;
		double highPhase = 0;
		while (activity.playing) {
			// The frequencies are read for each buffer so tuning is heard while playing; the
			// phases carry over so no click is heard at a buffer's edge.
			double lowStep = 2 * Math.PI * activity.lowFrequency / SAMPLE_RATE;
			double highStep = 2 * Math.PI * activity.highFrequency / SAMPLE_RATE;
			for (int i = 0; i < buffer.length; i += 4) {
				// Full scale is plus or minus 32767. The cast keeps only the whole part.
				short low = (short) (Math.sin(lowPhase) * Short.MAX_VALUE);
				short high = (short) (Math.sin(highPhase) * Short.MAX_VALUE);
				// Each 16-bit sample is written low byte first, with the low tone on the left and
				// the high tone on the right.
				buffer[i] = (byte) low;
				buffer[i + 1] = (byte) (low >> 8);
				buffer[i + 2] = (byte) high;
				buffer[i + 3] = (byte) (high >> 8);
				// The modulo keeps the phase small, so precision does not drift during long
				// playback.
				lowPhase = (lowPhase + lowStep) % (2 * Math.PI);
				highPhase = (highPhase + highStep) % (2 * Math.PI);
			}
			// In stream mode the write blocks until the track has room, which paces the loop to
			// the playback rate.
			track.write(buffer, 0, buffer.length);
		}
		track.stop();
		track.release();
		return null;
	}
}
