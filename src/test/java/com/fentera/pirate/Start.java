package com.fentera.pirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Android host for a play session (Robolectric): launches Main on a 480x320 landscape screen,
 * creates the game's surface, keeps the main looper running and reads commands from standard input:
 * tap X Y | down X Y | move X Y | up X Y | key back | text WORDS | wait MS | shot FILE.png | quit
 * The game's files (its save and the top-ten table) are kept in target/files between runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Relative to the working directory, so runs from the project root share one save.
	 */
	private static final File KEPT = new File("target/files");

	@Test
	public void play() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// Files kept from the last run are copied in before Main starts, so it loads them.
		copy(KEPT, files);
		// Written back before every command, and when the process ends (quit, or the game's Exit).
		Runtime.getRuntime().addShutdownHook(new Thread(() -> copy(files, KEPT)));
		// Robolectric's MediaPlayer shadow needs media info for each source; this gives every one
		// a one-second clip that prepares at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		GameManager view = (GameManager) main.layout.getChildAt(0);
		// A device gives the first focusable view the focus on the window's first layout.
		main.getWindow().getDecorView().restoreDefaultFocus();
		// The fake surface holder creates no surface on its own, so its callbacks are fired here.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(view.getHolder());
		LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String line; (line = in.readLine()) != null; )
					commands.put(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The end of input, or a read error, ends the session.
			commands.add("quit");
		});
		// A daemon thread, so a blocked read never keeps the process alive.
		reader.setDaemon(true);
		reader.start();
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// The short poll keeps the main looper running between commands.
			String line = commands.poll(20, TimeUnit.MILLISECONDS);
			if (line == null || line.trim().isEmpty())
				continue;
			System.out.println("> " + line);
			copy(files, KEPT);
			// Split at most once, so text keeps its inner spaces.
			String[] word = line.trim().split("\\s+", 2);
			String[] arg = word.length > 1 ? word[1].split("\\s+") : new String[0];
			switch (word[0]) {
			case "tap":
				touch(view, MotionEvent.ACTION_DOWN, arg);
				// The looper runs between down and up, so the game handles the press first.
				shadowOf(Looper.getMainLooper()).idle();
				touch(view, MotionEvent.ACTION_UP, arg);
				break;
			case "down":
				touch(view, MotionEvent.ACTION_DOWN, arg);
				break;
			case "move":
				touch(view, MotionEvent.ACTION_MOVE, arg);
				break;
			case "up":
				touch(view, MotionEvent.ACTION_UP, arg);
				break;
			case "key":
				// Any argument is ignored; key always sends back.
				main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "text":
				InputName.editText.append(word.length > 1 ? word[1] : "");
				break;
			case "wait":
				// Waits in real time, running the looper every 10 ms.
				for (long end = System.currentTimeMillis() + Long.parseLong(arg[0]); System.currentTimeMillis() < end; Thread.sleep(10))
					shadowOf(Looper.getMainLooper()).idle();
				break;
			case "shot":
				Bitmap screen = Bitmap.createBitmap(GameConfig.GameScreen_Width, GameConfig.GameScreen_Height, Bitmap.Config.ARGB_8888);
				// Held on the holder's lock so the game thread does not draw at the same time.
				synchronized (view.holder) {
					view.Paint(new Canvas(screen));
				}
				try (FileOutputStream out = new FileOutputStream(arg[0])) {
					screen.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("shot " + arg[0]);
				break;
			case "quit":
				// Exiting runs the shutdown hook, which writes the files back.
				System.exit(0);
			default:
				System.out.println("unknown command: " + line);
			}
		}
	}

	private static void copy(File from, File to) {
		File[] list = from.listFiles();
		// A missing folder lists as null and copies nothing.
		for (File file : list == null ? new File[0] : list)
			try {
				byte[] data = Files.readAllBytes(file.toPath());
				to.mkdirs();
				Files.write(new File(to, file.getName()).toPath(), data);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	private static void touch(GameManager view, int action, String[] arg) {
		long now = SystemClock.uptimeMillis();
		// A single pointer at the given screen coordinates.
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(arg[0]), Float.parseFloat(arg[1]), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
