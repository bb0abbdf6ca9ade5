/*
 * Runs one JUnit method built on AppHarness helpers: it launches the activity, waits on a
 * wall-clock deadline, then draws the decor view into an ARGB_8888 bitmap in software, which the
 * native graphics mode renders as real pixels at the configured 360 by 640 dp size.
 */
package com.cyleno;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (README): starts the backend stand-in, launches the manifest's launcher
 * activity under Robolectric, prints what the screen shows and writes it to target/screen.png.
 * Not a test: surefire runs it only when asked for by name (-Dtest=Start).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppHarness {

	@Test
	public void start() throws Exception {
		System.out.println("Backend stand-in: " + backendUrl());
		Activity activity = launch();
		// The deadline is fixed once, before the wait, so the condition turns true about two
		// seconds after launch, however often waitUntil checks it.
		long shown = System.currentTimeMillis() + 2000;
		waitUntil(() -> System.currentTimeMillis() > shown);
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activity.getClass().getName() + ":\n" + describe(screen));
		// Bitmap.createBitmap throws if the decor view has not been laid out and its width or
		// height is still 0.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws.
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Picture of the screen: target/screen.png");
	}
}
