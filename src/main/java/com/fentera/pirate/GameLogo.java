/*
 * Shows a series of images loaded as "logo0", "logo1", and so on, each centred on a white
 * background. Every frame, run counts up, and after about 1500 ms it loads the next image. When no
 * next image can be loaded, it queues the removal of itself and then the push of a GameExit
 * module. initialize must run before paint so the first image is loaded.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameLogo extends Module{
	int i_time=0;       //绘制时间
	int i_frame=0;      //当前logo编号
	Bitmap bitmap;
	public GameLogo(){

	}
	/**
	 * 卸载图片与数据
	 */
	public void Release(){
		GameImage.delImage(bitmap);
	}
	
	public boolean initialize(){
		bitmap=GameImage.getImage("logo"+i_frame);
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg){
		
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg){
		return false;
	}

	public void onTouchEvent(MotionEvent event){
		
	}
	/**
	 * 绘制图片
	 * @param canvas
	 */
	public void paint(Canvas canvas){
		canvas.drawColor(Color.WHITE);
		if (bitmap!=null) {
			// Centres the image by offsetting half its size from the screen centre.
			canvas.drawBitmap(bitmap, GameConfig.GameScreen_Width/2-bitmap.getWidth()/2, GameConfig.GameScreen_Height/2-bitmap.getHeight()/2,null);
		}	
	}

	/**
	 * 每1.5秒切换下一张logo，没有下一张时关闭本模块并进入GameExit
	 */
	public void run(){		
		i_time++;	
		// i_time counts frames, not milliseconds. With a frame length of 50 ms, the switch happens
		// on frame 30.
		if (i_time*GameConfig.Sleep_time>=1500) {
			i_frame++;
			bitmap=GameImage.getImage("logo"+i_frame);
			// A null image ends the sequence. The null change pops this module before GameExit is
			// pushed.
			if (bitmap==null) {
				GameManager.ChangeModule(null);
				GameManager.ChangeModule(new GameExit(GameConfig.Game_isSound));	
			}else {				
				i_time=0;
				}
		}
	}

}
