/*
 * Handles the server's answer to a chat send. On OK it adds the sent text to the fragment's list
 * as the user's own message, refreshes the adapter, clears the input and scrolls to the new last
 * row. Any other status or an unsuccessful response shows a generic network-error toast. A
 * transport failure shows an unable-to-connect toast. The chat spinner is turned off in every
 * case, and the input keeps its text unless the send succeeded.
 */
package app.listeners;

import android.widget.Toast;

import app.data.LanguageManager;
import app.util.ToastUtils;
import com.cyleno.R;
import com.cyleno.data_model.ChatMessage;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Response.SendMessageResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendMessageCallback implements Callback<SendMessageResponse> {

    public final ChatFragment chatScreen;
    /**
     * Sent text; the OK branch builds the local message from this, not from the response body.
     */
    public final String message;

    public SendMessageCallback(final ChatFragment chatScreen, final String message) {
        this.chatScreen = chatScreen;
        this.message = message;
    }

    @Override
    public final void onResponse(final Call<SendMessageResponse> call, final Response<SendMessageResponse> response) {
        if (response.isSuccessful()) {
            SendMessageResponse sendMessageResponse = response.body();
            switch (sendMessageResponse.StatusCode) {
                case OK: {
                    final ChatMessage chatMessage = new ChatMessage();
                    chatMessage.IsMine = true;
                    // Created below is in ticks: each millisecond adds 10000, and at epoch
                    // millisecond 0 it equals the constant.
                    chatMessage.Message = message;
                    // .NET ticks: 100 ns units counted from 0001-01-01
                    chatMessage.Created = System.currentTimeMillis() * 10000L + 621355968000000000L;
                    this.chatScreen.messages.add(chatMessage);
                    this.chatScreen.adapter.notifyDataSetChanged();
                    this.chatScreen.messageInput.setText("");
                    // Scrolls to index size()-1, the message just added: with 5 messages this is
                    // row 4.
                    this.chatScreen.messageList.setSelection(this.chatScreen.messages.size() - 1);
                    break;
                }

                default:
                    ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
            }
        } else {
            ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
        }

        // Runs after either branch, so the spinner stops on success and on error.
        this.chatScreen.loadingSpinner.setLoading(Boolean.FALSE, EPage.CHAT_FRAGMENT);
    }

    @Override
    public final void onFailure(final Call<SendMessageResponse> call, final Throwable t) {
        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
        this.chatScreen.loadingSpinner.setLoading(Boolean.FALSE, EPage.CHAT_FRAGMENT);
    }
}
