/*
 * Sends a chat message from the who-rate popup to the user found at the stored index. Empty text
 * shows an error on the field and keeps the popup open. Otherwise the popup is hidden and, if
 * online, a SendChatMessage request is queued, with WhoRateSendMessageCallback holding the page
 * and the popup.
 */
package app.listeners;

import android.widget.Toast;

import com.cyleno.view.WhoRateActivity;

final public class WhoRateMessageClickListener implements android.view.View.OnClickListener {
    public final WhoRateActivity page;
    public final android.widget.EditText messageText;
    public final android.app.AlertDialog popup;
    /**
     * This value is the lookup into page.whoRates that finds the GUID of the recipient.
     */
    public final int userId;

    public WhoRateMessageClickListener(WhoRateActivity page, android.widget.EditText messageText, android.app.AlertDialog popup, int userId) {
        this.page = page;
        this.messageText = messageText;
        this.popup = popup;
        this.userId = userId;
    }

    @Override
    public final void onClick(android.view.View view) {
        WhoRateActivity page = this.page;
        android.widget.EditText messageText = this.messageText;
        android.app.AlertDialog popup = this.popup;
        int userId = this.userId;

        if (!android.text.TextUtils.isEmpty(messageText.getText())) {
            // The popup is hidden before the network check, so when offline it stays hidden and
            // the typed text remains in the field.
            popup.hide();
            final java.lang.String toUser = page.whoRates.get(userId).User.Guid;
            final java.lang.String text = messageText.getText().toString();

            if (!app.util.ToastUtils.isNetworkAvailable()) {
                app.util.ToastUtils.showToastMessage(Toast.LENGTH_SHORT, app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.networkConnection));
                return;
            }

            page.pageSpinner.setLoading(true, com.cyleno.data_model.Enum.EPage.WHO_RATE);
            // Unlike the chat screen's send, no ChatGuid is set, only the recipient's UserGuid and
            // the text.
            final com.cyleno.data_model.Request.SendMessageRequest param1 = new com.cyleno.data_model.Request.SendMessageRequest();
            param1.UserGuid = toUser;
            param1.Message = text;
            app.network.ApiClient.getInstance().service.SendChatMessage(app.data.LoginStore.getInstance().getAccessToken(), app.util.ToastUtils.getAndroidId(), param1).enqueue(new com.cyleno.view.WhoRateSendMessageCallback(page, popup));
        } else {
            // isEmpty treats only zero-length text as empty, so a message of spaces is sent
            // untrimmed.
            messageText.setError(app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.whoRateEmptyMessageError));
            messageText.requestFocus();
        }
    }
}
