/*
 * Dispatches on kind and casts target to the type each case needs. Kind 0 toasts a RatedUser's
 * country name. Kind 1 validates the Registration form and queues a registration request. Any
 * other value copies the clicked CheckBox's state into a WhoRateImageFilter's ShowSkipped.
 * Registration checks the password match, then the city choice, then the email, and tests the
 * network only after building the request.
 */
package app.listeners;

import android.widget.Toast;

/**
 * Handles many, small onClick actions.
 */
final public class RegistrationClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final java.lang.Object target;

    public RegistrationClickListener(int kind, java.lang.Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: // country click
                app.util.ToastUtils.showToastMessage(Toast.LENGTH_SHORT, ((com.cyleno.data_model.RatedUser)target).User.Country.Name);
                break;
            case 1: // registration submit
                final com.cyleno.view.Registration page = (com.cyleno.view.Registration)target;
                // Mismatched passwords mark both fields and focus the repeat field, and no further
                // check runs.
                if (!page.passwordInput.getText().toString().equals(page.repasswordInput.getText().toString())) {
                    page.passwordInput.setError(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.registrationPasswordNoMatch));
                    page.repasswordInput.setError(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.registrationPasswordNoMatch));
                    page.repasswordInput.requestFocus();
                } else if (page.citySpinner.getSelectedItemPosition() > 0) {
                    // Earlier errors are cleared before the email check, so a corrected form shows
                    // no stale messages.
                    page.passwordInput.setError(null);
                    page.repasswordInput.setError(null);
                    page.emailInput.setError(null);

                    if (app.graphics.ImageUtils.isValidEmail(page.emailInput.getText())) {
                        final com.cyleno.data_model.Request.RegistrationRequest registration = new com.cyleno.data_model.Request.RegistrationRequest();
                        registration.Username = page.usernameInput.getText().toString().trim();
                        registration.Email = page.emailInput.getText().toString().trim();
                        registration.Password = page.passwordInput.getText().toString();
                        // Both spinners reserve their first entry, so each position is reduced by
                        // one; e.g. country position 3 and city position 2 pick
                        // countriesAndCities[2].City[1].
                        registration.CityId = ((com.cyleno.data_model.CountryAndCities)java.lang.reflect.Array.get(page.countriesAndCities, page.countrySpinner.getSelectedItemPosition() - 1)).City[page.citySpinner.getSelectedItemPosition() - 1].Id;
                        registration.Gender = page.maleRadioButton.isChecked() ? com.cyleno.data_model.Enum.EGender.MALE : com.cyleno.data_model.Enum.EGender.FEMALE;
                        registration.Language = app.data.ImageRepository.getInstance().getUser().getLanguage();
                        registration.OperatingSystem = "Android";
                        registration.FirebaseToken = com.cyleno.ApplicationLoader.firebaseToken;

                        // DateOfBirth stays unset when no date was chosen.
                        if (page.selectedDate != null)
                            registration.DateOfBirth = page.selectedDate.getTime();

                        if (page.registrationData != null) {
                            registration.FacebookId = page.registrationData.FacebookId;
                            registration.GooglePlusId = page.registrationData.GooglePlusId;
                        }

                        // The network is checked after the request is built, so offline input is
                        // validated but nothing is sent and the spinner stays off.
                        if (!app.util.ToastUtils.isNetworkAvailable()) {
                            app.util.ToastUtils.showToastMessage(Toast.LENGTH_SHORT, app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.networkConnection));
                            return;
                        }

                        page.spinner.setLoading(true, com.cyleno.data_model.Enum.EPage.REGISTRATION);
                        app.network.ApiClient.getInstance().service.Registration(app.util.ToastUtils.getAndroidId(), registration).enqueue(new com.cyleno.view.RegistrationCallback(page));

                        // This break leaves the switch, so the invalid-email error below runs only
                        // when the email check fails.
                        break;
                    }

                    page.emailInput.setError(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.registrationIncorrectEmail));
                    page.emailInput.requestFocus();
                }
                break;
            default: // show skipped checkbox
                final com.cyleno.data_model.Filters.WhoRateImageFilter filter = (com.cyleno.data_model.Filters.WhoRateImageFilter)target;
                // The view is cast to CheckBox, so this kind must be attached only to a CheckBox.
                filter.ShowSkipped = ((android.widget.CheckBox)view).isChecked();
                break;
        }
    }
}
