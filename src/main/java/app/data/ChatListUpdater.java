package app.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stores a list on the manager, sorts it and refreshes the UI.
 */
public final class ChatListUpdater {
    public final DonateManager chatInfo;
    public final Activity activity;

    /**
     * @param chatInfo The manager that receives the list.
     * @param activity The Activity whose UI thread is used.
     */
    public ChatListUpdater(DonateManager chatInfo, Activity activity) {
        this.chatInfo = chatInfo;
        this.activity = activity;
    }

    /**
     * Stores and sorts the list, then refreshes the UI and hides loading.
     *
     * @param userList The received list.
     */
    public final void updateChatList(ArrayList userList) {
        DonateManager chatInfo2 = this.chatInfo;
        Activity activity = this.activity;
        // The manager keeps this same list, so the in-place sort below also orders its list.
        chatInfo2.productDetails = userList;
        Collections.sort(userList, new k0.d_2(1));
        activity.runOnUiThread(new u7.m_2(1, chatInfo2, activity));
        // This runs on the calling thread, so loading may be hidden before the posted refresh
        // runs.
        chatInfo2.showLoading(false);
    }
}
