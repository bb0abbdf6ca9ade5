/*
 * Shows the user's photos in a ViewPager hosted inside a parent MyPhoto activity, and borrows the
 * parent's spinner, buttons, toolbar and overlay layouts in onCreate, so onCreate must run before
 * any other method here. Pager positions map to 1-based image numbers in ImageRepository through
 * position + 1. fillImages sends the locally held guids to the server, rebuilds the repository
 * from the reply, merges in locally kept image bytes, then installs a new adapter and restores the
 * saved selection. After a load, a resume or a page change, four update methods refresh the number
 * text, the action button, the status icon with its text, and the parent's blocking layout from
 * the current page's entry. Network, status and parse failures go through showRetry, which arms
 * the parent's retry button to call a method by name again; onResume hides that button.
 */
package com.cyleno.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.Enum.EImageStatus;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Image;
import com.cyleno.data_model.ImageAndRating;
import com.cyleno.data_model.ImageCompress;
import com.cyleno.data_model.Rating;
import com.cyleno.data_model.Request.UpdateImagesDataRequest;
import com.cyleno.data_model.Request.UploadImageRequest;
import com.cyleno.data_model.Response.UpdateImagesDataResponse;

import app.network.ApiClient;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.graphics.ImageUtils;
import app.listeners.ActivityReflectiveClickListener;
import app.listeners.ButtonTouchHandler;
import app.listeners.ClickEffectTouchHandler;
import app.listeners.DeleteImageTouchListener;
import app.listeners.PhotoTouchListener;
import app.listeners.SwitchTouchListener;
import app.listeners.UploadImageTouchListener;
import app.listeners.UserPhotoFragment;
import app.cyleno.whorate.TimerFragment;
import app.storage.DatabaseHelper;
import app.util.Base64Util;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted inside a MyPhoto parent, because onCreate and updateBlockOverlay cast getParent()
 * to it and take their views from it.
 */
public class OneActivity extends FragmentActivity
{
    public static final int initialPage = 0;

    public ViewPager pager;
    public Spinner loadingSpinner;
    public TextView imageNumberText;
    public ImageButton statusIconButton;
    public ImageButton imageActionButton;
    public ConstraintLayout editToolbar;
    public ImageButton retryButton;
    public FrameLayout contentFrame;
    /**
     * Null until the first successful fillImages; onResume uses null to choose between a full
     * reload and refreshing the existing pages.
     */
    public TimerFragment imageAdapter;
    /**
     * Experience value from the last OK reply; it is passed to each new adapter and to the current
     * fragment on every page change, and stays null before the first load.
     */
    public Long experience;
    /**
     * statusTitle and statusText are reassigned only when a status applies to the current page;
     * otherwise they keep their earlier values while the icon is hidden.
     */
    public String statusTitle;
    public TextView statusText;

    /**
     * Shows the parent's blocking layout when the current page has no image bytes, carries the
     * nude flag or has one of the three blocked statuses, and hides it otherwise; for example,
     * pager index 2 reads image number 3.
     */
    public final void updateBlockOverlay()
    {
        final ImageAndRating imageRating = ImageRepository.getInstance().getImageRating(pager.getCurrentItem() + 1);
        if (imageRating.Image.ImageBytes == null || imageRating.Image.IsNude || imageRating.Image.Status == EImageStatus.BLOCKED_GENITALS
                || imageRating.Image.Status == EImageStatus.BLOCKED_GENDER || imageRating.Image.Status == EImageStatus.BLOCKED_OTHER)
        {
            ((MyPhoto) getParent()).disableTabsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            ((MyPhoto) getParent()).disableTabsLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Hides retry first so a button armed by an earlier failure does not stay visible; a
        // reload below can show it again.
        retryButton.setVisibility(View.INVISIBLE);
        // With an adapter present, pages and overlays are refreshed from the repository, and a
        // server reload happens only if the local images table is empty and the edit toolbar is
        // closed; without an adapter, a load always starts.
        if (imageAdapter != null)
        {
            imageAdapter.notifyDataSetChanged();
            updateActionButton();
            updateStatusOverlay();
            updateBlockOverlay();

            final DatabaseHelper databaseHelper = ImageRepository.getInstance().database;
            // Count(*) always returns exactly one row, so moveToFirst followed by getInt(0) reads
            // the total; the readable database is acquired and released around the query.
            databaseHelper.acquireReadableDatabase();
            final Cursor cursor = databaseHelper.readableDatabase.rawQuery("SELECT Count(*) FROM images", null);
            cursor.moveToFirst();
            final int count = cursor.getInt(0);
            cursor.close();
            databaseHelper.releaseReadableDatabase();
            if (count <= 0 && editToolbar.getVisibility() != View.VISIBLE)
            {
                fillImages();
            }
        }
        else
        {
            fillImages();
        }

        // The number text stays hidden while the edit toolbar is open; onPause is what hid it.
        if (editToolbar.getVisibility() != View.VISIBLE)
        {
            imageNumberText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the guid and creation time of every locally held image to the server, then replaces
     * the repository contents with the reply and rebuilds the pager.
     */
    public final void fillImages()
    {
        // Without a network no request is made: a toast appears, and retry is armed for fillImages
        // with null parameter types and a single null argument.
        if (!ToastUtils.isNetworkAvailable())
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            showRetry("fillImages", null, new Object[] { null });
            return;
        }

        final UpdateImagesDataRequest imagesDataRequest = new UpdateImagesDataRequest();
        imagesDataRequest.Image = new ArrayList<>();
        final ImageAndRating[] images = ImageRepository.getInstance().getImageRatings();

        // Reads the first six repository slots, so the array needs at least six entries; empty
        // slots are null and are skipped, so the request lists only existing images.
        for (int i = 0; i < 6; i++)
        {
            if (images[i] != null)
            {
                final Image image = new Image();
                image.Guid = images[i].Image.Guid;
                image.Created = images[i].Image.Created;
                imagesDataRequest.Image.add(image);
            }
        }

        // The spinner turned on here is turned off at the end of onResponse and in onFailure.
        loadingSpinner.setLoading(true, EPage.MY_PHOTO);
        ApiClient.getInstance().service.GetImagesData(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), imagesDataRequest)
                .enqueue(new Callback<UpdateImagesDataResponse>()
        {
            @Override
            public void onResponse(Call<UpdateImagesDataResponse> call, Response<UpdateImagesDataResponse> response)
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        // A non-OK status, or any exception while handling the body, such as a
                        // null body, shows a network error and arms a retry of fillImages.
                        switch (response.body().StatusCode)
                        {
                            case OK:
                                experience = response.body().Experience;
                                // The limit arrives in ticks, is turned into a date and then into
                                // milliseconds remaining from now; a limit already past gives a
                                // negative value, and a missing one stays null.
                                Long oldPhotoUploadLimitation = response.body().UploadLimitation == null ? null :
                                                                (ImageUtils.dateFromTicks(response.body().UploadLimitation).getTime() - new Date().getTime());

                                // The old entries are read before clearImages so their bytes can
                                // be reused for server images that come without Base64.
                                final ImageAndRating[] currentImages = ImageRepository.getInstance().getImageRatings();
                                ImageRepository.getInstance().clearImages();
                                if (response.body().Image != null)
                                {
                                    for (final ImageAndRating imageAndRating : response.body().Image)
                                    {
                                        final Image serverImage = imageAndRating.Image;

                                        // Only images sent with Base64 get bytes decoded here.
                                        if (serverImage.Base64 != null)
                                        {
                                            serverImage.ImageBytes = Base64Util.decode(serverImage.Base64.toCharArray());
                                        }

                                        ImageAndRating finalImageAndRating = null;
                                        // Searches the six old slots for the same guid; on the
                                        // first match a fresh entry is built from the server
                                        // values, and the search stops there.
                                        for (int i = 0; i < 6; i++)
                                        {
                                            final ImageAndRating currentImage = currentImages[i];
                                            if (currentImage != null && currentImage.Image.Guid.equals(imageAndRating.Image.Guid))
                                            {
                                                finalImageAndRating = new ImageAndRating();

                                                // image
                                                finalImageAndRating.Image.Guid = imageAndRating.Image.Guid;
                                                finalImageAndRating.Image.Number = imageAndRating.Image.Number;
                                                finalImageAndRating.Image.IsNude = imageAndRating.Image.IsNude;
                                                // Takes the bytes from the server image when its
                                                // Base64 is non-empty, and keeps the old local bytes
                                                // otherwise; for example, an image sent with an
                                                // empty Base64 whose guid was held locally keeps its
                                                // earlier bytes.
                                                finalImageAndRating.Image.ImageBytes = (!TextUtils.isEmpty(imageAndRating.Image.Base64)
                                                                            ? imageAndRating.Image: currentImage.Image).ImageBytes;

                                                // current ratings
                                                finalImageAndRating.CurrentFemaleRating = new Rating();
                                                finalImageAndRating.CurrentFemaleRating.RatingValue = imageAndRating.CurrentFemaleRating.RatingValue;
                                                finalImageAndRating.CurrentFemaleRating.RatingVotes = imageAndRating.CurrentFemaleRating.RatingVotes;
                                                finalImageAndRating.CurrentMaleRating = new Rating();
                                                finalImageAndRating.CurrentMaleRating.RatingValue = imageAndRating.CurrentMaleRating.RatingValue;
                                                finalImageAndRating.CurrentMaleRating.RatingVotes = imageAndRating.CurrentMaleRating.RatingVotes;

                                                // last ratings
                                                finalImageAndRating.LastFemaleRating = new Rating();
                                                finalImageAndRating.LastFemaleRating.RatingValue = imageAndRating.LastFemaleRating.RatingValue;
                                                finalImageAndRating.LastFemaleRating.RatingVotes = imageAndRating.LastFemaleRating.RatingVotes;
                                                finalImageAndRating.LastMaleRating = new Rating();
                                                finalImageAndRating.LastMaleRating.RatingValue = imageAndRating.LastMaleRating.RatingValue;
                                                finalImageAndRating.LastMaleRating.RatingVotes = imageAndRating.LastMaleRating.RatingVotes;

                                                finalImageAndRating.Image.Status = imageAndRating.Image.Status;
                                                finalImageAndRating.Image.Created = imageAndRating.Image.Created;
                                                break;
                                            }
                                        }

                                        // Images that had no local match are stored as the server
                                        // sent them.
                                        ImageRepository.getInstance().saveImageRating(finalImageAndRating != null ? finalImageAndRating : imageAndRating);
                                    }
                                }

                                // A new adapter is built on each successful load, from the
                                // experience value and the remaining upload-limit milliseconds.
                                imageAdapter = new TimerFragment(getSupportFragmentManager(), experience, oldPhotoUploadLimitation);
                                pager.setAdapter(imageAdapter);
                                // A value of -1 means there is no saved selection, so the first
                                // image is shown; the pager index is the number minus one, so a
                                // saved number 4 opens index 3 without animation.
                                int selectedImageNumber = ImageRepository.getInstance().getSelectedImageNumber();
                                if (selectedImageNumber == -1)
                                    selectedImageNumber = 1;
                                pager.setCurrentItem(selectedImageNumber - 1, false);
                                updateImageNumber(selectedImageNumber);

                                updateActionButton();
                                updateStatusOverlay();
                                updateBlockOverlay();

                                break;
                            default:
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                                showRetry("fillImages", null, new Object[] { null });
                                break;
                        }
                    }
                    catch (final Exception ex)
                    {
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                        OneActivity.this.showRetry("fillImages", null, new Object[] { null });
                    }
                }
                else
                {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    OneActivity.this.showRetry("fillImages", null, new Object[] { null });
                }

                // Reached after every branch of onResponse, including the retry paths.
                loadingSpinner.setLoading(false, EPage.MY_PHOTO);
            }

            @Override
            public void onFailure(Call<UpdateImagesDataResponse> call, Throwable t)
            {
                // Transport failures use their own message, then arm the same retry and stop the
                // spinner.
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
                OneActivity.this.showRetry("fillImages", null, new Object[] { null });
                loadingSpinner.setLoading(false, EPage.MY_PHOTO);
            }
        });
    }

    /**
     * The action button is visible only when the current page's image has bytes; an empty slot
     * hides it.
     */
    public final void updateActionButton()
    {
        final ImageAndRating imageAndRating = ImageRepository.getInstance().getImageRating(pager.getCurrentItem() + 1);
        imageActionButton.setVisibility(imageAndRating.Image.ImageBytes != null ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Does nothing until an adapter is set; otherwise it shows the number over the page count, for
     * example 2/6 for number 2 with six pages, and saves the number in the repository's
     * preferences with apply, which writes in the background.
     */
    public final void updateImageNumber(final int number)
    {
        if (pager.getAdapter() != null)
        {
            imageNumberText.setText(String.format("%1$s/%2$s", number, pager.getAdapter().getCount()));
            final SharedPreferences preferences = ImageRepository.getInstance().preferences;
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("com.cyleno.selectedImageNumber", number);
            editor.apply();
        }
    }

    /**
     * Starts with the icon hidden and shows it only for an entry with a guid and a matching case;
     * the checks run in order, so new or moderated wins over the nude flag, which wins over the
     * blocked statuses, and each case sets an icon and builds a fresh title and text view.
     */
    public final void updateStatusOverlay()
    {
        statusIconButton.setVisibility(View.INVISIBLE);

        final ImageAndRating imageAndRating = ImageRepository.getInstance().getImageRating(pager.getCurrentItem() + 1);
        // A slot without a guid holds no uploaded image, so the icon stays hidden.
        if (imageAndRating.Image.Guid == null)
        {
            return;
        }

        final EImageStatus status = imageAndRating.Image.Status;
        if ((status == EImageStatus.NEW || status == EImageStatus.MODERATED))
        {
            statusIconButton.setVisibility(View.VISIBLE);
            statusIconButton.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.icon_image_new));
            statusTitle = LanguageManager.getInstance().resources.getString(R.string.myPhotoVerificationTitle);
            statusText = new TextView(ApplicationLoader.applicationContext.get());
            statusText.setText(LanguageManager.getInstance().resources.getString(R.string.myPhotoVerificationText));
        }
        else if (imageAndRating.Image.IsNude)
        {
            statusIconButton.setVisibility(View.VISIBLE);
            statusIconButton.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().
                    getDrawable(R.drawable.icon_image_block));
            statusTitle = LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedTitle);
            statusText = new TextView(ApplicationLoader.applicationContext.get());
            statusText.setText(LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedNudeText));
        }
        else if (status == EImageStatus.BLOCKED_GENITALS)
        {
            statusIconButton.setVisibility(View.VISIBLE);
            statusIconButton.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().
                    getDrawable(R.drawable.icon_image_block));
            statusTitle = LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedTitle);
            statusText = new TextView(ApplicationLoader.applicationContext.get());
            statusText.setText(LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedGenitalsText));
        }
        else if (status == EImageStatus.BLOCKED_GENDER)
        {
            statusIconButton.setVisibility(View.VISIBLE);
            statusIconButton.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().
                    getDrawable(R.drawable.icon_image_block));
            statusTitle = LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedTitle);
            statusText = new TextView(ApplicationLoader.applicationContext.get());
            statusText.setText(LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedGenderText));
        }
        else if (status == EImageStatus.BLOCKED_OTHER)
        {
            statusIconButton.setVisibility(View.VISIBLE);
            statusIconButton.setImageDrawable(ApplicationLoader.applicationContext.get().getResources().
                    getDrawable(R.drawable.icon_image_block));
            statusTitle = LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedTitle);
            statusText = new TextView(ApplicationLoader.applicationContext.get());
            statusText.setText(LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedOtherText));
            // Only the other-block case gets a clickable span: the link text inside the body opens
            // a web page through an ACTION_VIEW intent.
            ImageUtils.linkifyText(statusText,
                    new String[] { LanguageManager.getInstance().resources.getString(R.string.myPhotoBlockedOtherLinkText) },
                    new ClickableSpan[] { new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    // If no app can handle the intent, ActivityNotFoundException is caught and the
                    // click does nothing.
                    try
                    {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.photorating.example/legal/community-guidelines"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    catch (final ActivityNotFoundException ignored)
                    {

                    }
                }
            }});
        }
    }

    /**
     * Takes the spinner, action and status buttons, edit toolbar, number text, navigation layout
     * and retry button from the parent, so the parent must have created them already; only the
     * pager comes from this activity's own layout.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one);

        loadingSpinner = ((MyPhoto) getParent()).loadingSpinner;
        imageActionButton = ((MyPhoto) getParent()).deleteImageButton;
        statusIconButton = ((MyPhoto) getParent()).imageStatusButton;
        editToolbar = ((MyPhoto) getParent()).imageActionLayout;
        pager = findViewById(R.id.pager);
        imageNumberText = getParent().findViewById(R.id.imageNumber);
        contentFrame = ((MyPhoto) getParent()).disableNavigateLayout;
        retryButton = ((MyPhoto) getParent()).refreshButton;

        // On each selection, the number text, buttons and overlays follow the new page, and that
        // page's fragment gets the current experience value.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
            {
            }

            @Override public void onPageScrollStateChanged(final int state)
            {
            }

            @Override
            public void onPageSelected(final int position)
            {
                updateImageNumber(position + 1);
                updateActionButton();
                updateStatusOverlay();
                updateBlockOverlay();
                getCurrentFragment().updateUploadLimit(experience);
            }
        });

        // Each touch listener receives this activity; the edit toolbar's cancel, rotate and accept
        // controls are wired below.
        imageActionButton.setOnTouchListener(new DeleteImageTouchListener(this));
        statusIconButton.setOnTouchListener(new PhotoTouchListener(this));

        editToolbar.findViewById(R.id.cancel).setOnTouchListener(new ButtonTouchHandler(this, 0));
        editToolbar.findViewById(R.id.rotateLeft).setOnTouchListener(new ClickEffectTouchHandler(this, 0));
        editToolbar.findViewById(R.id.rotateRight).setOnTouchListener(new SwitchTouchListener(0, this));
        editToolbar.findViewById(R.id.accept).setOnTouchListener(new UploadImageTouchListener(this));
    }

    /**
     * After the base teardown the saved number is reset to 1, though only while the pager still
     * has an adapter, since updateImageNumber checks for one.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        updateImageNumber(1);
    }

    /**
     * Hides the parent's shared controls while this child is not in front; onResume shows the
     * number text again, and the update methods show the buttons again once an adapter exists.
     */
    @Override
    public final void onPause()
    {
        super.onPause();

        imageActionButton.setVisibility(View.INVISIBLE);
        statusIconButton.setVisibility(View.INVISIBLE);
        imageNumberText.setVisibility(View.INVISIBLE);
    }

    /**
     * Asks the adapter for the item at the current position and casts it to UserPhotoFragment, so
     * an adapter must be set and its items must be of that type.
     */
    public final UserPhotoFragment getCurrentFragment()
    {
        return (UserPhotoFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    // The retry target of UploadImageCallback: uploads the given bitmap again into the current
    // slot, as the accept button of the edit toolbar does.
    public final void processUploadImage(final Bitmap imageBitmap)
    {
        // A compression failure stops with a toast and arms no retry; a missing network arms a
        // retry of this method with the same bitmap.
        final ImageCompress imageCompress = ImageUtils.compressImage(imageBitmap);
        if (imageCompress == null)
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.myPhotoCompressError));
            return;
        }
        if (!ToastUtils.isNetworkAvailable())
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            showRetry("processUploadImage", new Class<?>[]{Bitmap.class}, imageBitmap);
            return;
        }

        // The request carries the compressed bytes as Base64 and the 1-based slot of the current
        // page, so index 0 uploads to number 1; the callback receives the compressed data, the
        // request and the original bitmap.
        final UploadImageRequest request = new UploadImageRequest();
        request.Image.Base64 = Base64Util.encode(imageCompress.Bytes);
        request.Image.Number = pager.getCurrentItem() + 1;
        loadingSpinner.setLoading(true, EPage.MY_PHOTO);
        ApiClient.getInstance().service.UploadImage(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), request)
                .enqueue(new UploadImageCallback(this, imageCompress, request, imageBitmap));
    }

    // Shows the retry button and hands it the method to call again on click.
    public final void showRetry(final String methodName, final Class[] parameterTypes, final Object... args)
    {
        // Each call replaces the previous click listener, so only the latest failed call is
        // retried; fillImages passes null types with one null argument, while uploads pass
        // Bitmap.class with the bitmap.
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new ActivityReflectiveClickListener(this, methodName, parameterTypes, args, 0));
    }
}
