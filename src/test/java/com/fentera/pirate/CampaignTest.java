/*
 * Plays through the campaign with the GameTest helpers: the opening story dialog and level title,
 * shooting and gun switching, enemies dying and dropping gold, entering a house and a cave, a
 * cannon launch, the run timer and winning a level. Each test starts from a fresh launch, so
 * levels are reached through New Game or through a saved Continue.
 */
package com.fentera.pirate;

import org.junit.Test;

import static org.junit.Assert.*;

public class CampaignTest extends GameTest {
	@Test
	public void dialogPagesAndClosesThenTheTitleShows() throws Exception {
		tap(menu().gb[0]);
		waitFor(GameTeach.class);
		tick(41);
		tap(240, 160);
		DialogModule dialog = waitFor(DialogModule.class);
		assertTrue(GameModule.b_talk);
		assertEquals(6, dialog.talkTextString.length);
		tick(2);
		tap(430, 310);
		assertEquals(2, dialog.i_curpage);
		tick(2);
		tap(430, 310);
		tick(2);
		tap(430, 310);
		assertFalse(GameModule.b_talk);
		tickUntil(() -> top() instanceof ShowWord);
		assertEquals("L,E,V,E,L and the digit 1", 6, ((ShowWord) top()).bitmap.length);
		waitFor(GameModule.class);
	}

	@Test
	public void heroShootsAndSwitchesGun() throws Exception {
		GameModule level = newGame();
		GameData.i_actorweaponlv[2] = 1;
		tap(level.gb[3]);
		assertEquals(GameConfig.B_gun, level.actor.B_state);
		tickUntil(() -> !level.bullets.isEmpty());
		// The first shot leaves 199 rounds in the ammo count at index 0.
		assertEquals(199, GameData.i_weaponbullet[0]);
		tickUntil(() -> level.actor.B_state == GameConfig.B_wait);
		tap(level.gb[5]);
		tick(5);
		// The switch button toggles index 1 of i_actorweapon between 1 and 0.
		assertEquals(1, GameData.i_actorweapon[1]);
		tap(level.gb[5]);
		tick(5);
		assertEquals(0, GameData.i_actorweapon[1]);
	}

	@Test
	public void enemiesSpawnAreHurtDieAndDropOneGoldEach() throws Exception {
		GameModule level = newGame();
		tickUntil(() -> GameModule.i_currMonnum > 0);
		Enemy enemy = null;
		for (Enemy e : level.enemy)
			if (e.b_exist)
				enemy = e;
		int hp = enemy.i_hp;
		// Taps the button at index 2, with 20 ticks after each tap, for at most 200 rounds, until
		// the first kill is counted.
		for (int i = 0; GameData.i_killnum == 0; i++) {
			assertTrue(i < 200);
			tap(level.gb[2]);
			tick(20);
		}
		assertTrue(enemy.i_hp < hp);
		// One gold per kill: gold must equal the kill count.
		tickUntil(() -> GameData.i_gold > 0 && GameData.i_gold == GameData.i_killnum);
	}

	@Test
	public void houseGivesAnItem() throws Exception {
		enterRoom(newGame(), 0);
	}

	@Test
	public void caveGivesAnItem() throws Exception {
		GameModule level = continueAt(3);
		assertTrue("level 4's ground line lies on the screen", level.actor.i_y < GameConfig.GameScreen_Height);
		enterRoom(level, GameConfig.Room_Cave);
	}

	void enterRoom(GameModule level, int type) throws Exception {
		Room room = level.rooms.get(0);
		// Door positions are world coordinates. Subtracting the camera's left edge gives the
		// screen x that the hero must come within 10 pixels of.
		walkRightUntil(level, () -> Math.abs(level.actor.i_x - (room.roomFrameDoor.i_x - GameModule.i_cameraleftx)) < 10);
		assertEquals(type, room.B_type);
		int items = level.item.size();
		// A tap 20 pixels above the room's y at the door starts entering. The same tap after the
		// item appears walks back out.
		tap(room.roomFrameDoor.i_x - GameModule.i_cameraleftx, room.i_y - 20);
		assertEquals(GameConfig.B_enterroom, level.actor.B_state);
		tickUntil(() -> room.b_isopen);
		assertEquals(GameConfig.B_enterroomover, level.actor.B_state);
		assertEquals(items + 1, level.item.size());
		tap(room.roomFrameDoor.i_x - GameModule.i_cameraleftx, room.i_y - 20);
		tickUntil(() -> level.actor.B_state == GameConfig.B_wait);
	}

	/** Level 3, reached through Continue, has a big cannon. */
	@Test
	public void cannonLaunchesTheHero() throws Exception {
		GameModule level = continueAt(2);
		assertEquals(2, GameData.i_currentlevel);
		assertEquals(1, level.bigCannon.bc.size());
		walkRightUntil(level, () -> GameModule.i_startx >= 240);
		tap(240 - GameModule.i_cameraleftx, GameModule.i_bottom - 40);
		tickUntil(() -> level.actor.B_state == GameConfig.B_fly);
		int x = GameModule.i_startx;
		tick(5);
		// Five ticks of flight move the start x by 150, which is 30 per tick.
		assertEquals(x + 150, GameModule.i_startx);
	}

	@Test
	public void theFiveMinuteClockEndsTheRun() throws Exception {
		GameModule level = newGame();
		// Sets the timer one tick short of five minutes counted in Sleep_time-millisecond ticks,
		// so the next tick ends the run.
		level.i_gametime = 5 * 60 * 1000 / GameConfig.Sleep_time - 1;
		GameOver over = waitFor(GameOver.class);
		assertTrue(over.b_gameover);
		assertFalse(over.b_issurvival);
	}

	@Test
	public void reachingTheEndWinsAndOpensTheShop() throws Exception {
		GameModule level = newGame();
		String said = printed(() -> {
			// Jumping the start x to the level length ends the level, and printed captures the
			// save and achievement messages.
			GameModule.i_startx = (int) GameModule.GameLength;
			tickUntil(() -> GameData.i_currentlevel == 1);
			return null;
		});
		assertTrue(GameModule.b_GameWin);
		assertEquals(100, GameData.i_gold);
		assertEquals(1, GameData.i_maxlevel);
		assertTrue(said.contains("saveGame"));
		assertTrue("no damage taken", said.contains("unlock achievement " + CrazyPirateApplication.AchievementID[12]));
		tickUntil(() -> top() != level && top() instanceof GameModule);
		tick(2);
		assertTrue(GameModule.b_shop);
		// restart puts every static back to its load value, so the level and the Continue flag
		// checked next must come back from the saved game.
		restart();
		assertEquals(1, GameData.i_maxlevel);
		assertTrue(GameData.b_continue);
	}
}
