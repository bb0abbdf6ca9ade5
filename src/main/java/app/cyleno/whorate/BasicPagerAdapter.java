package app.cyleno.whorate;

import androidx.fragment.app.m_2;
import androidx.fragment.app.s_2;

public final class BasicPagerAdapter extends s_2
{
    public BasicPagerAdapter(m_2 fm)
    {
        super(fm);
    }

    /**
     * Always returns 2, independent of any state.
     */
    @Override
    public final int c()
    {
        return 2;
    }
}
