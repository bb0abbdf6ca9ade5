/*
 * Holds a shared three-minute timeout, expressed in milliseconds.
 */
package app.messaging;

import java.util.concurrent.TimeUnit;

public final class Durations {
  public static final long TIMEOUT = TimeUnit.MINUTES.toMillis(3L);
}
