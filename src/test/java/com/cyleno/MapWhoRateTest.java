/*
 * Robolectric tests for the My photos tabs: the rating map in TwoActivity and the who-rated list
 * in WhoRateActivity. Each test seeds accounts, locations and ratings through the app's API client
 * and the harness backend, logs in as the photo owner, opens My photo from Main's drawer and
 * switches tabs through the tab host shadows named in @Config. Results load asynchronously, so
 * every check after a tap first waits with waitUntil before reading views. Map markers are read as
 * text rows of the map fragment's view and sorted, while list, camera and dialog state are read
 * from the activities' fields.
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.graphics.ImageUtils;
import app.network.ApiClient;

import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.EVerifyStatus;
import com.cyleno.data_model.Request.RandomUserRequest;
import com.cyleno.data_model.Request.RateImageRequest;
import com.cyleno.view.Main;
import com.cyleno.view.MyPhoto;
import com.cyleno.view.TwoActivity;
import com.cyleno.view.WhoRateActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import events.LoadingStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

/** My photos' map and who-rated tabs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.ChildActivityManager.class})
public class MapWhoRateTest extends AppHarness {

	/** A fresh install has no map yet (TwoActivity keeps its map controller in a static field). */
	@Before
	public void noMapYet() {
		// The field is static, so without this reset camera() could read a controller left by an
		// earlier test instead of the one this test's map creates.
		TwoActivity.mapController = null;
	}

	// Six raters in five cities give the expected averages: Latvia (4+8)/2 = 6 with 2 votes,
	// Russia (5+6+10)/3 = 7 with 3 votes, the United Kingdom 7 with 1 vote. The city each rater
	// moves to in rate() is where their vote is counted.
	@Test
	public void mapShowsCountriesThenACountrysCitiesAndItsListMovesTheCamera() throws Exception {
		uploadPhoto(register("ann@example.com", EGender.FEMALE), 1, Color.BLUE);
		rate("riga@example.com", EGender.MALE, 11, 4);
		rate("daugavpils@example.com", EGender.MALE, 12, 8);
		rate("london@example.com", EGender.MALE, 41, 7);
		rate("moscow@example.com", EGender.MALE, 31, 5);
		rate("moscow2@example.com", EGender.MALE, 31, 6);
		rate("petersburg@example.com", EGender.MALE, 32, 10);
		MyPhoto tabs = openMyPhoto((Main) logIn("ann@example.com", "secret1"));

		TwoActivity map = (TwoActivity) openTab(tabs, 1);
		String countries = "Tap to show its cities";
		// markers() sorts its rows, so the expected lists are written alphabetically, not in the
		// map's order; marker("Latvia", 6, 2, countries) gives "Latvia - 6.0 (2 votes) - Tap to
		// show its cities" on any day but April 1.
		assertTrue(waitUntil(() -> markers(map).size() == 3));
		assertEquals(Arrays.asList(marker("Latvia", 6, 2, countries), marker("Russia", 7, 3, countries),
				marker("United Kingdom", 7, 1, countries)), markers(map));
		// The list follows the vote counts 3, 2, 1, which puts Latvia (average 6) above the United
		// Kingdom (average 7).
		assertEquals(Arrays.asList("Countries", "1. Russia", "2. Latvia", "3. United Kingdom"), openList(map));

		// A row of the list moves the camera onto that country.
		tapRow(map, 1);
		// Row 1 is "2. Latvia"; picking it also closes the drawer, which is checked before the
		// camera.
		assertFalse(map.slidingDrawer.isOpened());
		assertCamera(56.8802, 24.6061, camera());

		// Offline, a tapped country only warns and offers a retry, which loads its cities.
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back after the offline step.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		tapMarker(map, "Latvia");
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, tabs.refreshButton.getVisibility());
		shadowOf(network).setActiveNetworkInfo(online);
		// The refresh button belongs to the MyPhoto tabs, not to the map, and once online it loads
		// the cities of the country tapped while offline.
		tabs.refreshButton.performClick();
		String back = "Tap to go back to the countries";
		assertTrue(waitUntil(() -> markers(map).size() == 2));
		// Each Latvian city has one vote, so its average is that voter's rating: Riga 4,
		// Daugavpils 8.
		assertEquals(Arrays.asList(marker("Daugavpils", 8, 1, back), marker("Riga", 4, 1, back)), markers(map));
		assertEquals(Arrays.asList("Cities", "1. Riga", "2. Daugavpils"), openList(map));
		tapRow(map, 1);
		// Row 1 of the cities list is Daugavpils; a city row also sets the camera zoom to 12.
		assertCamera(55.8714, 26.5161, camera());
		assertEquals(12f, camera().zoom, 0.01);

		// Back leaves the cities for the countries.
		tabs.onBackPressed();
		assertTrue(waitUntil(() -> markers(map).size() == 3));
		assertEquals(Arrays.asList(marker("Latvia", 6, 2, countries), marker("Russia", 7, 3, countries),
				marker("United Kingdom", 7, 1, countries)), markers(map));
		assertEquals("Countries", map.listTitle.getText().toString());

		// Two cities close together on the map: fewer than three still show as separate markers.
		tapMarker(map, "Russia");
		// Size 2 alone would also match Latvia's two cities, so the wait also requires the first
		// sorted marker to be Moscow.
		assertTrue(waitUntil(() -> markers(map).size() == 2 && markers(map).get(0).startsWith("Moscow")));
		// Moscow's two raters give (5+6)/2 = 5.5, which marker() prints as "5.5".
		assertEquals(Arrays.asList(marker("Moscow", 5.5f, 2, back), marker("Saint Petersburg", 10, 1, back)), markers(map));
		assertEquals(Arrays.asList("Cities", "1. Moscow", "2. Saint Petersburg"), openList(map));
		closeList(map);

		// A city marker's info window leads back to the countries, then back leaves the tab.
		tapMarker(map, "Saint Petersburg");
		assertTrue(waitUntil(() -> markers(map).size() == 3));
		assertEquals("Countries", map.listTitle.getText().toString());
		tabs.onBackPressed();
		// The map already shows the countries here, so back switches the tab host to the tab
		// tagged tag1 instead of changing the markers.
		assertEquals("tag1", tabs.getTabHost().getCurrentTabTag());
	}

	// Premium is set to end 86_400_000 ms (one day) after now and verification is VALID before
	// logging in. Twenty raters vote 7 from the same city, then eve votes 3, so she is the newest
	// rater.
	@Test
	public void premiumOwnerSeesWhoRatedPageByPageOpensARatersPhotoMessagesThemAndFilters() throws Exception {
		uploadPhoto(register("ann@example.com", EGender.FEMALE), 1, Color.BLUE);
		backend().setPremium("ann@example.com", System.currentTimeMillis() + 86_400_000L);
		backend().setVerification("ann@example.com", EVerifyStatus.VALID);
		for (int i = 0; i < 20; i++) {
			rate("rater" + i + "@example.com", EGender.MALE, 11, 7);
		}
		// eve's token is kept to upload her photo, which her thumbnail needs, and later to read
		// her chats; her photo is uploaded only after she has rated.
		String eve = rate("eve@example.com", EGender.FEMALE, 41, 3);
		uploadPhoto(eve, 1, Color.RED);
		MyPhoto tabs = openMyPhoto((Main) logIn("ann@example.com", "secret1"));

		// Newest first, 20 a page: the 21st rater comes with the next page.
		WhoRateActivity who = (WhoRateActivity) openTab(tabs, 2);
		// 21 rows mean the second page, holding only rater0, was appended to the first 20; the
		// adapter stays null until the first page arrives.
		assertTrue(waitUntil(() -> who.adapter != null && who.adapter.getCount() == 21));
		assertEquals(View.GONE, who.noPermissionLayout.getVisibility());
		// Newest first: eve at 0, then rater19 at 1 down to rater0 at 20.
		assertEquals(row("eve", "Female", "United Kingdom (English)", "3.0"), row(who, 0));
		assertEquals(row("rater19", "Male", "Latvia (English)", "7.0"), row(who, 1));
		assertEquals(row("rater0", "Male", "Latvia (English)", "7.0"), row(who, 20));

		// The rater's thumbnail opens their photo full screen; a tap closes it.
		who.listView.getChildAt(0).findViewById(R.id.list_image).performClick();
		// The full-screen photo is a dialog that appears asynchronously, and its largeImage must
		// already hold a drawable.
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		View photo = ShadowDialog.getLatestDialog().findViewById(R.id.largeImage);
		assertNotNull(((ImageView) photo).getDrawable());
		photo.performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A tap on the row writes to the rater: an empty message is refused.
		who.listView.performItemClick(who.listView.getChildAt(0), 0, 0);
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Send a message", shadowOf(message).getTitle().toString());
		EditText text = (EditText) shadowOf(message).getView();
		// Sending empty text sets an error on the field and keeps the dialog open.
		message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Please write a message", text.getError().toString());
		assertTrue(message.isShowing());
		text.setText("Hi eve");
		message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(message.isShowing());
		// The message is checked on the receiving side: eve's first chat must be with ann and
		// carry the text.
		ChatInfo chat = call(ApiClient.getInstance().service.GetChats(eve, "device", null)).ChatInfo[0];
		assertEquals("ann", chat.User.Username);
		assertEquals("Hi eve", chat.LastMessage);

		// The filter without rating 7 leaves eve; reopened it shows 7 off; reset brings all back.
		AlertDialog filter = openFilter(tabs);
		// Tapping a rating image toggles it; with 7 off, the 20 raters who all gave 7 drop out and
		// eve's 3 remains.
		filter.findViewById(R.id.imageRating7).performClick();
		filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> who.adapter.getCount() == 1));
		assertEquals("eve", row(who, 0).get(0));
		filter = openFilter(tabs);
		// Reopened, the dialog restores the stored filter: the specified-rating box checked, the
		// excluded rating dimmed to alpha 0.2 and kept ratings at 1.
		assertTrue(((CheckBox) filter.findViewById(R.id.specifiedRatingFilterCheckBox)).isChecked());
		assertEquals(0.2f, filter.findViewById(R.id.imageRating7).getAlpha(), 0.01);
		assertEquals(1f, filter.findViewById(R.id.imageRating3).getAlpha(), 0.01);
		// The neutral button resets the filter, and all 21 rows load again over both pages.
		filter.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(waitUntil(() -> who.adapter.getCount() == 21));
	}

	// bob has eve's rating but no premium, so the who-rated tab hides its list behind the
	// no-permission layout and offers a donation.
	@Test
	public void withoutPremiumTheTabOffersADonationAndChecksPremiumAgainOnReturn() throws Exception {
		uploadPhoto(register("bob@example.com", EGender.MALE), 1, Color.BLUE);
		rate("eve@example.com", EGender.FEMALE, 41, 9);
		MyPhoto tabs = openMyPhoto((Main) logIn("bob@example.com", "secret1"));

		WhoRateActivity who = (WhoRateActivity) openTab(tabs, 2);
		assertEquals(View.VISIBLE, who.noPermissionLayout.getVisibility());
		assertEquals(View.INVISIBLE, who.listView.getVisibility());
		assertEquals("Only premium users can see who rated their photos.", who.notPremiumText.getText().toString());
		assertEquals("Become premium with a donation", who.donateText.getText().toString());

		// Back from the donation dialog unpaid: still no list.
		donateAndReturn(tabs, who);
		assertEquals(View.VISIBLE, who.noPermissionLayout.getVisibility());
		assertEquals(View.INVISIBLE, who.listView.getVisibility());

		// Premium granted meanwhile (as the real service's billing would): the list appears.
		backend().setPremium("bob@example.com", System.currentTimeMillis() + 86_400_000L);
		donateAndReturn(tabs, who);
		// The focus change checks premium again; with premium now set, the list loads eve's rating
		// and a toast confirms the account.
		assertTrue(waitUntil(() -> who.adapter != null && who.adapter.getCount() == 1));
		assertEquals("Your premium account is active", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, who.noPermissionLayout.getVisibility());
		assertEquals(View.VISIBLE, who.listView.getVisibility());
		assertEquals(row("eve", "Female", "United Kingdom (English)", "9.0"), row(who, 0));
	}

	// ---- helpers ----

	/** A new account in the given city that is shown the owner's photo and rates it. */
	private static String rate(String email, EGender gender, int city, int rating) throws Exception {
		// ChangeLocation moves the new rater to the given city before voting, and that city is
		// where the map later counts the vote.
		String token = register(email, gender);
		call(ApiClient.getInstance().service.ChangeLocation(token, "device", city));
		RateImageRequest request = new RateImageRequest();
		// The guid of the photo GetRandomUser returns is the one RateUserImage rates.
		request.Guid = call(ApiClient.getInstance().service.GetRandomUser(token, "device", new RandomUserRequest())).RatedUser.Image.Guid;
		request.Rating = rating;
		call(ApiClient.getInstance().service.RateUserImage(token, "device", request));
		return token;
	}

	/** The name, gender, place and rating a row of the who-rated list shows. */
	private static List<String> row(WhoRateActivity who, int position) {
		// getView with a null convertView inflates a new row, so rows not on screen, such as
		// position 20, can still be read.
		View row = who.adapter.getView(position, null, who.listView);
		List<String> texts = new ArrayList<>();
		for (int id : new int[] {R.id.name, R.id.gender, R.id.details, R.id.ratingLabel}) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** A row as expected (on April 1 a skin replaces the rating label). */
	private static List<String> row(String name, String gender, String place, String rating) {
		return Arrays.asList(name, gender, place, ImageUtils.isApril1() ? "" : rating);
	}

	/** Taps the filter button of the tabs' title bar (it reads touches only). */
	private static AlertDialog openFilter(MyPhoto tabs) {
		// The title-bar button acts on touch events, so a down and an up 10 ms later at (1,1) are
		// dispatched; idle() then lets the dialog show before it is read.
		View button = tabs.filterWhoRateButton;
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Filter who rated", shadowOf(filter).getTitle().toString());
		return filter;
	}

	// Loading flags from LoadingStateEvent in arrival order, filled by onEvent once
	// donateAndReturn has registered the test.
	private final List<Boolean> loading = new ArrayList<>();

	// EventBus calls this on the subscriber registered in donateAndReturn; only the event's
	// loading flag is kept.
	@Subscribe
	public void onEvent(LoadingStateEvent event) {
		loading.add(event.loading);
	}

	/**
	 * Taps the donate text, closes the donation dialog unpaid and gives the screen focus back,
	 * which checks premium with the backend (the spinner goes on and off).
	 */
	private void donateAndReturn(MyPhoto tabs, WhoRateActivity who) throws Exception {
		// The wait also checks the Donate title so an older alert dialog is not mistaken for the
		// donation dialog.
		who.donateText.performClick();
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "Donate".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
		// The neutral button closes the donation dialog without paying.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		// EventBus throws when a subscriber registers twice, and this method runs twice in one
		// test, so it registers only once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Cleared just before the window focus is given back, so the first two flags are those of
		// this premium check: true when it starts, false when it ends.
		loading.clear();
		((ShadowViewRootImpl) Shadow.extract(tabs.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
		assertTrue(waitUntil(() -> loading.size() >= 2));
		assertEquals(Arrays.asList(true, false), loading.subList(0, 2));
	}

	/** Opens My photos from the drawer of Main. */
	private static MyPhoto openMyPhoto(Main main) throws Exception {
		// The drawer item is fired through the menu, and the activity Main starts next is taken as
		// the tabs.
		main.navigationView.getMenu().performIdentifierAction(R.id.nav_photo, 0);
		MyPhoto tabs = (MyPhoto) next(main);
		assertNotNull(tabs);
		return tabs;
	}

	/** Taps the tab's indicator and returns the tab's activity. */
	private static Activity openTab(MyPhoto tabs, int index) {
		// Index 1 is the map tab and index 2 the who-rated tab; the indicator click plus idle()
		// makes that tab's child activity current.
		tabs.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
		idle();
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** The map's markers as the map stand-in lists them, sorted. */
	private static List<String> markers(TwoActivity map) {
		List<String> rows = new ArrayList<>();
		for (TextView row : markerRows(map)) {
			rows.add(row.getText().toString());
		}
		// A null comparator sorts by String's natural order, so the result does not depend on the
		// order the markers were added.
		rows.sort(null);
		return rows;
	}

	private static List<TextView> markerRows(TwoActivity map) {
		// The map fragment's view holds one TextView per marker inside its first child.
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((SupportMapFragment) map.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getView()).getChildAt(0);
		List<TextView> out = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			out.add((TextView) rows.getChildAt(i));
		}
		return out;
	}

	/** Taps the marker row that starts with the text (a marker tap, then its info window). */
	private static void tapMarker(TwoActivity map, String text) {
		// The first row starting with the text is clicked, so "Russia" matches "Russia - 7.0 (3
		// votes) - ...".
		for (TextView row : markerRows(map)) {
			if (row.getText().toString().startsWith(text)) {
				row.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no marker " + text + " in " + markers(map));
	}

	/** A marker's title and snippet (on April 1 the title has the votes only). */
	private static String marker(String name, float rating, int votes, String snippet) {
		// marker("Russia", 7, 3, snippet) gives "Russia - 7.0 (3 votes) - snippet", since a float
		// prints with one decimal; on April 1 it gives "Russia - 3 votes - snippet".
		return name + " - " + (ImageUtils.isApril1() ? votes + " votes" : rating + " (" + votes + " votes)") + " - " + snippet;
	}

	/** Opens the list drawer with a tap on its handle; returns its title and the rows' names. */
	private static List<String> openList(TwoActivity map) throws Exception {
		// The handle toggles the drawer, so it is tapped only when the drawer is closed; on an
		// open drawer this method just reads it.
		if (!map.slidingDrawer.isOpened()) {
			tap(map.slidingDrawer, map.detailsButton);
			assertTrue(waitUntil(() -> map.slidingDrawer.isOpened()));
		}
		List<String> rows = new ArrayList<>();
		rows.add(map.listTitle.getText().toString());
		ListView list = map.listView;
		// Only rows laid out as children are read, each as its number and name, e.g. "1. Russia".
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.numText)).getText() + " "
					+ ((TextView) row.findViewById(R.id.countryText)).getText());
		}
		return rows;
	}

	private static void closeList(TwoActivity map) throws Exception {
		// The same handle tap closes an open drawer.
		tap(map.slidingDrawer, map.detailsButton);
		assertTrue(waitUntil(() -> !map.slidingDrawer.isOpened()));
	}

	/** Opens the list and taps its row. */
	private static void tapRow(TwoActivity map, int position) throws Exception {
		// openList makes sure the drawer is open; the child index matches the position only while
		// the list is scrolled to its top.
		openList(map);
		ListView list = map.listView;
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		idle();
	}

	private static CameraPosition camera() {
		// Reads the static controller reset in noMapYet, so it is valid only after the map tab has
		// created one.
		return TwoActivity.mapController.getCameraPosition();
	}

	private static void assertCamera(double latitude, double longitude, CameraPosition camera) {
		// Both coordinates are compared within 0.001 degrees.
		assertEquals(latitude, camera.target.latitude, 0.001);
		assertEquals(longitude, camera.target.longitude, 0.001);
	}

	/** A finger down and up on the child view, sent to the parent that handles the touches. */
	private static void tap(ViewGroup parent, View child) {
		// getLeft and getTop are relative to the child's own parent, so the point is right only
		// when child sits directly in parent; a handle at left 100 and width 40 gives x = 120.
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}
}
