package com.cyleno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as the manifest joins it, against the backend stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	private static BackendServer backend;

	/** Starts the backend stand-in once per JVM and points the app's ApiClient setting at it. */
	public static synchronized String backendUrl() {
		if (System.getProperty("cyleno.api.url") == null) {
			backend = BackendServer.start(0);
			System.setProperty("cyleno.api.url", backend.url());
		}
		return System.getProperty("cyleno.api.url");
	}

	/** The launcher activity of the manifest, created, started and resumed. */
	public static Activity launch() throws ClassNotFoundException {
		backendUrl();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cyleno");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
		idle();
		return controller.get();
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the backend's answers reach the main thread until the condition holds (10 s at most). */
	public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The visible texts and controls of a view tree, a line each. */
	public static String describe(View view) {
		StringBuilder out = new StringBuilder();
		describe(view, out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			out.append(view.getClass().getSimpleName()).append(' ').append(id)
					.append(": \"").append(text.getText()).append('"');
			if (text.getText().length() == 0 && text.getHint() != null) {
				out.append(" hint \"").append(text.getHint()).append('"');
			}
			out.append(view.isEnabled() ? "" : " (disabled)").append('\n');
		} else if (view.isClickable() && !id.isEmpty()) {
			out.append(view.getClass().getSimpleName()).append(' ').append(id)
					.append(view.isEnabled() ? "" : " (disabled)").append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}
}
