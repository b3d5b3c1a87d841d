/*
 * Runs one play screen of a side-scrolling game in one of three modes: a shop stop, a survival
 * wave run, or a timed level run. The constructor only records the mode and the world length, and
 * initialize() then copies the mode into the static flags and loads images, ground, actor,
 * buttons, rooms and the enemy pool, in that order. Each tick run() reads touches, moves cannon,
 * combat, camera, rooms, actor, spawning and the win and time checks over shared lists and fields.
 * paint() stacks every layer into an off-screen buffer and draws it offset by the screen shake. A
 * finished level hands over to a shop instance, and the end of the shop hands over to the next
 * play instance.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.openfeint.api.resource.Achievement;

import java.util.ArrayList;
import java.util.Vector;

/**
 * One instance covers one screen; shop and play runs replace each other through
 * GameManager.ResetToRunModule with a new GameModule.
 */
public class GameModule extends Module {

	/**
	 * Camera step in pixels per tick: an arrow press resets it to 10, and it grows by one on each
	 * tick the camera scrolls while the actor is not flying.
	 */
	int i_cameraspeed = 10;
	/**
	 * Actor position in world pixels; its screen x is i_startx minus i_cameraleftx, set at the end
	 * of logicbg.
	 */
	static int i_startx = 0;
	/**
	 * World x of the screen's left edge, clamped in logicbg to between 0 and GameLength minus the
	 * screen width.
	 */
	static int i_cameraleftx;
	/**
	 * Kept at i_cameraleftx plus the screen width by every branch of logicbg that moves the
	 * camera.
	 */
	static int i_camerarightx;
	/**
	 * Index 0 is the ground strip, drawn at the camera x; index 1 is the background, drawn at a
	 * fifth of it for parallax.
	 */
	Ground[] ground = new Ground[2];
	/**
	 * Six on-screen buttons built in initbg: left, right, melee, shoot, pause, and an invisible
	 * change-weapon area over the weapon icon.
	 */
	GameButton[] gb = new GameButton[6];
	Actor actor;
	/**
	 * Fixed pool of enemies; spawning revives dead or absent entries and never adds, except that
	 * readyinit clears and refills it for each survival wave.
	 */
	ArrayList<Enemy> enemy = new ArrayList<Enemy>();
	ArrayList<Room> rooms = new ArrayList<Room>();
	Room[] shoproom;
	/**
	 * Short-lived pop-ups for money, ammo and health gains; logicroom raises each one a pixel per
	 * tick and drops it after 20 ticks.
	 */
	ArrayList<Windows> item = new ArrayList<Windows>();
	/**
	 * Bullets stay in the list until logicAtk sees b_exist false and removes them.
	 */
	ArrayList<Bullet> bullets = new ArrayList<Bullet>();
	ArrayList<BulletEffect> bulletEffect = new ArrayList<BulletEffect>();
	Bitmap backgroundBitmap;
	Bitmap groundBitmap;
	Bitmap finalBitmap;
	Bitmap hpbitBitmap, hpslotBitmap;
	Bitmap[] progbitmap;
	Bitmap smallheadbitmap;
	Bitmap[] guniconBitmap;
	Bitmap moneyiconBitmap;
	Bitmap winbitmap;
	/**
	 * Filled in initpic: slots 0 to 2 are the three bullet icons, 3 is money and 4 is health;
	 * paintItem picks a slot by the pop-up's kind.
	 */
	Bitmap[] bitmapItem;
	Bitmap imgNumBitmap[];
	Bitmap imgMoneyBitmap[];
	/**
	 * Glyph order for imgMoneyBitmap, whose ten cuts are the digits 0 to 9.
	 */
	char[] Moneychars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	Object object;

	/**
	 * Stays -1 until the actor taps a door; room ids are given as their list position, so the id
	 * is also the index into rooms.
	 */
	int i_roomid = -1;
	// 赢得图片
	CirCle[] winword = new CirCle[2];
	/**
	 * Offset of the final blit; only the y part is moved, by the shake in logicbg.
	 */
	static byte i_shockx = 0;
	static byte i_shocky = 0;
	static boolean b_GameWin = false;
	static boolean b_GameOver = false;
	public static boolean b_talk = false;
	/**
	 * 0 means the level or wave banner has still to be shown; run() plays the game only after
	 * setting it to 1.
	 */
	static byte b_showlevel = 0;
	static boolean b_survival = false;
	static boolean b_shop = false;
	/**
	 * Volatile because run() sets it and the wave thread in readyinit clears it; while it is
	 * nonzero, run() skips all logic and enemies are not drawn.
	 */
	volatile byte b_showReady = 0;
	Bitmap readybitmap;
	/**
	 * Every layer is drawn here first so the finished frame can be shifted as one piece by the
	 * shake offset.
	 */
	Bitmap bufferbitmap = Bitmap.createBitmap(GameConfig.GameScreen_Width,
			GameConfig.GameScreen_Height, Bitmap.Config.RGB_565);
	Canvas _Canvas = new Canvas(bufferbitmap);
	/**
	 * Replaced on the wave thread in readyinit, so it is volatile.
	 */
	volatile PressButton pButton;
	/**
	 * Y of the ground line used for the actor, rooms, cannon and spawns, set in initbg from the
	 * map kind.
	 */
	static int i_bottom;
	BloodEffect bEffect;
	BigCannon bigCannon;
	Bitmap[] cannoneffect;
	/**
	 * World length in pixels, set per mode by the constructor; a level ends when the actor reaches
	 * the far end, less half a screen.
	 */
	static float GameLength;
	/**
	 * Cleared when the actor is hit, enters a cannon or flies; if still true when a level is won,
	 * gamewin grants achievement 12.
	 */
	boolean b_nodamage = true;
	int i_wintime = 0;
	/**
	 * Ticks since the last spawn attempt, compared in milliseconds through GameConfig.Sleep_time.
	 */
	int i_GameTime = 0;
	/**
	 * Ticks spent outside a team burst; once it passes the threshold in logicFreshMon, b_team
	 * turns on.
	 */
	int i_TeamTime = 0;

	/**
	 * Cap used by spawning, and half the size of the enemy pool built in initFreshMon.
	 */
	int i_MonMax = 0;
	int i_TeamMax = 0;
	/**
	 * Survival count of enemies spawned this wave; the wave ends once it reaches i_MapMonMaxNumber
	 * and no enemy exists.
	 */
	int i_MapMonNumber = 0;
	int i_MapMonMaxNumber = 0;
	boolean b_team = false;
	boolean b_gameinit = false;
	/**
	 * Set by initEnemyPic when the current row of EnemyFresh holds a 2; b_bossfresh then lets only
	 * one boss appear.
	 */
	boolean b_bossstage = false;
	boolean b_bossfresh = false;
	int i_freshmon = 0;
	int i_teamnum = 0;
	/**
	 * Survival ticks in the wave, capped at 250 000 ms worth; once there, a boss stage may spawn
	 * its boss.
	 */
	int i_wavetime = 0;

	long time;

	/**
	 * Filled by logicenemy by which way each enemy faces, and used to pick the side new enemies
	 * come from.
	 */
	int leftnum = 0;
	int rightnum = 0;
	/**
	 * Shake phase: 2 moves the view up, 1 moves it back down, 0 is idle; B_shocktime counts the
	 * bounces.
	 */
	private static byte B_shock = 0;
	private static byte B_shocktime = 0;
	static int i_currMonnum = 0;
	/**
	 * Row r serves level or wave index r, and its first entry is r + 1; in initEnemyPic entry k +
	 * 1 describes enemy kind k: 0 leaves it out, any other value lets it spawn, and 2 also adds a
	 * boss. For example, row 4, {5, 2, 1, 0, 1}, gives kinds 0, 1 and 3, with a boss of kind 0.
	 */
	private byte[][] EnemyFresh = {
			{ 1, 1 },
			{ 2, 1 },
			{ 3, 1, 0, 1 },
			{ 4, 0, 1, 0, 1 },
			{ 5, 2, 1, 0, 1 },
			{ 6, 1, 0, 1, 0, 1 },
			{ 7, 1, 0, 1, 0, 1 },
			{ 8, 1, 0, 1, 0, 1 },
			{ 9, 1, 0, 1, 0, 1 },
			{ 10, 0, 1, 0, 2, 0, 1 },
			{ 11, 0, 1, 0, 1, 0, 1 },
			{ 12, 0, 1, 0, 1, 0, 1 },
			{ 13, 0, 1, 0, 1, 0, 1 },
			{ 14, 0, 1, 0, 1, 0, 1 },
			{ 15, 0, 1, 0, 1, 2, 1 },
			{ 16, 0, 1, 0, 1, 0, 1 },
			{ 17, 0, 1, 0, 1, 0, 1 },
			{ 18, 0, 1, 0, 1, 0, 1 },
			{ 19, 0, 1, 0, 1, 0, 1 },
			{ 20, 0, 1, 0, 1, 0, 1, 0, 0, 2 },
			{ 21, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 22, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 23, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 24, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 25, 0, 0, 0, 0, 0, 0, 1, 0, 2, 1 },
			{ 26, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 27, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 28, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 29, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 30, 0, 0, 0, 0, 0, 0, 1, 1, 0, 2 },
			{ 31, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 32, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 33, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 34, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 35, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 2, 1 },
			{ 36, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 37, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 38, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 39, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 40, 0, 0, 0, 0, 0, 0, 2, 1, 0, 0, 1 },
			{ 41, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 42, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 43, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 44, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 45, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 0, 1 },
			{ 46, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 47, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 48, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 49, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1 },
			{ 50, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 2 },

	};
	/**
	 * Ticks played in this level; logictime ends the level when it reaches five minutes through
	 * Sleep_time.
	 */
	int i_gametime = 0;
	/**
	 * 0 or 1, switching every three levels in initpic: indexes 0 to 2 give 0, 3 to 5 give 1, 6 to
	 * 8 give 0 again.
	 */
	byte i_mapkind = 0;
	/**
	 * Enemy kinds that may spawn in the current level or wave, built from EnemyFresh.
	 */
	byte[] B_freshKind;
	/**
	 * True only on the first run() tick, which opens the story dialog in level mode.
	 */
	boolean b_first = true;
	
	// The statics are set in initialize, once the module on screen is gone, because it paints by them.
	private boolean b_newshop, b_newsurvival;

	/**
	 * Resets the actor and camera positions and unpauses, then sets the world length: 1.5 scaled
	 * screen widths for the shop, 3 for survival, 12 for a level. The timer font is loaded only
	 * outside the shop, the one mode where drawProg never uses it.
	 */
	public GameModule(boolean _shop,boolean _survival)
	{
		b_newsurvival = _survival;
		b_newshop = _shop;
		i_startx = 0;
		i_cameraleftx = 0;
		// 设置游戏暂停为false
		GameResource.i_gamepause = 0;
		if (_shop) {
			GameLength = GameConfig.ORGScreen_Width * GameConfig.f_zoomy * 1.5f;
		} else {
			tf = Typeface.createFromAsset(
					Main.instance.getAssets(), "font.TTF");
			if (_survival) {
				GameLength = GameConfig.ORGScreen_Width * GameConfig.f_zoomy * 3;
			} else {
				GameLength = GameConfig.ORGScreen_Width * GameConfig.f_zoomy * 12;
			}
		}
		Main.instance.myHandler.sendEmptyMessage(5);
	}
	/**
	 * Draws the layers from back to front; the order decides what covers what.
	 */
	@Override
	public void paint(Canvas canvas) {
		paintbg(_Canvas);
		paintRoom(_Canvas, true);
		if (b_shop) {
			paintRoom(_Canvas, false);
		}
		// 主角在房间内时画在房间后面
		if ((actor.B_state == GameConfig.B_enterroomover)
				|| ((actor.B_state == GameConfig.B_exitroom) && (rooms.get(i_roomid).B_state == GameConfig.Room_open))) {
			paintactor(_Canvas);
			paintRoom(_Canvas, false);
			paintBigCannon(_Canvas);
			painenemy(_Canvas);
		} else {
			paintRoom(_Canvas, false);
			paintBigCannon(_Canvas);
			// While attacking or flying the actor is drawn over the enemies; otherwise the enemies
			// cover it.
			if (actor.B_state == GameConfig.B_gun || actor.B_state == GameConfig.B_melee || actor.B_state == GameConfig.B_fly) {
				painenemy(_Canvas);
				paintactor(_Canvas);
			} else {
				paintactor(_Canvas);
				painenemy(_Canvas);
			}
		}
		paintBulletEffect(_Canvas);
		paintBlood(_Canvas);
		paintUI(_Canvas);
		paintMoney(_Canvas);
		paintItem(_Canvas);
		paintbullet(_Canvas);
		if (!b_shop) {
			paintwin(_Canvas);
		}
		// 生存模式下准备图片
		if (b_survival)
			paintReady(_Canvas);

		// The whole frame moves with the shake offset.
		canvas.drawBitmap(bufferbitmap, i_shockx, i_shocky, null);
		// A fixed text mark at mid-screen when the NOFORSALE flag is set.
		if (GameConfig.NOFORSALE) {
			Paint pp = new Paint();
			pp.setColor(Color.BLACK);
			pp.setTextSize(20);
			canvas.drawText("非卖品", GameConfig.GameScreen_Width / 2,
					GameConfig.GameScreen_Height / 2, pp);
		}
	}

	/**
	 * Shows the ready picture for as long as a survival wave is being rebuilt.
	 */
	private void paintReady(Canvas canvas) {
		if (b_showReady != 0)
			Library.DrawBitmap(canvas, readybitmap,
					GameConfig.GameScreen_Width / 2,
					GameConfig.GameScreen_Height / 2, 4, null);
	}

	/**
	 * Shows the win picture as two halves, each tied to one circle from logicWin. For i = 0 the
	 * clip is [x - w/2, x] and the picture is drawn at x - w/2, so its left half shows; for i = 1
	 * the clip is [x, x + w/2] and the picture is drawn at x - w/2, so its right half shows.
	 */
	private void paintwin(Canvas canvas) {
		for (int i = 0; i < 2; i++) {
			canvas.save();
			canvas.clipRect(
					winword[i].i_x
							+ ((i == 0) ? -winbitmap.getWidth() / 2 : 0),
					winword[i].i_y,
					((winword[i].i_x + ((i == 0) ? -winbitmap.getWidth() / 2 : 0))+ winbitmap.getWidth() / 2),
					winword[i].i_y + winbitmap.getHeight());
			canvas.drawBitmap(
					winbitmap,
					((winword[i].i_x + ((i == 0) ? -winbitmap.getWidth() / 2 : 0))) - winbitmap.getWidth()*i/2,
					winword[i].i_y, null);
			canvas.restore();
		}
	}

	private void paintBigCannon(Canvas canvas) {
		if (bigCannon != null) {
			bigCannon.paint(canvas);
		}
	}

	/**
	 * Starts a shake only when idle, but always resets the bounce count, so repeated calls make it
	 * last longer.
	 */
	public static void shock() {
		if (B_shock == 0)
			B_shock = (byte) 2;
		B_shocktime = (byte) 0;
	}

	private void paintbullet(Canvas canvas) {
		for (int i = 0; i < bullets.size(); i++) {
			Bullet _bullet = bullets.get(i);
			if (_bullet.b_exist) {
				_bullet.paint(canvas);
			}
		}
	}

	private void paintBlood(Canvas canvas) {
		bEffect.paint(canvas);
	}

	/**
	 * Shows the wave kill count during survival play and the gold everywhere else, just right of
	 * the health slot.
	 */
	private void paintMoney(Canvas canvas) {
		int tempx = hpslotBitmap.getWidth() + 5;
		int tempy = 8;
		String MoneyStr = (b_survival && !b_shop) ? String
				.valueOf(GameData.i_wavekillnum) : String
				.valueOf(GameData.i_gold);
		Library.DrawNumber(canvas, imgMoneyBitmap, tempx
				+ moneyiconBitmap.getWidth(), tempy + 5 * GameConfig.f_zoomy,
				Moneychars, MoneyStr, null, (byte) 0, 0f);
		Library.DrawBitmap(canvas, moneyiconBitmap, tempx, 0, 0, null);
	}

	/**
	 * Pop-ups are stored in world x, so the camera x is subtracted; kind -1 shows the health icon
	 * with a fixed "+50", any other kind shows its own icon and amount.
	 */
	private void paintItem(Canvas canvas) {
		for (int i = 0; i < item.size(); i++) {
			if (item.get(i).b_exist) {
				if (item.get(i).B_kind == -1) {
					Library.DrawBitmap(canvas, bitmapItem[4],
							item.get(i).i_x - i_cameraleftx, item.get(i).i_y,
							4, null);
					Library.DrawNumber(canvas, imgNumBitmap, item.get(i).i_x
							- i_cameraleftx, item.get(i).i_y, GameConfig.chars,
							"+50", null, (byte) 0, -3);
				} else {
					Library.DrawBitmap(canvas,
							bitmapItem[item.get(i).B_kind], item.get(i).i_x
									- i_cameraleftx, item.get(i).i_y, 4, null);
					Library.DrawNumber(canvas, imgNumBitmap, item.get(i).i_x
							- i_cameraleftx, item.get(i).i_y, GameConfig.chars,
							"+" + item.get(i).i_num, null, (byte) 0, -3);
				}
			}
		}
	}

	/**
	 * isbg true draws every room background; false draws the room fronts, which paint() places in
	 * front of or behind the actor.
	 */
	private void paintRoom(Canvas canvas, boolean isbg) {
		if (isbg) {
			for (int i = 0; i < rooms.size(); i++) {
				rooms.get(i).paintbg(canvas);
			}
		} else {
			for (int i = 0; i < rooms.size(); i++) {
				rooms.get(i).paint(canvas);
			}
		}
	}

	/**
	 * Only entries with b_exist set are drawn; unused pool entries stay in the list.
	 */
	private void painenemy(Canvas canvas) {
		// The pool is rebuilt on the wave thread while the ready picture is up.
		if (b_showReady != 0)
			return;
		for (int i = 0; i < enemy.size(); i++) {
			if (enemy.get(i).b_exist) {
				enemy.get(i).paint(canvas);
			}
		}
	}

	/**
	 * Draws the full health bar and then covers its lost part from the right with a dark
	 * rectangle, sized by Library.getPercent from 100 minus the health. The buttons are hidden
	 * while b_talk is set. The ranged weapon icon gets its ammo count as "*N".
	 */
	private void paintUI(Canvas canvas) {
		float tempx = 44 * GameConfig.f_zoomy;
		float tempy = 14 * GameConfig.f_zoomy;
		Library.DrawBitmap(canvas, hpbitBitmap, tempx, tempy, 0, null);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(51, 34, 51));
		float temphp = Library.getPercent(100- GameData.i_actorhp,
				hpbitBitmap.getWidth(), 100);
		canvas.drawRect(hpbitBitmap.getWidth() + tempx - temphp, 0, tempx
				+ hpbitBitmap.getWidth(), tempy + hpbitBitmap.getHeight() + 3
				* GameConfig.f_zoomy, paint);
		tempx = 0;
		tempy = 0;
		Library.DrawBitmap(canvas, hpslotBitmap, tempx, tempy, 0, null);
		drawProg(canvas);
		if(!b_talk)
		{
			for (GameButton gameButton : gb) {
				gameButton.paint(canvas);
			}
		}
		tempx = 10;
		tempy = 5;
		Library.DrawBitmap(canvas, guniconBitmap[GameData.i_actorweapon[1]],
				tempx, tempy, 0, null);
		Library.DrawNumber(canvas, imgNumBitmap,
				tempx + guniconBitmap[GameData.i_actorweapon[1]].getWidth(),
				tempy + guniconBitmap[GameData.i_actorweapon[1]].getHeight(),
				GameConfig.chars, "*" + (GameData.i_weaponbullet[GameData.i_actorweapon[1]]),
				null, (byte) 1, -3);
	}
	/**
	 * Loaded by the constructor only outside the shop; drawProg, its only user here, returns early
	 * in the shop.
	 */
	Typeface tf;
	/**
	 * Level mode only: places the small head along the progress bar by distance travelled, clamped
	 * to the bar, and shows the time left of five minutes. Remaining ms is 300 000 minus the ticks
	 * times Sleep_time; with 235 000 ms left, min = 3 and s = 55, so it shows "3:55". Seconds
	 * below ten get a leading zero, and the text turns red under one minute.
	 */
	private void drawProg(Canvas canvas) {
		Paint paint = new Paint();
		int tempx = 0;
		int tempy = 0;
		if (b_survival||b_shop) {
			return;
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.GRAY);
			float runlength = Library.getPercent(
					i_startx - actor.i_width, progbitmap[0].getWidth()
							- smallheadbitmap.getWidth(), GameLength
							- GameConfig.GameScreen_Width / 2);
			// Clamps the head to the bar, at its end after passing the finish and at its start
			// while the actor is still near the first screen.
			if (runlength > progbitmap[0].getWidth()
					- smallheadbitmap.getWidth()) {
				runlength = progbitmap[0].getWidth()
						- smallheadbitmap.getWidth();
			} else {
				if (runlength < 0) {
					runlength = 0;
				}
			}
			Library.DrawBitmap(canvas, progbitmap[0], tempx, tempy
					+ hpslotBitmap.getHeight(), 0, paint);
			Library.DrawBitmap(canvas, smallheadbitmap, tempx + runlength,
					tempy + progbitmap[0].getHeight() / 2
							+ hpslotBitmap.getHeight(), 7, null);
			int min=(5*60*1000-i_gametime*GameConfig.Sleep_time)/1000/60;
			int s=(5*60*1000-i_gametime*GameConfig.Sleep_time)/1000%60;
			String timeString=min+":"+(s<10?"0"+s : s);
			paint.setTypeface(tf);
			paint.setTextSize(30);
			paint.setAntiAlias(true);
			Library.drawText(timeString, canvas,paint,GameConfig.GameScreen_Width/2, GameConfig.GameScreen_Height-2, min>=1?Color.YELLOW:Color.RED, Color.GRAY, 6, 1);
		}
	}

	/**
	 * The actor is hidden while it sits inside a cannon waiting to fire.
	 */
	private void paintactor(Canvas canvas) {
		if(actor.B_state!=GameConfig.B_cannonready)
			actor.paint(canvas);
	}

	private void paintBulletEffect(Canvas canvas) {
		for (BulletEffect _bulletEffect : bulletEffect) {
			if (_bulletEffect.b_exist) {
				_bulletEffect.paint(canvas);
			}
		}
	}

	/**
	 * Runs live effects and removes finished ones from the list.
	 */
	private void logicbulletEffect() {
		for (int i = 0; i < bulletEffect.size(); i++) {
			BulletEffect _bulletEffect = bulletEffect.get(i);
			if (_bulletEffect.b_exist) {
				_bulletEffect.logic();
			} else {
				bulletEffect.remove(bulletEffect.indexOf(_bulletEffect));
			}
		}
	}

	/**
	 * Draws the background layer first, at a fifth of the camera x, then the ground. In level mode
	 * it adds the finish picture at world x GameLength - half a screen + actor width, the same
	 * point where run() declares the win.
	 */
	private void paintbg(Canvas canvas) {
		int temp;
		for (int i = ground.length - 1; i >= 0; i--) {
			temp = i_cameraleftx;
			if (i == 1) {
				temp = i_cameraleftx / 5;
			}
			ground[i].paint(canvas, temp);
		}
		if (!b_shop&&!b_survival) {
			Library.DrawBitmap(canvas, finalBitmap,
					GameLength - GameConfig.GameScreen_Width / 2
							+ actor.i_width - i_cameraleftx, i_bottom
							- 15 * GameConfig.f_zoomy, 6, null);
		}
	}

	/**
	 * Moves the actor, runs the shake, then moves the camera toward the actor and sets the actor's
	 * screen x. After a win or while flying the world scrolls right by itself: i_startx grows by
	 * the move speed, the facing is forced right, and a won actor is put into the wait state while
	 * still running.
	 */
	private void logicbg() {
		if ((actor.B_state != GameConfig.B_fly) && (!b_GameWin)) {
			if (actor.b_run) {
				actor.move(actor.i_movespeed);
			}
		} else {
			if (!(actor.B_state == GameConfig.B_fly)) {
				actor.B_state = GameConfig.B_wait;
				actor.b_run = true;
			}
			i_startx += actor.i_movespeed;
			actor.i_movedir = GameConfig.B_right;
			actor.B_dir = GameConfig.B_right;
		}
		// Shake trace: the view goes up to -1, then back down through 0 to 1, where it resets to 0
		// and counts a bounce; the count goes 0, 1, 2, so three dips play before the shake goes
		// idle.
		if (B_shock == 2) {
			if (i_shocky <= -1) {
				B_shock = 1;
			} else
				i_shocky--;
		} else if (B_shock == 1) {
			if (i_shocky > 0) {
				i_shocky = 0;
				if (B_shocktime > 1) {
					B_shock = 0;
				} else {
					B_shocktime++;
					B_shock = 2;
				}
			} else
				i_shocky++;
		}

		// Each clamp stops the camera at i_startx - W/2, so the camera catches up, faster every
		// tick, until the actor sits at mid-screen. For example, with W = 800 and i_startx = 1000,
		// the left edge stops at 600 and the actor's screen x is 400.
		int ScreenLimit = GameConfig.GameScreen_Width / 2;
		int tempbgspeed = i_cameraspeed;
		// 当处于游动状态的时候bg速度和人物速度一样
		if (actor.B_state == GameConfig.B_fly) {
			// While flying the camera keeps pace with the actor rather than catching up.
			tempbgspeed = actor.i_movespeed;
		}
		if (actor.i_movedir == GameConfig.B_left) {
			i_cameraleftx -= tempbgspeed;
			if (!(actor.B_state == GameConfig.B_fly))
				i_cameraspeed += 1;
			if (i_cameraleftx <= (i_startx - (GameConfig.GameScreen_Width - ScreenLimit))) {
				i_cameraleftx = i_startx
						- (GameConfig.GameScreen_Width - ScreenLimit);
			}
			i_camerarightx = i_cameraleftx + GameConfig.GameScreen_Width;
		} else if (actor.i_movedir == GameConfig.B_right) {
			i_camerarightx += tempbgspeed;
			if (!(actor.B_state == GameConfig.B_fly))
				i_cameraspeed += 1;
			if (i_camerarightx >= (i_startx + (GameConfig.GameScreen_Width - ScreenLimit))) {
				i_camerarightx = i_startx
						+ (GameConfig.GameScreen_Width - ScreenLimit);
			}
			i_cameraleftx = i_camerarightx - GameConfig.GameScreen_Width;
		}
		// World bounds win over following: the camera never shows past GameLength or left of 0.
		if (i_camerarightx > GameLength) {
			i_camerarightx = (int)GameLength;
			i_cameraleftx = (int)(GameLength - GameConfig.GameScreen_Width);
		}
		if (i_cameraleftx < 0) {
			i_cameraleftx = 0;
			i_camerarightx = GameConfig.GameScreen_Width;
		}
		// Survival play has no scrolling goal, so the actor is kept from walking off the right
		// side of the screen.
		if(b_survival&&!b_shop)
		{
			if(i_startx-i_cameraleftx>GameConfig.GameScreen_Width-actor.i_width)
			{
				i_startx=GameConfig.GameScreen_Width-actor.i_width+i_cameraleftx;
			}
		}
		// During room moves the actor sets its own screen position, so it is not overwritten here.
		if (!(actor.B_state == GameConfig.B_enterroom
				|| actor.B_state == GameConfig.B_enterroomover || actor.B_state == GameConfig.B_exitroom))
			actor.i_x = i_startx - i_cameraleftx;
	}

	/**
	 * One tick. The first tick opens the story dialog in level mode, the next one shows the level
	 * or wave banner, and only later ticks run the game. Nothing runs while b_showReady is set,
	 * because the wave thread is rebuilding the pool.
	 */
	@Override
	public void run() {
		GameConfig.B_GameScreen = GameConfig.B_GameModule;
		if (b_showReady == 0) {
			if (b_first) {
				if (!GameConfig.TEST_MODE) {
					if (!b_shop&&!b_survival)
						GameManager
								.forbidModule(new DialogModule(
										GameData.i_currentlevel + 1));
				}
				b_first = false;
			}
			else {
				if (b_showlevel == 0) {
					if (!b_shop) {
						Vector<Bitmap> bitmaps = new Vector<Bitmap>();
						Bitmap[] bitmap = null;
						if (b_survival == false) {
							String languageString;
							// The level banner is made of the label images followed by the digit
							// images of the one-based level number.
							if (GameResource.language.equals("ch")) {
								languageString = "关卡";
							} else {
								languageString = "level";
							}
							if (languageString.equals("关卡")) {
								bitmap = GameImage.getcutZoomBitmap(
										GameResource.stage,
										languageString.length(), 1, 1f, 1f,
										(byte) 1);
							} else {
								bitmap = GameImage
										.getNolimitAutoSizeImage(GameResource.stage);
							}

							for (int i = 0; i < bitmap.length; i++) {
								bitmaps.add(bitmap[i]);
							}
							if (languageString.equals("level")) {
								bitmaps.add(bitmap[1]);
								bitmaps.add(bitmap[0]);
							}
							// The tens digit is added from a displayed number of 10 on: index 11
							// shows 12, which gives levelnum + 1 and then levelnum + 2.
							if (GameData.i_currentlevel >= 9)
								bitmaps.add(GameImage
										.getImage(GameResource.levelnum
												+ ((GameData.i_currentlevel + 1) / 10)));
							bitmaps.add(GameImage.getImage(GameResource.levelnum
									+ ((GameData.i_currentlevel + 1) % 10)));
							System.out.println("GameData.i_currentlevel="
									+ GameData.i_currentlevel);
						} else {
							// The wave banner uses the same digit scheme on GameData.i_wave; the
							// two languages place the label images before or around the digits
							// differently.
							String languageString;
							if (GameResource.language.equals("ch")) {
								languageString = "波";
							} else {
								languageString = "wave";
							}
							bitmap = GameImage
									.getNolimitAutoSizeImage(GameResource.wave);
							if (languageString.equals("波"))
								bitmaps.add(bitmap[0]);
							else if (languageString.equals("wave")) {
								Bitmap[] _bitmap = GameImage
										.getNolimitAutoSizeImage(GameResource.stage);
								bitmaps.add(bitmap[0]);
								bitmaps.add(bitmap[1]);
								bitmaps.add(_bitmap[2]);
								bitmaps.add(_bitmap[1]);
							}
							if (GameData.i_wave >= 9)
								bitmaps.add(GameImage
										.getImage(GameResource.levelnum
												+ ((GameData.i_wave + 1) / 10)));
							bitmaps.add(GameImage.getImage(GameResource.levelnum
									+ ((GameData.i_wave + 1) % 10)));
							if (languageString.equals("波"))
								bitmaps.add(bitmap[1]);
						}
						bitmap = null;
						bitmap = new Bitmap[bitmaps.size()];
						for (int i = 0; i < bitmap.length; i++) {
							bitmap[i] = bitmaps.get(i);
						}
						GameManager.forbidModule(new ShowWord(bitmap,
								GameConfig.GameScreen_Width / 2,
								GameConfig.GameScreen_Height / 2, 4));
					}
					b_showlevel = 1;
				} else {

					// Logic order matters: input sets states first, combat uses last tick's
					// positions, then the camera moves and the actor's screen x is set before
					// rooms, actor and enemies run.
					if (!b_shop && !b_GameWin) {
						GameMedia.resumeMusic();
					}
					logickey();
					logicbigcannon();
					if (!b_GameWin)
						logicAtk();
					logicbulletEffect();

					logicbg();

					logicroom();
					if (actor != null)
						actor.run();// actor中的方法
					logicblood();
					if (!b_shop) {
						if(!GameConfig.TEST_MODE)
						{
							logicFreshMon();
						}
						if (enemy.size() != 0) {
							logicenemy();
						}
						if (b_GameWin)
							logicWin();
					}

					// In a level, reaching the finish starts the win once. In the shop, the
					// threshold is the full GameLength; reaching it saves progress, outside
					// survival, and starts a new play module in the same survival setting.
					if (i_startx - actor.i_width >= GameLength
							- (b_shop ? 0 : GameConfig.GameScreen_Width / 2)) {
						if (!b_shop && !b_GameWin && !b_survival) {
							b_GameWin = true;
							GameMedia.playMusic(GameResource.Music_GameWin
									+ ".mp3", false, true);
						} else if (b_shop) {
							if (!b_survival) {
								GameData.b_continue = true;
								GameData.saveGame();
							}
							GameManager.ResetToRunModule(new GameModule(
									false,b_survival));
						}

					}
					// Ends a survival wave once its quota has spawned and the scan finds no
					// existing enemy; it reaches the last index only if every earlier entry is
					// absent, so an empty pool never ends the wave.
					if (b_survival) if (i_MapMonNumber >= i_MapMonMaxNumber
							&& b_showReady == 0) {
						for (int i = 0; i < enemy.size(); i++) {
							Enemy _enemy = enemy.get(i);
							if (_enemy.b_exist) {
								break;
							}
							if (i == enemy.size() - 1) {
								b_showReady = 1;
								GameData.i_wave++;
								// When the next wave index reaches 49 the run ends with a
								// GameOver; otherwise readyinit rebuilds the pool on a separate
								// thread.
								if (GameData.i_wave >= EnemyFresh.length - 1) {
									GameManager.forbidModule(new GameOver(GameData.i_wavekillnum, false,b_survival));
								} else {
									readyinit();
								}
							}
						}
					}
					// The five-minute timer runs only in level play while the actor is alive and
					// the level is neither won nor lost.
					if (!b_survival && !b_shop && actor.i_hp > 0&&!b_GameWin&&!b_GameOver) {
						logictime();
					}
				}
			}
		}
	}

	/**
	 * Counts one tick; once ticks × Sleep_time reach 300 000 ms, it plays the game-over music and
	 * passes a GameOver with the kill count and true to GameManager.forbidModule.
	 */
	private void logictime() {
		i_gametime++;
		if(i_gametime*GameConfig.Sleep_time>=5*60*1000)
		{
			GameMedia.playMusic(GameResource.Music_GameOver+".mp3", false, true);
			GameManager.forbidModule(new GameOver(b_survival?GameData.i_wavekillnum:GameData.i_killnum,true,b_survival));
		}
	}

	/**
	 * Called once by logicWin when the first circle closes: it shows a money pop-up of (index + 1)
	 * × 100, plus 1000 on every fifth level, so index 4 shows 500 + 1000 = 1500. It then moves to
	 * the next level, grants the milestone achievements for 10, 20, 30, 40 and 50 levels, and the
	 * no-damage one.
	 */
	private void gamewin() {
		int temp = (GameData.i_currentlevel + 1) * 100;
		if ((GameData.i_currentlevel + 1) % 5 == 0)
			temp += 1000;
		item.add(new Windows(i_startx, (int) (actor.i_y - actor.i_height / 2),
				GameConfig.B_itemmoney, temp));
		GameData.i_currentlevel++;

		if (GameData.i_currentlevel >= 10)
			GameData.getach(6, true);
		if (GameData.i_currentlevel >= 20)
			GameData.getach(7, true);
		if (GameData.i_currentlevel >= 30)
			GameData.getach(8, true);
		if (GameData.i_currentlevel >= 40)
			GameData.getach(9, true);
		if (GameData.i_currentlevel >= 50)
			GameData.getach(10, true);

		if (b_nodamage)
			GameData.getach(12, true);
		// Entries marked 1 are unlocked through Achievement and marked 2, so each is sent only
		// once.
		for(int i=0;i<CrazyPirateApplication.isAch.length;i++)
		{
			if(CrazyPirateApplication.isAch[i]==1)
			{
				new Achievement(CrazyPirateApplication.AchievementID[i]).unlock(null);
				CrazyPirateApplication.isAch[i]=2;
			}
		}
		// The best level reached is kept, but never above 49, the last row of EnemyFresh.
		if (GameData.i_maxlevel < GameData.i_currentlevel) {
			GameData.i_maxlevel = GameData.i_currentlevel;
			if (GameData.i_maxlevel > EnemyFresh.length - 1)
				GameData.i_maxlevel = EnemyFresh.length - 1;
		}
		// The game is saved after the level advance, so it resumes at the next level.
		GameData.b_continue = true;
		GameData.saveGame();
	}

	/**
	 * Builds the next survival wave on a new HandlerThread while run() waits on b_showReady. The
	 * runnable makes a fresh PressButton, frees the five animation images of enemy types 0 to 11,
	 * then empties and refills the pool for the new wave. Clearing b_showReady and b_showlevel at
	 * the end lets run() show the next wave banner.
	 */
	private void readyinit() {
		Runnable mRunnable=new Runnable() {
			@Override
			public void run() {
				pButton = new PressButton();
				String resourcenameString = GameResource.enemy_ManPirate;
				Byte[] B_type ={0, 1, 2, 3, 4, 5, 6, 7, 8, 9,10, 11};
				boolean b_Ex = false;
				boolean b_Boss =false;
			for (int i = 0; i < B_type.length; i++) {
				b_Ex = false;
				b_Boss = false;
				if (B_type[i] == GameConfig.EnemyType_ManPirate || B_type[i] == GameConfig.EnemyType_ManPirateEx) {
					resourcenameString = GameResource.enemy_ManPirate;
					if (B_type[i] == GameConfig.EnemyType_ManPirateEx) {
						b_Ex = true;
					}

				} else if (B_type[i] == GameConfig.EnemyType_WoManPirate || B_type[i] == GameConfig.EnemyType_WoManPirateEx) {
					resourcenameString = GameResource.enemy_WomanPirate;
					if (B_type[i] == GameConfig.EnemyType_WoManPirateEx)
						b_Ex = true;
				} else if (B_type[i] == GameConfig.EnemyType_PirateKing || B_type[i] == GameConfig.EnemyType_PirateKingEx) {
					resourcenameString = GameResource.enemy_PirateKing;
					if (B_type[i] == GameConfig.EnemyType_PirateKingEx)
						b_Ex = true;
				} else if (B_type[i] == GameConfig.EnemyType_Cyclop || B_type[i] == GameConfig.EnemyType_CyclopEx || B_type[i] == GameConfig.EnemyType_BossCyclop) {
					resourcenameString = GameResource.enemy_Cyclop;
					if (B_type[i] == GameConfig.EnemyType_CyclopEx)
						b_Ex = true;
					if (B_type[i] == GameConfig.EnemyType_BossCyclop)
						b_Boss = true;
				} else if (B_type[i] == GameConfig.EnemyType_Dragon || B_type[i] == GameConfig.EnemyType_DragonEx
						|| B_type[i] == GameConfig.EnemyType_BossDragon) {
					resourcenameString = GameResource.enemy_Dragon;
					if (B_type[i] == GameConfig.EnemyType_DragonEx)
						b_Ex = true;
					if (B_type[i] == GameConfig.EnemyType_BossDragon)
						b_Boss = true;
				}
				String ExString = "";
				String tempNameString = resourcenameString;
				// Each image name is the kind's base name plus an animation name plus "Ex" for the
				// stronger kinds or "Bo" for bosses, matching the names loaded in initEnemyPic.
				for (int j = 0; j < 5; j++) {
					if (b_Ex) {
						ExString = "Ex";
					} else if (b_Boss) {
						ExString = "Bo";
					}
					if (j == 0) {
						resourcenameString = tempNameString + GameResource.wait;
					}
					if (j == 1) {
						resourcenameString = tempNameString + GameResource.run;
					}
					if (j == 2) {
						resourcenameString = tempNameString + GameResource.atk;
					}
					if (j == 3) {
						resourcenameString = tempNameString
								+ GameResource.injure;
					}
					if (j == 4) {
						resourcenameString = tempNameString + GameResource.die;
					}
					GameImage.delImage(resourcenameString + ExString);

				}
			}
			enemy.clear();
			initEnemyPic(b_survival?GameData.i_wave:GameData.i_currentlevel);// 添加关卡增加怪物函数
			initFreshMon(b_survival?GameData.i_wave:GameData.i_currentlevel);// 添加刷怪函数
			b_showReady = 0;
			b_showlevel = 0;
			}
		};
		HandlerThread mHandlerThread = new HandlerThread("handlerThread1");
		mHandlerThread.start();
		Handler mHandler = new Handler(mHandlerThread.getLooper());
		mHandler.post(mRunnable);
		// quitSafely still lets the runnable already posted run before the looper stops, so the
		// thread ends after one rebuild.
		mHandlerThread.quitSafely();
	}

	/**
	 * Plays the win animation. In state 0 each circle spirals in, with its radius shrinking by a
	 * speed that grows every tick: 400, 380, 359, 337 for a radius of 400. At radius 0 it goes to
	 * state 1, and circle 0 triggers gamewin. State 1 waits 3000 ms, then spins out with growing
	 * speed until the radius passes the screen width, which is state 2.
	 */
	private void logicWin() {
		for (int i = 0; i < winword.length; i++) {
			if (winword[i].B_state == 1) {
				if (winword[i].i_time * GameConfig.Sleep_time >= 3000) {
					if (i == 0) {
						winword[i].i_angle -= 2;
					} else
						winword[i].i_angle += 2;
					winword[i].i_r += winword[i].i_speed;
					winword[i].i_speed++;
					if (winword[i].i_r > GameConfig.GameScreen_Width) {
						winword[i].B_state = 2;
					}
				} else
					winword[i].i_time++;

			} else if (winword[i].B_state == 0) {
				if (winword[i].i_r <= 0) {
					winword[i].i_r = 0;
					winword[i].i_speed = 20;
					winword[i].B_state = 1;
					winword[i].i_time = 0;
					winword[i].i_angle = 270;
					// 第一个圆收拢到中心时执行gamewin
					if (i == 0) {
						gamewin();
					}
				} else {
					winword[i].i_r -= winword[i].i_speed;
					winword[i].i_speed++;
					if (i == 0) {
						winword[i].i_angle--;
					} else
						winword[i].i_angle++;
				}
			}
			// Positions come from the fixed center plus cos and sin of the angle at the current
			// radius.
			winword[i].i_x = winword[i].i_initx
					+ Library.cos(winword[i].i_angle, winword[i].i_r);
			winword[i].i_y = winword[i].i_inity
					+ Library.sin(winword[i].i_angle, winword[i].i_r);
		}
		// The loop breaks at the first circle not yet in state 2, so the 3000 ms delay counts only
		// once both circles are out.
		for (int i = 0; i < winword.length; i++) {
			if (winword[i].B_state == 2) {
				if (i == winword.length - 1) {
					i_wintime++;
					if (i_wintime * GameConfig.Sleep_time > 3000) {
						// gamewin has already raised the level, so a value past 49 means the last
						// level was just won and the run ends with a GameOver; any other value
						// opens the shop.
						if (GameData.i_currentlevel > EnemyFresh.length - 1) {
							GameData.i_currentlevel = EnemyFresh.length - 1;
							GameManager.ResetToRunModule(new GameOver(
									GameData.i_killnum, false, false));
						} else
							GameManager.ResetToRunModule(new GameModule(true,false));
						i_wintime = 0;
					}
				}
			} else
				break;
		}
	}

	/**
	 * Runs the cannons and moves the actor through them. When the entering move finishes, the
	 * actor is placed in the chosen cannon: its world x is the cannon's x plus the camera x, less
	 * the actor width, 16 scaled px above the cannon's y. When that cannon reaches state 2 the
	 * actor flies at speed 30, and held touches are dropped so no button stays pressed.
	 */
	private void logicbigcannon() {
		bigCannon.logic();
		if (actor.B_state == GameConfig.B_entercannon) {
			if(actor.isEnter())
			{
				actor.B_state=GameConfig.B_cannonready;
				actor.B_dir=GameConfig.B_right;	
				float[] coordinate=bigCannon.getCoordinate(actor.B_enterCannonID);
				i_startx=(int) (coordinate[0]-actor.i_width+i_cameraleftx);
				actor.i_y=coordinate[1]-16*GameConfig.f_zoomy;				
				bigCannon.setEnter(actor.B_enterCannonID);
			}
		}else if(actor.B_state==GameConfig.B_cannonready)
		{
			if(bigCannon.getState(actor.B_enterCannonID)==2)
			{
				actor.B_state=GameConfig.B_fly;
				actor.i_movespeed=30;
				pButton.delAllPressedButton();
			}
		}
	}

	/**
	 * Sets spawn limits for level or wave n and fills the pool. The survival quota is (n + 1) × 5
	 * + 35, capped at 200: wave 0 gives 40, wave 32 reaches 200. The per-screen cap is (15 in
	 * survival, 3 in levels) + (n + 1) / 5, and the team size is (5 or 3) + (n + 1) % 3. The pool
	 * holds twice the cap. Its first entries take the kinds in order and the rest take a random
	 * kind, with a negative kind taken as its absolute value.
	 */
	private void initFreshMon(int i_currentlevel) {
		if(b_survival)
		{
			i_MapMonNumber=0;
			i_MapMonMaxNumber=(i_currentlevel+1)*5+35;
			if(i_MapMonMaxNumber>200)
				i_MapMonMaxNumber=200;
			i_wavetime=0;
		}
		i_MonMax = (b_survival?15:3) + (i_currentlevel + 1)/ 5;
		i_TeamMax = (b_survival?5:3) + (i_currentlevel + 1) % 3;
		i_currMonnum = 0;
		i_freshmon = 0;
		b_team = false;
		b_gameinit = false;
		b_bossfresh = false;
		for (int i = 0; i < i_MonMax * 2; i++) {
			if (i<B_freshKind.length-1) 
				enemy.add(new Enemy(item, bEffect,
					B_freshKind[i], false,i_currentlevel));
			else
			{
				byte temp=B_freshKind[Library.getIntRandom(0, B_freshKind.length-1)];
				if(temp<0)
				{
					temp=(byte) -temp;
				}
				enemy.add(new Enemy(item, bEffect,
						temp, false,i_currentlevel));
			}
				
		}
	}

	/**
	 * Spawns at most one enemy each time the wait runs out. The wait is 5000 ms before the first
	 * spawn, 800 ms in a team burst and 200 ms while flying. Otherwise it is (49 - n) × 10 + (1000
	 * in survival, 3000 in levels) ms, so level index 9 waits 3400 ms. A boss stage can also force
	 * a spawn once the actor is halfway in a level, or 250 s into a survival wave.
	 */
	private void logicFreshMon() {
		if (!b_gameinit&&actor.B_state==GameConfig.B_fly) {
			b_gameinit = true;
		}
		if(!b_survival || i_MapMonNumber < i_MapMonMaxNumber)
		{
			if(b_survival)
			{
				i_wavetime++;
				if(i_wavetime*GameConfig.Sleep_time >= 250000)
				{
					i_wavetime=250000/GameConfig.Sleep_time;
				}
			}
		if (i_currMonnum < i_MonMax
				&& !b_GameWin
				&& i_GameTime * GameConfig.Sleep_time 
				>= (!b_gameinit?5000:(b_team ? 800 : (this.actor.B_state==GameConfig.B_fly?200:(49 - (b_survival?GameData.i_wave:GameData.i_currentlevel)) * 10 + (b_survival ? 1000 : 3000)))
								)
				|| (b_bossstage && !b_bossfresh
						&& ((!b_survival && i_startx >= GameLength / 2) || (b_survival&&i_wavetime*GameConfig.Sleep_time >= 250000)))) {
			// Takes the first dead or absent entry not already marked reborn; if that entry still
			// exists, an absent partner i_MonMax places away in the pool is revived instead.
			for (int i = 0; i < enemy.size(); i++) {
				Enemy _enemy = enemy.get(i);
				if ((_enemy.B_state == GameConfig.B_enemydie || !_enemy.b_exist)
						&& !_enemy.b_reborn) {
					i_freshmon++;
					int tempid = i;
					if (_enemy.b_exist) {
						if (i_MonMax + i < enemy.size())
							tempid = i_MonMax + i;
						else
							tempid = i - i_MonMax;
					}
					if (!enemy.get(tempid).b_exist) {
						// A boss-capable entry is used only to spawn the single boss of a boss
						// stage once its trigger is met; until then it is skipped.
						if (enemy.get(tempid).B_canbeBoss == 1) {
							if (b_bossstage && enemy.get(tempid).B_Boss == 0&& ((!b_survival && i_startx >= GameLength / 2) || (b_survival&&i_wavetime*GameConfig.Sleep_time >= 250000))) {
								enemy.get(tempid).B_Boss = 1;
								b_bossfresh = true;
							} else
								continue;
						}
						if (enemy.get(tempid).B_Boss != 1 && i_currMonnum >= i_MonMax) {
							break;
						}
						_enemy.b_reborn = true;
						// New enemies come in at the left screen edge when many more enemies face
						// left than right: either more than (leftnum + 1) × (team size / 2), plus
						// a random draw under n / 2, or at least 1.5 times that amount. Otherwise
						// they come in at the right edge.
						float tempx = i_cameraleftx
								+ ((((leftnum + 1) * (i_TeamMax/2) < rightnum) && (Library.getIntRandom(0,
										b_survival?GameData.i_wave:GameData.i_currentlevel) < (b_survival?GameData.i_wave:GameData.i_currentlevel)/2)|| ((leftnum + 1) * (i_TeamMax/2) * 1.5f <= rightnum))?0:GameConfig.GameScreen_Width);
						// The very first spawn always comes from the right edge.
						if (!b_gameinit) {
							tempx = i_cameraleftx
									+ GameConfig.GameScreen_Width;
							b_gameinit = true;
						}
						// While flying, and for a boss in a level, spawns appear ahead of the
						// actor, one or 1.2 screen widths to the right.
						if (!b_GameWin
								&& (this.actor.B_state == GameConfig.B_fly || (enemy.get(tempid).B_Boss == 1&&!b_survival)))
							tempx = i_cameraleftx
									+ (Library.getIntRandom(0, 1) == 0 ? GameConfig.GameScreen_Width
											: 1.2f * GameConfig.GameScreen_Width);
						i_MapMonNumber++;
						enemy.get(tempid).init(tempx, i_bottom, true);

						// A team burst ends after more than i_TeamMax spawns.
						if (b_team) {
							i_teamnum++;
							if (i_teamnum > i_TeamMax) {
								i_teamnum = 0;
								b_team = false;
							}
						}
						break;
					}
				}
			}
			// The wait restarts after every attempt, whether or not an entry was revived.
			i_GameTime = 0;
			return;
		} else
			i_GameTime++;
		if (!b_team)
			i_TeamTime++;
		// Outside a burst, a new team burst starts after (2000 while flying, 12000 otherwise) +
		// (49 - level) × 200 ms.
		if (!b_team
				&& i_TeamTime * GameConfig.Sleep_time
						  >= (this.actor.B_state==GameConfig.B_fly?2000:12000) + (49 - GameData.i_currentlevel) * 200) {
			b_team = true;
			i_TeamTime = 0;
			i_teamnum = 0;
		}
		}
	}

	/**
	 * Settles hits for this tick. Each check first asks whether the enemy is within the two widths
	 * of the actor horizontally, and only then compares rectangles. A flying actor hits every
	 * enemy it overlaps for 999999, and melee hits only on the attack frames marked 2 in
	 * meleeArray. An enemy melee box hurts the actor unless it is dying, injured or in a room
	 * move.
	 */
	private void logicAtk() {
		// 主角攻击怪物
		if (actor.B_state == GameConfig.B_fly) {
			b_nodamage = false;
			for (int i = 0; i < enemy.size(); i++) {
				Enemy _enemy = enemy.get(i);
				if (_enemy.b_exist && Math.abs(_enemy.i_x - i_startx) <= _enemy.i_width + actor.i_width && _enemy.B_state!=GameConfig.B_enemydie) {
					if (actor.getFlyRect()!=null&&Rect.intersects(_enemy.getRect(), actor.getFlyRect())) {
							_enemy.injureinit(3, 2, 999999);
						}
				}
			}
		} else if (actor.B_state == GameConfig.B_melee
				&& actor.meleeArray[actor.B_atkframe] == 2) {
			for (int i = 0; i < enemy.size(); i++) {
				Enemy _enemy = enemy.get(i);
				if (_enemy.b_exist && Math.abs(_enemy.i_x - i_startx) <= _enemy.i_width + actor.i_width && _enemy.B_state!=GameConfig.B_enemydie) {
					if (actor.getMeleeRect()!=null&&Rect.intersects(_enemy.getRect(), actor.getMeleeRect())) {
							_enemy.injureinit(2,
									GameData.i_actorweapon[0],
									actor.i_meleedamage);
					}
				}
			}
		}

		// 看怪物攻击主角
		for (int i = 0; i < enemy.size(); i++) {
			Enemy _enemy = enemy.get(i);
			if (_enemy.b_exist && actor.B_state != GameConfig.B_die
					&& actor.B_state != GameConfig.B_injure && actor.B_state!=GameConfig.B_enterroom&&actor.B_state!=GameConfig.B_exitroom
					&& Math.abs(_enemy.i_x - i_startx) <= _enemy.i_width
							+ actor.i_width) {
				if (_enemy.getMeleeRect() != null
						&& Rect.intersects(_enemy.getMeleeRect(),
								actor.getRect())) {
					b_nodamage = false;
					actor.injureinit((int) _enemy.i_x,
							2, _enemy.i_damage);
				}
			}
		}

		// Each live bullet looks for the touched enemy nearest the actor; type 2 bullets hit every
		// touched enemy and leave a cannon blast, others hit only that nearest one. A hit removes
		// the bullet and ends the bullet loop for this tick; bullets that hit nothing move on.
		for (int i = 0; i < bullets.size(); i++) {
			Bullet _bullet = bullets.get(i);
			if (_bullet.b_exist == true) {
				int minx = -1;
				float aimx = -1;
				float aimy = -1;
				int id = -1;
				for (int j = 0; j < enemy.size(); j++) {
					Enemy _enemy = enemy.get(j);
					if (_enemy.b_exist == true&&_enemy.B_state!=GameConfig.B_enemydie) {
						if (minx == -1
								|| ((minx != -1) && (minx > Math.abs(i_startx
										- _enemy.i_x)))) {
							if (_bullet.istouch(_enemy.getRect())) {
								minx = (int) Math.abs(i_startx - _enemy.i_x);
								aimx = _enemy.i_x;
								aimy = _enemy.i_y;
								id = j;
							}
						}
					}
				}
				if (id != -1) {
					if (_bullet.B_type == 2) {
						for (int j = 0; j < enemy.size(); j++) {
							Enemy _enemy = enemy.get(j);
							if (_enemy.b_exist == true && _enemy.B_state != GameConfig.B_enemydie
									&& _bullet.istouch(_enemy.getRect())) {
								_enemy.injureinit(3,
										GameData.i_actorweapon[1],
										_bullet.i_damage);
							}
						}
						GameMedia.playSound(GameConfig.SoundEffect_cannoneffect, false);
						bulletEffect.add(new BulletEffect(cannoneffect,
								(byte) 3, aimx, aimy,
								Library.getIntRandom(0, 1)));
					} else {
						enemy.get(id).injureinit(3,
								GameData.i_actorweapon[1], _bullet.i_damage);
					}
					_bullet.b_exist = false;
					break;

				} else {
					_bullet.logic();
				}
			} else {
				bullets.remove(bullets.indexOf(_bullet));
			}
		}
	}

	private void logicblood() {
		bEffect.logic();
	}

	/**
	 * Finishes door moves: once the door is fully open and the actor's walk is done, the door
	 * closes with a cave or plain sound, and the actor is then inside or back in the wait state.
	 * It then runs every room and ages the pop-ups.
	 */
	private void logicroom() {
		if (actor.B_state == GameConfig.B_enterroom
				&& rooms.get(i_roomid).B_state == GameConfig.Room_openover) {
			if(actor.isEnter())
			{
				rooms.get(i_roomid).B_state=GameConfig.Room_close;
				actor.B_state=GameConfig.B_enterroomover;
				int temp = GameConfig.SoundEffect_closedoor;
				if (rooms.get(i_roomid).B_type == GameConfig.Room_Cave) {
					temp = GameConfig.SoundEffect_caveclosedoor;
				}
				GameMedia.playSound(temp, false);
			}
		}
		if (actor.B_state == GameConfig.B_exitroom
				&& rooms.get(i_roomid).B_state == GameConfig.Room_openover) {
			if(actor.isEnter())
			{
				rooms.get(i_roomid).B_state=GameConfig.Room_close;	
				int temp = GameConfig.SoundEffect_closedoor;
				if (rooms.get(i_roomid).B_type == GameConfig.Room_Cave) {
					temp = GameConfig.SoundEffect_caveclosedoor;
				}
				GameMedia.playSound(temp, false);
				actor.B_state=GameConfig.B_wait;
			}
		}
		for (int i = 0; i < rooms.size(); i++) {
			rooms.get(i).logic();
		}

		for (int i = 0; i < item.size(); i++) {
			Windows _item = item.get(i);
			if (_item.b_exist) {
				_item.B_time++;
				_item.i_y -= 1;
				if (_item.B_time > 20) {
					_item.b_exist = false;
					item.remove(item.indexOf(_item));
				}
			}
		}
	}

	/**
	 * Runs each existing enemy with the actor's state, half its width, and its speed only while
	 * running. It also tallies facings for spawn placement: enemies facing left are counted in
	 * rightnum.
	 */
	private void logicenemy() {
		leftnum = 0;
		rightnum = 0;
		for (int i = 0; i < enemy.size(); i++) {
			Enemy _enemy = enemy.get(i);
			if (_enemy.b_exist)
			{_enemy.run(actor.B_state, actor.i_width / 2,
					(actor.B_state == GameConfig.B_run) ? actor.i_movespeed : 0);
			if (_enemy.B_dir == GameConfig.B_left)
				rightnum++;
			else
				leftnum++;
			if (!(_enemy.b_exist) && _enemy.B_Boss == 1) {
				_enemy.B_Boss = 2;
			}
			}
		}
	}

	/**
	 * Handles touches in order. A tap on the pause button opens GamePause and drops all touches,
	 * unless the game is already paused. While the actor is in a room move, injured, in a cannon
	 * or flying, input is ignored.
	 */
	private void logickey() {
		if (!(actor.B_state == GameConfig.B_die)) {
			KeyButton[] kButton = pButton.getButtons();
			for (int i = 0; i < kButton.length; i++) {
				if(GameResource.i_gamepause!=1)
				if (!kButton[i].isPressedUp()
						&& gb[4].getTouch((int) kButton[i].i_x,
								(int) kButton[i].i_y)) {
					GameManager.forbidModule(new GamePause(false));
					pButton.delAllPressedButton();
					return;
				}
			}
			if (!((actor.B_state == GameConfig.B_enterroom)
					|| (actor.B_state == GameConfig.B_fly)
					|| (actor.B_state == GameConfig.B_exitroom)
					|| (actor.B_state == GameConfig.B_injure)
					|| (actor.B_state == GameConfig.B_entercannon)
					|| (actor.B_state == GameConfig.B_cannonready))) {

				// Door, cannon and shop taps are handled first and may change the actor's state
				// before the buttons are read.
				logicButtonDown();

				if (!((actor.B_state == GameConfig.B_enterroomover)
						|| (actor.B_state == GameConfig.B_enterroom) || (actor.B_state == GameConfig.B_exitroom))) {
					// Each button is pressed only while some held touch lies on it; holding shoot
					// sets b_backmove, so moving does not turn the actor.
					for (GameButton gameButton : gb) {
						gameButton.b_ispressed = false;
						for (int i = 0; i < kButton.length; i++) {
							if (!kButton[i].isPressedUp()
									&& gameButton.getTouch(
											(int) kButton[i].i_x,
											(int) kButton[i].i_y)) {
								gameButton.b_ispressed = true;
								if (gameButton.B_type == GameConfig.GameButton_button2)
									actor.b_backmove = true;
								else
									actor.b_backmove = false;
							}
						}
					}

					// The hasattack latches make melee and weapon change fire once per press,
					// until release clears them. Shooting with w_gun needs no latch, so it keeps
					// firing while held.
					for (GameButton gameButton : gb) {
						if (gameButton.b_ispressed) {
							switch (gameButton.B_type) {
							case GameConfig.GameButton_arrowleft:
								if (actor.B_state != GameConfig.B_melee) {
									actor.b_run = true;
									if (!actor.b_backmove)
										actor.B_dir = GameConfig.B_left;
									actor.i_movedir = GameConfig.B_left;
									i_cameraspeed = 10;
								}
								break;
							case GameConfig.GameButton_arrowright:
								if (actor.B_state != GameConfig.B_melee) {
									i_cameraspeed = 10;
									actor.b_run = true;
									if (!actor.b_backmove)
										actor.B_dir = GameConfig.B_right;
									actor.i_movedir = GameConfig.B_right;
								}
								break;
							case GameConfig.GameButton_button1:
								if ((actor.B_state != GameConfig.B_melee)&&!actor.b_changeweapon
										&& actor.hasattack[0] == 0) {
									actor.B_state = GameConfig.B_melee;
									actor.b_run = false;
									actor.hasattack[0] = 1;
								}
								break;
							case GameConfig.GameButton_button2:
								if ((actor.B_state != GameConfig.B_gun)
										&&(actor.B_state != GameConfig.B_melee)&&!actor.b_changeweapon
										&& ((GameData.i_actorweapon[1] != GameData.w_gun && actor.hasattack[1] == 0) 
												|| (GameData.i_actorweapon[1] == GameData.w_gun))) {
									actor.B_state = GameConfig.B_gun;
									actor.hasattack[1] = 1;
								}
								break;
							case GameConfig.GameButton_changeweapon:
								if (!actor.b_changeweapon
										&& actor.hasattack[2] == 0) {
									actor.b_changeweapon = true;
									actor.hasattack[2] = 1;
								}
								break;
							default:
								break;
							}
						} else {
							switch (gameButton.B_type) {
							case GameConfig.GameButton_arrowleft:
								if (actor.i_movedir == GameConfig.B_left)
									if (actor.b_run)
										actor.b_run = false;
								break;
							case GameConfig.GameButton_arrowright:
								if (actor.i_movedir == GameConfig.B_right)
									if (actor.b_run)
										actor.b_run = false;
								break;
							case GameConfig.GameButton_button1:
								actor.hasattack[0] = 0;
								break;
							case GameConfig.GameButton_button2:
								actor.hasattack[1] = 0;
								break;

							case GameConfig.GameButton_changeweapon:
								actor.hasattack[2] = 0;
								break;
							default:
								break;
							}
						}
					}
					pButton.delPressedButton();
				} else {
					// Inside a room, every touch is given state 1 and running stops.
					for (int i = 0; i < kButton.length; i++) {
						kButton[i].i_state = 1;
					}
					actor.b_run = false;
				}
			}
		}
	}

	/**
	 * Handles door, cannon and shop taps for touches in state 0 or 2. A tap counts for a cannon
	 * only when it and the actor's middle fall on the same cannon. In the shop, only state-0
	 * touches buy, and the method returns after the first one.
	 */
	private void logicButtonDown() {
		KeyButton[] kButton= pButton.getButtons();
		for (int i = 0; i < kButton.length; i++) {
			if (kButton[i].i_state == 0 || kButton[i].i_state == 2) {
				int cannonid = bigCannon.getTouch(actor.i_x, actor.i_y
						- actor.i_height / 2, bigCannon.i_w);
				if (cannonid != -1
						&& (cannonid == bigCannon.getTouch(
								(int) kButton[i].i_x, (int) kButton[i].i_y,
								bigCannon.i_w))) {
					actor.B_enterCannonID=cannonid;
					actor.RoomInit(true, GameConfig.B_entercannon, actor.i_x, actor.i_y);
					b_nodamage = false;
				} else {
					if (b_shop && kButton[i].i_state != 2) {
						logicshop(kButton[i].i_x, kButton[i].i_y);
						return;
					}
					// 出房间
					if (actor.B_state == GameConfig.B_enterroomover
							&& rooms.get(i_roomid).B_state == GameConfig.Room_closeover) {
						if (rooms.get(i_roomid).getTouch(kButton[i].i_x,
								kButton[i].i_y)) {
							rooms.get(i_roomid).B_state = GameConfig.Room_open;
							actor.RoomInit(false, GameConfig.B_exitroom, 0, 0);
							rooms.get(i_roomid).b_ManEnter = false;
							actor.B_state = GameConfig.B_exitroom;
							int temp = GameConfig.SoundEffect_opendoor;
							if (rooms.get(i_roomid).B_type == GameConfig.Room_Cave) {
								temp = GameConfig.SoundEffect_caveopendoor;
							}
							GameMedia.playSound(temp, false);
						}
					} else if (actor.B_state == GameConfig.B_wait) {
						// 进房间
						for (int j = 0; j < rooms.size(); j++) {
							Room _room=rooms.get(j);
							// A door opens only when the actor stands within its own width plus 10
							// scaled px of it; the cave door also puts the actor 10 scaled px
							// higher.
							if (Math.abs(actor.i_x-(_room.roomFrameDoor.i_x-i_cameraleftx)) < actor.i_width+ (10)*GameConfig.f_zoomy&&(_room.getTouch(kButton[i].i_x,kButton[i].i_y))) {
								i_roomid = _room.i_id;
								_room.B_state = GameConfig.Room_open;
								int temp = GameConfig.SoundEffect_opendoor;
								if (rooms.get(i_roomid).B_type == GameConfig.Room_Cave) {
									temp = GameConfig.SoundEffect_caveopendoor;
								}
								GameMedia.playSound(temp, false);
								_room.b_ManEnter = true;
								actor.RoomInit(
										true,
										GameConfig.B_enterroom,
										(int) (_room.roomFrameDoor.i_x),
										(int) (_room.i_y - (_room.B_type == GameConfig.Room_Cave ? (10 * GameConfig.f_zoomy) : 0)));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shifts the touch into world x and runs the shop button under it. For each ranged weapon, a
	 * weapon not yet owned can be bought only outside survival, and its ammo button does nothing
	 * until then. Once owned, both buttons buy ammo while the count is below the limit, and they
	 * also make it the selected ranged weapon.
	 */
	private void logicshop(float x, float y) {
		for (int i = 0; i < rooms.size(); i++) {
			Room _room = rooms.get(i);
			for (int j = 0; j < _room.button.length; j++) {
				if (_room.button[j].getTouch((int) x + i_cameraleftx, (int) y)) {
					switch (_room.button[j].B_type) {
					case GameConfig.GameButton_ShopBullet1:
					case GameConfig.GameButton_ShopWeapon1:
						if (GameData.i_actorweaponlv[1] == 0
								&& _room.button[j].B_type == GameConfig.GameButton_ShopBullet1) {
							break;
						}
						if (GameData.i_actorweaponlv[1] == 0) {
							if (!b_survival&&GameData.i_gold >= GameData.getShootData(GameData.w_crossbow, GameData.Price)) {
								GameData.i_gold -= GameData.getShootData(GameData.w_crossbow, GameData.Price);
								GameData.i_actorweaponlv[1] = 1;
								GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
							}
						} else {
							if (GameData.i_gold >= GameData.bulletData[0][0]
									&& GameData.i_weaponbullet[0]!=GameData.i_weaponbulletlimit[0]) {
								GameData.i_gold -= GameData.bulletData[0][0];
								GameData.i_actorweapon[1] = GameData.w_crossbow;
								item.add(new Windows(i_startx,
										(int) (actor.i_y - actor.i_height / 2),
										GameConfig.B_itemcowbullet, GameData.bulletData[0][1]));
								GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
							}
						}
						break;
					case GameConfig.GameButton_ShopBullet2:
					case GameConfig.GameButton_ShopWeapon2:
						if (GameData.i_actorweaponlv[2] == 0
								&& _room.button[j].B_type == GameConfig.GameButton_ShopBullet2) {
							break;
						}
						if (GameData.i_actorweaponlv[2] == 0) {
							if (!b_survival&&GameData.i_gold >= GameData.getShootData(GameData.w_gun, GameData.Price)) {
								GameData.i_gold -= GameData.getShootData(GameData.w_gun, GameData.Price);
								GameData.i_actorweaponlv[2] = 1;
								for (int k = 0; k < 16; k++)
									bEffect.addblood(_room.button[j].i_x
											- 20
											* GameConfig.f_zoomy, _room.button[j].i_y
											- 20
											* GameConfig.f_zoomy, GameConfig.Blood_star, k % 2);
								GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
							}
						} else {
							if (GameData.i_gold >= GameData.bulletData[1][0]
									&& GameData.i_weaponbullet[1]!=GameData.i_weaponbulletlimit[1]) {
								GameData.i_gold -= GameData.bulletData[1][0];
								GameData.i_actorweapon[1] = GameData.w_gun;
								GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
								item.add(new Windows(
										i_startx,
										(int) (actor.i_y - actor.i_height / 2),
										GameConfig.B_itemgun, GameData.bulletData[1][1]));
							}
						}
						break;
					case GameConfig.GameButton_ShopBullet3:
					case GameConfig.GameButton_ShopWeapon3:
						if (GameData.i_actorweaponlv[3] == 0
								&& _room.button[j].B_type == GameConfig.GameButton_ShopBullet3) {
							break;
						}
						if (GameData.i_actorweaponlv[3] == 0) {
							if (!b_survival&&GameData.i_gold >= GameData.getShootData(GameData.w_cannon, GameData.Price)) {
								GameData.i_gold -= GameData.getShootData(GameData.w_cannon, GameData.Price);
								GameData.i_actorweaponlv[3] = 1;
								for (int k = 0; k < 16; k++)
									bEffect.addblood(_room.button[j].i_x
											- 20
											* GameConfig.f_zoomy, _room.button[j].i_y
											- 20
											* GameConfig.f_zoomy
											- (3 + i / 2) * GameConfig.f_zoomy,
											GameConfig.Blood_star, k % 2);
								GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
							}
						} else {
							if (GameData.i_gold >= GameData.bulletData[2][0]
									&& GameData.i_weaponbullet[2]!=GameData.i_weaponbulletlimit[2]) {
								GameData.i_gold -= GameData.bulletData[2][0];
								GameData.i_actorweapon[1] = GameData.w_cannon;
								item.add(new Windows(
										i_startx,
										(int) (actor.i_y - actor.i_height / 2),
										GameConfig.B_itemcannon, GameData.bulletData[2][1]));
								GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
							}
						}
						break;
					// Melee upgrades stop at level 4; each one costs getMeleeData for the next
					// level.
					case GameConfig.GameButton_ShopMelee:
						if (GameData.i_actorweaponlv[0] >= 4) {
							break;
						}
						if (GameData.i_gold >= GameData
								.getMeleeData(GameData.i_actorweaponlv[0] + 1,
										GameData.Price)) {
							GameData.i_gold -= GameData
									.getMeleeData(
											GameData.i_actorweaponlv[0] + 1, GameData.Price);
							GameData.i_actorweaponlv[0]++;
							for (int k = 0; k < 16; k++)
								bEffect.addblood(_room.button[j].i_x
										- 20
										* GameConfig.f_zoomy, _room.button[j].i_y
										- 20
										* GameConfig.f_zoomy
										- (3 + i / 2) * GameConfig.f_zoomy, GameConfig.Blood_star,
										k % 2);
							GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
						}
						break;
					// Full health costs getMeleeData(-1) and is refused at 100.
					case GameConfig.GameButton_ShopHealth:
						if (GameData.i_actorhp==100) {
							break;
						}
						if (GameData.i_gold >= GameData.getMeleeData(-1, GameData.Price)) {
							GameData.i_gold -= GameData.getMeleeData(-1, GameData.Price);
							GameData.i_actorhp=100;
							GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
							for (int k = 0; k < 16; k++)
								bEffect.addblood(_room.button[j].i_x
										- 20
										* GameConfig.f_zoomy, _room.button[j].i_y
										- 20
										* GameConfig.f_zoomy
										, GameConfig.Blood_star,
										k % 2);
						}
						break;
					}
					// Runs after any touched shop button, bought or not.
					logicmaxweaponlv();
				}
			}
		}
	}

	/**
	 * Grants achievement 11 once melee is at level 4 and every other weapon slot is at 1; the loop
	 * stops at the first slot that falls short. Outside survival it also records the highest level
	 * reached in each slot.
	 */
	private void logicmaxweaponlv() {
		int i = 0;
		for (i = 0; i < GameData.i_actorweaponlv.length; i++) {
			if (i == 0) {
				if (GameData.i_actorweaponlv[i] != 4) {
					break;
				}
			} else {
				if (GameData.i_actorweaponlv[i] != 1) {
					break;
				}
			}
			if (i == GameData.i_actorweaponlv.length - 1) {
				GameData.getach(11, true);
			}
		}
		if(!b_survival)
		{
		for (i = 0; i < GameData.i_actormaxweaponlv.length; i++) {
			if (GameData.i_actormaxweaponlv[i] < GameData.i_actorweaponlv[i]) {
				GameData.i_actormaxweaponlv[i] = GameData.i_actorweaponlv[i];
			}
		}
		}
	}

	/**
	 * Touches are queued only when no dialog is up, after the first tick, and once the banner is
	 * done or in the shop, and not while paused.
	 */
	@Override
	public void onTouchEvent(MotionEvent _event) {
		System.out.println("GameResource.i_gamepause="+GameResource.i_gamepause);
		if( !b_talk && !b_first&& (b_showlevel != 0 || b_shop)&&GameResource.i_gamepause != 1)
		{
			pButton.PressedButton(_event);
		}
	}

	@Override
	public void Release() {
		GameImage.delImage(backgroundBitmap);
		GameImage.delImage(groundBitmap);
		GameImage.delImage(hpslotBitmap);
		GameImage.delImage(moneyiconBitmap);
		GameImage.delImage(winbitmap);
		GameImage.delImageArray(bitmapItem);
		GameImage.delImageArray(guniconBitmap);
		GameImage.delImageArray(imgNumBitmap);
		GameImage.delImageArray(imgMoneyBitmap);
	}

	/**
	 * The statics must be set first because initpic, initbg and initGame read them. initpic must
	 * come before initbg for the bitmaps and map kind, and initbg before initGame, which needs
	 * i_bottom and the actor.
	 */
	@Override
	public boolean initialize() {
		b_survival = b_newsurvival;
		b_shop = b_newshop;
		initpic();
		initbg();
		initGame();
		initMusic();
		return true;
	}

	/**
	 * Level music cycles through three tracks by level index modulo 3; the shop keeps whatever is
	 * playing.
	 */
	private void initMusic() {
		if(!b_shop)
			GameMedia.playMusic(GameResource.Music_GameBg + GameData.i_currentlevel%3 + ".mp3",
					true, false);
	}

	/**
	 * Resets per-run flags and input, then builds the cannon, rooms and enemies. A level gets a
	 * cannon when its one-based number is a multiple of 3 but not of 5: index 2 (level 3) does,
	 * index 14 (level 15) does not, and TEST_MODE always does.
	 */
	private void initGame() {
		b_showlevel = 0;
		i_gametime = 0;
		b_GameOver = false;
		object = new Object();
		pButton = new PressButton();
		bigCannon = new BigCannon();
		if(!b_survival&&!b_shop)
		{
		if(GameConfig.TEST_MODE||(((GameData.i_currentlevel + 1)%3==0 && (GameData.i_currentlevel + 1)%5!=0)))
		{
			bigCannon
			.addCannon(bulletEffect, GameConfig.ORGScreen_Width
					/ 2 * GameConfig.f_zoomy, i_bottom);
		}
		}
		if (b_shop) {
			initShop();
		} else {

			initEnemyPic(b_survival?GameData.i_wave:GameData.i_currentlevel);// 添加关卡增加怪物函数
			initFreshMon(b_survival?GameData.i_wave:GameData.i_currentlevel);// 添加刷怪函数
			initWin();
		}
	}

	/**
	 * Both circles start at the screen center with a radius of half the screen width, at angles
	 * 180 and 0, and then spiral in from those points.
	 */
	private void initWin() {
		for (int i = 0; i < winword.length; i++) {
			winword[i] = new CirCle(GameConfig.GameScreen_Width / 2,
					GameConfig.GameScreen_Height / 2,
					GameConfig.GameScreen_Width / 2);
			winword[i].i_angle = (i == 0) ? 180 : 0;
			winword[i].i_speed = 20;
			winword[i].B_state = 0;
			winword[i].i_initx = winword[i].i_x;
			winword[i].i_inity = winword[i].i_y;
			winword[i].i_x = winword[i].i_initx
					+ Library.cos(winword[i].i_angle, winword[i].i_r);
			winword[i].i_y = winword[i].i_inity
					+ Library.sin(winword[i].i_angle, winword[i].i_r);
		}
	}

	/**
	 * Two shop rooms, the second 288 scaled px to the right of the first, with room types 2 and 3.
	 */
	private void initShop() {
		for (int i = 0; i < 2; i++) {
			rooms.add(new Room(i, item, GameConfig.GameScreen_Width / 2
					+ (i > 0 ? 288 * GameConfig.f_zoomy : 0), i_bottom - 8
					* GameConfig.f_zoomy, i + 2,b_survival));
		}
	}

	/**
	 * In a level, adds min(7, level / 20 + 5) rooms, each at (i + 1) fifths of GameLength minus
	 * one screen: five rooms for levels 0 to 19, six up to 39 and seven after that. It then reads
	 * the EnemyFresh row into B_freshKind, adding one boss enemy for each kind marked 2, and loads
	 * every image those kinds need.
	 */
	private void initEnemyPic(int i_currentlevel) {
		if (!b_survival) {
			for (int i = 0; i < Math.min(7, GameData.i_currentlevel / 20 + 5); i++) {
				rooms.add(new Room(i, item, (GameLength - GameConfig.GameScreen_Width)
						/ 5 * (i + 1), i_bottom - 18 * GameConfig.f_zoomy, i_mapkind,b_survival));
			}
		}
		int num = 0;
		b_bossstage = false;
		byte[] tempArrayFresh = new byte[EnemyFresh[i_currentlevel].length-1];
		for (int i = 0; i < tempArrayFresh.length; i++) {
			tempArrayFresh[i] = EnemyFresh[i_currentlevel][i + 1];
		}
		for (int i = 0; i < tempArrayFresh.length; i++) {
			if (tempArrayFresh[i] != 0) {
				num++;
				if (tempArrayFresh[i] == 2) 
					b_bossstage = true;
				
			}
		}
		B_freshKind = new byte[num];
		num = 0;
		for (byte i = 0; i < tempArrayFresh.length; i++) {
			if (tempArrayFresh[i] != 0) {
				B_freshKind[num] = i;
				if (tempArrayFresh[i] == 2) {
					enemy.add(new Enemy(item, bEffect, B_freshKind[num], true, i_currentlevel));
					B_freshKind[num] = i;
				}
				num++;
				if (num > B_freshKind.length - 1)
					break;
			}
		}

		for(int i=0;i<B_freshKind.length;i++)
		{
			String resourcenameString = GameResource.enemy_ManPirate;
			boolean b_Ex = false;
			boolean b_Boss = false;
			byte B_type=(byte) Math.abs(B_freshKind[i]);
			if (B_type == GameConfig.EnemyType_ManPirate || B_type == GameConfig.EnemyType_ManPirateEx) {
				resourcenameString = GameResource.enemy_ManPirate;
				if (B_type == GameConfig.EnemyType_ManPirateEx) {
					b_Ex = true;
				}
			} else if (B_type == GameConfig.EnemyType_WoManPirate || B_type == GameConfig.EnemyType_WoManPirateEx) {
				resourcenameString = GameResource.enemy_WomanPirate;
				if (B_type == GameConfig.EnemyType_WoManPirateEx)
					b_Ex = true;
			} else if (B_type == GameConfig.EnemyType_PirateKing || B_type == GameConfig.EnemyType_PirateKingEx) {
				resourcenameString = GameResource.enemy_PirateKing;
				if (B_type == GameConfig.EnemyType_PirateKingEx)
					b_Ex = true;
			} else if (B_type == GameConfig.EnemyType_Cyclop || B_type == GameConfig.EnemyType_CyclopEx || B_type == GameConfig.EnemyType_BossCyclop) {
				resourcenameString = GameResource.enemy_Cyclop;
				if (B_type == GameConfig.EnemyType_CyclopEx)
					b_Ex = true;
				if (B_type == GameConfig.EnemyType_BossCyclop)
					b_Boss = true;
			} else if (B_type == GameConfig.EnemyType_Dragon || B_type == GameConfig.EnemyType_DragonEx|| B_type == GameConfig.EnemyType_BossDragon) {
				resourcenameString = GameResource.enemy_Dragon;
				if (B_type == GameConfig.EnemyType_DragonEx)
					b_Ex = true;
				if (B_type == GameConfig.EnemyType_BossDragon)
					b_Boss = true;
			}
			String ExString = "";
			String tempNameString = resourcenameString;
			for (int j = 0; j < 5; j++) {
				if (b_Ex) {
					ExString = "Ex";
				} else if (b_Boss) {
					ExString = "Bo";
				}
				if (j == 0) {
					resourcenameString = tempNameString + GameResource.wait;
				}
				if (j == 1) {
					resourcenameString = tempNameString + GameResource.run;
				}
				if (j == 2) {
					resourcenameString = tempNameString + GameResource.atk;
				}
				if (j == 3) {
					resourcenameString = tempNameString
							+ GameResource.injure;
				}
				if (j == 4) {
					resourcenameString = tempNameString + GameResource.die;
				}
				GameImage.getNolimitImage(resourcenameString + ExString,1);

			}
		}
	}

	/**
	 * Resets the camera and win flag, builds both ground layers and sets i_bottom at half the
	 * ground height up from the screen bottom, plus 15 or 50 scaled px by map kind. It then
	 * creates the actor and lays out the buttons along the bottom corners.
	 */
	private void initbg() {
		i_startx = 0;
		b_GameWin = false;
		i_cameraleftx = 0;
		i_camerarightx = 0;
		for (int i = 0; i < ground.length; i++) {
			if (i == 0) {
				ground[i] = new Ground(groundBitmap,
						GameConfig.GameScreen_Height - groundBitmap.getHeight());
				if (i_mapkind == 0)
					i_bottom = (int) (GameConfig.GameScreen_Height
							- groundBitmap.getHeight() / 2 + 15
							* GameConfig.f_zoomy);
				else
					i_bottom = (int) (GameConfig.GameScreen_Height
							- groundBitmap.getHeight() / 2 + 50
							* GameConfig.f_zoomy);
			} else if (i == 1) {
				ground[i] = new Ground(backgroundBitmap, 0);
			}
		}
		actor = new Actor(bEffect, bullets, bulletEffect, i_startx, i_bottom);// new一个actor

		Bitmap[] arrowBitmap = new Bitmap[2];
		for (int i = 0; i < arrowBitmap.length; i++) {
			arrowBitmap[i] = GameImage.getImage(GameResource.arrow + (i + 1));
		}

		gb[0] = new GameButton(GameConfig.GameButton_arrowleft, (int) (20 * GameConfig.f_zoomy)
				+ arrowBitmap[0].getWidth() / 2, GameConfig.GameScreen_Height
				- arrowBitmap[0].getHeight() / 2, arrowBitmap[0].getWidth(),
				arrowBitmap[0].getHeight(), arrowBitmap, 4);

		arrowBitmap = new Bitmap[2];
		for (int i = 0; i < arrowBitmap.length; i++) {
			arrowBitmap[i] = GameImage.getTransBitmap(GameResource.arrow
					+ (i + 1), (byte) 0);
		}

		gb[1] = new GameButton(GameConfig.GameButton_arrowright, (int) (70 * GameConfig.f_zoomy
				+ arrowBitmap[0].getWidth() + arrowBitmap[0].getWidth() / 2),
				GameConfig.GameScreen_Height - arrowBitmap[0].getHeight() / 2,
				arrowBitmap[0].getWidth(), arrowBitmap[0].getHeight(),
				arrowBitmap, 4);

		arrowBitmap = new Bitmap[2];
		for (int i = 0; i < arrowBitmap.length; i++) {
			arrowBitmap[i] = GameImage.getImage(GameResource.button1 + (i + 1));
		}

		gb[2] = new GameButton(GameConfig.GameButton_button1, (int) (GameConfig.GameScreen_Width +
				arrowBitmap[0].getWidth() / 2 - arrowBitmap[0].getWidth() * 2 - 40 *
				GameConfig.f_zoomy), GameConfig.GameScreen_Height -
				arrowBitmap[0].getHeight() / 2, arrowBitmap[0].getWidth(),
				arrowBitmap[0].getHeight(), arrowBitmap, 4);

		arrowBitmap = new Bitmap[2];
		for (int i = 0; i < arrowBitmap.length; i++) {
			arrowBitmap[i] = GameImage.getImage(GameResource.button1 + (i + 3));
		}

		gb[3] = new GameButton(GameConfig.GameButton_button2, (int) (GameConfig.GameScreen_Width -
				arrowBitmap[0].getWidth() / 2 - 20 * GameConfig.f_zoomy),
				GameConfig.GameScreen_Height - arrowBitmap[0].getHeight() / 2,
				arrowBitmap[0].getWidth(), arrowBitmap[0].getHeight(), arrowBitmap, 4);

		arrowBitmap = new Bitmap[2];
		arrowBitmap[0] = GameImage.getImage(GameResource.pause);
		gb[4] = new GameButton(GameConfig.GameButton_pause, GameConfig.GameScreen_Width - 5
				- arrowBitmap[0].getWidth(), 0, arrowBitmap[0].getWidth(),
				arrowBitmap[0].getHeight(), arrowBitmap[0], 0);

		// An invisible 40 × 40 scaled px area at (10, 5), the same place paintUI draws the weapon
		// icon, so tapping the icon changes the weapon.
		gb[5] = new GameButton(GameConfig.GameButton_changeweapon, 10, 5, (int) (40 * GameConfig.f_zoomy),
				(int) (40 * GameConfig.f_zoomy), 0);
	}

	/**
	 * Loads this screen's images. The map kind picks ground and background set 1 or 2, and
	 * survival play shows a kill icon where other modes show money. bitmapItem copies the first
	 * three bullet icons and adds the money and health icons.
	 */
	private void initpic() {
		i_mapkind = (byte) ((GameData.i_currentlevel / 3) % 2);
		
		if (!b_survival){
			smallheadbitmap = GameImage.getImage(GameResource.smallhead);
		}
		
		
		if (i_mapkind == 0) {
			groundBitmap = GameImage.getImage(GameResource.ground + 1);
			backgroundBitmap = GameImage.getImage(GameResource.background + 1);
		} else {
			groundBitmap = GameImage.getImage(GameResource.ground + 2);
			backgroundBitmap = GameImage.getImage(GameResource.background + 2);
		}

		
		if (!b_shop){
			finalBitmap = GameImage.getImage(GameResource.finalpic);
		}
		
		hpbitBitmap = GameImage.getImage(GameResource.hp);
		hpslotBitmap = GameImage.getImage(GameResource.slot);
		
		guniconBitmap = GameImage.getcutZoomBitmap(GameResource.gunicon, 3, 1,
				0.5f, 0.5f, (byte) 0);
		if(b_survival && !b_shop)
			moneyiconBitmap = GameImage.getImage(GameResource.killnum);
		else
			moneyiconBitmap = GameImage.getImage(GameResource.money);
		winbitmap=GameImage.getImage(GameResource.levelString);
		readybitmap = GameImage.getImage(GameResource.ready);
		
		
		Bitmap[] tempbitmap = GameImage.getcutZoomBitmap(GameResource.bulleticon, 3, 1, 0.5f, 0.5f,(byte) 0);
		bitmapItem = new Bitmap[5];
		for (int i = 0; i < bitmapItem.length - 2; i++) {
			bitmapItem[i] = tempbitmap[i];
		}
		bitmapItem[3] = GameImage.getImage(GameResource.money);
		bitmapItem[4] = GameImage.getImage(GameResource.healthicon);
		
		imgNumBitmap = GameImage.getAutoSizecutBitmap(
				GameResource.number1, 13, 1, (byte) 0);
		// 设置金钱的图片
		imgMoneyBitmap = GameImage.getAutoSizecutBitmap(
				GameResource.number2, 10, 1, (byte) 0);

		cannoneffect = GameImage.getNolimitAutoSizeImage(GameResource.cannoneffect);
		// 人物的血液
		bEffect = new BloodEffect();
		if (!b_survival)
			progbitmap = GameImage.getcutZoomBitmap(GameResource.soundslot,1, 1, 0.8f, 1f, (byte)0);
	}

	/**
	 * Hardware keys are not handled here; returning false leaves them to the caller.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;

	}

}
