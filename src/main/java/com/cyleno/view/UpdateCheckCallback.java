/*
 * Checks for an app update in the background of the Login screen. Only a CAN_UPDATED status acts:
 * it shows a toast with the new version and caches the whole reply in UpdateCache. Every other
 * status, HTTP errors, exceptions and transport failures are silent, and no spinner is touched.
 */
package com.cyleno.view;

import android.widget.Toast;

import app.data.LanguageManager;
import app.data.UpdateCache;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Response.UpdateResponse;

public final class UpdateCheckCallback implements Callback<UpdateResponse>
{
    public final Login login;

    public UpdateCheckCallback(final Login login)
    {
        this.login = login;
    }

    @Override
    public final void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response)
    {
        if (response.isSuccessful())
        {
            try
            {
                switch (response.body().StatusCode)
                {
                    case CAN_UPDATED:
                        // String.format puts the reply's Version into the localized template; the
                        // toast comes before the caching, so if formatting throws, the reply is
                        // not cached.
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, String.format(LanguageManager.getInstance().resources.getString(R.string.update_new_version_text), response.body().Version));
                        // The whole reply body is cached, not just the version.
                        UpdateCache.getInstance().cacheResponse(response.body());
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e)
            {
                // ignored
            }
        }
    }

    @Override
    public final void onFailure(Call<UpdateResponse> call, Throwable t)
    {
        
    }
}
