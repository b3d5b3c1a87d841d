/*
 * Holds, as static fields, the asset path strings that screens pass to the image loader, as
 * GameTeach and InputName do, plus a few small text tables. Paths that differ by language join a
 * folder, the language code and a suffix, so with the default "en" stage is "gamelevel/en_stage".
 * initString swaps the code and rebuilds every one of those language paths. A path read after that
 * call follows the new language, while a value copied into another field before it keeps the old
 * one.
 */
package com.fentera.pirate;

public class GameResource {
	public final static String about = "gamebegin/about";
	public final static String ask = "gamebegin/ask";
	public final static String exit = "gamebegin/exit";
	public final static String gamebeginframe = "gamebegin/frame";
	public final static String musicbuttonbg = "music/musicbuttonbg";
	public final static String gamebeginbg = "gamebegin/bg";
	public final static String backbg = "gameoption/backbg";
	/**
	 * Language code that the path fields below are built from during class initialization. It must
	 * stay declared above them, because Java initializes static fields in textual order and
	 * rejects a forward reference to it by simple name.
	 */
	static String language = "en";
	static String Yes = "confirmbutton";
	static String No = "closebutton";
	static String levelnum = "gamelevel/num";
	static String highscorebg = "highscore/bg";
	static String finalpic = "final";
	static String vol = "gameoption/tile";
	static String soundslot = "gameoption/slot";
	static String bar = "bg";
	static String killnum = "killnum";
	static String smallhead = "smallhead";

	static String TitleExit = language + "_exit";
	static String ready = "gamelevel/" + language + "_ready";
	static String wave = "gamelevel/" + language + "_wave";
	static String TitleReturnMain = language + "_mainmenu";
	static String selectlevel = "gamelevel/" + language + "_levelselect";
	static String loading = "loading/" + language + "_loading";
	static String stage = "gamelevel/" + language + "_stage";
	static String gameover = "gameover/" + language + "_death";
	static String gamewin = "gameover/" + language + "_win";
	static String nameframe = "gameover/nameframe";
	static String inputname = "gameover/" + language + "_name";
	static String soundword = "gameoption/" + language + "_sound";
	public static String kill = "gameover/" + language + "_kill";
	public static String mainmenu = "gameover/" + language + "_mainmenu";
	public static String tryagain = "gameover/" + language + "_tryagain";
	public static String challenge = "gameover/" + language + "_challenge";
	public static String backword = "gameoption/" + language + "_back";
	public static String gamebeginlanguage = "gamebegin/" + language + "_GameBegin";
	public static String playpluscenter = "gamebegin/playpluscenter";
  public static String continuedark = "gamebegin/" + language + "_GameBegin11";

	static String TitleAbout = "help/" + language + "_about";
	static String TitleHelp = "help/" + language + "_help";
	static String levelString = "level/" + language + "_levelup";
	public static String gamebeginlogo = "gamebegin/" + language + "_logo";
	static String bg = "bg";
	static String aboutbg = "help/aboutbg";

	static String dialogframe = "dialog/dialogframe";
	static String dialoghead = "dialog/head";

	static String leg = "Actor/leg";
	static String body = "Actor/body";
	static String weapon = "Actor/weapon";

	static String melee = "Actor/melee";
	static String gun = "Actor/attack";
	static String background = "background";
	static String ground = "ground";
	static String arrow = "arrow";
	static String button1 = "button";
	static String slot = "slot";
	static String money = "money";
	static String hp = "hp";
	static String pause = "pause";

	

	static String fly = "Actor/fly";
	static String actorinjure = "Actor/injure";
	static String actordie = "Actor/die";
	static String weaponeffect = "Actor/effect";
	static String cannoneffect = "Actor/cannoneffect";

	static String gunicon = "gunicon";
	static String bulleticon = "bulleticon";
	static String meleeicon = "shop/meleeicon";
	static String healthicon = "shop/health";
	static String saleout = "shop/saleout";
	static String number1 = "number1";
	static String number2 = "number2";

	/**
	 * Each enemy folder ends in a slash, so joining an action name such as run below gives a path
	 * like "ManPirate/run".
	 */
	static String enemy_ManPirate = "ManPirate/";
	static String enemy_WomanPirate = "WomanPirate/";
	static String enemy_PirateKing = "PirateKing/";
	static String enemy_Cyclop = "Cyclop/";
	static String enemy_Dragon = "Dragon/";

	static String wait = "wait";
	static String run = "run";
	static String atk = "atk";
	static String injure = "injure";
	static String die = "die";

	static String Cave = "room/cave";
	static String Room = "room/room";
	static String Circle = "shop/circle";
	static String ShootShop = "shop/shop0";
	static String MeleeShop = "shop/shop1";

	/**
	 * Index 0 is "ch" and index 1 is "en", the same order as the two-entry tables GameTeach picks
	 * from with 0 for "ch" and 1 otherwise.
	 */
	static String[] SelectLanguage = { "ch", "en" };

	/**
	 * Row 0 holds the pair written in Latin letters, whereas Loading below puts its Latin-letter
	 * entry at index 1, so one index does not select the same language in both tables.
	 */
	static String[][] Confirm = { { "yes", "no" }, { "是", "否" } };

	static String[] Loading = { "载入中", "loading" };

	static String bodyblood = "blood/body";
	static String brainblood = "blood/brain";
	static String groundblood = "blood/ground";
	static String splashblood = "blood/splash";
	static String meleeblood = "blood/melee";
	static String shootblood = "blood/shoot";
	
	static String cannonfire = "bigcannon/fire";
	static String bigcannon = "bigcannon/bigcannon";
	static String cannoncircle = "bigcannon/circle";
	
	static String Music_GameBegin = "audio/begin";
	static String Music_GameBg = "audio/game";
	static String Music_GameWin = "audio/win";
	static String Music_GameOver = "audio/gameover";
	
	
  /**
   * Both start at zero; this class only declares them, and initString leaves them untouched.
   */
  static int i_gameexit = 0;
	
	static int i_gamepause = 0;


  static String logo = "logo";
  static String icon = "icon";
  static String xuecao = "xuecao";
  // 數字
  static String num = "num";
  static String math = "math";
  // 停止圖 
  static String menu = "stop";
  // 漂浮的星星 
  static String star = "star";
  //框框
  static String kuang = "kuang";
  //彩虹
  static String rainbow = "caihong";
  //雲
  static String cloud = "yun";
  // 開始遊戲的關於
  static String beginabout = "about";
  // 音樂
  static String music = "music";
  // 音效開頭
  static String TitleSound = "music/soundicon";
  // 小雲朵
  static String cloudsmall = "yunxiao";
	
	/**
	 * Stores the new code, then reassigns every language-dependent path with the same folder and
	 * suffix as its initializer, so initString("ch") turns wave into "gamelevel/ch_wave". Paths
	 * without a language part keep their values. The code is joined exactly as given, with no
	 * check against SelectLanguage.
	 */
	public static void initString(String _language) {
		language = _language;
		System.out.println("language = " + language);

		TitleExit = language + "_exit";
		TitleReturnMain = language + "_mainmenu";
		selectlevel = "gamelevel/" + language + "_levelselect";
		loading = "loading/" + language + "_loading";
		stage = "gamelevel/" + language + "_stage";
		gameover = "gameover/" + language + "_death";
		gamewin = "gameover/" + language + "_win";
		nameframe = "gameover/nameframe";
		inputname = "gameover/" + language + "_name";
		soundword = "gameoption/" + language + "_sound";
		kill = "gameover/" + language + "_kill";
		mainmenu = "gameover/" + language + "_mainmenu";
		tryagain = "gameover/" + language + "_tryagain";
		backword = "gameoption/" + language + "_back";
		gamebeginlanguage = "gamebegin/" + language + "_GameBegin";
		continuedark = "gamebegin/" + language + "_GameBegin11";
		TitleAbout = "help/" + language + "_about";
		levelString = "level/" + language + "_levelup";
		gamebeginlogo = "gamebegin/" + language + "_logo";
		ready = "gamelevel/" + language + "_ready";
		wave = "gamelevel/" + language + "_wave";
		challenge = "gameover/" + language + "_challenge";
		TitleHelp = "help/" + language + "_help";
	}
	
	
}
