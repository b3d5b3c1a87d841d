/*
 * Runs the player character: it loads its leg, body, gun, melee and effect strips, steps a
 * per-tick state machine through run(), and draws the frames that match that state through
 * paint(). The chosen weapons, hit points and ammo are static GameData fields, and the horizontal
 * world position is GameModule.i_startx, which move() changes and which shooting reads. run()
 * moves the frame counters forward, and paint() then uses them as array indexes. Shots are added
 * to Bullet and BulletEffect lists that the caller supplies. Damage goes in through injureinit,
 * and a room or cannon jump goes in through RoomInit followed by one isEnter call per tick.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class Actor extends CharProp {
	/**
	 * When this is set and the actor is neither shooting nor swinging, logicactor selects the next
	 * owned gun and clears the flag.
	 */
	boolean b_changeweapon;
	byte B_bodyframe = 0;
	byte B_legframe = 0;
	byte B_movebodyframe = 0;
	byte B_atkframe = 0;
	byte B_gunframe = 0;
	/**
	 * Number of counted steps between gun frames, read from the Rate column for the current gun.
	 * It is refreshed whenever the gun changes.
	 */
	private int B_gunframetimelimit;

	/**
	 * Walk cycle of indexes into the five-frame leg strip: 0,1,2,1 swings one way and 0,3,4,3
	 * swings the other.
	 */
	final byte[] legArray = { 0, 1, 2, 1, 0, 3, 4, 3 };
	/**
	 * Idle cycle. Value 0 shows gun frame 0, and values 1 to 3 pick bitmapbody frames 0 to 2 after
	 * paintActor subtracts 1.
	 */
	final byte[] bodywaitArray = { 0, 1, 2, 3 };
	/**
	 * Tick counter that logicactor compares with its templimit before it moves any frame forward.
	 */
	int legtime;
	/**
	 * Indexed [gun][frame], with three guns of three frames each.
	 */
	Bitmap[][] bitmapbody;
	/**
	 * Indexed [gun][frame], with five frames per gun, which gunArray maps.
	 */
	Bitmap[][] bitmapgun;
	/**
	 * Five-frame strip for the current melee weapon only, indexed by B_atkframe.
	 */
	Bitmap[] bitmapweapon;
	Bitmap[] bitmapleg;
	Bitmap[] bitmapmelee;
	/**
	 * Caller's list; Actor only appends to it when a shot fires.
	 */
	ArrayList<Bullet> bullets;
	ArrayList<BulletEffect> bulleteffects;
	/**
	 * Muzzle-flash strips per gun: gun 1 has three frames and the others have four.
	 */
	Bitmap[][] guneffect;
	boolean b_isenterroom = false;

	boolean b_backmove = false;
	int B_enterCannonID = -1;

	/**
	 * Slot 0 is cleared when a swing ends, slot 1 when a shot sequence ends, and both on injury. A
	 * non-zero slot 1 makes w_gun repeat frames 1 and 2.
	 */
	public byte[] hasattack = new byte[3];

	public Actor(BloodEffect _bEffect, ArrayList<Bullet> _bullet,
			ArrayList<BulletEffect> _bulleteffect, int _x, int _y) {
		bEffect = _bEffect;

		bitmapleg = GameImage.getcutBitmap(GameResource.leg, 1, 5, (byte) 1);

		bullets = _bullet;
		bulleteffects = _bulleteffect;

		// Has to run before the left-edge clamp below, because the clamp reads bitmapbody.
		initweaponpic();

		bitmapmelee = new Bitmap[4];
		B_dir = GameConfig.B_right;
		for (int i = 0; i < bitmapmelee.length; i++) {
			bitmapmelee[i] = GameImage.getOrgImage(GameResource.melee + (i + 1));
		}

		// i_width comes from the leg frame and i_height from the melee frame; together they set
		// the hit box in getRect.
		i_width = bitmapleg[0].getWidth();
		i_height = bitmapmelee[0].getHeight();

		guneffect = new Bitmap[3][];
		for (int i = 0; i < guneffect.length; i++) {
			guneffect[i] = GameImage.getAutoSizecutBitmap(
					GameResource.weaponeffect + (i + 1),
					i == 1 ? 3 : 4, 1,
					(byte) 0);
		}
		bitmapfly = GameImage.getOrgImage(GameResource.fly);
		bitmapinjure = GameImage.getcutBitmap(GameResource.actorinjure, 1, 3,
				(byte) 1);
		bitmapdie = GameImage.getcutBitmap(GameResource.actordie, 1, 4,
				(byte) 1);
		i_x = _x;
		i_y = _y;
		// keep the actor fully inside the left edge of the screen
		if (i_x - bitmapbody[GameData.i_actorweapon[1]][0].getWidth() / 2 < 0) {
			i_x = bitmapbody[GameData.i_actorweapon[1]][0].getWidth() / 2;
			// The clamped value is copied to GameModule.i_startx so that the world position used
			// for bullets matches the screen position.
			GameModule.i_startx = bitmapbody[GameData.i_actorweapon[1]][0]
					.getWidth() / 2;
		}

		i_movespeed = 10;
		// Later hits subtract from GameData.i_actorhp, not from this copy.
		i_hp = GameData.i_actorhp;

		i_movedir = B_dir;

		initsound();
		// Depends on GameData.i_actorweapon already holding the melee and gun indexes.
		getdamage();
	}

	private void initsound() {

	}

	/**
	 * Loads body and gun strips for all three guns, so a gun switch needs no reload. Only the
	 * current melee weapon's strip is loaded.
	 */
	public void initweaponpic() {
		bitmapbody = new Bitmap[3][];
		for (int i = 0; i < bitmapbody.length; i++) {
			bitmapbody[i] = GameImage.getcutBitmap(GameResource.body + (i + 1),
					1, 3, (byte) 1);
		}

		bitmapgun = new Bitmap[3][];
		for (int i = 0; i < bitmapgun.length; i++) {
			bitmapgun[i] = GameImage
					.getcutBitmap(GameResource.gun + (i + 1), 1, 5,// gun+i+1
					// = gun1 ~ gun3
							(byte) 1);
		}

		// The resource suffix is the index plus 1, so melee index 0 loads weapon1.
		bitmapweapon = GameImage.getcutBitmap(GameResource.weapon
				+ (GameData.i_actorweapon[0] + 1), 5, 1,
				(byte) 0);

		B_gunframetimelimit = GameData.getShootData(
				GameData.i_actorweapon[1], GameData.Rate);
	}

	/**
	 * Both damages get a level bonus of ((level+1)/5)*5 in integer math: level 3 gives 4/5 = 0,
	 * level 4 gives +5, and level 13 gives 14/5*5 = +10.
	 */
	private void getdamage() {
		i_meleedamage = GameData.getMeleeData(
				GameData.i_actorweapon[0], GameData.Atk)
				+ ((GameData.i_currentlevel + 1) / 5) * 5;
		i_damage = GameData.getShootData(GameData.i_actorweapon[1], GameData.Atk)
				+ ((GameData.i_currentlevel + 1) / 5) * 5;
	}

	public void paint(Canvas canvas) {
		paintActor(canvas);
	}

	/**
	 * Vertical offset of the upper body for each gun, scaled by the zoom. It keeps its previous
	 * value if the gun index is not 0 to 2.
	 */
	float i_fixy = 0;
	float i_fixx = 0;
	float tempx = 0, tempy = 0;
	/**
	 * Shared between draws; each setScale replaces the earlier scale.
	 */
	Matrix matrix = new Matrix();

	/**
	 * Draws two layers, legs first and then the upper body for the current state, so the body
	 * overlaps the legs.
	 */
	private void paintActor(Canvas canvas) {
		// When the melee weapon level changes, its strip is reloaded here, and i_actorweapon[0] is
		// synced so the reload happens only once; the damage follows the new weapon.
		if (GameData.i_actorweapon[0] != GameData.i_actorweaponlv[0]) {
			bitmapweapon = GameImage.getcutBitmap(GameResource.weapon
					+ (GameData.i_actorweaponlv[0] + 1),
					5, 1, (byte) 0);
			GameData.i_actorweapon[0] = GameData.i_actorweaponlv[0];
			getdamage();
		}
		switch (GameData.i_actorweapon[1]) {
		case 0:
			i_fixy = 15 * GameConfig.f_zoomy;
			break;
		case 1:
			i_fixy = 20 * GameConfig.f_zoomy;
			break;
		case 2:
			i_fixy = 12 * GameConfig.f_zoomy;
			break;
		}
		// The offsets are reset every frame so no earlier state leaves a shift behind; as a result
		// tempy is 0 in the room and cannon case.
		i_fixx = 0;
		tempx = 0;
		tempy = 0;
		final float f_zoomy = GameConfig.f_zoomy;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// These states draw a full-body sprite or their own fixed leg pose, so the walking leg
		// layer is skipped.
		if ((B_state == GameConfig.B_melee) || (B_state == GameConfig.B_fly) || (B_state == GameConfig.B_injure) || (B_state == GameConfig.B_die)
				|| (B_state == GameConfig.B_enterroom) || (B_state == GameConfig.B_enterroomover) || (B_state == GameConfig.B_exitroom)
				|| (B_state == GameConfig.B_entercannon)) { // melee, injure, fly, die, hold weapon
			// no leg
		} else {
			float sx, sy;
			// A negative x scale mirrors the sprite so it faces left.
			if (B_dir == GameConfig.B_left) {
				sx = -GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			} else {
				sx = GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			}
			matrix.setScale(sx, sy);
			Library.DrawBitmap(canvas, bitmapleg[legArray[B_legframe]], i_x,
					i_y, matrix, 6, paint);
		}

		switch (B_state) {
		case GameConfig.B_wait:
			int tempframe = bodywaitArray[B_bodyframe];
			Bitmap bitmap = bitmapgun[GameData.i_actorweapon[1]][0];
			// While standing, the idle cycle picks the frame. While running, the gun frame bobs by
			// movefix: frame 6 is (2,2), giving tempx = 2*zoom (negated when facing left) and
			// tempy = 2*zoom.
			if (!b_run) {
				if (tempframe != 0) {
					bitmap = bitmapbody[GameData.i_actorweapon[1]][bodywaitArray[B_bodyframe] - 1];
				}
			} else {
				if (B_dir == GameConfig.B_left) {
					tempx = -movefix[B_movebodyframe][0] * f_zoomy;
				} else {
					tempx = movefix[B_movebodyframe][0] * f_zoomy;
				}
				tempy = movefix[B_movebodyframe][1] * f_zoomy;
			}
			float sx, sy;
			if (B_dir == GameConfig.B_left) {
				sx = -GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			} else {
				sx = GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			}
			matrix.setScale(sx, sy);
			float x2 = i_x + tempx;
			// The upper body is placed one scaled leg height above the feet at i_y.
			float y2 = i_y - bitmapleg[0].getHeight() * f_zoomy + tempy;

			Library.DrawBitmap(canvas, bitmap, x2, y2 + i_fixy, matrix, 6,
					paint);
			break;
		case GameConfig.B_fly:
			if (B_dir == GameConfig.B_left) {
				sx = -GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			} else {
				sx = GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			}
			matrix.setScale(sx, sy);
			Library.DrawBitmap(canvas, bitmapfly, i_x, i_y, matrix, 6, paint);
			break;
		case GameConfig.B_melee:
			// meleefix moves the weapon for each attack frame. For example, frame 2 facing right
			// shifts it by (59*zoom, 32*zoom) before half the melee body width is removed.
			if (B_dir == GameConfig.B_left) {
				tempx = -meleefix[B_atkframe][0] * f_zoomy;
			} else {
				tempx = meleefix[B_atkframe][0] * f_zoomy;
			}
			tempy = meleefix[B_atkframe][1] * f_zoomy;
			if (B_dir == GameConfig.B_left) {
				sx = -GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			} else {
				sx = GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			}
			matrix.setScale(sx, sy);
			// Half the body width is multiplied by sx, so the shift turns around when the sprite
			// is mirrored.
			x2 = i_x + tempx - bitmapmelee[0].getWidth() / 2 * sx;
			y2 = i_y + tempy - bitmapmelee[0].getHeight() * f_zoomy;

			Library.DrawBitmap(canvas, bitmapweapon[B_atkframe], x2, y2,
					matrix, 0, paint);
			matrix.setScale(sx, sy);
			// meleeArray maps five attack frames onto four body bitmaps, holding the last one.
			Library.DrawBitmap(canvas, bitmapmelee[meleeArray[B_atkframe]],
					i_x, i_y, matrix, 6, paint);
			break;
		case GameConfig.B_gun:
			if (B_dir == GameConfig.B_left) {
				sx = -GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			} else {
				sx = GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			}
			matrix.setScale(sx, sy);
			bitmap = bitmapgun[GameData.i_actorweapon[1]][gunArray[GameData.i_actorweapon[1]][B_gunframe]];
			x2 = i_x;
			y2 = i_y - bitmapleg[0].getHeight() * f_zoomy;

			Library.DrawBitmap(canvas, bitmap, x2, y2 + i_fixy, matrix, 6,
					paint);
			break;
		case GameConfig.B_enterroom:
		case GameConfig.B_enterroomover:
		case GameConfig.B_exitroom:
		case GameConfig.B_entercannon:
			// Room and cannon moves show the fixed leg frame 2 with gun frame 0 above it.
			if (B_dir == GameConfig.B_left) {
				sx = -GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			} else {
				sx = GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			}
			matrix.setScale(sx, sy);
			Library.DrawBitmap(canvas, bitmapleg[2], i_x, i_y, matrix, 6,
					paint);

			matrix.setScale(sx, sy);
			bitmap = bitmapgun[GameData.i_actorweapon[1]][0];
			x2 = i_x;
			y2 = i_y - bitmapleg[2].getHeight() * f_zoomy + tempy;

			Library.DrawBitmap(canvas, bitmap, x2, y2 + i_fixy, matrix, 6,
					paint);
			break;
		case GameConfig.B_injure:
			if (B_dir == GameConfig.B_left) {
				sx = -GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			} else {
				sx = GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			}
			matrix.setScale(sx, sy);
			// The injure strip holds one frame per gun, so the gun index picks it.
			bitmap = bitmapinjure[GameData.i_actorweapon[1]];
			// i_injurex is set to 2 by injureinit and pushes the sprite sideways while it is hurt.
			x2 = i_x + i_injurex;
			y2 = i_y;
			Library.DrawBitmap(canvas, bitmap, x2, y2, matrix, 6, paint);
			break;
		case GameConfig.B_die:
			if (B_dir == GameConfig.B_left) {
				sx = -GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			} else {
				sx = GameConfig.f_zoomy;
				sy = GameConfig.f_zoomy;
			}
			matrix.setScale(sx, sy);
			x2 = i_x;
			y2 = i_y;
			// dieArray stretches four frames over nine steps and holds the early ones longest.
			Library.DrawBitmap(canvas, bitmapdie[dieArray[B_dieframe]], x2,
					y2, matrix, 6, paint);
			break;
		}

		// Debug overlay showing the hit box, a cross at the anchor point, and the melee box while
		// it is active.
		if (GameConfig.TEST_MODE) {
			paint.setColor(Color.rgb(255, 0, 0));
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(getRect(), paint);

			canvas.drawLine(i_x - 50, i_y, i_x + 50, i_y, paint);
			canvas.drawLine(i_x, i_y - 50, i_x, i_y + 50, paint);
			Rect _rectRect = getMeleeRect();
			if (_rectRect != null) {
				canvas.drawRect(_rectRect, paint);
			}
		}
	}

	public void run() {
		logicactor();
	}

	/**
	 * Vertical speed per tick; negative values move up, and isEnter adds 5 each tick.
	 */
	private int i_enterspeed = 0;

	/**
	 * Entering saves the current position and facing so leaving can restore them; the target x
	 * becomes a screen x by subtracting the camera's left edge. If Library.sqrtValue returns 100,
	 * the start speed is -(int)(100*1.65/5) = -33. The _state argument sets the final state.
	 */
	public void RoomInit(boolean isEnter, byte _state, float x, float y) {
		if (isEnter) {
			i_initx = i_x;
			i_inity = i_y;
			B_initdir = B_dir;
			i_aimx = x - GameModule.i_cameraleftx;
			i_aimy = y;
			// initial upward speed of the jump towards the target
			i_enterspeed = -(int) (Library.sqrtValue(i_x, i_y, i_aimx, y) * 1.65f / 5f);

		} else {
			i_aimx = i_initx;
			i_aimy = i_inity;
			B_dir = B_initdir;
			B_state = GameConfig.B_exitroom;
			i_enterspeed = -(int) (Library.sqrtValue(i_x, i_y, i_aimx, i_aimy) * 1.65f / 5f);

		}
		B_state = _state;
	}

	/**
	 * Returns true on the tick the arc lands; until then the caller keeps calling it once per
	 * tick.
	 */
	public boolean isEnter() {
		if (i_x < i_aimx) {
			// The horizontal step is max(abs(v - v/2), 1), the same rising and falling: v = -33
			// gives 17 and v = 10 gives 5.
			i_x += Math.max(Math.abs(i_enterspeed - i_enterspeed / 2), 1);
			if (i_x >= i_aimx) {
				// Snaps to the target so the step never goes past it.
				i_x = i_aimx;
			}
		} else if (i_x > i_aimx) {
			i_x -= Math.max(Math.abs(i_enterspeed - i_enterspeed / 2), 1);
			if (i_x <= i_aimx) {
				i_x = i_aimx;
			}
		}

		// vertical movement with gravity
		i_y += i_enterspeed;
		i_enterspeed += 5;

		boolean isEnd = false;
		// Landing needs a downward speed, so the rising part never ends the arc early, even when
		// the start is already at or below i_aimy.
		if (i_y >= i_aimy && i_enterspeed > 0) {
			i_y = i_aimy;
			isEnd = true;
		}
		return isEnd;
	}

	private float i_initx, i_inity, i_aimx, i_aimy;
	private byte B_initdir;
	int i_injuretime = 0;
	int i_dietime = 0;

	/**
	 * Has no effect in the die, fly, cannon-ready, cannon and room-entry states. It subtracts
	 * damage, chooses injure or die, and spawns blood at a randomly chosen head or mid-body point.
	 */
	public void injureinit(int _x, int atkkind, int damage) {
		if ((B_state != GameConfig.B_die) && (B_state != GameConfig.B_fly) && (B_state != GameConfig.B_entercannon)
				&& (B_state != GameConfig.B_enterroom) && (B_state != GameConfig.B_cannonready) && (B_state != GameConfig.B_enterroomover)) {
			i_injuretime = 0;
			i_injurey = 0;
			int tempdir;
			float tempx = 0, tempy = 0;
			b_run = false;
			tempx = i_x;
			tempy = i_y;

			int tempkind = Library.getIntRandom(0, 1);
			int i = damage;
			if (GameConfig.TEST_MODE) {
				// Test mode makes the actor take no damage.
				i = 0;
			}
			GameData.i_actorhp -= i;
			if (GameData.i_actorhp <= 0) {
				B_state = GameConfig.B_die;
				tempkind = 0;
			} else {
				hasattack[0] = 0;
				hasattack[1] = 0;
				B_state = GameConfig.B_injure;
				i_injurex = 2;
			}
			// Holds 1 - B_dir, the facing used for the melee blood spray below.
			tempdir = (byte) (1 - B_dir);

			if (tempkind == 0) {
				if (B_dir == GameConfig.B_left) {
					// The blood x is moved 10*zoom plus or minus 3 toward the back, depending on
					// the facing.
					tempx += 10 * GameConfig.f_zoomy
							+ Library.getIntRandom(-3, 3);
				} else {
					tempx -= 10 * GameConfig.f_zoomy
							+ Library.getIntRandom(-3, 3);
				}
				// With i_height 100, zoom 1 and a random 0, the head point is y-80; the mid-body
				// branch gives y-50+10 = y-40.
				tempy = (int) (i_y - i_height * GameConfig.f_zoomy + 20
						* GameConfig.f_zoomy + Library.getIntRandom(-3, 3));
			} else {
				tempy = (int) (i_y - i_height
						/ 2
						* GameConfig.f_zoomy
						+ 10
						* GameConfig.f_zoomy + Library.getIntRandom(-3, 3));
			}

			if (B_state == GameConfig.B_die) {
				GameMedia.playSound(GameConfig.SoundEffect_breakbrain, false);
				i = Library.getIntRandom(2, 4);
				int[] temparray = { 2, 1, 5 };
				if (atkkind == 2) {
					i = Library.getIntRandom(2, 4);
				}
				// Blood uses world x, so the camera's left edge is added.
				tempx += GameModule.i_cameraleftx;
				// In the last three die steps the sprite lies lower, so the blood drops by half
				// the height.
				if (B_dieframe >= dieArray.length - 3) {
					tempy += i_height / 2;
				}
				addblood(tempx, tempy, tempkind, i, temparray);
			} else if (atkkind == 2) {
				tempkind = 1;
				if (tempkind == 0) {
					i = Library.getIntRandom(2, 4);
				} else {
					i = Library.getIntRandom(2, 3);
				}
				int[] temparray = { 5 };
				addblood(tempx + GameModule.i_cameraleftx, tempy, tempkind, i,
						temparray);
				bEffect.addblood(tempx + GameModule.i_cameraleftx + i_injurex,
						tempy + i_injurey, GameConfig.Blood_melee, 1 - tempdir);
			}
		}
	}

	/**
	 * Body bob (x, y) for each run frame in unscaled pixels; x is mirrored when facing left.
	 */
	final byte[][] movefix = { { 0, 0 }, { -1, 1 }, { -1, 2 }, { -1, 1 },
			{ 0, 0 }, { 1, 1 }, { 2, 2 }, { 1, 1 } };
	/**
	 * Attack frame to body bitmap. The frames whose value is 2 are the strike: they give a melee
	 * box and play the swing sound.
	 */
	final byte[] meleeArray = { 0, 1, 2, 3, 3 };
	final int[][] meleefix = { { -25, -6 }, { -24, -2 }, { 59, 32 },
			{ 59, 45 }, { 59, 45 } };
	/**
	 * Each gun maps its five frames one to one. A frame value of 2 fires the shot.
	 */
	final byte[][] gunArray = { { 0, 1, 2, 3, 4 }, { 0, 1, 2, 3, 4 },
			{ 0, 1, 2, 3, 4 } };
	byte[] dieArray = { 0, 0, 0, 1, 1, 2, 3, 2, 3 };
	byte B_dieframe = 0;
	int atktime = 0;
	Bitmap bitmapfly;
	Bitmap[] bitmapinjure;
	Bitmap[] bitmapdie;
	boolean b_run = false;
	int i_meleedamage = 0;
	int i_movedir;

	/**
	 * Per-tick update. Gun switching comes first, then frames move forward once legtime reaches
	 * templimit.
	 */
	private void logicactor() {
		if (b_changeweapon && (B_state != GameConfig.B_gun) && (B_state != GameConfig.B_melee)) {
			// switch to the next owned gun, or back to the first one
			byte tempweapon = (byte) GameData.i_actorweapon[1];
			// i_actorweaponlv[i] belongs to gun i-1, with slot 0 for melee. The search starts
			// after the current gun; for example, with gun 0 and lv[2] set it picks gun 1. With no
			// later gun owned, w_crossbow is chosen.
			for (int i = GameData.i_actorweapon[1] + 2; i < GameData.i_actorweaponlv.length; i++) {
				if (GameData.i_actorweaponlv[i] != 0) {
					GameData.i_actorweapon[1] = (byte) (i - 1);
					break;
				}
			}
			if (tempweapon == GameData.i_actorweapon[1]) {
				GameData.i_actorweapon[1] = GameData.w_crossbow;
			}
			B_gunframe = 0;
			B_gunframetimelimit = GameData.getShootData(
					GameData.i_actorweapon[1], GameData.Rate);
			b_changeweapon = false;
			getdamage();
			GameMedia.playSound(GameConfig.SoundEffect_changewapon, false);
		}
		// Standing idle gets 2, so frames move every third tick; melee uses the weapon's Rate;
		// every other case gets 0, so frames move every tick.
		int templimit = 0;

		if (B_state == GameConfig.B_wait) {
			if (!b_run) {
				templimit = 2;
			}
		} else if (B_state == GameConfig.B_melee) {
			templimit = GameData.getMeleeData(GameData.i_actorweapon[0], GameData.Rate);
		}
		if (legtime >= templimit) {
			legtime = 0;
			if (B_state == GameConfig.B_die) {
				B_dieframe++;
				if (B_dieframe > dieArray.length - 1) {
					B_dieframe = (byte) (dieArray.length - 1);
					i_dietime++;
					// The last die frame is held, and ticks are counted until about 2000 ms have
					// passed. The b_GameOver check stops a second save, music start and GameOver
					// module on later ticks.
					if (i_dietime * GameConfig.Sleep_time > 2000) {
						if (!GameModule.b_GameOver) {
							GameData.b_continue = false;
							GameData.saveGame();
							GameMedia.playMusic(GameResource.Music_GameOver + ".mp3",
									false, true);
							GameManager
									.forbidModule(new GameOver(
											GameModule.b_survival ? GameData.i_wavekillnum
													: GameData.i_killnum, true,
											GameModule.b_survival));
						}
					}
				}
			} else if (B_state == GameConfig.B_injure) {
				i_injuretime++;
				// The injure pose lasts three frame steps, then returns to wait.
				if (i_injuretime > 2) {
					i_injuretime = 0;
					B_state = GameConfig.B_wait;
				}
			} else if (B_state == GameConfig.B_melee) {
				B_atkframe++;
				if (B_atkframe > meleeArray.length - 1) {
					B_atkframe = 0;
					hasattack[0] = 0;
					B_state = GameConfig.B_wait;
				} else {
					if (meleeArray[B_atkframe] == 2) {
						GameMedia.playSound(GameData.i_actorweapon[0], false);
					}
				}
			} else {
				if (b_run) {
					// Running moves the leg and bob cycles forward together; standing still snaps
					// the legs to frame 0.
					B_legframe++;
					if (B_legframe > legArray.length - 1) {
						B_legframe = 0;
					}
					B_movebodyframe++;
					if (B_movebodyframe > movefix.length - 1) {
						B_movebodyframe = 0;
					}
				} else {
					B_legframe = 0;
				}
				if (B_state == GameConfig.B_wait) {
					B_bodyframe++;
					if (B_bodyframe > bodywaitArray.length - 1) {
						B_bodyframe = 0;
					}
				} else if (B_state == GameConfig.B_gun) {
					// With a limit of 3, the gun frame moves every fourth counted step.
					if (atktime >= B_gunframetimelimit) {
						B_gunframe++;
						// While w_gun keeps attacking, frame 3 wraps to 1, so frames run 1,2,1,2
						// and every pass fires again on frame 2.
						if (GameData.i_actorweapon[1] == GameData.w_gun
								&& hasattack[1] != 0
								&& B_gunframe > 2) {
							B_gunframe = 1;
						}
						// After the last frame the actor goes back to wait on frame 0, which does
						// not fire.
						if (B_gunframe > gunArray[GameData.i_actorweapon[1]].length - 1) {
							B_gunframe = 0;
							B_movebodyframe = 0;
							B_state = GameConfig.B_wait;
							hasattack[1] = 0;
						}
						// muzzle offsets per gun
						int[][] tempfix = { { 28, 39 }, { 43, 24 }, { 56, 29 } };
						if (B_dir == GameConfig.B_left) {
							tempfix[GameData.i_actorweapon[1]][0] = -tempfix[GameData.i_actorweapon[1]][0];
						}
						int tempx = 0;
						switch (gunArray[GameData.i_actorweapon[1]][B_gunframe]) {
						case 2:
							// With no ammo only a click sound plays and nothing spawns.
							if (GameData.i_weaponbullet[GameData.i_actorweapon[1]] <= 0) {
								GameMedia
										.playSound(GameConfig.SoundEffect_nobullet, false);
							} else {
								GameData.i_weaponbullet[GameData.i_actorweapon[1]]--;
								GameMedia.playSound(GameData.i_actorweapon[1]
										+ GameConfig.SoundEffect_crossbow, false);
								if (B_dir == GameConfig.B_right) {
									tempx = bitmapgun[GameData.i_actorweapon[1]][gunArray[GameData.i_actorweapon[1]][B_gunframe]]
											.getWidth()
											/ 2;
								} else {
									tempx = -bitmapgun[GameData.i_actorweapon[1]][gunArray[GameData.i_actorweapon[1]][B_gunframe]]
											.getWidth();
								}
								// The bullet starts at world x GameModule.i_startx, shifted half
								// the gun width to the right or a full width to the left.
								bullets.add(new Bullet(GameModule.i_startx
										+ tempx, i_y,
										GameData.i_actorweapon[1], B_dir,
										i_damage));
								// The flash sits at the scaled muzzle offset; w_gun also gets a
								// random vertical jitter of -1 to 1 pixel.
								bulleteffects
										.add(new BulletEffect(
												guneffect[GameData.i_actorweapon[1]],
												(byte) GameData.i_actorweapon[1],
												(GameModule.i_startx + tempfix[GameData.i_actorweapon[1]][0]
														* GameConfig.f_zoomy),
												(i_y
														+ (-bitmapmelee[0]
																.getHeight()
																+ tempfix[GameData.i_actorweapon[1]][1] + (GameData.i_actorweapon[1] == GameData.w_gun ? Library
																.getIntRandom(
																		-1,
																		1)
																: 0))
														* GameConfig.f_zoomy),
												B_dir));
							}
							break;
						}
						atktime = 0;
					} else {
						atktime++;
					}
				}
			}
		} else {
			legtime++;
		}
	}

	/**
	 * The hit box is centred on i_x and reaches up from the feet. i_width/2 is integer division
	 * before scaling: width 41 at zoom 1.5 gives 20*1.5 = 30 on each side.
	 */
	@Override
	public Rect getRect() {
		Rect rect = new Rect((int) (i_x - i_width / 2 * GameConfig.f_zoomy),
				(int) (i_y - i_height * GameConfig.f_zoomy),
				(int) (i_x + i_width / 2 * GameConfig.f_zoomy), (int) i_y);
		return rect;
	}

	/**
	 * Uses the unscaled size of the fly bitmap.
	 */
	public Rect getFlyRect() {
		Rect rect = new Rect((int) (i_x - bitmapfly.getWidth() / 2),
				(int) (i_y - bitmapfly.getHeight()),
				(int) (i_x + bitmapfly.getWidth() / 2), (int) i_y);
		return rect;
	}

	/**
	 * Not null only on a strike frame. The box is one weapon width wide, starts at the edge of the
	 * melee body and is mirrored for a left facing. Facing right at frame 2 it spans
	 * x+(59-W/2)*zoom to x+(V+59-W/2)*zoom, where W is the body width and V the weapon width.
	 */
	@Override
	public Rect getMeleeRect() {
		Rect rect = null;
		float fixx;
		if (B_state == GameConfig.B_melee) {
			if (meleeArray[B_atkframe] == 2) {
				if (B_state == GameConfig.B_melee) {
					if (B_dir == GameConfig.B_left) {
						fixx = -meleefix[B_atkframe][0];
					} else {
						fixx = meleefix[B_atkframe][0];
					}
					float fixy = meleefix[B_atkframe][1];
					if (B_dir == GameConfig.B_left) {
						rect = new Rect((int) (i_x + (fixx - bitmapweapon[0].getWidth() + bitmapmelee[0].getWidth() / 2)
								* GameConfig.f_zoomy),
								(int) (i_y + (fixy - bitmapmelee[0].getHeight())
										* GameConfig.f_zoomy),
								(int) (i_x + (bitmapmelee[0].getWidth() / 2 + fixx)
										* GameConfig.f_zoomy),
								(int) (i_y + GameConfig.f_zoomy * fixy));
					} else {
						rect = new Rect((int) (i_x + (fixx - bitmapmelee[0].getWidth() / 2)
								* GameConfig.f_zoomy),
								(int) (i_y + (fixy - bitmapmelee[0].getHeight())
										* GameConfig.f_zoomy),
								(int) (i_x + (bitmapweapon[0].getWidth() + fixx
										- bitmapmelee[0].getWidth() / 2)
										* GameConfig.f_zoomy),
								(int) (i_y + GameConfig.f_zoomy * fixy));
					}

				}
			}
		} else {
			rect = null;
		}
		return rect;
	}

	/**
	 * Moves the world position GameModule.i_startx rather than i_x. Left movement stops at 0,
	 * right movement has no limit, and any other i_movedir does nothing.
	 */
	public void move(int i_speed) {
		switch (i_movedir) {
		case GameConfig.B_left:
			GameModule.i_startx = GameModule.i_startx - i_speed;
			if (GameModule.i_startx < 0) {
				GameModule.i_startx = 0;
			}
			break;
		case GameConfig.B_right:
			GameModule.i_startx = GameModule.i_startx + i_speed;
			break;
		}
	}
}
