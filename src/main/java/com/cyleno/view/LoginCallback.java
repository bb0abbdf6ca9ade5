/*
 * Handles the reply to a login request. An OK status passes the body to Login.handleLoginResponse.
 * Any other status, an HTTP error or an exception gives one network-error toast, and a transport
 * failure a connection toast. Both methods then clear the login spinner for EPage.LOGIN.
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

public final class LoginCallback implements Callback<LoginResponse>
{
    public final Login login;

    public LoginCallback(final Login login)
    {
        this.login = login;
    }

    @Override
    public final void onResponse(Call<LoginResponse> call, Response<LoginResponse> response)
    {
        // failed starts as the HTTP outcome and is also set by a non-OK status or the catch below,
        // so the check after the try shows exactly one toast for any failure.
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
                    default:
                        failed = true;
                        break;
                }
            }
            catch (Exception e)
            {
                // An exception thrown from handleLoginResponse is reported like any other
                // failure, through a single toast.
                failed = true;
            }
        }
        if (failed)
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        // Runs after an OK login too, once handleLoginResponse has returned.
        login.spinner.setLoading(false, EPage.LOGIN);
    }

    @Override
    public final void onFailure(Call<LoginResponse> call, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        login.spinner.setLoading(false, EPage.LOGIN);
    }
}
