/*
 * Draws one bitmap tiled across the screen at height i_y, shifted left by the camera position
 * i_startx so that the strip appears to scroll.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class Ground {
	int i_x, i_y;
	int i_w, i_h;
	Bitmap bitmap;

	public Ground(Bitmap _bitmap, int _y) {
		bitmap = _bitmap;
		i_w = _bitmap.getWidth();
		i_h = _bitmap.getHeight();
		i_y = _y;
	}


	public void paint(Canvas canvas, int i_startx) {
		int tilenum = GameConfig.GameScreen_Width / i_w;

		// Large offsets wrap by tile width: with i_startx 700 and 300-wide tiles, -700 % 300 gives
		// -100, so the tiles start 100 pixels past the left edge.
		int i_cameramovex = -i_startx;
		if (i_cameramovex < -i_w)
			i_cameramovex %= i_w;
		if (i_cameramovex > GameConfig.GameScreen_Width)
			i_cameramovex = i_cameramovex - GameConfig.GameScreen_Width
					- GameConfig.GameScreen_Width;

		for (int i = 0; i <= tilenum; i++) {
			Library.DrawBitmap(canvas, bitmap, i_x + i_cameramovex + i_w * i, i_y, 0, null);
			Library.DrawBitmap(canvas, bitmap, i_x + i_cameramovex
					+ (tilenum + 1) * i_w, i_y, 0, null);
		}
	}
}
