/*
 * Pairs an executor with a map of pending entries; the constructor stores the given executor
 * service as a plain Executor.
 */
package app.messaging;

import androidx.collection.ArrayMap;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutor {
  public final ArrayMap pending = new ArrayMap<>();
  public final Executor executor;
  public TaskExecutor(ExecutorService executorService) {
    this.executor = executorService;
  }

}
