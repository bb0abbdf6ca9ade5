/*
 * Applies an accepted preference change. Unless the new preference is BOTH, it rebuilds the
 * rated-user cache so that only users whose gender value matches the preference remain, and it
 * keeps or re-picks the cache's random rated user. It then saves the preference on the stored user
 * and refreshes the settings views. Failures show the dialog again with a toast, and every path
 * ends by switching off the settings spinner.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import app.data.LanguageManager;
import app.data.ImageRepository;
import app.data.RatedUserCache;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Enum.EPreference;
import com.cyleno.data_model.RatedUser;
import com.cyleno.data_model.Response.ChangePreferenceResponse;
import com.cyleno.data_model.User;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangePreferenceCallback implements Callback<ChangePreferenceResponse>
{
    public final Settings settings;
    public final EPreference preference;
    public final DialogInterface dialog;

    public ChangePreferenceCallback(final Settings settings, final EPreference preference, DialogInterface dialog)
    {
        this.settings = settings;
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call<ChangePreferenceResponse> apiCall, Throwable t)
    {
        ((AlertDialog)dialog).show();
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }

    @Override
    public void onResponse(Call<ChangePreferenceResponse> apiCall, Response<ChangePreferenceResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            switch (apiResponse.body().StatusCode)
            {
                case OK:
                    //update the preference for any rateduser
                    if(preference != EPreference.BOTH)
                    {
                        // The whole cache is read into memory before it is cleared, so the loop
                        // can insert the kept entries again.
                        final ArrayList<RatedUser> cached = RatedUserCache.getInstance().loadAll();
                        // Remembered before clear() so that the matching entry from the reloaded
                        // list can be made the random rated user again.
                        final RatedUser prev = RatedUserCache.getInstance().randomRatedUser;

                        RatedUserCache.getInstance().clear();

                        //goes through each item and only saves if meets preference
                        for(final RatedUser user : cached)
                            if(user.User.Gender.getIntValue() != preference.getIntValue())
                                RatedUserCache.getInstance().removeRatedUser(user);
                            else
                            {
                                //if previous ratedUser in Cache still exists, update it with the correct one
                                if(prev != null && user.Image.Guid.equals(prev.Image.Guid))
                                    RatedUserCache.getInstance().randomRatedUser = user;

                                // Only users whose gender int value equals the preference's int
                                // value reach this insert. The random rated user is matched by
                                // image Guid, so the kept object takes the place of the earlier
                                // reference.
                                RatedUserCache.getInstance().insert(user);
                            }

                        //Set the Random rated user if not already done
                        final ArrayList<RatedUser> loaded = RatedUserCache.getInstance().loadAll();
                        // When the random rated user is still null and the rebuilt cache has
                        // entries, one is drawn with settings.random; for example, with 5 kept
                        // users nextInt(5) picks an index from 0 to 4. An empty cache leaves it
                        // unset.
                        if(loaded.size() > 0 && RatedUserCache.getInstance().randomRatedUser == null)
                            RatedUserCache.getInstance().randomRatedUser = loaded.get(settings.random.nextInt(loaded.size()));
                    }

                    //saves the relevent user field in database
                    final User settingUser = ImageRepository.getInstance().getUser();
                    settingUser.Preference = preference;
                    // The preference is saved on the user for every accepted change, including
                    // BOTH.
                    ImageRepository.getInstance().saveUser(settingUser);

                    //updates the view
                    settings.refreshViews();
                    // Dismissed only after the server accepted the change.
                    dialog.dismiss();
                    break;

                default:
                     // Other statuses leave the cache and the user unchanged and only show an
                     // error.
                     ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }
        else
        {
            ((AlertDialog)dialog).show();
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        // Reached by every response path.
        settings.loadingSpinner.setLoading(false, EPage.SETTINGS);
    }
}
