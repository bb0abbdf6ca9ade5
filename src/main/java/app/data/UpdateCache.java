/*
 * Holds the latest UpdateResponse in a lazily created singleton and clears it on a timer, so
 * readers of the response field find null once five minutes have passed.
 */
package app.data;

import com.cyleno.data_model.Response.UpdateResponse;

import java.util.Timer;
import java.util.TimerTask;

public final class UpdateCache
{
    public static UpdateCache instance;

    public UpdateResponse response;

    public static synchronized UpdateCache getInstance()
    {
        if (instance == null)
            instance = new UpdateCache();

        return instance;
    }

    // Keeps the response for five minutes, then drops it
    public final void cacheResponse(UpdateResponse response)
    {
        this.response = response;

        // Each call starts its own Timer; 300000 ms is five minutes.
        new Timer().schedule(new TimerTask()
        {
            @Override
            public final void run()
            {
                UpdateCache.this.response = null;
            }
        }, 300000L);
    }
}
