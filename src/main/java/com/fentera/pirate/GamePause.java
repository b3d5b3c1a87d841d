/*
 * Runs the pause overlay. The constructor sets GameResource.i_gamepause; hasOption = true shrinks
 * the menu to resume only. initialize mutes music and stacks one framed button per entry down the
 * centre. A touch on resume clears the pause flag, restarts music unless the shop is open, and
 * re-posts the layout messages for the screen recorded in GameConfig.B_GameScreen. Option opens
 * GameOption and main menu opens GameExit. run keeps music muted on every tick while the overlay
 * is active.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GamePause extends Module {
	Bitmap bgbitBitmap,menuframeBitmap;
	Bitmap[] pausewordBitmap;
	int x = GameConfig.GameScreen_Width/2, y = GameConfig.GameScreen_Height/2 - 40;
	int w,h,gap = 0;
	GameButton[] gb;
	String[] PauseString = {"resume","option","mainmenu"};
	/**
	 * When true, only the resume entry exists and pausewordBitmap holds a single image.
	 */
	boolean isset = false;
	public GamePause(boolean hasOption)
	{
		GameResource.i_gamepause = 1;
		isset = hasOption;
		if(isset)
			PauseString = new String[]{"resume"};
		Main.instance.myHandler.sendEmptyMessage(2);
		Main.instance.myHandler.sendEmptyMessage(3);
		Main.instance.myHandler.sendEmptyMessage(4);
	}
	@Override
	public void Release() {
		bgbitBitmap = null;
		GameImage.delImage(menuframeBitmap);
	}

	@Override
	public boolean initialize() {
		
		GameMedia.muteMusic(true);
		bgbitBitmap = GameImage.getFromAssets(GameResource.bg);
		menuframeBitmap = GameImage.getImage("gamebegin/frame0");
		pausewordBitmap = new Bitmap[PauseString.length];
		pausewordBitmap[0] = GameImage.getImage(GameResource.gamebeginlanguage+1);
		if(!isset)
		{
			pausewordBitmap[1] = GameImage.getImage(GameResource.gamebeginlanguage+3);
			pausewordBitmap[2] = GameImage.getImage(GameResource.mainmenu);
		}
		gb = new GameButton[PauseString.length];
		float step = menuframeBitmap.getHeight() + (5*GameConfig.f_zoomy);
		for(int i = 0;i<gb.length;i++)
		{
			// The column starts (step/2 * n)/2 above centre. With step = 60 and three buttons, the
			// buttons sit at H/2-45, H/2+15 and H/2+75; a single button sits at H/2-15.
			gb[i] = new GameButton(GameConfig.GameScreen_Width/2,(GameConfig.GameScreen_Height/2) - ((step/2)*gb.length)/2 +(i* step), menuframeBitmap.getWidth(), menuframeBitmap.getHeight(), 4);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int x = (int)event.getX();
		int y = (int)event.getY();
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			for(int i = 0;i<gb.length;i++)
			{
				if(gb[i].getTouch(x, y))
				{
					// The pause flag is cleared for any button hit, including option and main
					// menu.
					GameResource.i_gamepause = 0;
					if(i == 0)//resume
					{
						// Music stays silent on resume while GameModule.b_shop is set.
						if(!GameModule.b_shop)
							GameMedia.resumeMusic();
						GameManager.forbidModule(null);
						Main.instance.myHandler.sendEmptyMessage(3);
						// This restores the layout recorded in B_GameScreen. B_GameOption re-adds the
						// bottom-alignment rule before posting message 4, matching GameOption.
						switch(GameConfig.B_GameScreen)
						{
						case GameConfig.B_GameBegin:
						{
							Main.instance.myHandler.sendEmptyMessage(4);
						}
							break;
						case GameConfig.B_GameOption:
							Main.instance.lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
				            Main.instance.myHandler.sendEmptyMessage(4);
							break;
						case GameConfig.B_GameModule:
				            Main.instance.myHandler.sendEmptyMessage(5);
				            break;
						}
						return;
					}
					else if(i == 1)//option
					{
						GameManager.forbidModule(new GameOption());
						return;
					}
					else if(i == 2)//exit
					{
						GameManager.forbidModule(new GameExit(GameConfig.Game_ReturnMainMenu));
						return;
					}
				}
			}
		}
	}

	@Override
	public void paint(Canvas canvas) {
		Paint paint = new Paint();
		// A black fill at alpha 80 darkens the whole screen before the background is drawn.
		paint.setColor(0xff000000);
		paint.setAlpha(80);
		paint.setStyle(Paint.Style.FILL);
		Rect r = new Rect(0,0,GameConfig.GameScreen_Width,GameConfig.GameScreen_Height);
		canvas.drawRect(r, paint);
		Matrix matrix = new Matrix();
		// The x and y scales are computed separately, so the background is stretched to fill the
		// screen exactly even if its aspect ratio differs.
		float zoomx = (float)GameConfig.GameScreen_Width/bgbitBitmap.getWidth();
		float zoomy = (float)GameConfig.GameScreen_Height/bgbitBitmap.getHeight();
		matrix.setScale(zoomx, zoomy);
		Library.DrawBitmap(canvas, bgbitBitmap, GameConfig.GameScreen_Width/2, GameConfig.GameScreen_Height/2,matrix, 4,null);
		for(int i = 0;i<gb.length;i++)
		{
			Library.DrawBitmap(canvas, menuframeBitmap, gb[i].i_x, gb[i].i_y, 4,null);
			Library.DrawBitmap(canvas, pausewordBitmap[i], gb[i].i_x, gb[i].i_y, 4,null);
		}
	}

	@Override
	public void run() {
		// Music is muted again on every tick, so anything that unmutes it while paused is
		// overridden. Main's adstate is reset to 2 and its adtime to 0 on each tick as well.
		GameMedia.muteMusic(true);
	       Main.instance.adstate = 2;
	        Main.instance.adtime = 0;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}

}
