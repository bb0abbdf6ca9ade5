/*
 * Turns the reply to a password reset request into a single message. OK, USER_NOT_EXISTS and any
 * other status each pick a string for one toast. BANNED clears the saved login, shows the blocked
 * dialog and no toast. An HTTP error or an exception gives a network-error toast and a transport
 * failure a connection toast, and the login spinner is cleared in both methods.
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
import com.cyleno.data_model.Response.ResetPasswordResponse;

public final class ResetPasswordCallback implements Callback<ResetPasswordResponse>
{
    public final Login login;

    public ResetPasswordCallback(final Login login)
    {
        this.login = login;
    }

    @Override
    public final void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response)
    {
        boolean failed = !response.isSuccessful();
        if (!failed)
        {
            try
            {
                // The switch only picks the string, so one toast call serves every status;
                // USER_NOT_EXISTS, for example, ends as loginIncorrectEmail.
                int resourceId;
                switch (response.body().StatusCode)
                {
                    case OK:
                        resourceId = R.string.loginEmailSuccessfullySend;
                        break;
                    case USER_NOT_EXISTS:
                        resourceId = R.string.loginIncorrectEmail;
                        break;
                    case BANNED:
                        // As in LoginStatusCallback, the saved login is cleared before the blocked
                        // dialog is shown.
                        login.dbHelper.clearLogin();
                        login.showBlockedDialog();
                        // -1: no toast is shown
                        resourceId = -1;
                        break;
                    default:
                        resourceId = R.string.networkError;
                        break;
                }
                if(resourceId != -1)
                {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(resourceId));
                }
            }
            catch(Exception e) 
            {
                // An exception in any branch, including while the blocked dialog is shown, ends in
                // the network-error toast below.
                failed = true;
            }
        }
        if (failed)
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        login.spinner.setLoading(false, EPage.LOGIN);
    }

    @Override
    public final void onFailure(Call<ResetPasswordResponse> call, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        login.spinner.setLoading(false, EPage.LOGIN);
    }
}
