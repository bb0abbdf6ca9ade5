/*
 * Handles the answer to the update check that Main runs. Only a successful response with status
 * CAN_UPDATED has an effect. It shows a toast with the new version while nothing is cached, puts a
 * badge of 1 on the update menu item and stores the body in UpdateCache.
 */
package com.cyleno.view;

import android.widget.Toast;

import app.data.LanguageManager;
import app.data.UpdateCache;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Response.UpdateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks for a newer app version. Failures and any status other than CAN_UPDATED are ignored
 * without a message.
 */
public final class MainUpdateCheckCallback implements Callback<UpdateResponse>
{
    /**
     * Used only to set the menu badge.
     */
    public final Main main;

    public MainUpdateCheckCallback(final Main main)
    {
        this.main = main;
    }

    /**
     * A failure changes nothing and shows nothing, so the check fails without the user seeing it.
     */
    @Override
    public void onFailure(Call<UpdateResponse> apiCall, Throwable t)
    {
    }

    @Override
    public void onResponse(Call<UpdateResponse> apiCall, Response<UpdateResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            // Any exception here, such as from an empty body, is swallowed and nothing changes.
            try
            {
                // Statuses other than CAN_UPDATED match no case and leave everything as it was.
                switch (apiResponse.body().StatusCode)
                {
                    case CAN_UPDATED:
                        // Tested before cacheResponse below, so the toast appears only while
                        // no update is cached yet. The badge is set every time.
                        if(UpdateCache.getInstance().response == null)
                            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, String.format(LanguageManager.getInstance().resources.getString(R.string.update_new_version_text), apiResponse.body().Version));
                        // The badge count is always 1, however often an update is reported.
                        main.setMenuBadge(R.id.nav_update, 1);
                        UpdateCache.getInstance().cacheResponse(apiResponse.body());
                        break;
                }
            }
            catch (Exception ignored) { }
        }
    }
}
