/*
 * Handles a login status reply with more outcomes than LoginCallback. OK hands the body to
 * Login.handleLoginResponse. DEACTIVATED and BANNED first clear the saved login through dbHelper
 * and then show their dialog; the deactivated one also receives the reply's AccessToken.
 * USER_NOT_EXISTS and BAD_CREDENTIALS mark both inputs with the same error and count the miss.
 * Other statuses, HTTP errors and exceptions give a network-error toast, and every path clears the
 * login spinner.
 */
package com.cyleno.view;

import android.widget.Toast;

import app.data.LanguageManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.LoginResponse;

public final class LoginStatusCallback implements Callback<LoginResponse>
{
    public final Login login;

    public LoginStatusCallback(final Login login)
    {
        this.login = login;
    }

    @Override
    public final void onResponse(Call<LoginResponse> call, Response<LoginResponse> response)
    {
        boolean failed = !response.isSuccessful();
        if (!failed)
        {
            try
            {
                switch (response.body().StatusCode)
                {
                    case OK:
                        Login.handleLoginResponse(login, response.body());
                        break;
                    case DEACTIVATED:
                        // The saved login is cleared before the dialog is built, so it is gone
                        // even if showing the dialog throws and the catch turns this case into the
                        // error toast.
                        login.dbHelper.clearLogin();
                        // Passes the access token from this reply, not one read from storage.
                        login.showDeactivatedDialog(response.body().AccessToken);
                        break;
                    case BANNED:
                        login.dbHelper.clearLogin();
                        login.showBlockedDialog();
                        break;
                    case USER_NOT_EXISTS:
                    case BAD_CREDENTIALS:
                        // Both statuses show the same message on both fields, so the reply does
                        // not reveal which part was wrong. failedLoginCount counts misses: the first
                        // sets it to 1, and the second to 2, which opens the dialog.
                        login.failedLoginCount += 1;
                        login.emailInput.setError(LanguageManager.getInstance().resources.getString(R.string.loginIncorrectUsernameOrPassword));
                        login.passwordInput.setError(LanguageManager.getInstance().resources.getString(R.string.loginIncorrectUsernameOrPassword));
                        // The password field is handed to the spinner as previousFocus.
                        login.spinner.previousFocus = login.passwordInput;

                        // after repeated failed attempts, offer password recovery
                        if(login.failedLoginCount >= 2)
                        {
                            Login.showForgotPasswordDialog(login);
                            // The count is reset once the dialog has been shown, so two more
                            // misses are needed before it opens again.
                            login.failedLoginCount = 0;
                        }
                        break;
                    default:
                        failed = true;
                        break;
                }
            }
            catch (Exception e)
            {
                failed = true;
            }
        }
        if (failed)
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        // Cleared for EPage.LOGIN after every reply, whichever branch ran.
        login.spinner.setLoading(false, EPage.LOGIN);
    }

    @Override
    public final void onFailure(Call<LoginResponse> call, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        login.spinner.setLoading(false, EPage.LOGIN);
    }
}
