package com.fentera.pirate;

import android.graphics.Canvas;

/**
 * 效果
 * 
 * */
public abstract class Effect {
	float i_x;// 坐标
	float i_y;// 坐标
	byte B_type;// 效果的类型
	byte B_kind; 		// 种类
	byte B_dir;			// 转向
	byte B_frame;		// 帧
	boolean b_exist;
	int i_speed;
	int i_time;// 时间
	/**
	 * Speed and turn direction start at zero; subclasses set position, type and lifetime.
	 */
	public Effect() {
		super();
		i_speed = 0;
		B_dir = GameConfig.B_left;
	}

	abstract public void logic();

	abstract public void paint(Canvas canvas);
}
