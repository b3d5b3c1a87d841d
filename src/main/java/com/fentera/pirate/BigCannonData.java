/*
 * Steps one cannon through loading, recoil and fade, using BigCannon's state numbers plus 3 for
 * the fade.
 */
package com.fentera.pirate;

import android.graphics.Canvas;

class BigCannonData extends Effect {
	short i_color = 255;
	byte B_fireframe = 0;
	byte B_frame = 0;
	byte B_state = 0;
	byte movex;
	byte firex;
	byte firey;

	public BigCannonData(float _x, float _y) {
		i_x = _x;
		i_y = _y;
		movex = 0;
		B_state = 0;
		b_exist = true;
	}

	@Override
	public void paint(Canvas canvas) {
	}

	@Override
	public void logic() {
		B_fireframe++;
		if (B_fireframe > 5)
			B_fireframe = 0;
		if (B_state == 1) {
			firex += i_time % 2;
			firey += 1;
			i_time++;
			// Loading ends once firey passes 10 zoomed pixels, with firex moving every other tick.
			// Recoil then starts at movex -3 and returns to 0 in three ticks.
			if (firey > 10 * GameConfig.f_zoomy) {
				movex = -3;
				firex = 0;
				firey = 0;
				B_state = 2;
				i_time = 0;
			}

		} else if (B_state == 2) {
			movex++;
			if (movex >= 0) {
				movex = 0;
				i_time = 0;
				B_state = 3;
			}
		} else if (B_state == 3) {
			i_color -= 20;
			// Fading by 20 per tick from 255 ends after 13 ticks, and then the cannon is marked
			// for removal.
			if (i_color < 0) {
				i_color = 0;
				b_exist = false;
			}
		}
	}
}
