/*
 * Each screen extends this class and supplies setup and teardown in initialize and Release,
 * per-tick logic in run, drawing in paint, and key and touch handlers. The base keeps only the
 * stack positions and the byte state and type codes, which start as main-active and run.
 */
package com.fentera.pirate;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 模块：每个画面的基类，由GameManager的模块栈驱动
 * i_curID是模块在栈中的位置，i_preID和i_nextID是前后模块的位置，-1表示没有
 */
public abstract class Module {
	int i_curID = -1;
	int i_preID = -1;
	int i_nextID = -1;
	private byte B_state = GameManager.STATE_MAINACTIVE;	//GameManager的STATE_*状态
	private byte B_type = GameManager.MODULETYPE_RUN;		//GameManager的MODULETYPE_*类型

	public void setState(byte state) {
		B_state = state;
	}

	public byte getState() {
		return B_state;
	}

	public void setType(byte type) {
		B_type = type;
	}

	public byte getType() {
		return B_type;
	}

	abstract public void Release();

	abstract public boolean initialize();

	abstract public boolean onKeyDown(int keyCode, KeyEvent msg);

	abstract public boolean onKeyUp(int keyCode, KeyEvent msg);

	abstract public void onTouchEvent(MotionEvent event);

	abstract public void paint(Canvas canvas);

	abstract public void run();
}
