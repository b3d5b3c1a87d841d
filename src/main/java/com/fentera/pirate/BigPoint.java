/*
 * Moves a point outward along a fixed angle from its start, slowing each tick until it stops
 * existing.
 */
package com.fentera.pirate;

import android.graphics.Canvas;

class BigPoint extends Effect {

	float i_orgx;
	float i_orgy;
	int i_angle;
	int i_r;

	public BigPoint(int _x, int _y, int _angle) {
		i_orgx = i_x = _x;
		i_orgy = i_y = _y;
		i_r = Library.getIntRandom(5, 10);
		i_speed = Library.getIntRandom(3, 10);
		i_angle = _angle;
		b_exist = true;
	}

	@Override
	public void paint(Canvas canvas) {
	}

	@Override
	public void logic() {
		if (b_exist) {
			i_r += i_speed;

			i_x = i_orgx + (int) Library.cos(i_angle, i_r);
			i_y = i_orgy + (int) Library.sin(i_angle, i_r);
			// With a speed of 3, the radius grows by 3, 2, 1 and then 0, after which the speed
			// goes negative and the point ends.
			i_speed--;
			if (i_speed < 0) {
				b_exist = false;
			}
		}

	}

}
