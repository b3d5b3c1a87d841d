/*
 * Effect that circles its bitmap around (i_x, i_y) at radius i_r, turning 10 degrees per logic
 * call, and draws the bitmap centred on the current orbit point.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class Star extends Effect{
	int i_r,i_angle;
	Bitmap bitmap;
	public Star(int _x, int _y,int _state,int _r,Bitmap _bitmap){
		i_x = _x;
		i_y = _y;
		i_angle = 0;
		i_r = _r;
		bitmap = _bitmap;
	}
	@Override
	public void logic(){
		i_angle+=10;
		// The angle wraps only after passing 360, so 370 becomes 10.
		if(i_angle>360) i_angle-=360;
	}
	@Override
	public void paint(Canvas canvas){
		float tempx = i_x+Library.cos(i_angle, i_r);
		float tempy = i_y+Library.sin(i_angle, i_r);
		canvas.drawBitmap(bitmap, tempx-bitmap.getWidth()/2, tempy-bitmap.getHeight()/2, null);
	}
}
