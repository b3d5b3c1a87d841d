/*
 * Holds shared static settings and numeric codes for the game: screen size and zoom factors read
 * by layout code, the current-screen code, and byte constants for buttons, menu texts, sounds,
 * rooms, blood effects, enemies, player and enemy states, items and exit dialogs. The constants
 * are plain labels compared by value, so codes only need to differ within the group they are
 * compared in. Across groups values repeat; for example, GameButton_Talk and GameReturnMenu are
 * both 14.
 */
package com.fentera.pirate;

public class GameConfig {
	/**
	 * When true, every GameButton paint outlines its touch region in red.
	 */
	static boolean TEST_MODE = false;
	public static final boolean b_playplus = true;
	/**
	 * This is the base resolution. GameScreen_Width and GameScreen_Height start at 0 and the zoom
	 * factors at 1, so they must be assigned before layout uses them; GameBegin, for instance,
	 * scales its pixel gaps by f_zoomy.
	 */
	static int ORGScreen_Width = 480;
	static int ORGScreen_Height = 320;
	static int GameScreen_Width;
	static int GameScreen_Height;
	static float f_zoomx = 1f;
	static float f_zoomy = 1f;
	static boolean NOFORSALE = false;
	/**休眠最小值**/
	public static int Sleep_time = 50;
	static final char[] chars = { '$', '*', '+', '0', '1', '2', '3', '4', '5',	'6', '7', '8', '9' };	
	/**
	 * -1 means no screen yet; GameBegin's constructor sets it to B_GameBegin.
	 */
	public static byte B_GameScreen=-1;
	static int Game_Cardtotalkind=20; 	//所有卡片种类  
	
/**
 * 游戏画面
 */
	public static final byte B_GameBegin=0;//游戏主菜单界面
	public static final byte B_GameOption=1;//游戏参数界面
	public static final byte B_GameModule=2;//游戏界面
	static final byte Soundbg_gamestart=0;
	
	/**sound**/
	static final byte soundvol=17;
	/**主菜单以及对话界面**/
	//按钮类型
	static final byte GameButton_ShopWeapon1 = 6;
	static final byte GameButton_ShopWeapon2 = 8;
	static final byte GameButton_ShopWeapon3 = 10;
	static final byte GameButton_ShopBullet1= 7;
	static final byte GameButton_ShopBullet2= 9;
	static final byte GameButton_ShopBullet3= 11;
	static final byte GameButton_ShopHealth= 13;

	static final byte GameButton_ShopMelee = 12;
	static final byte GameButton_arrowleft= 0;
	static final byte GameButton_arrowright= 1;
	static final byte GameButton_button1= 2;
	static final byte GameButton_button2= 3;
	static final byte GameButton_pause= 4;
	static final byte GameButton_changeweapon= 5;
	static final byte GameButton_Talk = 14;

	static final byte GameArc = 11;
	static final byte GameReturnMenu=14; 	//回到主菜单
	
//主菜单的文字类型	
	static final byte GameBegin_Play=5;
	static final byte GameBegin_Option=6;
	static final byte GameBegin_Scores=7;
	static final byte GameBegin_Help=8;
	static final byte GameBegin_About=9;


//游戏内菜单按钮文字类型
	static final byte GameTitle_Return = 12;
	static final byte GameResume=13;
//确认对话框文字
	static final byte Confirmyes=15;
	static final byte Confirmno=16;
//选择时的对话框按键
	static final byte GameMenu_PlayAgain=0;
	static final byte GameMenu_Mainmenu=1;
	static final byte GameMenu_Challenge=2;
//声效类型
	static final byte SoundEffect_stick=0;//棍子 
	static final byte SoundEffect_sword=1;//剑
	static final byte SoundEffect_axe=2;//斧子
	static final byte SoundEffect_hammer=3;//铁锤
	static final byte SoundEffect_doubleaxe=4;//双斧
	static final byte SoundEffect_crossbow=5;//弓箭
	static final byte SoundEffect_gun=6;//枪
	static final byte SoundEffect_cannon=7;//炮
	static final byte SoundEffect_changewapon=8;//切换武器
	static final byte SoundEffect_nobullet=9;//缺弹说明
	static final byte SoundEffect_getitem=10;//拾取物品
	static final byte SoundEffect_opendoor=11;//开门
	static final byte SoundEffect_closedoor=12;//关门
	static final byte SoundEffect_caveopendoor=13;//洞开门
	static final byte SoundEffect_caveclosedoor=14;//洞关门
	static final byte SoundEffect_breakbrain=15;//破脑
	static final byte SoundEffect_cannoneffect=16;//开炮

	
	
	/***************关卡机制设置*************/
	/**战斗房门的状态**/
	static final byte Room_open=1;
	static final byte Room_close=3;
	static final byte Room_closeover=4;
	static final byte Room_wait=0;
	static final byte Room_openover=2;
	/**房间的种类**/
	static final byte Room_Room=0;
	static final byte Room_Cave=1;
	static final byte Room_ShootShop=2;
	static final byte Room_MeleeShop=3;
	
	/***************人物相关设置*************/
	static final byte Blood_melee=0;
	static final byte Blood_body=1;
	static final byte Blood_brain=2;	
	static final byte Blood_shoot=3;	
	static final byte Blood_ground=4;
	static final byte Blood_splash=5;
	static final byte Blood_star=6;

	/**敌人类型**/
	static final byte EnemyType_ManPirate=0;
	static final byte EnemyType_ManPirateEx=1;
	static final byte EnemyType_WoManPirate=2;
	static final byte EnemyType_WoManPirateEx=3;
	static final byte EnemyType_PirateKing=4;
	static final byte EnemyType_PirateKingEx=5;
	static final byte EnemyType_Cyclop=6;
	static final byte EnemyType_CyclopEx=7;
	static final byte EnemyType_BossCyclop=8;
	static final byte EnemyType_Dragon=9;
	static final byte EnemyType_DragonEx=10;
	static final byte EnemyType_BossDragon=11;

	
	/**主角状态**/
	static final byte B_left=0;
	static final byte B_right=1;
	
	/**主角人物状态**/ 
	static final byte B_wait=0;
	static final byte B_run=1;
	static final byte B_melee=2;
	static final byte B_gun=3;
	static final byte B_injure=8;
	static final byte B_die=4;
	static final byte B_entercannon=9;
	static final byte B_cannonready=10;
	static final byte B_fly=11;
	static final byte B_enterroom=5;
	static final byte B_enterroomover=6;
	static final byte B_exitroom=7;
		
	/**敌人状态**/
	static final byte B_enemywait=0;
	static final byte B_enemyrun=1;
	static final byte B_enemyatk=2;
	static final byte B_enemyinjure=3;
	static final byte B_enemydie=4;

	
	/***************物品状态*************/	
	static final byte B_itemcowbullet=0;	
	static final byte B_itemgun=1;	
	static final byte B_itemcannon=2;	
	static final byte B_itemmoney=3;

	/****************************/	
	static final byte Game_Exit=0;
	static final byte Game_isSound=1;
	static final byte Game_ReturnMainMenu=2;
}
