/*
 * Plays a given bitmap sequence once at a fixed world point, one frame per logic tick, then clears
 * b_exist. paint mirrors the frame for left-facing effects and picks the x offset and anchor from
 * direction and type.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BulletEffect extends Effect
{   
	Bitmap[] bitmap;
    
    /**
     * The frame array is used as given, and its length sets how many ticks the effect lasts.
     */
    public BulletEffect(Bitmap[] _bit , byte _type , float _x,float _y ,int _dir)
    {
    	B_type = _type;
    	
    	bitmap = _bit;
        i_x = _x;
        i_y = _y;
        B_dir = (byte)_dir;
        B_frame = 0;
        b_exist = true;
    }

    @Override
    public void logic()
    {
    	if(b_exist)
    	{
    		B_frame++;
    		
    		if(B_frame > (bitmap.length-1))
    		{
    			// Resetting to frame 0 keeps B_frame a valid index if paint is still called after
    			// the effect ends.
    			B_frame = 0;
    			b_exist = false;
    		}
    	}        
    }

    @Override
    public void paint(Canvas canvas)
    {
    	int anchor = 2;
    	
    	// Facing left, the frame is mirrored and x is moved back by the frame width with anchor 2;
    	// facing right, it is unflipped at i_x with anchor 0.
    	float tempx = i_x - GameModule.i_cameraleftx - bitmap[B_frame].getWidth();

    	float tempy = i_y;
    	
    	Matrix matrix = new Matrix();
    	
    	if(B_dir == GameConfig.B_left)
    	{
    		
    		matrix.setScale(-1, 1);
    	}
    	else
    	{
    		matrix.setScale(1, 1);
    		
    		anchor = 0;
  		    
    		tempx = i_x - GameModule.i_cameraleftx;
    	}
    	
    	tempy = i_y;
    	
    	// Types 3 and 4 drop the width shift and use anchors 6 and 7, keeping the mirror chosen by
    	// direction.
    	if(B_type == 3)
    	{
    		anchor = 6;
    		tempx = i_x - GameModule.i_cameraleftx ;
    	}
    	if(B_type == 4)
    	{
    		anchor = 7;
    		tempx = i_x - GameModule.i_cameraleftx ;
    	}
    	
    	Library.DrawBitmap(canvas,bitmap[B_frame],  tempx , tempy, matrix, anchor,null);    	
    }
    
  
}
