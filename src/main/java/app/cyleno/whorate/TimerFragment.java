/*
 * Pager adapter over the user's photo slots that also owns an optional upload countdown. Given a
 * remaining time, the constructor starts a CountdownTask on this handler. The task decrements
 * remainingMillis and pushes it to the fragments in fragmentManager.
 */
package app.cyleno.whorate;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.data.ImageRepository;
import app.listeners.UserPhotoFragment;

import com.cyleno.data_model.User;

public final class TimerFragment extends FragmentStatePagerAdapter
{
    public final Handler handler = new Handler();
    public CountdownTask ticker;
    public Long remainingMillis;
    public Long experience;
    public FragmentManager fragmentManager;
    /**
     * Fetched once at construction; getCount() asks this same object each time.
     */
    public User user = ImageRepository.getInstance().getUser();

    public TimerFragment(FragmentManager fm, Long pExperience, Long pRemaining)
    {
        super(fm);
        this.experience = pExperience;
        // With no remaining time there is no ticker, fragmentManager stays null, and pages get a
        // null timer.
        if (pRemaining != null)
        {
            this.fragmentManager = fm;
            ticker = new CountdownTask(this);
            // Handler() binds to the constructing thread's looper, so even with delay 0 the first
            // tick runs after the constructor returns, once remainingMillis is set.
            handler.postDelayed(ticker, 0);
            this.remainingMillis = pRemaining;
        }
    }

    @Override
    public final int getCount()
    {
        return user.getIsPremium() ? 6 : 3;
    }

    // One photo page per slot: the page gets its position, the experience and the time left until
    // the next upload.
    @Override
    public final Fragment getItem(int position)
    {
        final UserPhotoFragment fragment = new UserPhotoFragment();
        final Bundle args = new Bundle();
        args.putInt("arg_page_number", position);
        fragment.setArguments(args);
        fragment.experience = experience;
        fragment.uploadTimerMillis = remainingMillis;
        return fragment;
    }
}
