/*
 * Exercises the Settings screen under Robolectric. Each test registers an account, logs in, opens
 * Settings from Main's drawer, and works its rows through the dialogs they open. It then checks
 * the label on screen, the user the app keeps in ImageRepository, and the user the backend returns
 * for the current token. tap returns the latest alert dialog after a row click, choose checks one
 * item and confirms, and confirm waits for the dialog to close. waitUntil and stepUntil let
 * requests finish or be caught in flight, while some setup drives the backend directly through
 * ApiClient or backend().
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Enum.EPreference;
import com.cyleno.data_model.Enum.ERatingFilter;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Enum.EVerifyStatus;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.Request.IgnoreUserRequest;
import com.cyleno.data_model.Request.RandomUserRequest;
import com.cyleno.data_model.Request.RateImageRequest;
import com.cyleno.data_model.User;
import com.cyleno.service.IRateMeAPIService;
import com.cyleno.view.BarcodeCaptureActivity;
import com.cyleno.view.Login;
import com.cyleno.view.Main;
import com.cyleno.view.Settings;
import com.google.android.gms.vision.barcode.Barcode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;

import app.data.DonateManager;
import app.data.ImageRepository;
import app.data.LoginStore;
import app.network.ApiClient;

public class SettingsTest extends AppHarness {

	/**
	 * Every test registers this address and logs in with it, using the password secret1.
	 */
	private static final String EMAIL = "anna@example.com";

	private static IRateMeAPIService api() {
		// The app's ApiClient service, so backend checks go through the same client the app uses.
		return ApiClient.getInstance().service;
	}

	/** Logs in from the launcher and opens Settings from Main's drawer. */
	private static Settings openSettings(Activity main) throws Exception {
		((Main) main).navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
		// This overload takes a Main that is already logged in, while the overload below logs in
		// first. The cast requires the activity that next yields to be Settings.
		return (Settings) next(main);
	}

	private static Settings openSettings() throws Exception {
		// Logs in with EMAIL and secret1, then opens Settings from the resulting activity, which
		// must be Main.
		return openSettings(logIn(EMAIL, "secret1"));
	}

	/** The account as the backend has it now, read through the app's own API client. */
	private static User onServer() throws Exception {
		// Logging in with the stored access token returns the account as the backend has it now.
		// After a password change the stored token is the new one, so this still works.
		return tokenLogin(LoginStore.getInstance().getAccessToken()).User;
	}

	private static User local() {
		// The user the app holds locally. Tests compare it with onServer, since each accepted
		// change must reach both.
		return ImageRepository.getInstance().getUser();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		// Finds the id below the given root view and reads its text. The cast fails if that view
		// is not a TextView.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static boolean idleSpinner(Settings settings) {
		// True when the loading overlay is hidden, meaning the screen shows no request in flight.
		return settings.loadingSpinner.getVisibility() != View.VISIBLE;
	}

	private static AlertDialog tap(Settings settings, int row) {
		// Idling after the click builds the dialog the row opens before getLatestAlertDialog reads
		// it. A row that opens no dialog yields whichever alert dialog was shown last.
		settings.findViewById(row).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void confirm(AlertDialog dialog) throws Exception {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A rejected input keeps the dialog open, so the wait fails here instead of passing
		// silently.
		assertTrue(waitUntil(() -> !dialog.isShowing()));
	}

	/** Taps a settings row, checks the given item of its choice dialog and confirms. */
	private static void choose(Settings settings, int row, int item) throws Exception {
		AlertDialog dialog = tap(settings, row);
		// Checks the item at this index in the dialog's list.
		shadowOf(dialog).clickOnItem(item);
		confirm(dialog);
		// The change is sent after confirming, so the spinner must clear before the next row is
		// tapped.
		assertTrue(waitUntil(() -> idleSpinner(settings)));
	}

	@Test
	public void eachChoiceChangesTheServerTheLocalUserAndTheScreen() throws Exception {
		register(EMAIL, EGender.FEMALE);
		Settings settings = openSettings();

		ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original network info is kept so that connectivity can be restored afterwards.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		AlertDialog offline = tap(settings, R.id.genderBtn);
		shadowOf(offline).clickOnItem(1);
		// Offline, the positive button gives a toast, and both the label and the backend stay
		// Female.
		offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowToast.showedToast("No internet connection"));
		assertEquals("Female", text(settings, R.id.genderText));
		assertEquals(EGender.FEMALE, onServer().Gender);
		offline.dismiss();
		// Restoring the saved network info lets the same choice go through below.
		shadowOf(network).setActiveNetworkInfo(online);

		// Item indexes, as the assertions below show: gender 1 is Male, preference 1 is Boys, show
		// skipped 1 shows them again, and show only verified 0 turns it on. Rating filter 0 is
		// women only, notifications 0 is off, language 1 is Russian and 0 is English.
		choose(settings, R.id.genderBtn, 1);
		choose(settings, R.id.preferenceBtn, 1);
		choose(settings, R.id.showSkippedBtn, 1);
		choose(settings, R.id.showOnlyVerifiedBtn, 0);
		choose(settings, R.id.ratingFilterBtn, 0);
		choose(settings, R.id.notificationBtn, 0);
		choose(settings, R.id.languageBtn, 1);
		// Changing the language relabels the screen at once, titles and values alike, and reaches
		// the backend as RU.
		assertEquals("Язык", text(settings, R.id.languageTitle));
		assertEquals("Мужчина", text(settings, R.id.genderText));
		assertEquals(ELanguage.RU, onServer().Language);
		// Switching back to English so the labels below can be compared with English text.
		choose(settings, R.id.languageBtn, 0);

		assertEquals("Language", text(settings, R.id.languageTitle));
		assertEquals("Male", text(settings, R.id.genderText));
		assertEquals("Boys", text(settings, R.id.preferenceText));
		assertEquals("Skipped users are shown again", text(settings, R.id.showSkippedText));
		assertEquals("Only verified users", text(settings, R.id.showOnlyVerifiedText));
		assertEquals("Ratings from women only", text(settings, R.id.ratingFilterText));
		assertEquals("Notifications are off", text(settings, R.id.notificationText));
		assertEquals("English", text(settings, R.id.languageText));
		// Each choice must be in both the backend's copy and the app's local user.
		for (User user : new User[] { onServer(), local() }) {
			assertEquals(EGender.MALE, user.Gender);
			assertEquals(EPreference.MALE, user.Preference);
			assertTrue(user.ShowSkipped);
			assertTrue(user.ShowOnlyVerified);
			assertEquals(ERatingFilter.FEMALE, user.RatingFilter);
			assertFalse(user.AndroidNotification);
			assertEquals(ELanguage.EN, user.Language);
		}
	}

	@Test
	public void userNameNeedsTextAndBirthDateComesFromThePicker() throws Exception {
		register(EMAIL, EGender.FEMALE);
		Settings settings = openSettings();

		AlertDialog dialog = tap(settings, R.id.usernameBtn);
		// The name dialog's content view is the EditText itself.
		EditText name = (EditText) shadowOf(dialog).getView();
		// An empty name puts an error on the field and keeps the dialog open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Please enter a user name", String.valueOf(name.getError()));
		assertTrue(dialog.isShowing());
		name.setText("Anna B");
		confirm(dialog);
		// Waits for the request to finish and the label to show the new name.
		assertTrue(waitUntil(() -> "Anna B".equals(text(settings, R.id.usernameText))));
		assertEquals("Anna B", onServer().Username);
		assertEquals("Anna B", local().Username);

		settings.findViewById(R.id.dateOfBirthBtn).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Sets the picker's date; the positive button then reports it to the app's listener.
		picker.updateDate(1990, Calendar.MAY, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Calendar may1 = Calendar.getInstance();
		may1.set(1990, Calendar.MAY, 1);
		// The expected label uses the default locale's MEDIUM date format, as does the check on
		// both users below.
		String shown = DateFormat.getDateInstance(DateFormat.MEDIUM).format(may1.getTime());
		assertTrue(waitUntil(() -> shown.equals(text(settings, R.id.dateOfBirthText))));
		for (User user : new User[] { onServer(), local() }) {
			assertEquals(shown, DateFormat.getDateInstance(DateFormat.MEDIUM).format(user.getDateOfBirthString()));
		}
	}

	@Test
	public void locationListIsDetectedAndChanged() throws Exception {
		register(EMAIL, EGender.FEMALE);
		Settings settings = openSettings();
		// Before any change, the account already shows a location as country - city.
		assertEquals("Latvia - Riga", text(settings, R.id.locationText));

		AlertDialog dialog = tap(settings, R.id.locationBtn);
		Spinner country = dialog.findViewById(R.id.countryInput);
		Spinner city = dialog.findViewById(R.id.cityInput);
		// The city list fills after the country's cities load, so the test waits for the city
		// first and then reads the country.
		assertTrue(waitUntil(() -> "Riga".equals(String.valueOf(city.getSelectedItem()))));
		assertEquals("Latvia", country.getSelectedItem());
		assertEquals(1 + 4, country.getCount()); // "select" and the backend's four countries

		// The permission, an enabled GPS provider and a last known fix together give the find
		// button a position to read.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) settings.getSystemService(Activity.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location lisbon = new Location(LocationManager.GPS_PROVIDER);
		lisbon.setLatitude(38.72);
		lisbon.setLongitude(-9.14);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, lisbon);
		// Finding the location moves both spinners, to Portugal and Lisbon for this fix.
		dialog.findViewById(R.id.findMyLocation).performClick();
		assertTrue(waitUntil(() -> "Lisbon".equals(String.valueOf(city.getSelectedItem()))));
		assertEquals("Portugal", country.getSelectedItem());

		// Index 2 in Portugal's city list is Porto, as the label and both users show next.
		city.setSelection(2);
		confirm(dialog);
		assertTrue(waitUntil(() -> "Portugal - Porto".equals(text(settings, R.id.locationText))));
		assertEquals("Porto", onServer().City.Name);
		assertEquals("Porto", local().City.Name);
	}

	@Test
	public void passwordChangeNeedsMatchingFieldsAndStoresTheNewToken() throws Exception {
		register(EMAIL, EGender.FEMALE);
		Settings settings = openSettings();
		// Kept to show that a password change replaces the token and invalidates the old one.
		String oldToken = LoginStore.getInstance().getAccessToken();

		AlertDialog dialog = tap(settings, R.id.changePasswordBtn);
		EditText password = dialog.findViewById(R.id.pwdInput);
		EditText again = dialog.findViewById(R.id.repwdInput);
		password.setText("newpass1");
		// When the second field differs, the error lands on the repeat field and the dialog stays
		// open.
		again.setText("newpass2");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("The passwords do not match", String.valueOf(again.getError()));
		assertTrue(dialog.isShowing());

		again.setText("newpass1");
		confirm(dialog);
		// The app stores the token it receives after the change.
		assertTrue(waitUntil(() -> !oldToken.equals(LoginStore.getInstance().getAccessToken())));
		// The old token no longer logs in, so tokenLogin gives null for it.
		assertNull(tokenLogin(oldToken));
		assertEquals(EMAIL, onServer().Email);
		// The new password logs in with status OK.
		assertEquals(EResponseStatus.OK, apiLogin(EMAIL, "newpass1").StatusCode);
	}

	@Test
	public void feedbackIsThankedAndAFriendIsInvitedOnce() throws Exception {
		register(EMAIL, EGender.FEMALE);
		Settings settings = openSettings();

		AlertDialog feedback = tap(settings, R.id.feedbackBtn);
		((EditText) shadowOf(feedback).getView()).setText("Nice app");
		confirm(feedback);
		assertTrue(waitUntil(() -> ShadowToast.showedToast("Thank you for your feedback")));

		AlertDialog invite = tap(settings, R.id.inviteYourFriendBtn);
		EditText address = (EditText) shadowOf(invite).getView();
		address.setText("bob");
		// A value that is not in e-mail form is refused on the field itself.
		invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Please enter a valid e-mail address", String.valueOf(address.getError()));
		address.setText("bob@example.com");
		confirm(invite);
		assertTrue(waitUntil(() -> ShadowToast.showedToast("Your invitation has been sent")));

		AlertDialog again = tap(settings, R.id.inviteYourFriendBtn);
		EditText same = (EditText) shadowOf(again).getView();
		same.setText("bob@example.com");
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The duplicate is known only after the request, so the test waits for both the error and
		// the spinner to clear.
		assertTrue(waitUntil(() -> same.getError() != null && idleSpinner(settings)));
		assertEquals("This person has already been invited", same.getError().toString());
		assertTrue(again.isShowing());

		// An address that already has an account is an error, and the dialog comes back with it.
		same.setText(EMAIL);
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The generic toast together with an idle spinner shows that the request came back as a
		// failure.
		assertTrue(waitUntil(() -> ShadowToast.showedToast("Something went wrong. Please try again.") && idleSpinner(settings)));
		assertTrue(again.isShowing());
	}

	@Test
	public void verificationPhotoIsShownUploadedAndDeleted() throws Exception {
		register(EMAIL, EGender.FEMALE);
		Settings settings = openSettings();

		settings.findViewById(R.id.verificationBtn).performClick();
		// Opening the dialog loads the verification data, so the test waits for the spinner to
		// clear as well as for the dialog.
		assertTrue(waitUntil(() -> settings.dialog != null && settings.dialog.isShowing() && idleSpinner(settings)));
		AlertDialog dialog = settings.dialog;
		// The task text from the backend must appear in the dialog.
		String task = call(api().GetUserVerificationData(LoginStore.getInstance().getAccessToken(), "device")).Task;
		assertTrue(text(settings.dialog.getWindow().getDecorView(), R.id.taskText).contains(task));
		TextView status = dialog.findViewById(R.id.statusText);
		// With no verification photo yet, both the status and the delete button are hidden.
		assertEquals(View.GONE, status.getVisibility());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		// The photo comes back from the gallery.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
		// With the permissions granted, tapping the image starts the picker as a plain activity
		// from Settings.
		dialog.findViewById(R.id.verificationImage).performClick();
		Intent pick = shadowOf(settings).getNextStartedActivity();
		assertNotNull(pick);
		// A real JPEG file in the cache directory, since the result carries a file Uri that the
		// app reads.
		File photo = new File(settings.getCacheDir(), "me.jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// receiveResult hands the result to Settings as if the picker had returned it.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(waitUntil(() -> status.getVisibility() == View.VISIBLE && idleSpinner(settings)));
		assertEquals("Status: waiting for review", status.getText().toString());
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// The backend now holds the new photo with status NEW.
		assertEquals(EVerifyStatus.NEW, call(api().GetUserVerificationData(LoginStore.getInstance().getAccessToken(), "device")).VerificationStatus);

		// Delete asks in a second dialog, which confirm accepts.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(waitUntil(() -> status.getVisibility() == View.GONE && idleSpinner(settings)));
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// After deletion, the backend returns no photo data for verification.
		assertNull(call(api().GetUserVerificationData(LoginStore.getInstance().getAccessToken(), "device")).Base64);
	}

	@Test
	public void clearingRatingsAndIgnoresReachesTheServerAndDeactivatingLeadsToLogin() throws Exception {
		// Two accounts: the first is rated and does the ignoring, the second rates and is ignored.
		String anna = register(EMAIL, EGender.FEMALE);
		String bob = register("bob@example.com", EGender.MALE);
		uploadPhoto(anna, 1, Color.RED);
		uploadPhoto(bob, 1, Color.BLUE);
		RateImageRequest rating = new RateImageRequest();
		// The second account's random user is the first account's photo, and it rates that photo
		// 8.
		rating.Guid = call(api().GetRandomUser(bob, "device", new RandomUserRequest())).RatedUser.Image.Guid;
		rating.Rating = 8;
		call(api().RateUserImage(bob, "device", rating));
		IgnoreUserRequest ignore = new IgnoreUserRequest();
		ignore.Guid = tokenLogin(bob).User.Guid;
		// The first account ignores the second, so its random user request then finds no one.
		call(api().IgnoreUser(anna, "device", ignore));
		Activity main = logIn(EMAIL, "secret1");
		Settings settings = openSettings(main);
		// One new rating, the 8 given above.
		assertEquals(1, tokenLogin(anna).User.NewRatingsCount);
		assertEquals(EResponseStatus.NO_MORE_USERS, call(api().GetRandomUser(anna, "device", new RandomUserRequest())).StatusCode);

		// After the confirmation, the count of new ratings falls to 0.
		confirm(tap(settings, R.id.clearUserRatingsBtn));
		assertTrue(waitUntil(() -> idleSpinner(settings)));
		assertEquals(0, tokenLogin(anna).User.NewRatingsCount);

		confirm(tap(settings, R.id.clearIgnoreUserBtn));
		assertTrue(waitUntil(() -> idleSpinner(settings)));
		RatedUser shown = call(api().GetRandomUser(anna, "device", new RandomUserRequest())).RatedUser;
		// With the ignore list cleared, the second account is shown again.
		assertEquals(ignore.Guid, shown.User.Guid);

		confirm(tap(settings, R.id.deactivateAccountBtn));
		// Deactivation finishes Settings with a result.
		assertTrue(waitUntil(settings::isFinishing));
		assertEquals(EResponseStatus.DEACTIVATED, tokenLogin(anna).StatusCode);
		// Main receives Settings' result code and data by hand, and on that result it starts
		// Login.
		shadowOf(main).receiveResult(new Intent(main, Settings.class), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		assertTrue(next(main) instanceof Login);
	}

	/**
	 * Runs the main looper's due tasks one at a time until the condition holds; false when none is
	 * left first. A request shows the loading overlay in the task that sends it, so this sees it
	 * before the answer can hide it again.
	 */
	private static boolean stepUntil(BooleanSupplier condition) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!condition.getAsBoolean()) {
			// No due task is left, so the condition cannot change until the clock moves.
			if (looper.isIdle()) {
				return false;
			}
			// Running one task at a time keeps a state that lasts a single task, such as the
			// spinner shown and then hidden, from being skipped.
			looper.runOneTask();
		}
		return true;
	}

	@Test
	public void donationIsUnpaidOrRefusedAndPremiumIsCheckedOnReturn() throws Exception {
		register(EMAIL, EGender.FEMALE);
		Settings settings = openSettings();
		View premiumRow = settings.findViewById(R.id.premiumExpiredBtn);
		// Without premium, the premium row stays hidden.
		assertEquals(View.GONE, premiumRow.getVisibility());

		settings.findViewById(R.id.donateBtn).performClick();
		// Waits until the latest alert dialog is one titled Donate.
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Donate".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
		AlertDialog donate = ShadowAlertDialog.getLatestAlertDialog();
		// The first option begins with its price.
		assertTrue(text(donate.getWindow().getDecorView(), R.id.rad1).startsWith("€1.00"));

		// Play's sheet is left without paying: nothing goes to the backend.
		donate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// false here means the looper ran out of tasks without the spinner ever showing, so no
		// request was sent.
		assertFalse(stepUntil(() -> !idleSpinner(settings)));
		assertTrue(donate.isShowing());

		// A paid purchase goes to the backend, which cannot verify it and refuses it.
		BillingClient.completeNextPurchaseForTest("purchase-1");
		donate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The spinner shows while the purchase is sent. The refusal then hides it and leaves the
		// dialog open.
		assertTrue(stepUntil(() -> !idleSpinner(settings)));
		assertTrue(waitUntil(() -> idleSpinner(settings)));
		assertTrue(donate.isShowing());

		try {
			// Premium granted meanwhile (as the real service's billing would); closing the dialog
			// gives the screen focus back, which checks it again.
			backend().setPremium(EMAIL, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
			donate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			idle();
			assertFalse(donate.isShowing());
			((ShadowViewRootImpl) Shadow.extract(settings.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
			assertTrue(waitUntil(() -> premiumRow.getVisibility() == View.VISIBLE));
			assertTrue(ShadowToast.showedToast("Your premium account is active"));
			assertTrue(text(settings, R.id.premiumExpiredText).startsWith("Expires:"));
			// The local user is premium too, not only the screen.
			assertTrue(local().getIsPremium());
		} finally {
			// The billing stand-in keeps purchases for the whole run: leave none owned for later tests.
			DonateManager.getInstance().consumePurchase("purchase-1");
			idle();
		}
	}

	/** Taps the premium row 20 times, shows the scanner the code and taps it, back to Settings. */
	private static void scan(Settings settings, String code) throws Exception {
		// Nineteen taps start nothing; the twentieth starts the scanner.
		for (int i = 0; i < 19; i++) {
			settings.findViewById(R.id.premiumExpiredBtn).performClick();
		}
		assertNull(shadowOf(settings).getNextStartedActivity());
		settings.findViewById(R.id.premiumExpiredBtn).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// The scanner activity is built by hand from the started intent and taken through its
		// lifecycle by setup.
		BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, intent).setup().get();
		Barcode barcode = new Barcode();
		barcode.format = Barcode.QR_CODE;
		// The QR code carries the given text as both its raw and display value.
		barcode.rawValue = barcode.displayValue = code;
		scanner.cameraSource.handOn(barcode);
		long now = SystemClock.uptimeMillis();
		// A tap at (100, 100), with the up event 50 ms after the down, makes the scanner finish
		// with a result.
		scanner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		scanner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(waitUntil(scanner::isFinishing));
		// The scanner's result code and data go back to Settings under the intent that started it.
		shadowOf(settings).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	@Test
	public void twentyTapsOnThePremiumRowScanAQrCodeThatAuthorisesAWebLogin() throws Exception {
		register(EMAIL, EGender.FEMALE);
		// Premium is set first, because the premium row that scan taps is hidden without it.
		backend().setPremium(EMAIL, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
		Settings settings = openSettings();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

		scan(settings, "hello");
		// Text without the login prefix is rejected with a toast.
		assertTrue(ShadowToast.showedToast("QR code not valid. Please try again"));

		// A new QR login code from the backend.
		String login = backend().newQrLogin();
		scan(settings, "login," + login);
		assertTrue(waitUntil(() -> idleSpinner(settings)));
		// No generic error toast, so the authorization went through.
		assertFalse(ShadowToast.showedToast("Something went wrong. Please try again."));
		// Authorizing the same code again returns ERROR, which shows the app has already used it.
		assertEquals(EResponseStatus.ERROR, call(api().AuthorizeUserByQRCode(LoginStore.getInstance().getAccessToken(), "device", login)).StatusCode);
	}
}
