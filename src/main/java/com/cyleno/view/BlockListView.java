/*
 * Shows the blocked chats as a paged list inside a MessageMain tab, borrowing its loading spinner
 * and refresh button. Each onResume swaps in an empty list and fetches the first page. Scrolling
 * near the end fetches the page after the last chat's Guid until the list reaches the server's
 * total. The loading flag keeps requests from overlapping. Callbacks drop responses meant for a
 * list that has since been replaced, and failures show the retry button.
 */
package com.cyleno.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.listeners.AdapterItemClickListener;
import app.listeners.BlockListReflectClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.cyleno.whorate.BlockListAdapter;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.custom_components.Spinner;
import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.GetChatResponse;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings({"ConstantConditions", "FieldCanBeLocal", "deprecation"})
public class BlockListView extends Activity {

	public static final int REQUEST_CODE = 0;

	// Shared with the adapter and replaced on each resume; its identity tells callbacks whether
	// their response is stale.
	public ArrayList<ChatInfo> chats;
	public BlockListAdapter chatAdapter;

	public ListView listView;
	public Spinner spinner;

	public TextView emptyView;


	// Set when a request starts and cleared in its callback; while true, scrolling starts no
	// further page.
	public boolean loading = false;
	public ProgressBar progressBar;
	// Server total from the last OK response; it stays 0 until then, so no next page is requested
	// early.
	public int totalChats = 0;
	public ImageButton retryButton;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Inflating Layout
		setContentView(R.layout.chatlist);

		//List
		chats = new ArrayList<>();

		listView = findViewById(R.id.list);

		emptyView = findViewById(android.R.id.empty);

		// The activity must be hosted as a child of MessageMain; otherwise this line or the next
		// fails.
		MessageMain blockMain = (MessageMain) getParent();
		spinner = blockMain.loadingSpinner;
		retryButton = blockMain.refreshButton;
		LayoutInflater footer = getLayoutInflater();
		View footerView = footer.inflate(R.layout.progress, null);
		// The footer counts in totalItemCount, so the paging check below sees one more item than
		// there are chats.
		listView.addFooterView(footerView);

		progressBar = footerView.findViewById(R.id.progressBar);

		//Setting Adapter
		chatAdapter = new BlockListAdapter(chats, this);
		listView.setAdapter(chatAdapter);

		//Setting Item onClick
		listView.setOnItemClickListener(new AdapterItemClickListener(this, 0));

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (BlockListView.this.loading)
					return;

				// Load the next page when close to the end of the list
				if (0 < firstVisibleItem + visibleItemCount) {
					// Example: 20 chats plus the footer give totalItemCount 21, so once
					// firstVisibleItem + visibleItemCount reaches 16 the next page is requested,
					// if totalChats is above 20.
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 5 && chats.size() > 0) {
						if (chats.size() < totalChats) {
							loadChats(chats.get(chats.size() - 1).Guid);
						}
					}
				}
			}
		});

		this.setTitle(LanguageManager.getInstance().resources.getString(R.string.app_name));
		emptyView.setText(LanguageManager.getInstance().resources.getString(R.string.chatBlockedEmpty));
	}

	// A null or empty endingGuid means the first page, which also shows the parent's spinner;
	// otherwise it fetches the chats after that Guid.
	public final void loadChats(final String endingGuid) {
		if (!ToastUtils.isNetworkAvailable()) {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
			showRetry(new Class[]{String.class}, endingGuid);
			return;
		}
		if (!TextUtils.isEmpty(endingGuid)) {

		} else {
			spinner.setLoading(true, EPage.CHAT_LIST);
		}
		progressBar.setVisibility(View.VISIBLE);
		loading = true;
		final ApiClient client = ApiClient.getInstance();
		// Captured so the callbacks can tell whether onResume has since replaced the list.
		final ArrayList<ChatInfo> requestChats = chats;
		client.service.GetBlockChats(
				LoginStore.getInstance().getAccessToken(),
				ToastUtils.getAndroidId(),
				endingGuid
		).enqueue(new Callback<GetChatResponse>() {
			@Override
			public void onResponse(final Call<GetChatResponse> call, final Response<GetChatResponse> response) {
				// A response for a replaced list is dropped, so an old page is never appended to
				// the new list; the newer request still owns loading and the spinner.
				if (requestChats != chats)
					return;
				if (response.isSuccessful()) {
					GetChatResponse body = response.body();

					switch (body.StatusCode) {
						case OK:
							listView.setVisibility(View.VISIBLE);

							// Saves the scroll position before setAdapter below resets it; for
							// example, row 12 with its top at -30 is restored at the same pixel
							// offset.
							int index = listView.getFirstVisiblePosition();
							View v = listView.getChildAt(0);
							int top = (v == null) ? 0 : v.getTop();

							chats.addAll(Arrays.asList(body.ChatInfo));

							totalChats = body.Total;

							// A fresh adapter is built over the same grown list after every page.
							chatAdapter = new BlockListAdapter(BlockListView.this.chats, BlockListView.this);

							listView.setAdapter(BlockListView.this.chatAdapter);

							if (chats.size() > 0) {
								emptyView.setVisibility(View.INVISIBLE);
								listView.setVisibility(View.VISIBLE);
								listView.setSelectionFromTop(index, top);
							} else {
								emptyView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.INVISIBLE);
							}
							break;
						// On a non-OK status the loaded chats stay, and the same page can be
						// retried.
						default:
							ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
							showRetry(new Class[]{String.class}, endingGuid);
							break;
					}
					listView.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
					showRetry(new Class[]{String.class}, endingGuid);
				}
				// Only first-page loads showed the spinner, so only they hide it.
				if (!TextUtils.isEmpty(endingGuid)) {

				} else {
					spinner.setLoading(false, EPage.CHAT_LIST);
				}
				progressBar.setVisibility(View.GONE);
				// Cleared last, which lets scrolling request the next page again.
				loading = false;
			}

			@Override
			public void onFailure(final Call<GetChatResponse> call, final Throwable e) {
				if (requestChats != chats)
					return;
				ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
				showRetry(new Class[]{String.class}, endingGuid);
				if (!TextUtils.isEmpty(endingGuid)) {

				} else {
					spinner.setLoading(false, EPage.CHAT_LIST);
				}
				progressBar.setVisibility(View.GONE);
				loading = false;
			}
		});
	}

	public final void showRetry(final Class[] classes, final Object... params) {
		// This class only ever shows the button; each failure replaces its listener with one for
		// the latest failed page.
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new BlockListReflectClickListener(
				this,
				classes,
				params));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Back switches the parent's tab to "tag1" instead of finishing this activity.
	@Override
	public final void onBackPressed() {
		((MessageMain) this.getParent()).getTabHost().setCurrentTabByTag("tag1");
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Every resume drops the loaded list and reloads from the first page. The adapter is
		// given the new list at once, so no row of the old list can be tapped meanwhile.
		ArrayList<ChatInfo> tempChats = new ArrayList<>();


		chats = tempChats;
		chatAdapter = new BlockListAdapter(chats, this);
		listView.setAdapter(chatAdapter);
		loadChats(null);

		super.onResume();
	}

}
