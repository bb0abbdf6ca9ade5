/*
 * Handles the button of the system message popup. It deletes the first message from the local
 * system_message table and from the list. Then it either shows the next message dialog or, when no
 * messages remain, hides the popup and tells the server they were read.
 */
package app.listeners;

import android.widget.Toast;

final public class SystemMessageClickListener implements android.view.View.OnClickListener {
    public final app.listeners.RateImageFragment page;
    public final java.util.List messages;
    public final android.content.DialogInterface popup;

    public SystemMessageClickListener(app.listeners.RateImageFragment page, java.util.List messages, android.content.DialogInterface popup) {
        this.page = page;
        this.messages = messages;
        this.popup = popup;
    }

    @Override
    public final void onClick(android.view.View view) {
        app.listeners.RateImageFragment page = this.page;
        java.util.List messages = this.messages;
        android.content.DialogInterface popup = this.popup;

        if (messages.size() > 0) {
            // The cache position advances once for each message removed here.
            app.data.SystemMessageCache.getInstance().position++;
            final app.data.SystemMessageCache cache = app.data.SystemMessageCache.getInstance();
            final int uid = ((com.cyleno.data_model.SystemMessage)messages.get(0)).Uid;
            final app.storage.DatabaseHelper helper = cache.database;
            helper.acquireWritableDatabase();
            // The row is deleted by its Uid; e.g. Uid 7 builds the where clause id=7.
            helper.writableDatabase.delete("system_message", "id=" + uid, null);
            helper.releaseWritableDatabase();
            // Removing index 0 makes the next message first for the following click.
            messages.remove(0);
        }

        if (messages.size() > 0) {
            // The next message dialog is requested before this popup is dismissed.
            page.showSystemMessageDialog();
            popup.dismiss();
        } else {
            ((android.app.AlertDialog)popup).hide();

            // When offline, the popup stays hidden and the server is not told that the messages
            // were read.
            if (!app.util.ToastUtils.isNetworkAvailable()) {
                app.util.ToastUtils.showToastMessage(Toast.LENGTH_SHORT, app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.networkConnection));
                return;
            }

            page.loadingSpinner.setLoading(true, com.cyleno.data_model.Enum.EPage.RATE_IMAGE);
            app.network.ApiClient.getInstance().service.ReadSystemMessage(app.data.LoginStore.getInstance().getAccessToken(), app.util.ToastUtils.getAndroidId()).enqueue(new app.listeners.ReadSystemMessageCallback(page, popup));
        }
    }
}
