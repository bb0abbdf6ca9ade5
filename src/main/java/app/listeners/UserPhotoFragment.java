/*
 * Shows one page of the user's photos. onCreateView binds the fragment's own views plus some views
 * owned by the hosting OneActivity, then calls refreshPhoto. refreshPhoto reads the page's
 * ImageAndRating from ImageRepository and shows either the photo with overall, female and male
 * ratings or, when there are no image bytes, an upload area gated by a cooldown timer and an
 * experience threshold of 20. updateUploadLimit and showUploadTimer are public entry points that
 * update that gate. A picked image comes back through onActivityResult and ImagePicker to
 * onImageLoaded.
 */
package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.data.ImagePicker;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.graphics.ImageUtils;
import callback.ImageCallback;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.Enum.EImageStatus;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.ERatingFilter;
import com.cyleno.data_model.ImageAndRating;
import com.cyleno.data_model.Rating;
import com.cyleno.view.OneActivity;

import java.text.DecimalFormat;

public final class UserPhotoFragment extends Fragment implements ImageCallback {
	/**
	 * Loads the picked or captured image and reports it to onImageLoaded, because onActivityResult
	 * passes this fragment as the callback.
	 */
	public final ImagePicker photoPicker = new ImagePicker();
	public boolean expanded = false;
	/**
	 * One-based page key for ImageRepository.getImageRating, set in onCreate from the zero-based
	 * argument: argument 0 gives page 1.
	 */
	public int pageNumber;

	/**
	 * Its visibility doubles as the photo-shown flag. refreshPhoto makes it visible only when the
	 * page has image bytes, and updateUploadLimit and showUploadTimer return early while it is
	 * visible.
	 */
	public ConstraintLayout ratioBar;
	public FrameLayout contentFrame;
	public ConstraintLayout editToolbar;
	public TextView imageNumberText;
	public ImageButton addImageButton;
	public ImageView myImage;
	public TextView ratingLabel;
	public RatingBar ratingStars;
	public ImageView ratingSkin;
	public Spinner spinner;
	public ImageView imageBlocked;
	public ImageView expandIcon;
	public RatingBar femaleStars;
	public ImageView femaleSkin;
	public TextView femaleLabel;
	public ImageView womanIcon;
	public RatingBar maleStars;
	public ImageView maleSkin;
	public TextView maleLabel;
	public ImageView manIcon;
	public FrameLayout ratingStarsLayout1;
	public FrameLayout ratingStarsLayout2;
	public LinearLayout uploadLimitLayout;
	public TextView uploadTimerText;
	public TextView uploadLimitText;
	public LinearLayout experienceLayout;
	public TextView experienceText;
	/**
	 * Remaining upload cooldown in milliseconds; null means none. In this class only
	 * showUploadTimer assigns it, and only with a positive value.
	 */
	public Long uploadTimerMillis;
	/**
	 * Last value given to updateUploadLimit. The threshold checks unbox it to compare with 20, so
	 * it must be set before they run.
	 */
	public Long experience;

	/**
	 * Shows a rating on a star bar. When votes rose since lastRating, the label adds a change
	 * arrow and a vote delta. Example: value 3.46 with 12 votes against 3.2 with 10 gives 3.5, a
	 * green ↗0.3, then 12 (+2) and the localized votes string. With no new votes it reads 3.5
	 * followed by 12 and the votes string in brackets.
	 */
	public static void bindStarsAndVotes(TextView label, RatingBar stars, Rating rating, Rating lastRating) {
		LayerDrawable progress = (LayerDrawable) stars.getProgressDrawable();
		// Layer index 2 requires a LayerDrawable with at least three layers. mutate() keeps the
		// tint from reaching other bars that share the same drawable state.
		Drawable secondProgressDrawable = progress.getDrawable(2);
		secondProgressDrawable.mutate().setColorFilter(ImageUtils.getColorForValue(rating.RatingValue), PorterDuff.Mode.SRC_ATOP);

		int votesDiff = rating.RatingVotes - lastRating.RatingVotes;
		if (votesDiff > 0) {
			double ratingDiff = rating.RatingValue - lastRating.RatingValue;
			String ratingDiffStr = new DecimalFormat("#0.0").format(rating.RatingValue);
			ratingDiffStr += " ";
			// The change is truncated to tenths before this test, so a move under 0.1 either way,
			// such as 0.09, shows no arrow.
			if ((int) (ratingDiff * 10) != 0) {
				String arrow = ratingDiff < 0 ? "<font color='red'>↘" : "<font color='#32CD32'>↗";
				ratingDiffStr += arrow;
				ratingDiffStr += new DecimalFormat("#0.0").format(Math.abs(ratingDiff));
			}
			ratingDiffStr += "</font>";

			ratingDiffStr += "<br>";
			ratingDiffStr += rating.RatingVotes + "<font color='#32CD32'> (+" + votesDiff + ")</font> "
					+ LanguageManager.getInstance().resources.getString(R.string.myPhotoVotes);
			label.setText(Html.fromHtml(ratingDiffStr));
		} else {
			String ratingStr = new DecimalFormat("#0.0").format(rating.RatingValue);
			ratingStr += " (";
			ratingStr += rating.RatingVotes;
			ratingStr += " " + LanguageManager.getInstance().resources.getString(R.string.myPhotoVotes) + ")";
			label.setText(Html.fromHtml(ratingStr));
		}
		stars.setRating(rating.RatingValue);
	}

	/**
	 * Variant without stars. The image comes from getSeekbarDrawable with the value rounded to a
	 * whole number (3.46 gives 3, 3.5 gives 4), and the label carries only the vote count, plus a
	 * green delta when votes rose.
	 */
	public static void bindSkinAndVotes(TextView label, ImageView image, Rating rating, Rating lastRating) {
		image.setImageDrawable(ImageUtils.getSeekbarDrawable(Math.round(rating.RatingValue)));

		int votesDiff = rating.RatingVotes - lastRating.RatingVotes;
		if (votesDiff > 0) {
			String ratingStr = rating.RatingVotes + "<font color='#32CD32'> (+" + votesDiff + ")</font>"
					+ " " + LanguageManager.getInstance().resources.getString(R.string.myPhotoVotes);
			label.setText(Html.fromHtml(ratingStr));
		} else {
			String ratingStr = rating.RatingVotes + " " + LanguageManager.getInstance().resources.getString(R.string.myPhotoVotes);
			label.setText(Html.fromHtml(ratingStr));
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// A picked image shown by onImageLoaded makes the edit toolbar visible and must be kept,
		// because onResume reloads only the repository's image for this page. Otherwise the bitmap
		// is dropped to free memory.
		if (editToolbar.getVisibility() != View.VISIBLE) {
			myImage.setImageBitmap(null);
			System.gc();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Decodes this page's image to fit the screen size; a null result leaves myImage as it is.
		ImageAndRating imageRating = ImageRepository.getInstance().getImageRating(pageNumber);
		Bitmap imageFromBytes = imageRating.Image.getImageFromBytes(displayMetrics.widthPixels, displayMetrics.heightPixels);
		if (imageFromBytes != null) {
			myImage.setImageBitmap(imageFromBytes);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Same rule as onPause.
		if (editToolbar.getVisibility() != View.VISIBLE) {
			myImage.setImageBitmap(null);
			System.gc();
		}
	}

	/**
	 * The count is stored even while a photo is shown, so later refreshes use it. The views change
	 * only when the ratio bar is not visible. experience must be non-null, since comparing
	 * unboxes it.
	 */
	public final void updateUploadLimit(Long experience) {
		this.experience = experience;

		if (this.ratioBar.getVisibility() == View.VISIBLE) {
			return;
		}

		// Example: experience 12 hides the add button and fills the text with 8, that is 20 minus
		// 12.
		if (experience < 20L) {
			experienceLayout.setVisibility(View.VISIBLE);
			addImageButton.setVisibility(View.GONE);
			experienceText.setText(String.format(LanguageManager.getInstance().resources.getString(R.string.myPhotoUploadLimitationExperienceText), (20L - experience)));
		} else {
			experienceLayout.setVisibility(View.GONE);
			addImageButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the page from ImageRepository. The shared OneActivity views are first put back into
	 * the non-editing state, then the page shows either its photo with ratings or, with no image
	 * bytes, the upload area.
	 */
	public final void refreshPhoto() {
		ImageAndRating imageRating = ImageRepository.getInstance().getImageRating(pageNumber);

		// reset the views before binding
		myImage.setImageBitmap(null);
		editToolbar.setVisibility(View.INVISIBLE);
		imageNumberText.setVisibility(View.VISIBLE);
		contentFrame.setVisibility(View.INVISIBLE);

		if (imageRating.Image.ImageBytes != null) {
			// A nude flag or any of the three blocked statuses shows the blocked overlay; the
			// photo itself is still set below.
			if (imageRating.Image.IsNude
					|| imageRating.Image.Status == EImageStatus.BLOCKED_GENITALS
					|| imageRating.Image.Status == EImageStatus.BLOCKED_GENDER
					|| imageRating.Image.Status == EImageStatus.BLOCKED_OTHER) {
				this.imageBlocked.setVisibility(View.VISIBLE);
			} else {
				this.imageBlocked.setVisibility(View.GONE);
			}
			this.ratioBar.setVisibility(View.VISIBLE);

			View.OnClickListener ratioBarListener = null;
			// The bar expands only when the overall rating has votes and the user's filter is
			// BOTH. Otherwise a null listener is set, which also clears one left by an earlier
			// refresh.
			if (imageRating.CurrentRating.RatingVotes != 0 && ImageRepository.getInstance().getUser().RatingFilter == ERatingFilter.BOTH) {
				expandIcon.setVisibility(View.VISIBLE);
				ratioBarListener = new ExpandToggleClickListener(this);
			} else {
				expandIcon.setVisibility(View.INVISIBLE);
			}
			ratioBar.setOnClickListener(ratioBarListener);

			// When isApril1() is true the ratings show as skin images, otherwise as tinted stars.
			// Only the overall pair's visibility is switched here.
			if (ImageUtils.isApril1()) {
				ratingSkin.setVisibility(View.VISIBLE);
				ratingStars.setVisibility(View.GONE);
				bindSkinAndVotes(ratingLabel, ratingSkin, imageRating.CurrentRating, imageRating.LastRating);
				bindSkinAndVotes(femaleLabel, femaleSkin, imageRating.CurrentFemaleRating, imageRating.LastFemaleRating);
				bindSkinAndVotes(maleLabel, maleSkin, imageRating.CurrentMaleRating, imageRating.LastMaleRating);
			} else {
				ratingSkin.setVisibility(View.GONE);
				ratingStars.setVisibility(View.VISIBLE);
				bindStarsAndVotes(ratingLabel, ratingStars, imageRating.CurrentRating, imageRating.LastRating);
				bindStarsAndVotes(femaleLabel, femaleStars, imageRating.CurrentFemaleRating, imageRating.LastFemaleRating);
				bindStarsAndVotes(maleLabel, maleStars, imageRating.CurrentMaleRating, imageRating.LastMaleRating);
			}

			DisplayMetrics displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			myImage.setImageBitmap(imageRating.Image.getImageFromBytes(displayMetrics.widthPixels, displayMetrics.heightPixels));
		} else {
			this.imageBlocked.setVisibility(View.GONE);
			// Hiding the ratio bar lets the showUploadTimer call below, and later
			// updateUploadLimit calls, change the upload views.
			this.ratioBar.setVisibility(View.INVISIBLE);

			// A running cooldown takes precedence over the upload threshold. On the else path
			// experience must be non-null.
			if (uploadTimerMillis != null && uploadTimerMillis > 0) {
				uploadLimitText.setText(LanguageManager.getInstance().resources.getString(R.string.myPhotoUploadLimitationText));
				// Makes the guidelines phrase inside the limit text clickable. With no app to open
				// the page, ActivityNotFoundException is swallowed and the tap does nothing.
				ImageUtils.linkifyText(uploadLimitText, new String[]{LanguageManager.getInstance().resources.getString(R.string.myPhotoCommunityGuidelinesText)},
						new ClickableSpan[]{new ClickableSpan() {
							@Override
							public void onClick(View widget) {
								try {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.photo-community.example/legal/community-guidelines"));
									browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
											Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
									startActivity(browserIntent);
								} catch (ActivityNotFoundException ignored) {
								}
							}
						}});
				// Shows the cooldown layout with the stored time and hides the add button.
				showUploadTimer(uploadTimerMillis);
			} else {
				if (experience < 20L) {
					experienceLayout.setVisibility(View.VISIBLE);
					addImageButton.setVisibility(View.GONE);
					experienceText.setText(String.format(LanguageManager.getInstance().resources.getString(R.string.myPhotoUploadLimitationExperienceText), (20L - experience)));
				}
			}

			addImageButton.setOnClickListener(new ImagePickClickListener(this));
		}
	}

	/**
	 * Ignored while a photo is shown. A positive value is stored and shown as minutes and seconds;
	 * 125000 ms gives 2 and 5. Null or zero falls back to the threshold check, which needs a
	 * non-null experience.
	 */
	public final void showUploadTimer(@Nullable Long millisUntilFinished) {
		if (this.ratioBar.getVisibility() == View.VISIBLE) {
			return;
		}

		if (millisUntilFinished != null && millisUntilFinished > 0) {
			uploadTimerMillis = millisUntilFinished;
			if (uploadTimerText != null) {
				uploadTimerText.setText(String.format(LanguageManager.getInstance().resources.getString(R.string.myPhotoUploadLimitationTimerText),
						uploadTimerMillis / 60000, (uploadTimerMillis % 60000) / 1000));
			}
			uploadLimitLayout.setVisibility(View.VISIBLE);
			addImageButton.setVisibility(View.GONE);
		} else {
			// Both paths hide the cooldown layout, so a null or zero value ends a running cooldown
			// display before the threshold check.
			if ((experience - 20L) < 0) {
				uploadLimitLayout.setVisibility(View.GONE);
				experienceLayout.setVisibility(View.VISIBLE);
				addImageButton.setVisibility(View.GONE);
				experienceText.setText(String.format(LanguageManager.getInstance().resources.getString(R.string.myPhotoUploadLimitationExperienceText), (20L - experience)));
			} else {
				uploadLimitLayout.setVisibility(View.GONE);
				addImageButton.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	public final void onImageLoaded(Bitmap image) {
		if (image != null) {
			myImage.setImageBitmap(image);
			addImageButton.setClickable(false);
			editToolbar.setVisibility(View.VISIBLE);
			imageNumberText.setVisibility(View.INVISIBLE);
			contentFrame.setVisibility(View.VISIBLE);
		}

		spinner.setLoading(false, EPage.MY_PHOTO);
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments. A missing arg_page_number reads as 0, giving page 1.
		this.pageNumber = getArguments().getInt("arg_page_number") + 1;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Unlike onPause and onStop, this drops the bitmap even while editing.
		myImage.setImageBitmap(null);
		System.gc();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result starts loading, so a cancelled pick never turns the spinner on.
		if (resultCode == Activity.RESULT_OK) {
			// the image picker's request code
			if (requestCode == 15) {
				spinner.setLoading(true, EPage.MY_PHOTO);
				// It counts as a camera result when there is no result intent, no data URI, or the
				// capture action; otherwise the data URI is a gallery pick. Example: a gallery
				// result with a content URI gives false and passes that URI, while a camera result
				// with null data gives true and null.
				boolean isCamera = data == null || data.getData() == null
						|| (data.getAction() != null && data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE));
				photoPicker.loadImage(isCamera, data != null ? data.getData() : null, this);
			}
		}
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.user_photo_fragment, null);
		this.myImage = v.findViewById(R.id.myImage);
		this.ratingLabel = v.findViewById(R.id.ratingLabel);
		this.ratingStars = v.findViewById(R.id.ratingStars);
		this.ratingSkin = v.findViewById(R.id.ratingSkin);
		// These views belong to the hosting OneActivity and are shared with it. The cast needs
		// getActivity() to return a OneActivity.
		this.spinner = ((OneActivity) getActivity()).loadingSpinner;
		this.editToolbar = ((OneActivity) getActivity()).editToolbar;
		this.imageNumberText = ((OneActivity) getActivity()).imageNumberText;
		this.addImageButton = v.findViewById(R.id.addImage);
		this.contentFrame = ((OneActivity) getActivity()).contentFrame;
		this.ratioBar = v.findViewById(R.id.ratioBar);
		this.imageBlocked = v.findViewById(R.id.imageBlocked);
		this.expandIcon = v.findViewById(R.id.expand);
		this.femaleStars = v.findViewById(R.id.ratingStars1);
		this.femaleSkin = v.findViewById(R.id.ratingSkin1);
		this.femaleLabel = v.findViewById(R.id.ratingLabel1);
		this.womanIcon = v.findViewById(R.id.womanRate);
		this.maleStars = v.findViewById(R.id.ratingStars2);
		this.maleSkin = v.findViewById(R.id.ratingSkin2);
		this.maleLabel = v.findViewById(R.id.ratingLabel2);
		this.manIcon = v.findViewById(R.id.manRate);
		this.ratingStarsLayout1 = v.findViewById(R.id.ratingStarsLayout1);
		this.ratingStarsLayout2 = v.findViewById(R.id.ratingStarsLayout2);
		this.uploadLimitLayout = v.findViewById(R.id.uploadLimitationLayout);
		this.uploadTimerText = v.findViewById(R.id.uploadLimitationTimerText);
		this.uploadLimitText = v.findViewById(R.id.uploadLimitationText);
		this.experienceLayout = v.findViewById(R.id.uploadLimitationExperienceLayout);
		this.experienceText = v.findViewById(R.id.uploadLimitationExperienceText);

		// Runs last because it uses every view bound above, including the ones borrowed from
		// OneActivity.
		refreshPhoto();
		return v;
	}
}
