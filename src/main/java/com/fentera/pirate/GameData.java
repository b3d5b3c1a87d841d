/*
 * Keeps the game's shared state in static fields, from level progress, gold and hit points to kill
 * counts, equipped weapons, weapon levels and ammunition, beside fixed stat tables for melee and
 * shooting weapons. addMoney, addbullet and getHp clamp their values, and addMoney also records
 * gold achievements through getach, which tracks achievement states in
 * CrazyPirateApplication.isAch. initGame resets a new run and initSurvivalWeapon restores weapon
 * levels from their maxima. saveGame and loadGame carry the fields and TopTen.recordString through
 * a private app file.
 */
package com.fentera.pirate;

import android.content.Context;

import com.openfeint.api.resource.Achievement;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class GameData {

	static boolean b_continue = false;
	static int i_currentlevel = 20;
	static int i_maxlevel = 0;
	static int i_gold = 0;
	
	static int i_actorhp = 100;
	static int i_actorMaxhp = i_actorhp;
	static int i_killnum = 0;//杀掉普通怪的數量
	static int i_wavekillnum = 0;
	static String nameString = "";
	static int i_wave = 0;

	static int meleekillnum = 0;
	static int shootkillnum = 0;
	/**
	 * Moves an achievement from state 0 to 1 and returns true only on that first move; later calls
	 * for the same id return false and change nothing, so after getach(13, false) a synced call
	 * for 13 does not unlock it online.
	 */
	public static boolean getach(int id, boolean sync ){
		boolean ret = false;
			
			// 0 = not reached, 1 = reached, 2 = unlocked online
			if(CrazyPirateApplication.isAch[id] == 0){

					CrazyPirateApplication.isAch[id] = 1;
					
					
					if(sync){
						Achievement ach = new Achievement(CrazyPirateApplication.AchievementID[id]);
						
						ach.unlock(null);	
						CrazyPirateApplication.isAch[id] = 2;
					}
					ret = true;
				
			}
		
		return ret;
	}
	static final byte w_crossbow = 0;
	static final byte w_gun = 1;
	static final byte w_cannon = 2;
	static final byte w_cannoneffect = 3;
	static final byte w_bigcannoneffect = 4;	
	static final byte w_stick = 0;
	static final byte w_sword = 1;
	static final byte w_axe = 2;
	static final byte w_hammer = 3;
	static final byte w_doubleaxe = 4;
	
	static final byte Price = 1;
	static final byte Atk = 2;
	static final byte Rate = 3;

	private final static int[][] meleeData={
			{0,0,100,2},//category, Price Atk Rate
			{1,1500,150,2},
			{2,3500,200,2},
			{3,5000,250,2},
			{4,10000,350,2},
			
	};
	private final static int[][] shootData={
			{0,0,100,2},//category, Price Atk Rate
			{1,15000,225,0},
			{2,25000,1000,3},
	};

	final static int[][] bulletData={
			{200,40},
			{400,30},
			{800,10},
	};
	
	static int[] i_actorweapon = new int[2];
	static int[] i_actorweaponlv = {0,1,0,0,};
	static int[] i_actormaxweaponlv ={0,1,0,0};
	
	
	/**
	 * Returns the given column of the row whose column 0 equals ID, e.g. getMeleeData(w_axe,
	 * Price) matches {2,3500,200,2} and returns 3500; an ID with no row gives 0, and ID -1 gives
	 * 500 for any column.
	 */
	public static int getMeleeData(int ID, int value){
		
		if(ID != -1){
			for(int i = 0; i < meleeData.length; i++){
				if(ID == (byte) meleeData[i][0]){
					return meleeData[i][value];
		
				}
			}

		
			return 0;
		}else{
			return 500;
		}
	}
	public static int getShootData(int ID, int value){
		
		if(ID != -1){
			for(int i = 0; i < shootData.length; i++){
				
				if(ID == (byte) shootData[i][0]){
					return shootData[i][value];
				}
				
			}
			return 0;
		}else{
			return 500;
		}
	}
	
	final static int[] i_initbullet = {200,150,10};
	static int[] i_weaponbullet = {i_initbullet[0],i_initbullet[1],i_initbullet[2]};
	final static int[] i_weaponbulletlimit = {999,999,50};
	
	/**
	 * number may be negative; the thresholds 10000, 20000 and 30000 are checked before clamping,
	 * e.g. 25000 plus 6000 reaches 31000 and checks achievements 13, 14 and 15, and the result is
	 * false whenever gold had to be clamped into 0 to 999999999.
	 */
	public static boolean addMoney(int number ){
		boolean ok = true;
		i_gold += number;
	
		if(i_gold >= 10000){
			getach(13, false);			
		}
		if(i_gold >= 20000){
			getach(14, false);				
		}
		if(i_gold >= 30000){
			getach(15, false);				
		}
		
		if (i_gold > 999999999 ){
			i_gold = 999999999;
			ok = false;
		}else if (i_gold < 0) {
			i_gold = 0;
						ok = false;
			
		}
		
		return ok;
	}
	public static void addbullet(int category, int number ) {
		i_weaponbullet[category] += number;
			
		
		if (i_weaponbullet[category] > i_weaponbulletlimit[category] )
		{
			i_weaponbullet[category] = i_weaponbulletlimit[category];
			
		}
		
	}
	
	/**
	 * A negative number is damage; the result stays between 0 and i_actorMaxhp, e.g. 90 plus 30
	 * with maximum 100 gives 100.
	 */
	public static void getHp(int number ) {
		
		i_actorhp += number;
		if (i_actorhp > i_actorMaxhp )
		{
			i_actorhp = i_actorMaxhp;
			
		}
		if( i_actorhp < 0 ){
			i_actorhp = 0;
		}
		
	}
	/**
	 * i_maxlevel, i_actormaxweaponlv, both kill counts by weapon type, b_continue and nameString
	 * are left untouched and carry over into the new run.
	 */
	public static void initGame(){
	
		i_wavekillnum = 0;
				i_wave = 0;
			i_currentlevel = 0;
		i_gold = 0;
		i_actorhp = 100;
		i_actorMaxhp = i_actorhp;
		i_killnum = 0;
		i_actorweapon = new int[2];
		i_actorweaponlv = new int[] {0,1,0,0};
		for(int i = 0; i < GameData.i_weaponbullet.length; i++) {
			GameData.i_weaponbullet[i] = GameData.i_initbullet[i];
		} 
		
	}
	public static void initSurvivalWeapon(){
		for(int i = 0 ; i < GameData.i_actorweaponlv.length ;i ++ ){
			GameData.i_actorweaponlv[i] = GameData.i_actormaxweaponlv[i];
		}
		for(int i = 0; i < GameData.i_weaponbullet.length; i++) {
			GameData.i_weaponbullet[i] = GameData.i_initbullet[i];
		} 
	}
	
	
	public static void saveGame() {
		try {
			System.out.println("saveGame");
			
			OutputStream ostream = Main.instance.openFileOutput("gamerecord.txt", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(ostream); 
			
			// The write order defines the file format; loadGame reads the same values in the same
			// order, so a field added to one must go at the same place in the other.
			oos.writeObject(TopTen.recordString);
			oos.writeObject(nameString);
			
			
			
			oos.writeBoolean(b_continue);
			
			oos.writeInt(i_currentlevel);
			oos.writeInt(i_maxlevel);
			oos.writeInt(i_gold);
			oos.writeInt(i_actorhp);
			oos.writeInt(i_actorMaxhp);
			oos.writeInt(i_killnum);
			oos.writeObject(i_actorweapon);
			oos.writeObject(i_actorweaponlv);	
			oos.writeObject(i_actormaxweaponlv);
			oos.writeObject(i_weaponbullet);
			oos.writeInt(meleekillnum);	
			oos.writeInt(shootkillnum);
			
			
			oos.flush();
			ostream.close();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadGame(){
		System.out.println("loadGame");
		try (InputStream instream = Main.instance.openFileInput("gamerecord.txt")) {
			ObjectInputStream ois = new ObjectInputStream(instream); 
			TopTen.recordString = (String[][])ois.readObject();
			nameString = (String)ois.readObject();
			
			
			
			b_continue = ois.readBoolean();
			
			i_currentlevel =		ois.readInt();
			i_maxlevel =			ois.readInt();
			i_gold =				ois.readInt();
			i_actorhp =				ois.readInt();
			i_actorMaxhp = 			ois.readInt();
			i_killnum = 			ois.readInt();
			i_actorweapon =			(int[])ois.readObject();
			i_actorweaponlv = 		(int[])ois.readObject();
			i_actormaxweaponlv =	(int[])ois.readObject();
			i_weaponbullet =		(int[])ois.readObject();
			meleekillnum = ois.readInt();
			shootkillnum = ois.readInt();
			
		}catch(Exception e)   {
			System.out.println("Error loading file:");
			e.printStackTrace();
		}
		
	}
}
