/*
 * Shows a burst of eight points spreading out from one spot. Each point is drawn with a frame
 * picked from its speed and a scale picked from a random type. logic advances the live points and
 * ends the effect once none remains; paint draws only the live points.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class PointEffect extends Effect
{
	BigPoint[]			bPoint;
	Bitmap[]			bitmap;
	
	int					imgwidth;
	int					imgheight;
	
	Matrix				matrix;
	public PointEffect(float x,float y,Bitmap[] bitmap)
	{
		bPoint = new BigPoint[8];
		this.bitmap = new Bitmap[5];
		this.bitmap = bitmap;

		for(int i = 0;i < bPoint.length;i++)
		{
			// Start angles are 45, 90, …, 360, since 360 / 8 = 45 is multiplied by i+1.
			bPoint[i] = new BigPoint((int)(x), (int)(y), 360 / bPoint.length * (i + 1));
			bPoint[i].B_type = (byte) (Library.getIntRandom(0, bPoint.length));
		}
		b_exist = true;
		
		matrix = new Matrix();
	}
	
	@Override
	public void paint(Canvas canvas) 
	{
		for(int i = 0;i < bPoint.length;i++)
		{
			if(bPoint[i].b_exist == true)
			{
				// Frame index is half the speed, capped at 4; for example, speed 7 gives frame 3,
				// so the bitmap array needs at least five frames.
				B_frame = (byte) (bPoint[i].i_speed / 2);
				if(B_frame > 4) B_frame = 4;
				// Type t draws at scale 1/(t+1); for example, type 3 draws at a quarter size,
				// scaled about the image center.
				float f_scale = 1f/(float)(bPoint[i].B_type + 1);
				matrix.setScale(f_scale, f_scale, (float)(bitmap[0].getWidth()/2), (float)(bitmap[0].getHeight()/2));
				matrix.postTranslate(bPoint[i].i_x - bitmap[0].getWidth()/2, bPoint[i].i_y - bitmap[0].getHeight()/2);
				canvas.drawBitmap(bitmap[B_frame], matrix, null);
			}
		}
	}

	@Override
	public void logic() 
	{
		int i;
		for(i= 0;i< bPoint.length;i++)
		{
			if(bPoint[i].b_exist == true)
			{
				bPoint[i].logic();
			}
		}
		
		// The last index is reached only when no point exists, and only then is the effect marked
		// ended.
		for(i = 0;i < bPoint.length;i++)
		{
			if(bPoint[i].b_exist == true)
			{
				break;
			}
			else
			{
				if(i == bPoint.length - 1)
				{
					b_exist = false;
				}
			}
		}
	}

}
