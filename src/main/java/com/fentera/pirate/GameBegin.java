/*
 * Runs the main menu: initialize loads the menu images and builds eight GameButtons, paint draws
 * each button's frame and then its label, and onTouchEvent sends a press on a button to a new
 * module or to the OpenFeint dashboard. The slot index, the menuindex entry, the button's B_type
 * and the languagebitmap index all use one numbering. initialize must run before paint or any
 * touch, because both read gb.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.openfeint.api.ui.Dashboard;

public class GameBegin extends Module{
	/*游戏菜单*/
 	/*textindex*/
 	final byte New=0;
 	final byte Continue=1;
 	final byte Survival=2;
 	final byte Option=3;
 	final byte Hiscore=4;
 	final byte Help=5;
 	final byte About=6;
 	final byte Exit=7;
 	
 	/**
 	 * Slot order equals the type codes, so menuindex[i]==i.
 	 */
 	int[] menuindex={
 			New,Continue,Survival,Option,Hiscore,Help,About,Exit					
 	};
 	
 	static boolean b_first=true;
 	Bitmap[] menuBitmap;
  	Bitmap[] languagebitmap;
 	Bitmap aboutBitmap;
 	Bitmap continueBitmap;
 	Bitmap askBitmap;
 	Bitmap exitBitmap;
 	/**图形资源**/	
 	Bitmap bgBitmap;
 	Bitmap menulogo;
 	/**位置**/
 	GameButton[] gb;
 	/**构造函数**/
 	public GameBegin(){
 		GameConfig.B_GameScreen=GameConfig.B_GameBegin;
 		Main.instance.myHandler.sendEmptyMessage(3);
 		Main.instance.myHandler.sendEmptyMessage(4);
 	}
 	/**载入声音**/
 	private void initsound(){
 			GameMedia.playMusic(GameResource.Music_GameBegin+".mp3", true, false);
 	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int x=(int)event.getX();
		int y=(int)event.getY();		
		// Only presses are handled. A Continue press with no saved game matches no branch, so the
		// scan moves on and usually nothing happens.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			for(int i=0;i<gb.length;i++){
				if(gb[i].getTouch(x,y)){
	 				if(gb[i].B_type==New){//新建游戏
						GameData.initGame();
						// The tutorial opens until i_maxlevel reaches 4. For example, i_maxlevel=3
						// gives 4/5=0 and opens GameTeach, while i_maxlevel=4 gives 1 and opens
						// SelectLevel.
						if((GameData.i_maxlevel+1)/5>0){
							GameManager.forbidModule(new SelectLevel());
							return;
						}else{
							GameManager.forbidModule(new GameTeach());
							return;
						}
					}else if(GameData.b_continue&&gb[i].B_type==Continue){
						GameData.loadGame();
						GameManager.ResetToRunModule(new GameModule(false,false));
						return;
					}else if(gb[i].B_type==Survival){
						// The fixed gold and health are set after loadGame so they override the
						// saved values.
						GameData.initGame();
						GameData.loadGame();
						GameData.initSurvivalWeapon();
						GameData.i_gold=20000;
						GameData.i_actorhp=100;
						GameManager.ResetToRunModule(new GameModule(true,true));
						return;

						
					}else if(gb[i].B_type==Option){//参数选项
						GameManager.ChangeModule(new GameOption());
						return;
					}else if(gb[i].B_type==Help){//帮助
						GameManager.forbidModule(new GameHelp(GameConfig.GameBegin_Help));
						return;
					}else if(gb[i].B_type==Hiscore){//排行榜
						// The high-score button opens the OpenFeint dashboard instead of switching
						// modules.
						Dashboard.open();
						return;
					}else if(gb[i].B_type==About){//关于
						GameManager.forbidModule(new GameHelp(GameConfig.GameBegin_About));
						return;
					}else if(gb[i].B_type==Exit){//退出
						GameManager.ChangeModule(new GameExit(GameConfig.Game_Exit));
						return;
					}
				}
			}
		}
	}

	@Override
	public void paint(Canvas canvas) {
		Library.DrawBitmap(canvas, bgBitmap, GameConfig.GameScreen_Width/2, GameConfig.GameScreen_Height/2, 4,null);
		Library.DrawBitmap(canvas, menulogo, GameConfig.GameScreen_Width, 3f, 2,null);

		for(int i=0;i<gb.length;i++){
			// Each slot gets a frame bitmap. The four column buttons share menuBitmap[0], Hiscore
			// uses menuBitmap[1], and Help, About and Exit use their own icons.
			Bitmap _tempbit=menuBitmap[0];
			if(menuindex[i]==Hiscore){
				_tempbit=menuBitmap[1];
			}else if(menuindex[i]==About){
				_tempbit=aboutBitmap;
			}else if(menuindex[i]==Exit){
				_tempbit=exitBitmap;
			}else if(menuindex[i]==Help){
				_tempbit=askBitmap;
			}
			
			Library.DrawBitmap(canvas, _tempbit, gb[i].i_x, gb[i].i_y, 4,null);

			// The Continue label shows the dark image until GameData.b_continue is set, then the
			// normal language image.
			if(menuindex[i]==Continue){
				Bitmap tempbitBitmap=continueBitmap;
				if(menuindex[i]==Continue&&GameData.b_continue){
					tempbitBitmap=languagebitmap[menuindex[i]];					
				}
				Library.DrawBitmap(canvas, tempbitBitmap, gb[i].i_x, gb[i].i_y, 4,null);

			}else{
				// Slots 0 to 4 get a text label; Help, About and Exit are icon-only.
				if(i<=Hiscore){
					Library.DrawBitmap(canvas, languagebitmap[menuindex[i]], gb[i].i_x, gb[i].i_y, 4,null);
				}
			}
		}
	}
	/**运行**/
	@Override
	public void run() {
		GameMedia.resumeMusic();
	}
	/**退出**/
	@Override
	public void Release() {
 				GameImage.delImage(bgBitmap);
		GameImage.delImageArray(menuBitmap);
		GameImage.delImage(aboutBitmap);		
  	}
	/**初始化**/
	@Override
	public boolean initialize() {
 		bgBitmap=GameImage.getFromAssets("gamebegin/bg");
		bgBitmap=GameImage.zoomImage(bgBitmap, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
  		menuBitmap=GameImage.getNolimitAutoSizeImage("gamebegin/frame");
   		languagebitmap=GameImage.getNolimitAutoSizeImage(GameResource.gamebeginlanguage);
 		// Hiscore's label comes from its own image, not from the language sheet.
 		languagebitmap[Hiscore]=GameImage.getImage(GameResource.playpluscenter);
  		continueBitmap=GameImage.getFromAssets(GameResource.continuedark);
  		menulogo=GameImage.getImage(GameResource.gamebeginlogo);

  		aboutBitmap=GameImage.getImage("gamebegin/about");
  		askBitmap=GameImage.getImage("gamebegin/ask");
  		exitBitmap=GameImage.getImage("gamebegin/exit");
  		
		gb=new GameButton[menuindex.length];	

		float gap=5f*GameConfig.f_zoomy;
		// h stays at the column height for the Hiscore button too.
		int w=menuBitmap[0].getWidth();
		int h=menuBitmap[0].getHeight();

		// Slots 0 to 3, New to Option, form the column; the last four are placed one by one.
		for(int i=0;i<gb.length-4;i++){
			// Column centred on mid screen: item 0 sits two steps of h+gap above centre, e.g.
			// h=40, gap=5 puts it at centre-90+20.
			gb[i]=new GameButton((byte)menuindex[i],w/2+5f*GameConfig.f_zoomy,h/2+GameConfig.GameScreen_Height/2-2f*(h+gap)+i* (h+gap),w,h,menuBitmap[0], 4);
		}
		 w=menuBitmap[1].getWidth();
      	// Hiscore sits near the bottom-right corner. Help, About and Exit form a row along the
      	// bottom edge: Help is one icon width plus 5 left of centre, About is centred, and Exit is
      	// one icon width plus 5 right of centre.
      	gb[Hiscore]=new GameButton(Hiscore,GameConfig.GameScreen_Width-w/2-5f*GameConfig.f_zoomy,GameConfig.GameScreen_Height-(h+gap)/2f-4f*GameConfig.f_zoomy,w,h,menuBitmap[1], 4);
       	gb[Help]=new GameButton(Help,GameConfig.GameScreen_Width/2-5-aboutBitmap.getWidth(),GameConfig.GameScreen_Height-5-aboutBitmap.getHeight()/2,aboutBitmap.getWidth(),aboutBitmap.getHeight(),menuBitmap[1], 4);
       	gb[About]=new GameButton(About,GameConfig.GameScreen_Width/2,GameConfig.GameScreen_Height-5-aboutBitmap.getHeight()/2,aboutBitmap.getWidth(),aboutBitmap.getHeight(),menuBitmap[1], 4);
      	gb[Exit]=new GameButton(Exit,GameConfig.GameScreen_Width/2+5+aboutBitmap.getWidth(),GameConfig.GameScreen_Height-5-aboutBitmap.getHeight()/2,exitBitmap.getWidth(),exitBitmap.getHeight(),menuBitmap[1], 4);

 		initsound();		
 		System.out.println("b_continue="+GameData.b_continue);
		return true;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}
}
