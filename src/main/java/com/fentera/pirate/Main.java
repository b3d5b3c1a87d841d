/*
 * Hosts the game. On creation it sizes the game to the display, computes scale factors against the
 * design resolution, loads sounds and saved data, shows the logo module and requests a banner ad.
 * Pausing sets GameManager's pause flag, mutes music and may push a pause module. Destroying the
 * activity frees media, images and modules and ends the process. Other classes reach it through
 * the static instance, and a main-looper Handler lets them hide, show, remove or re-add the ad
 * view by message code.
 */
package com.fentera.pirate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Main extends Activity implements AdListener
{
	private static final String UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Assigned in onCreate before any module is created; static code uses it to reach the layout
	 * and ad view, and it is null before then.
	 */
	public static Main instance = null;
	
	PowerManager.WakeLock wakeLock;
	DisplayMetrics dm = new DisplayMetrics();	
	public int width,height;
	public int orentation;
	public int adtime = 0;
	public int adstate= 1;
	
	AdView adView;
	RelativeLayout layout;
	/**
	 * Layout parameters for adding the banner. Messages 3 and 5 replace them, so message 4 reuses
	 * whatever 3 or 5 last left.
	 */
	RelativeLayout.LayoutParams lp2= new RelativeLayout.LayoutParams(
			LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	private Configuration config; 
	
	
	boolean b_first = true;
	
	boolean b_playplusenter = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//螢幕鎖定功能
		
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		GameConfig.GameScreen_Width  = dm.widthPixels;
 		GameConfig.GameScreen_Height = dm.heightPixels;
 		
 		instance = this;

 		// The layout must be set before findViewById below, or the EditText lookup would return
 		// null.
 		setContentView(R.layout.main);
  		
 		InputName.editText = (EditText)instance.findViewById(R.id.editText);
 		InputName.editText.setVisibility(View.INVISIBLE);
 		
 		System.out.println("GameScreen_Width="+GameConfig.GameScreen_Width+" "+"GameScreen_Height="+GameConfig.GameScreen_Height);
 		// Computed only after the screen size is known. For example, a design width of 480 on a
 		// 960-pixel display gives f_zoomx 2.0; modules such as LoadingMoudule scale sizes by these
 		// factors.
 		GameConfig.f_zoomx = (float)GameConfig.GameScreen_Width  / (float)GameConfig.ORGScreen_Width;
 		GameConfig.f_zoomy = (float)GameConfig.GameScreen_Height / (float)GameConfig.ORGScreen_Height;
 		
		// Sounds and saved data are loaded before the first module is set, so GameLogo starts with
		// both ready.
		initsound();
		
		b_first = false;
    	
 		GameData.loadGame();
 		
 		GameManager.ChangeModule(new GameLogo());
 		
		layout = (RelativeLayout) findViewById(R.id.RelativeLayout);
	  	adView = new AdView(this, AdSize.BANNER, UNIT_ID);
	  	AdRequest adRequest = new AdRequest();
	  
	  adRequest.setTesting(false);
	  adView.setAdListener(this);
	  adView.loadAd(adRequest);
	}
	private void initsound()
	{
		// SoundId[k] pairs with SoundEffect[k] by index, so both arrays must keep the same length
		// (17) and order.
		int[]  		SoundId={
	    						0,1,2,3,4,5,6,7,8,9,10,
	    						11,12,13,14,15,16};
		
		String[] 	SoundEffect={"stick.ogg","sword.ogg","axe.ogg",
								 "hammer.ogg","doubleaxe.ogg","cow.ogg",
								 "gun.ogg","cannon.ogg","changeweapon.ogg",
								 "nobullet.ogg","getitem.ogg","opendoor.ogg",
								 "closedoor.ogg","caveopendoor.ogg","caveclosedoor.ogg",
								 "breakbrain.ogg","cannoneffect.ogg"};
		
		GameMedia.loadSounds(SoundId,SoundEffect);
	}
	
	private void acquireWakeLock() 
	{
		// A lock is created and acquired only when none exists, so repeated calls do not stack
		// locks.
		if (wakeLock == null) 
		{
			Log.d("Tag", "Acquiring wake lock");
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	private void releaseWakeLock() 
	{
		// Releases only a held lock and clears the field, so acquireWakeLock can create a fresh
		// one later.
		if (wakeLock != null && wakeLock.isHeld()) 
		{
			wakeLock.release();
			wakeLock = null;
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Only clears the pause flag; music muted in onPause and any pushed GamePause module stay
		// as they are.
		GameManager.b_GamePause = false;

		System.gc();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		GameManager.b_GamePause = true;
		GameMedia.muteMusic(true);
		// GamePause is forced in only while GameResource.i_gamepause is 0.
		if(GameResource.i_gamepause == 0)
			GameManager.forbidModule(new GamePause(true));
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		System.out.println("onDestroy");
		close();
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	/**
	 * Frees media, images and modules, then finishes; System.exit ends the whole process, so no
	 * static state carries over to a later launch.
	 */
	protected void close() 
  	{
  		GameMedia.dealloc();
  		GameImage.RemoveAllImage();
  		
  		GameManager.Clear();
  		this.finish();
  		System.exit(0);
  	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	public void onConfigurationChanged(Configuration newConfig) 
	{ 
		super.onConfigurationChanged(newConfig);
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) 
		{ 
		} 
		else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) 
		{ 
		} 
	}
	 @Override
	  public void onDismissScreen(Ad arg0) {
	 }

	 @Override
	 public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode eC) {
	 }

	 @Override
	 public void onLeaveApplication(Ad arg0) {
		
	 }

	 @Override
	 public void onPresentScreen(Ad arg0) {
		
	 }
	 
	 @Override
	  public void onReceiveAd(Ad ad)
	  {
		 this.adstate = 1;
	 }
	
	 /**
	  * Runs on the main looper so any thread can send these codes: 1 hides the banner, 2 shows it,
	  * 3 detaches it and resets lp2 to full width with no rules, 4 attaches it with the current
	  * lp2, and 5 re-attaches it at the top with scaled margins.
	  */
	 Handler myHandler = new Handler(Looper.getMainLooper()) {
			 public void handleMessage(Message msg) 
			 {
				 if(msg.what==1)
				 {
					 adView.setVisibility(View.GONE);
				 }
				 if(msg.what==2)
				 {
					 adView.setVisibility(View.VISIBLE);
				 }
				 if(msg.what==3)
				 {
					 instance.layout.removeView(instance.adView);
					 lp2= new RelativeLayout.LayoutParams(
								LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				 }
				 if(msg.what==4)
				 {
					 // addView throws if the ad view already has a parent, so code 4 relies on an
					 // earlier removal such as code 3.
					 instance.layout.addView(adView,lp2);
				 }
				 if(msg.what==5)
				 {
					 instance.layout.removeView(instance.adView);
					 lp2= new RelativeLayout.LayoutParams(
								LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
					 instance.lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
					 // Both margins scale by f_zoomy; with f_zoomy 1.5 the left margin is 375 and
					 // the top margin 112 pixels.
					 instance.lp2.setMargins((int)(250*GameConfig.f_zoomy),(int)(75*GameConfig.f_zoomy),0, 0);
					 instance.layout.addView(adView,lp2);
				 }
			 }
		};//end of handler
		
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
			//使用者按KEYCODE_BACK
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				// Back sends code 2 to InputName's handler and returns false without calling
				// super, so the activity's default back handling does not run.
				InputName.myHandler.sendEmptyMessage(2);
				
				return false;
			}
			
			return super.onKeyDown(keyCode, event);
		}
}
