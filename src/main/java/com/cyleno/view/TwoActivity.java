/*
 * Shows how the selected image is rated by country, on a Google map and in a list inside a sliding
 * drawer, and lets a country be opened for city ratings. onCreate binds the views, borrows the
 * spinner and refresh button owned by the MyPhoto parent activity, and requests the map.
 * onMapReady then builds the cluster manager and renderer and calls loadCountryRatings. That
 * method's Retrofit callback stores mapRatings and calls showCountryMarkers, which fills both the
 * map clusters and the list adapter. onResume reloads when the selected image number differs from
 * lastImageNumber, and each failed load leaves a retry action on the refresh button.
 */
package com.cyleno.view;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.SquareTextView;
import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.CountryMapRating;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Location;
import com.cyleno.data_model.MyItem;
import com.cyleno.data_model.Response.CountryRatingResponse;

import app.cyleno.whorate.ItemAdapter;
import app.network.ApiClient;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.graphics.ImageUtils;
import app.listeners.AdapterItemClickListener;
import app.listeners.CityMarkerSelectListener;
import app.listeners.ClusterSetStore;
import app.listeners.MapMarkerUpdater;
import app.listeners.ReflectiveClickListener;
import app.listeners.TwoActivityDrawerCloseListener;
import app.listeners.TwoActivityDrawerOpenListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.messaging.ClusterIconTask;
import app.util.ToastUtils;

import java.text.DecimalFormat;

public class TwoActivity extends FragmentActivity implements OnMapReadyCallback {
    public ItemAdapter adapter;

    /**
     * Starts at -1 so the first onResume sees a different image number; it is only updated after a
     * successful country load, so failed loads keep triggering a reload on resume.
     */
    public Integer lastImageNumber = -1;
    /**
     * Read by onBackPressed: true means back leaves this tab, false means the country markers are
     * rebuilt instead.
     */
    public Boolean countriesShown = true;
    /**
     * Static, so it can outlive one activity instance; that is why onResume also checks the
     * per-instance clusterManager before reusing it.
     */
    public static GoogleMap mapController;

    /**
     * While true, back only closes the drawer and neither switches tab nor rebuilds markers.
     */
    public Boolean locked = false;

    public SlidingDrawer slidingDrawer;
    public ListView listView;
    public TextView listTitle;
    public TextView emptyText;
    public Button detailsButton;
    public Spinner loadingSpinner;
    public ImageButton refreshButton;
    /**
     * Null means nothing was ever loaded, which forces a reload in onResume; an empty array means
     * a reload was started or the server returned no countries.
     */
    public CountryMapRating[] mapRatings;

    public ClusterManager<MyItem> clusterManager;
    public CountryClusterRenderer renderer;
    public MyItem selectedItem;

    /**
     * Renderer for the country cluster items; marker and cluster icon work is posted to the UI
     * thread through helper tasks that receive this renderer.
     */
    public final class CountryClusterRenderer extends DefaultClusterRenderer<MyItem> {
        public static final int DEFAULT_INDEX = 0;
        /**
         * Exposes the enclosing activity to code that only holds the renderer.
         */
        public final TwoActivity activity = TwoActivity.this;

        public CountryClusterRenderer(GoogleMap map, ClusterManager<MyItem> cm) {
            super(ApplicationLoader.applicationContext.get(), map, cm);
        }

        @Override
        public final boolean shouldRenderAsCluster(Cluster cluster) {
            // Groups of one or two items are drawn as separate markers; from three items on they
            // are merged, e.g. 2 nearby countries show two markers, 3 show one cluster.
            return cluster.getSize() >= 3;
        }

        /**
         * Builds a star with every point within 3 units of a centre derived from the arguments.
         * Example: x = 6.7, y = 7 gives a centre of (3.45, 3.25), so the star spans 0.45 to 6.45
         * across and 0.25 to 6.25 down, fitting the 6.7 by 7 PathShape box.
         */
        public static Path createStarPath(float x, float y) {
            float cx = (x + 0.2f) / 2;
            float cy = (y - 0.5f) / 2;
            Path p = new Path();
            p.moveTo(cx, cy);
            p.lineTo(cx + 1.9f, cy + 3f);
            p.lineTo(cx, cy + 2.1f);
            p.lineTo(cx - 1.9f, cy + 3f);
            p.lineTo(cx - 1.6f, cy + 0.9f);
            p.lineTo(cx - 3f, cy - 0.7f);
            p.lineTo(cx - 1f, cy - 1.1f);
            p.lineTo(cx, cy - 3f);
            p.lineTo(cx + 1f, cy - 1.1f);
            p.lineTo(cx + 3f, cy - 0.7f);
            p.lineTo(cx + 1.6f, cy + 0.9f);
            p.lineTo(cx + 1.9f, cy + 3f);
            p.close();
            return p;
        }

        /**
         * Both layers use the same star path and box; size and padding grow with the density
         * bucket value, e.g. 2 gives a 6.7 by 7 box.
         */
        public static LayerDrawable createStarDrawable(float rating) {
            float size = ImageUtils.getDensityBucket() + 4.7f;
            float padding = ImageUtils.getDensityBucket() + 5f;

            // Create a custom drawable to use as the background for the cluster item. This allows us to override the default drawable
            // and change the cluster item's shape to something other than an oval.
            ShapeDrawable background = new ShapeDrawable(new PathShape(createStarPath(size, padding), size, padding));
            // 0x80 alpha makes the back star half-transparent white, and it shows around the inset
            // coloured star as an outline.
            background.getPaint().setColor(0x80FFFFFF);

            ShapeDrawable fill = new ShapeDrawable(new PathShape(createStarPath(size, padding), size, padding));
            int c = ImageUtils.getColorForValue(rating);
            fill.getPaint().setColor(c);

            //-- Create the layer list using the background and the coloured star
            LayerDrawable ld = new LayerDrawable(new Drawable[]{background, fill});

            //-- set the inset of the coloured star
            int inset = ImageUtils.getDensityBucket() * 4;
            // Layer 1 is the coloured fill; with a density bucket of 2 it is inset 8 pixels on
            // every side, leaving the white layer visible at the edges.
            ld.setLayerInset(1, inset, inset, inset, inset);

            return ld;
        }

        /**
         * Builds the centred text view showing a rating with a black shadow.
         */
        public static SquareTextView createRatingBubble(float rating) {
            SquareTextView cl = new SquareTextView(ApplicationLoader.applicationContext.get());
            cl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cl.setId(R.id.text);
            cl.setGravity(Gravity.CENTER);
            // Values under 10 keep one decimal and larger ones none, e.g. 7.46 shows "7.5" and
            // 12.3 shows "12"; 9.96 still uses the one-decimal pattern and shows "10.0".
            String pattern = rating < 10 ? "#0.0" : "#0";
            cl.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
            cl.setText(Html.fromHtml("<bold><small>" + new DecimalFormat(pattern).format(rating) + "</small></bold>"));
            // Padding is 20 times the density bucket on each side, e.g. 40 for a bucket of 2.
            int size = ImageUtils.getDensityBucket() * 20;
            cl.setPadding(size, size, size, size);
            return cl;
        }

        @Override
        public final void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
            // Icon building is posted to the UI thread through ClusterIconTask rather than done
            // inline in this callback.
            TwoActivity.this.runOnUiThread(new ClusterIconTask(this, cluster, markerOptions, 1));
        }

        @Override
        public final void onClusterItemRendered(MyItem clusterItem, Marker marker) {
            MyItem item = (MyItem) clusterItem;
            MapMarkerUpdater updater = new MapMarkerUpdater(this, item, marker);

            // Marker updates for single items are likewise posted to the UI thread.
            TwoActivity.this.runOnUiThread(updater);
        }
    }

    @Override
    public final void onBackPressed() {
        if (!this.locked) {
            // At country level back switches the parent tab host to the tab tagged "tag1" and
            // returns before the drawer is closed.
            if (this.countriesShown) {
                ((MyPhoto) this.getParent()).getTabHost().setCurrentTabByTag("tag1");
                return;
            } else {
                // Otherwise the map is wiped and zoomed out and the country markers are rebuilt
                // from the stored mapRatings.
                mapController.clear();
                mapController.moveCamera(CameraUpdateFactory.zoomOut());
                showCountryMarkers();
            }
        }

        // Reached when locked, or after returning to countries; in both cases only the drawer
        // closes.
        this.slidingDrawer.close();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Hidden on each resume; setRetryAction shows it again if a load fails.
        refreshButton.setVisibility(View.INVISIBLE);

        // Reload when the selected image changed or nothing has been loaded yet.
        if (!lastImageNumber.equals(ImageRepository.getInstance().getSelectedImageNumber()) || mapRatings == null) {
            // With no map or cluster manager yet, getMapAsync leads to onMapReady, which starts the load itself.
            if (mapController == null || clusterManager == null) {
                ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            } else {
                mapController.clear();
                mapController.moveCamera(CameraUpdateFactory.zoomOut());

                loadCountryRatings(ImageRepository.getInstance().getSelectedImageNumber());
            }

            if (clusterManager != null)
                clusterManager.clearItems();

            // Reset after the request starts; Retrofit delivers the response on the main thread
            // later, so a successful response replaces this empty array rather than being
            // overwritten by it.
            mapRatings = new CountryMapRating[0];
            listView.setAdapter(null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(R.layout.two);

        this.slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
        // Spinner and refresh button belong to the parent MyPhoto activity, so this activity needs
        // to be hosted by it.
        this.loadingSpinner = ((MyPhoto) getParent()).loadingSpinner;
        this.listView = (ListView) findViewById(R.id.listView1);
        this.listTitle = (TextView) this.findViewById(R.id.listTitle);
        this.emptyText = (TextView) this.findViewById(R.id.empty);
        this.detailsButton = (Button) this.findViewById(R.id.details);

        ImageButton both = ((MyPhoto) getParent()).deleteImageButton;
        this.refreshButton = ((MyPhoto) getParent()).refreshButton;

        emptyText.setText(LanguageManager.getInstance().resources.getString(R.string.googleMapEmpty));
        detailsButton.setText(LanguageManager.getInstance().resources.getString(R.string.googleMapDetails));

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // Alpha 100 out of 255 makes the drawer background partly see-through over the map.
        this.slidingDrawer.getBackground().setAlpha(100);
        this.slidingDrawer.setOnDrawerOpenListener(new TwoActivityDrawerOpenListener(this));
        this.slidingDrawer.setOnDrawerCloseListener(new TwoActivityDrawerCloseListener(this));
        // List clicks are handled by AdapterItemClickListener, created with this activity and the
        // value 1.
        this.listView.setOnItemClickListener(new AdapterItemClickListener(this, 1));
    }

    public final void loadCountryRatings(final int imageNumber) {
        // check if network is available
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));

            // The name and Class array mirror this method's own signature, int, so the refresh
            // button can repeat the same call with the same image number.
            setRetryAction("loadCountryRatings", new Class[]{int.class}, imageNumber);

            return;
        }

        // Every branch below, success or failure, turns the spinner off again.
        loadingSpinner.setLoading(true, EPage.MY_PHOTO);

        ApiClient.getInstance().service
                .GetImageCountryRating(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), imageNumber)
                .enqueue(new Callback<CountryRatingResponse>() {
                    @Override
                    public void onResponse(Call<CountryRatingResponse> call, Response<CountryRatingResponse> response) {
                        if (response.isSuccessful()) {
                            // Only an OK status code stores data; any other status is treated like
                            // a network error with a retry.
                            switch (response.body().StatusCode) {
                                case OK:
                                    // With no ratings, mapRatings keeps its previous value, and
                                    // only the empty-text label changes.
                                    if (response.body().MapRating.length > 0) {
                                        emptyText.setVisibility(View.INVISIBLE);

                                        TwoActivity.this.mapRatings = response.body().MapRating;

                                        // fly to country
                                        Location location = mapRatings[0].Country.Geometry.Location;
                                        LatLng target = new LatLng(location.Latitude, location.Longitude);
                                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(target);
                                        // Pans over 400 ms to the first country in the response,
                                        // without changing the zoom.
                                        mapController.animateCamera(cameraUpdate, 400, null);
                                    } else {
                                        emptyText.setVisibility(View.VISIBLE);
                                    }

                                    // Runs for empty results too, so the cluster items are cleared
                                    // and the list is rebuilt from whatever mapRatings holds.
                                    showCountryMarkers();

                                    // Recording the number here is what stops onResume from
                                    // reloading while the selection stays the same.
                                    TwoActivity.this.lastImageNumber = ImageRepository.getInstance().getSelectedImageNumber();
                                    break;
                                default:
                                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));

                                    setRetryAction("loadCountryRatings", new Class[]{int.class}, imageNumber);
                                    break;
                            }
                        } else {
                            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));

                            setRetryAction("loadCountryRatings", new Class[]{int.class}, imageNumber);
                        }

                        // Runs after every branch of onResponse, so the spinner always stops.
                        loadingSpinner.setLoading(false, EPage.MY_PHOTO);
                    }

                    @Override
                    public void onFailure(Call<CountryRatingResponse> call, Throwable t) {
                        // Transport failures get their own message but the same retry action as
                        // error responses.
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));

                        setRetryAction("loadCountryRatings", new Class[]{int.class}, imageNumber);

                        loadingSpinner.setLoading(false, EPage.MY_PHOTO);
                    }
                });
    }

    public final void showCountryMarkers() {
        // Clears old items and marks country level first, even when there is nothing to show.
        clusterManager.clearItems();
        this.countriesShown = true;

        if (mapRatings == null) {
            return;
        }

        // values is sized to all ratings; an entry whose fields throw is skipped in the cluster
        // manager, leaves a null slot in values, and shows one toast per failed entry.
        MyItem[] values = new MyItem[mapRatings.length];
        for (int i = 0; i < mapRatings.length; i++) {
            try {
                MyItem country = new MyItem(mapRatings[i].Country.Geometry.Location.Latitude, mapRatings[i].Country.Geometry.Location.Longitude);
                country.sViewport = new LatLng(mapRatings[i].Country.Geometry.Viewport.Southwest.Latitude, mapRatings[i].Country.Geometry.Viewport.Southwest.Longitude);
                country.nViewport = new LatLng(mapRatings[i].Country.Geometry.Viewport.Northeast.Latitude, mapRatings[i].Country.Geometry.Viewport.Northeast.Longitude);
                country.name = mapRatings[i].Country.Name;
                country.countryId = mapRatings[i].Country.Id;
                country.rating = mapRatings[i].Rating.RatingValue;
                country.votes = mapRatings[i].Rating.RatingVotes;
                country.isCountry = true;

                clusterManager.addItem(country);

                values[i] = country;
            } catch (Exception e) {
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        }

        // Items added to the manager are only drawn once cluster() runs.
        clusterManager.cluster();

        listTitle.setText(LanguageManager.getInstance().resources.getString(R.string.googleMapCountries));
        // A new adapter is created on every call, replacing the previous list contents.
        adapter = new ItemAdapter(values);
        listView.setAdapter(adapter);
    }

    public final void getCityRatingInMap(final int imageNumber, final MyItem item) {
        if (!ToastUtils.isNetworkAvailable()) {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));

            setRetryAction("getCityRatingInMap", new Class[]{int.class, MyItem.class}, imageNumber, item);

            return;
        }

        loadingSpinner.setLoading(true, EPage.MY_PHOTO);

        // The request is scoped by the country id of the chosen item; the response, together with
        // the item and image number, goes to CityRatingCallback.
        ApiClient.getInstance().service
                .GetImageCityRating(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), imageNumber, item.countryId)
                .enqueue(new CityRatingCallback(this, item, imageNumber));
    }

    public final void setRetryAction(String method, Class[] parameterTypes, Object... args) {
        // Replaces any earlier retry listener, so only the most recent failed call is repeated.
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new ReflectiveClickListener(this, method, parameterTypes, args));
    }

    @Override
    public final void onMapReady(GoogleMap m) {
        mapController = m;
        // A new map instance is cleared and reset before the cluster manager is attached.
        m.clear();

        mapController.moveCamera(CameraUpdateFactory.zoomOut());
        mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        UiSettings uiSettings = mapController.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings = mapController.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);

        mapController.moveCamera(CameraUpdateFactory.zoomOut());

        // A new cluster manager is built for each map ready callback, which discards items held by
        // an earlier one.
        clusterManager = new ClusterManager<>(this, mapController);

        // swap in a caching distance algorithm, keeping the items already added
        clusterManager.setAlgorithm(new PreCachingAlgorithmDecorator<>(new NonHierarchicalDistanceBasedAlgorithm<MyItem>()));
        clusterManager.cluster();

        // The renderer needs both the map and the manager, so it can only be created after both
        // exist.
        renderer = new CountryClusterRenderer(mapController, clusterManager);

        // detach the previous renderer and attach the country renderer
        clusterManager.setRenderer(renderer);

        // passing camera change events from map to cluster manager
        // Camera changes must reach the cluster manager so clusters are recomputed on zoom and pan.
        mapController.setOnCameraIdleListener(clusterManager);

        // The manager and its renderer share one item click listener.
        ClusterSetStore itemClickListener = new ClusterSetStore();
        clusterManager.setOnClusterItemClickListener(itemClickListener);

        // passing marker click events from map to cluster manager
        // Marker clicks are routed through the cluster manager so cluster and item clicks reach its
        // listeners.
        mapController.setOnMarkerClickListener(clusterManager);

        // Traffic off, 3D buildings on, and normal map type set again before loading.
        mapController.setTrafficEnabled(false);
        mapController.setBuildingsEnabled(true);
        mapController.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Info window clicks go to CityMarkerSelectListener.
        mapController.setOnInfoWindowClickListener(new CityMarkerSelectListener(this));

        // The first country load starts here, once the map and cluster manager are ready.
        loadCountryRatings(ImageRepository.getInstance().getSelectedImageNumber());
    }
}
