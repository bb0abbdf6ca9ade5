/*
 * Base for the app's Robolectric tests. Before each test it clears every process-wide singleton it
 * knows, restarts the local BackendServer and points the app's API setting at it, so no state
 * passes between tests. The static helpers then act either as a user on screens (launch, logIn,
 * next, idle, waitUntil) or as another client of the backend through ApiClient (register,
 * apiLogin, tokenLogin, uploadPhoto). call runs each blocking request off the main thread.
 * describe turns a view tree into text for assertions.
 */
package com.cyleno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

import backend.BackendServer;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.EditText;

import app.data.AdStorage;
import app.data.ChatInfoStorage;
import app.data.DonateManager;
import app.data.FilterStorage;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RatedUserCache;
import app.data.SystemMessageCache;
import app.data.TutorialCache;
import app.data.UpdateCache;
import app.network.ApiClient;

import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Request.LoginByEmailAndPasswordRequest;
import com.cyleno.data_model.Request.LoginByTokenRequest;
import com.cyleno.data_model.Request.RegistrationRequest;
import com.cyleno.data_model.Request.UploadImageRequest;
import com.cyleno.data_model.Response.LoginResponse;
import com.cyleno.service.NotificationUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as the manifest joins it, against the backend stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	/**
	 * One server shared by all helpers. freshInstall stops it, and backendUrl starts a new one
	 * when asked.
	 */
	private static BackendServer backend;

	/**
	 * Each test starts as a fresh install against a fresh backend: Robolectric gives it a new
	 * application and database, so the app's singletons that hold the previous ones, and the
	 * previous screens' event subscriptions, are dropped.
	 */
	@Before
	public void freshInstall() throws Exception {
		// The previous test's server is stopped and dropped, so this test gets a new one.
		if (backend != null) {
			backend.stop();
			backend = null;
		}
		// Started before ApiClient is cleared, so the URL property already holds the new address
		// when ApiClient is next created.
		backendUrl();
		// ApiClient's instance field is private, so it needs getDeclaredField and setAccessible.
		// The listed singletons have a public instance field, which getField can reach.
		Field client = ApiClient.class.getDeclaredField("instance");
		client.setAccessible(true);
		client.set(null, null);
		for (Class<?> singleton : new Class<?>[] { AdStorage.class, ChatInfoStorage.class, DonateManager.class,
				FilterStorage.class, ImageRepository.class, LanguageManager.class, LoginStore.class,
				RatedUserCache.class, SystemMessageCache.class, TutorialCache.class, UpdateCache.class }) {
			singleton.getField("instance").set(null, null);
		}
		Field notifications = NotificationUtil.class.getDeclaredField("instance");
		notifications.setAccessible(true);
		notifications.set(null, null);
		Field firebase = FirebaseMessaging.class.getDeclaredField("instance");
		firebase.setAccessible(true);
		firebase.set(null, null);
		// Cleared so a test can tell whether the app stored a token during that test.
		ApplicationLoader.firebaseToken = null;
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		// Dropping EventBus's default instance discards the subscribers that earlier tests'
		// screens registered.
		bus.set(null, null);
	}

	/** Starts the backend stand-in, if not yet running, and points the app's ApiClient setting at it. */
	public static synchronized String backendUrl() {
		// synchronized, so two callers cannot start two servers.
		if (backend == null) {
			// Port 0 asks for any free port, so the real address is read back through url().
			backend = BackendServer.start(0);
			System.setProperty("cyleno.api.url", backend.url());
		}
		return backend.url();
	}

	/** The backend stand-in, for what only its own operators can set (roles, bans, premium...). */
	public static BackendServer backend() {
		// Makes sure a server runs even before any screen has been launched.
		backendUrl();
		return backend;
	}

	/** Runs a blocking call of the app's own API client off the main thread, as a user elsewhere would. */
	public static <T> T call(Call<T> call) throws Exception {
		// The FutureTask carries the body back to task.get. If execute throws, the exception
		// reaches the caller wrapped in ExecutionException. For a non-2xx answer, Retrofit's
		// body() is null, so call returns null.
		FutureTask<T> task = new FutureTask<>(() -> call.execute().body());
		new Thread(task).start();
		return task.get();
	}

	/** Registers an adult account (password "secret1", city 11) and returns its access token. */
	public static String register(String email, EGender gender) throws Exception {
		backendUrl();
		RegistrationRequest request = new RegistrationRequest();
		request.Username = email.substring(0, email.indexOf('@'));
		request.Email = email;
		request.Password = "secret1";
		request.Gender = gender;
		request.DateOfBirth = 631152000000L;
		request.CityId = 11;
		request.OperatingSystem = "Android";
		// Each e-mail gets its own device string, "device-" plus the e-mail. A refused
		// registration has a null body, so reading AccessToken throws.
		return call(ApiClient.getInstance().service.Registration("device-" + email, request)).AccessToken;
	}

	/** The account's e-mail login as another device makes it, through the app's own API client. */
	public static LoginResponse apiLogin(String email, String password) throws Exception {
		LoginByEmailAndPasswordRequest request = new LoginByEmailAndPasswordRequest();
		request.Email = email;
		request.Password = password;
		// Sent as device "elsewhere", the same as tokenLogin.
		return call(ApiClient.getInstance().service.EmailLogin("elsewhere", request));
	}

	/** The token's login answer (null once the backend no longer knows the token). */
	public static LoginResponse tokenLogin(String token) throws Exception {
		// The request is left empty, so only the token decides the answer.
		return call(ApiClient.getInstance().service.TokenLogin(token, "elsewhere", new LoginByTokenRequest()));
	}

	/** The guid of an account that register made. */
	public static String guidOf(String email) throws Exception {
		// Works only because register always uses the password secret1.
		return apiLogin(email, "secret1").User.Guid;
	}

	/** Uploads a small one-colour photo into the account's slot. */
	public static void uploadPhoto(String token, int slot, int color) throws Exception {
		// A 64x64 bitmap in one colour, compressed to JPEG at quality 90 and sent as Base64
		// without line breaks.
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		UploadImageRequest request = new UploadImageRequest();
		request.Image.Base64 = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
		request.Image.Number = slot;
		call(ApiClient.getInstance().service.UploadImage(token, "device", request));
	}

	/** Logs in from the launcher screen with e-mail and password and returns the next screen, set up. */
	public static Activity logIn(String email, String password) throws Exception {
		// Uses view ids rather than Login's fields, since launch returns a plain Activity.
		Activity login = launch();
		((EditText) login.findViewById(R.id.emailInput)).setText(email);
		((EditText) login.findViewById(R.id.passwordInput)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		return next(login);
	}

	/** The activity that the given one started next (10 s at most), set up. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) throws Exception {
		Intent[] started = new Intent[1];
		// Returns null when nothing starts within 10 s.
		if (!waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null)) {
			return null;
		}
		// The class named by the intent is loaded and built with that same intent, so its extras
		// reach the new screen.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, started[0]).setup().get();
		idle();
		return activity;
	}

	/** The launcher activity of the manifest, created, started and resumed. */
	public static Activity launch() throws ClassNotFoundException {
		backendUrl();
		// The launcher is looked up in the manifest rather than named, so the tests follow
		// whatever screen the manifest marks.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cyleno");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs the activity through create, start and resume, and makes it visible.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
		idle();
		return controller.get();
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the backend's answers reach the main thread, and the app's clock run, until the
	 * condition holds (10 s at most).
	 */
	public static boolean waitUntil(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock, because backend answers arrive on other threads in real
		// time. Each round moves the looper's clock 50 ms and then sleeps 20 ms of real time to
		// let those answers come in.
		long end = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		// Returns false instead of throwing, so each caller chooses whether to assert.
		return false;
	}

	/** The visible texts and controls of a view tree, a line each. */
	public static String describe(View view) {
		StringBuilder out = new StringBuilder();
		describe(view, out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		// A hidden view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view without an id prints an empty id.
		String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			out.append(view.getClass().getSimpleName()).append(' ').append(id)
					.append(": \"").append(text.getText()).append('"');
			// The hint is printed only when the text is empty, as on screen.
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
