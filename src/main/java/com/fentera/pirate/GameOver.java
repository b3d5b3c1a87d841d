/*
 * Runs the end-of-round screen for both normal and survival play. The constructor stores the score
 * in InputName.i_score and, for survival, grows the menu to three entries. initialize then picks
 * the lose or win picture, lays the buttons in a row along the bottom, and opens InputName when a
 * survival score earns a top-ten place. paint submits a survival score to the leaderboard once,
 * then draws the picture, the kill count and the buttons. onTouchEvent maps each button's type to
 * try again, main menu or the leaderboard dashboard.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

public class GameOver extends Module {
	Bitmap bitmap;
	/**
	 * These are the button type values, one per menu entry. Survival replaces them with {0,1,2},
	 * which adds the dashboard button.
	 */
	byte[] GameMenu_index = {0,1};
	Bitmap[] menuBitmap,numBitmap;
	GameButton[] gb;
	Bitmap buttonbgmenuBitmap;
	int h = (int)(50*GameConfig.f_zoomx);
	/**
	 * This point, h above the screen centre, is where InputName is created.
	 */
	int x = GameConfig.GameScreen_Width/2, y = GameConfig.GameScreen_Height/2 - h;
	Bitmap barbitmap,killbitmap;
	boolean b_gameover,b_firsttime = true;
	boolean b_issurvival;
	/**
	 * This flag is static and shared with the name-entry screen; while it is true paint skips the
	 * menu buttons.
	 */
	static boolean b_showinputname = false;
	public GameOver(int score,boolean gameover,boolean issurvival)
	{
		InputName.i_score = score;
		b_gameover = gameover;
		b_issurvival = issurvival;
		GameModule.b_GameOver = true;
		if(b_issurvival)
		{
			byte[] array = {0,1,2};
			GameMenu_index = array;
		}
		Main.instance.myHandler.sendEmptyMessage(2);
		Main.instance.myHandler.sendEmptyMessage(3);
		Main.instance.myHandler.sendEmptyMessage(4);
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
					// Types 0 and 1 share one case and are told apart by position: index 0 retries
					// and any other index returns to GameBegin.
					switch(gb[i].B_type)
					{
					case 0:
					case 1:
						{
							if(i == 0)
							{
								GameData.initGame();
								// One group is counted per five levels reached. With i_maxlevel =
								// 4, levelnum is 1 and the level picker opens; below that, or
								// after survival, the game restarts directly.
								int levelnum = (GameData.i_maxlevel+1)/ 5;
								if(levelnum>0 && !b_issurvival)
								{
									
									GameManager.forbidModule(new SelectLevel());
								}
								else
								{
									// A survival retry reloads saved data and then sets gold to
									// 20000 and HP to 100 before the new run module starts.
									if(b_issurvival)
									{
										GameData.initGame();
										GameData.loadGame();
										GameData.initSurvivalWeapon();
										GameData.i_gold = 20000;
										GameData.i_actorhp = 100;
										
									}
									GameManager.ResetToRunModule(new GameModule(b_issurvival,b_issurvival));
								}
							}
							else
							{
								GameManager.ResetToRunModule(new GameBegin());
							}
						}
						break;
					case 2:
						Dashboard.open();
						break;
					}
				}
			}
		}
	}

	@Override
	public void paint(Canvas canvas) {
		// b_firsttime is cleared only in the survival branch, so each survival GameOver submits
		// its score exactly once, on its first painted frame.
		if(b_firsttime)
		{
			if(b_issurvival)
			{
				b_firsttime = false;
				Score score = new Score(InputName.i_score,null);
				Leaderboard lb = new Leaderboard("1026587");
				score.submitTo(lb,null);
			}
		}
		Paint paint = new Paint();
		canvas.drawColor(0xff000000);
		float tempy = 3*GameConfig.f_zoomy;
		Matrix matrix = new Matrix();
		matrix.setScale(GameConfig.f_zoomy, GameConfig.f_zoomy);
		// The result picture is scaled by f_zoomy on both axes, which keeps its aspect ratio.
		Library.DrawBitmap(canvas, bitmap, GameConfig.GameScreen_Width/2, GameConfig.GameScreen_Height/2,matrix,4, null);
		if(b_issurvival)
		{
			Library.DrawBitmap(canvas, barbitmap, GameConfig.GameScreen_Width/2, tempy-40*GameConfig.f_zoomy, 5, null);
			Library.DrawBitmap(canvas, killbitmap, GameConfig.GameScreen_Width/2, tempy +5*GameConfig.f_zoomy, 2, null);
			Library.DrawNumber(canvas, numBitmap, GameConfig.GameScreen_Width/2 + 3, tempy+8*GameConfig.f_zoomy,GameConfig.chars, String.valueOf(InputName.i_score), null, (byte)0, -3);
		}
		if(!b_showinputname)
		{
			for(int i = 0;i<gb.length;i++)
			{
				Library.DrawBitmap(canvas, buttonbgmenuBitmap, gb[i].i_x, gb[i].i_y,4, paint);
				Library.DrawBitmap(canvas, menuBitmap[i], gb[i].i_x, gb[i].i_y,4, paint);
			}
		}
	}

	@Override
	public void run() {
		
	}

	@Override
	public void Release() {
		bitmap = null;
		GameImage.delImageArray(menuBitmap);
		GameImage.delImageArray(numBitmap);
	}

	@Override
	public boolean initialize() {
		if(b_gameover)
		{
			bitmap = GameImage.getFromAssets(GameResource.gameover);
		}
		else
		{
			bitmap = GameImage.getFromAssets(GameResource.gamewin);
		}
		// The array has one slot per type value, so entry 2 exists only in survival.
		menuBitmap = new Bitmap[GameMenu_index.length];
		menuBitmap[0] = GameImage.getImage(GameResource.tryagain);
		menuBitmap[1] = GameImage.getImage(GameResource.mainmenu);
		if(b_issurvival)
			menuBitmap[2] = GameImage.getImage(GameResource.playpluscenter);
		buttonbgmenuBitmap = GameImage.getImage("gamebegin/frame0");
		killbitmap = GameImage.getImage(GameResource.kill);
		Bitmap temp = GameImage.getImage(GameResource.dialogframe);
		barbitmap = GameImage.getTransBitmap(temp, (byte)1);
		gb = new GameButton[GameMenu_index.length];
		float gap = 10*GameConfig.f_zoomy;
		// The row spans n*(w+gap) and starts half of that left of centre. With w = 100, gap = 10
		// and three buttons, the centres fall at W/2-115, W/2-5 and W/2+105.
		for(int i = 0;i<gb.length;i++)
			gb[i] = new GameButton(GameMenu_index[i], (GameConfig.GameScreen_Width/2 - (((buttonbgmenuBitmap.getWidth() + gap) * gb.length))/2.0f) + (buttonbgmenuBitmap.getWidth()/2) + (i* (buttonbgmenuBitmap.getWidth() + gap)),GameConfig.GameScreen_Height - (buttonbgmenuBitmap.getHeight()/2) - 2*GameConfig.f_zoomy, buttonbgmenuBitmap.getWidth(), buttonbgmenuBitmap.getHeight(), 4);
		// The digit images come from a strip cut into 13 pieces and are drawn by DrawNumber
		// through GameConfig.chars.
		numBitmap = GameImage.getAutoSizecutBitmap(GameResource.number1, 13, 1,(byte)0);
		// The top ten is the survival table (its third column is the wave): only a survival score
		// above the table's last row asks for a name.
		if(b_issurvival && InputName.i_score > Integer.parseInt(TopTen.recordString[TopTen.recordString.length-1][0]))
			GameManager.forbidModule(new InputName(x, y));
		return true;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}

}
