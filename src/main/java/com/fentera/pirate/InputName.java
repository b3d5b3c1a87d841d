/*
 * Collects the player's name after a game. paint draws a name frame, and a confirm button once
 * text exists, while an Android EditText from the activity layout is placed over the frame. View
 * work goes through myHandler: message 0 positions the field and attaches a text listener, 1
 * refocuses it, 2 clears it and 3 submits. Submitting inserts the static i_score, the name and the
 * wave into the descending TopTen table, then saves the game. Position, field and confirm flag are
 * static, so the handler's static methods and the latest instance share them.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class InputName extends Module {
	/**
	 * Android views may be changed only on the main thread, so touch and init code post message
	 * codes here instead of touching editText directly.
	 */
	public static Handler myHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				initedittext();
			} else if (msg.what == 1) {
				ShowText();
			} else if (msg.what == 2) {
				clearEditText();
			} else if (msg.what == 3) {
				getEditText();
			}
		}
	};

	static EditText editText;
	private static TextWatcher watcher;
	Bitmap inputnameframe, buttonbgmenuBitmap, confirm, inputnameBitmap;
	static int i_score;
	static int i_x, i_y;
	GameButton inputname, gb;
	static boolean b_showconfirm = false;

	@Override
	public void Release() {

	}

	/**
	 * The coordinates go into static fields, so each new instance moves the field that the static
	 * handler methods place.
	 */
	public InputName(int _x,int _y) {
		i_x=_x;
		i_y=_y;
		System.out.println("InputName");
	}

	@Override
	public boolean initialize() {
		inputnameframe = GameImage.getImage(GameResource.nameframe);
		// Shifts i_y up by half the frame height, and initedittext reads this shifted value, so a
		// second call to initialize would shift it again.
		i_y-=inputnameframe.getHeight()/2;
		GameOver.b_showinputname=true;
		confirm = GameImage.getImage(GameResource.Yes);
		inputname = new GameButton(i_x, i_y,
				inputnameframe.getWidth(), inputnameframe.getHeight(),
				4);
		buttonbgmenuBitmap = GameImage.getImage("music/musicbuttonbg");
		inputnameBitmap = GameImage.getImage(GameResource.inputname);
		// The view is looked up before message 0 is posted, because initedittext dereferences it.
		editText = (EditText) Main.instance.findViewById(R.id.editText);
		gb = new GameButton(i_x + inputnameframe.getWidth() / 2 + 5
				* GameConfig.f_zoomy, i_y, inputnameframe.getWidth(),
				inputnameframe.getHeight(), 7);
		myHandler.sendEmptyMessage(0);
		return false;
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
	public void onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// A tap on the frame only refocuses the field; the confirm area responds only while the
		// text is non-empty.
		if (inputname.getTouch(x, y)) {
			myHandler.sendEmptyMessage(1);
		} else if (b_showconfirm && gb.getTouch(x, y)) {
			myHandler.sendEmptyMessage(3);
		}

	}

	@Override
	public void paint(Canvas canvas) {
		Library.DrawBitmap(canvas, inputnameframe, inputname.i_x, inputname.i_y,
				4, null);
		Library.DrawBitmap(canvas, inputnameBitmap, 	inputname.i_x
				- inputnameframe.getWidth() / 2 + 49 * GameConfig.f_zoomy,
				inputname.i_y, 4, null);
		if (b_showconfirm) {
			Library.DrawBitmap(canvas, buttonbgmenuBitmap, gb.i_x, gb.i_y,
					7, null);
			Library.DrawBitmap(canvas, confirm, gb.i_x
					+ buttonbgmenuBitmap.getWidth() / 2, gb.i_y,
					4, null);
		}

	}

	@Override
	public void run() {

	}

	private static void initedittext() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText
				.getLayoutParams();
		params.setMargins(i_x, (int) (i_y - 10 * GameConfig.f_zoomy), 0, 0);
		params.width = (int) (120 * GameConfig.f_zoomy);
		editText.setLayoutParams(params);
		editText.setVisibility(View.VISIBLE);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.setCursorVisible(true);
		editText.setSingleLine();
		// The listener of the last setup is taken off first, so one listener stays. The confirm
		// button appears only while the text is non-empty.
		editText.removeTextChangedListener(watcher);
		editText.addTextChangedListener(watcher = new TextWatcher() {
			private CharSequence temp;

			@Override
			public void afterTextChanged(Editable s) {
				temp = editText.getText();
				if (temp.length() > 0) {
					b_showconfirm = true;
				} else {
					b_showconfirm = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
	}

	private static void ShowText() {

		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.setCursorVisible(true);
	}

	private static void clearEditText() {
		editText.setText("");
	}

	private static void getEditText() {
		GameData.nameString = editText.getText().toString();
		editText.setText("");
		b_showconfirm = false;
		GameOver.b_showinputname = false;
		editText.setVisibility(View.INVISIBLE);
		GameManager.forbidModule(null);

		// Inserts the new score before the first entry it strictly beats, so a tie ranks below the
		// existing scores, and drops the last row to keep the table's length. For example, scores
		// 500, 300 and 100 with i_score 350 become 500, 350 and 300. Rows are copied by reference,
		// and Integer.parseInt throws if a stored score is not a number.
		String[][] tempString = new String[TopTen.recordString.length][3];
		int i = 0;
		for (i = 0; i < TopTen.recordString.length; i++) {
			if (i_score <= Integer.parseInt(TopTen.recordString[i][0])) {
				continue;
			}
			if (i != 0)
				System.arraycopy(TopTen.recordString, 0, tempString, 0, i);
			tempString[i][0] = String.valueOf(i_score);
			tempString[i][1] = GameData.nameString;
			tempString[i][2] = String.valueOf(GameData.i_wave + 1);

			System.arraycopy(TopTen.recordString, i, tempString, i + 1,
					tempString.length - i - 1);
			break;
		}
		TopTen.recordString = tempString;
		GameData.b_continue = false;
		GameData.saveGame();
	}
}
