/*
 * Draws a loading screen made of six shrinking star images that start at the screen center, with a
 * loading word image on top and, outside a game, a black backdrop behind them. The constructor and
 * reset build the stars from one source bitmap. run advances them so that each star starts only
 * after the one before it has turned past an angle of 10. paint draws them back to front and then
 * the word image. Input and lifecycle callbacks do nothing.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class LoadingMoudule extends Module{

	int 			i_x;
	int 			i_y;
	int 			r;
	int 			angle;
	Star[] 			star;
	/**
	 * Zero means the screen is shown outside a game, so paint first fills the whole screen with
	 * black; any other value leaves the scene underneath visible.
	 */
	byte			B_ingame;
	Bitmap 			bitmap;
	Bitmap			wordbitmap;
	
	/**
	 * Position of GameResource.language in GameResource.SelectLanguage; it stays 0 when no entry
	 * matches.
	 */
	int				index;
	public LoadingMoudule(int ingame) 
	{	
		i_x 		= GameConfig.GameScreen_Width / 2;
		i_y 		= GameConfig.GameScreen_Height / 2;
		r			= 150;
		angle		= 0;
		B_ingame = ((byte) (ingame));
		bitmap = GameImage.getImage(GameResource.star);
		wordbitmap = GameImage.getImage(GameResource.loading);
		star = new Star[6];
		int i;
		for(i = 0;i < star.length;i++)
		{
			// Star i gets the source bitmap divided by i+2 on each side, so a 100-pixel star image
			// gives 50 pixels for star 0 down to 14 for star 5 (integer division).
			star[i] = new Star(GameConfig.GameScreen_Width / 2,GameConfig.GameScreen_Height / 2,0,60,GameImage.zoomImage(bitmap, bitmap.getWidth() / (i + 2), bitmap.getHeight() / (i + 2)));
		}
		for(i = 0;i < GameResource.SelectLanguage.length;i++)
		{
			if(GameResource.SelectLanguage[i].equals(GameResource.language))
			{
				index = i;
				break;
			}
		}
	}
	
    @Override
    public void onTouchEvent(MotionEvent event) 
    {
    }

    @Override
    public void Release() 
    {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) 
    {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) 
    {
        return false;
    }

    @Override
    public boolean initialize() 
    {
        return false;
    }

    @Override
    public void paint(Canvas canvas) 
    {
    	Paint paint = new Paint();
    	
    	if(B_ingame == 0)
    	{
    		paint.setColor(Color.BLACK);
    		canvas.drawRect(0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height, paint);
    	}
    	// Drawn from last to first, so the smaller stars lie under the larger ones and star 0 ends
    	// on top.
    	for(int i = star.length - 1;i >= 0;i--)
    	{
    		star[i].paint(canvas);
    	}
    	paint.setColor(Color.WHITE);
    	paint.setTextSize(20 * GameConfig.f_zoomy);
    	Library.DrawBitmap(canvas,wordbitmap,GameConfig.GameScreen_Width / 2,GameConfig.GameScreen_Height / 2,4, null);
    }
    
    public void reset()
    {
    	for(int i = 0;i < star.length;i++)
    	{
    		// Rebuilds every star from the kept bitmap, so the chain starts again from star 0
    		// alone.
    		star[i] = new Star(GameConfig.GameScreen_Width / 2,GameConfig.GameScreen_Height / 2,0,60,GameImage.zoomImage(bitmap, bitmap.getWidth() / (i + 2), bitmap.getHeight() / (i + 2)));
    	}
    }
    
    @Override
    public void run()
	{
    	for(int i = star.length - 1;i >= 0;i--)
    	{
    		if(i == 0)
    		{
    			star[i].logic();
    		}
    		else
    		{
    			// Same as b_exist || star[i - 1].i_angle > 10. Once set, b_exist keeps the star
    			// advancing every tick. Because the loop runs downward, star i reads star i-1's
    			// angle before star i-1 moves this tick, so each link starts at least one tick
    			// later.
    			if(star[i].b_exist == true || star[i].b_exist == false && star[i - 1].i_angle > 10)
    			{
    				star[i].b_exist = true;
    				star[i].logic();
    			}
    		}
    	}
	}

}
