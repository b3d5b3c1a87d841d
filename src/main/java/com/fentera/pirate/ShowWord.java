/*
 * Shows a row of bitmaps that fade in one after another, each driven by a GameWord holding its own
 * alpha, matrix and state, and closes itself when all have finished. The constructor shifts the
 * start point by the anchor offset of the whole strip, and initialize makes only the first word
 * visible. run then moves the words through states 2, 3 and 4 before calling
 * GameManager.forbidModule(null).
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ShowWord extends Module{

	/**
	 * i_width is the total strip width: each bitmap width plus a 2 pixel gap, so three 10 pixel images
	 * give 36.
	 */
	int i_x,i_y,i_anchor,i_width = 0;
	Bitmap[] bitmap;
	GameWord[] gw;
	/**
	 * Needs at least one bitmap, because bitmap[0] supplies the strip height.
	 */
	public ShowWord(Bitmap[] _bitmap,int _x,int _y,int anchor){
		bitmap = _bitmap;
		gw = new GameWord[bitmap.length];
		i_x = _x;i_y = _y;i_anchor = anchor;
		for (int i = 0; i < bitmap.length; i++) {
			i_width += bitmap[i].getWidth() + 2;
		}
	
		Matrix matrix = new Matrix();
		float[] fix = Library.getAnchor(i_width, bitmap[0].getHeight(), anchor, matrix);
		i_x+=fix[0];
		i_y+=fix[1];
	}
	
	@Override
	public void Release() {
		
	}

	@Override
	public boolean initialize() {
		for (int i = 0; i < gw.length; i++) {
			gw[i] = new GameWord();
			if(i==0){
				gw[i].b_exist = true;
			}
		}
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		int tempx = 0;
		for (int i = 0; i < gw.length; i++) {
			if(gw[i].b_exist){
				Paint paint = new Paint();
				paint.setAlpha(gw[i].i_alpha);
				// Each visible word is drawn with anchor 7 at a running x, so words sit side by
				// side with 2 pixel gaps.
				Library.DrawBitmap(canvas, bitmap[i], i_x+tempx, i_y, gw[i].matrix, 7,paint);
				tempx += bitmap[i].getWidth()+2;
			}
		}
	}

	@Override
	public void run() {
		for (int i = 0; i < gw.length; i++) {
			gw[i].logic();
			if(i!=0 && !gw[i].b_exist){
				// A word appears only after the word before it has reached state 2.
				if(gw[i-1].b_state == 2){
					gw[i].b_exist = true;
				}
			}
		}
		// Once every word is in state 2, all of them move to state 3 together. After that, when
		// every word reports state 4, the module is closed.
		if(gw[0].b_state < 3){
			for (int i = 0; i < gw.length; i++) {
				if(gw[i].b_state != 2){
					break;
				}else{
					if(i == gw.length-1){
						for (int j = 0; j < gw.length; j++) {
							gw[j].b_state = 3;
						}
					}
				}
			}
		}else{
			for (int i = 0; i < gw.length; i++) {
				if(gw[i].b_state != 4){
					break;
				}else{
					if(i == gw.length-1){
						GameManager.forbidModule(null);
					}
				}
			}
		}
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
		
	}
	
	
}
