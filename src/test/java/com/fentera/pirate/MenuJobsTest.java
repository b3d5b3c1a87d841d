/*
 * Covers the menu side: the logo and sound prompt, the loading screen, options, help and about,
 * the score button, the exit prompt, pausing in a level and when the app goes to the background,
 * and the banner timer. effectsPlayed counts effects from the list that Robolectric's SoundPool
 * shadow keeps of played sounds, so a test can tell whether a tap made a sound. Music is checked
 * through GameMedia.player, which GameTest gives a one-second track.
 */
package com.fentera.pirate;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MenuJobsTest extends GameTest {
	int effectsPlayed() {
		// Reads the shadow's playedSounds field by reflection and counts its entries.
		List<?> played = ReflectionHelpers.getField(shadowOf(audio.Audio.instance.getSoundPool()), "playedSounds");
		return played.size();
	}

	@Test
	public void startShowsLogoThenSoundPromptYesThenMenu() throws Exception {
		// One tick after launch, the logo is the top module.
		tick(1);
		assertTrue(top() instanceof GameLogo);
		GameBegin menu = menu();
		assertEquals(8, menu.gb.length);
		tick(1);
		assertFalse(GameMedia.isMusicMute);
		assertFalse(GameMedia.getmute());
		assertTrue(GameMedia.player.isPlaying());
	}

	@Test
	public void soundPromptNoKeepsMusicAndEffectsSilentInMenuAndLevel() throws Exception {
		GameExit prompt = waitFor(GameExit.class);
		// Answering no at index 1 mutes both music and effects. They stay off through the menu and
		// into a level, where a shot plays nothing.
		tap(prompt.gb[1]);
		GameModule level = newGame(waitFor(GameBegin.class));
		assertTrue(GameMedia.isMusicMute && GameMedia.getmute());
		tap(level.gb[2]);
		tick(20);
		assertFalse(GameMedia.player.isPlaying());
		assertEquals(0, effectsPlayed());
	}

	@Test
	public void loadingScreenShowsWhileTheNextScreenLoads() throws Exception {
		tap(waitFor(GameExit.class).gb[0]);
		// Waits until B_reset reads 3, then paints one more tick and checks the frame: a black
		// corner and some white pixels along the middle row between x 180 and 300.
		tickUntil(() -> (byte) ReflectionHelpers.getStaticField(GameManager.class, "B_reset") == 3);
		tick(1);
		assertEquals(Color.BLACK, screen.getPixel(2, 2));
		int white = 0;
		for (int x = 180; x < 300; x++)
			if (screen.getPixel(x, 160) == Color.WHITE)
				white++;
		assertTrue("the loading word", white > 0);
		waitFor(GameBegin.class);
	}

	@Test
	public void optionsSwitchSoundAndSlideMusic() throws Exception {
		tap(menu().gb[3]);
		GameOption option = waitFor(GameOption.class);
		// getTouch must accept a point one pixel inside the ball's right edge, measured from its
		// left-anchored x.
		assertTrue("a left-anchored button's right half", option.ball.getTouch((int) option.ball.i_x + option.ball.w - 1, (int) option.ball.i_y));
		tap(option.switchButton[1]);
		assertTrue(GameMedia.getmute());
		int played = effectsPlayed();
		tap(option.switchButton[0]);
		assertFalse(GameMedia.getmute());
		// Switching effects back on plays exactly one effect.
		assertEquals(played + 1, effectsPlayed());
		touch(MotionEvent.ACTION_DOWN, option.ball.i_x, option.ball.i_y);
		// Dragging the ball to x 0 sets music mute and pauses the player. The three ticks after
		// that check that the menu's loop does not restart it.
		touch(MotionEvent.ACTION_MOVE, 0, option.ball.i_y);
		touch(MotionEvent.ACTION_UP, 0, option.ball.i_y);
		tick(1);
		assertTrue(GameMedia.isMusicMute);
		assertFalse(GameMedia.player.isPlaying());
		tick(3);
		assertFalse("the menu does not bring it back", GameMedia.player.isPlaying());
		touch(MotionEvent.ACTION_DOWN, option.ball.i_x, option.ball.i_y);
		// Dragging to x 240 unmutes music, sets a volume between 0.3 and 0.7 and starts the player
		// again.
		touch(MotionEvent.ACTION_MOVE, 240, option.ball.i_y);
		touch(MotionEvent.ACTION_UP, 240, option.ball.i_y);
		tick(1);
		assertFalse(GameMedia.isMusicMute);
		assertTrue(GameMedia.musicVolume > 0.3f && GameMedia.musicVolume < 0.7f);
		assertTrue(GameMedia.player.isPlaying());
		tap(option.menuButton);
		waitFor(GameBegin.class);
	}

	@Test
	public void helpAndAboutCloseByTheirButton() throws Exception {
		GameBegin menu = menu();
		// Buttons 5 and 6 both open GameHelp, told apart by its B_type.
		for (int button : new int[] { 5, 6 }) {
			tap(menu.gb[button]);
			GameHelp help = waitFor(GameHelp.class);
			assertEquals(button == 5 ? GameConfig.GameBegin_Help : GameConfig.GameBegin_About, help.B_type);
			tap(help.menuButton);
			waitFor(GameBegin.class);
		}
	}

	@Test
	public void scoreButtonOpensTheDashboard() throws Exception {
		GameBegin menu = menu();
		assertTrue(printed(() -> {
			tap(menu.gb[4]);
			return null;
		}).contains("dashboard asked for"));
	}

	@Test
	public void exitPromptFromTheIconOrBackKeyEndsTheGameOnYes() throws Exception {
		GameBegin menu = menu();
		GameButton exit = menu.gb[7];
		// The tap lands 15 pixels below the icon's point and still opens the prompt, which has
		// type 0.
		tap(exit.i_x, exit.i_y + 15);
		GameExit prompt = waitFor(GameExit.class);
		assertEquals(0, prompt.i_type);
		tap(prompt.gb[1]);
		// No returns to the same menu object. The back key pair then opens the prompt again, and
		// yes sets b_GameOver.
		assertSame(menu, waitFor(GameBegin.class));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		prompt = waitFor(GameExit.class);
		tap(prompt.gb[0]);
		assertTrue((boolean) ReflectionHelpers.getStaticField(GameManager.class, "b_GameOver"));
	}

	@Test
	public void pauseResumesOpensOptionsAndReturnsToTheMenu() throws Exception {
		GameModule level = newGame();
		tap(level.gb[4]);
		GamePause pause = waitFor(GamePause.class);
		// In a level, the pause screen has three buttons: resume, options and quit, whose prompt
		// has type 2.
		assertEquals(3, pause.gb.length);
		tap(pause.gb[0]);
		assertSame(level, waitFor(GameModule.class));
		tap(level.gb[4]);
		pause = waitFor(GamePause.class);
		tap(pause.gb[1]);
		tap(waitFor(GameOption.class).menuButton);
		assertSame(pause, waitFor(GamePause.class));
		tap(pause.gb[2]);
		GameExit prompt = waitFor(GameExit.class);
		assertEquals(2, prompt.i_type);
		tap(prompt.gb[0]);
		waitFor(GameBegin.class);
	}

	@Test
	public void goingToTheBackgroundPausesTheGame() throws Exception {
		GameModule level = newGame();
		// Pausing and resuming the activity brings up a pause screen with one button and stopped
		// music. Its button returns to the same level and restarts the music after a tick.
		controller.pause();
		controller.resume();
		GamePause pause = waitFor(GamePause.class);
		assertEquals(1, pause.gb.length);
		assertFalse(GameMedia.player.isPlaying());
		tap(pause.gb[0]);
		assertSame(level, waitFor(GameModule.class));
		tick(1);
		assertTrue(GameMedia.player.isPlaying());
	}

	@Test
	public void gameLoopTimerHidesAndShowsTheBanner() throws Exception {
		menu();
		assertEquals(View.VISIBLE, main.adView.getVisibility());
		// With adtime set to 624, one tick hides the banner, and the next such tick shows it
		// again.
		main.adtime = 624;
		tick(1);
		assertEquals(View.GONE, main.adView.getVisibility());
		main.adtime = 624;
		tick(1);
		assertEquals(View.VISIBLE, main.adView.getVisibility());
	}
}
