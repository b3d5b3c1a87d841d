/*
 * Pickup whose constructor applies its reward at once: type -1 heals half the actor's maximum hp,
 * GameConfig.B_itemmoney adds num money, and any other type adds num bullets of that type.
 */
package com.fentera.pirate;

class Windows{
	byte B_kind = 0;
	boolean b_exist = false;
	byte B_time = 0;
	int i_frame;
	byte i_speed;
	int i_num;

	float i_x,i_y;
	public Windows(){
	}
	/**
	 * @param _type,3是钱
	 */
	public Windows(int _x,int _y,int _type,int num){
		i_x = _x;
		i_y = _y;
		B_kind = (byte) _type;
		b_exist = true;
		i_num = num;
		if(_type == -1){
			GameData.getHp(GameData.i_actorMaxhp/2);
		}else if(_type == GameConfig.B_itemmoney){
			GameData.addMoney(num);
		}else{
			GameData.addbullet(_type, num);
		}
	}
}
