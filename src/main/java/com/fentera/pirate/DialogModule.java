/*
 * Shows a scripted conversation for one scene: the constructor's index picks a row from an English
 * or Chinese table, and the row's pairs of portrait code and line of text are stepped through one
 * pair at a time. initialize() must run first, because it builds talkTextString, loads the
 * portraits and sets GameModule.b_talk, which paint(), onTouchEvent() and run() all read. Taps on
 * the arrow button page through the text, then move on to the next pair. Once the last pair is
 * passed, b_talk turns false and run() calls GameManager.forbidModule(null).
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class DialogModule extends Module {
	Bitmap barBitmap;
	Bitmap arrowBitmap;
	/**
	 * Portraits indexed by face digit minus one, so digits 1 to 8 fit; only the digits used by the
	 * current scene are loaded.
	 */
	Bitmap[] bfaceBitmaps;
	// 公共变量
	TextUtil textUtil;
	GameButton gButton;
	String[][] languageString;
	/**
	 * The scene row without its id, alternating portrait code and text, so even indexes hold codes
	 * and odd indexes hold lines.
	 */
	String[] talkTextString;
	/**
	 * Scene id matched against the first column of each table row.
	 */
	int languageindex;
	// 坐标
	float x = 100 * GameConfig.f_zoomy;
	float y = GameConfig.GameScreen_Height - 40 * GameConfig.f_zoomy;
	float width = GameConfig.GameScreen_Width - 50 * GameConfig.f_zoomy;
	float height = 30 * GameConfig.f_zoomy;
	// 时间
	int i_talktime = 0;
	/**
	 * Index of the current portrait code in talkTextString, always even; its text sits at
	 * i_curpage + 1.
	 */
	int i_curpage = 0;

	/**
	 * Cycles 0, 1, 2 across paint calls and is passed to the button's paint.
	 */
	int movey = 0;

	public DialogModule(int _index) {
		super();
		languageindex = _index;
	}

	@Override
	public void Release() {

	}

	/**
	 * 每组对白：编号，之后依次为头像编码与对白文字。
	 * 头像编码的十位是左侧头像，个位是右侧头像，0 表示不显示，-1 表示都不显示。
	 */
	private final String[][] Ch_languageString = {
			{"1", "80", "杰克：怎么了？发生了什么？",
					"81", "受伤的士兵：快…快……跑，是海……盗！",
					"80", "杰克：可恶，又是这群坏蛋。"},
			{"3", "2", "士兵：不好了，发现大批敌正往这边涌来，快使用那边的大炮杀出重围!",
						"82", "杰克：交给我吧~"},
			{"5", "20", "士兵：报告，我们快坚持不住了。",
					"23", "指挥官：死也要给我顶住，决不能让他们冲破这里！",
					"80", "杰克：快走，这里就交给我，快去西侧阻挡海盗。",
					"82", "指挥官：那就拜托你了，其他人跟我来。"},
			{"10", "30", "指挥官：不好，城墙已被攻破，再不赶去，恐怕国王有生命危险。",
					"80", "杰克：听着，掩护我，我去救国王。",
					"30", "指挥官：一路小心，愿上帝保佑你。"},
			{"16", "4", "国王：感谢你拯救了我还有人民，英雄。",
					"84", "杰克：尊敬的国王陛下，您安然无事就好。",
					"84", "国王：事到如今，海盗们的势力已经衰退，但是小镇东侧的震动使有我种不好的预感，能否替我去调查下到底发生了什么？",
					"84", "杰克：这是我应该做的，请陛下放心。"},
			{"20", "30", "指挥官：你来的正好，镇上出现了一只可怕的独眼怪物，高大的体型与巨大的力量，谁都不敢接近这家伙。",
					"80", "杰克：怪物？看来事情变得越来越复杂了。"},
			{"21", "50", "老者：咳……别再浪费力气，没有用的。",
					"80", "杰克：你是谁？为什么这么说？",
					"50", "老者：不觉得奇怪吗，你所面对的敌人都好像被控制着。咳咳……这一切都是那可怕的力量，谁都不能阻止。",
					"80", "杰克：胡言乱语，真是个奇怪的老头？"},
			{"30", "50", "老者：这……这不是真的，龙族真的复活了？",
					"80", "杰克：没事吧，老爷爷。",
					"50", "老者：勇敢的孩子，咳咳……你是唯一的希望。",
					"80", "杰克：希望？老先生莫非知道世界为什么会变成这个样子？",
					"50", "老者：咳……如果想知道真相就去找女巫艾莉莎，她会告诉一切，不过你能坚持到那个时刻吗？"},
			{"40", "6", "女巫：年轻人，是你在找我吗？",
					"86", "杰克：你就是女巫艾莉莎？请你快告诉我，这个世界为什么会变成这个样子？",
					"86", "女巫：传说中的死亡之龙已经复活，有关它的传说我也只是从我奶奶口中听说过它可怕的事迹，古书中记载它沉睡在万丈深渊之中，也许前短时间发生的巨大地震使它苏醒了。",
					"86", "杰克：那为什么那些海盗，独眼巨人疯狂般的攻击我们？",
					"86", "女巫：死亡之龙恐怖的不只是它本身，更恐怖的是操控生物，所到之处留下的都是一片灰烬。",
					"86", "杰克：该死，原来幕后黑手是这个家伙，那我要怎么才能够打败它？",
					"86", "女巫：这就是为什么我来找你的原因，你体内所环绕着是传说中的圣血，世上只有你才能对付那头魔龙。","86","杰克：圣血？真是难以置信。",
					"86","女巫：这一切都是命中注定，相信自己！"},
			{"50","7","死亡之龙：末日降临，愤怒、死亡化成熊熊火焰，燃烧吧！",
					"80","杰克：恶龙，你休想破坏世界，一切到此为止！",
					"7","死亡之龙：哈哈，我是死亡之龙，没人可以击败我，死亡是你的终点！"},
			{"60", "4", "欢迎来此挑战极限，带上足够的弹药吧，战斗到最后一刻！杀敌数将是你能力的写照，同时也会在\nPLAY+游戏中心记录下你的排名！"}};
	
	/**
	 * Same layout and the same scene ids, in the same order, as the Chinese table, so either table
	 * matches the same languageindex values.
	 */
	private final String[][] En_languageString = {
			{"1", "80", "Jack: Hey! What happened?", "81", "Wounded Soldier: Hurry…run, Pirates!", "80", "Jack: Damn, these bastards again!"},
			{"3", "2", "Soldier: Bad news! Lots of enemies are approaching, use the cannon to make a way out!",
				      "82", "Jack: Leave it to me."},
			{"5", "20", "Solider: We can not hold anymore.", 
						"23", "Commander: Never surrender, we can't let them get through.",
						"80", "Jack: You guys go to west side, I will stop them here.",
						"82", "Commander: Good luck to you, come with me, fellows."},
			{"10", "30", "Commander: Damn, pirates broke the walls. The king is in danger.", 
						"80", "Jack: Cover me, I'll go to save the king.", 
						"30", "Commander: Be careful, may god bless you."},
			{"16", "4", "King: You saved me and my people, Hero.",
						"84", "Jack: My king, it is so good that you are safe.",
						"84", "King: Most pirates were exterminated, but the quake in east of the town is strange, could you help me to figure it out?", 
						"84", "Jack: Gladly obey, my lord." },
			{"20", "30", "Commander: Nice to see you, there comes a Cyclops, big and powerful, no one dare to approach it.",
						"80", "Jack: Cyclops? It seems very tough."},
			{"21", "50", "Elder: Cough…… Don't waste time anymore, it's useless.",
						"80", "Jack: Who are you? Why?",
						"50", "Elder: Don't you feel strange? All enemies seem being controlled by a very strong power. Nobody can stop it.",
						"80", "Elder: Bullshit, what a strange elder!"},
			{"30", "50", "Elder: This...could not be real. The dragons come back!", 
						"80", "Jack: Are you OK, elder?",
						"50", "Elder: Brave boy, cough...You are the only hope.",
						"80", "Jack: Hope? Do you know why the world has changed?", 
						"50", "Elder: Cough...If you want to know the truth, go to find Witch Alisa, she will tell you everything, but are you able to make it?"}, 
			{"40", "6", "Witch: Young man, are you looking for me?",
						"86", "Jack: Are you Alisa? Could you tell me why the world changed like this?", 
						"86", "Witch: The Legendary Death Dragon revived, I heard all his terrible stories from my grandma.It slept in the abyss, maybe the strong earthquake woke him",
						"86", "Jack: But why those Pirates and Cyclops attacked us?",
						"86", "Witch: The Death Dragon's terror is not only himself, but he can also control all other living creatures.",
						"86", "Jack: Damn, so how could beat him.",
						"86", "Witch: That's why I am looking for you. You have the saint blood in your body which can defeat dragons.",
						"86", "Jack: Saint blood? Unbelievable.",
						"86", "Witch: It’s your destiny, hero."},
			{"50", "7", "Death Dragon: Doomsday is coming. Anger, death will transform into flame, burn up the whole world!", 
						"80", "Jack: Evil Dragon, I will put an end to you and your dirty plan!", 
						"7", "Death Dragon: HAHAHA! I am death itself, no one could kill me, death is your destiny!"},
			{"60", "4", "欢迎来此挑战极限，带上足够的弹药吧，战斗到最后一刻！杀敌数将是你能力的写照，同时也会在PLAY+游戏中心记录下你的排名！"}};
	
	// Module初始化
	@Override
	public boolean initialize() {
		GameMedia.muteMusic(true);
		// Any language value other than "en" falls back to the Chinese table.
		languageString = GameResource.language.equals("en")?En_languageString:Ch_languageString;
		for (int i = 0; i < languageString.length; i++) {
			if (Integer.parseInt(languageString[i][0]) == languageindex) {
				// Drops the id column: for row "3", talkTextString becomes {"2", soldier line,
				// "82", Jack line}.
				talkTextString = new String[languageString[i].length - 1];
				System.arraycopy(languageString[i], 1, talkTextString, 0,
						languageString[i].length - 1);
				GameModule.b_talk = true;
				break;
			}
			// Reached only if no earlier row matched, since a match breaks out of the loop first.
			if (i == languageString.length - 1) {
				GameModule.b_talk = false;
			}
		}
		if (GameModule.b_talk) {
			// initpic() runs before setTextUtil so the text box uses the frame-based x, y, width
			// and height rather than the field defaults.
			initpic();
			textUtil = new TextUtil();
			// Index 1 is the text of the first pair.
			textUtil.setTextUtil(talkTextString[1], (int) x, (int) y,
					(int) width, (int) height, Color.WHITE,
					5);
		}
		return false;
	}

	/**
	 * 初始化对话框、箭头按钮与本段对白用到的头像。
	 */
	private void initpic() {
		barBitmap = GameImage.getImage(GameResource.dialogframe);
		bfaceBitmaps = new Bitmap[8];
		Bitmap temparrow = GameImage.getFromAssets(GameResource.arrow + 1);
		Matrix matrix = new Matrix();
		// Halves the arrow about its own centre.
		matrix.setScale(0.5f, 0.5f, temparrow.getWidth() / 2,
				temparrow.getHeight() / 2);
		// preRotate puts the 270-degree turn before the scale in the final mapping.
		matrix.preRotate(270);
		arrowBitmap = GameImage.getTransBitmap(temparrow, matrix);
		// The button's touch box is five times the arrow's size, which is larger than the arrow
		// itself.
		gButton = new GameButton(GameConfig.GameButton_Talk, barBitmap.getWidth(),
				GameConfig.GameScreen_Height, arrowBitmap.getWidth() * 5,
				arrowBitmap.getHeight() * 5, arrowBitmap, 3);
		width = barBitmap.getWidth() - 60 * GameConfig.f_zoomy;
		height = barBitmap.getHeight() - 20 * GameConfig.f_zoomy;
		x = GameConfig.GameScreen_Width / 2;
		y = GameConfig.GameScreen_Height - barBitmap.getHeight() + 35
				* GameConfig.f_zoomy;
		// Steps over the portrait codes only and loads each needed face once. Code "84" loads
		// dialoghead7 into slot 7 and dialoghead3 into slot 3. Code "2" has tens digit 0, so it
		// loads only dialoghead1 for the right side.
		for (int i = 0; i < talkTextString.length; i += 2) {
			// Code -1 skips both portraits for that pair.
			if (Integer.parseInt(talkTextString[i]) != -1) {
				if (Integer.parseInt(talkTextString[i]) / 10 != 0
						&& bfaceBitmaps[Integer.parseInt(talkTextString[i]) / 10 - 1] == null)
					bfaceBitmaps[Integer.parseInt(talkTextString[i]) / 10 - 1] = GameImage
							.getImage(GameResource.dialoghead
									+ String.valueOf(Integer
											.parseInt(talkTextString[i]) / 10 - 1));
				if (Integer.parseInt(talkTextString[i]) % 10 != 0
						&& bfaceBitmaps[Integer.parseInt(talkTextString[i]) % 10 - 1] == null)
					bfaceBitmaps[Integer.parseInt(talkTextString[i]) % 10 - 1] = GameImage
							.getImage(GameResource.dialoghead
									+ String.valueOf(Integer
											.parseInt(talkTextString[i]) % 10 - 1));
			}
		}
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
		if (textUtil != null && GameModule.b_talk
				&& event.getAction() == MotionEvent.ACTION_DOWN) {
			// The tick check keeps taps closer together than two run() ticks from advancing again;
			// the counter resets on every accepted tap.
			if (i_talktime >= 2 && gButton != null
					&& gButton.getTouch((int) event.getX(), (int) event.getY())) {
				i_talktime = 0;
				// When pagedeal returns false for the page-down request, the current text is done
				// and the next pair is loaded.
				if (!textUtil.pagedeal(textUtil.B_pagedown)) {
					i_curpage += 2;
					// With three pairs, the length is 6 and i_curpage goes 0, 2, 4; at 6 it
					// exceeds 4 and the dialog ends.
					if (i_curpage > talkTextString.length - 2) {
						GameModule.b_talk = false;
					} else {
						textUtil.setTextUtil(talkTextString[i_curpage + 1],
								(int) x, (int) y, (int) width, (int) height,
								Color.WHITE, 5);
					}
				}
			}
		}
	}

	@Override
	public void paint(Canvas canvas) {
		if (GameModule.b_talk) {
			// Tens digit draws the left portrait 50 scaled units left of centre; units digit draws
			// the right one 50 units right. Both sit 15 units below the top of the frame.
			if (Integer.parseInt(talkTextString[i_curpage]) != -1) {
				if (Integer.parseInt(talkTextString[i_curpage]) / 10 != 0) {
					Bitmap bitmap = bfaceBitmaps[Integer
							.parseInt(talkTextString[i_curpage]) / 10 - 1];
					float _x = this.x - GameConfig.f_zoomy * 50;
					float _y = GameConfig.GameScreen_Height - barBitmap.getHeight();
					Library.DrawBitmap(canvas, bitmap, _x, _y + GameConfig.f_zoomy * 15, 3, null);
				}
				if (Integer.parseInt(talkTextString[i_curpage]) % 10 != 0) {
					Bitmap bitmap = bfaceBitmaps[Integer
							.parseInt(talkTextString[i_curpage]) % 10 - 1];
					float _x = this.x + GameConfig.f_zoomy * 50;
					float _y = GameConfig.GameScreen_Height - barBitmap.getHeight();
					Library.DrawBitmap(canvas,bitmap, _x,  _y + GameConfig.f_zoomy * 15, 1, null);
				}
			}
			// The frame is drawn after the portraits so it lies over their lower part, and the
			// text and button are drawn on top of it.
			Library.DrawBitmap(canvas, barBitmap, GameConfig.GameScreen_Width >> 1,
					GameConfig.GameScreen_Height, 6, null);
			textUtil.DrawText(canvas);
			gButton.paint(canvas, 0, movey);
			movey++;
			if (movey > 2)
				movey = 0;
		}
	}

	@Override
	public void run() {
		if (!GameModule.b_talk) {
			// Runs on every tick once the dialog has ended or no scene matched in initialize().
			GameManager.forbidModule(null);
		} else {
			i_talktime++;
			// Resets the counter if it wraps negative past Integer.MAX_VALUE, so the tap check
			// keeps working.
			if (i_talktime < 0) {
				i_talktime = 0;
			}
		}
	}

}
