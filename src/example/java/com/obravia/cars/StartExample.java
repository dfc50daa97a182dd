/*
 * Runs under Robolectric with native graphics so the screen can really be drawn. Before the test,
 * a BackendServer is started and its address is stored in the "cars.server" system property, which
 * CarApplication.domain reads when the debug server is switched on. The test builds MainActivity
 * through its full lifecycle and lays its window out at 480 by 800 pixels. It then prints every
 * visible, non-empty text in the view tree and saves the drawn window as a PNG.
 */
package com.obravia.cars;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravia.cars.aactivity.MainActivity;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The start example: starts the backend stand-in, points the app at it, launches the real MainActivity through
 * CarApplication, prints the home screen's texts and writes target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	private static BackendServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 asks for any free port, so the port actually used is read back with getPort.
		server = BackendServer.start(0);
		// Set in @BeforeClass so the address is in place before CarApplication.onCreate reads
		// domain() and builds its HTTP API.
		System.setProperty("cars.server", "127.0.0.1:" + server.getPort());
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		// A fixed 480x800 measure and layout gives every view a real size, so the texts can be
		// shown and the bitmap below matches the window's bounds.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		System.out.println("Home screen:");
		print(decor);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
		server.stop();
	}

	/**
	 * Walks the view tree depth first and prints each TextView that has text, indented by two
	 * spaces; isShown also skips views under a hidden ancestor.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
