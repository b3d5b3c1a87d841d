/*
 * Loads PNG images from the app's assets by name and keeps them in two static caches keyed by that
 * name, one for single bitmaps and one for frame arrays. Single images are either returned as
 * stored or scaled from the 480x320 design size by GameConfig.f_zoomx and f_zoomy. Frame arrays
 * come from numbered files or from cutting one sheet into an equal grid. Flipped, rotated and
 * tinted copies are made fresh on each call and are not cached. The caching methods lock on the
 * class, and after the del methods or RemoveAllImage drop an entry, the next call reloads it from
 * assets.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 图片的载入与缓存：图片是assets里的name.png
 * 自动缩放的图片从480x320的设计尺寸缩放到屏幕(f_zoomx,f_zoomy)，原图(Org)由调用者自己缩放
 */
public class GameImage {
	private static HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
	private static HashMap<String, Bitmap[]> imageArrays = new HashMap<String, Bitmap[]>();

	/**
	 * 从assets读原图，不缓存；图片不存在时返回null
	 */
	public static Bitmap getFromAssets(String name) {
		// Any failure to open or decode yields null, which every caller treats as a missing image.
		try {
			InputStream in = Main.instance.getAssets().open(name + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Shares the images map with getImage, so whichever of the two loads a name first decides
	 * whether the cached bitmap is scaled. A missing file is not cached and is tried again on the
	 * next call.
	 */
	public static synchronized Bitmap getOrgImage(String name) {
		Bitmap bitmap = images.get(name);
		if (bitmap == null) {
			bitmap = getFromAssets(name);
			if (bitmap != null)
				images.put(name, bitmap);
		}
		return bitmap;
	}

	/**
	 * 缩放到屏幕的图片；不存在时返回null
	 */
	public static synchronized Bitmap getImage(String name) {
		Bitmap bitmap = images.get(name);
		if (bitmap == null) {
			bitmap = autoSize(getFromAssets(name));
			if (bitmap != null)
				images.put(name, bitmap);
		}
		return bitmap;
	}

	private static Bitmap autoSize(Bitmap bitmap) {
		// The comparison is exact: only zoom factors of exactly 1 skip the copy. Null passes
		// through, so callers can still test for a missing image.
		if (bitmap == null || (GameConfig.f_zoomx == 1f && GameConfig.f_zoomy == 1f))
			return bitmap;
		return zoomImage(bitmap, bitmap.getWidth() * GameConfig.f_zoomx, bitmap.getHeight() * GameConfig.f_zoomy);
	}

	/**
	 * 读name0、name1……直到第一个不存在的编号，缩放到屏幕
	 */
	public static synchronized Bitmap[] getNolimitAutoSizeImage(String name) {
		Bitmap[] array = imageArrays.get(name);
		if (array == null) {
			// getNolimitImage already stores this same array under name, so scaling its slots in
			// place leaves the cached entry scaled.
			array = getNolimitImage(name, 0);
			for (int i = 0; i < array.length; i++)
				array[i] = autoSize(array[i]);
			imageArrays.put(name, array);
		}
		return array;
	}

	/**
	 * 读原图name<first>、name<first+1>……直到第一个不存在的编号
	 */
	public static synchronized Bitmap[] getNolimitImage(String name, int first) {
		Bitmap[] array = imageArrays.get(name);
		if (array == null) {
			java.util.ArrayList<Bitmap> list = new java.util.ArrayList<Bitmap>();
			// The next number is first plus the frames read so far: with first 0 and files fire0,
			// fire1 and fire2 present but fire3 absent, three frames are read.
			for (Bitmap bitmap = getFromAssets(name + first); bitmap != null; bitmap = getFromAssets(name + (first + list.size())))
				list.add(bitmap);
			if (list.isEmpty())
				System.err.println("missing image " + name + first);
			// An empty result is still cached, so later calls return the empty array without
			// trying again.
			array = list.toArray(new Bitmap[list.size()]);
			imageArrays.put(name, array);
		}
		return array;
	}

	public static synchronized Bitmap[] getImageArray(String name) {
		return imageArrays.get(name);
	}

	/**
	 * 把一张原图等分成cols列rows行；order为0时逐行取帧，为1时逐列取帧
	 */
	public static synchronized Bitmap[] getcutBitmap(String name, int cols, int rows, byte order) {
		return cut(name, cols, rows, 1f, 1f, order);
	}

	public static synchronized Bitmap[] getAutoSizecutBitmap(String name, int cols, int rows, byte order) {
		return cut(name, cols, rows, GameConfig.f_zoomx, GameConfig.f_zoomy, order);
	}

	/**
	 * 等分后每帧再按屏幕缩放并乘以zoomx、zoomy
	 */
	public static synchronized Bitmap[] getcutZoomBitmap(String name, int cols, int rows, float zoomx, float zoomy, byte order) {
		return cut(name, cols, rows, zoomx * GameConfig.f_zoomx, zoomy * GameConfig.f_zoomy, order);
	}

	private static Bitmap[] cut(String name, int cols, int rows, float zoomx, float zoomy, byte order) {
		Bitmap bitmap = getFromAssets(name);
		if (bitmap == null) {
			System.err.println("missing image " + name);
			return null;
		}
		// Integer division drops leftover pixels: a 100-pixel-wide sheet with 3 columns gives
		// 33-pixel frames and ignores the last pixel.
		int w = bitmap.getWidth() / cols;
		int h = bitmap.getHeight() / rows;
		Bitmap[] array = new Bitmap[cols * rows];
		for (int i = 0; i < array.length; i++) {
			// For cols 3 and rows 2, frame 4 is column 1, row 1 with order 0, but column 2, row 0
			// with any other order.
			int col = order == 0 ? i % cols : i / rows;
			int row = order == 0 ? i / cols : i % rows;
			array[i] = zoomImage(Bitmap.createBitmap(bitmap, col * w, row * h, w, h), w * zoomx, h * zoomy);
		}
		// The sheet is reloaded on every call, and the result replaces whatever array was cached
		// under the same name.
		imageArrays.put(name, array);
		return array;
	}

	/**
	 * type 0左右翻转，1上下翻转，2顺时针旋转90度
	 */
	public static Bitmap getTransBitmap(String name, byte type) {
		return getTransBitmap(getImage(name), type);
	}

	public static Bitmap getTransBitmap(Bitmap bitmap, byte type) {
		Matrix matrix = new Matrix();
		// Any other type leaves the matrix as identity.
		if (type == 0)
			matrix.setScale(-1, 1);
		else if (type == 1)
			matrix.setScale(1, -1);
		else if (type == 2)
			matrix.setRotate(90);
		return getTransBitmap(bitmap, matrix);
	}

	public static Bitmap getTransBitmap(Bitmap bitmap, Matrix matrix) {
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 缩放到宽w高h
	 */
	public static Bitmap zoomImage(Bitmap bitmap, float w, float h) {
		// Rounds and keeps at least one pixel per side, so a 0.4-pixel target becomes 1 pixel
		// instead of a zero size.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w)), Math.max(1, Math.round(h)), true);
	}

	/**
	 * 用color相乘得到变色的复制，例如商店里灰色的图标
	 */
	public static Bitmap ChangeColor(Bitmap bitmap, int color) {
		Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// MULTIPLY scales each channel by the color's channel: white keeps the image as it is, and
		// gray darkens it evenly.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		new Canvas(copy).drawBitmap(bitmap, 0, 0, paint);
		return copy;
	}

	public static synchronized void delImage(Bitmap bitmap) {
		// Removes one entry whose value is this bitmap, whatever its name.
		images.values().remove(bitmap);
	}

	public static synchronized void delImage(String name) {
		images.remove(name);
		imageArrays.remove(name);
	}

	public static synchronized void delImageArray(Bitmap[] array) {
		imageArrays.values().remove(array);
	}

	public static synchronized void RemoveAllImage() {
		images.clear();
		imageArrays.clear();
	}
}
