/*
 * Handles clicks for a RateImageFragment by calling loadNextUser, but only while the fragment's
 * tapScreenText is visible; otherwise the click does nothing.
 */
package app.listeners;

import android.view.View;

public final class ChatHintClickListener implements View.OnClickListener {
    public final RateImageFragment fragment;

    public ChatHintClickListener(RateImageFragment rateImageFragment) {
        this.fragment = rateImageFragment;
    }

    @Override
    public final void onClick(View v) {
        RateImageFragment rateImageFragment = this.fragment;
        if (rateImageFragment.tapScreenText.getVisibility() == View.VISIBLE) {
            rateImageFragment.loadNextUser();
        }
    }
}
