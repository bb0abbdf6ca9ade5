/*
 * Multipurpose class whose two untyped fields change meaning with the constructor used. Each
 * method casts them to the types it needs, so a method works only on an instance built by the
 * matching constructor. The (Context, j4_2) form wraps events with shared j4_2 parameters into a
 * q4_2 record for a BillingLogger. The (dl1, cl1) form puts its item back on a queue after a
 * callback. The (v0_2) form resolves an extractor constructor lazily, and the (int, int) form
 * collects head and tail lists into a bi2.
 */
package app.billing;

import android.content.Context;

import ads.injection.bi2;
import ads.injection.cl1;
import ads.injection.ct2;
import ads.injection.dl1;
import ads.injection.fv1;
import ads.injection.hw1;
import ads.injection.iw1;
import ads.injection.qf1;
import ads.injection.rk0;
import ads.injection.ss2;
import ads.injection.v0_2;
import ads.injection.ws2;
import ads.injection.xs2;
import ads.injection.xy1;
import ads.injection.zh2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import k5.a1_2;
import k5.x0_2;

import p5.j4_2;
import p5.q4_2;
import p5.w3_2;
import p5.y0_2;
import p5.z3_2;

public final class BillingSession implements
        BillingActions, xy1, qf1, xs2,  x0_2 {

    // Both fields hold different kinds of values depending on the constructor used.
    public Object payload;

	public final Object logger;

	public BillingSession(Object s1, Object s2) {
        payload = s1;
		logger = s2;
	}

    /**
     * Returns silently on null. Otherwise it builds a q4_2 carrying the j4_2 payload and this
     * event, and any Throwable from building or logging is caught and reported through p5.v_2.f.
     */
    public final void logBillingEvent(w3_2 billingEvent) {
        if (billingEvent == null) {
            return;
        }

        try {
            y0_2 requestBuilder = q4_2.w();
            // j() is called before each write to the builder's t message: once before setting the
            // parameters and again before setting the event.
            requestBuilder.j();
            q4_2.t((q4_2) requestBuilder.t, (j4_2) payload);
            requestBuilder.j();
            q4_2.u((q4_2) requestBuilder.t, billingEvent);

            ((BillingLogger) logger).log((q4_2) requestBuilder.d());
        } catch (Throwable th) {
            p5.v_2.f("BillingLogger", "Unable to log.", th);
        }
    }

    public BillingSession(Context context, j4_2 params) {
        payload = params;
		BillingLogger logger = new BillingLogger(context);
        this.logger = logger;
    }

    /**
     * Same flow as logBillingEvent, but the z3_2 request event is attached through q4_2.v instead
     * of q4_2.u.
     */
    public final void logRequestEvent(z3_2 requestEvent) {
        if (requestEvent == null) {
            return;
        }

        try {
            y0_2 requestBuilder = q4_2.w();
            requestBuilder.j();
            q4_2.t((q4_2) requestBuilder.t, (j4_2) payload);
            requestBuilder.j();
            q4_2.v((q4_2) requestBuilder.t, requestEvent);

            ((BillingLogger) logger).log((q4_2) requestBuilder.d());
        } catch (Throwable th) {
            p5.v_2.f("BillingLogger", "Unable to log.", th);
        }
    }

	@Override
	public final void b(Object value) {}

    @Override
    public final Object a_6() {
		k5.d0_2 googleApp = k5.e0_2.b;

        a8.i_2.n(googleApp);
        return new k5.k_2((a1_2) payload, googleApp);
    }

    @Override
    public final void m(Throwable error) {
        // On failure this only clears the queue's d field under its lock; the cl1 item is not put
        // back.
        synchronized ((dl1) logger) {
            ((dl1) logger).d = null;
        }
    }

    @Override
    public final void c(Object result) {
        synchronized ((dl1) logger) {
            ((dl1) logger).d = null;
            dl1 sampleStream = (dl1) logger;
            // On success the item is pushed to the front of the queue, ahead of items added
            // earlier, and a() is called only when e equals 1.
            sampleStream.c.addFirst((cl1) payload);
            if (((dl1) logger).e == 1) {
                ((dl1) logger).a();
            }
        }
    }

    public BillingSession(dl1 queue, cl1 item) {
        payload = item;
        logger = queue;
    }

	public BillingSession(v0_2 loader) {
		payload = loader;
        logger = new AtomicBoolean(false);
	}

	public final d5.a1_2 loadExtractor (Object... args) {
        Constructor constructor = null;
        // The flag in logger is read and set under its own lock. After one ClassNotFoundException,
        // later calls skip the lookup and return null.
        synchronized (((AtomicBoolean) logger)) {
            if (!((AtomicBoolean) logger).get()) {
				try {
					constructor =
                    ((v0_2) payload).a();
                } catch (ClassNotFoundException parseCause) {
					// Remember that the extension is missing so it is not looked up again.
					((AtomicBoolean) logger).set(true);
                } catch (Exception parseCause) {
					// Other exceptions do not set the flag, so the next call tries the lookup
					// again.
					throw new RuntimeException("Error instantiating extension", parseCause);
			    }
            }
        }
        if (constructor == null) {
            return null;
        }

        try {
            // The varargs become the constructor arguments. Any failure here is rethrown as
            // IllegalStateException.
            return (d5.a1_2) constructor.newInstance(args);
        } catch (Exception e) {
			throw new IllegalStateException("Unexpected error creating extractor", e);
        }
	}

	public BillingSession(int headCapacity, int tailCapacity) {
        // A capacity of 0 gives an immutable empty list, whose add throws
        // UnsupportedOperationException. For example, (0, 4) accepts only addItemToTail.
        payload = headCapacity == 0 ? Collections.emptyList() : new ArrayList<>(headCapacity);
        logger = tailCapacity == 0 ? Collections.emptyList() : new ArrayList<>(tailCapacity);
	}

    @Override
    public final iw1 e(int index, rk0 group, int[] supports) {
        hw1 initial = ct2.j;

		fv1 builder = new fv1();
        // group.getClass() throws NullPointerException for a null group before anything is added.
        // The body adds one ws2 built from supports[0] at n = 0 and returns at n = 1, so supports
        // needs at least one element.
        for (int n = 0; ; n++) {
            group.getClass();
            if (n > 0) {
                return builder.C();
            }
            builder.z(new ws2(index, group, n, (ss2) payload,
                        supports[n], (String) logger));
		}
	}

	public final void addItemToTail(zh2 item) {
        ((List) logger).add(item);
    }

    public final void addItemToHead(zh2 item) {
        ((List) payload).add(item);
    }

    public final bi2 buildResult() {
        // The bi2 receives both lists as they currently stand.
        return new bi2((List) payload, (List) logger);
    }

}
