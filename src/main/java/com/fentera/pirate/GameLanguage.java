/*
 * Shows one button per entry of GameResource.SelectLanguage over a stretched background; touching
 * one passes its strkind to GameResource.initString and replaces this screen with GameExit's sound
 * prompt.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameLanguage extends Module {
	

	Bitmap bg;
	GameButton gb[];
	public GameLanguage() {
	}

	
	
	@Override
	public void Release() {
	
		bg = null;

	}

	@Override
	public boolean initialize() {
		
		bg = GameImage.getFromAssets(GameResource.bg);
		
		Bitmap bi[] = new Bitmap[GameResource.SelectLanguage.length];

		for(int i = 0 ; i< bi.length ; i++){
				bi[i] = GameImage.getImage( GameResource.SelectLanguage[i]);
		}	
		gb = new GameButton[bi.length];
		for (int i = 0; i < gb.length; i++) {
			// i % 2 picks the row and i / 2 the column; e.g. 4 buttons 100 wide give x = W/2 - 100
			// + 50 + (i/2)*100, so columns at W/2 - 50 and W/2 + 50, with rows at H/2 - h/2 and
			// H/2 + h/2.
			gb[i] = new GameButton(GameResource.SelectLanguage[i],
					GameConfig.GameScreen_Width / 2 - gb.length / 2 * bi[i].getWidth() / 2 + (gb.length + 1) % 2 * bi[i].getWidth() / 2 + i / 2 * bi[i].getWidth() ,
					GameConfig.GameScreen_Height / 2 - (gb.length + 1) % 2 * bi[i].getHeight() / 2 + i % 2 * bi[i].getHeight(), bi[i].getWidth(), bi[i].getHeight(),bi[i],
					4);
		}

		
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		return false;
	}

	
	@Override
	public void onTouchEvent(MotionEvent event) {
		int curX = (int) event.getX();
		int curY = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			for (int i = 0; i < gb.length; i++) {
				{
					if (gb[i].getTouch(curX, curY)) {
						
						GameResource.initString(gb[i].strkind);
						
						// The two calls swap this screen for the sound prompt, and the return
						// stops the loop after the first hit.
						GameManager.ChangeModule(null);
						GameManager.ChangeModule(new GameExit(GameConfig.Game_isSound));
						return;
					}
				}
			}
			break;
		}
	}

	@Override
	public void paint(Canvas canvas) {
		Matrix matrix = new Matrix();
		float zoomx = (float) GameConfig.GameScreen_Width
				/ (float) bg.getWidth();
		float zoomy = (float) GameConfig.GameScreen_Height
				/ (float) bg.getHeight();
		matrix.setScale(zoomx, zoomy);

		Library.DrawBitmap(canvas, bg, GameConfig.GameScreen_Width / 2,
				GameConfig.GameScreen_Height / 2, matrix,4, null);
		for (GameButton gb_ : gb) {
			gb_.paint(canvas);
		}

		
	}
	
	@Override
	public void run() {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {

		return false;
	}

}
