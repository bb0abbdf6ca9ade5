/*
 * One class that acts as several callbacks, chosen by the constructor through kind and the untyped
 * fields primary and secondary. Kind 2 is a Base64 encoder that toString drains. Kind 1 turns
 * MPEG-TS program association tables into per-PID readers. Kinds 3, 4 and 6 forward to a service
 * stub, a connection or a listener registry. Only toString checks kind, so any other method whose
 * casts do not match the stored fields throws ClassCastException.
 */
package ads.injection;

import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import listeners.ResultHandler;
import results.ResultWrapper;

public final class TaskAdapter implements DatabaseTask, ResultHandler, MessageSink, FailureListener, EventListener {

    public final int kind;
    public Object primary;
    public Object secondary;

    public TaskAdapter() {
        this.kind = 2;
        ByteArrayOutputStream buf = new ByteArrayOutputStream(4096);
        this.primary = buf;
        // Flag 10 is Base64.URL_SAFE (8) plus NO_WRAP (2): URL-safe alphabet, no line breaks,
        // padding kept.
        this.secondary = new Base64OutputStream(buf, 10);
    }

    public TaskAdapter(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TaskAdapter(TsStreamState tsStream) {
        this.kind = 1;
        this.secondary = tsStream;
        // A 4-byte scratch buffer, refilled for each 4-byte table entry.
        this.primary = new BitReader(4, new byte[4]);
    }

    public TaskAdapter(ServiceStub service, ResponseListener listener) {
        this.kind = 3;
        this.primary = service;
        this.secondary = listener;
    }

    public TaskAdapter(Connection connection, String cellPingId) {
        this.kind = 4;
        this.primary = cellPingId;
        this.secondary = connection;
    }

    public TaskAdapter(ListenerRegistry registry) {
        this.kind = 6;
        this.secondary = registry;
    }

    @Override
    public final void handleResult(TimeAdjuster adjuster, TrackOutputFactory output, TrackIdSource idSource) {
    }

    // Reads a program association table and adds a reader for every program PID not yet known.
    @Override
    public final void parseTsPackets(PacketReader r) {
        // Table id 0 marks a program association table; anything else is ignored.
        if (r.readUnsignedByte() != 0) {
            return;
        }
        // The top bit of the next byte is the section syntax indicator; sections without it are
        // skipped.
        if ((r.readUnsignedByte() & 0x80) == 0) {
            return;
        }
        // Skips the rest of the section header, which leaves the cursor on the first program
        // entry.
        r.skipBytes(6);
        // Each entry is 4 bytes, so 12 remaining bytes give 3 entries.
        int pidFilterCount = (r.limit - r.position) / 4;
        for (int i = 0; i < pidFilterCount; i++) {
            BitReader bits = (BitReader) this.primary;
            r.readBytes(bits.data, 0, 4);
            bits.setPosition(0);
            // The layout is a 16-bit program number, 3 reserved bits, then a 13-bit PID.
            int programNumber = ((BitReader) this.primary).readBits(16);
            ((BitReader) this.primary).skipBits(3);
            // Program number 0 points to network data, not a program, so its PID is skipped.
            if (programNumber == 0) {
                ((BitReader) this.primary).skipBits(13);
            } else {
                int pid = ((BitReader) this.primary).readBits(13);
                // Only unseen PIDs get a reader, so a repeated table does not replace existing
                // readers.
                if (((TsStreamState) this.secondary).readers.get(pid) == null) {
                    TsStreamState tsStream = (TsStreamState) this.secondary;
                    tsStream.readers.put(pid, new PidFilter(new PidHandler(tsStream, pid)));
                }
            }
        }
        ((TsStreamState) this.secondary).readers.remove(0);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 2:
                try {
                    ((Base64OutputStream) this.secondary).close();
                } catch (IOException e) {
                    Log2.error("HashManager: Unable to convert to Base64.", e);
                }
                // Returned if reading the buffer fails.
                String base64String = "";
                try {
                    try {
                        ((ByteArrayOutputStream) this.primary).close();
                        base64String = ((ByteArrayOutputStream) this.primary).toString();
                    } catch (IOException e2) {
                        Log2.error("HashManager: Unable to convert to Base64.", e2);
                    }
                    return base64String;
                } finally {
                    // Both fields are cleared, so the encoded text can be taken only once.
                    this.primary = null;
                    this.secondary = null;
                }
            default:
                return super.toString();
        }
    }

    @Override
    public final Object clearBufferedPings(Object transaction) {
        SQLiteDatabase transaction2 = (SQLiteDatabase) transaction;
        String cellPingText = (String) this.secondary;
        int queryStateIndex = DbConstants.eventState;
        // Deletes buffered ping rows whose query id equals the string in secondary and whose event
        // state is 0.
        transaction2.delete("offline_buffered_pings",
                "gws_query_id = ? AND event_state = ?",
                new String[]{cellPingText, Integer.toString(0)});
        return null;
    }

    @Override
    public final void notifyCompletion(Object pingRecord) {
        ((PingRecord) pingRecord).completed = true;
        Connection connection = (Connection) this.secondary;
        // Marks the record, then sends the id string held in primary through the connection's
        // notifier.
        connection.notifier.send((String) this.primary);
    }

    @Override
    public final void dispatchResult(ResultWrapper result) {
        try {
            ((ServiceStub) this.primary).onResult(result.getResult());
        } catch (RemoteException re) {
            // Remote failures are logged and swallowed, so the caller never sees them.
            Log2.error("", re);
        }
    }

    public final void registerListener() {
        // Registers a callback that wraps this adapter with the registry held in secondary.
        RegistrationCallback listener = new RegistrationCallback(this);
        ((ListenerRegistry) this.secondary).register(listener);
    }

    @Override
    public final void onReceive(Object result) {
        // Only the cast runs, so a non-AckMessage throws and nothing else happens.
        AckMessage ackMessage = (AckMessage) result;
    }

    @Override
    public final void onFailure(Throwable t) {
    }
}
