package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launches Main as the program does and drives GameManager's own game loop (logic, then Paint) one
 * tick at a time, so the game's static state is put back before every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	/**
	 * Classes whose non-final statics are snapshotted once and put back before every test.
	 */
	private static final Class<?>[] STATEFUL = { GameData.class, GameModule.class, GameResource.class, GameMedia.class,
			audio.Audio.class, TopTen.class, CrazyPirateApplication.class, GameOver.class, InputName.class,
			GameManager.class, GameConfig.class, GameBegin.class, Main.class };
	private static Map<Field, Object> initial;
	ActivityController<Main> controller;
	Main main;
	GameManager view;
	/**
	 * The same 480x320 size as the configured screen and the design size GameImage scales from.
	 */
	Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
	private Method logic;

	@Before
	public void launch() throws Exception {
		restart();
	}

	/** A new process: the game's statics as loaded, then Main launched again. */
	void restart() throws Exception {
		if (initial == null) {
			initial = new HashMap<>();
			for (Class<?> c : STATEFUL)
				for (Field f : c.getDeclaredFields())
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						// Taken on the first restart, before any test has changed them.
						initial.put(f, copy(f.get(null)));
					}
		}
		for (Map.Entry<Field, Object> e : initial.entrySet())
			e.getKey().set(null, copy(e.getValue()));
		// Every media source reports 1000 ms and no preparation delay, so prepare succeeds for any
		// asset.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		view = (GameManager) main.layout.getChildAt(0);
		// A device gives the first focusable view the focus on the window's first layout.
		main.getWindow().getDecorView().restoreDefaultFocus();
		// logic is private, so it is called by reflection, as the game loop would.
		logic = GameManager.class.getDeclaredMethod("logic");
		logic.setAccessible(true);
	}

	private static Object copy(Object value) throws Exception {
		// Collections come back as new empty ones of the same class, which needs a no-argument
		// constructor.
		if (value instanceof Collection)
			return value.getClass().getDeclaredConstructor().newInstance();
		if (value == null || !value.getClass().isArray())
			return value;
		// Arrays are copied element by element, so a test's writes never reach the snapshot. Other
		// objects are shared.
		Object array = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
		for (int i = 0; i < Array.getLength(value); i++)
			Array.set(array, i, copy(Array.get(value, i)));
		return array;
	}

	/** One pass of the game loop, after the main looper has delivered its messages. */
	void tick(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// Delivers posted messages, such as touches, before the logic reads them.
			shadowOf(Looper.getMainLooper()).idle();
			logic.invoke(view);
			view.Paint(new Canvas(screen));
		}
		// Runs whatever the last pass posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ticks until the condition holds, giving the background loading time to finish. */
	void tickUntil(BooleanSupplier condition) throws Exception {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// Fails the test after 3000 ticks.
			assertTrue("condition not reached", i < 3000);
			tick(1);
			// Gives the loading thread time to run between ticks.
			Thread.sleep(1);
		}
	}

	Module top() {
		List<Module> modules = ReflectionHelpers.getStaticField(GameManager.class, "modules");
		int current = ReflectionHelpers.getStaticField(GameManager.class, "i_currentModuleID");
		// The loading thread empties the stack before it sets the new module's id.
		return current < 0 || current >= modules.size() ? null : modules.get(current);
	}

	/** Ticks until the top module is of the given kind, with no screen change waiting. */
	<T extends Module> T waitFor(Class<T> kind) throws Exception {
		// B_reset 0 and an empty operationModules together mean no screen change is pending.
		tickUntil(() -> kind.isInstance(top()) && (byte) ReflectionHelpers.getStaticField(GameManager.class, "B_reset") == 0
				&& ((List<?>) ReflectionHelpers.getStaticField(GameManager.class, "operationModules")).isEmpty());
		return kind.cast(top());
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	void tap(float x, float y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The down is delivered before the up. The one tick that follows lets the logic see the
		// tap once.
		shadowOf(Looper.getMainLooper()).idle();
		touch(MotionEvent.ACTION_UP, x, y);
		tick(1);
	}

	void tap(GameButton button) throws Exception {
		tap(button.i_x, button.i_y);
	}

	/** Fingers on the game view at once: the event for finger index changing with action. */
	void fingers(int action, int index, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal indexes. Example: ACTION_POINTER_DOWN at index 1 with 10,20,30,40
			// puts a second finger down at (30, 40).
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** From the start: the logo, the sound prompt answered yes, the main menu. */
	GameBegin menu() throws Exception {
		GameExit prompt = waitFor(GameExit.class);
		tap(prompt.gb[0]);
		return waitFor(GameBegin.class);
	}

	/** What the code prints while it runs. */
	String printed(Callable<?> run) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Autoflush, so nothing is left in a buffer when out is restored.
		System.setOut(new PrintStream(text, true));
		try {
			run.call();
		} finally {
			// Restores System.out even when run throws.
			System.setOut(out);
		}
		return text.toString();
	}

	/** A finger held on a world x until the camera shows it, as the hero walks right. */
	void walkRightUntil(GameModule level, BooleanSupplier condition) throws Exception {
		GameButton right = level.gb[1];
		touch(MotionEvent.ACTION_DOWN, right.i_x, right.i_y);
		tickUntil(condition);
		touch(MotionEvent.ACTION_UP, right.i_x, right.i_y);
		tick(2);
	}

	/** From the menu: a new game, the tutorial, then level 1 ready to play. */
	GameModule newGame() throws Exception {
		return newGame(menu());
	}

	GameModule newGame(GameBegin menu) throws Exception {
		tap(menu.gb[0]);
		waitFor(GameTeach.class);
		tick(41);
		tap(240, 160);
		return play();
	}

	/** A level once loaded: its story dialog paged through, then its title waited out. */
	GameModule play() throws Exception {
		GameModule level = waitFor(GameModule.class);
		tickUntil(() -> !level.b_first);
		tick(1);
		while (GameModule.b_talk) {
			tick(2);
			// A tap near the bottom-right corner pages the dialog until it closes.
			tap(430, 310);
		}
		tickUntil(() -> GameModule.b_showlevel == 1);
		tick(1);
		return waitFor(GameModule.class);
	}

	/** A saved game at the level index, resumed from the menu's Continue. */
	GameModule continueAt(int level) throws Exception {
		GameBegin menu = menu();
		GameData.i_currentlevel = level;
		GameData.b_continue = true;
		GameData.saveGame();
		// Reset after saving, so the level can only come from the save.
		GameData.i_currentlevel = 0;
		tap(menu.gb[1]);
		return play();
	}
}
