/*
 * Completes a block-chat request for one row of a ChatListView. On an OK status it removes the
 * chat at the stored position from the view's chats, lowers totalChats and refreshes the adapter.
 * Other statuses, HTTP errors and connection failures only show a toast. Every path ends by
 * turning off the chat-list loading spinner.
 */
package com.cyleno.view;

import android.view.View;
import android.widget.Toast;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.BlockChatResponse;

import app.data.LanguageManager;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BlockChatCallback implements Callback<BlockChatResponse> {
	public final ChatListView chatListView;
	public final int position;
	
	 public BlockChatCallback(ChatListView chatListView, int position) {
	
		this.chatListView = chatListView;
		this.position = position;
	}

	@Override
	public void onResponse(Call<BlockChatResponse> call,
						   Response<BlockChatResponse> response) {
	
		if (response.isSuccessful()) {
			switch (response.body().StatusCode) {
				case OK:
					// The row is removed only after the server confirms, so a failed request
					// leaves the list untouched; position must still point at the blocked chat
					// here.
					chatListView.chats.remove(position);
					chatListView.totalChats--;
					chatListView.adapter.notifyDataSetChanged();
					
					// Shows the empty-state text once the last chat has been removed.
					if (chatListView.chats.size() > 0) {
						chatListView.emptyText.setVisibility(View.INVISIBLE);
					} else {
						chatListView.emptyText.setVisibility(View.VISIBLE);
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
	
		chatListView.loadingSpinner.setLoading(false, EPage.CHAT_LIST);
	}

	@Override
	public void onFailure(Call<BlockChatResponse> call, Throwable error) {
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT,
									  LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		
		chatListView.loadingSpinner.setLoading(false, EPage.CHAT_LIST);
	}
}
