/*
 * Feeds a fragment pager with exactly two pages and creates a fresh fragment on every getItem
 * call, without caching any instance here.
 */
package app.cyleno.whorate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.listeners.ChatFragment;
import app.listeners.RateImageFragment;

public final class BasicPagerAdapter extends FragmentPagerAdapter
{
    public BasicPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    /**
     * Page 0 is the rate page, page 1 the chat with the user shown there.
     */
    @Override
    public final Fragment getItem(int position)
    {
        // Any position other than 0 falls through to a chat page.
        if (position == 0)
            return new RateImageFragment();
        return new ChatFragment();
    }

    @Override
    public final int getCount()
    {
        return 2;
    }
}
