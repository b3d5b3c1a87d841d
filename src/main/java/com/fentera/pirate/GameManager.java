/*
 * A SurfaceView that drives the game on its own thread. Each frame, logic applies queued module
 * changes, steps the reset and fade state machine and runs modules, and then Paint draws onto the
 * same locked canvas. Modules live in a static Vector and are linked by the index fields i_curID,
 * i_preID and i_nextID into a chain whose tail is the main-active module at i_currentModuleID.
 * Input goes to that module. ChangeModule and forbidModule queue a push, or a pop when given null.
 * ResetToRunModule starts a full reset: fade to black, clear images and modules on a worker thread
 * while LoadingMoudule draws, install the new module, fade back in.
 */
package com.fentera.pirate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @作用 类似循环类
 *
 */
public class GameManager extends SurfaceView implements SurfaceHolder.Callback,Runnable {
	
	//重设所拥有的参数
	final byte reset_over=0; //正常   		
	/**
	 * B_reset moves through these values in order: begin, beginover, loading, loadingover, show,
	 * then back to over. Without the screen effect, begin and show are skipped.
	 */
	static final byte reset_begin=1;//开始重置
	static final byte reset_beginover=2;//开始重置完毕
	final byte reset_loading=3; //正在重置
	final byte reset_loadingover=4;//重置完毕
	final byte reset_show=5; //插入画面
	
	//模块调用栈(强对象)
	private static Vector<Module> modules;

	/**
	 * Created on the first reset and reused afterwards. It is drawn instead of the modules from
	 * beginover through loadingover.
	 */
	private static LoadingMoudule LoadingMoudule;   
	//模块状态
	static final byte STATE_ACTIVE=1;			// 激活状态
	/**
	 * The main-active module takes input and is painted last, on top of the others.
	 */
	static final byte STATE_MAINACTIVE=0;		// 主激活状态
	static final byte STATE_WAIT=2;				// 等待状态
	/**
	 * Modules in this state are skipped by run in logic but are still painted.
	 */
	static final byte STATE_STOP=3;				// 忽略状态
	static final byte STATE_CLOSE=4;			// 注销状态
	//模块类型
	static final byte MODULETYPE_STOP=1;		// 停止，进入时只调用实例化的那个类
	static final byte MODULETYPE_RUN=0;

	SurfaceHolder holder;
	static boolean b_GameStart=true;  //游戏是否开始
	static boolean b_GamePause=false; //游戏是否暂停
	static boolean b_changeScreenEffect=true;	//切换屏幕时采用插入画面
	
	public static Thread thread;  //线程
	/**
	 * Index into modules, or -1 when no module is current.
	 */
	private static int i_currentModuleID=-1;       //当前模块运行的ID
	private static Module tempModule;
	/**
	 * Starts at 0, which is reset_over.
	 */
	private static byte B_reset;  //重设状态
	/**
	 * Pending changes, applied in order on the loop thread. A null entry pops the current module.
	 */
	private static ArrayList<Module> operationModules=new ArrayList<Module>();
	private static boolean b_GameOver=false;//游戏结束
	private static boolean b_showdialog=false;

	int  i_angle=0;
	private int i_alpha = 0;
	Paint paint;
	Object object;
	private ExecutorService executorService = Executors.newFixedThreadPool(5);  //线程池

	//重载SurfaceView分别实现对SurfaceHolder.Callback和Runnable实现回调
	public GameManager(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint=new Paint();
		object=new Object();
		modules=new Vector<Module>();
		initialize();
	}
	
	/**
	 * 初始化数据
	 */
	private void initialize() {
		holder=getHolder();//实例化Holder
		holder.addCallback(this);//添加回调
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * 切换模块控制
	 * @param ModuleID
	 */
	public static void ChangeToModule(int ModuleID) {
		// Moves an existing module to the tail of the chain. It unlinks the module from its
		// neighbours, links it after the current one and makes it main-active. It runs immediately
		// rather than through the queue. Example: with chain 0→1→2, current 2, calling
		// ChangeToModule(0) gives 1→2→0 with 0 current.
		if (ModuleID==i_currentModuleID) {
			System.out.println("'已经是当前模块");
		}else{
			modules.get(i_currentModuleID).setState(STATE_ACTIVE);
			modules.get(i_currentModuleID).i_nextID=modules.get(ModuleID).i_curID;

			modules.get(ModuleID).setState(STATE_MAINACTIVE);
			if (modules.get(ModuleID).i_preID!=-1) {
				modules.get(modules.get(ModuleID).i_preID).i_nextID=modules.get(ModuleID).i_nextID;
			}
			if (modules.get(ModuleID).i_nextID!=-1) {
				modules.get(modules.get(ModuleID).i_nextID).i_preID=modules.get(ModuleID).i_preID;
			}
			modules.get(ModuleID).i_preID=i_currentModuleID;
			modules.get(ModuleID).i_nextID=-1;
			i_currentModuleID=modules.get(ModuleID).i_curID;
		
		}	
	}

	/*
	 * 在后台线程中清理资源并切换模块
	 */
	private void reset() {
		// The worker posts the clearing work to a new HandlerThread. quitSafely still lets the
		// already posted task run. The loop stays in reset_loading until that task sets
		// reset_loadingover. Because modules is emptied first, the new module gets ID 0 with no
		// links.
		executorService.submit(new Runnable() {							
			@Override
			public void run() {
				try {
					HandlerThread hThread=new HandlerThread("Handler1");
					hThread.start();
					Handler handler=new Handler(hThread.getLooper());
					handler.post(new Runnable() {						
						@Override
						public void run() {
							GameMedia.pauseMusic(); //暂停游戏音效
							GameImage.RemoveAllImage(); //删除所保持的图片
							modules.removeAllElements(); //删除所有模块
							System.gc(); //调用回收器
							changeMoudelogic(tempModule); //模块切换
							B_reset=reset_loadingover; //切换完毕
						}
					});
					hThread.quitSafely();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});	
	}
	
	/**
	 * 重设运行模块
	 * @param _m
	 */
	public static synchronized void ResetToRunModule(Module _m) {
		// Drops pending queued changes, because the reset rebuilds the stack from _m alone.
		operationModules.clear();
		if (b_changeScreenEffect) {
			B_reset=reset_begin;//切屏带效果
		}else {
			B_reset=reset_beginover;
		}
		if (LoadingMoudule==null) {
			LoadingMoudule=new LoadingMoudule(MODULETYPE_RUN);     //调用等待模块资源
		}
		tempModule=_m;
	}
	
	public static void forbidModule(Module _m) {
		if (_m!=null) {
			// With STOP type the pushed module runs alone while the modules below it are still
			// painted.
			_m.setType(MODULETYPE_STOP);
			ChangeModule(_m);
		}else {
			ChangeModule(_m);
		}
	}

	/**
	 * 更改模块
	 * @param _m 传入的模块对象
	 */
	public static synchronized void ChangeModule(Module _m) {
		operationModules.add(_m);
	}

	/**
	 * 模块逻辑切换
	 * @param _m
	 */
	private void changeMoudelogic(Module _m) {
		if (_m!=null) {//传入参数非空	
			// Push path. The previous main-active module becomes ACTIVE and becomes the new
			// module's predecessor.
			_m.setState(STATE_MAINACTIVE);
			if (_m.getType()!=MODULETYPE_STOP) {
				_m.setType(MODULETYPE_RUN);
			}
			_m.initialize();			
			if (!modules.isEmpty()) {   //判断模块栈是否为空	
				int tempcurrentID=i_currentModuleID;
				Enumeration<Module> enumeration=modules.elements();
				int num=0;
				while(enumeration.hasMoreElements()){
					Module _mModule=enumeration.nextElement();
					if (_mModule.getState()==STATE_MAINACTIVE) {
						_mModule.setState(STATE_ACTIVE);						
						_m.i_preID=_mModule.i_curID;
					}	
					num++;				
				}
				// The ID equals the current size, so it matches the index that modules.add gives
				// the module.
				_m.i_curID=num;
				modules.get(tempcurrentID).i_nextID=_m.i_curID;		
			}else{
				_m.i_curID=0;
				_m.i_preID=-1;
				_m.i_nextID=-1;
			}
			i_currentModuleID=_m.i_curID;
			modules.add(_m);
		}else {//传入参数为空
			// Pop path. The predecessor regains main-active state, and the current module is
			// released and removed. Every link above the removed index is then decremented to
			// match the Vector's shift. Example: removing index 1 of three modules turns the old
			// ID 2 into 1.
			int tempcurrentID=i_currentModuleID;
			if (i_currentModuleID!=-1&&modules.get(i_currentModuleID).i_preID!=-1) {
				modules.get(modules.get(i_currentModuleID).i_preID).i_nextID=-1;
				modules.get(modules.get(i_currentModuleID).i_preID).setState(STATE_MAINACTIVE);
			}	//为空时，设就有模块的下一个引用为-1
			if (i_currentModuleID!=-1) { //当前模块序列号不为空
				modules.get(i_currentModuleID).Release(); //执行那个序列的模块release方法
				modules.remove(i_currentModuleID);  //删除相应的模块
			}
			if (modules.size()!=0) { //模块列表不为空
				for (int i = 0; i < modules.size(); i++) {//对其他模块的i_curid 或 i_preid  或 i_nextid 进行处理
					if (modules.get(i).i_curID>tempcurrentID) {
						modules.get(i).i_curID--;
					}
					if (modules.get(i).i_preID>tempcurrentID) {
						modules.get(i).i_preID--;
					}
					if (modules.get(i).i_nextID>tempcurrentID) {
						modules.get(i).i_nextID--;
					}	
				}//把主激活状态的模块设为当前模块
				// The first module found in MAINACTIVE state becomes current.
				for (int i = 0; i < modules.size(); i++) {
					if (modules.get(i).getState()==STATE_MAINACTIVE) {
						i_currentModuleID=i;
						break;
					}
				}
			}else {//为空时,当前模块序列为-1
				i_currentModuleID=-1;
			}
		}
	}

	/**
	 * 绘图
	 * @param canvas
	 */
	protected void Paint(Canvas canvas) {
			if (!b_GamePause&&!b_GameOver&&canvas!=null) {
					// In beginover, loading and loadingover, only the loading screen is drawn.
					if (B_reset>reset_begin&&B_reset!=reset_show) { //现在的切屏状态处于插入画面和切换之间
						LoadingMoudule.paint(canvas);
					}else {
						canvas.drawRGB(0, 0, 0);//画笔清黑
						if (i_currentModuleID==-1||modules.isEmpty()){
						}else  {
								Enumeration<Module> enumeration=modules.elements();
								try {
									while(enumeration.hasMoreElements()){
										Module _mModule=enumeration.nextElement();             
										// Background modules are drawn in stack order, and the
										// current one is drawn afterwards on top.
										if (_mModule.getState()!=STATE_MAINACTIVE) {
											_mModule.paint(canvas);
										}							
									}
								}catch (Exception e) {
									e.printStackTrace();
								}
								modules.get(i_currentModuleID).paint(canvas);  
								// During the begin and show fades, a full-screen black rectangle
								// with alpha i_alpha covers the modules.
								if (B_reset==reset_begin||B_reset==reset_show) { 
									 paint.setColor(Color.BLACK);
									 paint.setAlpha(i_alpha);
									 Rect rect=new Rect(0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
									 canvas.drawRect(rect, paint);
									
								}
							}				
					}
			}
	}
	
	
	@Override
	public void run() {
		// logic and Paint run under the holder lock, and then the thread sleeps for the rest of
		// Sleep_time. Example: a 10 ms frame with a 30 ms Sleep_time sleeps 20 ms. While paused,
		// it sleeps one frame length and does no logic.
		while (b_GameStart) {
			if (b_GameOver){
				Main.instance.onDestroy();
			}else{
				if (!b_GamePause) {
					long lThreadTime=System.currentTimeMillis();
					Canvas canvas=null;
					try {
						synchronized (holder) {
							canvas=holder.lockCanvas();
							try {
								logic();    
								Paint(canvas);   
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}catch (Exception e) {
						
					}finally{
						if (canvas!=null) {
							holder.unlockCanvasAndPost(canvas);	
						}
					}
					long templ=System.currentTimeMillis()-lThreadTime;
					if (templ<GameConfig.Sleep_time) {
						try {
							Thread.sleep(GameConfig.Sleep_time-templ);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}else{
					try {
						Thread.sleep(GameConfig.Sleep_time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	long currenttime=System.currentTimeMillis();

	private void logic() {
		// adtime counts frames at an assumed 16 ms each. After 625 frames (10000/16), it sends
		// message 1 or 2 and flips adstate between them.
		Main.instance.adtime++;
		if (Main.instance.adstate==1) {
			if (Main.instance.adtime*16>=10000) {
				Main.instance.adtime = 0;
				Main.instance.myHandler.sendEmptyMessage(1);
				Main.instance.adstate=2;
			}
		}else
		if (Main.instance.adstate==2) {
			if (Main.instance.adtime*16>=10000) {
				Main.instance.adtime = 0;
				Main.instance.myHandler.sendEmptyMessage(2);
				Main.instance.adstate=1;
			}
		}
		// Touch and key handlers queue changes on the UI thread, so the queue is read under the
		// same lock as ChangeModule and ResetToRunModule.
		synchronized (GameManager.class) {
			if (operationModules.size()!=0) {
				System.out.println("operationModules.size()="+operationModules.size());
				for (int i = 0; i < operationModules.size(); i++) {
					tempModule=operationModules.get(i);
					changeMoudelogic(tempModule);
					// Each applied change is taken out of the queue once it has been run, so
					// the next one moves to the same index.
					operationModules.remove(i--);
				}
			}
		}
		if (B_reset==reset_begin) {
			// Alpha rises 50 per frame, reaching 255 on the sixth frame after clamping from 300.
			i_alpha=i_alpha+50;
			if (i_alpha>=255) {
				i_alpha=255;
				B_reset=reset_beginover;
			}
		}else
			if (B_reset==reset_beginover) {
				// reset only submits work. Moving to reset_loading at once keeps it from being
				// submitted again on the next frame.
				reset(); //重设
				B_reset=reset_loading;
			}else
				if (B_reset==reset_loading) {
					LoadingMoudule.run(); //等待图标
				}else
					if (B_reset==reset_show) {
						// Fade-in mirrors the fade-out: six frames from 255 down to 0.
						i_alpha=i_alpha-50;
						if (i_alpha<=0) {
							i_alpha=0;
							B_reset=reset_over;
						}
					}else
						if (B_reset==reset_over) {
							if (i_currentModuleID==-1||modules.isEmpty()) {
							}else {
								// A STOP-type current module runs alone. Otherwise every module
								// not in STATE_STOP runs, in stack order.
								if (modules.get(i_currentModuleID).getType()==MODULETYPE_STOP) {
									modules.get(i_currentModuleID).run();
								}else{
									Enumeration<Module> enumeration=modules.elements();
									while(enumeration.hasMoreElements()){
										Module _mModule=enumeration.nextElement();	
										if (_mModule.getState()!=STATE_STOP) {
											_mModule.run();
										}	
									}
								}											
						}
					}
		// The worker thread sets reset_loadingover, and it is consumed here. The loading screen is
		// released, then the fade-in starts or play resumes directly.
		if (B_reset==reset_loadingover&&!b_GamePause) {
			LoadingMoudule.Release();
			if (b_changeScreenEffect) {
				B_reset=reset_show;
			}else {
				B_reset=reset_over;
			}
		}
	}

	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each surface creation starts a new loop thread. surfaceDestroyed clears b_GameStart so
		// the running loop exits after its current frame.
		b_GameStart=true;
		thread=new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		b_GameStart=false;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean res=false;
		if (b_GameStart&&!b_GameOver) {
			// Key-up goes to the current module whenever the stack is non-empty, except when no
			// module is current outside a reset.
			if (i_currentModuleID==-1&&B_reset==reset_over);
            else	
            	if (modules.size()>0) { 
			        modules.get(i_currentModuleID).onKeyUp(keyCode, event);
            	}	
            res=super.onKeyUp(keyCode, event);
		}
		return res;
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with no reset in progress and no exit pending pushes GameExit as a STOP module
			// and marks the exit as pending. During a reset, Back is consumed and ignored.
			if (B_reset==reset_over&&GameResource.i_gameexit==0) {
				GameResource.i_gameexit=1;
				forbidModule(new GameExit(GameConfig.Game_Exit));
				return true;//必须有
			}else if (B_reset!=reset_over) {
				return true;
			}
			
		}
		if (b_GamePause||b_GameOver||b_showdialog) {
			return false;
		}else if (i_currentModuleID==-1&&B_reset==reset_over);
        else {
    		if (modules.size()>0) {
    			// A module can consume the key by returning true. Otherwise the view's default
    			// handling runs.
    			if(modules.get(i_currentModuleID).onKeyDown(keyCode, msg)){
    				return true;
            	}
    		}	
    		return super.onKeyDown(keyCode, msg);									
        }		
		return super.onKeyDown(keyCode, msg);
	}

	
	public boolean onTouchEvent(MotionEvent event){
		boolean res=false;
		// Touches are dropped during a reset and while queued changes are waiting to be applied.
		if (b_GameStart&&!b_GameOver&&B_reset==reset_over&&operationModules.size()==0) {
			if (i_currentModuleID==-1);
            else	
            	if (modules.size()>0) { 
            		modules.get(i_currentModuleID).onTouchEvent( event);
            	}	
			res=true;
		}
		return res;
	}

/**
 * 	清空所有模块
 */
	public static void Clear() {
		// Empties the stack without calling Release on the modules. i_currentModuleID is left
		// unchanged.
		modules.removeAllElements();
		System.gc();		
	}
	
	//结束游戏
	public static void close() {
		// From then on, each loop pass calls Main.instance.onDestroy instead of running a frame.
		b_GameOver=true;
	}
    
}
