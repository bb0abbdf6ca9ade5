/*
 * Interceptor step that obtains a healthy connection and a stream codec for the request before
 * handing off to the rest of the chain. It reads the timeouts from the chain, and the ping
 * interval and retry setting from the client, then asks the stream allocation for a connection.
 * The new codec is recorded on the allocation. Finally it calls proceed with the request,
 * allocation, codec and connection.
 */
package okhttp.internal.connection;

import java.io.IOException;

import chain.InterceptorChain;
import chain.StreamCodec;
import http.HttpClient;
import http.Interceptor;
import http.Request;
import retrofit2.Response;

public final class ConnectInterceptor implements Interceptor {
    public final HttpClient client;
    
    public ConnectInterceptor(final HttpClient client)
    {
        this.client = client;
    }
    
    @Override
    public final Response intercept(final InterceptorChain chain) {
        InterceptorChain realChain = chain;
        final Request request = realChain.request;
        final StreamAllocation streamAllocation = realChain.streamAllocation;
        // Any method other than GET gets extensive health checks on the pooled connection.
        final boolean doExtensiveHealthChecks = !request.method.equals("GET");
        final HttpClient client = this.client;
        final int connectTimeout = realChain.connectTimeout;
        final int readTimeout = realChain.readTimeout;
        final int writeTimeout = realChain.writeTimeout;
        final int pingIntervalMillis = client.pingIntervalMillis;
        final boolean connectionRetryEnabled = client.retryOnConnectionFailure;
        final StreamCodec newStream;
        try {
            newStream = streamAllocation.findHealthyConnection(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis, connectionRetryEnabled, doExtensiveHealthChecks)
                    .newCodec(client, realChain, streamAllocation);
            // Written under the connection pool's lock, the same lock StreamCloser.close takes to
            // read it.
            synchronized (streamAllocation.connectionPool) {
                streamAllocation.codec = newStream;
            }
        }
        catch (IOException e) {
            // I/O failures while connecting are rethrown as an unchecked ConnectFailedException.
            throw new ConnectFailedException(e);
        }
        
        return realChain.proceed(request, streamAllocation, newStream, streamAllocation.connection());
    }
    
}
