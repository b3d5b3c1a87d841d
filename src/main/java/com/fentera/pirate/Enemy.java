/*
 * Models one enemy: the constructor loads its animation frames and derives hit points, speed,
 * damage and gold from its type, the level and a boss flag. init() must then be called to place it
 * and reset its per-spawn state. After that, run() advances its behaviour each tick through run,
 * attack, wait, injure and die states, and paint() draws the matching frame. injureinit() applies
 * hits, counts kills and spawns blood, and dropitem() adds pickups to the shared item list. Screen
 * position and live-enemy counts are read from and written to static GameModule and GameData
 * fields.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class Enemy extends CharProp{
	Bitmap[][] enemyBitmap;
	byte B_type;
	byte B_runframe;
	byte B_waitframe;
	byte B_atkframe;
	byte B_dieframe;
	byte B_injureframe;
	byte B_timeframe;
	int i_width;
	/**
	 * Each state has a frame sequence: a step index walks through it, and each entry picks a
	 * bitmap column from that state's row in enemyBitmap. Repeating an entry holds that picture
	 * for an extra step.
	 */
	byte[] runArray ={0,1,2,1,0,3,4,3};
	byte[] waitArray ={0,1,2};	
	byte[] atkArray ={0,1,2,3,4};
	byte[] injureArray ={0};
	byte[] dieArray ={0,1,2,3,4,5};
	/**
	 * Set from the constructor's isBoss argument; only initdata reads it, to pick the boss stat
	 * formulas.
	 */
	byte B_canbeBoss=0;
	/**
	 * Read by the drawing, hitbox, knockback and off-screen code, where a value of 1 doubles the
	 * sprite scale; nothing in this class assigns it.
	 */
	byte B_Boss=0;
	boolean b_cansee=true;
	/**
	 * Extra downward offset for drawing and blood placement, scaled by the screen zoom and set per
	 * type in initdata.
	 */
	float i_fixy=0;
	/**
	 * Ticks spent off screen; run() removes the enemy once this reaches the time limit.
	 */
	int i_distime;
	/**
	 * Item dropped in survival mode, where -1 means no drop; init() rolls it.
	 */
	byte B_itemkind=0;
	ArrayList<Windows> item;
	byte B_dietime;
	int i_injuretime=0;
	byte B_waittime;
	boolean ismeleeatked=false;
	boolean b_reborn;
	/**
	 * initpic runs before initdata, so the frame rows exist before the frame sequences are set.
	 */
	public Enemy(ArrayList<Windows> _item,BloodEffect _effect,byte _type,boolean isBoss,int i_level)
	{
		bEffect=_effect;
		item=_item;
		B_type=_type;
		if(isBoss)B_canbeBoss=1;
		initpic();
		initdata(i_level);
	}
	/**
	 * Order matters: per-type base values come first, then the speed reduction, then the boss or
	 * normal multipliers, then the survival boost, and finally i_maxhp is copied. For example, a
	 * man pirate at level 9 gets hp (int)(60+10/5.0*15)=90, which doubles to 180 as a normal
	 * enemy. As a boss it gets 10*25+150*3=700 hp, multiplied by 15 to give 10500, and gold of
	 * 35*3=105.
	 */
	private void initdata(int i_currentlevel)
	{
		int bossweight=3;
		i_fixy=5*GameConfig.f_zoomy;
		 // The sequences are rebuilt on every call so the type branches below can replace some of
		 // them without affecting other instances.
		 runArray =new byte[]{0,1,2,1,0,3,4,3};
		 waitArray =new byte[]{0,1,2};	
		 atkArray =new byte[]{0,1,2,3,4};
		 injureArray =new byte[]{0};
		 // Frame 0 repeats three times, so the first death picture stays up longer.
		 dieArray =new byte[]{0,0,0,1,1,2,3,4,5,4};
		if(B_type==GameConfig.EnemyType_ManPirate||B_type==GameConfig.EnemyType_ManPirateEx) // man pirate
		{
			i_hp=(int)(60+(i_currentlevel+1)/5.0f*15);
			i_movespeed=6;
			i_damage=1;
			i_gold=((i_currentlevel/10)+1)*10;
			if(B_canbeBoss==1)
			{
				i_hp=((i_currentlevel+1)*25)+150*bossweight;
				i_gold=((i_currentlevel/10)+1)*35;
			}	
		}else if(B_type==GameConfig.EnemyType_WoManPirate||B_type==GameConfig.EnemyType_WoManPirateEx) // woman pirate
		{
			i_gold=(((i_currentlevel+1)/10)+1)*10;
			waitArray =new byte[]{0,1};
			i_hp=(int)(60+(i_currentlevel+1)/5.0f*25);
			i_movespeed=10;
			i_damage=1;
			i_fixy=12*GameConfig.f_zoomy;
			if(B_canbeBoss==1)
			{
				i_hp=((i_currentlevel+1)*30)+250*bossweight;
				i_gold=(((i_currentlevel+1)/10)+1)*65;
			}	
		}else if(B_type==GameConfig.EnemyType_PirateKing||B_type==GameConfig.EnemyType_PirateKingEx) // pirate king
		{
			i_gold=(((i_currentlevel+1)/10)+1)*20;
			waitArray =new byte[]{0,1};
			i_hp=(int)(120+(i_currentlevel+1)/5.0f*6);
			i_movespeed=8;
			i_damage=1;
			i_fixy=11*GameConfig.f_zoomy;
			if(B_canbeBoss==1)
			{
				i_hp=((i_currentlevel+1)*25)+500*bossweight;
				i_gold=(((i_currentlevel+1)/10)+1)*75;
			}	
		}else if(B_type==GameConfig.EnemyType_BossCyclop||B_type==GameConfig.EnemyType_Cyclop||B_type==GameConfig.EnemyType_CyclopEx) // cyclop
		{
			i_gold=(((i_currentlevel+1)/10)+1)*25;
			i_fixy=25*GameConfig.f_zoomy;
			waitArray =new byte[]{0,1};
			// Frame 2 appears only once, so the melee hitbox from getMeleeRect is live for a
			// single step; the repeated 1s and 3s act as wind-up and recovery.
			atkArray =new byte[]{0,1,1,1,1,1,1,2,3,3,3,3,3};
			if(B_type==GameConfig.EnemyType_BossCyclop)
			{
				i_hp=(int)(230+(i_currentlevel+1)/5.0f*30);
				i_damage=5;
				i_movespeed=6;
				if(B_canbeBoss==1)
				{
					i_hp=((i_currentlevel+1)*30)+200*bossweight;
					i_gold=(((i_currentlevel+1)/10)+1)*85;
				}
			}
			else {
				i_hp=(int)(150+(i_currentlevel+1)/5.0f*8);
				i_damage=2;
				i_movespeed=5;	
				if(B_canbeBoss==1)
				{
					if(B_type==GameConfig.EnemyType_CyclopEx)
					{
						i_hp=((i_currentlevel+1)*30)+220*bossweight;
					}
					else i_hp=((i_currentlevel+1)*40)+250*bossweight;
					i_gold=(((i_currentlevel+1)/10)+1)*85;
				}
			}
		}else if(B_type==GameConfig.EnemyType_Dragon||B_type==GameConfig.EnemyType_DragonEx||B_type==GameConfig.EnemyType_BossDragon) // dragon
		{
			i_fixy=35*GameConfig.f_zoomy;
			waitArray =new byte[]{0,1};
			atkArray =new byte[]{0,1,2,3,3,3,3,3};
			dieArray =new byte[]{0,1,2,3,4,5,6,7,8,7};
			i_movespeed=4;
			i_gold=(((i_currentlevel+1)/10)+1)*50;
			if(B_type==GameConfig.EnemyType_DragonEx)
			{
				i_hp=(int)(300+(i_currentlevel+1)/5.0f*30);
				i_damage=12;
				i_movespeed=4;
				if(B_canbeBoss==1)
				{
					i_hp=((i_currentlevel+1)*50)+420*bossweight;
					i_gold=(((i_currentlevel+1)/10)+1)*100;
				}
			}else if(B_type==GameConfig.EnemyType_BossDragon) 
			{
				i_hp=(int)(450+(i_currentlevel+1)/5.0f*30);
				i_damage=15;
				i_movespeed=4;
				if(B_canbeBoss==1)
				{
					// On level 49 the per-level factor rises from 40 to 100.
					i_hp=((i_currentlevel+1)*(i_currentlevel!=49?40:100))+500*bossweight;
					i_gold=(((i_currentlevel+1)/10)+1)*100;
				}
			}
			else 
			{
				i_hp=(int)(350+(i_currentlevel+1)/5.0f*30);
				i_damage=10;
				if(B_canbeBoss==1)
				{
					i_hp=((i_currentlevel+1)*40)+500*bossweight;
					i_gold=(((i_currentlevel+1)/10)+1)*100;
				}
			}
			
		}
		// This uses the global GameData.i_currentlevel rather than the parameter. For example, a
		// man pirate starts at 6; at levels 0 to 23 it ends up with 6-4=2, and from level 24 it
		// gets 6-5=1, which is also the floor.
		i_movespeed=i_movespeed-((GameData.i_currentlevel/24+4));
		if(i_movespeed<=1)
			i_movespeed=1;
		
		// Boss gold is multiplied by bossweight again, on top of the bossweight term already in
		// the boss hp formulas.
		if(B_canbeBoss==1)
		{
			i_damage*=3;
			i_gold*=bossweight;
			i_hp*=15;
		
		}
		else 
		{
			i_damage*=2;
		
			i_hp*=2;
		}
		if (GameModule.b_survival) {
			i_hp *= 3.5f;
			i_movespeed += 2;
		}
		// i_maxhp is stored last so that init() can restore full health on each respawn.
		i_maxhp=i_hp;
	}
	/**
	 * Builds the base name plus a state suffix plus "Ex" or "Bo" for variants. Types that match no
	 * branch fall back to the man pirate frames.
	 */
	private void initpic()
	{
		String resourcenameString=GameResource.enemy_ManPirate;
		boolean b_Ex = false;
		boolean b_Boss = false;

		if (B_type == GameConfig.EnemyType_ManPirate || B_type == GameConfig.EnemyType_ManPirateEx) {
			resourcenameString = GameResource.enemy_ManPirate;
			if (B_type == GameConfig.EnemyType_ManPirateEx) {
				b_Ex = true;
			}
		} else if (B_type == GameConfig.EnemyType_WoManPirate || B_type == GameConfig.EnemyType_WoManPirateEx) {
			resourcenameString = GameResource.enemy_WomanPirate;
			if (B_type == GameConfig.EnemyType_WoManPirateEx) {
				b_Ex = true;
			}

		} else if (B_type == GameConfig.EnemyType_PirateKing || B_type == GameConfig.EnemyType_PirateKingEx) {
			resourcenameString = GameResource.enemy_PirateKing;
			if (B_type == GameConfig.EnemyType_PirateKingEx) {
				b_Ex = true;
			}
		} else if (B_type == GameConfig.EnemyType_Cyclop || B_type == GameConfig.EnemyType_CyclopEx
				|| B_type == GameConfig.EnemyType_BossCyclop) {
			resourcenameString = GameResource.enemy_Cyclop;
			if (B_type == GameConfig.EnemyType_CyclopEx) {
				b_Ex = true;

			}
			if (B_type == GameConfig.EnemyType_BossCyclop) {
				b_Boss = true;

			}

		} else if (B_type == GameConfig.EnemyType_Dragon || B_type == GameConfig.EnemyType_DragonEx
				|| B_type == GameConfig.EnemyType_BossDragon) {
			resourcenameString = GameResource.enemy_Dragon;
			if (B_type == GameConfig.EnemyType_DragonEx) {
				b_Ex = true;

			}
			if (B_type == GameConfig.EnemyType_BossDragon) {
				b_Boss = true;

			}

		}

		String ExString = "";
		enemyBitmap = new Bitmap[5][];
		String tempNameString = resourcenameString;
		// Rows are loaded in the order wait, run, attack, injure, die. paint and injureinit index
		// these rows directly by B_state, so the state constants must follow the same order.
		for (int i = 0; i < enemyBitmap.length; i++) {
			if (b_Ex) {
				ExString = "Ex";
			} else if (b_Boss) {
				ExString = "Bo";
			}
			if (i == 0)
				resourcenameString = tempNameString + GameResource.wait;
			if (i == 1)
				resourcenameString = tempNameString + GameResource.run;
			if (i == 2)
				resourcenameString = tempNameString + GameResource.atk;
			if (i == 3)
				resourcenameString = tempNameString + GameResource.injure;
			if (i == 4)
				resourcenameString = tempNameString + GameResource.die;

			enemyBitmap[i] = GameImage.getNolimitImage(resourcenameString
					+ ExString, 1);
			System.gc();
			System.out.println(resourcenameString + " pic num is="
					+ enemyBitmap[i].length);
		}
		
	}
	
	/**
	 * Resets the per-spawn counters, frames and direction, and restores hp to i_maxhp. The
	 * live-enemy count is raised only when _exist is true, which matches the decrements made on
	 * death or removal.
	 */
	public void init(float x, float y, boolean _exist) {
		b_exist = _exist;
		b_reborn = false;
		i_distime = 0;
		b_prenoexist=false;
		B_waittime=0;
		if (b_exist) {
			GameModule.i_currMonnum++;

		}
		i_x = x;
		i_y = y;

		// An enemy placed at or left of the camera's left edge faces right, into the screen; any
		// other enemy faces left.
		if (i_x - GameModule.i_cameraleftx <= 0) {
			B_dir = GameConfig.B_right;
		} else
			B_dir = GameConfig.B_left;
		B_initdir = B_dir;
		B_dietime = 0;

		i_hp = i_maxhp;
		B_runframe = 0;
		B_waitframe = 0;
		B_atkframe = 0;
		B_dieframe = 0;
		B_injureframe = 0;
		B_timeframe = 0;
		b_cansee = true;
		B_state = GameConfig.B_enemyrun;
		float zoomx=GameConfig.f_zoomy;
		
		// These multipliers act on the current values, so each further init() call on a boss
		// doubles damage and halves speed again.
		if(this.B_Boss==1)
		{
			i_damage*=2;
			i_movespeed/=2;
			if(i_movespeed<1)
				i_movespeed=1;
			zoomx*=2;
		}
		// Integer division happens before scaling: a 101 px wide frame gives 50*zoom. The result
		// is half the drawn width and serves as the distance from the centre in hit tests.
		i_width = (int) (enemyBitmap[0][0].getWidth() / 2*zoomx);
		i_height = (int) (enemyBitmap[0][0].getHeight()*zoomx);
		
		if(GameModule.b_survival)
		{
			// When the first roll succeeds, the kind is rerolled until i_actorweaponlv at kind+1
			// is nonzero or -1 (no drop) comes up.
			B_itemkind = (byte)(Library.getIntRandom(0, 100)<=10 ? Library.getIntRandom(-1, 2): -1);
			if(B_itemkind!=-1)	
				while(true)
				{
					if(GameData.i_actorweaponlv[B_itemkind+1]!=0)break;
					else 
					{
						B_itemkind = (byte)Library.getIntRandom(-1, 2);
						if(B_itemkind==-1)break;
					}
				}
		}
	}
	/**
	 * Nothing is drawn after death by an instant-removal hit (b_prenoexist), which otherwise runs
	 * the death animation.
	 */
	public void paint(Canvas canvas) {
		if (b_exist && !b_prenoexist) {
			try {
				int tempframe = 0;
				Paint paint = new Paint();
				paint.setAntiAlias(true); // 消除鋸齒
				switch (B_state) {
				case GameConfig.B_enemywait: {
					tempframe = waitArray[B_waitframe];
				}
					break;
				case GameConfig.B_enemyrun: {
					tempframe = runArray[B_runframe];
				}
					break;

				case GameConfig.B_enemyatk: {
					tempframe = atkArray[B_atkframe];
				}
					break;
				case GameConfig.B_enemyinjure: {
					tempframe = injureArray[B_injureframe];
				}
					break;
				case GameConfig.B_enemydie: {
					tempframe = dieArray[B_dieframe];
				}
					break;
				}
				Matrix matrix = new Matrix();
				float zoomx=0;
				float zoomy=0;
				// Frames face left in their bitmaps; a negative x scale mirrors them for
				// right-facing enemies.
				if (B_dir == GameConfig.B_left) {
					zoomx = GameConfig.f_zoomy;
					zoomy = GameConfig.f_zoomy;
				} else {
					zoomx = -GameConfig.f_zoomy;
					zoomy = GameConfig.f_zoomy;
				}
				if(this.B_Boss==1)
				{
					zoomx*=2.0f;
					zoomy*=2.0f;
				}
				matrix.setScale(zoomx, zoomy);
				// Any indexing or drawing error is caught below and logged with the type, so a bad
				// frame skips only this draw.
				Bitmap bitmap = enemyBitmap[B_state][tempframe];
				Library.DrawBitmap(canvas, bitmap,
						 i_x + i_injurex -GameModule.i_cameraleftx,i_y + i_injurey+this.i_fixy*(this.B_Boss==1?2:1), matrix, 6,
						paint);
			
			
			if (GameConfig.TEST_MODE) {
				
					 
					  
					paint.setColor(Color.rgb( 255, 0, 0));
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(getRect(), paint);
					
					Rect rect=getMeleeRect();
					
					if (this.B_Boss==1) {
						
						 canvas.drawCircle(i_x-GameModule.i_cameraleftx, i_y, 10.0f, paint);
						
					}
					if (rect!=null) {
						canvas.drawRect(rect, paint);

					}
				}
	} catch (Exception e) {
				e.printStackTrace();
				System.out.println("B_type="+B_type);
	}
	
			}
		}
	
	/**
	 * atkkind 2 marks a melee hit. A hit with atkkind 3 and weaponkind 2 removes the enemy at once
	 * and drops its item immediately; other hits leave it to play the death animation.
	 */
	public void injureinit(int atkkind,int weaponkind, int damage) {
		i_injuretime = 0;
		i_injurey = 0;
		// Records the opposite of the facing before this hit can turn the enemy, and is used later
		// as the direction of the melee blood effect.
		int tempdir = (byte) (1 - B_dir);
		B_injureframe = 0;
		float tempx = i_x;
		float tempy = i_y;
		int tempkind = Library.getIntRandom(0, 1);
		i_hp -= damage;
		// Death updates the shared counters first. The melee and shooting kill counters are capped
		// at 2500, and achievements 0 to 2 (melee) or 3 to 5 (shooting) are granted at 100, 500
		// and 2500 kills.
		if (i_hp <= 0) {
			GameModule.i_currMonnum--;
			GameData.i_killnum += 1;
			if (GameModule.b_survival) {
				GameData.i_wavekillnum += 1;
			}
			B_state = GameConfig.B_enemydie;
			tempkind = 0;
			if (atkkind == 2) {// 近戰
				GameData.meleekillnum += 1;
				if (GameData.meleekillnum > 2500)
					GameData.meleekillnum = 2500;
				if (GameData.meleekillnum >= 100) {
					GameData.getach(0, false);
				}
				if (GameData.meleekillnum >= 500) {
					GameData.getach(1, false);
				}
				if (GameData.meleekillnum >= 2500) {
					GameData.getach(2, false);
				}
			} else {

				GameData.shootkillnum += 1;
				if (GameData.shootkillnum > 2500)
					GameData.shootkillnum = 2500;
				if (GameData.shootkillnum >= 100) {
					GameData.getach(3, false);
				}
				if (GameData.shootkillnum >= 500) {
					GameData.getach(4, false);
				}
				if (GameData.shootkillnum >= 2500) {
					GameData.getach(5, false);
				}
			}
		} else {
			// A surviving enemy turns to face i_startx and gets a 2 px knockback offset that
			// pushes it away from that position; run() eases the offset back to 0.
			if (B_Boss != 1)
				B_state = GameConfig.B_enemyinjure;
			if (i_x < GameModule.i_startx) {
				B_dir = GameConfig.B_right;

				i_injurex = -2;
			} else if (i_x > GameModule.i_startx) {
				B_dir = GameConfig.B_left;

				i_injurex = 2;
			}
			// A melee hit also moves the enemy itself. For example, with i_injurex 2, a roll of 25
			// and zoom 1.5, it moves 75 px right; bosses move half that distance.
			if (atkkind == 2) {
				ismeleeatked = true;
				float tempdis = i_injurex
						* Library.getIntRandom(20, 30) * GameConfig.f_zoomy;
				if (B_Boss == 1) {
					tempdis = tempdis / 2.0f;
				}
				i_x = i_x + tempdis;
			}

		}
		// Blood appears about 10 scaled pixels ahead of the facing side. tempkind 0 places it near
		// the head and 1 places it around mid-body, both measured from the current state's frame
		// height.
		float zoom=GameConfig.f_zoomy*(B_Boss==1?2.0f:1);
		if (B_dir == GameConfig.B_left) {
			tempx = tempx-(10 + Library.getIntRandom(-3, 3))* zoom;
		} else {
			tempx = tempx+(10 + Library.getIntRandom(-3, 3))* zoom;
		}
		if (tempkind == 0) {
			tempy = (int) (tempy - enemyBitmap[B_state][0].getHeight() * zoom
					+ this.i_fixy*zoom + 20 * zoom + Library.getIntRandom(-3, 3));
		} else
			tempy = (int) (tempy - enemyBitmap[B_state][0].getHeight() / 2*zoom
					+ this.i_fixy *zoom + 10* zoom + Library.getIntRandom(-3, 3));
		if (B_state == GameConfig.B_enemydie) {
			GameMedia.playSound(GameConfig.SoundEffect_breakbrain, false);// 怪物死亡
			int tempnum = Library.getIntRandom(3, 5);// 高中低
			int[] temparray = { 2, 1, 5 };
			if (atkkind == 3 && weaponkind == 2) {
				b_prenoexist = true;
				tempnum = 5;// 高
				tempnum = Library.getIntRandom(3, tempnum);// 高中低
				dropitem();
			} else if (atkkind == 2) {// 近戰
				int tempnum1 = 5;
				tempnum = Library.getIntRandom(3, tempnum1);// 高中低
			}
			// During the last three death frames the enemy has sunk, so the blood is moved down by
			// half that frame's height.
			if (B_dieframe >= dieArray.length - 3) {
				tempy += enemyBitmap[B_state][dieArray[B_dieframe]].getHeight() /2;
			}

			addblood(tempx, tempy, tempkind, tempnum, temparray);
		} else if ((atkkind == 3 && weaponkind != 2) || atkkind == 2) {
			if (atkkind == 2)
				tempkind = 1;
			int tempnum;
			if (tempkind == 0)
				tempnum = Library.getIntRandom(4, 6);
			else
				tempnum = Library.getIntRandom(4, 7);

			int[] temparray = { 5 };
			addblood(tempx, tempy, tempkind, tempnum, temparray);
			bEffect.addblood(tempx + i_injurex, tempy + i_injurey, GameConfig.Blood_melee, 1 - tempdir);
		} else if (atkkind == 3 && weaponkind == 2) {
			addblood(tempx, tempy, tempkind, tempkind == 0 ? 
					Library.getIntRandom(5, 6) : Library.getIntRandom(5, 7),
					new int[] { 1, 5 });
		}
	}
	/**
	 * Called at most once per death: directly from injureinit for instant removal, or from run()
	 * when the death animation finishes, because instant removal makes run() clear b_exist before
	 * reaching the death branch. Outside survival, a boss drops its gold and other enemies drop
	 * money worth level+1.
	 */
	private void dropitem()
	{
		if (!GameModule.b_survival) {
			if (B_Boss == 1)
				item.add(new Windows((int) i_x, (int) (i_y - i_height / 2), GameConfig.B_itemmoney,i_gold));
			else {
				item.add(new Windows((int) i_x, (int) (i_y - i_height / 2), GameConfig.B_itemmoney,GameData.i_currentlevel+1));
			}
		} else {
			if (B_itemkind!=-1) {
				item.add(new Windows((int) i_x, (int) (i_y - i_height / 2),
						B_itemkind, i_gold));

			}

		}

	}
	/**
	 * Returns a screen-space body box that sits on i_y. It is 2*i_width wide, minus a per-type
	 * inset on each side: for example, with i_width 60 and an inset of 20, the box is 80 px wide.
	 */
	@Override
	public Rect getRect() {


		float zoomx=GameConfig.f_zoomy;
		if(this.B_Boss==1)
		{
			zoomx*=2;
		}
		int i_tempfixx = (int) (20 * zoomx);
		if (B_type == GameConfig.EnemyType_ManPirate || B_type == GameConfig.EnemyType_ManPirateEx) {
			i_tempfixx = (int) (20 * zoomx);
		} else if (B_type == GameConfig.EnemyType_WoManPirate || B_type == GameConfig.EnemyType_WoManPirateEx) {
			i_tempfixx = (int) (20 * zoomx);
		} else if (B_type == GameConfig.EnemyType_PirateKing || B_type == GameConfig.EnemyType_PirateKingEx) {
			i_tempfixx = (int) (20 * zoomx);
		} else if (B_type == GameConfig.EnemyType_BossCyclop || B_type == GameConfig.EnemyType_Cyclop
				|| B_type == GameConfig.EnemyType_CyclopEx) {
			i_tempfixx = (int) (50 * zoomx);
		} else if (B_type == GameConfig.EnemyType_Dragon || B_type == GameConfig.EnemyType_DragonEx
				|| B_type == GameConfig.EnemyType_BossDragon) {
			i_tempfixx = (int) (50 * zoomx);
		}
		Rect rect = new Rect((int) (i_x-GameModule.i_cameraleftx - i_width+i_tempfixx),
				(int) (i_y - i_height),
				(int) (i_x-GameModule.i_cameraleftx +i_width- i_tempfixx),
				(int) (i_y));
		return rect;
	}
	/**
	 * Returns null except in the attack step whose frame is 2, so callers get an active hit area
	 * only for that step.
	 */
	@Override
	public Rect getMeleeRect()
	{
		Rect rect=null;
		if (B_state == GameConfig.B_enemyatk && atkArray[B_atkframe] == 2) {
			float fixx = 0;
			float fixy = 0;
			float tempwidth = 0;
			float tempheight = 0;
			// The offsets below are in unscaled frame pixels from the frame's top-left corner and
			// are multiplied by the zoom afterwards.
			int _width=(int)( enemyBitmap[B_state][2].getWidth()*GameConfig.f_zoomy);
			int _height=(int)( enemyBitmap[B_state][2].getHeight()*GameConfig.f_zoomy);
			if (B_type == GameConfig.EnemyType_ManPirate || B_type == GameConfig.EnemyType_ManPirateEx) {
				fixx = 31;
				fixy = 70;
				tempwidth = 31;
				tempheight = 33;
			} else if (B_type == GameConfig.EnemyType_WoManPirate || B_type == GameConfig.EnemyType_WoManPirateEx) {
				fixx = 34;
				fixy = 79;
				tempwidth = 34;
				tempheight = 41;
			} else if (B_type == GameConfig.EnemyType_PirateKing || B_type == GameConfig.EnemyType_PirateKingEx) {
				fixx = 25;
				fixy =66;
				tempwidth = 30;
				tempheight = 23;
			} else if (B_type == GameConfig.EnemyType_Cyclop || B_type == GameConfig.EnemyType_CyclopEx
					|| B_type == GameConfig.EnemyType_BossCyclop) {
				fixx = 118;
				fixy = 150;
				tempwidth = 118;
				tempheight = 63;
			} else if (B_type == GameConfig.EnemyType_Dragon || B_type == GameConfig.EnemyType_DragonEx
					|| B_type == GameConfig.EnemyType_BossDragon) {
				fixx = 78;
				fixy = 182;
				tempwidth = 72;
				tempheight = 72;
			}
			float zoomx=GameConfig.f_zoomy;
			float zoomy=GameConfig.f_zoomy;
			// For a boss, every call during the hit frame also triggers GameModule.shock().
			if(B_Boss==1)
			{
				zoomx*=2.0f;
				zoomy*=2.0f;
				
			
				_height*=2;
				_width*=2;
				GameModule.shock();

			}
			fixx*=zoomx;
			fixy*=zoomy;
			tempwidth*=zoomx;
			tempheight*=zoomy;
			// When facing left, the box starts at the frame's left edge. When facing right, it is
			// mirrored so that it ends at the right edge and is fixx wide.
			if(B_dir == GameConfig.B_left)
			rect=new Rect((int) (i_x -_width/2-GameModule.i_cameraleftx),
							(int) (i_y -_height+fixy),
							(int) (i_x -_width/2+tempwidth-GameModule.i_cameraleftx), 
							(int) (i_y -_height+fixy+tempheight));
			else rect=new Rect((int) (i_x +_width/2-fixx-GameModule.i_cameraleftx),
					(int) (i_y -_height+fixy),
					(int) (i_x +_width/2-GameModule.i_cameraleftx), 
					(int) (i_y -_height+fixy+tempheight));
		}
		return rect;
		

	}
	/**
	 * _width and _speed are the player's reach and step; moving enemies stop at that gap and start
	 * attacking. Actor states 4, 5, 6, 9, 10, 11 or a won game hide the player, and the enemy then
	 * walks straight ahead.
	 */
	public void run(byte _actorstate,int _width,int _speed) {	
		if(_actorstate==4||_actorstate==11||_actorstate==9||
				_actorstate==5||_actorstate==10||
				_actorstate==6||GameModule.b_GameWin)
			b_cansee=false;
		else b_cansee=true;
		// 起始動作,自動追角色，
		if(B_state==GameConfig.B_enemyrun)
		{
			if (b_cansee) {
				if (B_state != GameConfig.B_enemyatk) {
					if (i_x < GameModule.i_startx) {
						B_dir = GameConfig.B_right;
						
					} else if (i_x > GameModule.i_startx) {
						B_dir = GameConfig.B_left;
						
					}
				}
				// For example, with i_x 100, i_width 60, speed 2, i_startx 300, _width 40 and
				// _speed 5: 100+30+2=132 is less than 255, so the enemy steps right.
				if (i_x + i_width / 2 + i_movespeed < GameModule.i_startx - _width - _speed) {
					i_x += i_movespeed;
				} else if(i_x - i_width / 2 - i_movespeed > GameModule.i_startx + _width+_speed)
				{
					i_x -=i_movespeed;
				}
				else {
					B_runframe = 0;
					B_state = GameConfig.B_enemyatk;// 開始攻擊
				} 
			}else
			{
				
				if(B_dir==GameConfig.B_left)i_x-=i_movespeed;
				else i_x+=i_movespeed;
			}
		}//end if B_state==GameConfig.B_enemyrun
		
		//是否出來中
		if(this.B_Boss!=1&&((i_x - GameModule.i_cameraleftx >= GameConfig.GameScreen_Width
				+ i_width || i_x - GameModule.i_cameraleftx <= i_width * -2)
				&& B_dir == GameConfig.B_right
				|| (i_x - GameModule.i_cameraleftx <= -i_width || i_x
						- GameModule.i_cameraleftx >= GameConfig.GameScreen_Width
						+ i_width * 2)
				&& B_dir == GameConfig.B_left||i_x - GameModule.i_cameraleftx >= GameConfig.GameScreen_Width*2||
				i_x-GameModule.i_cameraleftx <=-GameConfig.GameScreen_Width*2))
		{
			// A non-boss enemy more than two screen widths from the camera is removed at once. One
			// just off screen on the side it is walking toward is removed after 5000 ms, or
			// immediately when the actor state is 11.
			if(i_x-GameModule.i_cameraleftx >=GameConfig.GameScreen_Width*2||i_x-GameModule.i_cameraleftx <=-GameConfig.GameScreen_Width*2)
			{
				b_exist=false;
				GameModule.i_currMonnum--;
			}else 
			{
				if(i_distime*GameConfig.Sleep_time>=(_actorstate==11?0:5000))
				{
					b_exist=false;
					GameModule.i_currMonnum--;
				}else 
					i_distime++;
			}
		}
		else 
		{
			// The off-screen timer restarts whenever the enemy is back in view, so only one
			// continuous absence counts toward removal.
			i_distime=0;
		}

		// An enemy that b_prenoexist marks for instant removal stops existing here without
		// animating.
		if(!b_prenoexist&&b_exist)
		{
			// 怪物攻擊的換幀
			int templimit = 0;
			if (B_state == GameConfig.B_enemydie) {
				templimit = 1;
			} else if (B_state == GameConfig.B_enemywait) {
				templimit = 2;
			} else if (B_state == GameConfig.B_enemyatk) {// 攻擊
				templimit = 1;
			}
			// With limit L, a frame advances every L+1 ticks: each tick for run and injure, every
			// second tick for attack and death, and every third tick for waiting.
			if (B_timeframe >= templimit) {
				B_timeframe = 0;
				if (B_state == GameConfig.B_enemywait) {
					B_waitframe++;
					// A full wait cycle counts once, and the enemy goes back to chasing after
					// i_atkrate cycles.
					if (B_waitframe > waitArray.length - 1) {
						B_waitframe = 0;
						B_waittime++;
						if(B_waittime>=i_atkrate)
						{
							B_state = GameConfig.B_enemyrun;// 重新走動
							B_waittime=0;
						}
					}

				} else if (B_state == GameConfig.B_enemydie) {
					B_dieframe++;

					// The last death frame is held, then the enemy disappears and drops its item
					// after 10 more advances.
					if (B_dieframe >= dieArray.length - 1) {
						B_dieframe = (byte) (dieArray.length - 1);
						B_dietime++;
						if (B_dietime >= 10) {
							b_exist = false;
							B_dietime=0;
							dropitem();
						}
					}
				} else if (B_state == GameConfig.B_enemyatk) {
					B_atkframe++;

					// The hit sound plays when the step moves onto frame 2, at the same moment
					// getMeleeRect starts returning a box.
					if (B_atkframe > atkArray.length - 1) {
							B_atkframe = 0;
							B_state = GameConfig.B_enemywait;
						}else if(atkArray[B_atkframe] == 2){// 攻擊中
							GameMedia.playSound(GameConfig.SoundEffect_stick, false);
						}
					
				} else if (B_state == GameConfig.B_enemyinjure) {
					// Moves the knockback offset one pixel per advance back toward 0 and clamps it
					// so it never overshoots.
					if (B_dir == GameConfig.B_left) {
						i_injurex--;
						if (i_injurex < 0) {
							i_injurex = 0;
						}
					} else {
						i_injurex++;
						if (i_injurex > 0) {
							i_injurex = 0;
						}
					}
					B_injureframe++;
					if (B_injureframe > injureArray.length - 1) {
						i_injuretime++;
						// The last injure frame is held for three extra advances before the enemy
						// resumes running.
						if(i_injuretime>2)
						{
							i_injurex=0;
							B_state=GameConfig.B_enemyrun;
							
							// A boss hit in melee resumes attacking instead of running on a 0
							// result from getIntRandom(0,1).
							if(B_Boss==1&&Library.getIntRandom(0,1)==0&&ismeleeatked)
								B_state=GameConfig.B_enemyatk;
							B_timeframe = 0;
							B_atkframe = 0;
							i_injuretime=0;
						}else B_injureframe = (byte) (injureArray.length - 1);
					}
				} else if (B_state == GameConfig.B_enemyrun) {
					B_runframe++;
					
					if (B_runframe > runArray.length - 1) {
						B_runframe=0;
					}
				}
			} else {
				B_timeframe++;
			}

		}
		else 
		{
			b_exist=false;
		}
		
		
	}
	

}
