/*
 * Shows a sent chat message once the server accepts it. On OK it adds the text locally as the
 * user's own message, stamped with the server's Created time, instead of reloading the list. It
 * then notifies the adapter, empties the input and scrolls to the last row. A non-OK status or an
 * HTTP error shows a network-error toast and a transport failure a connection toast; both methods
 * clear the spinner for EPage.CHAT_FRAGMENT.
 */
package com.cyleno.view;

import android.widget.Toast;

import app.data.LanguageManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.ChatMessage;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.SendMessageResponse;

public final class SendMessageCallback implements Callback<SendMessageResponse>
{
    public final ChatView chatView;
    /**
     * Held from when the request was made and used as the body of the local message, not read from
     * the reply.
     */
    public final String messageText;

    public SendMessageCallback(final ChatView chatView, final String messageText)
    {
        this.chatView = chatView;
        this.messageText = messageText;
    }

    @Override
    public final void onResponse(Call<SendMessageResponse> call, Response<SendMessageResponse> response)
    {
        if (response.isSuccessful())
        {
            switch (response.body().StatusCode)
            {
                case OK:
                    final ChatMessage newChatMessage = new ChatMessage();
                    newChatMessage.IsMine = true;
                    newChatMessage.Message = messageText;
                    newChatMessage.Created = response.body().Created;
                    // Added before notifying and scrolling, so size() - 1 is the index of this new
                    // message.
                    chatView.messages.add(newChatMessage);
                    chatView.adapter.notifyDataSetChanged();
                    // The input is emptied only on OK, so a failed send keeps the typed text.
                    chatView.messageInput.setText("");
                    chatView.messageList.setSelection(chatView.messages.size() - 1);
                    break;
                default:
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
                    break;
            }
        }
        else
        {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }
        chatView.loadingSpinner.setLoading(false, EPage.CHAT_FRAGMENT);
    }

    @Override
    public final void onFailure(Call<SendMessageResponse> call, Throwable t)
    {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        chatView.loadingSpinner.setLoading(false, EPage.CHAT_FRAGMENT);
    }
}
