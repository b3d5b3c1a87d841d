/*
 * Shows the ten-row high score table from TopTen.recordString over a stretched background, with a
 * title bar and a back button in the bottom-right corner. initialize loads the images and places
 * the button, paint writes each row's rank and three columns, and a touch on the button calls
 * GameManager.ChangeModule(null).
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameHiScore extends Module {


	Bitmap smallbgBitmap, bgBitmap, menuBitmap,menubarBitmap, titlebitmap,titlebarbitmap;
	/**
	 * Reference point for the rows, shifted 5 scaled pixels right of screen centre.
	 */
	float i_x = GameConfig.GameScreen_Width / 2 + 5 * GameConfig.f_zoomy;
	float i_y = GameConfig.GameScreen_Height / 2;

	GameButton menuButton;
	public GameHiScore() {
		
	}

	/**
	 * bgBitmap came from getFromAssets and is only dropped, not deleted like the others.
	 */
	@Override
	public void Release() {
	
		GameImage.delImage(smallbgBitmap);
		GameImage.delImage(titlebitmap);
		GameImage.delImage(titlebarbitmap);
		GameImage.delImage(menuBitmap);
		GameImage.delImage(menubarBitmap);
		
		bgBitmap = null;
		
	}

	@Override
	public boolean initialize() {

		bgBitmap = GameImage.getFromAssets(GameResource.bar);
		smallbgBitmap = GameImage.getImage(GameResource.highscorebg);
		menuBitmap = GameImage.getImage(GameResource.No);
		menubarBitmap = GameImage.getImage("music/musicbuttonbg");
		titlebitmap = GameImage.getImage(GameResource.gamebeginlanguage+"4");
		titlebarbitmap = GameImage.getImage("gamebegin/frame1");
	
		// This button carries no type or image; it serves hit-testing and placement, and paint
		// draws its images separately.
		menuButton = new GameButton(
				GameConfig.GameScreen_Width- (int)(GameConfig.f_zoomy * 2)-menubarBitmap.getWidth()
						/ 2,
				GameConfig.GameScreen_Height - (int)(GameConfig.f_zoomy * 2)-menubarBitmap.getHeight()
						/ 2, menubarBitmap.getWidth(),
				menubarBitmap.getHeight(), 4);
		
	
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
				
				GameManager.ChangeModule(null);
				
			}
		}
	}

	@Override
	public void paint(Canvas canvas) {
		
		Matrix matrix = new Matrix();
		float zoomx = (float)GameConfig.GameScreen_Width / (float)bgBitmap.getWidth();
		float zoomy = (float)GameConfig.GameScreen_Height / (float)bgBitmap.getHeight();
		matrix.setScale(zoomx, zoomy);

		Library.DrawBitmap(canvas, bgBitmap, GameConfig.GameScreen_Width / 2, GameConfig.GameScreen_Height / 2, matrix, 4, null);

		Library.DrawBitmap(canvas, smallbgBitmap, GameConfig.GameScreen_Width / 2, GameConfig.GameScreen_Height, 6, null);
		
		
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		int fontsize = (int) (20 * GameConfig.f_zoomy);
		paint.setTextSize(fontsize);
		paint.setFakeBoldText(true);
		
		Library.DrawBitmap(canvas, menubarBitmap,
				menuButton.i_x,
				menuButton.i_y, 4, null);
		Library.DrawBitmap(canvas, menuBitmap,
						menuButton.i_x,
						menuButton.i_y, 4, null);
			
		Library.DrawBitmap(canvas, titlebarbitmap,GameConfig.GameScreen_Width / 2,
				            5 ,5,null);
		Library.DrawBitmap(canvas, titlebitmap,GameConfig.GameScreen_Width / 2,titlebarbitmap.getHeight() / 2 + 5,4,null);
		
		float fixx = 15 * GameConfig.f_zoomy;
	
		// Rows start half the table image's height above i_y, then move down 30 scaled pixels plus
		// the title bar height.
		float fixy = 
				30 * GameConfig.f_zoomy - smallbgBitmap.getHeight()/2 + titlebarbitmap.getHeight();
				
		// The remaining height less one font size is split into ten steps, e.g. height 400, zoom 1
		// and font 20 give (400 - 30 - 20) / 10 = 35.
		int  gap = (int)(smallbgBitmap.getHeight() - 30 * GameConfig.f_zoomy - fontsize) / 10;
		
		// Needs at least ten rows in TopTen.recordString, each with three non-null strings.
		for(int i =0;i < 10; i++ ){
			
			canvas.drawText((i+1)+".",  
					i_x - smallbgBitmap.getWidth()/2+fixx,
					i_y + fixy + i*gap, paint);
			
			canvas.drawText("      "+TopTen.recordString[i][1], 
					i_x - smallbgBitmap.getWidth()/2+fixx,
					i_y + fixy + i*gap, paint);
			// Column 0 is blank when it is "0" and column 2 when empty; otherwise column 2 gets a
			// "lv" prefix, or the 波 suffix when the language is ch.
			canvas.drawText(TopTen.recordString[i][0].equals("0")?"":TopTen.recordString[i][0], 
					i_x - 60 * GameConfig.f_zoomy, 
					i_y + fixy + i*gap, paint);		
			canvas.drawText(TopTen.recordString[i][2].equals("")?"":(GameResource.language.equals("ch")?"":"lv")+TopTen.recordString[i][2] + (GameResource.language.equals("ch")?"波":""),  
					i_x + smallbgBitmap.getWidth()/2 - 70 * GameConfig.f_zoomy, 
					i_y + fixy + i*gap, paint);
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
