/*
 * Drives the sign-up form: it builds the inputs, a date-of-birth picker and linked country and
 * city spinners, where each country pick rebuilds the city list from that country's entry in
 * countriesAndCities. When the launching intent carries account data under "registrationData", the
 * form is prefilled and the password fields sit behind a set-password checkbox. Text edits and
 * city picks call updateSubmitButton, which recomputes the register button's enabled state from
 * the whole form each time. Language-dependent text is rewritten by updateLabels at creation, on
 * each LanguageChangedEvent from EventBus and after any activity result. The activity subscribes
 * to EventBus in onCreate, again in onResume only if needed, and unsubscribes in onDestroy.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.CustomFragmentActivity;
import com.cyleno.custom_components.EdittextWithImage;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.City;
import com.cyleno.data_model.CountryAndCities;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.RegistrationData;

import app.listeners.RegistrationCheckedListener;
import app.listeners.RegistrationClickListener;
import app.listeners.RegistrationRefreshListener;
import app.cyleno.whorate.DismissOrLocateListener;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.graphics.ImageUtils;
import app.util.ToastUtils;
import events.LanguageChangedEvent;
import app.network.ApiClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Class that defines registration screen behavior.
 */
public class Registration extends CustomFragmentActivity {
    /**
     * Non-null only when the launching intent carried a "registrationData" extra; that case
     * prefills the form, shows setPasswordCheckBox and changes the password rules in
     * updateSubmitButton and updatePasswordVisibility.
     */
    public RegistrationData registrationData;
    /**
     * Read by position: country spinner position p maps to element p - 1, because position 0 of
     * countryAdapter is the select-country placeholder.
     */
    public CountryAndCities[] countriesAndCities;
    public EdittextWithImage usernameInput;
    public EdittextWithImage emailInput;
    public EdittextWithImage passwordInput;
    public EdittextWithImage repasswordInput;
    /**
     * Both adapters keep a localized placeholder at index 0, which updateLabels swaps in place and
     * which the spinner position checks treat as nothing chosen.
     */
    public ArrayAdapter<CharSequence> countryAdapter;
    public ArrayAdapter<CharSequence> cityAdapter;
    public DatePickerDialog datePickerDialog;
    public EdittextWithImage dateOfBirthInput;
    /**
     * Null until a date is picked and again after the picker's clear button; updateLabels
     * reformats it when the language changes.
     */
    public Date selectedDate;
    public Button registrationButton;
    public TitleBar titleBar;
    public RadioButton maleRadioButton;
    public RadioButton femaleRadioButton;
    public Spinner countrySpinner;
    public Spinner citySpinner;
    /**
     * City name to preselect the next time a real country is chosen; it is used once, then
     * dropped, and also dropped when the placeholder country is chosen.
     */
    public CharSequence pendingCityName;
    public CheckBox setPasswordCheckBox;
    public CheckBox eulaCheckBox;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.registration);

        // Registered before any view work so LanguageChangedEvent reaches onEvent; onResume checks
        // isRegistered because EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);

        dateOfBirthInput = (EdittextWithImage) findViewById(R.id.dateOfBirth);
        // Both bounds are computed once here from the current time, so they stay fixed for this
        // activity however often the picker is opened.
        final Calendar latestBirthDate = Calendar.getInstance();
        latestBirthDate.add(Calendar.YEAR, -18);
        final Calendar earliestBirthDate = Calendar.getInstance();
        earliestBirthDate.add(Calendar.YEAR, -115);
        // Shared with the picker listener: it starts at today and moves to each picked date, so
        // reopening the picker shows the last chosen day, even after the clear button, which does
        // not reset it.
        final Calendar selectedCalendar = Calendar.getInstance();
        dateOfBirthInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so its button labels use the language current
                // at that moment.
                datePickerDialog = new DatePickerDialog(Registration.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker datePicker, int yearPicker, int monthOfYear,
                                    int dayOfMonth) {
                                // Built from a fresh Calendar, so the stored Date keeps the
                                // current time of day along with the picked year, 0-based month
                                // and day.
                                Calendar pickedDate = Calendar.getInstance();
                                pickedDate.set(yearPicker, monthOfYear, dayOfMonth);
                                selectedCalendar.set(yearPicker, monthOfYear, dayOfMonth);
                                selectedDate = pickedDate.getTime();
                                dateOfBirthInput.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(
                                        selectedDate));
                            }
                        }, selectedCalendar.get(Calendar.YEAR), // Initial year selection
                        selectedCalendar.get(Calendar.MONTH), // Initial month selection
                        selectedCalendar.get(Calendar.DAY_OF_MONTH)); // Initial day selection
                // earliestBirthDate is 115 years back and latestBirthDate 18 years back, so only
                // birth dates 18 to 115 years old can be picked.
                datePickerDialog.getDatePicker().setMinDate(earliestBirthDate.getTimeInMillis());
                datePickerDialog.getDatePicker().setMaxDate(latestBirthDate.getTimeInMillis());
                // The neutral button clears only selectedDate and the shown text.
                datePickerDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                        LanguageManager.getInstance().resources.getString(R.string.registrationDateOfClear),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectedDate = null;
                                dateOfBirthInput.setText("");
                            }
                        });
                // DatePickerDialog is itself a DialogInterface.OnClickListener: on the positive
                // button it reports the date to the OnDateSetListener above, and on the negative
                // button it cancels, so both keep the platform behavior while showing localized
                // labels.
                datePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                        LanguageManager.getInstance().resources.getString(R.string.registrationOk), datePickerDialog);
                datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                        LanguageManager.getInstance().resources.getString(R.string.registrationCancel),
                        datePickerDialog);
                datePickerDialog.show();
            }
        });

        // Keeps the soft keyboard hidden when the window gets focus; it appears only once the user
        // taps a field.
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // page and spinner are inherited; spinner here is the loading indicator, not an
        // android.widget.Spinner like countrySpinner and citySpinner.
        page = EPage.REGISTRATION;
        spinner = (com.cyleno.custom_components.Spinner) findViewById(R.id.loading);
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.showPageLayout(page);
        registrationButton = (Button) findViewById(R.id.registrationBtn);
        usernameInput = (EdittextWithImage) findViewById(R.id.usernameInput);
        emailInput = (EdittextWithImage) findViewById(R.id.emailInput);
        maleRadioButton = (RadioButton) findViewById(R.id.male);
        femaleRadioButton = (RadioButton) findViewById(R.id.female);
        passwordInput = (EdittextWithImage) findViewById(R.id.pwdInput);
        repasswordInput = (EdittextWithImage) findViewById(R.id.repwdInput);
        countrySpinner = (Spinner) findViewById(R.id.countryInput);
        citySpinner = (Spinner) findViewById(R.id.cityInput);
        setPasswordCheckBox = (CheckBox) findViewById(R.id.setPassword);
        eulaCheckBox = (CheckBox) findViewById(R.id.eulaCheckBox);

        registrationData = getIntent().getParcelableExtra("registrationData");

        // Each adapter starts with only its placeholder, so selection position 0 means nothing
        // chosen and the submit check demands a position above 0.
        countryAdapter = new ArrayAdapter<CharSequence>(ApplicationLoader.applicationContext.get(), R.layout.spinner_item);
        countryAdapter.setDropDownViewResource(R.layout.spinner_item);
        countryAdapter.add(LanguageManager.getInstance().resources.getString(R.string.registrationCountrySelect));
        countrySpinner.setAdapter(countryAdapter);

        cityAdapter = new ArrayAdapter<CharSequence>(ApplicationLoader.applicationContext.get(), R.layout.spinner_item);
        cityAdapter.setDropDownViewResource(R.layout.spinner_item);
        cityAdapter.add(LanguageManager.getInstance().resources.getString(R.string.registrationCitySelect));
        citySpinner.setAdapter(cityAdapter);

        // When offline, the lookup is skipped and only a toast is shown, so the country list keeps
        // just its placeholder.
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(
                    Toast.LENGTH_SHORT,
                    LanguageManager.getInstance().resources.getString(R.string.networkConnection));
        } else {
            // The loading indicator is turned on before the request is queued; the request runs
            // asynchronously and its result goes to RegistrationCountryLookupCallback, which
            // receives this activity.
            spinner.setLoading(true, page);
            ApiClient.getInstance().service.CountryLookup().enqueue(new RegistrationCountryLookupCallback(this));
        }

        findViewById(R.id.findMyLocation).setOnClickListener(new DismissOrLocateListener(1, this));
        registrationButton.setOnClickListener(new RegistrationClickListener(1, this));

        // The set-password option applies only to prefilled accounts, so it is hidden for a fresh
        // sign-up.
        if (registrationData == null) {
            setPasswordCheckBox.setVisibility(View.GONE);
        }

        // Looks up the same view as setPasswordCheckBox.
        CheckBox setPasswordCheckbox = (CheckBox) findViewById(R.id.setPassword);
        setPasswordCheckbox.setOnCheckedChangeListener(new RegistrationCheckedListener(this));

        // The four text watchers act only in afterTextChanged, rerunning the enable check after
        // each edit; they are attached after every field is assigned because updateSubmitButton
        // reads all of them.
        usernameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        repasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Moves the city back to its placeholder before the list changes, so a city from
                // the previous country never stays selected.
                citySpinner.setSelection(0);
                if (position > 0) {
                    spinner.setLoading(true, EPage.REGISTRATION);
                    // A new adapter is built on each pick instead of clearing the old one; it
                    // holds the placeholder at index 0 followed by the country's city names in
                    // their stored order.
                    cityAdapter = new ArrayAdapter<CharSequence>(ApplicationLoader.applicationContext.get(), R.layout.spinner_item);
                    cityAdapter.setDropDownViewResource(R.layout.spinner_item);
                    cityAdapter.add(LanguageManager.getInstance().resources
                            .getString(R.string.registrationCitySelect));
                    // position - 1 skips the placeholder; for example the third row, position 2,
                    // reads countriesAndCities[1].
                    final CountryAndCities countryAndCities = (CountryAndCities) Array.get(countriesAndCities, position - 1);
                    for (City city : countryAndCities.City) {
                        cityAdapter.add(city.Name);
                    }
                    citySpinner.setAdapter(cityAdapter);
                    // Restores a city set earlier, found by name in the new adapter, then clears
                    // it so later country changes start at the placeholder.
                    if (!TextUtils.isEmpty(pendingCityName)) {
                        citySpinner.setSelection(cityAdapter.getPosition(pendingCityName));
                        pendingCityName = null;
                    }
                    // The city spinner is enabled only once it holds a real country's cities.
                    citySpinner.setEnabled(true);
                    spinner.setLoading(false, EPage.REGISTRATION);
                } else {
                    // Choosing the placeholder country discards any pending city and leaves a
                    // disabled city spinner holding only its placeholder, so the city position
                    // stays 0 and submit stays disabled.
                    pendingCityName = null;
                    cityAdapter = new ArrayAdapter<CharSequence>(ApplicationLoader.applicationContext.get(), R.layout.spinner_item);
                    cityAdapter.setDropDownViewResource(R.layout.spinner_item);
                    cityAdapter.add(LanguageManager.getInstance().resources
                            .getString(R.string.registrationCitySelect));
                    citySpinner.setAdapter(cityAdapter);
                    citySpinner.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // A real city pick is one of the conditions for enabling submit, so each change rechecks
        // the button.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                updateSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        eulaCheckBox.setOnCheckedChangeListener(new RegistrationRefreshListener(this));

        // Prefill runs after the listeners are attached, so setText on the username and email
        // fields already triggers updateSubmitButton. Any gender other than MALE, including null,
        // checks the female button.
        if (registrationData != null) {
            usernameInput.setText(registrationData.Username);
            emailInput.setText(registrationData.Email);
            dateOfBirthInput.setText(registrationData.DateOfBirth);
            if (registrationData.Gender == EGender.MALE) {
                maleRadioButton.setChecked(true);
            } else {
                femaleRadioButton.setChecked(true);
            }
            updateGenderIcon();
        }

        // Final pass in this order: show or hide the password fields, write all localized labels
        // and placeholders, then compute the button state once for the complete form.
        updatePasswordVisibility();
        updateLabels();
        updateSubmitButton();
    }

    /**
     * Method will re-set all label according to current language.
     */
    public final void updateLabels() {
        setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
        usernameInput.setHint(LanguageManager.getInstance().resources
                .getString(R.string.registrationUsername));
        emailInput.setHint(LanguageManager.getInstance().resources
                .getString(R.string.registrationEmail));
        setPasswordCheckBox.setText(LanguageManager.getInstance().resources
                .getString(R.string.registrationSetPassword));
        passwordInput.setHint(LanguageManager.getInstance().resources
                .getString(R.string.registrationPassword));
        repasswordInput.setHint(LanguageManager.getInstance().resources
                .getString(R.string.registrationConfirmPassword));

        dateOfBirthInput.setHint(LanguageManager.getInstance().resources.getString(R.string.registrationDateOfBirth));
        // Replaces only the placeholder at index 0 with its text in the current language, leaving
        // the country names after it untouched; the count check guards an empty adapter.
        if (countryAdapter.getCount() > 0) {
            countryAdapter.remove(countryAdapter.getItem(0));
            countryAdapter.insert(LanguageManager.getInstance().resources
                    .getString(R.string.registrationCountrySelect), 0);
            countryAdapter.notifyDataSetChanged();
        }

        // cityAdapter may be a newer adapter made by the country listener; the same index-0 swap
        // applies to whichever one is current.
        if (cityAdapter.getCount() > 0) {
            cityAdapter.remove(cityAdapter.getItem(0));
            cityAdapter
                    .insert(LanguageManager.getInstance().resources.getString(R.string.registrationCitySelect), 0);
            cityAdapter.notifyDataSetChanged();
        }

        // Rewrites the shown date in the default locale's medium format; a date only prefilled
        // from registrationData stays as given, since selectedDate is still null then.
        if (selectedDate != null) {
            dateOfBirthInput.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedDate));
        }

        maleRadioButton.setText(LanguageManager.getInstance().resources.getString(R.string.registrationMale));
        femaleRadioButton.setText(LanguageManager.getInstance().resources.getString(R.string.registrationFemale));
        registrationButton.setText(LanguageManager.getInstance().resources
                .getString(R.string.registrationFinishRegistration));
        // The EULA text is set again first, so the links are applied to fresh text in the new
        // language.
        TextView eulaTextView = (TextView) findViewById(R.id.eula);
        eulaTextView.setText(LanguageManager.getInstance().resources
                .getString(R.string.registrationEULAText));
        // The two phrases and the two spans pair up by index: the terms phrase opens the terms
        // page and the privacy phrase opens the privacy page in a browser.
        ImageUtils.linkifyText((TextView) findViewById(R.id.eula),
                new String[]{
                        LanguageManager.getInstance().resources.getString(R.string.registrationTermsText),
                        LanguageManager.getInstance().resources.getString(R.string.registrationPrivacyText)},
                new ClickableSpan[]{
                        new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                // When no app can handle the view intent, the exception is
                                // swallowed and the tap does nothing.
                                try {
                                    Intent innerBrowserIntent = new Intent(Intent.ACTION_VIEW);
                                    innerBrowserIntent.setData(Uri.parse("https://www.company.example/legal/terms"));
                                    // FLAG_ACTIVITY_NEW_TASK starts the browser in a task of its
                                    // own instead of on top of this activity.
                                    innerBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    startActivity(innerBrowserIntent);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        },
                        new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                // Same browser launch as the terms link, with the privacy page as
                                // the target.
                                try {
                                    Intent innerBrowserIntent = new Intent(Intent.ACTION_VIEW);
                                    innerBrowserIntent.setData(Uri.parse("https://www.company.example/legal/privacy"));
                                    innerBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    startActivity(innerBrowserIntent);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        }

                });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Refreshing here makes a language change made while another activity was in front show on
        // this screen.
        updateLabels();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Opens the title bar's popup menu from its more button, then returns false so the system
        // options menu is not shown.
        titleBar.showPopupMenu(titleBar.getMoreButton());
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register calls in onCreate and onResume.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent languageChangedEvent) {
        updateLabels();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Only the two gender buttons refresh the icon; any other view id is ignored.
     */
    public void onRadioButtonClicked(View view) {
        int id = view.getId();
        if (id == R.id.female || id == R.id.male) {
            updateGenderIcon();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onCreate has already registered on the first resume, so this guard keeps EventBus from
        // receiving a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImageRepository.getInstance();
    }

    /**
     * Enabling needs non-empty username and email, a real country and city (positions above 0) and
     * a checked EULA box, plus password rules that depend on registrationData. Example: a new
     * sign-up with only the first password filled is disabled and returns early; with both
     * passwords filled it falls through to the country, city and EULA test.
     */
    public final void updateSubmitButton() {
        boolean enabled = false;
        // The grouped condition is true when a new sign-up still lacks a password or when a
        // prefilled account has set-password checked; a prefilled account with the box unchecked
        // skips the password checks and goes straight to the spinner and EULA test.
        if (usernameInput.length() > 0 && emailInput.length() > 0) {
            if ((registrationData != null || passwordInput.getText().length() <= 0
                    || repasswordInput.getText().length() <= 0)
                    && (registrationData == null || setPasswordCheckBox.isChecked())) {
                // New accounts need both password fields; linked accounts that set a password
                // also need a Facebook or Google+ id
                if (registrationData == null || !setPasswordCheckBox.isChecked()
                        || passwordInput.getText().length() <= 0 || repasswordInput.getText().length() <= 0) {
                    registrationButton.setEnabled(false);
                    return;
                }
                // Reached only for a prefilled account with set-password checked and both
                // passwords filled; if FacebookId and GooglePlusId are both empty the button is
                // disabled.
                if (registrationData == null || TextUtils.isEmpty(registrationData.FacebookId)
                        && TextUtils.isEmpty(registrationData.GooglePlusId)) {
                    registrationButton.setEnabled(false);
                    return;
                }
            }
            if (countrySpinner.getSelectedItemPosition() > 0 && citySpinner.getSelectedItemPosition() > 0 &&
                    eulaCheckBox.isChecked()) {
                enabled = true;
            }
        }
        // The state is recomputed from scratch on each call, so the button never keeps an earlier
        // result.
        registrationButton.setEnabled(enabled);
    }

    public final void updatePasswordVisibility() {
        // For a new sign-up the password fields keep their layout visibility; for a prefilled
        // account they follow the set-password box.
        if (registrationData != null) {
            int visibility = View.GONE;
            if (setPasswordCheckBox.isChecked()) {
                visibility = View.VISIBLE;
            }
            passwordInput.setVisibility(visibility);
            repasswordInput.setVisibility(visibility);
        }
    }

    // Shows the username icon matching the selected gender
    public final void updateGenderIcon() {
        // The female icon is shown whenever the male button is unchecked, including when no gender
        // is chosen yet.
        boolean isMale = ((RadioButton) findViewById(R.id.male)).isChecked();

        if (isMale) {
            usernameInput.setImage(getResources().getDrawable(R.drawable.icon_man));
        } else {
            usernameInput.setImage(getResources().getDrawable(R.drawable.icon_woman));
        }
    }
}
