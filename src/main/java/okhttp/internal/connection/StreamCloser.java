/*
 * Pairs a source and sink with a stream allocation, so that closing them reports that allocation's
 * stream as finished.
 */
package okhttp.internal.connection;

import chain.StreamCodec;
import duplex.DuplexChannel;
import io.ByteSink;
import io.ByteSource;

/*
 * Streams that finish their stream allocation when closed.
 */
public final class StreamCloser extends DuplexChannel.Streams {
    public final StreamAllocation streamAllocation;

    public StreamCloser(ByteSource source, ByteSink sink, StreamAllocation streamAllocation) {
        super(source, sink);
        this.streamAllocation = streamAllocation;
    }

    @Override
    public final void close() {
        StreamAllocation streamAllocation = this.streamAllocation;
        StreamCodec _codec;
        // The codec is read under the pool lock, matching where ConnectInterceptor sets it, and
        // streamFinished is called only after the lock is released.
        synchronized (streamAllocation.connectionPool) {
            _codec = streamAllocation.codec;
        }
        streamAllocation.streamFinished(true, _codec, null);
    }
}
