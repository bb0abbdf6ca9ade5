/*
 * Lowers the calling thread to background priority, then gives it a Looper and blocks in loop, so
 * Handlers on that thread can post work to it.
 */
package background;

import android.os.Looper;
import android.os.Process;

/**
 * Body of the process-wide "Background" thread that Login starts once: a low-priority thread with
 * its own Looper, kept running for the life of the process.
 */
public final class BackgroundTask implements Runnable {

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Looper.prepare();
		Looper.loop();
	}
}
