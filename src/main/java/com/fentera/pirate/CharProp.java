/*
 * Abstract base for characters, holding position, facing, stats and a BloodEffect. Subclasses
 * supply body and melee rectangles. addblood spawns droplets through bEffect, so bEffect must be
 * assigned before it is called.
 */
package com.fentera.pirate;

import android.graphics.Rect;

public abstract class CharProp
{
	float  i_x;
	float  i_y;
	byte B_dir;
	byte B_initdir;
	byte B_state;
	int i_width;
	int i_height;
	int i_hp;
	int i_maxhp;
	int i_mp;
	int i_damage;
	int i_injurex;
	int i_injurey;
	int i_movespeed;
	int i_atkrate;
	int i_gold;
	int i_exp;
	
	BloodEffect bEffect;
	
	boolean b_exist = false;
	
	boolean b_prenoexist = false;
	
	public abstract Rect getRect();
	
	public abstract Rect getMeleeRect();
	
	/**
	 * Adds tempnum droplets at the injury point plus the given offset, each with a type drawn at
	 * random from temparray. When kind is 0 each droplet gets a random direction; otherwise it
	 * uses the character's facing.
	 */
	public void addblood(float tempx , float tempy , int kind , int tempnum ,int[] temparray)
	{
		for(int i=0;i< tempnum;i++)
		{			
			bEffect.addblood(i_injurex + tempx, i_injurey + tempy,
					temparray[Library.getIntRandom(0, temparray.length-1)],
					kind == 0?Library.getIntRandom(0, 1):B_dir);
		}
	}
}
