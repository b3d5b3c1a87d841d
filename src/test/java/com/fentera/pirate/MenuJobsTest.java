package com.fentera.pirate;

import org.junit.Test;

import static org.junit.Assert.*;

public class MenuJobsTest extends GameTest {
	@Test
	public void startShowsLogoThenSoundPromptThenMenu() throws Exception {
		tick(1);
		assertTrue(top() instanceof GameLogo);
		GameBegin menu = menu();
		assertEquals(8, menu.gb.length);
		tick(1);
		assertFalse(GameMedia.isMusicMute);
		assertTrue(GameMedia.player.isPlaying());
	}
}
