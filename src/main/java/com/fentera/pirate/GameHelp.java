/*
 * Shows either the help screen or, for kind 9, the about screen, with one close button whose touch
 * calls GameManager.forbidModule(null); initialize picks images by kind and places the button, and
 * paint draws them in layers.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameHelp extends Module {

	Bitmap aboutbg, barbitmap, textbitmap;
	int i_x = GameConfig.GameScreen_Width / 2;
	int i_y = GameConfig.GameScreen_Height / 2;

	
	byte B_type;
	
	GameButton menuButton;
	Bitmap menuBitmap;
	Bitmap buttonbitmap;
	public GameHelp(int kind) {

				B_type = (byte)kind;
	}

	/**
	 * Deletes textbitmap, barbitmap and menuBitmap; the other bitmaps are left as they are.
	 */
	@Override
	public void Release() {
		
		GameImage.delImage(textbitmap);
		GameImage.delImage(barbitmap);
		GameImage.delImage(menuBitmap);
		
	}

	@Override
	public boolean initialize() {
		String title = GameResource.TitleHelp;
		
		// Kind 9 builds the about page from separate images; any other kind shows the help image
		// from assets stretched to screen size.
		if(B_type == 9) {
			title = GameResource.TitleAbout;
			aboutbg = GameImage.getImage(GameResource.aboutbg);
			textbitmap = GameImage.getImage(title);
			barbitmap = GameImage.getImage(GameResource.bar);
		}else{
			textbitmap = GameImage.zoomImage(GameImage.getFromAssets(GameResource.TitleHelp),GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		}
		
		buttonbitmap = GameImage.getImage(GameResource.No);
		menuBitmap = GameImage.getImage("music/musicbuttonbg");
		
		// The close button sits at the right edge, at the bottom for kind 9 and vertically centred
		// otherwise.
		menuButton = new GameButton(
				(byte) 12,
				GameConfig.GameScreen_Width - 2 - menuBitmap.getWidth()
						/ 2,
				B_type == 9 ? GameConfig.GameScreen_Height - 2-menuBitmap.getHeight()/2:GameConfig.GameScreen_Height / 2 - menuBitmap.getHeight()/2, menuBitmap.getWidth(),
				menuBitmap.getHeight(),menuBitmap, 4);
		
		
		
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (menuButton.getTouch(x, y)) {
				
				GameManager.forbidModule(null);
				
			}
		}

	}

	@Override
	public void paint(Canvas canvas) {
		// Drawing order sets layering: bar, then about background, then text, then the button and
		// its icon on top.
		if(B_type == 9) {
			Library.DrawBitmap(canvas, barbitmap, GameConfig.GameScreen_Width / 2, GameConfig.GameScreen_Height / 2, 4, null);
		}
		
		if(B_type == 9)
			Library.DrawBitmap(canvas, aboutbg, GameConfig.GameScreen_Width / 2, GameConfig.GameScreen_Height / 2, 4, null);


		Library.DrawBitmap(canvas, textbitmap, GameConfig.GameScreen_Width / 2, GameConfig.GameScreen_Height / 2, 4, null);
		
		
			menuButton.paint(canvas);
			Library.DrawBitmap(canvas, buttonbitmap,
					menuButton.i_x,
					menuButton.i_y, 4, null);
		

	}

	@Override
	public void run() {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {

		return false;
	}
}
