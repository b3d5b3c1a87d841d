/*
 * The static block fills every one of the ten rows with that empty entry.
 */
package com.fentera.pirate;

/**
 * 排行榜：十行，每行为分数、名字、波数；分数"0"和波数""表示空行
 */
public class TopTen {
	static String[][] recordString = new String[10][3];
	static {
		for (int i = 0; i < recordString.length; i++) {
			recordString[i] = new String[] { "0", "", "" };
		}
	}
}
