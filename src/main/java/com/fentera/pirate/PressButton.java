/*
 * Keeps a list of KeyButton entries, one per touching finger, fed by PressedButton from touch
 * events and read by getButtons as a snapshot array. All methods lock on the instance, because
 * events and game logic run on different threads. delPressedButton, called after each logic pass,
 * drops released fingers and turns new ones into held ones, so a finger reads as just pressed for
 * one pass.
 */
package com.fentera.pirate;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 多点触摸记录：触摸线程记录手指，游戏线程每次逻辑读取
 */
public class PressButton {
	private ArrayList<KeyButton> buttons = new ArrayList<KeyButton>();

	public synchronized void PressedButton(MotionEvent event) {
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 第一个手指按下时其他手指都已抬起，即使抬起没有被记录
			for (KeyButton _button : buttons)
				if (!_button.b_up)
					_button.i_state = 1;
		// ACTION_DOWN falls through to here, so the first finger is added like any later one.
		case MotionEvent.ACTION_POINTER_DOWN:
			buttons.add(new KeyButton(event.getPointerId(index), event.getX(index), event.getY(index)));
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				KeyButton button = getButton(event.getPointerId(i));
				if (button != null) {
					button.i_x = event.getX(i);
					button.i_y = event.getY(i);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			KeyButton button = getButton(event.getPointerId(index));
			if (button != null) {
				// A finger lifted before any logic pass saw it keeps state 0 and is only flagged,
				// so logic still sees one press before the finger is removed.
				if (button.i_state == 0)
					button.b_up = true;
				else
					button.i_state = 1;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			for (KeyButton _button : buttons)
				_button.i_state = 1;
			break;
		}
	}

	private KeyButton getButton(int id) {
		for (KeyButton button : buttons) {
			if (button.i_id == id && button.i_state != 1 && !button.b_up)
				return button;
		}
		return null;
	}

	public synchronized KeyButton[] getButtons() {
		return buttons.toArray(new KeyButton[buttons.size()]);
	}

	/**
	 * 每次逻辑之后：去掉抬起的手指，刚按下的变为按住
	 */
	public synchronized void delPressedButton() {
		for (int i = buttons.size() - 1; i >= 0; i--) {
			KeyButton button = buttons.get(i);
			if (button.i_state == 1 || button.b_up)
				buttons.remove(i);
			else
				button.i_state = 2;
		}
	}

	public synchronized void delAllPressedButton() {
		buttons.clear();
	}
}
