/*
 * Synchronises the stored user's premium flag and expiry with the server. Each instance is built
 * for one caller, either the who-rate activity or the settings page, and the other field is left
 * null. The two private helpers branch on which field is set to choose the spinner and to decide
 * whether a retry button appears. When the premium flag changes, cached images and rated users are
 * cleared before the user is saved.
 */
package com.cyleno.view;

import android.widget.Toast;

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
 * Refreshes the premium status of the stored user and then reloads the who-rate page, or the
 * Settings rows after the donation dialog.
 */
public final class IsPremiumCallback implements Callback<IsPremiumResponse>
{
    public final WhoRateActivity activity;
    /**
     * Exactly one of activity and settings is non-null, as set by the two constructors; the
     * helpers test activity first.
     */
    public final Settings settings;

    public IsPremiumCallback(final WhoRateActivity activity)
    {
        this.activity = activity;
        this.settings = null;
    }

    public IsPremiumCallback(final Settings settings)
    {
        this.activity = null;
        this.settings = settings;
    }

    /** Settings has no retry: only the who-rate page offers one. */
    private void showRetry()
    {
        // Passes the method name processIsPremium with no parameter types and a single null
        // argument.
        if(activity != null)
            activity.showRetryButton("processIsPremium", null, (Object)null);
    }

    private void hideSpinner()
    {
        // A null activity means the Settings constructor was used, so settings is non-null in the
        // else branch.
        if(activity != null)
            activity.pageSpinner.setLoading(false, EPage.WHO_RATE);
        else
            settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public void onFailure(Call<IsPremiumResponse> apiCall, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        showRetry();
        hideSpinner();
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
                        // The activation toast appears only when the stored user was not premium
                        // and the server now reports premium; losing premium clears the caches
                        // without a toast.
                        if(!user.getIsPremium())
                            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.whoRatePremiumAccountActivated));

                        // Both caches are cleared on a change in either direction.
                        ImageRepository.getInstance().clearImages();
                        RatedUserCache.getInstance().clear();
                    }

                    //updates the premium status on the user in database
                    user.IsPremium = apiResponse.body().IsPremium;
                    user.PremiumExpired = apiResponse.body().PremiumExpired;
                    ImageRepository.getInstance().saveUser(user);
                    // The spinner is hidden here because the OK branch returns before the shared
                    // call at the end.
                    hideSpinner();

                    if(settings != null)
                    {
                        settings.refreshViews();
                        return;
                    }
                    // Sets lastImageNumber to -1 and then calls onResume directly, so the
                    // activity's resume logic runs again with that value.
                    activity.lastImageNumber = -1;
                    activity.onResume();
                    return;

                default:
                     ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    // A non-OK status offers a retry only on the who-rate page.
                    showRetry();

            }
        }
        else
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            showRetry();
        }
        // Reached by non-OK statuses and unsuccessful responses; the OK branch has already
        // returned.
        hideSpinner();
    }
}
