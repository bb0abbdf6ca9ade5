/*
 * Drives the account screens end to end through AppHarness. Each test registers accounts on the
 * local backend, launches the real launcher screen, types and taps as a user would, and waits for
 * answers with waitUntil. Assertions read both the screens' fields and the backend through the
 * app's API client, so a test checks what the user sees and what the server stored. The helpers
 * fill the login form, pick a birth date, set a GPS fix, tap legal links and open the title-bar
 * menu.
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Enum.ERole;
import com.cyleno.data_model.Enum.EUserStatus;
import com.cyleno.data_model.User;
import com.cyleno.view.Konami;
import com.cyleno.view.Login;
import com.cyleno.view.Main;
import com.cyleno.view.Registration;
import com.google.firebase.messaging.FirebaseMessaging;

import app.data.ImageRepository;
import app.data.LoginStore;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The account: log in, stored-token start, registration, legal links and back, the Konami screen. */
@Config(qualifiers = "w360dp-h640dp")
public class AccountTest extends AppHarness {

	/**
	 * The e-mail of most test accounts. register gives it the password secret1.
	 */
	private static final String ANN = "ann@x.example";
	/**
	 * The text Login puts on both inputs after a refused log-in.
	 */
	private static final String WRONG = "Incorrect e-mail or password";

	@Test
	public void emailAndPasswordLogInOpensMainWithTheServersToken() throws Exception {
		register(ANN, EGender.FEMALE);
		assertEquals(Main.class, logIn(ANN, "secret1").getClass());
		// The token Login stored is checked against the backend, not only locally.
		assertEquals(ANN, tokenLogin(LoginStore.getInstance().getAccessToken()).User.Email);
	}

	@Test
	public void logInRefusesABadEmailAndWarnsWhenOffline() throws Exception {
		register(ANN, EGender.FEMALE);
		Login login = (Login) launch();
		// The first attempt has no '@', so Login flags the e-mail field without calling the
		// server.
		type(login, "ann.x.example", "secret1");
		assertEquals("Incorrect e-mail address", login.emailInput.getError());

		// Removing the active network stops the next, valid attempt at the connectivity check. The
		// e-mail error clears, a toast warns, and no screen starts.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		type(login, ANN, "secret1");
		assertNull(login.emailInput.getError());
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void twoMissesOfferAPasswordResetMailAndTheCountStartsOver() throws Exception {
		register(ANN, EGender.FEMALE);
		Login login = (Login) launch();
		// An unknown e-mail is the first miss. Both inputs show WRONG, and no reset dialog appears
		// yet.
		type(login, "bob@x.example", "secret1");
		waitUntil(() -> login.passwordInput.getError() != null);
		assertEquals(WRONG, login.emailInput.getError());
		assertEquals(WRONG, login.passwordInput.getError());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The second miss, now with the registered e-mail, brings the reset offer, which names
		// that e-mail.
		type(login, ANN, "secret2");
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Forgot password?", shadowOf(dialog).getTitle().toString());
		assertTrue(((TextView) shadowOf(dialog).getView()).getText().toString().contains(ANN));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> "We have sent you an e-mail to reset your password.".equals(ShadowToast.getTextOfLatestToast())));

		// reset forgets the last dialog, so the null check below sees only dialogs made after this
		// point.
		ShadowAlertDialog.reset();
		type(login, ANN, "secret3");
		waitUntil(() -> login.passwordInput.getError() != null);
		assertEquals(WRONG, login.passwordInput.getError());
		// The count started over after the offer, so this third miss counts as the first.
		assertNull("one miss after the reset offer", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aStoredTokenLogsInWithTheFirebaseTokenFirstAndOpensMain() throws Exception {
		// A saved token makes Login try a token login at launch. firebaseToken is cleared first,
		// so the equality below shows that Login fetched the token and stored it.
		LoginStore.getInstance().saveAccessToken(register(ANN, EGender.FEMALE));
		ApplicationLoader.firebaseToken = null;
		assertEquals(Main.class, next(launch()).getClass());
		assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), ApplicationLoader.firebaseToken);
	}

	@Test
	public void aBannedAccountIsToldSoAndADeactivatedOneCanReactivate() throws Exception {
		LoginStore.getInstance().saveAccessToken(register("bob@x.example", EGender.MALE));
		// The status is set after registering, so the app learns it only from the token login at
		// launch.
		backend().setStatus("bob@x.example", EUserStatus.BLOCKED);
		launch();
		assertEquals("Account blocked", dialogTitle());
		// A blocked account also loses its stored token.
		assertNull(LoginStore.getInstance().getAccessToken());

		ShadowAlertDialog.reset();
		LoginStore.getInstance().saveAccessToken(register(ANN, EGender.FEMALE));
		backend().setStatus(ANN, EUserStatus.DEACTIVATED);
		Login login = (Login) launch();
		assertEquals("Account deactivated", dialogTitle());
		// Confirming reactivation logs the account in. Afterwards an e-mail log-in from another
		// device succeeds again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Main.class, next(login).getClass());
		assertEquals(EResponseStatus.OK, apiLogin(ANN, "secret1").StatusCode);
	}

	@Test
	public void registeringFromLoginWithMyLocationEndsInMain() throws Exception {
		// The GPS fix is set before launch, so find-my-location on the registration screen can
		// read it.
		locateAt(41.15, -8.63); // Porto
		Login login = (Login) launch();
		View link = login.findViewById(R.id.registrationLayout);
		assertTrue(waitUntil(link::hasOnClickListeners));
		link.performClick();
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(Registration.class.getName(), started.getComponent().getClassName());
		// Registration is built from the intent that Login started, so its result can be handed
		// back to Login below.
		Registration form = Robolectric.buildActivity(Registration.class, started).setup().get();
		// The adapter holds the prompt plus each country, so a count of 5 means the backend listed
		// 4 countries.
		assertTrue(waitUntil(() -> form.countryAdapter.getCount() == 5));

		form.findViewById(R.id.findMyLocation).performClick();
		assertTrue(waitUntil(() -> "Porto".equals(form.citySpinner.getSelectedItem())));
		assertEquals("Portugal", form.countrySpinner.getSelectedItem());
		assertEquals(4, form.cityAdapter.getCount());
		form.usernameInput.setText("ann");
		form.emailInput.setText(ANN);
		form.passwordInput.setText("secret1");
		form.repasswordInput.setText("secret1");
		pickBirthDate(form, 1990, Calendar.JUNE, 15);
		form.femaleRadioButton.performClick();
		// Every other field is filled, yet the button stays disabled until the EULA box is
		// checked.
		assertFalse(form.registrationButton.isEnabled());
		form.eulaCheckBox.performClick();
		assertTrue(form.registrationButton.isEnabled());
		form.registrationButton.performClick();

		assertTrue(waitUntil(form::isFinishing));
		// The form's result code and intent are passed to Login explicitly, and Login then opens
		// Main.
		shadowOf(login).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals(Main.class, next(login).getClass());
		User ann = apiLogin(ANN, "secret1").User;
		assertEquals("Porto", ann.City.Name);
		assertEquals(EGender.FEMALE, ann.Gender);
		// BirthdayMonth is 1-based. Calendar.JUNE, which is 5, was picked, and 6 is stored.
		assertEquals(15, (int) ann.BirthdayDay);
		assertEquals(6, (int) ann.BirthdayMonth);
	}

	@Test
	public void registrationCatchesDifferentPasswordsABadEmailATakenEmailAndAChild() throws Exception {
		register(ANN, EGender.FEMALE);
		// Built directly, without Login, to test the form's checks on their own.
		Registration form = Robolectric.buildActivity(Registration.class).setup().get();
		assertTrue(waitUntil(() -> form.countryAdapter.getCount() > 1));
		// Position 1 is the first country, since position 0 holds the prompt.
		form.countrySpinner.setSelection(1);
		// idle runs what the country selection posted, so the city adapter is filled before its
		// size is read.
		idle();
		assertEquals(4, form.cityAdapter.getCount());
		form.citySpinner.setSelection(1);
		form.usernameInput.setText("ann");
		form.emailInput.setText("ann.x.example");
		form.passwordInput.setText("secret1");
		form.repasswordInput.setText("secret2");
		Calendar child = Calendar.getInstance();
		child.add(Calendar.YEAR, -10);
		// A birth date ten years back makes the account a child, which only the last check
		// catches.
		pickBirthDate(form, child.get(Calendar.YEAR), child.get(Calendar.MONTH), child.get(Calendar.DAY_OF_MONTH));
		// maxDate gives 18 years and minDate gives 115, so the picker spans birth dates from 115
		// to 18 years ago.
		assertEquals("the picker offers 18 to 115 years back", "18 115", yearsBack(form.datePickerDialog.getDatePicker().getMaxDate())
				+ " " + yearsBack(form.datePickerDialog.getDatePicker().getMinDate()));
		form.eulaCheckBox.performClick();

		// Each click shows the next failing check in turn: password match, e-mail format, e-mail
		// already taken, then age.
		form.registrationButton.performClick();
		assertEquals("The passwords do not match", form.repasswordInput.getError());
		form.repasswordInput.setText("secret1");
		form.registrationButton.performClick();
		assertNull(form.repasswordInput.getError());
		assertEquals("Enter a valid e-mail address", form.emailInput.getError());
		form.emailInput.setText(ANN);
		form.registrationButton.performClick();
		// The taken-e-mail check waits for the backend's answer, unlike the two local checks
		// before it.
		assertTrue(waitUntil(() -> form.emailInput.getError() != null));
		assertEquals("This e-mail is already registered", form.emailInput.getError());
		form.emailInput.setText("bob@x.example");
		form.registrationButton.performClick();
		assertTrue(waitUntil(() -> "You must be at least 18 years old to register".equals(ShadowToast.getTextOfLatestToast())));
		// The age refusal leaves the form open.
		assertFalse(form.isFinishing());
	}

	@Test
	public void termsAndPrivacyOpenInABrowserAndBackTwiceQuickExits() throws Exception {
		Login login = (Login) launch();
		assertEquals("https://www.app.example/legal/terms", openLink(login, R.string.loginTermsText));
		assertEquals("https://www.app.example/legal/privacy", openLink(login, R.string.loginPrivacyText));
		// The registration screen's EULA has its own pair of links, checked the same way.
		Registration form = Robolectric.buildActivity(Registration.class).setup().get();
		assertEquals("https://www.company.example/legal/terms", openLink(form, R.string.registrationTermsText));
		assertEquals("https://www.company.example/legal/privacy", openLink(form, R.string.registrationPrivacyText));

		// Robolectric's Process.killProcess only records the pid, so the test JVM lives on.
		login.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		// Moves the main looper's clock 2.1 s on, past the 2 s window opened by the first press,
		// and runs whatever was posted for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		login.onBackPressed();
		assertFalse("a second press after 2 s only warns again", ShadowProcess.wasKilled(Process.myPid()));
		// This press comes within 2 s of the one before, so it ends the process.
		login.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void konamiCountsDownAndItsMenuSwitchesLanguageAndLogsOut() throws Exception {
		register("egg@x.example", EGender.MALE);
		// The EASTER_EGG role makes a successful log-in start Konami instead of Main.
		backend().setRole("egg@x.example", ERole.EASTER_EGG);
		Login login = (Login) launch();
		type(login, "egg@x.example", "secret1");
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda hand back the intent it found.
		assertTrue(waitUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
		assertEquals(Konami.class.getName(), started[0].getComponent().getClassName());
		// Only create() runs here, so targetDate can be replaced before start and resume begin the
		// countdown.
		ActivityController<Konami> screen = Robolectric.buildActivity(Konami.class, started[0]).create();
		Konami konami = screen.get();
		long in = ((26 * 60 + 3) * 60 + 4) * 1000L + 999; // 1 day, 2 h, 3 min, 4 s from now (the shipped date has passed)
		konami.targetDate = new SimpleDateFormat(konami.dateFormatPattern).format(new Date(System.currentTimeMillis() + in));
		screen.start().resume().visible();
		idle();
		// 1 day, 2 h, 3 min shows as 01 02 03: each unit has two digits.
		assertEquals("01 02 03", konami.daysText.getText() + " " + konami.hoursText.getText() + " " + konami.minutesText.getText());
		// Kept to check, after logout, that the backend no longer accepts it.
		String token = LoginStore.getInstance().getAccessToken();

		PopupMenu menu = openMenu(konami.titleBar.getMoreButton());
		assertTrue(menu.getMenu().findItem(R.id.langBtn).isVisible());
		assertTrue(menu.getMenu().findItem(R.id.logoutBtn).isVisible());
		menu.getMenu().performIdentifierAction(R.id.langBtn, 0);
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		// Position 0 is the language in use at the start. Item 1 is clicked, then confirmed.
		assertEquals(0, languages.getListView().getCheckedItemPosition());
		shadowOf(languages).clickOnItem(1); // Russian
		languages.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The new language is stored on the user that ImageRepository holds.
		assertEquals(ELanguage.RU, ImageRepository.getInstance().getUser().getLanguage());
		openMenu(konami.titleBar.getMoreButton()).getMenu().performIdentifierAction(R.id.langBtn, 0);
		// Reopening the dialog shows the new language checked.
		assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());

		// Logout asks for confirmation. After OK, Konami starts Login, finishes, clears the stored
		// token, and the backend drops it.
		openMenu(konami.titleBar.getMoreButton()).getMenu().performIdentifierAction(R.id.logoutBtn, 0);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Login.class.getName(), shadowOf(konami).getNextStartedActivity().getComponent().getClassName());
		assertTrue(konami.isFinishing());
		assertNull(LoginStore.getInstance().getAccessToken());
		// tokenLogin returns null once the backend refuses the token. The answer arrives
		// asynchronously, hence waitUntil.
		assertTrue(waitUntil(() -> tokenLogin(token) == null));
	}

	// ---- helpers ----

	private static void type(Login login, String email, String password) {
		// Fills both inputs and clicks login. Callers wait for any network answer themselves.
		login.emailInput.setText(email);
		login.passwordInput.setText(password);
		login.loginButton.performClick();
	}

	private static String dialogTitle() throws Exception {
		// Waits up to 10 s, so it also covers dialogs that appear after a network answer.
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private static void pickBirthDate(Registration form, int year, int month, int day) {
		// Clicking the input opens datePickerDialog. The date is set on it and confirmed as a user
		// would. month is 0-based, like Calendar's constants.
		form.dateOfBirthInput.performClick();
		form.datePickerDialog.updateDate(year, month, day);
		form.datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static int yearsBack(long millis) {
		// Counts whole years from the instant's local date to today, so a maxDate exactly 18 years
		// back gives 18.
		return Period.between(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears();
	}

	private static void locateAt(double latitude, double longitude) {
		// Grants fine location, enables GPS and sets its last known fix, so the app's location
		// lookup reads these coordinates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Taps the link of the screen's EULA text that reads the given string; returns the page it opened. */
	private static String openLink(Activity screen, int linkText) {
		TextView eula = screen.findViewById(R.id.eula);
		Spanned text = (Spanned) eula.getText();
		String link = screen.getString(linkText);
		// Every span whose text equals the link is clicked, but only the next started activity is
		// read, so exactly one match is expected.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(link)) {
				span.onClick(eula);
			}
		}
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		return browser.getDataString();
	}

	/** Taps the title bar's more button, which listens to touches only; returns the popup it opened. */
	private static PopupMenu openMenu(View more) {
		// DOWN and UP at (1,1) at the same moment form a tap for the button's touch listener. idle
		// then runs what the tap posted, before the latest popup is read.
		long now = SystemClock.uptimeMillis();
		more.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		more.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		return ShadowPopupMenu.getLatestPopupMenu();
	}

}
