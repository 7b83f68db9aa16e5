/*
 * Plays one tone at a time. playNote builds the PCM for a pitch once and caches it in the slot of
 * that pitch. It then loads the PCM into a fresh static AudioTrack, releasing the track that
 * played before.
 */
package com.velmeto.guitarscales;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Sounds the pitches of the board: a short sine tone at 440 x 2^((pitch - 57) / 12) Hz, so 57 is
 * A4, made as 16-bit PCM the first time a pitch plays. A new note stops the one before.
 */
class NotePlayer {
	private static final int SAMPLE_RATE = 22050;
	private final byte[][] tones;
	private AudioTrack track = null;

	NotePlayer(Activity activity, int count) {
		tones = new byte[count][];
	}

	// Half a second that fades out, little-endian as AudioTrack wants it
	private static byte[] makeTone(double frequency) {
		int samples = SAMPLE_RATE / 2;
		byte[] pcm = new byte[samples * 2];
		for (int i = 0; i < samples; i++) {
			// The amplitude fades linearly from 12000 at the first of 11025 samples to almost 0 at
			// the last, which stays well inside a short's range.
			short value = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 12000 * (samples - i) / samples);
			pcm[2 * i] = (byte) value;
			pcm[2 * i + 1] = (byte) (value >> 8);
		}
		return pcm;
	}

	void playNote(int pitch) {
		// Pitches past the ones it was made for have no tone.
		if (pitch < 0 || pitch >= tones.length)
			return;
		if (tones[pitch] == null)
			tones[pitch] = makeTone(440 * Math.pow(2, (pitch - 57) / 12.0));
		// Releasing first cuts off the note still sounding and frees its track.
		release();
		track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, tones[pitch].length, AudioTrack.MODE_STATIC);
		track.write(tones[pitch], 0, tones[pitch].length);
		track.play();
	}

	void release() {
		if (track != null) {
			track.release();
			track = null;
		}
	}
}
