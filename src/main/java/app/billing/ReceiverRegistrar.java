/*
 * Thin wrapper passing the receiver, filter and flags unchanged to Context.registerReceiver.
 */
package app.billing;

import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverRegistrar {
  public static void registerReceiver(Context context, BillingReceiver receiver, IntentFilter connectionFilter, int flags)
  {
    context.registerReceiver(receiver, connectionFilter, flags);
  }
}
