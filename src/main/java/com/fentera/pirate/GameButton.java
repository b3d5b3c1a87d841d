/*
 * Provides a rectangular touch button. Each constructor stores position, size, anchor and optional
 * bitmaps, then init turns the anchor into a touch Rect and Region. getTouch rebuilds that region
 * from the current i_x/i_y before testing a point. paint draws by B_kind: 1 picks frame 0 or 1 of
 * a bitmap array from b_ispressed, 2 draws one bitmap, and 3 draws nothing. In TEST_MODE the touch
 * area is outlined in red.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Region;

public class GameButton extends Effect {
	public boolean b_ispressed=false;
	public byte B_Framex=0;
	public byte B_Framey=0;
	Rect rect = new Rect();
	Region region = new Region();
	private int i_rectw = 0;
	private int i_recth = 0;
	Bitmap bitmap[];
	Bitmap bitmap2;
	public int w;
	public int h;
	int anchor;
	String titleString;
	public String strkind;

	/**
	 * This is a bitmap-less button of kind 3: it only reacts to touches, and paint draws nothing
	 * but the test outline.
	 */
	public GameButton(byte type,float _x,float _y,int _w,int _h,int _anchor){
		B_type=type;
		i_x=_x;
		i_y=_y;
		w=_w;
		h=_h;
		B_kind=3;
		anchor=_anchor;
		setRect(w,h);
		init();
		
	}
	
	public GameButton(byte type,float _x,float _y,int _w,int _h,Bitmap bit,int _anchor){
		B_type=type;
		i_x=_x;
		i_y=_y;
		w=_w;
		h=_h;
 		bitmap2=bit;
		B_kind=2;
		anchor=_anchor;
		setRect(w,h);
		init();
		
	}
	
	/**
	 * For kind 1, bit must hold at least two frames, index 0 for normal and 1 for pressed.
	 */
	public GameButton(byte type,float _x,float _y,int _w,int _h,Bitmap[] bit,int _anchor){
		B_type=type;
		i_x=_x;
		i_y=_y;
		w=_w;
		h=_h;
  		bitmap=bit;
		anchor=_anchor;
		B_kind=1;
		setRect(w,h);
		init();
	}
	
	/**
	 * This constructor leaves B_type and B_kind at their inherited values.
	 */
	public GameButton(float _x,float _y,int _w,int _h,int _anchor){
		i_x=_x;
		i_y=_y;
		w=_w;
		h=_h;
		anchor=_anchor;
		setRect(w,h);
		init();
		
	}
	
	public GameButton(float _x,float _y,int _w,int _h,Bitmap bit,int _anchor){
		i_x=_x;
		i_y=_y;
		w=_w;
		h=_h;
  		bitmap2=bit;
		B_kind=2;
		anchor=_anchor;
		setRect(w,h);
		init();
  		
	}
	
	public GameButton(String stringkind,float _x,float _y,int _w,int _h,Bitmap bit,int _anchor){
		strkind=stringkind;
		i_x=_x;
		i_y=_y;
		w=_w;
		h=_h;
  		bitmap2=bit;
		B_kind=2;
		anchor=_anchor;
		setRect(w,h);
		init();
	}
	
	public void setRect(int _w, int _h) {
		i_rectw = _w;
		i_recth = _h;
    }

	/**按锚点计算触摸区域**/
	private void init() {
		int i_tempx=(int) i_x;
		int i_tempy=(int) i_y;

		// Anchor codes 0 to 8 put the point at a corner, the centre or an edge midpoint. For
		// example, anchor 4 with x=100, y=50, w=40, h=20 gives (80,40)-(120,60). Any other code
		// keeps the previous rect, which is an empty Rect at first.
		switch (anchor) {
		case 0://左上
			rect = new Rect(i_tempx, i_tempy, i_rectw + i_tempx, i_recth
					+ i_tempy);
			break;
		case 1://左下
			rect = new Rect(i_tempx, i_tempy - i_recth, i_rectw + i_tempx,
					i_tempy);
			break;
		case 2://右上
			rect = new Rect(i_tempx - i_rectw, i_tempy, i_tempx, i_recth
					+ i_tempy);
			break;
		case 3://右下
			rect = new Rect(i_tempx - i_rectw, i_tempy - i_recth, i_tempx,
					i_tempy);
			break;
		case 4://居中
			rect = new Rect(i_tempx - i_rectw / 2, i_tempy - i_recth / 2, i_rectw
					/ 2 + i_tempx, i_recth / 2 + i_tempy);
			break;
		case 5://上中
			rect = new Rect(i_tempx - i_rectw / 2, i_tempy, i_rectw / 2
					+ i_tempx, i_recth + i_tempy);
			break;
		case 6://下中
			rect = new Rect(i_tempx - i_rectw / 2, i_tempy - i_recth,
					i_rectw / 2 + i_tempx, i_tempy);
			break;
		case 7://左中
			rect = new Rect(i_tempx, i_tempy - i_recth / 2,
					i_rectw + i_tempx, i_recth / 2 + i_tempy);
			break;
		case 8://右中
			rect = new Rect(i_tempx - i_rectw, i_tempy - i_recth / 2,
					i_tempx, i_recth / 2 + i_tempy);
			break;
		}
		region.set(rect);
	}	
	@Override
	public void logic() {
		
	}
	
	public boolean getTouch(int _x, int _y)
	{
		// The region is recomputed on every test, so a button moved after construction is hit at
		// its new place.
		init();
		return region.contains(_x, _y);
	}
	
	@Override
	public void paint(Canvas canvas) {
		
		Bitmap  tempbitmap = null;
		tempbitmap=bitmap2;
		if(B_kind==1)
		{
			if(b_ispressed)B_frame=1;
			else
				B_frame=0;
			tempbitmap=bitmap[B_frame];
		}
		Paint paint=new Paint();
		if(B_kind!=3)
			if(tempbitmap!=null){
				Library.DrawBitmap(canvas, tempbitmap, i_x, i_y, anchor,paint);
			}
		if(GameConfig.TEST_MODE)
		{
			paint.setColor(Color.RED);
			paint.setStyle(Style.STROKE);
			canvas.drawRect(region.getBounds(), paint);
		}
	}
	/**
	 * Draws at the stored position shifted by (x,y). In TEST_MODE it also stores a rect moved by x
	 * as the region, and the next getTouch replaces that through init.
	 */
	public void paint(Canvas canvas,float x,float y){
		
		Bitmap  tempbitmap = null;
		tempbitmap=bitmap2;
		if(B_kind==1)
		{
			if(b_ispressed)B_frame=1;
			else
				B_frame=0;
			tempbitmap=bitmap[B_frame];
		}
		Paint paint=new Paint();
		if(B_kind!=3)
				Library.DrawBitmap(canvas, tempbitmap, i_x+x,i_y+y, anchor,paint);
		if(GameConfig.TEST_MODE)
		{
			paint.setColor(Color.RED);
			paint.setStyle(Style.STROKE);
			Rect _rect=new Rect((int)(rect.left+x),rect.top,(int)(rect.right+x),rect.bottom);
			region.set(_rect);
			canvas.drawRect(_rect, paint);
			
		}
	}

}
