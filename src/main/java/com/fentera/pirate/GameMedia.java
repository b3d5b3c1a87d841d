/*
 * Plays short effects through the shared SoundPool that loadSounds creates, and one music track at
 * a time through a MediaPlayer opened on an asset file. isMusicMute and musicVolume are checked
 * whenever music would start or a player is created, so a new track keeps the last volume and
 * stays paused while music is muted. A failed load leaves its slot or the player null, and the
 * play, pause and resume methods then return quietly.
 */
package com.fentera.pirate;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import audio.Audio;
import audio.AudioStream;
import audio.SoundFile;

/**
 * 声音：音效放在SoundPool里按编号播放，音乐用MediaPlayer播放assets里的曲子
 * isMusicMute是玩家关掉音乐的选择，打开之前任何调用都不会让音乐响起
 */
public class GameMedia {
	static boolean isMusicMute = false;
	static float musicVolume = 1f;
	private static float soundVolume = 1f;
	static MediaPlayer player;
	static SoundFile[] sounds;

	public static void loadSounds(int[] id, String[] file) {
		new Audio(4);
		// Slots are indexed by id[i], so each id must lie between 0 and id.length - 1.
		sounds = new SoundFile[id.length];
		for (int i = 0; i < id.length; i++) {
			try {
				AssetFileDescriptor afd = Main.instance.getAssets().openFd(file[i]);
				sounds[id[i]] = new SoundFile(Audio.instance.getSoundPool().load(afd, 1));
				afd.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void playSound(int id, boolean loop) {
		if (sounds == null || sounds[id] == null)
			return;
		AudioStream stream = loop ? sounds[id].playContinuous() : sounds[id].play();
		if (stream != null)
			stream.setVolume(soundVolume);
	}

	public static void muteSound(boolean mute) {
		Audio.mute = mute;
	}

	public static boolean getmute() {
		return Audio.mute;
	}

	public static void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	/**
	 * 换一首曲子；start为true时马上播放，否则等resumeMusic
	 */
	public static void playMusic(String name, boolean loop, boolean start) {
		// The old player is released before the new one opens, so only one track holds resources.
		dealMusic();
		try {
			AssetFileDescriptor afd = Main.instance.getAssets().openFd(name);
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setLooping(loop);
			player.setVolume(musicVolume, musicVolume);
			player.prepare();
			if (start && !isMusicMute)
				player.start();
		} catch (Exception e) {
			e.printStackTrace();
			player = null;
		}
	}

	public static void pauseMusic() {
		if (player != null && player.isPlaying())
			player.pause();
	}

	public static void resumeMusic() {
		if (player != null && !isMusicMute && !player.isPlaying())
			player.start();
	}

	/**
	 * Only pauses or resumes: while isMusicMute is set, passing false still starts nothing.
	 */
	public static void muteMusic(boolean mute) {
		if (mute)
			pauseMusic();
		else
			resumeMusic();
	}

	public static void setMusicVolume(float volume) {
		musicVolume = volume;
		if (player != null)
			player.setVolume(volume, volume);
	}

	private static void dealMusic() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public static void dealloc() {
		dealMusic();
		if (Audio.instance != null)
			Audio.instance.getSoundPool().release();
	}
}
