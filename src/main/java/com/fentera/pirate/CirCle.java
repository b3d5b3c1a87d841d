/*
 * An expanding ring drawn as a stroked circle. Each logic tick grows the radius by 10 and the
 * stroke by 1. When the inner edge (radius minus width) passes half the screen width, both reset,
 * so the ring pulses in a loop.
 */
package com.fentera.pirate;

import android.graphics.Canvas;
import android.graphics.Paint;

class CirCle extends Effect
{
    float   i_initx;
    float   i_inity;
    
    byte    B_state = 0;
    
    int i_r; //半径
    int i_width;
        
    int i_angle;
   
    /**
     * This constructor leaves the stroke width at 0, which Android draws as a hairline.
     */
    public CirCle(int x , int y ,int _r)
    {
    	this.i_x = x;
    	this.i_y = y;
    	this.i_r = _r;
    }
    
    public CirCle(int x , int y ,int _r ,int _width)
    {
    	this.i_x = x;
    	this.i_y = y;
    	this.i_r = _r;
    	i_width  = _width;
    }
    
	@Override
	public void logic()
	{
		i_r += 10;
		
		i_width ++;
		
		// On an 800 px screen the ring resets once r - width exceeds 400, returning to radius 200
		// and a stroke of 40*f_zoomy.
		if(i_r - i_width > GameConfig.GameScreen_Width/2)
		{
			i_r = GameConfig.GameScreen_Width /4 ;
		    i_width = (int)(40*GameConfig.f_zoomy);
		}
	}

	@Override
	public void paint(Canvas canvas)
	{
		Paint p = new Paint();
	    p.setARGB(255,0, 177, 255);
	    p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(i_width);
		canvas.drawCircle(
				this.i_x , 
				this.i_y , 
				this.i_r
				, p);
	}

}
