/*
 * Keeps a list of cannons that drop onto a ground line, are entered, fire once and fade out.
 * addCannon loads the shared bitmaps on first use and sets i_w and i_h, which paint and logic then
 * use. logic applies the fall and runs each cannon's steps every frame, adding one bullet effect
 * to the list handed in by addCannon. paint draws each cannon and advances a pulsing arrow shared
 * by all of them.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class BigCannon {
	ArrayList<BigCannonData> bc = new ArrayList<BigCannonData>();
	/**
	 * These are the state codes held in B_state; BigCannonData also moves a cannon to 3 after
	 * firing, and no constant names that state.
	 */
	public final byte ready = 0;
	public final byte load = 1;
	public final byte fire = 2;

	Bitmap[] bulleteffect;
	Bitmap[] fireBitmap;
	Bitmap[] cannonBitmap;
	Bitmap circleBitmap;
	Bitmap arrowBitmap;
	ArrayList<BulletEffect> bulletEffect = new ArrayList<BulletEffect>();
	int i_w;
	int i_h;
	int i_alpha=0; 
	int i_state=0;
	int i_arrowstate=0;
	int i_arrowy=0;
	public BigCannon() {
		bulleteffect = new Bitmap[GameImage.getNolimitAutoSizeImage(GameResource.cannoneffect).length];
		for (int i = 0; i < bulleteffect.length; i++) {
			bulleteffect[i] = GameImage.getTransBitmap(GameImage.getNolimitAutoSizeImage(GameResource.cannoneffect)[i], (byte) 2);
		}		
		arrowBitmap = GameImage.getImage(GameResource.arrow + 3);
	}

	public byte getState(int id) {
		// Only -1 is reported here; any other out-of-range id throws from the list.
		if (id == -1) {
			System.err.println("error cannon id");
			return -1;
		} else {
			return bc.get(id).B_state;
		}
	}

	public void addCannon(ArrayList<BulletEffect> bEffect, float _x, float _y) {
		this.bulletEffect = bEffect;
		if (fireBitmap == null) {
			fireBitmap = GameImage.getNolimitAutoSizeImage(GameResource.cannonfire);
			cannonBitmap = GameImage.getNolimitAutoSizeImage(GameResource.bigcannon);
			circleBitmap = GameImage.getImage(GameResource.cannoncircle);
			i_w = cannonBitmap[1].getWidth();
			i_h = cannonBitmap[1].getHeight();
		}
		// The stored x is centred on the given point by half the barrel width, so _x 200 with i_w
		// 80 gives 160; y is raised by 16 zoomed pixels.
		_y = _y - 16 * GameConfig.f_zoomy;
		_x = _x - i_w / 2;
		bc.add(new BigCannonData(_x, _y));
	}

	public int getTouch(float _x, float _y, int dis) {
		for (int i = 0; i < bc.size(); i++) {
			BigCannonData bcd = bc.get(i);
			// The hit box is in screen space: it runs up from the base i_y by i_h, and its left
			// edge is shifted by the camera.
			Rect rect = new Rect((int) bcd.i_x - GameModule.i_cameraleftx, (int) bcd.i_y - i_h, (int) bcd.i_x
					- GameModule.i_cameraleftx + i_w, (int) bcd.i_y);
			if (rect.contains((int) _x, (int) _y)) {
				float dis_x = bcd.i_x + i_w / 2 - GameModule.i_cameraleftx;
				// A hit also needs the touch within dis of the centre: with left edge 100, i_w 80,
				// camera 0 and touch x 150, the gap is 10, which passes with dis 20.
				if (Math.abs(_x - dis_x) <= dis) {
					return i;
				}
			}
		}
		return -1;
	}

	public void setEnter(int id) {
		bc.get(id).B_state = load;
	}

	public float[] getCoordinate(int id) {
		float[] temp = { bc.get(id).i_x + i_w, bc.get(id).i_y };
		return temp;
	}

	public void paint(Canvas canvas) {
		Paint paint = new Paint();
		for (int i = 0; i < bc.size(); i++) {
			BigCannonData bcd = bc.get(i);
			paint.setAlpha(bcd.i_color);
			Library.DrawBitmap(canvas, circleBitmap, bcd.i_x - GameModule.i_cameraleftx + 39 * GameConfig.f_zoomy,
					bcd.i_y + 8 * GameConfig.f_zoomy, 1, paint);
			
			Paint tempPaint = new Paint();
			tempPaint.setAlpha(i_alpha);
			// The arrow uses the shared i_alpha and i_arrowy, so every cannon's arrow pulses
			// together.
			Library.DrawBitmap(canvas, arrowBitmap, bcd.i_x + bcd.movex - GameModule.i_cameraleftx + (cannonBitmap[1].getWidth() * 2)/3, bcd.i_y
					+ i_arrowy - cannonBitmap[1].getHeight() - 5, 1, tempPaint);
			Library.DrawBitmap(canvas, cannonBitmap[1], bcd.i_x + bcd.movex - GameModule.i_cameraleftx, bcd.i_y, 1, paint);
			// The barrel is drawn only before firing, and the flame frame only while loading.
			if (bcd.B_state < fire) {
				Library.DrawBitmap(canvas, cannonBitmap[0], bcd.i_x + 18 * GameConfig.f_zoomy - GameModule.i_cameraleftx,
						bcd.i_y - cannonBitmap[1].getHeight(), 0, paint);
				if (bcd.B_state == load) {
					Library.DrawBitmap(canvas, fireBitmap[bcd.B_fireframe], bcd.i_x + bcd.firex - GameModule.i_cameraleftx - 4
							* GameConfig.f_zoomy, bcd.i_y + bcd.firey - cannonBitmap[1].getHeight() - 33 * GameConfig.f_zoomy,
							0, paint);
				}
			}
			Library.DrawBitmap(canvas, circleBitmap, bcd.i_x - GameModule.i_cameraleftx + 7 * GameConfig.f_zoomy, bcd.i_y + 18
					* GameConfig.f_zoomy, 1, paint);
			
			if (GameConfig.TEST_MODE) {
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.STROKE);
				Rect rect = new Rect((int) bcd.i_x - GameModule.i_cameraleftx, (int) bcd.i_y - i_h, (int) bcd.i_x
						- GameModule.i_cameraleftx + i_w, (int) bcd.i_y);
				canvas.drawRect(rect, paint);
			}

		}
		// fade the arrow in and out
		if (i_state==0) {
			// These values advance once per paint call. Alpha climbs by 10 to 260, clamps to 255
			// and reverses, then falls to -5 and clamps to 0. i_arrowy swings the same way between
			// 0 and 10.
			i_alpha+=10;
			if (i_alpha>255) {
				i_alpha=255;
				i_state=1;
			}
		}else if (i_state==1) {
			i_alpha-=10;
			if (i_alpha<0) {
				i_alpha=0;
				i_state=0;				
			}
		}
		// bob the arrow up and down
		if (i_arrowstate==0) {
			i_arrowy+=2;
			if (i_arrowy>10) {
				i_arrowy=10;
				i_arrowstate=1;
			}
		}else if (i_arrowstate==1) {
			i_arrowy-=2;
			if (i_arrowy<0) {
				i_arrowy=0;
				i_arrowstate=0;				
			}
		}
		
	}

	public void logic() {
		for (int i = 0; i < bc.size(); i++) {
			BigCannonData bcd = bc.get(i);
			if (bcd.i_y < GameModule.i_bottom - GameConfig.f_zoomy * 16) {
				bcd.i_y += bcd.i_speed;
				bcd.i_speed += 3;
			}
			if (bcd.i_y >= GameModule.i_bottom - GameConfig.f_zoomy * 16) {
				bcd.i_y = GameModule.i_bottom - GameConfig.f_zoomy * 16;
				bcd.logic();
			}
			// BigCannonData sets i_time to 0 on entering fire, so this spawns one bullet at the
			// right edge, half the height up, and then marks i_time as 1.
			if (bcd.B_state == fire && bcd.i_time == 0) {
				bulletEffect.add(new BulletEffect(bulleteffect, (byte) 4, bcd.i_x
						+ cannonBitmap[1].getWidth(), bcd.i_y - cannonBitmap[1].getHeight() / 2, 1));
				GameMedia.playSound(GameConfig.SoundEffect_cannoneffect, false);
				bcd.i_time = 1;
			}
			if (!bcd.b_exist) {
				// Decrementing i keeps the next cannon from being skipped after a removal.
				bc.remove(i--);
			}
		}
	}
}
