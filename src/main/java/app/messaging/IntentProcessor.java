/*
 * Runs one intent through a processor, then signals completion of a Task.
 */
package app.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A part that handles intents off the main thread. ClusterIconTask kind 0 runs one intent through
 * it and completes the task afterwards, also when handling throws.
 */
public abstract class IntentProcessor {
  public abstract void handleIntent(Intent intent);

  /**
   * finally sets the result even if handleIntent throws; the exception still propagates to the
   * caller after the task completes.
   */
  public static void processIntent(IntentProcessor processor, Intent intent, TaskCompletionSource<Void> completion) {
    try {
      processor.handleIntent(intent);
    } finally {
      completion.setResult(null);
    }
  }
}
