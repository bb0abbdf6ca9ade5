/*
 * Drives the Main screen end to end under Robolectric against the harness backend. Each test seeds
 * accounts, photos, ratings and messages through ApiClient using other users' tokens, logs in,
 * then acts on real views with synthetic touch events. It then checks views, dialogs, started
 * activities and the server's records. The fixed screen qualifier gives views a known non-zero
 * size, which the coordinate-based helpers at the bottom rely on. Most actions end with idle so
 * posted work runs, and server-driven changes are awaited with waitUntil rather than asserted at
 * once.
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.EUserStatus;
import com.cyleno.data_model.Enum.EVerifyStatus;
import com.cyleno.data_model.ChatMessage;
import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.data_model.RateHistory;
import com.cyleno.data_model.Request.GetMessageRequest;
import com.cyleno.data_model.Request.RandomUserRequest;
import com.cyleno.data_model.Request.RateHistoryRequest;
import com.cyleno.data_model.Request.RateImageRequest;
import com.cyleno.data_model.Request.SendMessageRequest;
import com.cyleno.view.Login;
import com.cyleno.view.Main;
import com.cyleno.view.MessageMain;
import com.cyleno.view.MyPhoto;
import com.cyleno.view.RateHistoryListView;
import com.cyleno.view.Settings;

import app.data.LoginStore;
import app.listeners.ChatFragment;
import app.listeners.RateImageFragment;
import app.network.ApiClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Main: the drawer, the rate-the-app prompt, the rate page (page 0) and the chat page (page 1). */
@Config(qualifiers = "w360dp-h640dp")
public class MainTest extends AppHarness {

	/**
	 * Account the tests log in as; its part before the @ is what the drawer header shows as the
	 * user name.
	 */
	private static final String ME = "me@x.example";

	/**
	 * Seeds one photo for the account, one rating of it from a verified second user and one chat
	 * message to it, so the photo and message badges should each read 1. The update badge is
	 * awaited before the drawer opens so that every badge is set before any is read.
	 */
	@Test
	public void drawerShowsTheAccountWithBadgesAndOpensEachScreen() throws Exception {
		String me = register(ME, EGender.MALE);
		uploadPhoto(me, 1, Color.BLUE);
		String ann = register("ann@x.example", EGender.FEMALE);
		backend().setVerification("ann@x.example", EVerifyStatus.VALID);
		// This account is the only other one holding a photo, so the random user ann is served
		// here is the one rated 8.
		call(ApiClient.getInstance().service.RateUserImage(ann, "d", rating(randomGuid(ann), 8)));
		send(ann, guidOf(ME), "hi");

		Main main = (Main) logIn(ME, "secret1");
		waitUntil(() -> badge(main, R.id.nav_update).getVisibility() == View.VISIBLE);
		touch(ratePage(main).titleBar.getMenuButton());
		// The drawer's slide only advances when the screen is drawn, so every check of the wait
		// redraws through drawn.
		assertTrue(waitUntil(() -> drawn(main).drawerLayout.isDrawerOpen(GravityCompat.START)));

		View header = main.navigationView.getHeaderView(0);
		assertEquals("Version 1.10.7", text(header, R.id.nav_version));
		assertEquals("me", text(header, R.id.nav_username));
		assertEquals(ME, text(header, R.id.nav_email));
		assertEquals("1", badge(main, R.id.nav_photo).getText().toString());
		assertEquals("1", badge(main, R.id.nav_message).getText().toString());
		assertEquals("1", badge(main, R.id.nav_update).getText().toString());

		int[] items = {R.id.nav_photo, R.id.nav_message, R.id.nav_history, R.id.nav_settings};
		Class<?>[] screens = {MyPhoto.class, MessageMain.class, RateHistoryListView.class, Settings.class};
		// Each menu item is paired by index with the activity it must start.
		// getNextStartedActivity consumes the intent, so each check sees only its own item's
		// launch.
		for (int i = 0; i < items.length; i++) {
			main.navigationView.getMenu().performIdentifierAction(items[i], 0);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// After the items have been chosen the drawer closes, again observed through repeated
		// drawing.
		assertTrue("closed", waitUntil(() -> !drawn(main).drawerLayout.isDrawerOpen(GravityCompat.START)));
	}

	/**
	 * Drives the app-rate preferences directly. A stored launchCount of 1 plus the login launch
	 * makes two, too few. A third launch with the first launch only two days back still shows
	 * nothing, so both thresholds are needed. Each later block resets the first-launch date to
	 * four days ago, so that only the button just pressed decides what the next launch shows.
	 */
	@Test
	public void rateTheAppPromptComesAfterThreeLaunchesAndThreeDays() throws Exception {
		register(ME, EGender.MALE);
		SharedPreferences prompt = RuntimeEnvironment.getApplication().getSharedPreferences("APP_RATE_PREF", Context.MODE_PRIVATE);
		prompt.edit().putLong("com.cyleno.launchCount", 1).putLong("com.cyleno.dateFirstLaunch", daysAgo(4)).commit();
		logIn(ME, "secret1");
		assertNull("second launch", ShadowAlertDialog.getLatestAlertDialog());
		prompt.edit().putLong("com.cyleno.dateFirstLaunch", daysAgo(2)).commit();
		assertNull("third launch, but two days", relaunch());

		prompt.edit().putLong("com.cyleno.dateFirstLaunch", daysAgo(4)).commit();
		AlertDialog dialog = relaunch();
		assertEquals("Rate the app", shadowOf(dialog).getTitle().toString());
		press(dialog, AlertDialog.BUTTON_NEUTRAL); // Later
		assertNull("later: not the next day", relaunch());

		prompt.edit().putLong("com.cyleno.dateFirstLaunch", daysAgo(4)).commit();
		press(relaunch(), AlertDialog.BUTTON_NEGATIVE); // No, thanks
		// No, thanks sets dontShowAgain; clearing that flag below is what lets the dialog come
		// back for the last case.
		assertNull("never again", relaunch());

		prompt.edit().putBoolean("com.cyleno.dontShowAgain", false).commit();
		press(relaunch(), AlertDialog.BUTTON_POSITIVE); // Rate now
		// Rate now starts a view intent for the app's own store page, which is read from the
		// application shadow.
		assertEquals("market://details?id=com.cyleno", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		assertNull("rated: never again", relaunch());
	}

	/**
	 * Opening the update item without the media permission only requests it. The started-activity
	 * queue is cleared so that the install intent awaited later is the first one seen.
	 */
	@Test
	public void titleBarMenuChecksForUpdateDownloadsItAndLogsOut() throws Exception {
		register(ME, EGender.MALE);
		Main main = (Main) logIn(ME, "secret1");
		touch(ratePage(main).titleBar.getMenuButton());
		main.navigationView.getMenu().performIdentifierAction(R.id.nav_update, 0);
		assertEquals("asks for storage first", android.Manifest.permission.READ_MEDIA_IMAGES, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(main).clearNextStartedActivities();

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
		main.navigationView.getMenu().performIdentifierAction(R.id.nav_update, 0);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version available", shadowOf(update).getTitle().toString());
		assertTrue(describe(update.getWindow().getDecorView()).contains("Version 1.10.8 is available."));
		press(update, AlertDialog.BUTTON_POSITIVE);
		// A one-element array lets the lambda keep the intent it found, since a lambda can only
		// capture effectively final locals.
		Intent[] install = new Intent[1];
		assertTrue(waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded package lands in the app's external Download directory, and its bytes are
		// compared as UTF-8 text.
		File apk = new File(main.getExternalFilesDir("Download"), "rateme-1.10.8.apk");
		assertEquals("Stand-in update package, version 1.10.8\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

		// The token is read before logout so the server can be asked afterwards whether it still
		// accepts it. A null result from the statistics call is taken as a refusal.
		String token = LoginStore.getInstance().getAccessToken();
		main.navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertTrue("token dead on the server", waitUntil(() -> call(ApiClient.getInstance().service.GetRateStatistics(token, "d")) == null));
		// A fresh launch is watched for up to three seconds. The lambda also returns true once the
		// deadline passes, so the wait ends either way, and next[0] stays null unless Login
		// forwarded somewhere.
		Activity again = launch();
		long end = System.currentTimeMillis() + 3000;
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
		assertNull("no stored login: the app stays on Login", next[0]);
	}

	/**
	 * Only one other account holds a photo, so a single rating empties the page and shows the
	 * retry text.
	 */
	@Test
	public void ratePageShowsRandomUsersTheirCountryUntilNoneAreLeftAndRetriesOnTapOrRefresh() throws Exception {
		register(ME, EGender.MALE);
		uploadPhoto(register("ann@x.example", EGender.FEMALE), 1, Color.RED);
		RateImageFragment page = ratePage((Main) logIn(ME, "secret1"));
		assertTrue(waitUntil(() -> page.userImage.getVisibility() == View.VISIBLE));
		page.flagImage.performClick();
		assertEquals("Latvia", ShadowToast.getTextOfLatestToast());

		slide(page.ratingSeekBar, 7);
		assertTrue(waitUntil(() -> page.tapScreenText.getVisibility() == View.VISIBLE));
		assertEquals("There are no more photos to rate right now. Tap to try again.", page.tapScreenText.getText().toString());
		assertEquals(View.INVISIBLE, page.userImage.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second after a rating, the page asks once more
		// isFetching going false shows that the delayed request has finished, so the tap below
		// starts from an idle page.
		assertTrue(waitUntil(() -> !page.isFetching));

		// A blocked account makes the next fetch fail, which brings up the refresh button.
		// Unblocking and adding a new photo owner then lets refresh show an image again and hide
		// the button.
		backend().setStatus(ME, EUserStatus.BLOCKED);
		page.tapScreenText.performClick();
		assertTrue("refresh offered after an error", waitUntil(() -> page.refreshButton.getVisibility() == View.VISIBLE));
		backend().setStatus(ME, EUserStatus.ACTIVE);
		uploadPhoto(register("bea@x.example", EGender.FEMALE), 1, Color.GREEN);
		page.refreshButton.performClick();
		assertTrue(waitUntil(() -> page.userImage.getVisibility() == View.VISIBLE));
		assertEquals(View.INVISIBLE, page.refreshButton.getVisibility());
	}

	/**
	 * cy, a second male account, rates twice with 9; the numbers below hold when those two ratings
	 * landed on both women, one vote each. Rating the first shown woman 7 gives (9 + 7) / 2 = 8.0
	 * with 2 votes. Rating the second 1, after confirming, gives (9 + 1) / 2 = 5.0.
	 */
	@Test
	public void ratingShowsTheAverageAndVotesAndTheLowestAsksFirst() throws Exception {
		String me = register(ME, EGender.MALE);
		String cy = register("cy@x.example", EGender.MALE);
		for (String name : new String[] {"ann", "bea"}) {
			uploadPhoto(register(name + "@x.example", EGender.FEMALE), 1, Color.RED);
		}
		for (int i = 0; i < 2; i++) {
			call(ApiClient.getInstance().service.RateUserImage(cy, "d", rating(randomGuid(cy), 9)));
		}
		RateImageFragment page = ratePage((Main) logIn(ME, "secret1"));
		assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE));

		slide(page.ratingSeekBar, 7);
		assertTrue(waitUntil(() -> page.ratingBarLayout.getVisibility() == View.VISIBLE));
		assertEquals("8.0 (2 votes)", page.ratingLabel.getText().toString());
		assertTrue("next user", waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE));

		// A rating of 1 opens a confirmation instead of sending, and cancelling it leaves the
		// server with only the first rating.
		slide(page.ratingSeekBar, 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("1 asks first", confirm);
		assertEquals("Lowest rating", shadowOf(confirm).getTitle().toString());
		press(confirm, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, rated(me).size());
		slide(page.ratingSeekBar, 1);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> page.ratingLabel.getText().toString().equals("5.0 (2 votes)")));
		// rated sorts by user name and the values go through a TreeSet, so these checks hold
		// whichever woman was shown first.
		assertEquals("[ann, bea]", rated(me).keySet().toString());
		assertEquals("[1, 7]", new TreeSet<>(rated(me).values()).toString());
	}

	/**
	 * skip taps the bar's left end, which the server records as SKIPPED rather than a number.
	 * After the first real rating the undo tutorial appears. Once it is dismissed, a downward
	 * fling over the pager brings back the user rated 7, and rating again replaces that 7, leaving
	 * 9 and SKIPPED.
	 */
	@Test
	public void skipMovesOnAndADownwardFlingUndoesTheLastRating() throws Exception {
		String me = register(ME, EGender.MALE);
		for (String name : new String[] {"ann", "bea", "cid"}) {
			uploadPhoto(register(name + "@x.example", EGender.FEMALE), 1, Color.RED);
		}
		Main main = (Main) logIn(ME, "secret1");
		RateImageFragment page = ratePage(main);
		assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE));
		skip(page);
		assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE));
		assertEquals("[SKIPPED]", rated(me).values().toString());

		slide(page.ratingSeekBar, 7);
		// The wait needs both the next frame shown and the rating result hidden, so the page has
		// finished moving on before the tutorial is checked.
		assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE && page.ratingBarLayout.getVisibility() != View.VISIBLE));
		assertEquals("undo tutorial", View.VISIBLE, page.tutorialLayout.getVisibility());
		page.tutorialLayout.performClick();
		assertEquals(View.GONE, page.tutorialLayout.getVisibility());
		fling(main.pager);
		slide(page.ratingSeekBar, 9);
		assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE && page.ratingBarLayout.getVisibility() != View.VISIBLE));
		assertEquals("the undone user rated again", "[9, SKIPPED]", new TreeSet<>(rated(me).values()).toString());
		assertEquals("tutorial dismissed for good", View.GONE, page.tutorialLayout.getVisibility());
	}

	/**
	 * Three photo owners: the first is reported and recorded as REPORTED, the second ignored, the
	 * third rated 7. Ignoring adds no history entry, so two entries remain. Because the ignored
	 * user is never served again, the page runs out after the third.
	 */
	@Test
	public void reportAndIgnoreTakeUsersOffThePage() throws Exception {
		String me = register(ME, EGender.MALE);
		for (String name : new String[] {"ann", "bea", "cid"}) {
			uploadPhoto(register(name + "@x.example", EGender.FEMALE), 1, Color.RED);
		}
		RateImageFragment page = ratePage((Main) logIn(ME, "secret1"));
		assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE));

		touch(page.reportButton);
		AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Report photo", shadowOf(report).getTitle().toString());
		press(report, AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE));
		assertEquals("[REPORTED]", rated(me).values().toString());

		touch(page.ignoreButton);
		AlertDialog ignore = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ignore user", shadowOf(ignore).getTitle().toString());
		press(ignore, AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE));
		slide(page.ratingSeekBar, 7);
		assertTrue("the ignored user does not come back", waitUntil(() -> page.tapScreenText.getVisibility() == View.VISIBLE));
		assertEquals(2, rated(me).size());
	}

	/**
	 * Eleven photo owners, so that after ten skips one photo is still left to show. The tenth skip
	 * starts the ad countdown. With no ad loading under test the premium offer follows, and
	 * declining it returns to the photo with the ad layout gone.
	 */
	@Test
	public void adCounterEndsInThePremiumOfferWhenNoAdLoads() throws Exception {
		register(ME, EGender.MALE);
		for (int i = 0; i < 11; i++) {
			uploadPhoto(register("u" + i + "@x.example", EGender.FEMALE), 1, Color.RED);
		}
		RateImageFragment page = ratePage((Main) logIn(ME, "secret1"));
		for (int i = 0; i < 10; i++) {
			assertTrue(waitUntil(() -> page.rateFrame.getVisibility() == View.VISIBLE));
			skip(page);
		}
		assertTrue("countdown", waitUntil(() -> page.adLayout.getVisibility() == View.VISIBLE));
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog premium = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Premium", shadowOf(premium).getTitle().toString());
		press(premium, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, page.userImage.getVisibility());
		assertEquals(View.GONE, page.adLayout.getVisibility());
	}

	/**
	 * Two unread system messages are queued before login and come as one dialog each, titled with
	 * position and total, with Next as the positive button. After the last is answered both
	 * dialogs are closed. A fresh API login then returns no system messages, so the reading
	 * reached the server.
	 */
	@Test
	public void systemMessagesAreShownOneByOneThenMarkedRead() throws Exception {
		register(ME, EGender.MALE);
		backend().addSystemMessage(ME, "Welcome!");
		backend().addSystemMessage(ME, "New rules.");
		logIn(ME, "secret1");
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message (1/2)", shadowOf(first).getTitle().toString());
		assertTrue(describe(first.getWindow().getDecorView()).contains("Welcome!"));
		assertEquals("Next", first.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(first, AlertDialog.BUTTON_POSITIVE);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message (2/2)", shadowOf(second).getTitle().toString());
		assertTrue(describe(second.getWindow().getDecorView()).contains("New rules."));
		press(second, AlertDialog.BUTTON_POSITIVE);
		assertTrue("answered", waitUntil(() -> shadowOf(second).hasBeenDismissed()));
		assertFalse(first.isShowing());
		assertTrue("read on the server", apiLogin(ME, "secret1").SystemMessages.isEmpty());
	}

	/**
	 * Both accounts are verified and ann is the only photo owner, so page 1 chats with ann. The
	 * history shows ann's earlier message. A sent message appears in the list, clears the input
	 * and is the newest message ann fetches.
	 */
	@Test
	public void chatWithTheShownUserShowsHistorySendsAndPolls() throws Exception {
		register(ME, EGender.MALE);
		backend().setVerification(ME, EVerifyStatus.VALID);
		String ann = register("ann@x.example", EGender.FEMALE);
		backend().setVerification("ann@x.example", EVerifyStatus.VALID);
		uploadPhoto(ann, 1, Color.RED);
		send(ann, guidOf(ME), "hello from ann");
		Main main = (Main) logIn(ME, "secret1");
		assertTrue(waitUntil(() -> ratePage(main).rateFrame.getVisibility() == View.VISIBLE));

		main.pager.setCurrentItem(1);
		ChatFragment chat = chatPage(main);
		assertTrue(waitUntil(() -> describe(chat.messageList).contains("hello from ann")));
		assertTrue(chat.sendButton.isEnabled());
		chat.messageInput.setText("hi ann");
		chat.sendButton.performClick();
		assertTrue(waitUntil(() -> describe(chat.messageList).contains("hi ann")));
		assertEquals("", chat.messageInput.getText().toString());
		GetMessageRequest request = new GetMessageRequest();
		request.UserGuid = guidOf(ME);
		ChatMessage[] annSees = call(ApiClient.getInstance().service.GetChatMessages(ann, "d", request)).Message;
		assertEquals("hi ann", annSees[annSees.length - 1].Message);

		// This message can only arrive through the chat's poll; the two chained waits together
		// give it longer than a single wait would.
		send(ann, request.UserGuid, "polled");
		assertTrue("within 15 s", waitUntil(() -> describe(chat.messageList).contains("polled"))
				|| waitUntil(() -> describe(chat.messageList).contains("polled")));
		main.pager.setCurrentItem(0); // leaves the chat: its poll stops
		idle();
	}

	/**
	 * Without verification the chat still loads its list but keeps send disabled and shows a
	 * notice that opens Settings.
	 */
	@Test
	public void chatLeadsAnUnverifiedUserToSettings() throws Exception {
		register(ME, EGender.MALE);
		uploadPhoto(register("ann@x.example", EGender.FEMALE), 1, Color.RED);
		Main main = (Main) logIn(ME, "secret1");
		assertTrue(waitUntil(() -> ratePage(main).rateFrame.getVisibility() == View.VISIBLE));
		main.pager.setCurrentItem(1);
		ChatFragment chat = chatPage(main);
		assertTrue(waitUntil(() -> chat.messageList.getVisibility() == View.VISIBLE));
		assertFalse(chat.sendButton.isEnabled());
		assertEquals(View.VISIBLE, chat.noPermissionText.getVisibility());
		chat.noPermissionText.performClick();
		assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers ----

	private static long daysAgo(int days) {
		// The int is widened by the long constant before multiplying, so large day counts cannot
		// overflow; four days gives 345,600,000 ms back.
		return System.currentTimeMillis() - days * 86_400_000L;
	}

	/** The app started again (Login with the stored token, then Main); the dialog it shows, if any. */
	private static AlertDialog relaunch() throws Exception {
		// Clearing the shadow's dialog record means a non-null result can only come from this
		// launch. The launch must end on Main, as Login forwards a stored token there.
		ShadowAlertDialog.reset();
		assertTrue(next(launch()) instanceof Main);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static RateImageFragment ratePage(Main main) {
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, with page 0
		// as the rate page; the lookup gives null until the pager has created the page.
		return (RateImageFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + main.pager.getId() + ":0");
	}

	private static ChatFragment chatPage(Main main) {
		return (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + main.pager.getId() + ":1");
	}

	private static void press(AlertDialog dialog, int button) {
		// Idling afterwards runs whatever the click posted, such as the next dialog or a server
		// request.
		dialog.getButton(button).performClick();
		idle();
	}

	/** Draws the screen once, as a frame would (the drawer slides open while drawn). */
	private static Main drawn(Main main) {
		View screen = main.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size, which the screen qualifier keeps
		// non-zero; createBitmap rejects a zero width or height.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		return main;
	}

	private static TextView badge(Main main, int item) {
		// Each menu item carries an action view whose counterId text is its badge.
		return main.navigationView.getMenu().findItem(item).getActionView().findViewById(R.id.counterId);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger down and up on the view (for views that listen to touches only). */
	private static void touch(View view) {
		// (5, 5) lies just inside the top-left corner of any view at least that large.
		tap(view, 5, 5);
	}

	/** A tap at the rating bar's left end: skip (0). */
	private static void skip(RateImageFragment page) {
		// x = 2 is at the bar's left edge, which the page reads as 0, a skip.
		tap(page.ratingSeekBar, 2, page.ratingSeekBar.getHeight() / 2f);
	}

	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart, well below the long-press delay, so views see
		// a plain tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** A fast downward swipe over the page. */
	private static void fling(View pager) {
		long t = SystemClock.uptimeMillis();
		// y goes from 100 to 500 within 50 ms while x stays fixed, a fast vertical move rather
		// than a sideways page swipe.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 250, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 150, 400, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 150, 500, 0));
		idle();
	}

	/** Drags the rating thumb from the middle to the value and lets go. */
	private static void slide(SeekBar bar, int value) {
		// Values map onto the track between the paddings on a 0 to 10 scale. With a 300 px track
		// and no padding, 7 lands at x = 210, and the drag starts from the middle at 150.
		float left = bar.getPaddingLeft(), width = bar.getWidth() - left - bar.getPaddingRight(), y = bar.getHeight() / 2f;
		float from = left + width / 2, to = left + width * value / 10;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		// The halfway move turns this into a drag rather than a jump, so progress changes the way
		// a finger would change it.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, y, 0));
		idle();
	}

	private static RateImageRequest rating(String guid, int value) {
		RateImageRequest r = new RateImageRequest();
		r.Guid = guid;
		r.Rating = value;
		return r;
	}

	private static String randomGuid(String token) throws Exception {
		// With an empty request the server picks a user for the token's account; the guid of that
		// user's image is what a rating request names.
		return call(ApiClient.getInstance().service.GetRandomUser(token, "d", new RandomUserRequest())).RatedUser.Image.Guid;
	}

	private static void send(String token, String toGuid, String text) throws Exception {
		SendMessageRequest r = new SendMessageRequest();
		r.UserGuid = toGuid;
		r.Message = text;
		call(ApiClient.getInstance().service.SendChatMessage(token, "d", r));
	}

	/** The server's record of what the account gave whom: user name → rating, SKIPPED or REPORTED. */
	private static Map<String, String> rated(String token) throws Exception {
		RateHistoryRequest r = new RateHistoryRequest();
		r.Filter = new RateHistoryFilter();
		Map<String, String> out = new TreeMap<>();
		// A numeric rating is rounded to an integer string such as 7, and an entry without one
		// gives its status name. The TreeMap orders by user name, and a later entry for the same
		// name replaces the earlier one.
		for (RateHistory h : call(ApiClient.getInstance().service.GetRateHistory(token, "d", r)).RateHistory) {
			out.put(h.User.Username, h.Rating != null ? String.valueOf(Math.round(h.Rating)) : h.Status.name());
		}
		return out;
	}
}
