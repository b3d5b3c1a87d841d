package audio;

/**
 * One playing SoundPool stream, as SoundFile starts it.
 */
public class AudioStream {
	private int streamId;
	private boolean playing;
	private float volume;

	public AudioStream(int streamId, boolean playing, float volume) {
		this.streamId = streamId;
		this.playing = playing;
		this.volume = volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		Audio.instance.getSoundPool().setVolume(streamId, volume, volume);
	}
}
