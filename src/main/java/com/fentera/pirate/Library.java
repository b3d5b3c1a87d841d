/*
 * Static helpers for anchored drawing of bitmaps, image-digit numbers and outlined text, plus
 * random numbers and trigonometry in degrees. Every drawing method turns its anchor into an offset
 * with offset, and adds that offset to the given point to get the top-left corner.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Random;

/**
 * 绘图与数学工具
 * 锚点与GameButton.init相同：0左上 1左下 2右上 3右下 4居中 5上中 6下中 7左中 8右中
 */
public class Library {
	private static Random random = new Random();

	/**
	 * 宽w高h的图经matrix变换后，左上角相对锚点的偏移
	 */
	public static float[] getAnchor(float w, float h, int anchor, Matrix matrix) {
		RectF rect = new RectF(0, 0, w, h);
		matrix.mapRect(rect);
		return offset(rect.width(), rect.height(), anchor);
	}

	/**
	 * 宽w高h的区域，左上角相对锚点的偏移
	 */
	private static float[] offset(float w, float h, int anchor) {
		// Anchors outside 0 to 8 match neither branch and act as top-left. For w 40 and h 20,
		// anchor 3 gives (-40, -20) and anchor 4 gives (-20, -10).
		float[] fix = { 0, 0 };
		if (anchor == 2 || anchor == 3 || anchor == 8) {
			fix[0] = -w;
		} else if (anchor == 4 || anchor == 5 || anchor == 6) {
			fix[0] = -w / 2;
		}
		if (anchor == 1 || anchor == 3 || anchor == 6) {
			fix[1] = -h;
		} else if (anchor == 4 || anchor == 7 || anchor == 8) {
			fix[1] = -h / 2;
		}
		return fix;
	}

	public static void DrawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, int anchor, Paint paint) {
		DrawBitmap(canvas, bitmap, x, y, new Matrix(), anchor, paint);
	}

	/**
	 * 按matrix变换后，把变换后的图放在锚点上
	 */
	public static void DrawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Matrix matrix, int anchor, Paint paint) {
		if (bitmap == null)
			return;
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(rect);
		float[] fix = offset(rect.width(), rect.height(), anchor);
		Matrix m = new Matrix(matrix);
		// Subtracting the mapped left and top moves the transformed image's own corner onto the
		// anchored point. A 50-wide bitmap mirrored by scale -1 maps to left -50, so with anchor 0
		// at x 100 it is shifted by 150 and spans 100 to 150.
		m.postTranslate(x + fix[0] - rect.left, y + fix[1] - rect.top);
		canvas.drawBitmap(bitmap, m, paint);
	}

	/**
	 * 用图片数字画text：chars[k]的字用glyphs[k]画，字间距gap
	 */
	public static void DrawNumber(Canvas canvas, Bitmap[] glyphs, float x, float y, char[] chars, String text, Paint paint, byte anchor, float gap) {
		Bitmap[] line = new Bitmap[text.length()];
		float w = 0, h = 0;
		for (int i = 0; i < line.length; i++) {
			for (int k = 0; k < chars.length; k++) {
				// A character missing from chars leaves a null slot that is neither measured nor
				// drawn. If a character appears twice in chars, the later glyph wins.
				if (chars[k] == text.charAt(i))
					line[i] = glyphs[k];
			}
			if (line[i] != null) {
				// Glyphs 10 pixels wide for the text "12" with gap 2 give a total width of 22,
				// which the anchor then uses.
				w += line[i].getWidth() + (i > 0 ? gap : 0);
				h = Math.max(h, line[i].getHeight());
			}
		}
		float[] fix = offset(w, h, anchor);
		float tempx = x + fix[0];
		for (Bitmap glyph : line) {
			if (glyph != null) {
				canvas.drawBitmap(glyph, tempx, y + fix[1], paint);
				tempx += glyph.getWidth() + gap;
			}
		}
	}

	public static void drawText(String text, Canvas canvas, Paint paint, float x, float y, int fg, int bg, int anchor) {
		drawText(text, canvas, paint, x, y, fg, bg, anchor, 1);
	}

	/**
	 * 描边文字：先用bg在四周偏移border画，再用fg画在上面
	 */
	public static void drawText(String text, Canvas canvas, Paint paint, float x, float y, int fg, int bg, int anchor, int border) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		float[] fix = offset(rect.width(), rect.height(), anchor);
		x += fix[0];
		// canvas.drawText takes a baseline, so the bounds height is added to turn the anchored top
		// into one.
		y += fix[1] + rect.height();
		paint.setColor(bg);
		canvas.drawText(text, x + border, y, paint);
		canvas.drawText(text, x - border, y, paint);
		canvas.drawText(text, x, y + border, paint);
		canvas.drawText(text, x, y - border, paint);
		// The paint keeps the fg color after the call.
		paint.setColor(fg);
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * min到max之间的随机整数，两端都包含
	 */
	public static int getIntRandom(int min, int max) {
		// max must not be below min. min 3 and max 5 give nextInt(3), so the result is 3, 4 or 5.
		return min + random.nextInt(max - min + 1);
	}

	public static float getFloatRandom(float min, float max) {
		// max itself is never returned.
		return min + random.nextFloat() * (max - min);
	}

	/**
	 * value占max的比例换算到total上
	 */
	public static float getPercent(float value, float total, float max) {
		// For a value of 30 out of max 100, scaled to total 200, the result is 60.
		return value * total / max;
	}

	public static float cos(float angle, float r) {
		return (float) (r * Math.cos(Math.toRadians(angle)));
	}

	public static float sin(float angle, float r) {
		return (float) (r * Math.sin(Math.toRadians(angle)));
	}

	/**
	 * 从(x1,y1)到(x2,y2)的方向角，单位为度
	 */
	public static float getAngle(float x1, float x2, float y1, float y2) {
		// The parameters come in the order x1, x2, y1, y2. Results run from -180 to 180, and since
		// screen y grows downward, 90 points straight down.
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	public static float sqrtValue(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}
}
