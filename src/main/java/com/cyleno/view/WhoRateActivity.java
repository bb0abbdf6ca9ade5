/*
 * Shows the paged list of ratings received by the currently selected image, inside a tabbed parent
 * MyPhoto activity whose spinner, refresh and filter buttons are reached through getParent().
 * onResume starts a fresh load when the selected image has changed, and a scroll listener fetches
 * further pages near the end, keyed by the last item's Id. Each loadWhoRate reply appends to
 * whoRates and rebuilds the adapter. Failures arm the retry button, which re-invokes the failed
 * method by name, and non-premium users or a 401 reply get the no-permission layout instead of the
 * list.
 */
package com.cyleno.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.data_model.Request.WhoRateImageRequest;
import com.cyleno.data_model.Response.WhoRateImageResponse;
import com.cyleno.data_model.WhoRate;

import app.data.FilterStorage;
import app.data.ImageRepository;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.graphics.ImageUtils;
import app.listeners.FilterButtonTouchListener;
import app.listeners.MultiActionClickListener2;
import app.listeners.ReflectiveMethodClickListener;
import app.listeners.WhoRateItemClickListener;
import app.cyleno.whorate.WhoRateAdapter;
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

import org.greenrobot.eventbus.ThreadMode;

public class WhoRateActivity extends Activity {

	public static final int DEFAULT_RATING_ID = 0;
	
	/**
	 * Read and cleared in onWindowFocusChanged, which calls processIsPremium when it is true.
	 */
	public boolean pendingPremiumCheck;
	
	public ListView listView;
	public WhoRateAdapter adapter;
	public TextView emptyText;
	public LinearLayout noPermissionLayout;
	public TextView donateText;
	public TextView notPremiumText;
	public Spinner pageSpinner;
	public ArrayList<WhoRate> whoRates;
	public ImageButton retryButton;
	public ImageButton filterButton;
	public ProgressBar progressBar;
	/**
	 * Image number whose ratings the list holds. It is set only after a successful load and starts
	 * at -1, so the first onResume reloads unless the selected number is -1.
	 */
	public Integer lastImageNumber = -1;
	/**
	 * Prevents onScroll from starting a second next-page request. It is set before the request and
	 * cleared only on an OK reply, so after a failed page only the retry button loads more.
	 */
	public boolean loadingMore = false;
	/**
	 * Number of ratings the server reports for the image; paging stops once whoRates reaches it.
	 */
	public int totalCount = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.whoratelist);
		
		pendingPremiumCheck = false;
		listView = (ListView) findViewById(R.id.list);
		emptyText = (TextView) findViewById(R.id.empty);
		noPermissionLayout = (LinearLayout) findViewById(R.id.noPermission);
		donateText = (TextView) findViewById(R.id.donate);
		notPremiumText = (TextView) findViewById(R.id.whoRateNotPremium);
		
		pageSpinner = ((MyPhoto) this.getParent()).loadingSpinner;
		whoRates = new ArrayList<WhoRate>();
		
		retryButton = ((MyPhoto) this.getParent()).refreshButton;
		filterButton = ((MyPhoto) this.getParent()).filterWhoRateButton;
		
		// add progress to the end
		LayoutInflater inflater = getLayoutInflater();
		View footerView =  ((LayoutInflater) inflater).inflate(R.layout.progress, null, false);

		// The footer holds the progress bar shown while a page loads, and it also counts in the
		// totalItemCount passed to onScroll.
		listView.addFooterView(footerView);
		
		progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
	
		listView.setOnItemClickListener(new WhoRateItemClickListener(this));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (loadingMore)
				{
					return;
				}
				
				// load the next page when the list is scrolled close to its end
				int lastInScreen = firstVisibleItem + visibleItemCount;
				// Example: firstVisibleItem 30 and visibleItemCount 10 give lastInScreen 40. With
				// totalItemCount 55 (54 rows plus the footer), 40 >= 35, so if totalCount is above
				// 54 the page after the last item's Id is requested.
				if ((lastInScreen > 0) && (lastInScreen >= totalItemCount - 20)) {
					if ((whoRates.size() > 0) && (whoRates.size() < totalCount))
					{
						loadingMore = true;
						loadWhoRate(whoRates.get(whoRates.size() - 1).Id);
					}
				}
				
			}
			
		});
	
		filterButton.setOnTouchListener(new FilterButtonTouchListener(this));

		donateText.setOnClickListener(new MultiActionClickListener2(2, this));
		
		setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
		
		emptyText.setText(LanguageManager.getInstance().resources.getString(R.string.whoRateEmpty));
		notPremiumText.setText(LanguageManager.getInstance().resources.getString(R.string.whoRateNotPremium));
		donateText.setText(LanguageManager.getInstance().resources.getString(R.string.whoRateDonateText));
		
		SpannableString donateButtonText = new SpannableString(donateText.getText());
		donateButtonText.setSpan(new UnderlineSpan(), 0, donateButtonText.length(), 0);
		donateText.setText(donateButtonText);
		
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Hides the filter button while a loading state is broadcast and shows it again when loading
	 * ends; it runs on the main thread, as view changes require.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadingStateEvent event) {
		if (event.loading) {
			filterButton.setVisibility(View.INVISIBLE);
		} else {
			filterButton.setVisibility(View.VISIBLE);
		}
    }

	/**
	 * Back switches the parent's tab host to the tab tagged tag1 instead of finishing this
	 * activity.
	 */
	@Override
	public final void onBackPressed() {
		((MyPhoto) this.getParent()).getTabHost().setCurrentTabByTag("tag1");    
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// EventBus rejects registering the same subscriber twice, so the check comes first;
		// onPause unregisters each time.
		if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
		
		filterButton.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.INVISIBLE);
		
		// A new load starts only when the selected image differs from the one already listed, so
		// returning for the same image keeps the list and its scroll position.
		if (!lastImageNumber.equals(ImageRepository.getInstance().getSelectedImageNumber())) {
			emptyText.setVisibility(View.INVISIBLE);
			if (ImageRepository.getInstance().getUser().getIsPremium()) {
				// A new list object also makes any replies still in flight for the previous image
				// fail the requestedList check in loadWhoRate.
				whoRates = new ArrayList<WhoRate>();
				adapter = new WhoRateAdapter(whoRates, this);
				listView.setAdapter(adapter);
				noPermissionLayout.setVisibility(View.GONE);
				loadWhoRate(null);
				// Hides the footer progress that loadWhoRate has just shown; for the first page
				// the page spinner is the indicator.
				progressBar.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.INVISIBLE);
				noPermissionLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // The flag is cleared before the call, so the check runs once per request even if focus
        // changes again.
        if (hasFocus && pendingPremiumCheck) {
            pendingPremiumCheck = false;
            processIsPremium();
        }
    }

	/**
	 * Asks the server whether the user is premium; IsPremiumCallback saves the answer and reloads.
	 */
	public final void processIsPremium() {
		if (!ToastUtils.isNetworkAvailable()) {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
					  LanguageManager.getInstance().resources.getString(R.string.networkConnection));
			showRetryButton("processIsPremium", null, (Object) null);
		} else {
			pageSpinner.setLoading(true, EPage.WHO_RATE);
			ApiClient.getInstance().service.IsPremium(LoginStore.getInstance().getAccessToken(),
					ToastUtils.getAndroidId()).enqueue(new IsPremiumCallback(this));
		}
	}
	
	/**
	 * methodName and params must name a method of this activity with those parameter types, and
	 * values are passed to it on click. For example, loadWhoRate with Integer.class and the failed
	 * lastRatingId repeats the same page.
	 */
	public final void showRetryButton(final String methodName, final Class[] params, final Object... values) {
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new ReflectiveMethodClickListener(this, methodName, params, values));
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		
		EventBus.getDefault().unregister(this);
		filterButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A null lastRatingId requests the first page and shows the page spinner; a non-null one asks
	 * for the ratings after that Id and shows only the footer progress bar.
	 */
	public final void loadWhoRate(final Integer lastRatingId) {
		if (!ToastUtils.isNetworkAvailable()) {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
									  LanguageManager.getInstance().resources.getString(R.string.networkConnection));
			showRetryButton("loadWhoRate", new Class[] { Integer.class }, lastRatingId);
		} else {
			if (lastRatingId == null) {
				pageSpinner.setLoading(true, EPage.WHO_RATE);
			}
			progressBar.setVisibility(View.VISIBLE);
			
			WhoRateImageRequest request = new WhoRateImageRequest();
			request.LastRatingId = lastRatingId;
			// The list this request fills; onResume replaces it when another image is selected.
			final ArrayList<WhoRate> requestedList = whoRates;
			
			// The stored filter, if any, is sent with the request, and the filter button's
			// background marks whether one is active.
			WhoRateImageFilter filter = FilterStorage.getInstance().loadWhoRateImageFilter();
			request.Filter = filter;
			if (request.Filter != null) {
				filterButton.setBackgroundResource(R.drawable.filter_active);
			} else {
				filterButton.setBackgroundResource(R.drawable.filter);
			}
			
			ApiClient.getInstance().service.GetWhoRateImage(LoginStore.getInstance().getAccessToken(),
						ToastUtils.getAndroidId(),
						ImageRepository.getInstance().getSelectedImageNumber(),
						request).enqueue(new Callback<WhoRateImageResponse>() {

							@Override
							public void onResponse(Call<WhoRateImageResponse> call,
									Response<WhoRateImageResponse> response) {
								
								// A response or failure for a list that has since been replaced
								// belongs to a previously selected image and is ignored.
								if (requestedList != whoRates) {
									return;
								}
								
								if (response.isSuccessful()) {
									switch (response.body().StatusCode) {
										case OK:
											
											// The scroll position is read before setAdapter, which
											// resets the list to the top, and restored below with
											// setSelectionFromTop so that appending a page does
											// not jump.
											int index = listView.getFirstVisiblePosition();
											View v = listView.getChildAt(0);
											int top = (v == null) ? 0 : v.getTop();
											
											whoRates.addAll(Arrays.asList(response.body().WhoRate));
											totalCount = response.body().Total;
											adapter = new WhoRateAdapter(whoRates, WhoRateActivity.this);
											listView.setAdapter(adapter);
											
											if (whoRates.size() > 0) {
												emptyText.setVisibility(View.INVISIBLE);
												listView.setVisibility(View.VISIBLE);
											
												listView.setSelectionFromTop(index, top);
											} else {
												emptyText.setVisibility(View.VISIBLE);
												listView.setVisibility(View.INVISIBLE);
											}
											
											lastImageNumber = ImageRepository.getInstance().getSelectedImageNumber();
											loadingMore = false;
										break;
										default:
											ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
																	    LanguageManager.getInstance().resources.getString(R.string.networkError));
											
											showRetryButton("loadWhoRate", new Class[] { Integer.class }, lastRatingId);
									}
								} else if (response.raw().code() == 401) {
									listView.setVisibility(View.INVISIBLE);
									noPermissionLayout.setVisibility(View.VISIBLE);
								} else {
									ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
																LanguageManager.getInstance().resources.getString(R.string.networkError));
									
									showRetryButton("loadWhoRate", new Class[] { Integer.class }, lastRatingId);
								}
								
								// Only first-page loads started the page spinner, so only they
								// stop it.
								if (lastRatingId == null) {
									pageSpinner.setLoading(false, EPage.WHO_RATE);
								}
								
								progressBar.setVisibility(View.GONE);
							}
							
							@Override
							public void onFailure(Call<WhoRateImageResponse> call, Throwable error) {
								if (requestedList != whoRates) {
									return;
								}
								
								ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
															LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
								
								showRetryButton("loadWhoRate",
										        new Class[] {
														Integer.class
												},
												lastRatingId);
								
								if (lastRatingId == null) {
									pageSpinner.setLoading(false, EPage.WHO_RATE);
								}
								
								progressBar.setVisibility(View.GONE);
							}
			});
		}
	}
	
	/**
	 * Toggles rating i in filter.ShowRatings using v's alpha as the state. An alpha of 1.0 means
	 * shown, so the rating is removed and v is dimmed to 0.2; any other alpha adds i once and
	 * restores full opacity.
	 */
	public static void toggleRatingFilter(WhoRateImageFilter filter, View v, Integer i) {
		ArrayList<Integer> ratings;
		
		if (filter.ShowRatings != null) {
			// Copied into a new ArrayList because Arrays.asList returns a fixed-size list that
			// cannot grow.
			ratings = new ArrayList(Arrays.asList(filter.ShowRatings));
		} else {
			ratings = new ArrayList<Integer>();
		}
		
		if (v.getAlpha() == 1.0f) {
			filter.ShowRatings = ImageUtils.removeFromList
					(ratings, i);
			v.setAlpha(0.2f);
		} else {
			if (!ratings.contains(i)) {
				ratings.add(i);
			}
			// The array passed is always one shorter than the list, so toArray allocates a new one
			// of the right size; for example, ShowRatings {1,3} plus 2 yields {1,3,2}.
			filter.ShowRatings = (Integer[]) ratings.toArray(new Integer[ratings.size() - 1]);
			v.setAlpha(1.0f);
		}
		
		((CheckBox) v.getRootView().findViewById(R.id.specifiedRatingFilterCheckBox)).
			setChecked(filter.ShowRatings != null ? true : false);
	}
	
}
