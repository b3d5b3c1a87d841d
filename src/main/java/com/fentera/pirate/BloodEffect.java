/*
 * Keeps a list of Blood particles. addblood creates a droplet, logic advances the live ones and
 * removes those whose b_exist is false, and paint draws only the live ones. The bitmap arrays are
 * loaded when the object is created.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

public class BloodEffect
{
	ArrayList<Blood> bloods = new ArrayList<Blood>();

	/**
	 * Melee frames are cut from one image into a 1 by 5 grid; the other arrays and the star image
	 * are loaded whole.
	 */
	Bitmap[] meleebitmap    = GameImage.getAutoSizecutBitmap(GameResource.meleeblood,1,5,(byte) 1);
	Bitmap[] bodybitmap    = GameImage.getNolimitImage(GameResource.bodyblood,1);
	Bitmap[] groundbitmap    = GameImage.getNolimitImage(GameResource.groundblood,1);
	Bitmap[] brainbitmap   = GameImage.getNolimitImage(GameResource.brainblood,1);
	Bitmap[] shootbitmap   = GameImage.getNolimitImage(GameResource.shootblood,1);
	Bitmap[] splashbitmap   = GameImage.getNolimitImage(GameResource.splashblood,1);
	Bitmap starbitmap       = GameImage.getImage(GameResource.star);
	
	/**
	 * Uses the droplet constructor: _kind selects the blood type, and _dir is the direction that
	 * steers the arc.
	 */
	public void addblood(float _x , float _y , int _kind , int _dir)
	{
		bloods.add(new Blood(_x , _y , (byte) _kind , (byte)_dir));
	}
	
	public void logic()
	{
		Blood _blood;
		
		for(int i=0;i<bloods.size();i++)
		{
			_blood = bloods.get(i);
			if( _blood.b_exist)
			{
				_blood.logic();
			}
			else
			{
				// A dead particle leaves the list on the tick after it stops existing; paint also
				// checks b_exist, so it is not drawn in between.
				bloods.remove( bloods.indexOf(_blood));
			}
		}	  
	}
	
	public void paint(Canvas canvas)
	{
		Blood _blood;
		
		for(int i=0;i<bloods.size();i++)
		{
			_blood = bloods.get(i);
			if(_blood.b_exist)
			{
				_blood.paint(canvas);
			}
		}	  
	}

}
