/*
 * Models one door building in a camera-scrolled level (a room, a cave, or a shoot or melee shop).
 * It loads the building's images, runs its door animation and draws it relative to
 * GameModule.i_cameraleftx. The constructor loads images in initPic first, then init places the
 * door and windows using the position initPic may already have shifted. Nothing here moves B_state
 * into Room_open or Room_close; logic only finishes those animations, and once the door has fully
 * closed with b_ManEnter set, it adds one reward to the shared item list. getTouch and paint share
 * the cached door screen x i_curx and the hit Region, and for caves paintbg's black fill must be
 * drawn before paint so the door covers it.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

import java.util.ArrayList;

public class Room extends Effect {

	/**
	 * Door state; logic turns Room_open into Room_openover and Room_close into Room_closeover, and
	 * the reward countdown runs only in Room_closeover.
	 */
	byte B_state = GameConfig.Room_wait;
	/**
	 * Reward kind drawn in init from -1 to 3; kinds 0 to 2 are tied to owned weapons through
	 * i_actorweaponlv[kind + 1], and kind 3 gets a level-scaled amount.
	 */
	byte B_itemkind = 0;
	/**
	 * Two window animations; their offsets are added to i_x minus half the body width and to i_y
	 * minus the body height, and i_frame indexes bitmapRoom[2].
	 */
	Windows[] roomWindows;
	Rect rect = new Rect();
	Region region = new Region();

	Bitmap arrowBitmap;
	/**
	 * Image sets: index 0 is the body, 1 the door frames (shop button circles for shops), 2 the
	 * window frames, and for caves 3 and 4 the two stone variants.
	 */
	Bitmap[][] bitmapRoom;
	/**
	 * For a room, i_frame is the door animation frame; for a cave, i_y is how far the door has
	 * slid up, starting at 0.
	 */
	Windows roomFrameDoor;

	/**
	 * Set once the reward spawns; it blocks a second reward, hides the arrow and the cave windows,
	 * and starts the room window animation.
	 */
	boolean b_isopen = false;
	boolean b_ManEnter = false;

	/**
	 * i_time alternates 0 and 1 to slow the cave windows, i_speed is the door slide speed, and
	 * i_eattime counts consecutive closed-door ticks up to 10.
	 */
	int i_time = 0;
	int i_speed = 0;
	int i_eattime = 0;

	int i_width, i_height;

	/**
	 * Door screen x used to build rect and region; paint rebuilds them only when this changes.
	 */
	float i_curx;

	Bitmap[] imgNumBitmap, imgSmallBitmap;

	Windows[] roomstone;

	/**
	 * Arrow pulse alpha with i_state as its direction, 0 rising and 1 falling.
	 */
	int i_alpha = 0;
	int i_state = 0;

	/**
	 * Arrow bob offset, 0 to 10, with i_arrowstate as its direction.
	 */
	int i_arrowstate = 0;
	int i_arrowy = 0;

	GameButton[] button;

	Bitmap[][] bitmapbullet, bitmapweapon;
	/**
	 * Shared item list; this room only appends its one reward to it.
	 */
	ArrayList<Windows> item;
	int i_id;

	boolean b_issurvival;

	public Room(int id, ArrayList<Windows> _item, float _x, float _y, int type,
			boolean _issurvival) {
		i_x = _x;
		i_y = _y;
		i_id = id;
		B_type = (byte) type;
		item = _item;

		// initPic reads B_type, i_x and i_y, so they are assigned before it runs, and init must
		// follow because it places the door from the shifted i_x.
		initPic();
		init();
		b_issurvival = _issurvival;
	}

	public void initPic() {
		arrowBitmap = GameImage.getImage(GameResource.arrow + 3);

		// Two digit sets cut from the number1 images: 80% size for prices and 60% size for bullet
		// counts.
		imgNumBitmap = new Bitmap[GameImage
				.getImageArray(GameResource.number1).length];
		imgSmallBitmap = new Bitmap[imgNumBitmap.length];
		for (int i = 0; i < imgNumBitmap.length; i++) {
			imgNumBitmap[i] = GameImage
					.zoomImage(
							GameImage.getImageArray(GameResource.number1)[i],
							GameImage.getImageArray(GameResource.number1)[i]
									.getWidth() * 0.8f,
							GameImage.getImageArray(GameResource.number1)[i]
									.getHeight() * 0.8f);
		}
		for (int i = 0; i < imgSmallBitmap.length; i++) {
			imgSmallBitmap[i] = GameImage
					.zoomImage(
							GameImage.getImageArray(GameResource.number1)[i],
							GameImage.getImageArray(GameResource.number1)[i]
									.getWidth() * 0.6f,
							GameImage.getImageArray(GameResource.number1)[i]
									.getHeight() * 0.6f);
		}

		int[][] tempArray;
		switch (B_type) {
		case GameConfig.Room_Room:
			// Each pair gives the cut arguments for Room, Room + 1 and Room + 2; set 1 supplies
			// the door frames and set 2 the window frames.
			tempArray = new int[][] { { 1, 1 }, { 3, 1 }, { 5, 1 } };
			bitmapRoom = new Bitmap[3][];
			for (int i = 0; i < bitmapRoom.length; i++) {
				bitmapRoom[i] = GameImage.getAutoSizecutBitmap(
						GameResource.Room + i, tempArray[i][0],
						tempArray[i][1], (byte) 0);
			}
			// The door frame size, not the body size, sets the touch area and the cave opening.
			i_width = bitmapRoom[1][0].getWidth();
			i_height = bitmapRoom[1][0].getHeight();
			break;
		case GameConfig.Room_Cave:
			bitmapRoom = new Bitmap[5][];
			tempArray = new int[][] { { 1, 1 }, { 1, 1 }, { 3, 1 }, { 1, 1 },
					{ 1, 1 } };
			for (int i = 0; i < bitmapRoom.length; i++) {
				bitmapRoom[i] = GameImage.getAutoSizecutBitmap(
						GameResource.Cave + i, tempArray[i][0],
						tempArray[i][1], (byte) 0);
			}
			i_width = bitmapRoom[1][0].getWidth();
			i_height = bitmapRoom[1][0].getHeight();

			roomstone = new Windows[2];
			for (int i = 0; i < roomstone.length; i++) {
				roomstone[i] = new Windows();
				roomstone[i].B_kind = (byte) Library.getIntRandom(0, 1);
				roomstone[i].i_y = i_y
						- bitmapRoom[roomstone[i].B_kind + 3][0].getHeight();
			}
			// Stones sit 51 and 238 units in, each jittered by up to 10 units before scaling, e.g.
			// (51 + 7) * f_zoomy for a roll of 7.
			roomstone[0].i_x = (51 + Library.getIntRandom(-10, 10))
					* GameConfig.f_zoomy;
			roomstone[1].i_x = (238 + Library.getIntRandom(-10, 10))
					* GameConfig.f_zoomy;
			break;
		case GameConfig.Room_ShootShop:
		case GameConfig.Room_MeleeShop:
			// bitmapRoom[1] holds the circle images; the shoot shop alternates circles 0 and 1 by
			// button index.
			bitmapRoom = new Bitmap[2][1];
			bitmapRoom[1] = GameImage.getNolimitAutoSizeImage(GameResource.Circle);
			if (B_type == GameConfig.Room_ShootShop) {
				bitmapRoom[0][0] = GameImage.getImage(GameResource.ShootShop);
				button = new GameButton[6];
				bitmapweapon = new Bitmap[3][];
				bitmapbullet = new Bitmap[2][];
				for (int i = 0; i < button.length; i++) {
					// Buttons pair up per weapon, with ids 6 to 11, column i / 2, even i in the
					// upper row (raised by the circle height plus 32 units) and odd i in the lower
					// row. Integer i / 4 widens the gap by one unit from the third column on, e.g.
					// i = 5 lands at x = i_x - 18z - w + 2 * (w + 26z).
					button[i] = new GameButton((byte) (i + 6), i_x - 18
							* GameConfig.f_zoomy - bitmapRoom[1][0].getWidth()
							+ (i / 2)
							* (bitmapRoom[1][0].getWidth() + 25
									* GameConfig.f_zoomy + i / 4
									* GameConfig.f_zoomy), i_y - 15
							* GameConfig.f_zoomy - (((i + 1) % 2) * (bitmapRoom[1][1].getHeight() + 32 * GameConfig.f_zoomy)),
							bitmapRoom[1][0].getWidth(), bitmapRoom[1][0].getHeight(),
							bitmapRoom[1][i % 2], 4);
					// The touch area is set to twice the circle size.
					button[i].setRect(bitmapRoom[1][0].getWidth() * 2,
							bitmapRoom[1][0].getHeight() * 2);
				}
				// Row 1 holds grey-tinted copies of the gun icons.
				bitmapweapon[0] = GameImage.getImageArray(GameResource.gunicon);
				bitmapweapon[1] = new Bitmap[bitmapweapon[0].length];
				for (int i = 0; i < bitmapweapon[0].length; i++) {
					bitmapweapon[1][i] = GameImage.ChangeColor(bitmapweapon[0][i], 0xFF565656);
				}
				bitmapbullet[0] = GameImage.getImageArray(GameResource.bulleticon);
				// Bullet icons are halved before their grey copies are made in row 1.
				for (int i = 0; i < bitmapweapon[0].length; i++) {
					bitmapbullet[0][i] = GameImage
							.zoomImage(bitmapbullet[0][i],
									bitmapbullet[0][i].getWidth() / 2,
									bitmapbullet[0][i].getHeight() / 2);
				}
				bitmapbullet[1] = new Bitmap[bitmapbullet[0].length];
				for (int i = 0; i < bitmapweapon[0].length; i++) {
					bitmapbullet[1][i] = GameImage.ChangeColor(bitmapbullet[0][i], 0xFF565656);
				}
			} else {
				bitmapRoom[0][0] = GameImage
						.getImage(GameResource.MeleeShop);
				// Two side-by-side buttons with ids 12 and 13: even for the next melee weapon, odd
				// for health.
				button = new GameButton[2];
				for (int i = 0; i < button.length; i++) {
					button[i] = new GameButton(
							(byte) (i + 12),
							i_x
									- bitmapRoom[1][0].getWidth() + 5 * GameConfig.f_zoomy
									+ i
									* (bitmapRoom[1][0].getWidth() + 35 * GameConfig.f_zoomy), 
							i_y - 25 * GameConfig.f_zoomy - bitmapRoom[1][0].getHeight(), bitmapRoom[1][0].getWidth(),
							bitmapRoom[1][0].getHeight(), bitmapRoom[1][0], 4);					
				}

				bitmapweapon = new Bitmap[3][];
				// Four melee icons, picked in paint by the current melee level 0 to 3.
				bitmapweapon[0] = GameImage.getcutZoomBitmap(
						GameResource.meleeicon, 4, 1, 1f, 1f, (byte) 0);
				bitmapweapon[1] = GameImage.getcutZoomBitmap(
						GameResource.healthicon, 1, 1, 1f, 1f, (byte) 0);
			}
			// Both shops share the sold-out image in bitmapweapon[2].
			bitmapweapon[2] = GameImage.getcutZoomBitmap(GameResource.saleout,
					1, 1, 1f, 1f, (byte) 0);
			break;
		}
		// Rooms and caves move i_x left by half the body width, and init places the door from this
		// shifted value.
		if (B_type == GameConfig.Room_Cave || B_type == GameConfig.Room_Room)
			i_x -= (bitmapRoom[0][0].getWidth() / 2);
	}

	private void init() {
		roomFrameDoor = new Windows();
		roomFrameDoor.i_x = i_x + 13 * GameConfig.f_zoomy;
		roomFrameDoor.i_y = 0;
		// Kinds -1 and 3 are kept as drawn, and the loop also ends when either comes up, so it
		// stops even if no weapon is owned.
		B_itemkind = (byte) Library.getIntRandom(-1, 3);
		// re-roll while the chosen weapon kind is not owned yet
		if (B_itemkind != -1 && B_itemkind != 3) {
			while (GameData.i_actorweaponlv[B_itemkind + 1] == 0) {
				B_itemkind = (byte) Library.getIntRandom(-1, 3);
				if (B_itemkind == -1 || B_itemkind == 3)
					break;
			}
		}
		B_state = GameConfig.Room_wait;

		roomWindows = new Windows[2];

		for (int i = 0; i < roomWindows.length; i++) {
			roomWindows[i] = new Windows();
			roomWindows[i].i_frame = 0;
		}

		// Shops keep both window offsets at zero and never draw windows.
		switch (B_type) {
		case GameConfig.Room_Room:
			roomWindows[0].i_x = 37 * GameConfig.f_zoomy;
			roomWindows[1].i_x = 354 * GameConfig.f_zoomy;
			for (int i = 0; i < roomWindows.length; i++) {
				roomWindows[i].i_y = 142 * GameConfig.f_zoomy;
			}
			break;
		case GameConfig.Room_Cave:
			roomWindows[0].i_x = 59.5f * GameConfig.f_zoomy;
			roomWindows[1].i_x = 229.5f * GameConfig.f_zoomy;
			for (int i = 0; i < roomWindows.length; i++) {
				roomWindows[i].i_y = 120.700005f * GameConfig.f_zoomy;
			}
			roomFrameDoor.i_x = i_x + 1 * GameConfig.f_zoomy;
			break;
		}
	}

	/**
	 * Also refreshes i_curx for paint. If the door's screen x is within half a door width of the
	 * screen, this builds the door box and tests the truncated point. For example, screen x 200,
	 * i_width 100, i_height 150 and i_y 400 give the box (150, 250, 250, 400).
	 */
	public boolean getTouch(float _x, float _y) {
		i_curx = roomFrameDoor.i_x - GameModule.i_cameraleftx;
		if (roomFrameDoor.i_x - GameModule.i_cameraleftx < -(i_width / 2)
				|| roomFrameDoor.i_x - GameModule.i_cameraleftx > GameConfig.GameScreen_Width
						+ i_width / 2)
			return false;
		rect = new Rect((int) (i_curx - i_width / 2), (int) (i_y - i_height),
				(int) (i_curx + i_width / 2), (int) (i_y));
		region.set(rect);
		return region.contains((int) _x, (int) _y);
	}

	@Override
	public void logic() {
		// The reward needs 10 consecutive ticks of a closed door with b_ManEnter; any earlier tick
		// in another state resets the count, and b_isopen then stops a second spawn.
		if (!b_isopen && B_state == GameConfig.Room_closeover && b_ManEnter) {
			i_eattime++;
			if (i_eattime >= 10) {
				i_eattime = 10;
				b_isopen = true;
				int num;
				// Kind 3 example: level 3 with a roll of 5 gives 3*5 + 3*4 + 10 = 37; other kinds
				// get 5 to 40.
				if (B_itemkind == 3)
					num = GameData.i_currentlevel
							* Library.getIntRandom(2, 10) + GameData.i_currentlevel
							* 4 + 10;
				else
					num = Library.getIntRandom(5, 40);
				GameMedia.playSound(GameConfig.SoundEffect_getitem, false);
				// The item appears at the door's x, halfway up the door height.
				item.add(new Windows((int) roomFrameDoor.i_x, (int) (i_y - i_height / 2),
						B_itemkind, num));
			}
		}
		if (B_state != GameConfig.Room_closeover && !b_isopen)
			i_eattime = 0;

		// Room windows play through once after the reward and then hold their last frame.
		if (B_type == GameConfig.Room_Room && b_isopen) {
			for (int i = 0; i < roomWindows.length; i++) {
				roomWindows[i].i_frame++;
				if (roomWindows[i].i_frame >= bitmapRoom[2].length - 1)
					roomWindows[i].i_frame = bitmapRoom[2].length - 1;
			}
		}

		// Cave windows loop while unopened, advancing one frame every second tick as i_time
		// alternates.
		if (B_type == GameConfig.Room_Cave && !b_isopen) {
			if (i_time > 0) {
				for (int i = 0; i < roomWindows.length; i++) {
					roomWindows[i].i_frame++;
					if (roomWindows[i].i_frame > bitmapRoom[2].length - 1)
						roomWindows[i].i_frame = 0;
				}
				i_time = 0;
			} else
				i_time++;
		}

		// Room doors step through frames. A cave door's offset grows by a speed that starts at 0
		// and rises by 8 each tick, giving 0, 8, 24, 48, until it is capped at the door height
		// minus 15 units. The speed then resets, so the closing slide also starts from rest.
		if (B_state == GameConfig.Room_open) {
			switch (B_type) {
			case GameConfig.Room_Room:
				roomFrameDoor.i_frame++;
				if (roomFrameDoor.i_frame >= bitmapRoom[1].length - 1) {
					roomFrameDoor.i_frame = bitmapRoom[1].length - 1;
					B_state = GameConfig.Room_openover;
				}
				break;
			case GameConfig.Room_Cave:
				roomFrameDoor.i_y += i_speed;
				i_speed += 8;
				if (roomFrameDoor.i_y > bitmapRoom[1][0].getHeight() - 15
						* GameConfig.f_zoomy) {
					roomFrameDoor.i_y = bitmapRoom[1][0].getHeight() - 15
							* GameConfig.f_zoomy;
					i_speed = 0;
					B_state = GameConfig.Room_openover;
				}
				break;
			}
		} else if (B_state == GameConfig.Room_close) {
			switch (B_type) {
			case GameConfig.Room_Room:
				boolean b_status = false;
				roomFrameDoor.i_frame--;
				if (roomFrameDoor.i_frame <= 0) {
					roomFrameDoor.i_frame = 0;
					b_status = true;
				}
				if (b_status)
					B_state = GameConfig.Room_closeover;

				break;
			case GameConfig.Room_Cave:
				// Closing uses the same acceleration in reverse until the offset would go below 0.
				roomFrameDoor.i_y -= i_speed;
				i_speed += 8;
				if (roomFrameDoor.i_y < 0) {
					roomFrameDoor.i_y = 0;
					i_speed = 0;
					B_state = GameConfig.Room_closeover;
				}
				break;
			}
		}
	}

	@Override
	public void paint(Canvas canvas) {
		if (i_x - GameModule.i_cameraleftx < -bitmapRoom[0][0].getWidth() / 2
				|| i_x - GameModule.i_cameraleftx > GameConfig.GameScreen_Width
						+ bitmapRoom[0][0].getWidth() / 2)
			return;
		Paint paint = new Paint();
		switch (B_type) {
		case GameConfig.Room_Room:
			Library.DrawBitmap(canvas, bitmapRoom[0][0], i_x
					- GameModule.i_cameraleftx, i_y, 6, null);
			Library.DrawBitmap(canvas, bitmapRoom[1][roomFrameDoor.i_frame],
					roomFrameDoor.i_x - GameModule.i_cameraleftx, i_y, 6, null);
			paint.setAlpha(i_alpha);
			if (!b_isopen)
				Library.DrawBitmap(canvas, arrowBitmap, roomFrameDoor.i_x
						- GameModule.i_cameraleftx, i_y + i_arrowy
						- bitmapRoom[1][0].getHeight() - 15f, 6, paint);
			for (int i = 0; i < roomWindows.length; i++) {
				Library.DrawBitmap(canvas,
						bitmapRoom[2][roomWindows[i].i_frame], i_x
								+ roomWindows[i].i_x - bitmapRoom[0][0].getWidth()
								/ 2 - GameModule.i_cameraleftx,
						i_y + roomWindows[i].i_y
								- bitmapRoom[0][0].getHeight(), 0, null);
			}
			break;
		case GameConfig.Room_Cave:
			// The clip keeps the sliding door inside the opening: 20 units wider than the door on
			// each side and ending 11 units above i_y. Subtracting roomFrameDoor.i_y moves the
			// door up as the offset grows, and the body drawn afterwards overlaps its edges.
			canvas.save();
			canvas.clipRect(roomFrameDoor.i_x - GameModule.i_cameraleftx - i_width / 2
					- 20 * GameConfig.f_zoomy,
					i_y - i_height - 11 * GameConfig.f_zoomy, roomFrameDoor.i_x
							- GameModule.i_cameraleftx + i_width / 2 + 20
							* GameConfig.f_zoomy, i_y - 11
							* GameConfig.f_zoomy);
			Library.DrawBitmap(canvas, bitmapRoom[1][0], roomFrameDoor.i_x - GameModule.i_cameraleftx, i_y
					- roomFrameDoor.i_y - 11 * GameConfig.f_zoomy, 6,
					null);
			canvas.restore();
			Library.DrawBitmap(canvas, bitmapRoom[0][0], i_x
					- GameModule.i_cameraleftx, i_y, 6, null);
			paint.setAlpha(i_alpha);
			if (!b_isopen)
				Library.DrawBitmap(canvas, arrowBitmap, roomFrameDoor.i_x
						- GameModule.i_cameraleftx, i_y + i_arrowy - 11 * GameConfig.f_zoomy
						- bitmapRoom[1][0].getHeight() - 15f, 6, paint);
			if (!b_isopen)
				for (int i = 0; i < roomWindows.length; i++) {
					Library.DrawBitmap(canvas,
							bitmapRoom[2][roomWindows[i].i_frame], i_x
									+ roomWindows[i].i_x
									- bitmapRoom[0][0].getWidth() / 2 - GameModule.i_cameraleftx,
							i_y + roomWindows[i].i_y
									- bitmapRoom[0][0].getHeight(), 6, null);
				}
			for (int i = 0; i < roomstone.length; i++)
				Library.DrawBitmap(canvas, bitmapRoom[roomstone[i].B_kind + 3][0], i_x
						- bitmapRoom[0][0].getWidth() / 2 + roomstone[i].i_x - GameModule.i_cameraleftx,
						roomstone[i].i_y, 5, null);
			break;
		case GameConfig.Room_ShootShop:
		case GameConfig.Room_MeleeShop:
			Library.DrawBitmap(canvas, bitmapRoom[0][0], i_x - GameModule.i_cameraleftx, i_y, 6, null);
			if (button != null) {
				for (int i = 0; i < button.length; i++) {
					if (button[i] == null)
						continue;
					// Only odd (bullet) buttons call their own paint, and in survival only when
					// weapon i / 2 is owned, that is, at level 1.
					if (i % 2 == 1 && (!GameModule.b_survival ||
							(GameModule.b_survival && GameData.i_actorweaponlv[i / 2 + 1] == 1)))
						button[i].paint(canvas, -GameModule.i_cameraleftx, 0);

					if (B_type == GameConfig.Room_ShootShop) {
						Bitmap tempbitmap;
						// In survival, unowned weapons show the sold-out image and no bullet icon;
						// otherwise the weapon icon always shows and the bullet icon only once the
						// weapon is owned.
						if (GameModule.b_survival) {
							if (GameData.i_actorweaponlv[i / 2 + 1] == 1)
								tempbitmap = bitmapweapon[0][i / 2]; 
							else
								tempbitmap = bitmapweapon[2][0];

							if (i % 2 == 1) {
								if (GameData.i_actorweaponlv[i / 2 + 1] == 1)
									tempbitmap = bitmapbullet[GameData.i_actorweaponlv[i / 2 + 1] == 1 ? 0 : 1][i / 2];
								else
									tempbitmap = null;
							}
						} else {
							tempbitmap = bitmapweapon[0][i / 2];
							if (i % 2 == 1) {
								if (GameData.i_actorweaponlv[i / 2 + 1] == 1)
									tempbitmap = bitmapbullet[GameData.i_actorweaponlv[i / 2 + 1] == 1 ? 0 : 1][i / 2];
								else
									tempbitmap = null;
							}
						}

						if (tempbitmap != null) {
							Library.DrawBitmap(canvas, tempbitmap, button[i].i_x
									- GameModule.i_cameraleftx, button[i].i_y, 4, null);

							// An owned weapon's bullet button shows "+" and bulletData[i / 2][1]
							// in small digits.
							if (i % 2 == 1 && GameData.i_actorweaponlv[i / 2 + 1] == 1) {
								Library.DrawNumber(canvas, imgSmallBitmap, button[i].i_x
										- GameModule.i_cameraleftx, button[i].i_y, 
										GameConfig.chars, "+" + GameData.bulletData[i / 2][1], null, (byte) 0,
										-3f);
							}

							// Even buttons show a price, hidden in survival until the weapon is
							// owned.
							if (i % 2 == 0) {
								int i_num;
								if (GameData.i_actorweaponlv[i / 2 + 1] == 0)
									i_num = GameData.getShootData(i / 2 + 0, GameData.Price); // 初次購買
								else
									i_num = GameData.bulletData[i / 2 + 0][0]; // 購買子彈
								if (!GameModule.b_survival ||
										(GameModule.b_survival && GameData.i_actorweaponlv[i / 2 + 1] == 1)) {
									Library.DrawNumber(canvas, imgNumBitmap, button[i].i_x
											- GameModule.i_cameraleftx, button[i].i_y
											+ button[i].h / 2 + 2 * GameConfig.f_zoomy, 
											GameConfig.chars, "$" + i_num, null, (byte) 5, -3f);
								}
							}
						}
					} else if (B_type == GameConfig.Room_MeleeShop) {
						// The odd button shows the health icon; the even one shows the icon for
						// the current melee level, or the sold-out image at level 4.
						Bitmap tempbitmap = bitmapweapon[1][0];
						if (i % 2 == 0) {
							if (GameData.i_actorweaponlv[0] != 4)
								tempbitmap = bitmapweapon[0][GameData.i_actorweaponlv[0]];
							else
								tempbitmap = bitmapweapon[2][0];
						}
						Library.DrawBitmap(canvas, tempbitmap, button[i].i_x
								- GameModule.i_cameraleftx, button[i].i_y, 4, null);
						int i_num;
						// The even price is for the next melee level. The odd button and a maxed
						// even button use getMeleeData(-1, 0), but a maxed even button draws no
						// price.
						if ((i % 2 == 0 && GameData.i_actorweaponlv[0] != 4))
							i_num = GameData.getMeleeData(GameData.i_actorweaponlv[0] + 1, GameData.Price);
						else
							i_num = GameData.getMeleeData(-1, 0);
						if ((i % 2 == 0 && GameData.i_actorweaponlv[0] != 4)
								|| i % 2 != 0)
							Library.DrawNumber(canvas, imgNumBitmap, button[i].i_x
									- GameModule.i_cameraleftx, button[i].i_y
									+ button[i].h / 2 + 10 * GameConfig.f_zoomy, 
									GameConfig.chars, "$" + i_num, null, (byte) 5, -3f);
					}
				}
			}
			break;
		}
		// The hit area is rebuilt only when the door's screen x has moved, e.g. after the camera
		// scrolls.
		if (i_curx != roomFrameDoor.i_x - GameModule.i_cameraleftx) {
			i_curx = roomFrameDoor.i_x - GameModule.i_cameraleftx;
			rect = new Rect((int) (i_curx - i_width / 2),
					(int) (i_y - i_height), (int) (i_curx + i_width / 2),
					(int) (i_y));
			region.set(rect);
		}
		// Alpha moves 10 per paint call between 0 and 255, about 26 calls each way, and the arrow
		// bobs 0 to 10 by 2. Both advance per paint call, not per logic tick.
		if (i_state == 0) {
			i_alpha += 10;
			if (i_alpha > 255) {
				i_alpha = 255;
				i_state = 1;
			}
		} else if (i_state == 1) {
			i_alpha -= 10;
			if (i_alpha < 0) {
				i_alpha = 0;
				i_state = 0;
			}
		}
		if (i_arrowstate == 0) {
			i_arrowy += 2;
			if (i_arrowy > 10) {
				i_arrowy = 10;
				i_arrowstate = 1;
			}
		} else if (i_arrowstate == 1) {
			i_arrowy -= 2;
			if (i_arrowy < 0) {
				i_arrowy = 0;
				i_arrowstate = 0;
			}
		}

		if (GameConfig.TEST_MODE) {
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(region.getBounds(), paint);
		}
	}

	/**
	 * For caves, this draws a black box matching paint's clip so the opening looks dark once the
	 * door slides up. The left cull applies to every type, but the right cull is checked only
	 * inside the cave condition.
	 */
	public void paintbg(Canvas canvas) {
		if (i_x - GameModule.i_cameraleftx < -bitmapRoom[0][0].getWidth() / 2)
			return;
		if (B_type == GameConfig.Room_Cave
				&& !(i_x - GameModule.i_cameraleftx > GameConfig.GameScreen_Width
						+ bitmapRoom[0][0].getWidth() / 2)) {
			Paint paint = new Paint();
			paint.setColor(Color.rgb(0, 0, 0));
			canvas.drawRect(roomFrameDoor.i_x - GameModule.i_cameraleftx - i_width / 2
					- GameConfig.f_zoomy * 20, i_y - i_height - GameConfig.f_zoomy * 11, roomFrameDoor.i_x
					- GameModule.i_cameraleftx + i_width / 2 + GameConfig.f_zoomy * 20,
					i_y - GameConfig.f_zoomy * 11, paint);
		}
	}
}
