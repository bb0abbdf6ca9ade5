/*
 * Dispatches a tap on kind. Kind 0 requests the full image behind a chat-list thumbnail and lets
 * ChatImageCallback show it, kind 1 toggles a rate-history filter, and any other value toggles a
 * WhoRate filter. owner and info are plain Objects cast per kind at click time, so the constructor
 * must be given the types that kind expects.
 */
package app.cyleno.whorate;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.view.RateHistoryListView;
import com.cyleno.view.WhoRateActivity;

public final class ChatRowClickListener implements View.OnClickListener{
	public final Object owner;
	/**
	 * A ChatInfo for kind 0, a RateHistoryFilter for kind 1 and a WhoRateImageFilter otherwise;
	 * owner is read only by kind 0, as a ChatListAdapter.
	 */
	public final Object info;
	// Selects which click action this listener performs
	public final int kind;

	public ChatRowClickListener(int kind, Object owner, Object info){
		this.kind = kind;
		this.owner = owner;
		this.info = info;	}

	@Override public final void onClick(View v) {
		switch (kind){

			case 0:
				final ChatListAdapter adapter = (ChatListAdapter)owner;
				final ChatInfo chatInfo = (ChatInfo)this.info;

				//Get selected image
				String guid = chatInfo.Thumb.Guid;
				// Without a network only a toast is shown; no request is made and the spinner is
				// not touched.
				if (!ToastUtils.isNetworkAvailable()) {
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
							LanguageManager.getInstance().resources.getString(R.string.networkConnection));
				} else {
					// Turned on before the asynchronous request is queued, and turned off again by
					// ChatImageCallback.
					adapter.spinner.setLoading(true, EPage.CHAT_LIST);
					ApiClient.getInstance().service.GetImageByGuid(LoginStore.getInstance().getAccessToken(),
							ToastUtils.getAndroidId(), guid)
							.enqueue(new ChatImageCallback(adapter));
				}
				break;

			case 1:
				RateHistoryFilter filter = (RateHistoryFilter)info;
				// Passes 8 here and 7 in the default branch, each together with the tapped view.
				RateHistoryListView.toggleRatingFilter(filter, v, 8);
				break;

			default:
				WhoRateImageFilter whoRateImageFilter = (WhoRateImageFilter)info;
				WhoRateActivity.toggleRatingFilter(whoRateImageFilter, v, 7);
				break;
		}
	}
}
