/*
 * Holds one pointer's id, last position and press state, as PressButton records and updates it.
 */
package com.fentera.pirate;

/**
 * 一个手指的触摸：i_state 0 刚按下，2 按住，1 已抬起
 */
public class KeyButton {
	float i_x, i_y;
	int i_state = 0;
	int i_id;
	// 在逻辑看到之前就抬起的手指，仍当作按下处理一次
	boolean b_up = false;

	public KeyButton(int id, float x, float y) {
		i_id = id;
		i_x = x;
		i_y = y;
	}

	public boolean isPressedUp() {
		return i_state == 1;
	}
}
