package audio;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Holds the one SoundPool that every SoundFile plays through; mute silences them all.
 */
public class Audio {
	public static Audio instance;
	public static boolean mute = false;
	private SoundPool soundPool;

	public Audio(int maxStreams) {
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		// Each new Audio replaces instance, which AudioStream and GameMedia read.
		instance = this;
	}

	public SoundPool getSoundPool() {
		return soundPool;
	}
}
