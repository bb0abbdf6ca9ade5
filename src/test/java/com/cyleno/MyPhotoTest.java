/*
 * Drives the My photos tab screen from end to end under Robolectric. Each test registers accounts
 * and rates or uploads through the app's own ApiClient, logs in, and opens the screen from Main's
 * drawer. It then checks slot counters, rating labels, dialogs and the backend's copy of the
 * photos. openMyPhoto returns the first tab's OneActivity only after its pager has an adapter and
 * the spinner is gone, so later assertions always see loaded slots. Gallery picks work by
 * registering image bytes with the shadow content resolver and feeding the chooser result back
 * through the tab host.
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.data.LoginStore;
import app.graphics.ImageUtils;
import app.listeners.UserPhotoFragment;
import app.network.ApiClient;

import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.ImageAndRating;
import com.cyleno.data_model.Request.RandomUserRequest;
import com.cyleno.data_model.Request.RateImageRequest;
import com.cyleno.data_model.Request.UpdateImagesDataRequest;
import com.cyleno.view.Main;
import com.cyleno.view.MyPhoto;
import com.cyleno.view.OneActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** My photos: the photo slots with their ratings, adding a photo, deleting one. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class, TabShadows.RealTabActivity.class,
		TabShadows.ChildActivityManager.class})
public class MyPhotoTest extends AppHarness {

	@Test
	public void premiumSlotsShowOverallFemaleAndMaleRatingsWithTheirChangesAndTheStatusInfo() throws Exception {
		// The owner uploads a blue photo into slot 1. It is the only photo uploaded in this test,
		// so it is the one the raters below are given to rate.
		uploadPhoto(register("ann@example.com", EGender.FEMALE), 1, Color.BLUE);
		// Premium expiring one day from now. With it the slot counter reads 1/6, where the plain
		// account in the next test reads 1/3.
		backend().setPremium("ann@example.com", System.currentTimeMillis() + 86_400_000L);
		// A female rater gives 8, so the first visit shows 8.0 from one vote with no change arrow
		// yet.
		rate(register("eve@example.com", EGender.FEMALE), 8);
		Main main = (Main) logIn("ann@example.com", "secret1");

		OneActivity photos = openMyPhoto(main);
		assertEquals("1/6", photos.imageNumberText.getText().toString());
		assertRating("8.0 (1 votes)", photos.getCurrentFragment().ratingLabel);

		// A male vote arrives; on the next visit the overall and male ratings show what changed.
		rate(register("bob@example.com", EGender.MALE), 4);
		// Leaving through the tab activity and reopening builds the slot pages again from fresh
		// data.
		photos.getParent().onBackPressed();
		photos = openMyPhoto(main);
		UserPhotoFragment page = photos.getCurrentFragment();
		// The overall rating is (8 + 4) / 2 = 6.0. That is down 2.0 from the 8.0 shown on the last
		// visit, with one vote more than then: 2 (+1).
		assertRating("6.0 ↘2.0\n2 (+1) votes", page.ratingLabel);
		assertEquals(View.GONE, page.femaleLabel.getVisibility());
		// The female and male labels stay hidden until the ratio bar is clicked.
		page.ratioBar.performClick();
		assertRating("8.0 (1 votes)", page.femaleLabel);
		// The male rating goes from no votes to 4.0, so its arrow points up by the full 4.0. The
		// female rating did not change and shows no arrow.
		assertRating("4.0 ↗4.0\n1 (+1) votes", page.maleLabel);

		// A new photo waits for review: its status icon explains that.
		assertEquals(View.VISIBLE, photos.statusIconButton.getVisibility());
		tap(photos.statusIconButton);
		// The tap ends with idle(), so the latest alert dialog is the one this tap opened.
		AlertDialog status = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Photo under review", shadowOf(status).getTitle().toString());
		// The message is searched for in the text of the dialog's whole decor view rather than in
		// one named view.
		assertTrue(describe(status.getWindow().getDecorView()).contains("Your photo is waiting for review."));
	}

	@Test
	public void aPhotoIsPickedRotatedCancelledOrAcceptedAndUploadedThenTheNextSlotWantsExperience() throws Exception {
		// A plain account with no premium and no photos: three slots, and an add button on the
		// first.
		register("ann@example.com", EGender.FEMALE);
		OneActivity photos = openMyPhoto((Main) logIn("ann@example.com", "secret1"));
		MyPhoto tabs = (MyPhoto) photos.getParent();
		assertEquals("1/3", photos.imageNumberText.getText().toString());
		UserPhotoFragment page = photos.getCurrentFragment();
		assertEquals(View.VISIBLE, page.addImageButton.getVisibility());

		// Without the permissions the app asks for them instead of opening the picker.
		page.addImageButton.performClick();
		// Without the media and camera permissions, the click starts a permission request for
		// result through the tab activity, with request code 102, instead of the chooser.
		assertEquals(102, shadowOf((Activity) tabs).getNextStartedActivityForResult().requestCode);
		// Granted here so every later click on the add button opens the chooser that answerChooser
		// expects.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
				"android.permission.CAMERA");

		// A landscape photo, red on the left: cancel drops it, nothing reaches the backend.
		pickFromGallery(tabs, page);
		// The picked photo opens in edit mode, which shows the toolbar with cancel, rotate and
		// accept.
		assertEquals(View.VISIBLE, photos.editToolbar.getVisibility());
		tap(tabs.findViewById(R.id.cancel));
		assertNull(shown(page));
		// Cancel hides the edit toolbar as INVISIBLE rather than GONE and brings back the slot
		// counter.
		assertEquals(View.INVISIBLE, photos.editToolbar.getVisibility());
		assertEquals(View.VISIBLE, photos.imageNumberText.getVisibility());
		assertEquals(0, myImages().size());

		// A picked file that is gone by now shows nothing, not the photo picked before.
		answerChooser(tabs, page, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg")));
		assertNull(shown(page));

		// Picked again: rotate left, right, right, so red ends on top of a portrait photo.
		pickFromGallery(tabs, page);
		// Rotating left turns the 40x30 picture into 30x40 and moves the red left half to the
		// bottom, so (15, 35) is red.
		tap(tabs.findViewById(R.id.rotateLeft));
		assertRedAt(shown(page), 15, 35);
		// Rotating right undoes it. The picture is back to 40x30 with red on the left, so (5, 15)
		// is red.
		tap(tabs.findViewById(R.id.rotateRight));
		assertRedAt(shown(page), 5, 15);
		// A second right turn puts the left half on top of a 30x40 picture, which the check on the
		// uploaded JPEG at (15, 5) expects.
		tap(tabs.findViewById(R.id.rotateRight));
		tap(tabs.findViewById(R.id.accept));
		// Waiting for the ratio bar lets the upload finish before the backend is read below.
		assertTrue(waitUntil(() -> page.ratioBar.getVisibility() == View.VISIBLE));

		List<ImageAndRating> uploaded = myImages();
		assertEquals(1, uploaded.size());
		assertEquals(1, uploaded.get(0).Image.Number);
		// The backend keeps the photo as Base64 JPEG. Decoding it shows that the rotation reached
		// the server, not just the screen.
		byte[] jpeg = Base64.decode(uploaded.get(0).Image.Base64, Base64.DEFAULT);
		assertRedAt(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), 15, 5);
		assertEquals(View.VISIBLE, photos.imageActionButton.getVisibility());
		assertEquals(View.VISIBLE, photos.statusIconButton.getVisibility());

		// The upload spent the 20 experience points: the next slot asks for more instead.
		photos.pager.setCurrentItem(1);
		idle();
		UserPhotoFragment next = photos.getCurrentFragment();
		assertEquals("2/3", photos.imageNumberText.getText().toString());
		assertEquals(View.GONE, next.addImageButton.getVisibility());
		assertEquals(View.VISIBLE, next.experienceLayout.getVisibility());
		assertTrue(next.experienceText.getText().toString().startsWith("You need 20 more experience points"));
	}

	@Test
	public void deletingAPhotoAsksFirstThenEmptiesTheSlotAndStartsTheUploadCooldown() throws Exception {
		// A red photo goes into slot 1 before login, so the screen opens on a filled slot with its
		// ratio bar.
		uploadPhoto(register("ann@example.com", EGender.FEMALE), 1, Color.RED);
		Main main = (Main) logIn("ann@example.com", "secret1");
		OneActivity photos = openMyPhoto(main);
		UserPhotoFragment page = photos.getCurrentFragment();
		assertEquals(View.VISIBLE, page.ratioBar.getVisibility());

		// On a filled slot, the action button asks before deleting.
		tap(photos.imageActionButton);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete photo", shadowOf(ask).getTitle().toString());
		// The negative answer deletes nothing, so the backend still holds one photo.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, myImages().size());

		tap(photos.imageActionButton);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Both conditions must hold, the ratio bar gone and the spinner hidden, so the delete
		// request has come back before the checks.
		assertTrue(waitUntil(() -> page.ratioBar.getVisibility() != View.VISIBLE
				&& photos.loadingSpinner.getVisibility() != View.VISIBLE));
		assertEquals(View.INVISIBLE, photos.imageActionButton.getVisibility());
		assertEquals(View.INVISIBLE, photos.statusIconButton.getVisibility());
		assertEquals(0, myImages().size());

		// Back on the screen later, the emptied slot counts down to the next allowed upload.
		photos.getParent().onBackPressed();
		UserPhotoFragment empty = openMyPhoto(main).getCurrentFragment();
		assertEquals(View.GONE, empty.addImageButton.getVisibility());
		assertEquals(View.VISIBLE, empty.uploadLimitLayout.getVisibility());
		String first = empty.uploadTimerText.getText().toString();
		// Just after deleting, the countdown reads less than five minutes, as 4:ss. The assertion
		// message shows the actual text on failure.
		assertTrue(first, first.matches("Next upload in 4:\\d\\d"));
		// A change in the text proves that the countdown ticks on the main looper.
		assertTrue(waitUntil(() -> !empty.uploadTimerText.getText().toString().equals(first)));

		// When the cooldown is over, the gate left is the experience the earlier upload spent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(View.GONE, empty.uploadLimitLayout.getVisibility());
		assertEquals(View.VISIBLE, empty.experienceLayout.getVisibility());
		// The add button stays hidden, because the experience layout takes the countdown's place.
		assertEquals(View.GONE, empty.addImageButton.getVisibility());
	}

	/** Opens My photos from the drawer of Main and waits for the first tab to show the slots. */
	private static OneActivity openMyPhoto(Main main) throws Exception {
		// Performing the menu action runs the drawer item's handler just as a tap would. next then
		// yields the activity Main started, which the cast requires to be MyPhoto.
		main.navigationView.getMenu().performIdentifierAction(R.id.nav_photo, 0);
		MyPhoto tabs = (MyPhoto) next(main);
		assertNotNull(tabs);
		// The tab host keeps its tabs as child activities in a LocalActivityManager. The current
		// one at opening is the photos page.
		OneActivity photos = (OneActivity) tabs.getLocalActivityManager().getCurrentActivity();
		// The adapter is set once the slot data has loaded, and the spinner hides once the request
		// is done. Both are needed before any slot is read.
		assertTrue(waitUntil(() -> photos.pager.getAdapter() != null
				&& photos.loadingSpinner.getVisibility() != View.VISIBLE));
		return photos;
	}

	/** The rater is shown the owner's photo on the rate page and gives it a rating. */
	private static void rate(String raterToken, int rating) throws Exception {
		RateImageRequest request = new RateImageRequest();
		// The rater asks for a random user and rates that user's current image by its Guid. The
		// caller must arrange for the owner's photo to be the one handed out.
		request.Guid = call(ApiClient.getInstance().service.GetRandomUser(raterToken, "device",
				new RandomUserRequest())).RatedUser.Image.Guid;
		request.Rating = rating;
		call(ApiClient.getInstance().service.RateUserImage(raterToken, "device", request));
	}

	/** The logged-in user's photos as the backend holds them, with their data. */
	private static List<ImageAndRating> myImages() throws Exception {
		String token = LoginStore.getInstance().getAccessToken();
		// The request is sent empty, and the answer's Image field holds the logged-in user's
		// photos.
		return call(ApiClient.getInstance().service.GetImagesData(token, "device", new UpdateImagesDataRequest())).Image;
	}

	/** The star label; on April 1 skins replace the stars and the label keeps only the votes. */
	private static void assertRating(String expected, TextView label) {
		// With a line break, the vote part starts after it; otherwise it starts after the space
		// before the bracket. "6.0 ↘2.0\n2 (+1) votes" gives "2 (+1) votes", and "8.0 (1 votes)"
		// gives "(1 votes)".
		String votes = expected.substring(expected.indexOf(expected.contains("\n") ? "\n" : " (") + 1);
		// When ImageUtils.isApril1() is true, only the votes are expected, with one enclosing pair
		// of brackets removed. "(1 votes)" becomes "1 votes", while "2 (+1) votes" does not start
		// with a bracket and stays as it is.
		assertEquals(ImageUtils.isApril1() ? votes.replaceAll("^\\((.*)\\)$", "$1") : expected,
				label.getText().toString());
	}

	/** Picks a 40x30 photo, red on its left half, from the gallery. */
	private static void pickFromGallery(MyPhoto tabs, UserPhotoFragment page) {
		// A landscape 40x30 bitmap, blue all over, whose columns 0 to 19, the left half, are then
		// painted red.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 30; y++) {
				photo.setPixel(x, y, Color.RED);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the exact colours reach the app, and the quality argument has no
		// effect for PNG.
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
		// A new stream is registered on each pick, since reading a byte stream uses it up.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(png.toByteArray()));
		answerChooser(tabs, page, picked);
		// A width of 40 shows that the app first displays the picture unrotated.
		assertEquals(40, shown(page).getWidth());
	}

	/**
	 * Taps the page's add button and answers the chooser it starts as the gallery would: the
	 * result reaches the tab activity through the tab host (ActivityGroup.dispatchActivityResult).
	 */
	private static void answerChooser(MyPhoto tabs, UserPhotoFragment page, Uri picked) {
		// With the permissions granted, the click starts a chooser for result from the tab
		// activity.
		page.addImageButton.performClick();
		IntentForResult chooser = shadowOf((Activity) tabs).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		// dispatchActivityResult is not public API, so it is reached by reflection. The argument
		// types must match the platform method exactly, including ComponentCaller and the trailing
		// reason string, or the method lookup fails.
		ReflectionHelpers.callInstanceMethod(Activity.class, tabs, "dispatchActivityResult",
				ClassParameter.from(String.class, "tag1"), ClassParameter.from(int.class, chooser.requestCode),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(picked)),
				ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
		// Idling lets the work that the result triggers run before the caller checks the image.
		idle();
	}

	private static Bitmap shown(UserPhotoFragment page) {
		// This throws if the view holds no drawable, or a drawable that is not a bitmap. The null
		// checks above therefore pass when the view keeps a BitmapDrawable that has no bitmap.
		return ((BitmapDrawable) page.myImage.getDrawable()).getBitmap();
	}

	private static void assertRedAt(Bitmap bitmap, int x, int y) {
		int pixel = bitmap.getPixel(x, y);
		// Thresholds rather than equality tolerate JPEG loss and scaling: red above 200 and blue
		// below 60. On failure the message is the pixel in hex.
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
	}

	/** A finger down and up on a view whose listener reads touches only. */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Point (1, 1) lies inside any view at least two pixels in size. The up event comes only
		// 10 ms after the down, so it reads as a tap rather than a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		// Idling runs whatever the touch handler posted, such as a dialog or a request.
		idle();
	}
}
