/*
 * Level selection screen: two arrow buttons step the chosen level in jumps of five, and a confirm
 * button sets the current level, presets weapon levels and starts the game. initialize loads the
 * images and builds every button, so it must run before paint or onTouchEvent, which read them.
 * paint shows an arrow only where a step is possible, and onTouchEvent keeps i_index and
 * i_selectlevel in step with what is shown.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class SelectLevel extends Module{
	Bitmap selectlevelBitmap,buttonBitmap,buttonbgBitmap;
	Bitmap[] numBitmap;
	/**
	 * gb[0] steps down and gb[1] steps up; they sit either side of the level number, spaced by the
	 * digit bitmap widths.
	 */
	GameButton[] gb = new GameButton[2];
	GameButton gButton;
	int i_selectlevel = 1;
	/**
	 * Step index: the shown level is i_index*5, raised to 1 at index 0.
	 */
	int i_index = 0;
	
	char[] numchar = {'0','1','2','3','4','5','6','7','8','9'};
	
	@Override
	public void Release() {
		GameImage.delImage(selectlevelBitmap);
		GameImage.delImage(buttonBitmap);
		GameImage.delImage(buttonbgBitmap);
		GameImage.delImageArray(numBitmap);
	}

	@Override
	public boolean initialize() {
		GameMedia.pauseMusic();
		selectlevelBitmap = GameImage.getImage(GameResource.selectlevel);
		numBitmap = GameImage.getNolimitAutoSizeImage(GameResource.levelnum);
		buttonBitmap = GameImage.getImage(GameResource.Yes);
		buttonbgBitmap = GameImage.getImage("music/musicbuttonbg");
		Bitmap[] arrowBitmap = new Bitmap[2];
		for (int i = 0; i < arrowBitmap.length; i++) {
			arrowBitmap[i] = GameImage.getImage(GameResource.arrow + (i+1));
		}
		gb[0]  = new GameButton((byte)0, GameConfig.GameScreen_Width/2-arrowBitmap[0].getWidth()/2-numBitmap[6].getWidth(), GameConfig.GameScreen_Height/2+numBitmap[0].getHeight()/2, 
				arrowBitmap[0].getWidth(), arrowBitmap[0].getHeight(), arrowBitmap, 4);
		arrowBitmap = new Bitmap[2];
		for (int i = 0; i < arrowBitmap.length; i++) {
			arrowBitmap[i] = GameImage.getTransBitmap(GameResource.arrow + (i+1), (byte)0);
		}
		gb[1]  = new GameButton((byte)1, GameConfig.GameScreen_Width/2+numBitmap[6].getWidth()+arrowBitmap[0].getWidth()/2, GameConfig.GameScreen_Height/2+numBitmap[0].getHeight()/2, 
				arrowBitmap[0].getWidth(), arrowBitmap[0].getHeight(), arrowBitmap, 4);
		arrowBitmap = new Bitmap[2];
		for (int i = 0; i < arrowBitmap.length; i++) {
			arrowBitmap[i] = GameImage.getImage(GameResource.button1 + (i+1));
		}
		// The confirm button is centred on buttonbgBitmap's size, 2 pixels in from the bottom
		// right corner, and paint draws the background and label at that point.
		gButton = new GameButton((byte)12, GameConfig.GameScreen_Width-2-buttonbgBitmap.getWidth()/2, GameConfig.GameScreen_Height-2-buttonbgBitmap.getHeight()/2, 
				buttonbgBitmap.getWidth(), buttonbgBitmap.getHeight(), 4);
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		Library.DrawBitmap(canvas, selectlevelBitmap, GameConfig.GameScreen_Width/2, GameConfig.GameScreen_Height/2-20*GameConfig.f_zoomy, 6, null);
		Library.DrawNumber(canvas, numBitmap, GameConfig.GameScreen_Width/2, GameConfig.GameScreen_Height/2-10*GameConfig.f_zoomy+10*GameConfig.f_zoomy, 
				numchar, String.valueOf(i_selectlevel), null, (byte)5, 0);
		//左右按钮
		for (int i = 0; i < gb.length; i++) {
			// The left arrow hides at level 1. The right arrow hides once the level reaches the
			// highest multiple of five not above i_maxlevel+1; for example, i_maxlevel 12 gives
			// 13/5*5 = 10, so the arrow shows at levels 1 and 5 but not at 10.
			if ((i==0 && i_selectlevel!=1) || (i!=0 && i_selectlevel<(GameData.i_maxlevel+1)/5*5)) {
				gb[i].paint(canvas);
			}
		}

		Library.DrawBitmap(canvas, buttonbgBitmap, gButton.i_x, gButton.i_y, 4,null);
		Library.DrawBitmap(canvas, buttonBitmap, gButton.i_x, gButton.i_y, 4, null);
	}

	@Override
	public void run() {
		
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
	public void onTouchEvent(MotionEvent motionEvent) {
		int x = (int)motionEvent.getX();
		int y = (int)motionEvent.getY();
		// Only ACTION_DOWN is handled, so each press moves exactly one step.
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
			for (int i = 0; i < gb.length; i++) {
				if(gb[i].getTouch(x, y)){
					if(i==0){//向左减
						i_index--;
					}else{
						i_index++;
					}
					if(i_index<0){
						i_index=0;
					}else if(i_index > (GameData.i_maxlevel+1)/5){
						i_index = (GameData.i_maxlevel+1)/5;
					}
					i_selectlevel = i_index*5;//每跳加5个关卡
					// Index 0 would give level 0, so it becomes level 1; index 1 gives 5 and index
					// 2 gives 10.
					if(i_selectlevel<1)i_selectlevel=1;
					break;
				}
			}
			// This is checked after the arrow loop in the same press, so a touch inside both an
			// arrow and this button acts on both.
			if(gButton.getTouch(x, y)){
				//确定
				GameData.i_currentlevel = i_selectlevel -1;
				//配制武器
				boolean b1 = (i_selectlevel>=5)&(i_selectlevel<=10);
				boolean b2 = (i_selectlevel>10)&(i_selectlevel<=15);
				boolean b3 = (i_selectlevel>15)&(i_selectlevel<=20);
				boolean b4 = (i_selectlevel>20)&(i_selectlevel<=35);
				boolean b5 = (i_selectlevel>35)&(i_selectlevel<=40);
				boolean b6 = (i_selectlevel>=45);
				if(b1){
					GameData.i_actorweaponlv[0] = 1;
				}else if(b2){
					GameData.i_actorweaponlv[0] = 2;
				}else if(b3){
					GameData.i_actorweaponlv[0] = 2;
					GameData.i_actorweaponlv[2] = 1;
				}else if(b4){
					GameData.i_actorweaponlv[0] = 3;
					GameData.i_actorweaponlv[2] = 1;
				}else if(b5){
					GameData.i_actorweaponlv[0] = 3;
					GameData.i_actorweaponlv[2] = 1;
				}else if(b6){
					GameData.i_actorweaponlv[0] = 4;
					GameData.i_actorweaponlv[2] = 1;
					GameData.i_actorweaponlv[3] = 1;
				}
				// Slot 1 ends up holding the gun of the highest index above 0 whose level is 1 (slot i
				// is gun i - 1), because later matches overwrite earlier ones.
				GameData.i_actorweapon[0] = GameData.i_actorweaponlv[0];
				for (int i = 1; i < GameData.i_actorweaponlv.length; i++) {
					if(GameData.i_actorweaponlv[i] == 1){
						GameData.i_actorweapon[1] = i - 1;
					}
				}
				if(i_selectlevel == 1){
					GameManager.ResetToRunModule(new GameTeach());//第一关需要教学
				}else{
					GameManager.ResetToRunModule(new GameModule(false,false));
				}
			}
		}
	}

}
