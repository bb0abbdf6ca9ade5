/*
 * Sends a password reset request for the email typed on the Login screen when the dialog button is
 * pressed. The login spinner shows while ResetPasswordCallback waits for the answer.
 */
package app.listeners;

import android.widget.Toast;

final public class ResetPasswordDialogListener implements android.content.DialogInterface.OnClickListener {
    public final com.cyleno.view.Login page;

    public ResetPasswordDialogListener(com.cyleno.view.Login page) { this.page = page; }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        final com.cyleno.data_model.Request.ResetPasswordRequest request = new com.cyleno.data_model.Request.ResetPasswordRequest();
        // The email is sent exactly as typed, without trimming or validation.
        request.Email = this.page.emailInput.getText().toString();

        // When offline, only a toast is shown and the spinner stays off.
        if (!app.util.ToastUtils.isNetworkAvailable()) {
            app.util.ToastUtils.showToastMessage(Toast.LENGTH_SHORT, app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.networkConnection));
            return;
        }

        this.page.spinner.setLoading(true, com.cyleno.data_model.Enum.EPage.LOGIN);
        app.network.ApiClient.getInstance().service.ResetPassword(app.util.ToastUtils.getAndroidId(), request).enqueue(new com.cyleno.view.ResetPasswordCallback(this.page));
    }
}
