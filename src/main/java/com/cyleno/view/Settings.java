/*
 * Drives the account and app settings screen of an Android activity. onCreate binds the label
 * views, registers for language-change events and fills the labels through refreshViews, and
 * onClickAction maps each row's button id to a dialog or a request. Dialog buttons hand control to
 * listener objects, several of which receive this activity and call back into the change methods
 * here. Those methods send the value to the server with the stored access token and device id, and
 * only on an OK status write it into the user held by ImageRepository and refresh the labels. The
 * loading spinner is switched on before each request and off in that request's callback. Activity
 * results carry either a scanned QR code, which authorizes a login, or a picked photo, which is
 * compressed and uploaded for verification through onImageLoaded.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.EdittextWithImage;
import com.cyleno.custom_components.Spinner;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.CountryAndCities;
import com.cyleno.data_model.Enum.ELanguage;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.ERatingFilter;
import com.cyleno.data_model.Enum.EVerifyStatus;
import com.cyleno.data_model.ImageCompress;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.Request.UploadVerificationImageRequest;
import com.cyleno.data_model.Response.ChangeAndroidNotificationResponse;
import com.cyleno.data_model.Response.ChangeRatingFilterResponse;
import com.cyleno.data_model.Response.ChangeShowOnlyVerifiedResponse;
import com.cyleno.data_model.Response.ChangeShowSkippedResponse;
import com.cyleno.data_model.User;

import app.cyleno.whorate.WhoRatePhotoOrInviteClickListener;
import app.data.DonateManager;
import app.data.ImagePicker;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RatedUserCache;
import events.LanguageChangedEvent;
import app.graphics.ImageUtils;
import callback.ImageCallback;
import app.listeners.ActionClickListener;
import app.listeners.ButtonListener;
import app.listeners.CancelButtonListener;
import app.listeners.ConfirmDialogCancelListener;
import app.listeners.ChangePasswordClickListener;
import app.listeners.CityChangeClickListener;
import app.listeners.CitySpinnerListener;
import app.listeners.ClearIgnoreUserClickListener;
import app.listeners.DateOfBirthListener;
import app.listeners.DefaultClickListener;
import app.listeners.NoOpButtonClickListener;
import app.listeners.EmptyDateSetListener;
import app.listeners.EmptyDialogListener;
import app.listeners.GenderChangeListener;
import app.listeners.LanguageChangeClickListener;
import app.listeners.LocationDetectClickListener;
import app.listeners.NoOpItemSelectedListener;
import app.listeners.NoopDialogListener;
import app.listeners.OptionClickListener;
import app.listeners.PlaceholderDialogClickListener;
import app.listeners.RateSettingsDialogClickListener;
import app.listeners.RatingFilterDialogListener;
import app.listeners.ClearIgnoreUserCancelListener;
import app.listeners.SettingsClickListener;
import app.listeners.SettingsDialogClickListener;
import app.listeners.NotificationDialogClickListener;
import app.listeners.NoOpSingleChoiceListener;
import app.listeners.NoOpSettingsDialogClickListener;
import app.listeners.SettingsDialogListener;
import app.listeners.UserVerifiedFilterDialogListener;
import app.network.ApiClient;
import app.util.Base64Util;
import app.util.CancelClickListener;
import app.util.ToastUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings screen. Each row opens a dialog, and each change goes to the server before the local
 * user copy is updated. It implements ImageCallback so a picked verification photo comes back
 * through onImageLoaded.
 */
public class Settings extends FragmentActivity implements ImageCallback {
    /**
     * Label views bound by id in onCreate and filled by refreshViews, so they stay null until
     * onCreate has run.
     */
    public TextView userProfileHeader;
    public TextView usernameTitle;
    public TextView genderTitle;
    public TextView locationTitle;

    public TextView changePasswordTitle;
    public TextView changePasswordText;

    public TextView clearUserRatingsTitle;
    public TextView clearUserRatingsText;

    public TextView clearIgnoreUserTitle;
    public TextView clearIgnoreUserText;

    public TextView applicationHeader;
    public TextView languageTitle;
    public TextView languageText;
    public TextView notificationTitle;
    public TextView notificationText;
    public TextView preferenceTitle;
    public TextView preferenceText;
    public TextView showSkippedTitle;
    public TextView showSkippedText;
    public TextView showOnlyVerifiedTitle;
    public TextView showOnlyVerifiedText;
    public TextView inviteFriendTitle;
    public TextView feedbackTitle;
    public TextView feedbackText;

    public TextView donateTitle;
    public TextView donateText;

    public TextView premiumExpiredTitle;
    public TextView premiumExpiredText;

    public TextView deactivateAccountTitle;

    public TextView dateOfBirthTitle;

    public TextView dateOfBirthText;
    public TextView usernameText;
    public TextView genderText;
    public TextView locationText;
    public TextView verificationTitle;
    public TextView verificationText;
    public TextView ratingFilterTitle;
    public TextView ratingFilterText;


    /**
     * Shared loading indicator: each request turns it on with EPage.SETTINGS before enqueueing,
     * and that request's callback turns it off.
     */
    public Spinner loadingSpinner;

    /**
     * onImageLoaded uploads a photo only while this is non-null; otherwise it skips both the
     * upload and the final spinner reset.
     */
    public ImageView verificationImage;

    /**
     * Target view of showVerificationStatus.
     */
    public TextView verificationStatusText;

    public TitleBar titleBar;

    /**
     * Builder and dialog of the most recent settings dialog; each onClickAction case replaces
     * both, so only the last dialog opened is reachable through them.
     */
    public AlertDialog.Builder alertBuilder;
    public AlertDialog dialog;

    /**
     * Set when the donation dialog opens and consumed by onWindowFocusChanged, which asks the
     * server for premium status once this screen has focus again.
     */
    public boolean donatePending;

    /**
     * Adapters for the location dialog's country and city spinners, rebuilt each time that dialog
     * opens; each starts with a localized prompt as item 0.
     */
    public ArrayAdapter<CharSequence> countryAdapter;
    public ArrayAdapter<CharSequence> cityAdapter;

    public String pendingCityName;

    /**
     * Loads the picked photo and reports back through onImageLoaded; it is created in the
     * constructor so it exists before any activity result arrives.
     */
    public ImagePicker imageHelper;
    public CountryAndCities[] countries;


    /**
     * Counts taps on the premium row; the twentieth tap opens the QR scanner and resets the count
     * to 0.
     */
    public int premiumTapCount;

    /**
     * Used to pick a replacement random rated user after the verified-only filter prunes the
     * cache.
     */
    public Random random;

    /**
     * Only non-view state is set up here; views exist only after setContentView in onCreate.
     */
    public Settings() {
        super();
        imageHelper = new ImagePicker();
        this.premiumTapCount = 0;
        this.random = new Random();
    }


    /**
     * Receives the loaded photo from ImagePicker. When the bitmap and verificationImage are
     * present, compression succeeds and the network is up, it starts the spinner and sends the
     * compressed bytes as a Base64 string with the access token and device id. It then returns so
     * the spinner stays on. Every other path ends at the final check, which turns the spinner off
     * only when verificationImage is set.
     */
    @Override
    public final void onImageLoaded(Bitmap bitmap) {

        if (bitmap != null && verificationImage != null) {
            ImageCompress compressedImage = ImageUtils.compressImage(bitmap);

            // A null compression result skips the upload and falls through to the spinner check
            // below.
            if (compressedImage != null) {
                // Offline: the user gets a toast and no request is made.
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    loadingSpinner.setLoading(true, EPage.SETTINGS);

                    UploadVerificationImageRequest request = new UploadVerificationImageRequest();
                    // The request body carries the image as text, so the compressed bytes are
                    // Base64 encoded first.
                    request.Base64 = Base64Util.encode(compressedImage.Bytes);

                    ApiClient apiClient = ApiClient.getInstance();
                    // The callback receives the original bitmap as well as this activity, so the
                    // uncompressed image is still at hand when the upload returns.
                    apiClient.service.UploadVerificationImage(LoginStore.getInstance().getAccessToken(),
                            ToastUtils.getAndroidId(), request)
                            .enqueue(new UploadVerificationCallback(this, bitmap));
                    // The spinner stays on until the upload's callback stops it.
                    return;
                }
            }
        }

        // Reached when nothing was uploaded: a null bitmap, a null view, failed compression or no
        // network.
        if (verificationImage != null) {
            loadingSpinner.setLoading(false, EPage.MY_PHOTO);
        }
    }

    /**
     * Handles two kinds of result. Request code 9001 comes from the QR scanner started from the
     * premium row. When the result is RESULT_OK, request code 15 is a picked photo. For the
     * scanner, a result code of 0 (CommonStatusCodes.SUCCESS) carries the barcode, and any other
     * code is reported by its status name.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            String errorMessage;
            if (resultCode == 0) {
                if (data != null) {
                    // The scanner returns the barcode as a Parcelable extra under the key Barcode,
                    // which is cast back to a Vision Barcode.
                    Parcelable barcode = data.getParcelableExtra("Barcode");

                    Barcode barcodeResult = (Barcode) barcode;
                    String code = barcodeResult.displayValue;
                    // The display value is split on commas. The first field must be login in any
                    // letter case, and the second is the GUID sent to the server. For example,
                    // LOGIN,abc123 gives fields LOGIN and abc123, which lowercases to a match, so
                    // abc123 is authorized.
                    String[] fields = code.split(",");
                    if (fields[0].toLowerCase().equals("login")) {
                        String guid = fields[1];

                        // Without a connection the scan is dropped after a toast, and the user
                        // must scan again.
                        if (!ToastUtils.isNetworkAvailable()) {
                            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                            return;
                        }
                        loadingSpinner.setLoading(true, EPage.SETTINGS);

                        ApiClient apiClient = ApiClient.getInstance();
                        // The signed-in user's access token authorizes the scanned GUID;
                        // AuthorizeQrCodeCallback handles the reply and the spinner.
                        apiClient.service.AuthorizeUserByQRCode(LoginStore.getInstance().getAccessToken(),
                                ToastUtils.getAndroidId(), guid)
                                .enqueue(new AuthorizeQrCodeCallback(this));
                        // Returning here skips the shared error toast at the end of the branch.
                        return;
                    }
                    // Reached when the first field is not login; each error path only sets
                    // errorMessage, and one toast below shows it.
                    errorMessage = "QR code not valid. Please try again";
                } else {
                    errorMessage = "failure";
                }
            } else {
                // Any other result code is shown by its CommonStatusCodes name.
                errorMessage = String.format("Error: %s", CommonStatusCodes.getStatusCodeString(resultCode));
            }
            // One toast serves all three scanner error paths.
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, errorMessage);
        } else if (resultCode == RESULT_OK) {
            // Only a successful photo pick reaches this point. The spinner starts before the image
            // is loaded, and onImageLoaded turns it off.
            if (requestCode == 15) {
                loadingSpinner.setLoading(true, EPage.SETTINGS);

                // without returned data the picture is taken as coming from the camera
                boolean fromCamera = true;
                // fromCamera stays true unless the result carries a Uri and its action is not
                // ACTION_IMAGE_CAPTURE. A gallery result with a Uri and a null action gives false,
                // and a result with no data or no Uri gives true.
                if (data != null && data.getData() != null) {
                    String action = data.getAction();
                    if (action == null || !action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                        fromCamera = false;
                    }
                }

                // A null Uri is passed when there is no data; the picker reports back through
                // onImageLoaded on this activity.
                imageHelper.loadImage(fromCamera, data != null ? data.getData() : null, this);
            }
        }
    }

    /**
     * Click handler for every settings row, dispatched on the view id. Most cases build an
     * AlertDialog whose buttons are listener objects, and rows that change a value seed the dialog
     * with the current value from the stored user. Cases that must decide for themselves when to
     * close show the dialog first and then replace the positive button's click listener.
     */
    public void onClickAction(View view) {
        switch (view.getId()) {
            case R.id.donateBtn:
                // Marks a pending donation so the premium check runs when this window regains
                // focus after the donation dialog.
                this.donatePending = true;
                DonateManager.getInstance().showDonationDialog(Settings.this, EPage.SETTINGS);
                break;

            case R.id.premiumExpiredBtn:
                // Example: taps 1 to 19 only count. Tap 20 resets the counter to 0 and opens
                // BarcodeCaptureActivity with autofocus on and flash off, expecting its result
                // under request code 9001.
                this.premiumTapCount++;
                if (premiumTapCount >= 20) {
                    this.premiumTapCount = 0;
                    Intent intentQR = new Intent(Settings.this, BarcodeCaptureActivity.class);
                    intentQR.putExtra("AutoFocus", true);
                    intentQR.putExtra("UseFlash", false);
                    startActivityForResult(intentQR, 9001);
                }
                break;

            case R.id.dateOfBirthBtn:
                // The picker allows birth dates from 115 years ago up to 18 years ago, both
                // counted from the current moment, so a date less than 18 years back can't be
                // chosen.
                Calendar latestBirthDate = Calendar.getInstance();
                latestBirthDate.add(Calendar.YEAR, -18);

                Calendar earliestBirthDate = Calendar.getInstance();
                earliestBirthDate.add(Calendar.YEAR, -115);

                Date date;
                User u = ImageRepository.getInstance().getUser();
                // With no stored birth date the picker starts from today's date.
                if (u.DateOfBirth != null) {
                    date = u.getDateOfBirthString();
                } else {
                    date = new Date();
                }

                Calendar selectedDate = Calendar.getInstance();
                // Date.getYear counts years from 1900 and getMonth is zero based like
                // Calendar.MONTH, so only the year needs adjusting before it is copied into the
                // Calendar.
                selectedDate.set(date.getYear() + 1900, date.getMonth(), date.getDate());

                // The date-set listener passed here does nothing. The chosen date is read by
                // DateOfBirthListener on the OK button, which also receives the starting date.
                DatePickerDialog pickerDialog = new DatePickerDialog(this, new EmptyDateSetListener(), selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                pickerDialog.getDatePicker().setMinDate(earliestBirthDate.getTimeInMillis());
                pickerDialog.getDatePicker().setMaxDate(latestBirthDate.getTimeInMillis());

                pickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, LanguageManager.getInstance().resources.getString(R.string.settingsOk),
                        new DateOfBirthListener(Settings.this, date));
                pickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, LanguageManager.getInstance().resources.getString(R.string.settingsCancel),
                        new NoopDialogListener(1));
                pickerDialog.show();
                break;

            case R.id.usernameBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsChooseUsername));
                // Username entry, capped at 50 characters by a LengthFilter.
                final EditText entry = new EditText(this);
                entry.setInputType(InputType.TYPE_CLASS_TEXT);
                entry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                entry.setHint(LanguageManager.getInstance().resources.getString(R.string.settingsEnterUsername));
                this.alertBuilder.setView(entry);
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new OptionClickListener(1));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new app.data.SettingsDialogClickListener(3));
                dialog = this.alertBuilder.create();
                dialog.show();

                // getButton returns the button only after show(), so the listener is replaced at
                // this point. A listener set this way does not dismiss the dialog by itself, so
                // the dialog closes only if ActionClickListener closes it.
                Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                ok.setOnClickListener(new ActionClickListener(0, this, entry));
                break;

            case R.id.locationBtn:
                // Both adapters start with a localized prompt as item 0 and are built on the
                // application context rather than this activity.
                this.countryAdapter = new ArrayAdapter<CharSequence>(ApplicationLoader.applicationContext.get(),
                        R.layout.spinner_item);
                this.countryAdapter
                        .setDropDownViewResource(R.layout.spinner_item);
                this.countryAdapter.add(LanguageManager.getInstance().resources.getString(R.string.registrationCountrySelect));

                this.cityAdapter = new ArrayAdapter<CharSequence>(ApplicationLoader.applicationContext.get(),
                        R.layout.spinner_item);
                this.cityAdapter
                        .setDropDownViewResource(R.layout.spinner_item);
                this.cityAdapter.add(LanguageManager.getInstance().resources.getString(R.string.registrationCitySelect));

                final LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.change_location, null);

                // Both spinners start disabled and hold only their prompt item;
                // CountryLookupCallback receives both of them when the lookup answers.
                final android.widget.Spinner countrySpinner = (android.widget.Spinner) layout
                        .findViewById(R.id.countryInput);
                countrySpinner.setEnabled(false);
                countrySpinner.setAdapter(this.countryAdapter);

                final android.widget.Spinner citySpinner = (android.widget.Spinner) layout
                        .findViewById(R.id.cityInput);
                citySpinner.setEnabled(false);
                citySpinner.setAdapter(this.cityAdapter);

                final ImageButton findMyLocationButton = (ImageButton) layout.findViewById(R.id.findMyLocation);

                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsChooseLocation));
                this.alertBuilder.setView(layout);

                // Offline, the dialog still opens but no countries are requested, leaving only the
                // prompt items.
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    loadingSpinner.setLoading(true, EPage.SETTINGS);

                    ApiClient apiClient = ApiClient.getInstance();
                    apiClient.service.CountryLookup().enqueue(new CountryLookupCallback(this, countrySpinner, citySpinner));
                }
                // Choosing a country goes to CitySpinnerListener, which is given the city spinner,
                // while a city choice triggers nothing. The locate button's listener gets both
                // spinners.
                countrySpinner.setOnItemSelectedListener(new CitySpinnerListener(this, citySpinner));
                citySpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());
                findMyLocationButton.setOnClickListener(new LocationDetectClickListener(this, countrySpinner, citySpinner));

                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new NoOpSettingsDialogClickListener(1));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new OptionClickListener(2));
                dialog = this.alertBuilder.create();
                dialog.show();

                // Same pattern as the username dialog: the OK listener is replaced after show(),
                // so CityChangeClickListener decides when the dialog closes.
                Button ok2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                ok2.setOnClickListener(new CityChangeClickListener(this, countrySpinner, citySpinner));
                break;

            case R.id.genderBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsChooseGender));

                // The user's Gender int value is used directly as the checked index, so it must
                // line up with female at 0 and male at 1.
                CharSequence[] genderArray = {LanguageManager.getInstance().resources.getString(R.string.settingsFemale), LanguageManager.getInstance().resources.getString(R.string.settingsMale)};

                User user = ImageRepository.getInstance().getUser();
                this.alertBuilder.setSingleChoiceItems(genderArray, user.Gender.getIntValue(), new app.data.SettingsClickListener(1));
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new GenderChangeListener(this, user));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new PlaceholderDialogClickListener(1));
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.languageBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsChooseLanguage));

                // Four languages; the current language's int value selects the checked row, so
                // this array order must follow ELanguage's int values.
                CharSequence[] languageArray = {
                        LanguageManager.getInstance().resources.getString(R.string.languageEnglish),
                        LanguageManager.getInstance().resources.getString(R.string.languageRussian),
                        LanguageManager.getInstance().resources.getString(R.string.languageLatvian),
                        LanguageManager.getInstance().resources.getString(R.string.languagePortugal)};

                ELanguage language = ImageRepository.getInstance().getUser().getLanguage();

                // LanguageChangeClickListener receives the language in effect when the dialog
                // opened.
                this.alertBuilder.setSingleChoiceItems(languageArray, language.getIntValue(), new EmptyDialogListener(0));
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new LanguageChangeClickListener(this, language));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new EmptyDialogListener(0));
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.preferenceBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsChoosePreference));

                // The checked row is Preference's int value, indexing girls, boys and both, in
                // that order.
                CharSequence[] preferenceArray = {
                        LanguageManager.getInstance().resources.getString(R.string.settingsGirls),
                        LanguageManager.getInstance().resources.getString(R.string.settingsBoys),
                        LanguageManager.getInstance().resources.getString(R.string.settingsBoysAndGirls)};

                User user1 = ImageRepository.getInstance().getUser();

                this.alertBuilder.setSingleChoiceItems(preferenceArray, user1.Preference.getIntValue(), new RateSettingsDialogClickListener(2));
                // SettingsDialogClickListener is shared by the preference, show-skipped and
                // feedback dialogs, each passing a different last argument (1, 0, 2). The feedback
                // dialog passes its EditText instead of the user.
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new SettingsDialogClickListener(this, user1, 1));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new ButtonListener(4));
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.showSkippedBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsShowSkipped));

                CharSequence[] showSkippedArray = {
                        LanguageManager.getInstance().resources.getString(R.string.settingsDisallow),
                        LanguageManager.getInstance().resources.getString(R.string.settingsAllow)};

                User user2 = ImageRepository.getInstance().getUser();

                // True maps to row 1 (allow) and false to row 0 (disallow), matching the array
                // order.
                this.alertBuilder.setSingleChoiceItems(showSkippedArray, (user2.ShowSkipped) ? 1 : 0, new RateSettingsDialogClickListener(1));
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new SettingsDialogClickListener(this, user2, 0));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new ButtonListener(3));
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.showOnlyVerifiedBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsShowOnlyVerified));

                CharSequence[] showOnlyVerifiedArray = {
                        LanguageManager.getInstance().resources.getString(R.string.settingsOnlyVerifiedText),
                        LanguageManager.getInstance().resources.getString(R.string.settingsShowAllText)};

                User user3 = ImageRepository.getInstance().getUser();

                // Here the mapping is reversed: ShowOnlyVerified true checks row 0, the
                // only-verified text, and false checks row 1.
                this.alertBuilder.setSingleChoiceItems(showOnlyVerifiedArray, (user3.ShowOnlyVerified) ? 0 : 1, new NoOpSingleChoiceListener());
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new UserVerifiedFilterDialogListener(this, user3));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new NoOpSettingsDialogClickListener(0));
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.ratingFilterBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsRatingFilterTitle));

                CharSequence[] ratingFilterArray = {
                        LanguageManager.getInstance().resources.getString(R.string.settingsRatingFilterFemale),
                        LanguageManager.getInstance().resources.getString(R.string.settingsRatingFilterMale),
                        LanguageManager.getInstance().resources.getString(R.string.settingsRatingFilterAll)};

                User user4 = ImageRepository.getInstance().getUser();

                // Maps the filter onto the array order: FEMALE gives 0, MALE gives 1, and any
                // other value stays at 2, the all option.
                int filterIndex = 2;
                if (user4.RatingFilter == ERatingFilter.FEMALE) {
                    filterIndex = 0;
                } else if (user4.RatingFilter == ERatingFilter.MALE) {
                    filterIndex = 1;
                }

                this.alertBuilder.setSingleChoiceItems(ratingFilterArray, filterIndex, new NoOpSettingsDialogClickListener(2));
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new RatingFilterDialogListener(this, user4));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new app.data.SettingsDialogClickListener(4));
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.feedbackBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsFeedback));
                // Feedback box: setSingleLine(false) keeps it multi-line, and START with TOP
                // gravity makes text begin in the upper corner of the ten-line box.
                final EditText feedback = new EditText(this);
                feedback.setInputType(InputType.TYPE_CLASS_TEXT);
                feedback.setLines(10);
                feedback.setMinLines(5);
                feedback.setMaxLines(15);
                feedback.setSingleLine(false);
                feedback.setGravity(Gravity.START | Gravity.TOP);
                feedback.setHint(LanguageManager.getInstance().resources.getString(R.string.settingsFeedbackText));
                this.alertBuilder.setView(feedback);
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsSend), new SettingsDialogClickListener(this, feedback, 2));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new ButtonListener(2));
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.inviteYourFriendBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsInviteYourFriend));
                final EditText emailAddress = new EditText(this);
                // Email keyboard variation combined with the text class.
                emailAddress.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                emailAddress.setHint(LanguageManager.getInstance().resources.getString(R.string.settingsInviteYourFriendEmail));
                this.alertBuilder.setView(emailAddress);
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsSend), new NoOpButtonClickListener(0));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new CancelButtonListener(3));
                dialog = this.alertBuilder.create();
                dialog.show();

                // The Send button's listener is replaced after show() and receives the email
                // field, so the dialog stays open unless that listener closes it.
                Button ok3 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                ok3.setOnClickListener(new WhoRatePhotoOrInviteClickListener(1, this, emailAddress));
                break;

            case R.id.notificationBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsNotification));

                CharSequence[] notificationArray = {
                        LanguageManager.getInstance().resources.getString(R.string.settingsDoNotAgreeReceive),
                        LanguageManager.getInstance().resources.getString(R.string.settingsAgreeReceive)
                };

                User user5 = ImageRepository.getInstance().getUser();

                // NotificationDialogClickListener is given the setting as stored when the dialog
                // opened, true when checkedItemNotification is 1.
                int checkedItemNotification = (user5.AndroidNotification) ? 1 : 0;
                this.alertBuilder.setSingleChoiceItems(notificationArray, checkedItemNotification, new EmptyDialogListener(1));
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new NotificationDialogClickListener(this, (checkedItemNotification != 0)));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new EmptyDialogListener(1));
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.verificationBtn:
                // Asks the server for the user's verification data; UserVerificationCallback
                // handles the reply and stops the spinner.
                if (!ToastUtils.isNetworkAvailable()) {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                } else {
                    loadingSpinner.setLoading(true, EPage.SETTINGS);

                    ApiClient apiClient = ApiClient.getInstance();
                    apiClient.service.GetUserVerificationData(LoginStore.getInstance().getAccessToken(),
                            ToastUtils.getAndroidId())
                            .enqueue(new UserVerificationCallback(this));
                }
                break;

            case R.id.clearUserRatingsBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsClearUserRatings));
                // The confirmation text view is built in code, with 50 px side and 30 px vertical
                // padding, because this dialog has no layout of its own.
                TextView clearRatingsText = new TextView(ApplicationLoader.applicationContext.get());
                clearRatingsText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsClearUserRatingsSureText));
                clearRatingsText.setMaxLines(8);
                clearRatingsText.setPadding(50, 30, 50, 30);
                clearRatingsText.setGravity(Gravity.CENTER_VERTICAL);
                clearRatingsText.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsYes), new SettingsDialogListener(this, 0));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsNo), new DefaultClickListener(1));
                // Cancelling by back press or an outside touch goes to its own listener, separate
                // from the No button.
                this.alertBuilder.setOnCancelListener(new ConfirmDialogCancelListener(1));
                this.alertBuilder.setView(clearRatingsText);
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.clearIgnoreUserBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsClearIgnoreUser));
                TextView clearIgnoreText = new TextView(ApplicationLoader.applicationContext.get());
                clearIgnoreText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsClearIgnoreUserSureText));
                clearIgnoreText.setMaxLines(8);
                clearIgnoreText.setPadding(50, 30, 50, 30);
                clearIgnoreText.setGravity(Gravity.CENTER_VERTICAL);
                clearIgnoreText.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                // ClearIgnoreUserClickListener gets this activity to act on when Yes is pressed.
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsYes), new ClearIgnoreUserClickListener(this));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsNo), new CancelClickListener(2));
                this.alertBuilder.setOnCancelListener(new ClearIgnoreUserCancelListener());
                this.alertBuilder.setView(clearIgnoreText);
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.deactivateAccountBtn:
                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsDeactivateAccount));
                TextView deactivateText = new TextView(ApplicationLoader.applicationContext.get());
                deactivateText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsDeactivateAccountText));
                deactivateText.setMaxLines(8);
                deactivateText.setPadding(50, 30, 50, 30);
                deactivateText.setGravity(Gravity.CENTER_VERTICAL);
                deactivateText.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                // SettingsDialogListener is shared with the clear-ratings dialog; the two uses
                // differ only in the second argument, 0 there and 1 here.
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsYes), new SettingsDialogListener(this, 1));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsNo), new DefaultClickListener(2));
                this.alertBuilder.setOnCancelListener(new ConfirmDialogCancelListener(2));
                this.alertBuilder.setView(deactivateText);
                dialog = this.alertBuilder.create();
                dialog.show();
                break;

            case R.id.changePasswordBtn:
                final LayoutInflater inflater2 = getLayoutInflater();
                View layout2 = inflater2.inflate(R.layout.change_password, null);

                // Password and confirmation fields from the inflated change_password layout.
                final EdittextWithImage pwdInput = (EdittextWithImage) layout2.findViewById(R.id.pwdInput);
                final EdittextWithImage repwdInput = (EdittextWithImage) layout2.findViewById(R.id.repwdInput);

                pwdInput.setHint(LanguageManager.getInstance().resources.getString(R.string.registrationPassword));
                repwdInput.setHint(LanguageManager.getInstance().resources.getString(R.string.registrationConfirmPassword));

                this.alertBuilder = new AlertDialog.Builder(this);
                this.alertBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.settingsChangePassword));
                this.alertBuilder.setView(layout2);
                this.alertBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.settingsOk), new CancelClickListener(3));
                this.alertBuilder.setNegativeButton(LanguageManager.getInstance().resources.getString(R.string.settingsCancel), new SettingsClickListener(0));
                dialog = this.alertBuilder.create();
                dialog.show();

                // The OK listener is replaced after show(), so the dialog stays open until
                // ChangePasswordClickListener, which gets both fields, closes it.
                Button ok4 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                ok4.setOnClickListener(new ChangePasswordClickListener(this, pwdInput, repwdInput));
                break;
        }
    }

    /**
     * Runs when the donation flow returns focus. With donatePending set, the flag is cleared first
     * so later focus changes don't repeat the check, and then the server is asked whether the user
     * is premium, with IsPremiumCallback handling the answer. With no connection the flag is still
     * cleared, so no check happens until the next donation.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && this.donatePending) {
            this.donatePending = false;

            if (!ToastUtils.isNetworkAvailable()) {
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
            } else {
                loadingSpinner.setLoading(true, EPage.SETTINGS);

                ApiClient apiClient = ApiClient.getInstance();
                apiClient.service.IsPremium(LoginStore.getInstance().getAccessToken(),
                        ToastUtils.getAndroidId())
                        .enqueue(new IsPremiumCallback(this));
            }
        }
    }

    /**
     * Sends the notification choice to the server and applies it locally only on an OK status.
     * changeRatingFilter, changeShowOnlyVerified and changeShowSkipped follow the same flow.
     * Offline gives a toast and no request. OK updates the stored user, saves it, refreshes the
     * labels and dismisses the dialog, while any other status gives a network-error toast. An HTTP
     * error or a failed call shows the dialog again with a toast, so the dialog passed in must be
     * an AlertDialog for that cast.
     */
    public final void changeAndroidNotification(final boolean enableNotification, final DialogInterface dialog) {
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        } else {
            loadingSpinner.setLoading(true, EPage.SETTINGS);

            ApiClient apiClient = ApiClient.getInstance();
            Call<ChangeAndroidNotificationResponse> response = apiClient.service.ChangeAndroidNotification(LoginStore.getInstance().getAccessToken(),
                    ToastUtils.getAndroidId(), enableNotification);
            response.enqueue(new Callback<ChangeAndroidNotificationResponse>() {
                @Override
                public void onResponse(Call<ChangeAndroidNotificationResponse> call, Response<ChangeAndroidNotificationResponse> response) {
                    // isSuccessful covers HTTP 2xx codes; StatusCode is the server's own result
                    // inside the body.
                    if (response.isSuccessful()) {
                        switch (response.body().StatusCode) {
                            case OK:
                                // The user is read, changed and saved back through
                                // ImageRepository, so refreshViews, which reads the same
                                // repository, shows the new value.
                                User user = ImageRepository.getInstance().getUser();
                                user.AndroidNotification = enableNotification;
                                ImageRepository.getInstance().saveUser(user);

                                refreshViews();
                                // The dialog is dismissed only on success, after the labels are
                                // refreshed.
                                dialog.dismiss();
                                break;

                            // Non-OK status: toast only, and the dialog is left as it is.
                            default:
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                                break;
                        }

                    } else {
                        ((AlertDialog) dialog).show();

                        // Follows the re-show above: a button added through setPositiveButton
                        // closes the dialog on click, so showing it again lets the user retry.
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    }

                    // Stops the spinner on every response path, success or not.
                    loadingSpinner.setLoading(false, EPage.SETTINGS);
                }

                @Override
                public void onFailure(Call<ChangeAndroidNotificationResponse> call, Throwable t) {
                    ((AlertDialog) dialog).show();

                    // onFailure covers a call that could not reach the server or failed while
                    // building the request or reading the response; the dialog is reopened just
                    // above.
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
                    loadingSpinner.setLoading(false, EPage.SETTINGS);
                }
            });
        }
    }

    /**
     * Same request flow as changeAndroidNotification, sending the chosen ERatingFilter. On OK the
     * stored user's RatingFilter is replaced, and refreshViews picks the matching label.
     */
    public final void changeRatingFilter(final ERatingFilter ratingFilter, final DialogInterface dialog) {
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        } else {
            loadingSpinner.setLoading(true, EPage.SETTINGS);

            ApiClient apiClient = ApiClient.getInstance();
            Call<ChangeRatingFilterResponse> response = apiClient.service.ChangeRatingFilter(LoginStore.getInstance().getAccessToken(),
                    ToastUtils.getAndroidId(), ratingFilter);
            response.enqueue(new Callback<ChangeRatingFilterResponse>() {
                @Override
                public void onResponse(Call<ChangeRatingFilterResponse> call, Response<ChangeRatingFilterResponse> response) {
                    if (response.isSuccessful()) {
                        switch (response.body().StatusCode) {
                            case OK:
                                User user = ImageRepository.getInstance().getUser();
                                user.RatingFilter = ratingFilter;
                                ImageRepository.getInstance().saveUser(user);

                                // refreshViews runs before dismiss, so the row already shows the
                                // new filter when the dialog closes.
                                refreshViews();
                                dialog.dismiss();
                                break;

                            default:
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                                break;
                        }

                    } else {
                        ((AlertDialog) dialog).show();

                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));

                    }

                    // Spinner off on every response path.
                    loadingSpinner.setLoading(false, EPage.SETTINGS);
                }

                @Override
                public void onFailure(Call<ChangeRatingFilterResponse> call, Throwable t) {
                    ((AlertDialog) dialog).show();

                    // The unable-to-connect text marks a failed call, while an error response gets
                    // networkError instead.
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));

                    loadingSpinner.setLoading(false, EPage.SETTINGS);
                }
            });
        }
    }

    /**
     * Same flow as changeAndroidNotification, with one extra step. When the filter is turned on
     * and the server answers OK, the rated-user cache is pruned to verified users before the
     * stored user is saved. Turning the filter off leaves the cache untouched.
     */
    public final void changeShowOnlyVerified(final boolean showOnlyVerified, final DialogInterface dialog) {
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        } else {
            loadingSpinner.setLoading(true, EPage.SETTINGS);

            ApiClient apiClient = ApiClient.getInstance();
            Call<ChangeShowOnlyVerifiedResponse> response = apiClient.service.ChangeShowOnlyVerified(LoginStore.getInstance().getAccessToken(),
                    ToastUtils.getAndroidId(), showOnlyVerified);
            response.enqueue(new Callback<ChangeShowOnlyVerifiedResponse>() {
                @Override
                public void onResponse(Call<ChangeShowOnlyVerifiedResponse> call, Response<ChangeShowOnlyVerifiedResponse> response) {
                    if (response.isSuccessful()) {
                        switch (response.body().StatusCode) {
                            case OK:
                                if (showOnlyVerified) {
                                    // keep only verified users in the cache
                                    ArrayList<RatedUser> cachedUsers = RatedUserCache.getInstance().loadAll();
                                    RatedUser randomRatedUser = RatedUserCache.getInstance().randomRatedUser;
                                    RatedUserCache.getInstance().clear();

                                    // Each verified entry is reinserted, except the one whose
                                    // image GUID matches the previous random user, which becomes
                                    // the random user instead of going into the list. Example:
                                    // five cached users, three verified, one of them the current
                                    // random user; two are inserted and that one stays the random
                                    // user.
                                    for(RatedUser cachedUser : cachedUsers) {
                                        if(cachedUser.User.Verified) {
                                            if(randomRatedUser != null && cachedUser.Image.Guid.equals(randomRatedUser.Image.Guid)) {
                                                RatedUserCache.getInstance().randomRatedUser = cachedUser;
                                            } else {
                                                RatedUserCache.getInstance().insert(cachedUser);
                                            }
                                        }
                                    }

                                    // The cache is reloaded to see what survived. If entries
                                    // remain and the random slot is empty, one is drawn with
                                    // nextInt(size), for example index 0 or 1 when two survived.
                                    cachedUsers = RatedUserCache.getInstance().loadAll();
                                    if(cachedUsers.size() > 0 && RatedUserCache.getInstance().randomRatedUser == null) {
                                        RatedUserCache.getInstance().randomRatedUser = cachedUsers.get(random.nextInt(cachedUsers.size()));
                                    }
                                }
                                // Runs for both values of showOnlyVerified once the server has
                                // accepted the change.
                                User user = ImageRepository.getInstance().getUser();
                                user.ShowOnlyVerified = showOnlyVerified;
                                ImageRepository.getInstance().saveUser(user);
                                refreshViews();
                                dialog.dismiss();
                                break;

                            default:
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                                break;
                        }

                    } else {
                        ((AlertDialog) dialog).show();

                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));

                    }

                    loadingSpinner.setLoading(false, EPage.SETTINGS);
                }

                @Override
                public void onFailure(Call<ChangeShowOnlyVerifiedResponse> call, Throwable t) {
                    ((AlertDialog) dialog).show();

                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));

                    loadingSpinner.setLoading(false, EPage.SETTINGS);
                }
            });
        }
    }

    /**
     * Same flow as changeAndroidNotification for the show-skipped flag; no other local state
     * changes.
     */
    public final void changeShowSkipped(final boolean showSkipped, final DialogInterface dialog) {
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        } else {
            loadingSpinner.setLoading(true, EPage.SETTINGS);

            ApiClient apiClient = ApiClient.getInstance();
            Call<ChangeShowSkippedResponse> response = apiClient.service.ChangeShowSkipped(LoginStore.getInstance().getAccessToken(),
                    ToastUtils.getAndroidId(), showSkipped);
            response.enqueue(new Callback<ChangeShowSkippedResponse>() {
                @Override
                public void onResponse(Call<ChangeShowSkippedResponse> call, Response<ChangeShowSkippedResponse> response) {
                    if (response.isSuccessful()) {
                        switch (response.body().StatusCode) {
                            case OK:
                                User user = ImageRepository.getInstance().getUser();
                                // Only the flag changes; the user is saved back before the labels
                                // are refreshed.
                                user.ShowSkipped = showSkipped;
                                ImageRepository.getInstance().saveUser(user);
                                refreshViews();
                                dialog.dismiss();
                                break;

                            default:
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                                break;
                        }

                    } else {
                        ((AlertDialog) dialog).show();

                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));

                    }

                    // Spinner off on every response path.
                    loadingSpinner.setLoading(false, EPage.SETTINGS);
                }

                @Override
                public void onFailure(Call<ChangeShowSkippedResponse> call, Throwable t) {
                    ((AlertDialog) dialog).show();

                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));

                    loadingSpinner.setLoading(false, EPage.SETTINGS);
                }
            });
        }
    }

    /**
     * Rewrites every label from LanguageManager's current resources and every value from the
     * stored user, so it serves both after a setting change and after a language change. Titles
     * come first, then values derived from the User. The premium row is hidden unless the user is
     * premium.
     */
    public final void refreshViews() {
        setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
        userProfileHeader.setText(LanguageManager.getInstance().resources.getString(R.string.settingsUserProfileSettings));
        premiumExpiredTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsPremium));
        usernameTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsUsername));
        locationTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsLocation));
        genderTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsGender));
        dateOfBirthTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsDateOfBirth));
        preferenceTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsPreference));
        showSkippedTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsShowSkipped));
        showOnlyVerifiedTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsShowOnlyVerified));
        changePasswordTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsChangePassword));
        changePasswordText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsChangePasswordText));
        clearUserRatingsTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsClearUserRatings));
        clearUserRatingsText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsClearUserRatingsText));
        clearIgnoreUserTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsClearIgnoreUser));
        clearIgnoreUserText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsClearIgnoreUserText));
        deactivateAccountTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsDeactivateAccount));

        applicationHeader.setText(LanguageManager.getInstance().resources.getString(R.string.settingsApplicationSettings));
        languageTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsLanguage));
        notificationTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsNotification));
        inviteFriendTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsInviteYourFriend));
        feedbackTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsFeedback));
        feedbackText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsFeedbackText));
        donateTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsDonate));
        donateText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsDonateText));
        ratingFilterTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsRatingFilterTitle));

        User user = ImageRepository.getInstance().getUser();
        // A missing birth date shows the not-specified text; otherwise the date is formatted in
        // the device locale's medium style.
        dateOfBirthText.setText(user.DateOfBirth != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(user.getDateOfBirthString()) : LanguageManager.getInstance().resources.getString(R.string.settingsNotSpecified));
        usernameText.setText(user.Username);
        // getGenderString and the similar getters below return string resource ids, which are
        // resolved here through LanguageManager's resources.
        genderText.setText(LanguageManager.getInstance().resources.getString(user.getGenderString()));
        locationText.setText(user.getLocationString());
        languageText.setText(LanguageManager.getInstance().resources.getString(user.getLanguageDisplayName()));
        notificationText.setText(LanguageManager.getInstance().resources.getString(user.AndroidNotification ? R.string.settingsAgreeNotification : R.string.settingsDoNotAgreeNotification));
        preferenceText.setText(LanguageManager.getInstance().resources.getString(user.getPreferenceString()));
        showSkippedText.setText(LanguageManager.getInstance().resources.getString(user.ShowSkipped ? R.string.settingsShowSkippedAllowText : R.string.settingsShowSkippedDisallowText));
        showOnlyVerifiedText.setText(LanguageManager.getInstance().resources.getString(user.ShowOnlyVerified ? R.string.settingsOnlyVerifiedText : R.string.settingsShowAllText));

        // premiumExpiredBtn is looked up by id each time because no field holds it; GONE removes
        // the row from the layout instead of leaving a gap.
        if (user.getIsPremium()) {
            findViewById(R.id.premiumExpiredBtn).setVisibility(View.VISIBLE);
            // The expires label and the expiry are joined by positional format arguments, with the
            // expiry rendered by Date.toLocaleString.
            premiumExpiredText.setText(String.format("%1$s %2$s", LanguageManager.getInstance().resources.getString(R.string.settingsExpires), user.getPremiumExpiredString().toLocaleString()));
        } else {
            findViewById(R.id.premiumExpiredBtn).setVisibility(View.GONE);
        }

        verificationTitle.setText(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationTitle));

        // The icon drawable is loaded through the application context, and the image view is
        // looked up by id on each refresh.
        if (user.Verified) {
            ((ImageView) findViewById(R.id.verificationImage)).setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.icon_verified));
            verificationText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationValid));
        } else {
            ((ImageView) findViewById(R.id.verificationImage)).setImageDrawable(ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.icon_not_verified));
            verificationText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationInvalid));
        }

        // FEMALE and MALE get their own labels, and any other filter shows the all label, matching
        // the index mapping in the rating filter dialog.
        switch (user.RatingFilter) {
            case FEMALE:
                this.ratingFilterText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsRatingFilterFemale));
                break;
            case MALE:
                this.ratingFilterText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsRatingFilterMale));
                break;
            default:
                this.ratingFilterText.setText(LanguageManager.getInstance().resources.getString(R.string.settingsRatingFilterAll));
                break;
        }

        // Re-applies the settings page layout of the title bar, as onCreate does.
        titleBar.showPageLayout(EPage.SETTINGS);
    }

    /**
     * Shows the verification state in verificationStatusText as the localized status label, a
     * colon and the state name in italic underlined HTML. VALID is coloured green, NEW has no
     * colour, and the four rejection states use #F05F40. A null value returns at once, and the
     * default case returns without touching the text.
     */
    public final void showVerificationStatus(EVerifyStatus verifyStatus){
        if(verifyStatus == null) {
            return;
        }

        switch(verifyStatus) {
            case NEW:
                verificationStatusText.setText(Html.fromHtml(
                        String.format(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusText) + ": <i><u>%s<u><i>",
                                LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusNew))));
                break;
            case VALID:
                // The colour and the message fill the two %s slots in that order.
                verificationStatusText.setText(Html
                        .fromHtml( String.format(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusText) + ": <i><u><font color='%s'>%s</font><u><i>", "green", LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusValid))));
                break;
            // The rejection states share one colour and differ only in the message resource.
            case IMPOSSIBLEREAD:
                verificationStatusText.setText(Html
                        .fromHtml(String.format(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusText) + ": <i><u><font color='%s'>%s</font><u><i>", "#F05F40", LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusImpossibleRead))));
                break;
            case TEXTEDITED:
                verificationStatusText.setText(Html
                        .fromHtml(String.format(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusText) + ": <i><u><font color='%s'>%s</font><u><i>", "#F05F40", LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusTextEdited))));
                break;
            case NOFACEVISIBLE:
                verificationStatusText.setText(Html
                        .fromHtml(String.format(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusText) + ": <i><u><font color='%s'>%s</font><u><i>", "#F05F40", LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusNoFaceVisible))));
                break;
            case INAPPROPRIATEPHOTO:
                verificationStatusText.setText(Html
                        .fromHtml(String.format(LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusText) + ": <i><u><font color='%s'>%s</font><u><i>", "#F05F40", LanguageManager.getInstance().resources.getString(R.string.settingsVerificationStatusInappropriatePhoto))));
                break;
            default:
                return;
        }
    }

    /**
     * Order matters here: setContentView must run before the findViewById calls, and every label
     * field must be bound before refreshViews reads them. The EventBus registration is what lets
     * language changes reach onEvent while the activity lives.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        // No premium check is pending on a fresh start.
        this.donatePending = false;

        this.userProfileHeader = (TextView) findViewById(R.id.userProfileHeader);
        this.usernameTitle = (TextView) findViewById(R.id.usernameTitle);
        this.genderTitle = (TextView) findViewById(R.id.genderTitle);
        this.locationTitle = (TextView) findViewById(R.id.locationTitle);

        this.changePasswordTitle = (TextView) findViewById(R.id.changePasswordTitle);
        this.changePasswordText = (TextView) findViewById(R.id.changePasswordText);

        this.clearUserRatingsTitle = (TextView) findViewById(R.id.clearUserRatingsTitle);
        this.clearUserRatingsText = (TextView) findViewById(R.id.clearUserRatingsText);

        this.clearIgnoreUserTitle = (TextView) findViewById(R.id.clearIgnoreUserTitle);
        this.clearIgnoreUserText = (TextView) findViewById(R.id.clearIgnoreUserText);

        this.applicationHeader = (TextView) findViewById(R.id.applicationHeader);
        this.languageTitle = (TextView) findViewById(R.id.languageTitle);
        this.languageText = (TextView) findViewById(R.id.languageText);
        this.notificationTitle = (TextView) findViewById(R.id.notificationTitle);
        this.notificationText = (TextView) findViewById(R.id.notificationText);
        this.preferenceTitle = (TextView) findViewById(R.id.preferenceTitle);
        this.preferenceText = (TextView) findViewById(R.id.preferenceText);
        this.showSkippedTitle = (TextView) findViewById(R.id.showSkippedTitle);
        this.showSkippedText = (TextView) findViewById(R.id.showSkippedText);
        this.showOnlyVerifiedTitle = (TextView) findViewById(R.id.showOnlyVerifiedTitle);
        this.showOnlyVerifiedText = (TextView) findViewById(R.id.showOnlyVerifiedText);
        this.inviteFriendTitle = (TextView) findViewById(R.id.inviteYourFriendTitle);
        this.feedbackText = (TextView) findViewById(R.id.feedbackText);
        this.feedbackTitle = (TextView) findViewById(R.id.feedbackTitle);
        this.donateTitle = (TextView) findViewById(R.id.donateTitle);
        this.donateText = (TextView) findViewById(R.id.donateText);
        this.premiumExpiredTitle = (TextView) findViewById(R.id.premiumExpiredTitle);
        this.premiumExpiredText = (TextView) findViewById(R.id.premiumExpiredText);
        this.deactivateAccountTitle = (TextView) findViewById(R.id.deactivateAccountTitle);

        this.dateOfBirthTitle = (TextView) findViewById(R.id.dateofBirthTitle);

        this.dateOfBirthText = (TextView) findViewById(R.id.dateOfBirthText);
        this.usernameText = (TextView) findViewById(R.id.usernameText);
        this.genderText = (TextView) findViewById(R.id.genderText);
        this.locationText = (TextView) findViewById(R.id.locationText);
        this.verificationTitle = (TextView) findViewById(R.id.verificationTitle);
        this.verificationText = (TextView) findViewById(R.id.verificationText);
        this.ratingFilterTitle = (TextView) findViewById(R.id.ratingFilterTitle);
        this.ratingFilterText = (TextView) findViewById(R.id.ratingFilterText);

        // Shared spinner used by every request on this screen.
        this.loadingSpinner = (Spinner) findViewById(R.id.loading);

        this.titleBar = (TitleBar) findViewById(R.id.title);
        this.titleBar.showPageLayout(EPage.SETTINGS);

        // Registered before refreshViews. onResume checks isRegistered first because EventBus
        // throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        this.refreshViews();
    }

    /**
     * Unregisters so the bus holds no reference to a destroyed activity; onResume re-registers
     * only when needed.
     */
    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because refreshViews touches views; a language change re-reads
     * every label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        refreshViews();
    }

    /**
     * No extra work: the subscription stays active while paused, so a language change still
     * refreshes this screen in the background.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Registration is checked because onCreate has already registered on first start, and
     * registering again would throw.
     */
    @Override
    public final void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onResume();
    }

}
