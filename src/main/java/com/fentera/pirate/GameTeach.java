/*
 * Shows the help picture stretched to the screen size, and once run has counted about two seconds
 * of ticks, a touch replaces it with a new GameModule. After that unlock, paint blinks a prompt in
 * the current language. run and paint share i_time: run keeps adding to it whenever it is under
 * the threshold, so the blink advances from both.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameTeach extends Module {
	Bitmap bitmap;
	String word;
	String[] TouchScreen = { "触摸屏幕继续", "Touch Screen To Continue" };
	byte state = 0;
	int i_time = 0;
	boolean b_canpress = false;

	@Override
	public void Release() {
		GameImage.delImage(GameResource.TitleHelp);
	}

	@Override
	public boolean initialize() {
		bitmap = GameImage.zoomImage(
				GameImage.getFromAssets(GameResource.TitleHelp),
				GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		word = TouchScreen[GameResource.language.equals("ch") ? 0 : 1];
		return false;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (b_canpress)
			GameManager.ResetToRunModule(new GameModule(false, false));
	}

	@Override
	public void paint(Canvas canvas) {
		Library.DrawBitmap(canvas, bitmap, GameConfig.GameScreen_Width / 2,
				GameConfig.GameScreen_Height / 2, 4, null);
		if (b_canpress) {
			Paint paint = new Paint();
			paint.setTextSize(30);
			// The prompt shows in state 0 until i_time passes 10, which takes 11 paint calls, then
			// stays hidden in state 1 until i_time passes 4.
			if (state == 0) {
				if (b_canpress) {
					Library.drawText(word, canvas, paint,
							GameConfig.GameScreen_Width / 2,
							GameConfig.GameScreen_Height / 2, Color.WHITE,
							Color.BLACK, 4);
					i_time++;
					if (i_time > 10) {
						state = 1;
						i_time = 0;
					}
				}
			} else {
				i_time++;
				if (i_time > 4) {
					i_time = 0;
					state = 0;
				}
			}
		}
	}

	@Override
	public void run() {
		if (i_time * GameConfig.Sleep_time >= 2000) {
			b_canpress = true;
		} else {
			i_time++;
		}

	}

}
