/*
 * Shows a short toast saying whether the cached random rated user is verified, using text from the
 * current language resources.
 */
package app.listeners;

final public class ChatVerifiedClickListener implements android.view.View.OnClickListener {
    public final app.listeners.ChatFragment page;

    public ChatVerifiedClickListener(app.listeners.ChatFragment page) { this.page = page; }

    @Override
    public final void onClick(android.view.View view) {
        android.content.res.Resources resources = app.data.LanguageManager.getInstance().resources;
        // The User.Verified flag of the cached random rated user selects the chatVerified or
        // chatNotVerified string.
        app.util.ToastUtils.showToastMessage(android.widget.Toast.LENGTH_SHORT, app.data.RatedUserCache.getInstance().randomRatedUser.User.Verified ? resources.getString(com.cyleno.R.string.chatVerified) : resources.getString(com.cyleno.R.string.chatNotVerified));
    }
}
