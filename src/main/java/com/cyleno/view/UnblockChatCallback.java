/*
 * Completes an unblock request for one entry of a BlockListView. An OK status removes the chat at
 * the stored position from the view's chats, decrements totalChats and refreshes chatAdapter;
 * errors and failures show a toast only. Each path ends by turning off the view's spinner, passing
 * the CHAT_LIST page value.
 */
package com.cyleno.view;

import android.view.View;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.UnblockChatResponse;

import app.data.LanguageManager;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UnblockChatCallback implements Callback<UnblockChatResponse> {
	public final BlockListView blockListView;
	public final int position;
	
	 public UnblockChatCallback(BlockListView blockListView, int position) {
	
		this.blockListView = blockListView;
		this.position = position;
	}

	@Override
	public void onResponse(Call<UnblockChatResponse> call,
						   Response<UnblockChatResponse> response) {
	
		if (response.isSuccessful()) {
			switch (response.body().StatusCode) {
				case OK:
					// Removal waits for the server's OK, so position must still identify the
					// unblocked chat at this point.
					blockListView.chats.remove(position);
					blockListView.totalChats--;
					blockListView.chatAdapter.notifyDataSetChanged();
					
					// Both the empty view and the list itself are toggled: with 0 chats left the
					// empty view is shown and the list hidden, otherwise the reverse.
					if (blockListView.chats.size() > 0) {
						blockListView.emptyView.setVisibility(View.INVISIBLE);
						blockListView.listView.setVisibility(View.VISIBLE);
					} else {
						blockListView.emptyView.setVisibility(View.VISIBLE);
						blockListView.listView.setVisibility(View.INVISIBLE);
					}
					
					break;
				default:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
											       LanguageManager.getInstance().resources.getString(R.string.networkError));
					break;
			}
		} else {
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
										   LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
	
		blockListView.spinner.setLoading(false, EPage.CHAT_LIST);
	}

	@Override
	public void onFailure(Call<UnblockChatResponse> call, Throwable error) {
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		
		blockListView.spinner.setLoading(false, EPage.CHAT_LIST);
	}
}
