/*
 * Blood particles for hits. One constructor launches a droplet from an impact point along a random
 * arc with a random landing height. The other places a short-lived shot splatter at a jittered
 * point. Each logic() call advances the droplet: body and splash droplets turn into ground stains
 * when they land, brain droplets linger a few ticks, and other kinds are removed. paint() builds a
 * flip and rotation matrix for each type and draws through Library.DrawBitmap with the camera
 * offset subtracted. Clearing b_exist is the signal for the owner to drop the particle.
 */
package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

class Blood extends Effect
{
	/**
	 * Launch point; for flying and ground types, i_x and i_y are offsets from it, since paint adds
	 * i_initx and i_inity.
	 */
	float   i_initx;
	float   i_inity;
	/**
	 * i_aimy is an absolute landing line: once i_inity + i_y passes it, the droplet is clamped
	 * there and lands.
	 */
	float   i_aimx;
	float   i_aimy;
	
	float 	i_angle = 0;
	
	byte	B_front = 0;
	
	/**
	 * Coefficients of y = (a*x*x + b*x + c)/5 with x = |offset|; b is negative, so the droplet
	 * rises first. With a=0.5, b=-20: x=10 gives (50-200)/5 = -30 (above start), and x=40 gives
	 * (800-800)/5 = 0, back at start height.
	 */
	float   a = 1;
	float   b = 0;
	float   c = 0;
	
	/**
	 * i_movespeed gains i_moveaddspeed each tick, signed by direction; dividing the step by a
	 * makes steep arcs (large a) travel less sideways.
	 */
	float   i_movespeed = 0;
	float   i_moveaddspeed = 0;
	
	/**
	 * Ticks a brain droplet has spent on its landing line.
	 */
	byte    i_dietime = 0;
	
	Bitmap bitmap[];
	
	public Blood(float _x , float _y , byte _type , byte dir)
	{
		b_exist = true;
		i_initx = _x;
		i_inity = _y;
		
		// The ground line plus a small random offset, so droplets settle at slightly different
		// heights.
		i_aimy = GameModule.i_bottom + Library.getIntRandom(2,4);
		
		B_type = _type;
		B_dir = dir;	
 
		//当掉在地上时的弧线 
		a = Library.getFloatRandom(0.2f, 1.0f);
		b = -Library.getIntRandom(10, 50);
		i_moveaddspeed = Library.getFloatRandom(10,30)/a;
		
		switch(_type)
		{
			case GameConfig.Blood_melee:
				bitmap = GameImage.getImageArray(GameResource.meleeblood);
				break;
			case GameConfig.Blood_body:
				// B_kind picks which bitmap of the array paint draws for this droplet.
				B_kind = (byte) Library.getIntRandom(0,1);
				bitmap = GameImage.getImageArray(GameResource.bodyblood);
				break;
			case GameConfig.Blood_brain:
				B_kind = (byte) Library.getIntRandom(0,1);
				bitmap = GameImage.getImageArray(GameResource.brainblood);
				// Degrees of spin added per tick for brain droplets.
				i_speed = (byte) Library.getIntRandom(50,80);
				break;
			case GameConfig.Blood_splash:
				B_kind = (byte) Library.getIntRandom(0,1);
				bitmap = GameImage.getImageArray(GameResource.splashblood);
				break;
			case GameConfig.Blood_star:
				B_kind = (byte) Library.getIntRandom(0,2);
				bitmap = new Bitmap[1];
				bitmap[0] = GameImage.getImage(GameResource.star);
				a = Library.getFloatRandom(0.5f, 1.0f);
				b = -Library.getIntRandom(5, 10);
				i_moveaddspeed = Library.getFloatRandom(5,10)/a;
				// Stars land relative to their own start rather than the ground line: with f_zoomy
				// 1 and a random 3, that is 30 px below the start.
				i_aimy =  i_inity + GameConfig.f_zoomy * 10 * Library.getIntRandom(2,4);
				break;
		}
	}
	
	/**
	 * Shot splatter: it keeps absolute coordinates and is drawn by paintInjure, because paint has
	 * no case for Blood_shoot. Its direction is flipped unless B_kind is 2.
	 */
	public Blood(int _kind , int _dir , float _x , float _y)
	{
		
		b_exist = true;
		B_type = GameConfig.Blood_shoot;
		bitmap = GameImage.getImageArray(GameResource.shootblood);
		B_dir = (byte) (1-_dir);
		B_kind = (byte) _kind;
		// Randomly picks one of the first two shootblood frames.
		B_frame = (byte) Library.getIntRandom(0,1);
		
		if(B_kind == 2)
		{
			B_front = 1;
			B_dir = (byte)_dir;
		}

		i_x = _x + Library.getFloatRandom(-3f*GameConfig.f_zoomy, 3f*GameConfig.f_zoomy);
		i_y = _y + Library.getFloatRandom(-3f*GameConfig.f_zoomy, 3f*GameConfig.f_zoomy);
	}
	
	
	@Override
	public void logic()
	{
		// The previous offsets are kept so the heading can be taken from this tick's step.
		float i_curx = i_x;
		float i_cury = i_y;
		
		if(B_type == GameConfig.Blood_shoot)
		{
			i_time++;
			
			// A shot splatter is removed once i_time exceeds 1.
			if(i_time > 1)
			{
				b_exist = false;
			}
		}
		else if(B_type == GameConfig.Blood_melee)
		{
			// Melee blood plays its frames once, stops on the last one and is removed.
			B_frame++;
			if(B_frame > bitmap.length-1)
			{
				B_frame=(byte) (bitmap.length-1);
				b_exist = false;
			}				
		}
		else if(B_type == GameConfig.Blood_ground)
		{
			i_time++;
			
			// i_time * Sleep_time converts ticks into milliseconds of game time.
			if(i_time * GameConfig.Sleep_time > 5000)
			{
				B_frame++;
				if(B_frame > bitmap.length-1)
				{
					B_frame=(byte) (bitmap.length-1);
				}
			}		
			// Ground stains are removed after 3000 ms.
			if(i_time * GameConfig.Sleep_time > 3000)
				b_exist = false;
			
		}
		else
		{
			if(B_dir == GameConfig.B_left)
			{
				i_movespeed -= i_moveaddspeed;
			}
			else
			{
				i_movespeed += i_moveaddspeed;
			}
			
			// i_movespeed grows linearly, so after n ticks with step k, i_x = n*k/2; for example,
			// k=20 at tick 3 gives 30.
			i_x = i_movespeed / 2;
			// The absolute value keeps the arc the same shape for both directions.
			float tempx = Math.abs(i_x);
			i_y = (a*tempx*tempx + b*tempx + c)/5;
			
			// The angle changes only when the droplet moved, so a resting droplet keeps its last
			// heading.
			if(i_curx != i_x || i_cury != i_y)
			{
				// Brain droplets spin by i_speed per tick, in opposite senses for left and right.
				if(B_type == GameConfig.Blood_brain)
				{
					if(B_dir == GameConfig.B_left)
					{
						i_angle += i_speed;
					}
					else
					{
						i_angle -= i_speed;
					}
				}
				else
				{
					// Other droplets face along the step from the old offset to the new one.
					i_angle = Library.getAngle(i_curx , i_x, i_cury, i_y);
				}
			}
			
			if(B_type != GameConfig.Blood_ground)
			{
				if(i_inity + i_y > i_aimy)
				{
					// Clamp onto the landing line.
					i_y = i_aimy - i_inity;
					
					switch(B_type)
					{
						case GameConfig.Blood_body:
						case GameConfig.Blood_splash:
							// Body blood lands on frame 0, splash on frame B_kind. Either then
							// becomes a ground stain with a new random B_kind, ground bitmaps and
							// a reset i_time, so the stain timer starts at landing.
							if(B_type == GameConfig.Blood_body)
								B_frame = 0;
							else
								B_frame = B_kind ;
								
							B_type=GameConfig.Blood_ground;
							B_kind = (byte) Library.getIntRandom(0,1);
							bitmap = GameImage.getImageArray(GameResource.groundblood);
							i_time = 0;
							
							break;
						case GameConfig.Blood_brain:
       
							// Brain droplets stay clamped to the line while still sliding and
							// spinning, and are removed after more than five landed ticks.
							i_dietime++;
							
							if(i_dietime > 5)
								b_exist = false;
							
							break;
						default:
						
							// Stars and any other kind are removed as soon as they land.
							b_exist = false;
							break;
					}
				}
			}
			
		}
	}

	/**
	 * Draws a shot splatter at its absolute position minus the camera. Kind 0 is rotated 135
	 * degrees when facing right and 55 degrees when facing left; other kinds are flipped
	 * horizontally when facing right, with anchor 8 when facing left and 7 when facing right.
	 */
	public void paintInjure(Canvas canvas)
	{
		Matrix matrix = new Matrix();
			
		int tempx = 0;
		int tempy = 0;
		
		
		
		int anchor = 6;
		
		if(B_kind == 0)
		{
			if(B_dir == GameConfig.B_right)
			{
				matrix.preScale(1, 1,bitmap[B_frame].getWidth()/2,bitmap[B_frame].getHeight()/2);
				matrix.setRotate(135,bitmap[B_frame].getWidth()/2,bitmap[B_frame].getHeight()/2);
			}
			else
			{
				matrix.preScale(-1, 1,bitmap[B_frame].getWidth()/2,bitmap[B_frame].getHeight()/2);
				matrix.setRotate(55,bitmap[B_frame].getWidth()/2,bitmap[B_frame].getHeight()/2);
			}
		}
		else
		{
			if(B_dir == GameConfig.B_left)
			{
				matrix.setScale(1, 1,bitmap[B_frame].getWidth()/2,bitmap[B_frame].getHeight()/2);
				anchor = 8;
			}
			else
			{
				matrix.setScale(-1, 1,bitmap[B_frame].getWidth()/2,bitmap[B_frame].getHeight()/2);
				anchor = 7;
			}
		}
		
		Library.DrawBitmap(canvas,bitmap[B_frame], tempx + i_x -GameModule.i_cameraleftx, i_y + tempy,  matrix, anchor,null);
		
	
		// In test mode, 200 px red crosshair lines mark the draw point.
		if(GameConfig.TEST_MODE)
		{
			Paint p = new Paint();
			p.setColor(Color.RED);
			canvas.drawLine(tempx + i_x -GameModule.i_cameraleftx-100, i_y + tempy, tempx + i_x -GameModule.i_cameraleftx+100, i_y + tempy, p);
			canvas.drawLine(i_x + tempx -GameModule.i_cameraleftx, i_y + tempy-100, tempx + i_x -GameModule.i_cameraleftx, i_y + tempy +100, p);
		}
	}

	@Override
	public void paint(Canvas canvas)
	{
		int tempx = 0;
		int tempy = 0;
		
		Matrix matrix;
		
		float tempa;
		float tempb;
		
		
		
		switch(B_type)
		{
			case GameConfig.Blood_melee:
			
				matrix = new Matrix();
			
				if(B_dir == GameConfig.B_right)
				{
					matrix.setScale	(1, 1);
					// Melee blood facing right is shifted right by one bitmap width; facing left,
					// it is mirrored and shifted left by one width. In both cases it is centred
					// vertically by subtracting half the height.
					tempx += bitmap[B_frame].getWidth();
				}
				else
				{
					matrix.setScale	(-1, 1,bitmap[B_frame].getWidth()/2,bitmap[B_frame].getHeight()/2);
					tempx -= bitmap[B_frame].getWidth();
				}
				
				Library.DrawBitmap(canvas,bitmap[B_frame], i_initx + tempx + i_x -GameModule.i_cameraleftx, i_inity + tempy + i_y - bitmap[B_frame].getHeight()/2,  matrix, 4,null);

				break;
			case GameConfig.Blood_body:
			case GameConfig.Blood_brain:
			case GameConfig.Blood_splash:
			
				matrix = new Matrix();
			
				// Facing left, body and splash droplets are mirrored on both axes with their angle
				// applied first. Brain droplets are mirrored horizontally only, with the angle
				// negated.
				if(B_dir == GameConfig.B_left)
				{
					tempa = -1;
					tempb = -1;
					float tempangle = i_angle;
					if(B_type == GameConfig.Blood_brain)
					{
						tempb = 1;
						tempangle = -tempangle;
					}
					matrix.setScale	(tempa, tempb,bitmap[B_kind].getWidth()/2, bitmap[B_kind].getHeight()/2);
					matrix.preRotate(tempangle,bitmap[B_kind].getWidth()/2, bitmap[B_kind].getHeight()/2);
				}
				else
				{				
					matrix.setRotate(i_angle,bitmap[B_kind].getWidth()/2, bitmap[B_kind].getHeight()/2);
				
					// For right-facing kind 0, setScale replaces the rotation just set: the
					// droplet is flipped vertically and then rotated by -i_angle.
					if(B_kind==0)
					{
						matrix.setScale	(1, -1,bitmap[B_kind].getWidth()/2, bitmap[B_kind].getHeight()/2);
						matrix.preRotate(-i_angle,bitmap[B_kind].getWidth()/2, bitmap[B_kind].getHeight()/2);
					}
				}
				
				Library.DrawBitmap(canvas,bitmap[B_kind], i_initx + i_x -GameModule.i_cameraleftx, i_inity + i_y,  matrix, 4,null);
								
				break;
			case GameConfig.Blood_ground:
			
				matrix = new Matrix();
				
				// Ground kind 0 is mirrored horizontally and shifted right by its width and up by
				// its height; left-facing stains are shifted a further half width left.
				if(B_kind == 0)
				{
					matrix.setScale	(-1, 1);
				}
				else
				{
					matrix.setScale	(1, 1);
				}
				
				if(B_kind == 0)
				{
					tempx += bitmap[B_frame].getWidth();
					tempy -= bitmap[B_frame].getHeight();
				}
								
				if(B_dir == GameConfig.B_left)
				{
					tempx -= bitmap[B_frame].getWidth()/2;
				}
			
				Library.DrawBitmap(canvas,bitmap[B_frame], i_initx + tempx + i_x -GameModule.i_cameraleftx, i_inity + tempy + i_y,  matrix, 5,null);
								
				break;
				
			case GameConfig.Blood_star:
			  matrix = new Matrix();
			  
			  // Star scale is 0.3, 0.2 or 0.1 for B_kind 0, 1 or 2; facing left negates the x
			  // scale to mirror it.
			  tempa = 0.3f-B_kind*0.1f;
			  tempb = 0.3f-B_kind*0.1f;
			  
				  
				if(B_dir == GameConfig.B_left)
				{
					tempa = -tempa;
					float tempangle = i_angle;
					
					matrix.setScale	(tempa, tempb,bitmap[0].getWidth()/2, bitmap[0].getHeight()/2);
					matrix.preRotate(tempangle,bitmap[0].getWidth()/2, bitmap[0].getHeight()/2);
				}
				else
				{				
					matrix.setRotate(i_angle,bitmap[0].getWidth()/2, bitmap[0].getHeight()/2);
					matrix.setScale	(tempa, tempb,bitmap[0].getWidth()/2, bitmap[0].getHeight()/2);
					matrix.preRotate(-i_angle,bitmap[0].getWidth()/2, bitmap[0].getHeight()/2);
				}
				
				Library.DrawBitmap(canvas,bitmap[0], i_initx + i_x -GameModule.i_cameraleftx, i_inity + i_y,  matrix, 4,null);
								
				break;
				
				
		}
	}
	
	

}
