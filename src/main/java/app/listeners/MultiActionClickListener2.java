/*
 * Dispatches on kind and casts target to the type that kind needs. Kind 0 shows a ChatFragment's
 * cached random rated user image full screen in a dialog. Kind 1 sends a ChatView's trimmed
 * message with the stored chat and user GUIDs. Any other value marks a pending premium check on a
 * WhoRateActivity and opens the donation dialog. A kind paired with the wrong target type fails
 * with ClassCastException.
 */
package app.listeners;

import android.widget.Toast;

/**
 * Handles many, small onClick actions.
 */
final public class MultiActionClickListener2 implements android.view.View.OnClickListener {
    /**
     * Values other than 0 and 1 all fall to the donation branch.
     */
    public final int kind;
    public final java.lang.Object target;

    public MultiActionClickListener2(int kind, java.lang.Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: // image click
                final app.listeners.ChatFragment fragment = (app.listeners.ChatFragment)target;

                // Nothing is shown when no random rated user is cached or when fragment.getActivity() is
                // null.
                if (app.data.RatedUserCache.getInstance().randomRatedUser == null || fragment.getActivity() == null)
                    return;

                final android.app.Dialog imageDialog = new android.app.Dialog(fragment.getActivity());
                imageDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                final android.view.View alertView = android.view.LayoutInflater.from(fragment.getActivity()).inflate(com.cyleno.R.layout.sample, null);
                final android.widget.ImageView largeImage = (android.widget.ImageView)alertView.findViewById(com.cyleno.R.id.largeImage);

                // The display metrics give the pixel width and height that the bitmap is decoded
                // to, so the image matches the screen size.
                android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                largeImage.setImageBitmap(app.data.RatedUserCache.getInstance().randomRatedUser.Image.getImageFromBytes(displaymetrics.widthPixels, displaymetrics.heightPixels));

                imageDialog.setContentView(alertView);
                final android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
                final android.view.Window window = imageDialog.getWindow();

                // Without a window the dialog is never shown, though the image still gets its
                // click listener below.
                if (window != null) {
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                    window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
                    imageDialog.show();
                    // The full-screen MATCH_PARENT size is applied right after show(), overriding
                    // the attributes copied from the window.
                    window.setAttributes(layoutParams);
                }

                // Tapping the large image passes the dialog to DismissDialogClickListener.
                largeImage.setOnClickListener(new app.listeners.DismissDialogClickListener(imageDialog));
                break;
            case 1: // chat message send
                final com.cyleno.view.ChatView view2 = (com.cyleno.view.ChatView)target;
                // The trimmed text is stored on the view before the length check; e.g. "  hi "
                // becomes "hi", and input of only spaces becomes empty and sends nothing.
                view2.lastMessageText = view2.messageInput.getText().toString().trim();

                if (view2.lastMessageText.length() > 0) {
                    final java.lang.String userGuid = app.data.ChatInfoStorage.getInstance().loadChatInfo().User.Guid;
                    final java.lang.String chatGuid = app.data.ChatInfoStorage.getInstance().loadChatInfo().Guid;
                    final java.lang.String message = view2.lastMessageText;

                    // When offline, a toast is shown, no spinner starts and the input field is not
                    // cleared here.
                    if (!app.util.ToastUtils.isNetworkAvailable()) {
                        app.util.ToastUtils.showToastMessage(Toast.LENGTH_SHORT, app.data.LanguageManager.getInstance().resources.getString(com.cyleno.R.string.networkConnection));
                        return;
                    }

                    // The spinner starts before the request is queued; SendMessageCallback
                    // receives the view and the exact message that was sent.
                    view2.loadingSpinner.setLoading(true, com.cyleno.data_model.Enum.EPage.CHAT_FRAGMENT);
                    final com.cyleno.data_model.Request.SendMessageRequest param1 = new com.cyleno.data_model.Request.SendMessageRequest();
                    param1.UserGuid = userGuid;
                    param1.ChatGuid = chatGuid;
                    param1.Message = message;
                    app.network.ApiClient.getInstance().service.SendChatMessage(app.data.LoginStore.getInstance().getAccessToken(), app.util.ToastUtils.getAndroidId(), param1).enqueue(new com.cyleno.view.SendMessageCallback(view2, message));
                }
                break;
            default: // donation dialog
                final com.cyleno.view.WhoRateActivity activity = (com.cyleno.view.WhoRateActivity)target;
                // The pending premium check is flagged on the activity before the donation dialog
                // opens for the WHO_RATE page.
                activity.pendingPremiumCheck = true;
                app.data.DonateManager.getInstance().showDonationDialog(activity, com.cyleno.data_model.Enum.EPage.WHO_RATE);
                break;
        }
    }
}
