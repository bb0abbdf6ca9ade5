/*
 * Click handler whose integer type picks one of two actions on the object it was built with. Type
 * 0 treats the target as a chat fragment and sends the trimmed text of its message input to the
 * server, addressed to the user held in the rated-user cache, with SendMessageCallback receiving
 * the reply. Any other type shows a toast saying whether the chat partner in the stored chat info
 * is verified.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.data.ChatInfoStorage;
import app.data.LanguageManager;
import app.data.LoginStore;
import app.data.RatedUserCache;
import app.network.ApiClient;
import app.util.ToastUtils;

import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Request.SendMessageRequest;

public final class ChatClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ChatClickListener(int type, Object target)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // The cast throws ClassCastException if a type-0 listener was built with anything
                // other than a ChatFragment.
                ChatFragment fragment = (ChatFragment) target;
                // The trimmed text is kept on the fragment; whitespace-only input becomes empty,
                // and then nothing is sent and no toast appears.
                fragment.textCache = fragment.messageInput.getText().toString().trim();
                if (fragment.textCache.length() > 0) {
                    // The recipient Guid comes from the cached rated user and is read before the
                    // network check.
                    String userGuid = RatedUserCache.getInstance().randomRatedUser.User.Guid;
                    String message = fragment.textCache;
                    // Offline, only a toast is shown and the loading spinner is never started.
                    if (!ToastUtils.isNetworkAvailable()) {
                        ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkConnection));
                    } else {
                        fragment.loadingSpinner.setLoading(true, EPage.CHAT_FRAGMENT);
                        SendMessageRequest req = new SendMessageRequest();
                        req.UserGuid = userGuid;
                        req.Message = message;
                        // The request is queued asynchronously with the access token and device
                        // id, and the callback receives both the fragment and the sent text.
                        ApiClient.getInstance().service.SendChatMessage(LoginStore.getInstance().getAccessToken(), ToastUtils.getAndroidId(), req)
                                .enqueue(new SendMessageCallback(fragment, message));
                    }
                }
                break;
            default:
                // The verified flag is read from the chat info loaded from storage at click time,
                // not when the listener was built.
                boolean verified = ChatInfoStorage.getInstance().loadChatInfo().User.Verified;
                ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(verified ? R.string.chatVerified : R.string.chatNotVerified));
                break;
        }
    }
}
