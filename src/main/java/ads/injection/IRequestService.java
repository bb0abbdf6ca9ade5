/*
 * Binder interface whose two calls each take a request and answer through a SessionCallback.
 */
package ads.injection;

import android.os.IInterface;

public interface IRequestService extends IInterface {
    public void fetchData(DataRequest request, SessionCallback callback);

    public void startSession(ConnectRequest connectRequest, SessionCallback
            callback);
}
