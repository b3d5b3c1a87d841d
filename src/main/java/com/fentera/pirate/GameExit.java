/*
 * Shows a yes/no dialog in one of three forms set by the constructor's type: leaving the game,
 * choosing sound on or off, or returning to the main menu. initialize loads the shared images,
 * lets the type pick the title and any music change, then places the two buttons using the title's
 * size. A touch either opens GameBegin, closes the game, or, for no on the exit and return
 * dialogs, clears GameResource.i_gameexit and calls GameManager.forbidModule(null).
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 离开游戏模块
 * 
 */
public class GameExit extends Module {

	Bitmap[] Confirm;
	Bitmap buttonbg,barBitmap,bgBitmap, TitleExit;
	int  i_w, i_h;
	GameButton gb[];
	private int bcolor = Color.rgb(245, 238, 147);
	private int fcolor = Color.rgb(179, 151, 83);
	
	int x = GameConfig.GameScreen_Width / 2;
	int y = GameConfig.GameScreen_Height / 2;
	int i_type;

	
	public GameExit(int type)
	{
		i_type = type;
	}

	/**
	 * Images from getImage are deleted; bgBitmap came from getFromAssets and is only dropped.
	 */
	@Override
	public void Release() {
		GameImage.delImage(TitleExit);
		GameImage.delImageArray(Confirm);		
		GameImage.delImage(buttonbg);
		bgBitmap = null;

	}

	@Override
	public boolean initialize() {
		Confirm = new Bitmap[2];

		Confirm[0] = GameImage.getImage(GameResource.Yes);
		Confirm[1] = GameImage.getImage(GameResource.No);

		bgBitmap = GameImage.getFromAssets(GameResource.bg);
		barBitmap = GameImage.getImage(GameResource.aboutbg);
		buttonbg = GameImage.getImage("music/musicbuttonbg");
		gb = new GameButton[Confirm.length];
//退出
		switch (i_type) {
		case GameConfig.Game_Exit:
			initializeGameExit();
			break;
		case GameConfig.Game_isSound:
			initializeisSound();
			break;
		case GameConfig.Game_ReturnMainMenu:
			initializeReturnMainMenu();
			break;
		}
		
		// The buttons sit symmetrically around x. With w=50 and gap=20, the first is centred at
		// x-70 and the second at x+70.
		int w = buttonbg.getWidth() / 2;
		int h = buttonbg.getHeight();
		

		i_w = TitleExit.getWidth() + 30;
		i_h = TitleExit.getHeight() * 4;
		
		float gap = 20 * GameConfig.f_zoomy;
		for (int i = 0; i < gb.length; i++) {
			// The sound prompt puts the buttons half a title height below centre; the other
			// dialogs put them one and a half title heights below it.
			gb[i] = new GameButton((byte) (GameConfig.Confirmyes + i),x - (w+gap) + i * ((w+gap) * 2), y + (i_type ==GameConfig.Game_isSound? TitleExit.getHeight() / 2 : TitleExit.getHeight() * 1.5f), w, h, Confirm[i],
					4);
			if(i == 1){
				gb[i].B_Framex = 1;
			}
		}	
		System.out.println("initGameExit");
		return true;
	}

	private void initializeReturnMainMenu() {
		TitleExit = GameImage.getImage(GameResource.TitleReturnMain);
		GameMedia.pauseMusic();
		
	}
	
	private void initializeisSound() {
		TitleExit = GameImage.getImage(GameResource.TitleSound);
	}
	private void initializeGameExit()  {
		TitleExit = GameImage.getImage(GameResource.TitleExit);
		GameMedia.muteMusic(true);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		
		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		
		int x_ = (int) event.getX();
		int y_ = (int) event.getY();

		switch( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:


			for(int i = 0 ; i< gb.length ; i++){
				if(gb[i].getTouch(x_ , y_ )) {				
					
					switch (gb[i].B_type) {
					case GameConfig.Confirmyes:
						// Yes on the sound prompt turns music and sound on before the main menu
						// opens; yes on exit clears i_gameexit and closes the game.
						if(i_type == GameConfig.Game_isSound){
							GameMedia.isMusicMute = false;
							GameMedia.muteSound(false);
							GameManager.ResetToRunModule(new GameBegin());
						}
						
						else if (i_type == GameConfig.Game_ReturnMainMenu) {
							GameManager.ResetToRunModule(new GameBegin());
						}
						
						else if(i_type == GameConfig.Game_Exit)//退出
						{
							GameResource.i_gameexit = 0;
							GameManager.close();
						}
					break;
					case GameConfig.Confirmno:
						// No on the sound prompt mutes music and sound but still opens the main
						// menu.
						if(i_type == GameConfig.Game_isSound){
							GameMedia.isMusicMute = true;
							GameMedia.muteSound(true);
							
							GameManager.ResetToRunModule(new GameBegin());
						}else{
						
						// Music resumes only for the exit dialog, which muted it in
						// initializeGameExit, and only when the game is not paused and isMusicMute
						// is false.
						if(i_type == GameConfig.Game_Exit && GameResource.i_gamepause != 1)
						{
							if(!GameMedia.isMusicMute )
							GameMedia.resumeMusic( );
						}
							GameResource.i_gameexit = 0;
						GameManager.forbidModule(null);
						}
						break;
					}
					
				}
			}

			break;
		}
		
	}

	@Override
	public void paint(Canvas canvas) {
		
		Matrix matrix = new Matrix();
		// Scales the background to fill the whole screen whatever its size.
		float zoomx = (float) GameConfig.GameScreen_Width
				/ (float) bgBitmap.getWidth();
		float zoomy = (float) GameConfig.GameScreen_Height
				/ (float) bgBitmap.getHeight();
		matrix.setScale(zoomx, zoomy);

		Library.DrawBitmap(canvas, bgBitmap, GameConfig.GameScreen_Width / 2,GameConfig.GameScreen_Height / 2, matrix,
				4, null);
		
		if(i_type == GameConfig.Game_Exit || i_type == GameConfig.Game_ReturnMainMenu)
			Library.DrawBitmap(canvas, barBitmap, GameConfig.GameScreen_Width / 2,GameConfig.GameScreen_Height / 2,4, null);
		// A button's background and icon share its centre, so the icon is drawn over the
		// background.
		for (int i = 0; i < gb.length; i++) {
			Library.DrawBitmap(canvas, buttonbg, gb[i].i_x, gb[i].i_y, 4, null);
			Library.DrawBitmap(canvas, Confirm[i], gb[i].i_x, gb[i].i_y, 4, null);			

		}

		
		Library.DrawBitmap(canvas, TitleExit, GameConfig.GameScreen_Width / 2 ,GameConfig.GameScreen_Height / 2 - 20 * GameConfig.f_zoomy, 6 , null);	

	}

	@Override
	public void run() {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {

		return false;
	}

}
