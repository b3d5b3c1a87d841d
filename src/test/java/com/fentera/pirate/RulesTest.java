/*
 * Checks single rules by calling game classes directly instead of playing: the module stack, price
 * tables and clamped money, ammunition and health, save and load, text paging, top-ten insertion,
 * the weapons a level-select band grants, enemy pool size, jumping into a house, cannon splash
 * kills, finger tracking in PressButton, image loading and cutting, and anchored drawing.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;

import static org.junit.Assert.*;

public class RulesTest extends GameTest {
	@Test
	public void moduleStackLinksPushesAndPops() throws Exception {
		GameBegin menu = menu();
		GameOption option = new GameOption();
		// Pushing a module gives it the next id and links the menu below it by i_nextID; the menu
		// stays active but loses STATE_MAINACTIVE.
		GameManager.ChangeModule(option);
		tick(1);
		assertSame(option, top());
		assertEquals(1, option.i_curID);
		assertEquals(0, option.i_preID);
		assertEquals(1, menu.i_nextID);
		assertEquals(GameManager.STATE_ACTIVE, menu.getState());
		GameHelp help = new GameHelp(GameConfig.GameBegin_Help);
		// forbidModule pushes a module of MODULETYPE_STOP, here with id 2.
		GameManager.forbidModule(help);
		tick(1);
		assertEquals(GameManager.MODULETYPE_STOP, help.getType());
		assertEquals(2, help.i_curID);
		// Two pops remove the help and the option screens, leaving the menu on top with no next id
		// and main-active again.
		GameManager.ChangeModule(null);
		GameManager.ChangeModule(null);
		tick(2);
		assertSame(menu, top());
		assertEquals(-1, menu.i_nextID);
		assertEquals(GameManager.STATE_MAINACTIVE, menu.getState());
	}

	@Test
	public void pricesMoneyAmmunitionAndHealthKeepTheirBounds() throws Exception {
		// Index -1 still yields a price of 500, while 9 and shooting index 5, past their tables,
		// yield 0.
		assertEquals(500, GameData.getMeleeData(-1, GameData.Price));
		assertEquals(0, GameData.getMeleeData(9, GameData.Price));
		assertEquals(3500, GameData.getMeleeData(2, GameData.Price));
		assertEquals(1000, GameData.getShootData(2, GameData.Atk));
		assertEquals(0, GameData.getShootData(5, GameData.Price));
		GameData.i_gold = 100;
		assertTrue(GameData.addMoney(50));
		assertEquals(150, GameData.i_gold);
		// addMoney returns false when the sum leaves 0 to 999999999 and clamps to that end: 150 -
		// 500 gives 0, 999999990 + 100 gives 999999999.
		assertFalse(GameData.addMoney(-500));
		assertEquals(0, GameData.i_gold);
		GameData.i_gold = 999999990;
		assertFalse(GameData.addMoney(100));
		assertEquals(999999999, GameData.i_gold);
		GameData.i_weaponbullet[2] = 45;
		// Weapon 2 holds at most 50 bullets, so 45 + 10 stops at 50.
		GameData.addbullet(2, 10);
		assertEquals(50, GameData.i_weaponbullet[2]);
		GameData.i_actorhp = 30;
		// getHp clamps health to 0 below and i_actorMaxhp above.
		GameData.getHp(-50);
		assertEquals(0, GameData.i_actorhp);
		GameData.getHp(500);
		assertEquals(GameData.i_actorMaxhp, GameData.i_actorhp);
	}

	@Test
	public void saveAndLoadKeepProgressAndMissingSaveChangesNothing() throws Exception {
		GameData.i_maxlevel = 3;
		// With no save file yet, loading leaves the fields as they were.
		GameData.loadGame();
		assertEquals(3, GameData.i_maxlevel);
		GameData.i_maxlevel = 17;
		GameData.i_gold = 1234;
		GameData.i_actorweaponlv = new int[] { 2, 1, 1, 0 };
		// Top-ten rows are saved and loaded with the game data.
		TopTen.recordString[0] = new String[] { "77", "Ann", "3" };
		GameData.saveGame();
		GameData.i_maxlevel = 0;
		GameData.i_gold = 0;
		TopTen.recordString[0] = new String[] { "0", "", "" };
		GameData.loadGame();
		assertEquals(17, GameData.i_maxlevel);
		assertEquals(1234, GameData.i_gold);
		assertArrayEquals(new int[] { 2, 1, 1, 0 }, GameData.i_actorweaponlv);
		assertEquals("Ann", TopTen.recordString[0][1]);
	}

	@Test
	public void textPagesStayWithinTheirCount() throws Exception {
		TextUtil text = new TextUtil();
		String line = "word word word word word word word word word word word word ";
		// Four copies of the line in a 100x40 box need several pages; pagedeal returns false when
		// it cannot turn.
		text.setTextUtil(line + line + line + line, 0, 0, 100, 40, Color.WHITE, 0);
		assertFalse(text.pagedeal(text.B_pageup));
		int pages = 1;
		while (text.pagedeal(text.B_pagedown))
			pages++;
		assertTrue(pages > 2);
		assertFalse(text.pagedeal(text.B_pagedown));
		assertTrue(text.pagedeal(text.B_pageup));
	}

	@Test
	public void nameEntryInsertsBelowEqualScoresAndDropsTheLastRow() throws Exception {
		menu();
		for (int i = 0; i < 10; i++)
			TopTen.recordString[i] = new String[] { String.valueOf(1000 - i * 100), "p" + i, "1" };
		InputName.i_score = 800;
		InputName.editText.setText("Ann");
		InputName.myHandler.sendEmptyMessage(3);
		tick(1);
		assertEquals("p2", TopTen.recordString[2][1]);
		// A new 800 goes below the equal score at index 2, rows from p3 shift down one, and p9
		// falls off the end.
		assertArrayEquals(new String[] { "800", "Ann", "1" }, TopTen.recordString[3]);
		assertEquals("p3", TopTen.recordString[4][1]);
		assertEquals("p8", TopTen.recordString[9][1]);
	}

	@Test
	public void levelSelectBandsSetWeapons() throws Exception {
		// Each row holds the selected level, melee level, shooting weapon 2 and 3 levels, and the
		// weapon in slot 1.
		int[][] bands = { { 20, 2, 1, 0, 1 }, { 35, 3, 1, 0, 1 }, { 50, 4, 1, 1, 2 } };
		for (int[] band : bands) {
			// initGame resets the weapons so one band's result does not carry into the next.
			GameData.initGame();
			SelectLevel select = new SelectLevel();
			select.initialize();
			select.i_selectlevel = band[0];
			select.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, select.gButton.i_x, select.gButton.i_y, 0));
			assertEquals(band[0] - 1, GameData.i_currentlevel);
			assertEquals(band[1], GameData.i_actorweaponlv[0]);
			assertEquals(band[2], GameData.i_actorweaponlv[2]);
			assertEquals(band[3], GameData.i_actorweaponlv[3]);
			assertEquals(band[4], GameData.i_actorweapon[1]);
		}
	}

	@Test
	public void spawnPoolIsTwiceTheOnScreenCap() throws Exception {
		GameModule level = newGame();
		// The first level allows 3 enemies on screen and builds a pool of 6.
		assertEquals(3, level.i_MonMax);
		assertEquals(6, level.enemy.size());
	}

	@Test
	public void jumpIntoAHouseLandsAtTheDoor() throws Exception {
		Actor actor = newGame().actor;
		float door = actor.i_x + 100;
		// RoomInit takes a world x, so the camera offset is added; the door is 100 pixels ahead
		// and 18 higher.
		actor.RoomInit(true, GameConfig.B_enterroom, door + GameModule.i_cameraleftx, actor.i_y - 18);
		int ticks = 0;
		// isEnter is called with no ticks between, and the jump must finish within 50 calls,
		// landing exactly on the door's x.
		while (!actor.isEnter())
			assertTrue(++ticks < 50);
		assertEquals(door, actor.i_x, 0);
	}

	@Test
	public void cannonSplashCountsADyingEnemyOnce() throws Exception {
		GameModule level = newGame();
		Enemy alive = level.enemy.get(0), dying = level.enemy.get(1);
		float x = GameModule.i_cameraleftx + 300;
		alive.init(x, GameModule.i_bottom, true);
		dying.init(x, GameModule.i_bottom, true);
		// Killing the second enemy counts one kill at once, while it is still dying.
		dying.injureinit(3, 0, 999999);
		assertEquals(1, GameData.i_killnum);
		// A cannon bullet near both enemies kills the live one; the dying one must not be counted
		// again, so kills end at 2 and none remain on screen.
		level.bullets.add(new Bullet(x - 20, GameModule.i_bottom - 10, 2, 1, 999999));
		tick(1);
		assertEquals(2, GameData.i_killnum);
		assertEquals(0, GameModule.i_currMonnum);
	}

	@Test
	public void touchesCountTapsOnceAndTrackFingersById() throws Exception {
		PressButton press = new PressButton();
		press.PressedButton(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		// A finger lifted before delPressedButton still counts as held for one tick, then the next
		// call removes it.
		press.PressedButton(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0));
		KeyButton[] buttons = press.getButtons();
		assertEquals(1, buttons.length);
		assertFalse("a tap lifted before the tick still counts", buttons[0].isPressedUp());
		press.delPressedButton();
		assertEquals(0, press.getButtons().length);
		press.PressedButton(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		press.delPressedButton();
		// A finger that stays down past one tick moves to state 2.
		assertEquals(2, press.getButtons()[0].i_state);
		press.PressedButton(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		assertEquals(30, press.getButtons()[0].i_x, 0);
		press.PressedButton(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
		assertTrue(press.getButtons()[0].isPressedUp());
		press.delPressedButton();
		assertEquals(0, press.getButtons().length);
		press.PressedButton(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		press.delPressedButton();
		// A new first finger while one is still tracked marks the old one as lifted.
		press.PressedButton(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		assertTrue("a first finger down means the unseen lift happened", press.getButtons()[0].isPressedUp());
		press.delAllPressedButton();
		assertEquals(0, press.getButtons().length);
	}

	@Test
	public void imagesLoadCutMirrorAndReportMissingOnes() throws Exception {
		assertNull(GameImage.getImage("logo1"));
		// levelnum loads 10 frames and the pirate's wait animation 3.
		assertEquals(10, GameImage.getNolimitAutoSizeImage(GameResource.levelnum).length);
		assertEquals(3, GameImage.getNolimitImage("ManPirate/wait", 1).length);
		// The leg strip is cut into 5 frames 24 pixels high, and the cut array is cached under the
		// same name.
		Bitmap[] legs = GameImage.getcutBitmap(GameResource.leg, 1, 5, (byte) 1);
		assertEquals(5, legs.length);
		assertEquals(24, legs[0].getHeight());
		assertSame(legs, GameImage.getImageArray(GameResource.leg));
		Bitmap arrow = GameImage.getImage(GameResource.arrow + 1);
		Bitmap mirror = GameImage.getTransBitmap(GameResource.arrow + 1, (byte) 0);
		// Every 7th pixel of row 25 must match the mirror image at width - 1 - x.
		for (int x = 0; x < arrow.getWidth(); x += 7)
			assertEquals(arrow.getPixel(x, 25), mirror.getPixel(arrow.getWidth() - 1 - x, 25));
		Bitmap grey = GameImage.ChangeColor(arrow, 0xFF565656);
		assertTrue(Color.red(grey.getPixel(30, 5)) < Color.red(arrow.getPixel(30, 5)));
	}

	@Test
	public void drawingPlacesBitmapsByAnchorAndRandomIncludesBothEnds() throws Exception {
		Bitmap dot = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		dot.eraseColor(Color.RED);
		Bitmap target = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// With anchor 4 the 10x10 dot spans 45 to 54 on both axes, centred on (50,50).
		Library.DrawBitmap(new Canvas(target), dot, 50, 50, 4, null);
		assertEquals(Color.RED, target.getPixel(45, 45));
		assertEquals(0, target.getPixel(44, 44));
		// With anchor 6 at (20,90) the dot spans x 15 to 24 and y 80 to 89, so its bottom edge
		// sits on y 90.
		Library.DrawBitmap(new Canvas(target), dot, 20, 90, new Matrix(), 6, null);
		assertEquals(Color.RED, target.getPixel(15, 80));
		assertEquals(0, target.getPixel(15, 90));
		boolean[] seen = new boolean[2];
		// 200 draws from 0 to 1 must hit both ends.
		for (int i = 0; i < 200; i++)
			seen[Library.getIntRandom(0, 1)] = true;
		assertTrue(seen[0] && seen[1]);
	}
}
