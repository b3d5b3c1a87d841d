/*
 * Runs the sound options screen, which has two labelled rows, a volume slider under the first row,
 * a two-button sound effects on/off switch under the second row, and a back button. initialize
 * loads every bitmap and builds every button, so it must run before onTouchEvent or paint. Touch
 * input writes straight into GameMedia's mute and volume state. paint reads that state again on
 * every frame, so the switch highlight always matches GameMedia.getmute() rather than the buttons'
 * own flags.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GameOption extends Module{
	Bitmap[] soundicon;
	Bitmap soundmenubgBitmap;
	Bitmap volBitmap;
	Bitmap[] confirmBitmap;
	Bitmap barbitmap;
	Bitmap slotBitmap;
	/**
	 * Holds two background frames for the switch buttons. paint gives frame 0 to the button that
	 * matches the current effects-mute state and frame 1 to the other.
	 */
	Bitmap[] switchbgBitmap;
	Bitmap backBitmapbg,backBitmap;
	GameButton[] soundmenuButton;
	GameButton[] switchButton;
	/**
	 * This is the slider knob. Its b_ispressed flag marks a drag in progress; a touch on the knob
	 * sets it and ACTION_UP clears it.
	 */
	GameButton ball;
	GameButton menuButton;
	/**
	 * Stores the slot (track) width, recorded in initialize.
	 */
	int i_w;
	int i_x = GameConfig.GameScreen_Width/2,i_y = GameConfig.GameScreen_Height/2;
	public GameOption()
	{
		
	}
	@Override
	public void Release() {
		GameImage.delImage(barbitmap);
		GameImage.delImageArray(confirmBitmap);
		GameImage.delImageArray(soundicon);
	}

	@Override
	public boolean initialize() {
		soundicon = GameImage.getNolimitAutoSizeImage(GameResource.soundword);
		soundmenubgBitmap = GameImage.getImage("gamebegin/frame0");
		barbitmap = GameImage.getImage(GameResource.bar);
		volBitmap = GameImage.getImage(GameResource.vol);
		slotBitmap = GameImage.getImage(GameResource.soundslot);
		switchbgBitmap = new Bitmap[2];
		switchbgBitmap[0] = GameImage.getImage("music/musicbuttonbg");
		switchbgBitmap[1] = GameImage.getImage("music/musicbuttonbg1");
		backBitmapbg = GameImage.getImage("gameoption/backbg");
		backBitmap = GameImage.getImage(GameResource.backword);
		confirmBitmap = new Bitmap[2];
		confirmBitmap[0] = GameImage.getImage(GameResource.Yes);
		confirmBitmap[1] = GameImage.getImage(GameResource.No);
		
		soundmenuButton = new GameButton[2];
		// Rows are two steps apart. With step = 60, row 0 sits at H/2 - 110 and row 1 at H/2 + 10.
		// The slider sits one step below row 0 and the switches one step below row 1.
		float step = soundmenubgBitmap.getHeight() + (5*GameConfig.f_zoomy);
		for(int i = 0;i<soundmenuButton.length;i++)
			soundmenuButton[i] = new GameButton(GameConfig.GameScreen_Width/2, (GameConfig.GameScreen_Height/2) - (2 * step) + 10 + (i*2*step), soundmenubgBitmap.getWidth(), soundmenubgBitmap.getHeight(), 4);
		switchButton = new GameButton[2];
		// Button 0 is placed half a width plus 5 px left of centre and button 1 half a width right
		// of it, so the two sit side by side with 5 px between their edges.
		for(int i = 0;i<switchButton.length;i++)
			switchButton[i] = new GameButton((GameConfig.GameScreen_Width/2 - switchbgBitmap[0].getWidth()/2 - 5)+(switchbgBitmap[0].getWidth() + 5)*i, soundmenuButton[1].i_y + (step),  switchbgBitmap[0].getWidth(), switchbgBitmap[0].getHeight(), 4);
		// The pressed flag starts on whichever button matches the current mute state: button 1
		// when muted, button 0 otherwise.
		if(GameMedia.getmute())
			switchButton[1].b_ispressed = true;
		else
			switchButton[0].b_ispressed = true;
		i_w = slotBitmap.getWidth();
		// A muted music track places the knob at volume 0, the left end of the slot, whatever
		// musicVolume holds.
		float volume = GameMedia.isMusicMute ? 0 : GameMedia.musicVolume; 
		// The knob's start x is the slot's left edge plus a fraction of the track span slotW -
		// volW/2. That is the same span onTouchEvent uses to turn a position back into a volume.
		int i_ballx = (int) ((GameConfig.GameScreen_Width/2 - slotBitmap.getWidth()/2) + (Library.getPercent(volume, 1, 1) * (slotBitmap.getWidth() - volBitmap.getWidth()/2))); 
		ball = new GameButton(i_ballx, soundmenuButton[0].i_y + (step),  volBitmap.getWidth(), volBitmap.getHeight(), 7);
		// The first argument is this button's type value (12). It is placed in the bottom-right
		// corner, inset by half its background size plus 2 * f_zoomy.
		menuButton = new GameButton((byte)(12),GameConfig.GameScreen_Width - backBitmapbg.getWidth()/2 - (int)(2*GameConfig.f_zoomy),GameConfig.GameScreen_Height - backBitmapbg.getHeight()/2 - (int)(2*GameConfig.f_zoomy),backBitmapbg.getWidth(),backBitmapbg.getHeight(),backBitmapbg,4);
		Main.instance.myHandler.sendEmptyMessage(3);
        // The bottom-alignment rule is added before message 4 is posted so the handler sees it.
        // B_GameScreen = B_GameOption records this layout so GamePause re-applies it on resume.
        Main.instance.lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        Main.instance.myHandler.sendEmptyMessage(4);
		GameConfig.B_GameScreen = GameConfig.B_GameOption;
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int x = (int)event.getX();
		int y = (int)event.getY();
		// DOWN and MOVE share this path, so the knob follows a drag and the back button also fires
		// on a move.
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
        {	
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// The switch is tested only on ACTION_DOWN, so a finger sliding across it does not
				// toggle it again. The loop stops at the first button hit.
				for(int i = 0;i<switchButton.length;i++)
				{
					if(switchButton[i].getTouch(x, y))
					{
						if(i == 0)
						{
							// Turning effects back on plays the axe effect, so the change can be
							// heard right away.
							GameMedia.muteSound(false);
							GameMedia.playSound(GameConfig.SoundEffect_axe, false);
						}
						else
						{
							GameMedia.muteSound(true);
						}
						break;
					}
				}
			}
			// A drag that starts elsewhere and slides onto the knob also picks it up.
			if(ball.getTouch(x, y))
			{
				ball.b_ispressed = true;
			}
			if(ball.b_ispressed)
			{
				ball.i_x = x;
				// The knob is clamped to [W/2 - slotW/2, W/2 + slotW/2 - volW/2]. With slotW = 200
				// and volW = 40, that is W/2-100 to W/2+80, so tempx below ranges 0 to 180.
				if(ball.i_x < GameConfig.GameScreen_Width/2 - slotBitmap.getWidth()/2)
				{
					ball.i_x = GameConfig.GameScreen_Width/2 - slotBitmap.getWidth()/2;
				}
				else if(ball.i_x > GameConfig.GameScreen_Width/2 + slotBitmap.getWidth()/2 - volBitmap.getWidth()/2)
				{
					ball.i_x = GameConfig.GameScreen_Width/2 + slotBitmap.getWidth()/2 - volBitmap.getWidth()/2;
				}
				int tempx = (int) (ball.i_x - (GameConfig.GameScreen_Width/2 - slotBitmap.getWidth()/2));
				// The knob's offset is converted over the same 180 px span used in initialize.
				float vol = Library.getPercent(tempx, 1, slotBitmap.getWidth() - volBitmap.getWidth()/2);
				// A zero result mutes music but leaves musicVolume unchanged. Any other result
				// unmutes, stores the value and applies it to both music and effects.
				if(vol == 0)
				{
					GameMedia.isMusicMute = true;
					GameMedia.muteMusic(true);
				}
				else
				{
					if(GameMedia.isMusicMute)
						GameMedia.isMusicMute = false;
					GameMedia.muteMusic(false);
					GameMedia.musicVolume = vol;
					GameMedia.setMusicVolume(vol);
					GameMedia.setSoundVolume(vol);
				}
			}
			if(menuButton.getTouch(x, y))
			{
				GameManager.ChangeModule(null);
			}
        }
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// ACTION_UP ends the drag. Later moves then move the knob only if a touch lands on it
			// again.
			ball.b_ispressed = false;
		}
	}

	@Override
	public void paint(Canvas canvas) {
		Library.DrawBitmap(canvas, barbitmap, GameConfig.GameScreen_Width/2, GameConfig.GameScreen_Height/2, 4, null);
		Library.DrawBitmap(canvas, slotBitmap, GameConfig.GameScreen_Width/2, ball.i_y, 4, null);
		for(int i = 0;i<soundmenuButton.length;i++)
		{
			Library.DrawBitmap(canvas, soundmenubgBitmap, soundmenuButton[i].i_x, soundmenuButton[i].i_y, 4, null);
			Library.DrawBitmap(canvas, soundicon[i], soundmenuButton[i].i_x, soundmenuButton[i].i_y, 4, null);
		}
		for(int i = 0;i<switchButton.length;i++)
		{
			byte tempframe = 0;
			// The highlighted frame goes to button 1 when effects are muted and to button 0 when
			// they are not.
			if(GameMedia.getmute() && i == 1)
				tempframe = 0;
			else if(!GameMedia.getmute() && i == 0)
				tempframe = 0;
			else
				tempframe = 1;
			Library.DrawBitmap(canvas, switchbgBitmap[tempframe], switchButton[i].i_x, switchButton[i].i_y, 4, null);
			Library.DrawBitmap(canvas, confirmBitmap[i], switchButton[i].i_x, switchButton[i].i_y, 4, null);
		}
		menuButton.paint(canvas);
		Library.DrawBitmap(canvas, backBitmap, menuButton.i_x, menuButton.i_y, 4, null);
		// The knob is drawn last so it sits on top of the slot.
		Library.DrawBitmap(canvas, volBitmap, ball.i_x, ball.i_y, 4, null);
	}

	@Override
	public void run() {
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}

}
