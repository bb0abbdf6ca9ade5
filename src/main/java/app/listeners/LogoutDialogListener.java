/*
 * Logs the user out when the dialog button is pressed. It sends a logout request if the network is
 * available, clears the rated user cache and stored user data, then opens Login and finishes Main.
 */
package app.listeners;

final public class LogoutDialogListener implements android.content.DialogInterface.OnClickListener {
    public final com.cyleno.view.Main main;

    public LogoutDialogListener(com.cyleno.view.Main main) { this.main = main; }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        if (app.util.ToastUtils.isNetworkAvailable()) {
            // The logout request is queued only when online, but local data below is cleared
            // either way.
            app.network.ApiClient.getInstance().service.Logout(app.data.LoginStore.getInstance().getAccessToken(), app.util.ToastUtils.getAndroidId()).enqueue(new app.callbacks.LogoutCallback());
        }

        // try-with-resources closes the DatabaseHelper once the user data has been cleared.
        try (final app.storage.DatabaseHelper helper = new app.storage.DatabaseHelper()) {
            app.data.RatedUserCache.getInstance().clear();
            helper.clearUserData();
        }

        // Go to login page.
        final android.content.Intent intent = new android.content.Intent(main, com.cyleno.view.Login.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        main.startActivity(intent);
        main.created = false;
        main.finish();
        final androidx.fragment.app.FragmentManager fragmentManager = main.getSupportFragmentManager();
        fragmentManager.popBackStack();
    }
}
