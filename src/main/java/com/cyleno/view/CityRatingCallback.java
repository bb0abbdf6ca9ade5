/*
 * Turns the server's city ratings for an area into map content. On an OK status with at least one
 * rating, it moves the map camera to the area's viewport and clears the map and the cluster items.
 * It then adds one cluster item per city with its name, rating and votes, and shows the same items
 * in the list. Failed calls, unsuccessful responses and non-OK statuses register a retry of
 * getCityRatingInMap with the image number and the area item. The page spinner is switched off at
 * the end of every path.
 */
package com.cyleno.view;

import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;
import app.cyleno.whorate.ItemAdapter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.cyleno.R;
import com.cyleno.data_model.CityMapRating;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Location;
import com.cyleno.data_model.MyItem;
import com.cyleno.data_model.Rating;
import com.cyleno.data_model.Response.CityRatingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CityRatingCallback implements Callback<CityRatingResponse>
{
    /**
     * Used for its cluster manager, list views, retry action and spinner; the map itself is
     * reached through the static mapController field.
     */
    public final TwoActivity activity;
    /**
     * Supplies the viewport corners for the camera bounds and is passed back to the retry.
     */
    public final MyItem item;
    /**
     * Not used for drawing; it is only passed back unchanged to the retry action.
     */
    public final int imageNumber;

    public CityRatingCallback(final TwoActivity activity, final MyItem item, final int imageNumber)
    {
        this.activity = activity;
        this.item = item;
        this.imageNumber = imageNumber;
    }

    @Override
    public void onFailure(Call<CityRatingResponse> apiCall, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        // The retry is registered by method name with parameter types int and MyItem, and the
        // arguments follow in that order: imageNumber, then item.
        activity.setRetryAction("getCityRatingInMap",  new Class<?>[] { int.class, MyItem.class }, imageNumber, item);
        activity.loadingSpinner.setLoading(false, EPage.MY_PHOTO);
    }

    @Override
    public void onResponse(Call<CityRatingResponse> apiCall, Response<CityRatingResponse> apiResponse)
    {
        if(apiResponse.isSuccessful())
        {
            switch (apiResponse.body().StatusCode)
            {
                case OK:
                    // An OK reply with an empty MapRating array changes nothing on the map or in
                    // the list.
                    if(apiResponse.body().MapRating.length > 0)
                    {
                        //zooms the camera to the boundaries of the area selected
                        final LatLngBounds bounds = new LatLngBounds(item.sViewport, item.nViewport);
                        // LatLngBounds takes the south-west corner first, so sViewport is used as
                        // south-west and nViewport as north-east; a padding of 0 fits the bounds
                        // to the map edges.
                        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                        TwoActivity.mapController.moveCamera(cameraUpdate);
                        // Removes whatever was drawn on the map before the city items are added.
                        TwoActivity.mapController.clear();

                        //creates the new items, places them on the map and updates its view
                        final CityMapRating[] ratings = apiResponse.body().MapRating;
                        activity.clusterManager.clearItems();
                        // Records that country items are no longer shown; each new item also gets
                        // isCountry set to false.
                        activity.countriesShown = Boolean.FALSE;
                        // Sized to the full ratings array. An entry whose fields throw stays null
                        // in this array, and the loop goes on with the next city.
                        final MyItem[] items = new MyItem[ratings.length];
                        for(int i = 0; i < ratings.length; i++)
                        {
                            try
                            {
                                // A missing nested object (city, geometry, location or rating)
                                // throws a NullPointerException into the catch below.
                                final Location location = ratings[i].City.Geometry.Location;
                                final MyItem cityItem = new MyItem(location.Latitude, location.Longitude);
                                final CityMapRating rating = ratings[i];
                                cityItem.name = rating.City.Name;
                                final Rating cityRating = rating.Rating;
                                cityItem.rating = cityRating.RatingValue;
                                cityItem.votes = cityRating.RatingVotes;
                                cityItem.isCountry = false;
                                activity.clusterManager.addItem(cityItem);
                                items[i] = cityItem;
                            }
                            catch (Exception e)
                            {
                                // Shown once for each city that failed, so several bad entries
                                // give several toasts.
                                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                            }
                        }
                        // Clustering runs once, after all items are added, rather than once per
                        // item.
                        activity.clusterManager.cluster();
                        activity.listTitle.setText(LanguageManager.getInstance().resources.getString(R.string.googleMapCities));
                        // The adapter is stored on the activity and given to the list, so the list
                        // and the cluster manager hold the same item objects.
                        final ItemAdapter adapter = activity.adapter = new ItemAdapter(items);
                        activity.listView.setAdapter(adapter);
                    }
                    break;

                default:
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    // Non-OK statuses register the same retry as a connection failure.
                    activity.setRetryAction("getCityRatingInMap",  new Class<?>[] { int.class, MyItem.class }, imageNumber, item);
            }
        }
        else
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            activity.setRetryAction("getCityRatingInMap",  new Class<?>[] { int.class, MyItem.class }, imageNumber, item);
        }
        // Reached by every response path.
        activity.loadingSpinner.setLoading(false, EPage.MY_PHOTO);
    }
}
