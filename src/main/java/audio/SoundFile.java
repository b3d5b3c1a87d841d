/*
 * Plays one sound id through the shared Audio instance's pool, returning a new AudioStream when
 * the pool gives a nonzero stream result, or null when muted or when the pool returns 0.
 */
package audio;

public class SoundFile {
	private AudioStream audioStream;
	private boolean res;
	private int result;
	private int id;
	public SoundFile(int streamId){
		id = streamId;
	}
	public int getId() {
		return id;
	}
	public AudioStream play(){

		if (Audio.mute) {
			return null;
		}
		//perform the play
		result = Audio.instance.getSoundPool().play(id, 1f, 1f, 1, 0, 1f);
		if( result != 0){
			audioStream = new AudioStream(result,true,1f);
			return audioStream;
		}

		return null;
	}
	public AudioStream playContinuous(){
		if (Audio.mute) {
			return null;
		}
		//Start playing sound, within this stream
		int result = Audio.instance.getSoundPool().play(id, 1f, 1f, 0, -1, 1f);
		// Only the fourth and fifth pool arguments differ from play: this passes 0 and -1 where
		// play passes 1 and 0.
		if( result != 0){
			audioStream = new AudioStream(result,true,1f);
			return audioStream;
		}

		return null;
	}
	public void unload(){
		// The unload result is kept in res and is used only for the log line.
		res = Audio.instance.getSoundPool().unload(id);
		System.out.println("Unloading " + id + " " + res);
	}
}
