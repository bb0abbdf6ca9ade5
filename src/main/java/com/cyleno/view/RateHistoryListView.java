/*
 * Shows the user's rating history as a paged list that grows as it is scrolled, backed by one
 * shared histories list. onCreate wires the views and asks for the first page with
 * loadRateHistory(null). The scroll listener then asks for each later page, passing the Id of the
 * last loaded item, and the loadingMore flag holds it back while a page is in flight. Each OK
 * response appends items, rebuilds the adapter and keeps the scroll position. Errors show a
 * refresh button that calls loadRateHistory again with the same argument. EventBus is registered
 * in onResume and unregistered in onPause.
 */
package com.cyleno.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.custom_components.TitleBar;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.data_model.RateHistory;
import com.cyleno.data_model.Request.RateHistoryRequest;
import com.cyleno.data_model.Response.RateHistoryResponse;

import app.listeners.ActivityReflectiveClickListener;
import app.listeners.ButtonTouchHandler;
import app.listeners.ClickEffectTouchHandler;
import app.listeners.RateHistoryItemClickListener;
import app.listeners.SwitchTouchListener;
import app.cyleno.whorate.RateHistoryAdapter;
import app.data.FilterStorage;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.graphics.ImageUtils;
import app.util.ToastUtils;
import events.LoadingStateEvent;
import app.network.ApiClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class RateHistoryListView extends Activity {

    public static final int INITIAL_OFFSET = 0;

    /** Rating history list data */
    public ArrayList<RateHistory> histories;

    /** Rating history list view */
    public ListView listView;

    /** Rating history list spinner */
    public Spinner spinner;

    /** List empty text */
    public TextView emptyText;

    /** List progress bar */
    public ProgressBar progressBar;

    /** Rating history list adapter */
    public RateHistoryAdapter adapter;

    /** Filter button */
    public ImageButton filterButton;

    /** Rating history list clear button */
    public ImageButton clearButton;

    /** Statistics button */
    public ImageButton statisticsButton;

    /** Rating history list refresh button */
    public ImageButton refreshButton;

    /** Dialog dismissed when the activity is destroyed */
    public AlertDialog dialog;

    /** True while the next page of rate history is being loaded */
    public boolean loadingMore = false;

    /** Total number of rate history items */
    public int total = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ratehistorylist);

		// The adapter and every response share this one list, so pages pile up in load order and
		// the list is never cleared here.
		this.histories = new ArrayList<RateHistory>();
		this.listView = (ListView) findViewById(R.id.list);
		this.emptyText = (TextView) findViewById(R.id.empty);
		this.spinner = (Spinner) findViewById(R.id.loading);
        this.refreshButton = (ImageButton) findViewById(R.id.refreshButton);
	    this.filterButton = (ImageButton) findViewById(R.id.filterHistoryRate);
	    this.clearButton = (ImageButton) findViewById(R.id.clearHistoryRate);
	    this.statisticsButton = (ImageButton) findViewById(R.id.rateStatistics);

        // The footer row holds the progress bar that is shown during every request, including page
        // loads at the bottom of the list.
        View progress = getLayoutInflater().inflate(R.layout.progress, null, false);
        this.listView.addFooterView(progress);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.showPageLayout(EPage.RATE_HISTORY);

        // The bar is looked up inside the footer view, not the activity layout, because it is not
        // part of R.layout.ratehistorylist.
        this.progressBar = progress.findViewById(R.id.progressBar);

        this.adapter = new RateHistoryAdapter(this.histories, this);
        listView.setAdapter(this.adapter);

		this.setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
		this.emptyText.setText(LanguageManager.getInstance().resources.getString(R.string.rateHistoryEmpty));

		// A null lastRateId asks for the first page and also turns on the full-screen spinner.
		this.loadRateHistory(null);

		// set on item listener on list
		listView.setOnItemClickListener(new RateHistoryItemClickListener(this));
        
        /* Listener for Scroll event which loads more items */
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This blocks repeat requests while a page is loading; the flag is set below and
                // cleared only by an OK response.
                if (loadingMore) {
                    return;
                }

                int threshold = 20;

                // Loads the next page once the last visible row is within 20 of the end. For
                // example, with totalItemCount 50, firstVisibleItem 25 and visibleItemCount 6, 31
                // >= 30 triggers a load. The sum > 0 check skips calls made before any row is laid
                // out. totalItemCount includes the progress footer, so the count of loaded items is
                // compared with the total.
                if (firstVisibleItem + visibleItemCount > 0 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - threshold)) {
                    // An empty list stops paging, because the first page comes from onCreate or a
                    // retry. Paging also ends once the loaded count reaches the server's total.
                    if (histories.size() > 0 && histories.size() < total) {

                        loadingMore = true;
                        // The last item's Id marks where the next page starts.
                        loadRateHistory(histories.get(histories.size() - 1).Id);
                    }
                }
            }
        });

        // button touch handlers
        filterButton.setOnTouchListener(new ButtonTouchHandler(this, 1));
        clearButton.setOnTouchListener(new ClickEffectTouchHandler(this, 1));
        statisticsButton.setOnTouchListener(new SwitchTouchListener(2, this));
	}

	/**
	 * Requests one page of history, where null means the first page, and appends the result
	 * asynchronously. It checks connectivity first, then shows the loading indicators, attaches
	 * the stored filter and sends the request with the access token and device id.
	 */
	public final void loadRateHistory(final Integer lastRateId) {
	    if (!ToastUtils.isNetworkAvailable()) {
	        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
	        // The Class array gives the retry listener the parameter type, so a null lastRateId
	        // can still be passed back to this method.
	        showRefreshButton(new Class[] { Integer.class }, lastRateId);
            return;
	    }

	    // Only the first page uses the spinner; later pages show just the footer progress bar.
	    if (lastRateId == null) {
            spinner.setLoading(true, EPage.RATE_HISTORY);
        }
        this.progressBar.setVisibility(View.VISIBLE);

        RateHistoryRequest rateHistoryRequest = new RateHistoryRequest();
        rateHistoryRequest.LastRateId = lastRateId;

        // A null filter means no filter is stored. The button icon is reset on every request so it
        // matches the filter that was actually sent.
        RateHistoryFilter filter = FilterStorage.getInstance().loadRateHistoryFilter();

        if (filter != null)
            filterButton.setBackgroundResource(R.drawable.filter_active);
        else
            filterButton.setBackgroundResource(R.drawable.filter);

        rateHistoryRequest.Filter = filter;

        ApiClient.getInstance().service.GetRateHistory(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), rateHistoryRequest).enqueue(new Callback<RateHistoryResponse>() {

            @Override
            public void onFailure(Call<RateHistoryResponse> call, Throwable t) {
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
                showRefreshButton(new Class[] { Integer.class }, lastRateId);

                if (lastRateId == null) {
                    spinner.setLoading(false, EPage.RATE_HISTORY);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<RateHistoryResponse> call, Response<RateHistoryResponse> response) {
                if (response.isSuccessful()) {
                    // The default branch is written first but only runs for status codes other
                    // than OK.
                    switch (response.body().StatusCode) {
                        default:
                            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                            showRefreshButton(new Class[] { Integer.class }, lastRateId);
                            break;
                        case OK:
                            // The scroll position is saved before setAdapter, which resets the
                            // list to the top. It is restored below: if row 12 was first visible
                            // with top -30, row 12 goes back to 30 pixels above the list's top
                            // edge.
                            int position = listView.getFirstVisiblePosition();
                            View view = listView.getChildAt(0);
                            int top = (view == null ? 0 : view.getTop());

                            histories.addAll(Arrays.asList(response.body().RateHistory));

                            // Total is refreshed on each response, and the scroll listener
                            // compares the loaded count with it.
                            total = response.body().Total;
                            adapter = new RateHistoryAdapter(histories, RateHistoryListView.this);
                            listView.setAdapter(adapter);

                            // Shows the statistics button and the list only when at least one item
                            // has been loaded; otherwise it shows the empty text.
                            if (histories.size() > 0) {
                                statisticsButton.setVisibility(View.VISIBLE);

                                emptyText.setVisibility(View.INVISIBLE);
                                listView.setVisibility(View.VISIBLE);
                                listView.setSelectionFromTop(position, top);
                            } else {
                                statisticsButton.setVisibility(View.INVISIBLE);

                                emptyText.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.INVISIBLE);
                            }
                            // Clearing the flag lets the scroll listener ask for the next page.
                            loadingMore = false;
                            break;
                    }
                } else {
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    showRefreshButton(new Class[] { Integer.class }, lastRateId);
                }

                // This runs after every response branch, so the indicators are hidden whether the
                // page succeeded or not.
                if (lastRateId == null) {
                    spinner.setLoading(false, EPage.RATE_HISTORY);
                }
                progressBar.setVisibility(View.GONE);
            }
        });
	}

    /**
     * Shows the refresh button, which retries the rate history request with
     * the given argument types and values.
     */
    public final void showRefreshButton(Class[] names, Object... values) {
        // Each call replaces the listener, so a retry always repeats the most recent request that
        // was not done.
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new ActivityReflectiveClickListener(this, "loadRateHistory", names, values, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed so it does not outlive the activity's window.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadingStateEvent loadingStateEvent) {
        // The clear button is hidden while a loading event reports loading.
        clearButton.setVisibility(loadingStateEvent.loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so events only reach the activity
        // while it is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The check avoids registering twice, which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Method converts the show rates to list, operate actions over them and
     * converts again to array
     * 
     * @param ratingFilter filter whose shown ratings are changed
     * @param ratingButton button of the rating, its alpha marks the selection
     * @param ratingValue rating to add or remove
     */
    public static void toggleRatingFilter(RateHistoryFilter ratingFilter, View ratingButton,
            Integer ratingValue) {

        // Adds ratingValue to the filter's ShowRatings or removes it from them. The button's alpha
        // decides which: full alpha means the value is selected.
        ArrayList<Integer> list;

        // A null ShowRatings is treated as an empty selection.
        if (ratingFilter.ShowRatings != null) {
            list = new ArrayList<>(Arrays.asList(ratingFilter.ShowRatings));
        } else {
            list = new ArrayList<>();
        }

        // An alpha of 1 marks the rating as selected, so tapping it removes the value and dims the
        // button to 0.2.
        if (ratingButton.getAlpha() == 1) {
            ratingFilter.ShowRatings = ImageUtils.removeFromList(list, ratingValue);

            ratingButton.setAlpha(0.2f);
        } else {
            // The contains check keeps a rating from being listed twice.
            if (!list.contains(ratingValue))
                list.add(ratingValue);

            // The list has at least one item here, so the array length is never negative. toArray
            // allocates a full-sized array when the given one is too small.
            ratingFilter.ShowRatings = list.toArray(new Integer[list.size() - 1]);
            ratingButton.setAlpha(1f);
        }

        // The checkbox is found through the button's root view, so it must sit in the same view
        // tree. It shows checked whenever ShowRatings is not null after the change.
        CheckBox readCheckBox = ratingButton.getRootView().findViewById(R.id.specifiedRatingFilterCheckBox);
        readCheckBox.setChecked(ratingFilter.ShowRatings != null);
    }
}
