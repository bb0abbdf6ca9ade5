/*
 * Restores a queue of pending topic operations from shared preferences, where they are saved as
 * one comma-joined string under a fixed key. load builds a store and fills pendingOperations while
 * holding the deque's lock.
 */
package app.messaging;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TopicOperationStore {
  public final ArrayDeque<String> pendingOperations = new ArrayDeque<>();

  public final SharedPreferences preferences;
  public final String queueKey;
  public final String separator;
  public final Executor executor;

  public TopicOperationStore(SharedPreferences sharedPreferences, Executor executor) {
    this.preferences = sharedPreferences;
    this.queueKey = "topic_operation_queue";
    this.separator = ",";
    this.executor = executor;
  }

  public static TopicOperationStore load(SharedPreferences sharedPreferences, Executor executor) {
    TopicOperationStore topicOperationStore = new TopicOperationStore(sharedPreferences, executor);
    synchronized (topicOperationStore.pendingOperations) {
      topicOperationStore.pendingOperations.clear();
      String string = topicOperationStore.preferences.getString(topicOperationStore.queueKey, "");
      // A stored value without a comma is ignored entirely, so a single entry loads only if a
      // comma follows it; e.g. "a," yields one entry.
      if (!TextUtils.isEmpty(string) && string.contains(topicOperationStore.separator)) {
        // Limit -1 keeps trailing empty strings, and the loop below skips them along with any
        // other empty pieces.
        String[] split = string.split(topicOperationStore.separator, -1);
        if (split.length == 0) {
          Log.e(
              "FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
        }
        for (String str : split) {
          if (!TextUtils.isEmpty(str)) {
            topicOperationStore.pendingOperations.add(str);
          }
        }
      }
    }
    return topicOperationStore;
  }
}
