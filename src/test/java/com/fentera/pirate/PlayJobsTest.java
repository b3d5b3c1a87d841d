/*
 * Plays whole sessions through the game's screens and checks what each step leaves in the game's
 * static state: the menu and level select, walking and attacking with two fingers, enemy contact
 * damage, the shop after a won level, continue, survival waves, game over and top-ten name entry.
 * Shared helpers chain the screens: shop() wins level one by moving i_startx to the level's end,
 * survival() enters survival from the menu and walks out of its shop into the first wave, and
 * die() ends the current run.
 */
package com.fentera.pirate;

import android.view.MotionEvent;

import org.junit.Test;

import static org.junit.Assert.*;

public class PlayJobsTest extends GameTest {
	@Test
	public void newGameRunsTheTutorialThenLevelOneUntilFourLevelsAreWon() throws Exception {
		GameModule level = newGame();
		assertEquals(0, GameData.i_currentlevel);
		assertFalse(GameModule.b_survival);
		assertNotNull(level.actor);
		GameManager.ResetToRunModule(new GameBegin());
		GameBegin menu = waitFor(GameBegin.class);
		// With four levels already reached, the first menu button must lead to SelectLevel.
		GameData.i_maxlevel = 4;
		tap(menu.gb[0]);
		assertTrue(waitFor(SelectLevel.class) instanceof SelectLevel);
	}

	@Test
	public void levelSelectStepsByFiveAndArmsTheBand() throws Exception {
		GameData.i_maxlevel = 12;
		tap(menu().gb[0]);
		SelectLevel select = waitFor(SelectLevel.class);
		// With i_maxlevel 12 the selection steps 5, 10, and the third press stays at 10 because 15
		// would pass the unlocked maximum.
		tap(select.gb[1]);
		tap(select.gb[1]);
		tap(select.gb[1]);
		assertEquals(10, select.i_selectlevel);
		// One step down to 5 and one back up returns to 10.
		tap(select.gb[0]);
		tap(select.gb[1]);
		tap(select.gButton);
		// The selected level is 1-based and i_currentlevel is 0-based, so selecting 10 stores 9.
		assertEquals(9, GameData.i_currentlevel);
		assertEquals(1, GameData.i_actorweaponlv[0]);
		assertEquals("the crossbow the hero owns", 0, GameData.i_actorweapon[1]);
		play();
	}

	@Test
	public void levelFortyFiveStartsWithTheCannon() throws Exception {
		GameData.i_maxlevel = 49;
		tap(menu().gb[0]);
		SelectLevel select = waitFor(SelectLevel.class);
		// Nine steps of five from the start of the list reach 45.
		for (int i = 0; i < 9; i++)
			tap(select.gb[1]);
		assertEquals(45, select.i_selectlevel);
		tap(select.gButton);
		assertEquals(2, GameData.i_actorweapon[1]);
		assertNotNull(play().actor);
	}

	@Test
	public void heroWalksWhileAHeldArrowAndATapSwing() throws Exception {
		GameModule level = newGame();
		GameButton right = level.gb[1], attack = level.gb[2];
		// Finger 0 holds the right arrow; the attack finger is added and lifted as a second
		// pointer while it stays down.
		fingers(MotionEvent.ACTION_DOWN, 0, right.i_x, right.i_y);
		tick(5);
		// i_startx is read as the hero's progress along the level, so it rising means he walked.
		int x = GameModule.i_startx;
		assertTrue(x > 20);
		fingers(MotionEvent.ACTION_POINTER_DOWN, 1, right.i_x, right.i_y, attack.i_x, attack.i_y);
		fingers(MotionEvent.ACTION_POINTER_UP, 1, right.i_x, right.i_y, attack.i_x, attack.i_y);
		tick(1);
		assertEquals(GameConfig.B_melee, level.actor.B_state);
		// Walking must carry on through the swing as long as the arrow finger stays down.
		tick(30);
		assertTrue(GameModule.i_startx > x);
		fingers(MotionEvent.ACTION_UP, 0, right.i_x, right.i_y);
		// Two ticks let the walk stop before the position is sampled; five more ticks must not
		// move it.
		tick(2);
		x = GameModule.i_startx;
		tick(5);
		assertEquals(x, GameModule.i_startx);
	}

	@Test
	public void everyEnemyKindHurtsTheHeroItReaches() throws Exception {
		GameModule level = newGame();
		assertEquals("the hero's box is centred on him", level.actor.i_x, level.actor.getRect().exactCenterX(), 1);
		// Each kind is tested alone: the pool is emptied, one enemy is placed 60 pixels ahead of
		// the hero, and health is reset to 100 until that enemy lowers it.
		for (byte kind : new byte[] { 0, 2, 4, 6, 9 }) {
			Enemy enemy = new Enemy(level.item, level.bEffect, kind, false, 0);
			enemy.init(GameModule.i_startx + 60, GameModule.i_bottom, true);
			level.enemy.clear();
			level.enemy.add(enemy);
			GameData.i_actorhp = 100;
			tickUntil(() -> GameData.i_actorhp < 100);
		}
	}

	/** The shop after a won level: a held finger buys once. */
	GameModule shop() throws Exception {
		GameModule level = newGame();
		// Putting the hero at GameLength ends the level, and a new GameModule, the shop, replaces
		// it.
		GameModule.i_startx = (int) GameModule.GameLength;
		tickUntil(() -> top() != level && top() instanceof GameModule);
		GameModule shop = waitFor(GameModule.class);
		tick(2);
		assertTrue(GameModule.b_shop);
		return shop;
	}

	/**
	 * Shop buttons hold world positions, so the camera's left edge is subtracted to get the screen
	 * point to tap.
	 */
	void tapShop(GameModule shop, int room, int button) throws Exception {
		GameButton b = shop.rooms.get(room).button[button];
		tap(b.i_x - GameModule.i_cameraleftx, b.i_y);
		tick(1);
	}

	@Test
	public void shopSellsGunAmmunitionMeleeAndHealthThenStartsTheNextLevel() throws Exception {
		GameModule shop = shop();
		GameData.i_gold = 50000;
		GameData.i_actorhp = 50;
		// Room 0 button 2 raises shooting weapon 2 to level 1 for 15000 (50000 to 35000); button 3
		// then costs 400 and sets slot 1 to 180 bullets.
		tapShop(shop, 0, 2);
		assertEquals(1, GameData.i_actorweaponlv[2]);
		assertEquals(35000, GameData.i_gold);
		tapShop(shop, 0, 3);
		assertEquals("ammunition button", 34600, GameData.i_gold);
		assertEquals(180, GameData.i_weaponbullet[1]);
		GameButton ammo = shop.rooms.get(0).button[1];
		// Holding button 1 for ten ticks must charge its 200 only once (34600 to 34400).
		touch(MotionEvent.ACTION_DOWN, ammo.i_x - GameModule.i_cameraleftx, ammo.i_y);
		tick(10);
		touch(MotionEvent.ACTION_UP, ammo.i_x - GameModule.i_cameraleftx, ammo.i_y);
		tick(1);
		assertEquals("a held finger buys once", 34400, GameData.i_gold);
		// The second room starts once the camera has scrolled to 200.
		walkRightUntil(shop, () -> GameModule.i_cameraleftx >= 200);
		int gold = GameData.i_gold;
		tapShop(shop, 1, 0);
		assertEquals(1, GameData.i_actorweaponlv[0]);
		assertEquals("the new weapon's damage", 150, shop.actor.i_meleedamage);
		tapShop(shop, 1, 1);
		assertEquals(100, GameData.i_actorhp);
		// The melee upgrade and the full heal from 50 to 100 together cost 1500 + 500.
		assertEquals(gold - 1500 - 500, GameData.i_gold);
		// Walking off the shop's right edge leaves it with b_continue set and starts level index 1
		// in a new module.
		walkRightUntil(shop, () -> top() != shop);
		assertTrue(GameData.b_continue);
		GameModule next = play();
		assertFalse(GameModule.b_shop);
		assertEquals(1, GameData.i_currentlevel);
		assertNotSame(shop, next);
	}

	@Test
	public void continueResumesTheSavedLevel() throws Exception {
		continueAt(7);
		assertEquals(7, GameData.i_currentlevel);
	}

	/** Survival: the shop, then the first wave. */
	GameModule survival() throws Exception {
		return survival(menu());
	}

	/**
	 * The third menu button starts survival in the shop, with 20000 gold to spend before the first
	 * wave.
	 */
	GameModule survival(GameBegin menu) throws Exception {
		tap(menu.gb[2]);
		GameModule shop = waitFor(GameModule.class);
		tick(2);
		assertTrue(GameModule.b_shop && GameModule.b_survival);
		assertEquals(20000, GameData.i_gold);
		walkRightUntil(shop, () -> top() != shop);
		GameModule wave = play();
		assertFalse(GameModule.b_shop);
		return wave;
	}

	void die(GameModule level) throws Exception {
		// At 1 health the hit of 10 is fatal; the wait ends on GameOver, or on InputName when the
		// score earns a name.
		GameData.i_actorhp = 1;
		level.actor.injureinit((int) level.actor.i_x, 2, 10);
		tickUntil(() -> top() instanceof GameOver || top() instanceof InputName);
		tick(2);
	}

	@Test
	public void survivalRunsWavesWithReadyBannerAndSubmitsTheScoreOnDeath() throws Exception {
		GameModule wave = survival();
		// A wave allows 40 monsters on the map over time but builds a pool of 30 Enemy objects.
		assertEquals(40, wave.i_MapMonMaxNumber);
		assertEquals(30, wave.enemy.size());
		tickUntil(() -> GameModule.i_currMonnum > 0);
		for (Enemy enemy : wave.enemy)
			if (enemy.b_exist)
				enemy.injureinit(2, 0, 999999);
		assertTrue(GameData.i_wavekillnum > 0);
		// Marking every map monster as already spawned, after the live ones were killed, ends the
		// wave.
		wave.i_MapMonNumber = wave.i_MapMonMaxNumber;
		// The ready banner shows with the wave counter at 1, then hides with a fresh pool of 30.
		tickUntil(() -> wave.b_showReady == 1);
		assertEquals(1, GameData.i_wave);
		tickUntil(() -> wave.b_showReady == 0);
		assertEquals("a new pool for the wave", 30, wave.enemy.size());
		tickUntil(() -> GameModule.b_showlevel == 1);
		// Dying in survival must print a leaderboard submission carrying the wave kill count.
		String said = printed(() -> {
			die(wave);
			tick(1);
			return null;
		});
		assertTrue(said.contains("submit score " + GameData.i_wavekillnum + " to leaderboard"));
	}

	@Test
	public void tryAgainAfterSurvivalRestartsSurvival() throws Exception {
		GameData.i_maxlevel = 4;
		GameOver over = null;
		die(survival());
		over = (GameOver) top();
		assertTrue(over.b_issurvival);
		// The first game-over button after a survival death goes back to survival's shop.
		tap(over.gb[0]);
		GameModule again = waitFor(GameModule.class);
		assertTrue(GameModule.b_survival && GameModule.b_shop);
	}

	@Test
	public void gameOverOffersTheLeaderboardMainMenuAndTryAgain() throws Exception {
		die(survival());
		GameOver over = (GameOver) top();
		// A survival game over has three buttons; the third opens the dashboard.
		assertEquals(3, over.gb.length);
		assertTrue(printed(() -> {
			tap(over.gb[2]);
			return null;
		}).contains("dashboard asked for"));
		tap(over.gb[1]);
		GameModule level = newGame(waitFor(GameBegin.class));
		// Even 500 kills in the campaign bring no name prompt and only two buttons; the first
		// restarts at level index 0.
		GameData.i_killnum = 500;
		die(level);
		tick(5);
		GameOver campaign = (GameOver) top();
		assertFalse("the campaign's kills ask for no name", GameOver.b_showinputname);
		assertEquals(2, campaign.gb.length);
		tap(campaign.gb[0]);
		assertEquals(0, GameData.i_currentlevel);
		play();
		assertFalse(GameModule.b_survival);
	}

	@Test
	public void aTopTenScoreAsksForANameThatIsSavedInTheTable() throws Exception {
		GameModule wave = survival();
		// 500 wave kills ranks in the top ten, so InputName opens.
		GameData.i_wavekillnum = 500;
		die(wave);
		InputName name = waitFor(InputName.class);
		assertTrue(GameOver.b_showinputname);
		tap(name.inputname);
		main.runOnUiThread(() -> InputName.editText.append("Jack"));
		tick(1);
		// The confirm point is 10 pixels right of the name screen's button.
		tap(name.gb.i_x + 10, name.gb.i_y);
		tick(2);
		// The new score goes into the first row with wave 1, and the next row still holds score
		// "0".
		assertArrayEquals(new String[] { "500", "Jack", "1" }, TopTen.recordString[0]);
		assertEquals("0", TopTen.recordString[1][0]);
		assertFalse(GameOver.b_showinputname);
		assertTrue(top() instanceof GameOver);
		// After restart the row is still there, read back from the saved table.
		restart();
		assertArrayEquals(new String[] { "500", "Jack", "1" }, TopTen.recordString[0]);
	}
}
