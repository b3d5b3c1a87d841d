/*
 * While b_exist, logic drives zoom through 1, 2, 2 (clamped from 3), 1 and 1 (clamped from 0),
 * then holds in state 2; state 3 fades alpha by 10 per call to 0 and ends in state 4.
 */
package com.fentera.pirate;

import android.graphics.Matrix;

class GameWord {
	boolean b_exist;
	int i_alpha = 255;
	int i_time;
	float zoom = 0;
	byte b_state = 0;
	Matrix matrix = new Matrix();

	public GameWord() {

	}


	public void logic() {
		if (b_exist) {
			i_time++;
			if (b_state == 0) {
				zoom += 1;
				if (zoom > 2) {
					zoom = 2;
					b_state = 1;
				}
			} else if (b_state == 1) {
				zoom -= 1;
				if (zoom < 1) {
					zoom = 1;
					b_state = 2;
				}
			} else if (b_state == 3) {
				i_alpha -= 10;
				if (i_alpha <= 0) {
					i_alpha = 0;
					b_state = 4;
				}
			}
			matrix.setScale(zoom, zoom);
		}

	}


}
