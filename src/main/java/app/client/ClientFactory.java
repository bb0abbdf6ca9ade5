/*
 * Factory hook that receives the context, looper, settings, options and connection callbacks for
 * building a client, and expects the options argument to be an ApiOptions, as its cast requires.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends o4.a_2.a_3 {
  @Override
  public final o4.a_2.e_2 a(
      Context context,
      Looper looper,
      s4.c_2 clientSettings,
      o4.a_2.c_2 options,
      o4.f.a_2 connectionCallbacks,
      o4.f.b_2 onConnectionFailedListener) {
    ApiOptions options2 = (ApiOptions) options;
    throw null;
  }
}
