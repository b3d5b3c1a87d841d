/*
 * An invisible hit zone that moves horizontally, speeding up by 10 every tick. getRect builds a
 * screen-space rectangle whose width grows with speed, istouch tests it against another rectangle,
 * and in test mode it is shown only as a red outline. It is removed once it leaves the screen on
 * either side.
 */
package com.fentera.pirate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class Bullet extends Effect
{
	int i_damage;
	Rect rect; 
	int i_w;
	int i_h;
	
	public Bullet(float _x , float _y , int _type , int _dir ,int _damage)
	{
		B_type=(byte)_type;
		
		System.out.println("create bullet type="+_type);
		
		// Types 0, 1 and 2 all start at speed 100.
		switch(B_type)
		{
			case 0:
				i_speed=100;
				break;
			case 1:
				i_speed=100;
				break;
			case 2:
				i_speed=100;
				break;
		}
		
		i_x=_x;
		i_y=_y;
		i_damage=_damage;
		
		B_dir=(byte)_dir;
		b_exist=true;
	}
	
	@Override
	public void logic()
	{
		if(B_dir==GameConfig.B_left)
		{
			i_x-=i_speed;
		}
		else if(B_dir==GameConfig.B_right)
		{
			i_x+=i_speed;
		}
		
		// Speed rises after the move, so successive steps are 100, 110, 120 and so on.
		i_speed+=10;
		
		// Off-screen test in screen space: the left test uses the width from the last getRect
		// call, and the right test uses the screen width.
		if(i_x-GameModule.i_cameraleftx<-i_w)
		{
			b_exist=false;
		}
		else if(i_x-GameModule.i_cameraleftx>GameConfig.GameScreen_Width)
		{
			b_exist=false;
		}
	}
	
	
	public Rect getRect()
	{
		switch(B_type)
		{
			case 0:
			case 1:
				// Types 0 and 1 are half the speed wide and type 2 is twice the speed; at speed
				// 120 that gives 60 or 240.
				i_w = i_speed/2;
				break;
			case 2:
				i_w = i_speed*2;
				break;
		}
		
		// The zone is half the screen tall and extends upward from i_y.
		i_h = GameConfig.GameScreen_Height/2;
		
		
		// x has the camera subtracted but y does not, so the rectangle is meant to be compared
		// with rectangles in the same screen space.
		rect = new Rect((int)i_x - GameModule.i_cameraleftx, (int)i_y - i_h , (int)(i_w + i_x-GameModule.i_cameraleftx), (int)i_y);
		
		return rect;
	}

	
	@Override
	public void paint(Canvas canvas)
	{
		if(GameConfig.TEST_MODE)
		{
			Paint p = new Paint();
			p.setColor(Color.RED);
			p.setStyle(Paint.Style.STROKE);
		
			canvas.drawRect(getRect(), p);
		}
	}


	
	public boolean istouch(Rect _rect)
	{
		return Rect.intersects(getRect(), _rect);
	}
}
