/*
 * Launches the main activity under Robolectric's native graphics on a 960x600 dp screen and saves
 * one picture of it. After setup it repeats 40 times: advance the main looper by 16 ms, then draw
 * the decor view into the same bitmap. The loop lets the drawer's slide run, and the PNG holds
 * only the last frame.
 */
package com.velmeto.guitarscales;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Robolectric hosts it, on a screen wide enough to show the board beside the
 * open drawer, and writes its screen to target/screen.png: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp")
public class StartApp {
	@Test
	public void start() throws Exception {
		View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
		// The decor view already has its laid-out size once setupActivity returns, so the bitmap
		// matches the whole window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The drawer slides only while it is drawn.
		for (int frame = 0; frame < 40; frame++) {
			// 40 frames of 16 ms move the looper clock on by 640 ms.
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			screen.draw(new Canvas(bitmap));
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so Android ignores the quality of 100. The target folder must
			// already exist, or the stream constructor throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
