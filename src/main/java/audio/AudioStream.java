package audio;

/**
 * One playing SoundPool stream, as SoundFile starts it.
 */
public class AudioStream {
	private int streamId;

	public AudioStream(int streamId, boolean playing, float volume) {
		this.streamId = streamId;
	}

	public void setVolume(float volume) {
		// Needs Audio.instance set; left and right get the same volume.
		Audio.instance.getSoundPool().setVolume(streamId, volume, volume);
	}
}
