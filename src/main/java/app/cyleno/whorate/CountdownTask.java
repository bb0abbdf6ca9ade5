/*
 * Counts down the owning TimerFragment's remainingMillis once a second on its handler, pushing
 * each value to every fragment its fragment manager holds.
 */
package app.cyleno.whorate;

import app.listeners.UserPhotoFragment;

public final class CountdownTask implements Runnable
{
    public final TimerFragment owner;

    public CountdownTask(TimerFragment owner)
    {
        this.owner = owner;
    }

    // Re-schedules itself every second and pushes the remaining time to the photo fragments
    @Override
    public final void run()
    {
        try
        {
            // Posting first keeps the ticks going even if later code throws, and removeCallbacks
            // below cancels this same posting. From 2500 the ticks give 1500, 500 and -500, then
            // one last tick that stops the loop and pushes -500 again.
            owner.handler.postDelayed(this, 1000);
            if (owner.remainingMillis < 0)
            {
                owner.handler.removeCallbacks(this.owner.ticker);
            }
            else
            {
                owner.remainingMillis -= 1000;
            }

            for (androidx.fragment.app.Fragment fragment : owner.fragmentManager.getFragments())
            {
                ((UserPhotoFragment) fragment).showUploadTimer(this.owner.remainingMillis);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
