/*
 * Adapts the i4_2 interface onto the held delegate. Query methods that return lists, maps, counts
 * or longs call the delegate directly on the caller's thread. Setters and events are wrapped in
 * task objects and handed to delegate.b. String getters create a p0_2 holder, pass it into the
 * posted task, and read the answer from its k1 call: f passes 50 and the other string getters pass
 * 500.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import n5.d1_2;
import n5.e1_2;
import n5.f2_2;
import n5.j1_2;
import n5.k1_2;
import n5.m1_2;
import n5.n1_2;
import n5.p0_2;
import n5.p1_2;
import n5.q1_2;
import n5.w1_2;

import x5.i4_2;

/**
 * Delegates all calls of the measurement interface to an underlying service object,
 * posting most of them to it as tasks.
 */
public final class MeasurementDelegate implements i4_2 {

    /**
     * Receiver of every call, and also passed into each task so the task can act on it later.
     */
    public final f2_2 delegate;

    public MeasurementDelegate(f2_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public List a(String packageName, String eventName) {
        return this.delegate.f(packageName, eventName);
    }

    @Override
    public long b() {
        return this.delegate.d();
    }

    @Override
    public Map c(String packageName, String name, boolean includeInternal) {
        return this.delegate.g(packageName, name, includeInternal);
    }

    @Override
    public int d(String packageName) {
        return this.delegate.c(packageName);
    }

    @Override
    public void e(Bundle value) {
        // Void methods return as soon as the task is posted and do not wait for it to run.
        this.delegate.b(new d1_2(this.delegate, value));
    }

    @Override
    public String f() {
        p0_2 result = new p0_2();
        // The holder is created before posting so the task has somewhere to put its answer before
        // k1 reads it.
        this.delegate.b(new n1_2(this.delegate, result));
        return result.k1(50L);
    }

    @Override
    public void g(String packageName, String name, Bundle value) {
        this.delegate.b(new w1_2(this.delegate, packageName, name, value));
    }

    @Override
    public String h() {
        p0_2 result = new p0_2();
        this.delegate.b(new q1_2(this.delegate, result));
        return result.k1(500L);
    }

    @Override
    public String i() {
        p0_2 result = new p0_2();
        this.delegate.b(new m1_2(this.delegate, result));
        return result.k1(500L);
    }

    @Override
    public void j(String packageName, String name, Bundle value) {
        this.delegate.b(new e1_2(this.delegate, packageName, name, value));
    }

    @Override
    public String k() {
        p0_2 result = new p0_2();
        this.delegate.b(new p1_2(this.delegate, result));
        return result.k1(500L);
    }

    @Override
    public void p(String userId) {
        this.delegate.b(new j1_2(this.delegate, userId));
    }

    @Override
    public void z0(String screenName) {
        this.delegate.b(new k1_2(this.delegate, screenName));
    }
}
