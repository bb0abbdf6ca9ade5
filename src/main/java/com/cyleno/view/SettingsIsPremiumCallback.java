package com.cyleno.view;

import app.data.LanguageManager;
import app.data.ImageRepository;
import app.data.RatedUserCache;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.IsPremiumResponse;
import com.cyleno.data_model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Refreshes the premium status of the stored user after the donation dialog, then the Settings
 * rows.
 */
public final class SettingsIsPremiumCallback implements Callback<IsPremiumResponse>
{
    public final Settings settings;

    public SettingsIsPremiumCallback(final Settings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onFailure(Call<IsPremiumResponse> apiCall, Throwable t)
    {
        ToastUtils.showToastMessage(0, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public void onResponse(Call<IsPremiumResponse> apiCall, Response<IsPremiumResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            switch (apiResponse.body().StatusCode)
            {
                case OK:
                    final User user = ImageRepository.getInstance().getUser();

                    //premium status changed: drops the cached images and rated users
                    if(user.getIsPremium() != apiResponse.body().IsPremium)
                    {
                        if(!user.getIsPremium())
                            ToastUtils.showToastMessage(0, LanguageManager.getInstance().resources.getString(R.string.whoRatePremiumAccountActivated));

                        ImageRepository.getInstance().clearImages();
                        RatedUserCache.getInstance().clear();
                    }

                    //updates the premium status on the user in database
                    user.IsPremium = apiResponse.body().IsPremium;
                    user.PremiumExpired = apiResponse.body().PremiumExpired;
                    ImageRepository.getInstance().saveUser(user);

                    settings.refreshViews();
                    break;

                default:
                    ToastUtils.showToastMessage(0, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }
        else
        {
            ToastUtils.showToastMessage(0, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }
}
