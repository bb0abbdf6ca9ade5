package app.cyleno.whorate;

import android.os.Handler;

import androidx.fragment.app.k_2;
import androidx.fragment.app.m_2;
import androidx.fragment.app.u_2;

import app.data.ImageRepository;

import com.cyleno.data_model.User;

public final class TimerFragment extends u_2
{
    public final Handler handler = new Handler();
    public CountdownTask ticker;
    public Long remainingMillis;
    public Long sessionId;
    public k_2 fragmentManager;
    /**
     * Fetched once at construction; c() asks this same object each time.
     */
    public User user = ImageRepository.getInstance().getUser();

    /**
     * Without a remaining time nothing is scheduled, and fragmentManager and remainingMillis stay
     * null.
     */
    public TimerFragment(m_2 fm, Long pSessionId, Long pRemaining)
    {
        super(fm);
        this.sessionId = pSessionId;
        if (pRemaining != null)
        {
            this.fragmentManager = fm;
            ticker = new CountdownTask(this);
            // Even with zero delay the tick runs later from the looper queue, after
            // remainingMillis is assigned below.
            handler.postDelayed(ticker, 0);
            this.remainingMillis = pRemaining;
        }
    }

    @Override
    public final int c()
    {
        return user.getIsPremium() ? 6 : 3;
    }
}
