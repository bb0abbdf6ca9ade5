package app.messaging;

import app.collection.GenericStore;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutor {
  public final GenericStore pending = new GenericStore<>();
  public final Executor executor;
  /**
   * The service is kept only as an Executor, so only execute is reachable.
   */
  public TaskExecutor(ExecutorService executorService) {
    this.executor = executorService;
  }

}
