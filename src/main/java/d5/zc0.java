/*
 * Builds, in one constructor, a child provider graph on top of a parent fd0 graph. Each provider
 * is made from parent values, the constructor's module and instance arguments, and providers
 * created earlier in the same constructor. Many are wrapped by sh2.c, a few by ci2.a, and bi2 set
 * builders and wh2 or yh2 string-keyed map builders group them into handler, listener, callback
 * and renderer collections. These collections feed two aggregate providers, k1 and S0, which a()
 * and b() resolve and cast. c() and d() create a new od0 or ce0 on every call, bound to the parent
 * graph and to this one.
 */
package d5;

/**
 * Scoped dependency graph that wires loading, rendering and listener providers
 * on top of the parent graph.
 */
public final class zc0 extends cr0 {
    /**
     * Holds the same instance as this. c() and d() pass it to each child beside the parent graph
     * b, so a child receives this graph and its parent as two separate arguments.
     */
    public final zc0 c = this;
    /**
     * Parent graph passed to the constructor. The constructor reads its fields directly (A, u, c0,
     * N, g and others) until the local cacheHandler step, and from then on only through static fd0
     * methods that take it. c() and d() also hand it to each new child.
     */
    public final fd0 b;
    /**
     * Keeps the rendererModule argument. The constructor also wraps the same module in br0 (j0)
     * and in the ar0 adapter, which feed the xq0 behind c1, the recursive g71 renderer and the
     * fallback fr0 renderer.
     */
    public final yq0 a;
    /**
     * nl0 over adModule, assigned first because f, g, h, b0, h0, m0, p0, N0 and many later
     * providers take it as an input. Later steps also pass it under local aliases such as
     * adConfig, cacheConfig, responseConfig, handlerConfig, eventConfig and handlerAdConfig.
     */
    public nl0 d;
    /**
     * sh2.c over kf0 built from parent.A and the int 5. It is the timing input handed to h, the
     * xe1 dispatcher, X0, the x71 render controller, the zf0 network adapter and the v11 mediation
     * adapter. E reuses kf0 with 0 and parent.k0.
     */
    public zh2 e;
    /**
     * sh2.c over xe0 built with 4 and d. It is read by g, P, b0, N0 and the lg0 state handler. F
     * reuses xe0 with 0 and parent.e0, and M1 with 5 and callbackModule.
     */
    public zh2 f;
    /**
     * sh2.c over vq0 built from parent.u, parent.c0, d, f, y0_2.z and 1. It feeds h, o, W and the
     * cz0 handler p0.
     */
    public zh2 g;
    /**
     * j01 is built directly, without a wrapper, and reaches the rest of the graph only as the
     * first input of the vj0 behind k1.
     */
    public j01 h;
    /**
     * xz0 over the parent's hc0 value. It is read by k and by the el0 loader.
     */
    public xz0 i;
    /**
     * sh2.c over the static sl0.u. It is read by k, q, the lg0 state handler and the el0 loader.
     */
    public zh2 j;
    /**
     * sh2.c over vw0 combining parent.g, i, parent.h, x3.t0_2.v, j and 0. It backs the cx0 signal
     * collector and U, and it is the input named firstPartySignals for jw0 and au0.
     */
    public zh2 k;
    /**
     * l and m wrap static values with sh2.c and are used only as the two values of the wl1-keyed
     * map given to the cx0 collector.
     */
    public zh2 l;
    public zh2 m;
    /**
     * sh2.c over ww0 built from executor, the cx0 collector and 0. It is the first f entry of the
     * four-entry signal set behind y.
     */
    public zh2 n;
    /**
     * sh2.c over pg0 joining g, the two-entry loader set, parent.o and 2. It is read only by s.
     */
    public zh2 o;
    /**
     * Set holding a single h entry, y0_2.C. It is read only by r.
     */
    public bi2 p;
    /**
     * q wraps lj0 over j with 1 and is read by r and by X. It must exist before both.
     */
    public zh2 q;
    /**
     * r wraps ek0 over p and q with 4 and is read only by s.
     */
    public zh2 r;
    /**
     * s wraps bi0 over o, executor and r with 1. It is an h entry of the signal set.
     */
    public zh2 s;
    /**
     * Event source built by an0 from parent.d0, parent.N and 1. It is read by u, Z, the bi0 event
     * listener, l1, o1, t1, x1, H1 and the yv0 click listener.
     */
    public zh2 t;
    public tx0 u;
    /**
     * sh2.c of the static sl0.v_3. It is read by the t31 task, the r31 loader and the zf0 network
     * adapter.
     */
    public zh2 v;
    /**
     * h31 built from e31 and parent.n. It is used by the n31 filter and by the r31 loader.
     */
    public h31 w;
    public zh2 x;
    /**
     * sh2.c over qg0 built from executor, parent.k, the am1 aggregator of the signal set and 1. It
     * is read by f0, el0, both w81 renderers, x71, q11, v11 and k1.
     */
    public zh2 y;
    /**
     * z and A are the two values of command map B, under "setAppMeasurementNPA" and
     * "setInspectorServerData".
     */
    public mf0 z;
    public je0 A;
    public wh2 B;
    /**
     * sh2.c over uk0 built from adModule, parent.g and 1. It has to be assigned before D, d0, e0,
     * f0, l0, u0, M0 and the other later readers, because Java leaves an unassigned field null.
     */
    public zh2 C;
    /**
     * D, E, F, G, H, I, J, K and M are the nine values of the setting map, keyed in the order
     * written, from "setCookie" through "invokeGetTopicsApiWithRecordObservation".
     */
    public of0 D;
    public kf0 E;
    public zh2 F;
    public ze0 G;
    public if0 H;
    public bf0 I;
    public qf0 J;
    public zh2 K;
    /**
     * x41 over parent.g. It is shared by M (ef0 with 0) and by the hf1 topics handler.
     */
    public x41 L;
    public ef0 M;
    /**
     * te0 joining command map B with the nine-entry setting map. It is passed into k1 as
     * commandHandler.
     */
    public te0 N;
    /**
     * u71 built from parent.m0, parent.p, parent.S and parent.l. It is read only by Q.
     */
    public u71 O;
    /**
     * sh2.c over xh0 built from adModule, f and 1. It is read by Q, g71, x71 and k1.
     */
    public zh2 P;
    /**
     * sh2.c over y71, the only use of rendererFactoryModule. It is read by U0, g71, b1_3, e71 and
     * x71.
     */
    public zh2 Q;
    /**
     * sh2.c over mc0 built from parent.g, parent.c0 and 7. It is read by S and p0.
     */
    public zh2 R;
    /**
     * sh0 over sharedModule and R. It is the first h entry of the callback set and the only use of
     * sharedModule.
     */
    public sh0 S;
    /**
     * uh2 wrapper of the requestInstance argument. It is read by U and z0.
     */
    public uh2 T;
    /**
     * sh2.c over mj0 of k and T with 2. It is the signal source for V, d1, f1, s1, w1 and F1.
     */
    public zh2 U;
    public zh2 V;
    /**
     * W (ik0 of g, parent.u and 3) and X (ck0 of q, parent.l, parent.c0 and 3) are read together
     * by Y, i1 and G1.
     */
    public zh2 W;
    public zh2 X;
    public zh2 Y;
    public wh0 Z;
    public ko0 a0;
    /**
     * sh2.c over y40 built from parent.K, d, f and 3. It is read by c0, the fk0 cache listener and
     * R1.
     */
    public zh2 b0;
    public gk0 c0;
    /**
     * wz0 over C. It is read by e0, y0 and el0.
     */
    public wz0 d0;
    /**
     * sh2.c over n50 of C, d0 and 4. It is read by h0, y0 and el0.
     */
    public zh2 e0;
    /**
     * sh2.c over tc0 of y, C and 1. Its only reader is el0.
     */
    public zh2 f0;
    /**
     * g0, h0, l0, and p0 through M0 except C0 and L0, are entries of the handler set behind the
     * xe1 dispatcher. g0 is that set's single f entry.
     */
    public ww0 g0;
    public e91 h0;
    /**
     * eh0 over baseModule, the only use of that argument. It is read by l0.
     */
    public eh0 i0;
    public br0 j0;
    /**
     * ef0 with 3 over j0. It is the f entry of the two-entry listener set read by l0, s0 and v0.
     */
    public ef0 k0;
    public m61 l0;
    /**
     * m0 (ck0 of parent.o, parent.c0, d and 0) is read only by n0.
     */
    public zh2 m0;
    /**
     * ek0 of parent.o and m0. It is read by o0, p0 and the listenerModule-based bk0, ak0, xj0, r1,
     * yj0 and D1.
     */
    public zh2 n0;
    /**
     * ll0 over n0. It is read by p0 and U0.
     */
    public ll0 o0;
    public cz0 p0;
    public zg0 q0;
    public nc0 r0;
    public sg0 s0;
    public vo t0;
    public nj0 u0;
    public ze0 v0;
    public mf0 w0;
    public lg0 x0;
    public sk0 y0;
    public ze0 z0;
    public et0 A0;
    public lg0 B0;
    /**
     * sh2.c over ai0 built from parent.O, parent.g, executor and 3. It is read only by D0.
     */
    public zh2 C0;
    public tc0 D0;
    public z51 E0;
    public ik0 F0;
    public qf0 G0;
    public yv0 H0;
    public je0 I0;
    public ze0 J0;
    public nc0 K0;
    /**
     * sh2.c over si0 with 3 and parent.q. It is read by M0 and the q81 request.
     */
    public zh2 L0;
    public ee1 M0;
    /**
     * sh2.c over nk0 built from the parent's fd0.Y and fd0.t, d and f. It is read by O0 and E1.
     */
    public final zh2 N0;
    /**
     * ef0 with 1 over N0. It is the single f entry of the view set wrapped by P0, which becomes
     * the last input of el0.
     */
    public final zh2 O0;
    public final zh2 P0;
    /**
     * sh2.c over nc0 of the r31 loader, parent flags and 3. It is read by R0 and K1.
     */
    public final zh2 Q0;
    public final zh2 R0;
    /**
     * sh2.c over wj0 of callbackModule, the callback set and 2. b() returns its b() result, and
     * x71 takes it as an input.
     */
    public final zh2 S0;
    public final zh2 T0;
    /**
     * sh2.c over kn1 with nine inputs, including Q, o0, C, the ml0 ad size and T0. It is read by
     * e71 and x71.
     */
    public final zh2 U0;
    /**
     * V0 (je0 of the parent's hc0 and 0) feeds W0, and W0 (ai0 of V0, fd0.Y, executor and 1) feeds
     * au0. Both are wrapped by ci2.a rather than sh2.c.
     */
    public final zh2 V0;
    public final zh2 W0;
    public final zh2 X0;
    /**
     * Y0 (jw0) is read by a1 and au0. a1 (qu0 over Y0, Z0 and parent sources) feeds au0. Z0 feeds
     * a1, au0 and the first-party xq0.
     */
    public final zh2 Y0;
    public final zh2 Z0;
    public final zh2 a1;
    /**
     * fr0 fallback built from ar0, ol0, po0, Q and parent values. Its only reader is c1.
     */
    public final zh2 b1_3;
    /**
     * sh2.c over xq0 built from the recursive, third-party and first-party renderer maps, b1_3, j0
     * and 0. It is read by e71 and x71.
     */
    public final zh2 c1;
    public final zh2 d1;
    /**
     * if0 over the two-entry banner set (bk0 and d1). It is passed into k1.
     */
    public final zh2 e1;
    public final zh2 f1;
    /**
     * g1 (wk0 with six inputs) feeds only h1. h1 (zj0 of loaderModule, g1 and 1) is the only use
     * of loaderModule.
     */
    public final zh2 g1;
    public final zh2 h1;
    public final zh2 i1;
    public final zh2 j1;
    /**
     * sh2.c over vj0 with thirteen inputs, assembled at the end of the constructor from h, d, y,
     * N, x71, e1, a wrapped null, d11, el0, v01, P, q11 and v11. a() returns its b() result.
     */
    public final zh2 k1;
    /**
     * l1 through T1 are built after k1 from eventModule, callbackModule, listenerModule, t, n0, U,
     * W, X, Q0, N0 and executor. None of them is an input of k1 or S0, and none is read by the
     * four methods below.
     */
    public final fx0 l1;
    /**
     * m1 and B1 are io0 instances that differ only by the int 0 or 1 and take no other input.
     */
    public final io0 m1;
    public final xj0 n1;
    public final sk0 o1;
    public final d4.h_2 p1;
    public final kl0 q1;
    public final wj0 r1;
    public final zh2 s1;
    public final sx0 t1;
    public final ze0 u1;
    public final yj0 v1;
    public final zh2 w1;
    public final pu0 x1;
    public final ef0 y1;
    public final mo0 z1;
    public final rc0 A1;
    public final io0 B1;
    public final qc0 C1;
    public final zh2 D1;
    public final zh2 E1;
    public final zh2 F1;
    public final zh2 G1;
    public final ai0 H1;
    public final lo0 I1;
    public final qf0 J1;
    public final zh2 K1;
    public final zh2 L1;
    public final xe0 M1;
    public final ro0 N1;
    public final bf0 O1;
    public final qo0 P1;
    public final gc0 Q1;
    public final ek0 R1;
    public final ee0 S1;
    public final zh2 T1;

    /**
     * baseModule, sharedModule, loaderModule, rendererFactoryModule, requestInstance and
     * extraInstance are each read at a single step, while adModule, listenerModule, eventModule
     * and callbackModule are reused throughout. Statement order is a dependency order: each step
     * reads fields or locals assigned above it.
     */
    public zc0(fd0 parent, dh0 baseModule, yq0 rendererModule, y0_2 listenerModule, b1.c_2 sharedModule, bi1 loaderModule, bm2 eventModule, ho0 callbackModule, il0 adModule, x3.t0_2 rendererFactoryModule, si1 requestInstance, yh1 extraInstance) {
        this.b = parent;
        this.a = rendererModule;
        this.d = new nl0(adModule);
        zh2 timingSource = parent.A;
        this.e = sh2.c(new kf0(timingSource, 5));
        nl0 adConfig = this.d;
        // Chained assignments store the provider in a field and hand the same reference to the
        // next call.
        zh2 scopedAdConfig = this.f = sh2.c(new xe0(4, adConfig));
        zh2 parentExecutor = parent.u;
        uc0 parentClock = parent.c0;
        // Static value on the same type as listenerModule. As defaultExecutor it feeds g, h, the
        // listener set, M0 and the m61 and ie1 handlers.
        er0 defaultExecutor = y0_2.z;
        zh2 loaderProvider = this.g = sh2.c(new vq0(parentExecutor, parentClock, adConfig, scopedAdConfig, defaultExecutor, 1));
        uh2 parentInstance = parent.N;
        hc0 parentContext = parent.g;
        sc0 parentVersion = parent.h;
        // This static is the executor value used from here on. The locals taskExecutor and
        // handlerExecutor, assigned inline later, alias this same value.
        er0 executor = a8.h_2.y;
        zh2 timing = this.e;
        h = new j01(parentInstance, parentContext, parentVersion, adConfig, defaultExecutor, timing, loaderProvider);
        this.i = new xz0(parentContext);
        zh2 stateProvider = this.j = sh2.c(sl0.u);
        hc0 stateContext = parent.g;
        xz0 stateHolder = this.i;
        sc0 stateVersion = parent.h;
        dr0 factoryDefaults = x3.t0_2.v;
        this.k = sh2.c(new vw0(stateContext, stateHolder, stateVersion, factoryDefaults, stateProvider, 0));
        this.l = sh2.c(y6.b_2.F);
        this.m = sh2.c(b1.c_2.u);
        // Each wh2.a builder here is sized with its entry count: 2 for this signal map, 2 and 9
        // for the command and setting maps, and 1, 2 and 1 for the renderer maps. An added entry
        // needs a matching size.
        vh2 signalMapBuilder = wh2.a(2);
        signalMapBuilder.e(wl1.SIGNALS, this.l);
        signalMapBuilder.e(wl1.RENDERER, this.m);
        wh2 signalMap = signalMapBuilder.g();
        zh2 signalProvider = this.k;
        cx0 signalCollector = new cx0(signalProvider, signalMap);
        this.n = sh2.c(new ww0(executor, signalCollector, 0));
        // Each bi2.a(x, y) call is sized with x equal to the number of h calls and y equal to the
        // number of f calls that follow. Here there are two h and no f; the signal set below has
        // two of each. An added entry must raise the matching count.
        g2.b0_2 loaderSetBuilder = bi2.a(2, 0);
        loaderSetBuilder.h(y0_2.A);
        loaderSetBuilder.h(sl0.t);
        bi2 loaderSet = loaderSetBuilder.i();
        zh2 loader = this.g;
        zh2 parentLoader = parent.o;
        this.o = sh2.c(new pg0(loader, loaderSet, parentLoader, 2));
        g2.b0_2 stateSetBuilder = bi2.a(1, 0);
        stateSetBuilder.h(y0_2.C);
        this.p = stateSetBuilder.i();
        zh2 state = this.j;
        zh2 stateListener = this.q = sh2.c(new lj0(state, 1));
        bi2 stateSet = this.p;
        zh2 stateTracker = this.r = sh2.c(new ek0(stateSet, stateListener, 4));
        zh2 loaderTracker = this.o;
        this.s = sh2.c(new bi0(loaderTracker, executor, stateTracker, 1));
        zh2 parentEvents = parent.d0;
        uh2 eventInstance = parent.N;
        zh2 eventSource = this.t = sh2.c(new an0(parentEvents, eventInstance, 1));
        this.u = new tx0(eventSource);
        zh2 reportingSource = this.v = sh2.c(sl0.v_3);
        hc0 reportingContext = parent.g;
        // Reporting chain: e31 over parent.g goes into h31 w with parent.n, then the n31 filter
        // adds parent.e0 flags, and t31 pairs it with v before hk0 wraps it as x.
        e31 reportingSettings = new e31(reportingContext);
        zh2 parentReporting = parent.n;
        h31 reportingConfig = this.w = new h31(reportingSettings, parentReporting);
        fc0 parentFlags = parent.e0;
        n31 reportingFilter = new n31(reportingConfig, parentFlags);
        t31 reportingTask = new t31(reportingSource, reportingFilter);
        this.x = sh2.c(new hk0(reportingTask, executor, 4));
        g2.b0_2 signalSetBuilder = bi2.a(2, 2);
        signalSetBuilder.f(this.n);
        signalSetBuilder.h(this.s);
        signalSetBuilder.f(this.u);
        signalSetBuilder.h(this.x);
        bi2 signalSet = signalSetBuilder.i();
        // am1 wraps the four-entry set of n, s, u and x and becomes the third input of the qg0
        // behind y.
        am1 signalAggregator = new am1(signalSet);
        zh2 parentScheduler = parent.k;
        this.y = sh2.c(new qg0(executor, parentScheduler, signalAggregator, 1));
        he0 parentMeasurement = parent.l0;
        this.z = new mf0(parentMeasurement, 0);
        zh2 inspectorSource = parent.K;
        A = new je0(inspectorSource, 1);
        vh2 commandMapBuilder = wh2.a(2);
        commandMapBuilder.e("setAppMeasurementNPA", this.z);
        commandMapBuilder.e("setInspectorServerData", A);
        B = commandMapBuilder.g();
        hc0 cookieContext = parent.g;
        zh2 adSettings = C = sh2.c(new uk0(adModule, cookieContext, 1));
        D = new of0(adSettings, 0);
        zh2 renderSource = parent.k0;
        E = new kf0(renderSource, 0);
        fc0 urlOptOutFlags = parent.e0;
        F = sh2.c(new xe0(0, urlOptOutFlags));
        fc0 verticalOptOutFlags = parent.e0;
        G = new ze0(0, verticalOptOutFlags);
        hc0 consentContext = parent.g;
        H = new if0(consentContext, 0);
        zh2 gestureSource = parent.K;
        I = new bf0(0, gestureSource);
        J = new qf0(0, gestureSource);
        // K wraps the static a8.k_2.t with ci2.a and is the value for
        // "setPrivacyPreservingApiConsent".
        K = ci2.a(a8.k_2.t);
        hc0 topicsContext = parent.g;
        x41 topicsClient = L = new x41(topicsContext);
        M = new ef0(0, topicsClient);
        vh2 settingMapBuilder = wh2.a(9);
        settingMapBuilder.e("setCookie", D);
        settingMapBuilder.e("setRenderInBrowser", E);
        settingMapBuilder.e("contentUrlOptedOutSetting", F);
        settingMapBuilder.e("contentVerticalOptedOutSetting", G);
        settingMapBuilder.e("setAppMeasurementConsentConfig", H);
        settingMapBuilder.e("setInspectorGesture", I);
        settingMapBuilder.e("setTestMode", J);
        settingMapBuilder.e("setPrivacyPreservingApiConsent", K);
        settingMapBuilder.e("invokeGetTopicsApiWithRecordObservation", M);
        wh2 settingMap = settingMapBuilder.g();
        wh2 commandMap = B;
        N = new te0(commandMap, settingMap);
        zh2 parentRequests = parent.m0;
        zh2 parentPreferences = parent.p;
        zh2 parentSession = parent.S;
        zh2 parentLogger = parent.l;
        O = new u71(parentRequests, parentPreferences, parentSession, parentLogger);
        zh2 adConfigProvider = this.f;
        zh2 placementSource = P = sh2.c(new xh0(adModule, adConfigProvider, 1));
        zh2 placementLoader = parent.o;
        u71 requestBuilder = O;
        zh2 parentRendering = parent.R;
        Q = sh2.c(new y71(rendererFactoryModule, placementLoader, requestBuilder, placementSource, parentRendering));
        hc0 sessionContext = parent.g;
        uc0 sessionClock = parent.c0;
        zh2 sessionSource = R = sh2.c(new mc0(sessionContext, sessionClock, 7));
        S = new sh0(sharedModule, sessionSource, 1);
        uh2 requestInstanceFactory = T = uh2.c(requestInstance);
        zh2 signalSource = this.k;
        zh2 requestSignals = U = sh2.c(new mj0(signalSource, requestInstanceFactory, 2));
        V = sh2.c(new mc0(requestSignals, executor, 5));
        zh2 queueLoader = this.g;
        zh2 queueExecutor = parent.u;
        W = sh2.c(new ik0(queueLoader, queueExecutor, 3));
        zh2 stateListenerSource = this.q;
        zh2 queueLogger = parent.l;
        uc0 queueClock = parent.c0;
        zh2 queueTracker = X = sh2.c(new ck0(stateListenerSource, queueLogger, queueClock, 3));
        zh2 queueSource = W;
        Y = sh2.c(new fx0(queueSource, executor, queueTracker, 0));
        zh2 listenerEvents = this.t;
        Z = new wh0(eventModule, listenerEvents, 1);
        a0 = new ko0(0, callbackModule);
        zh2 cacheSource = parent.K;
        nl0 cacheConfig = this.d;
        zh2 cacheProvider = this.b0 = sh2.c(new y40(cacheSource, cacheConfig, adConfigProvider, 3));
        this.c0 = new gk0(cacheProvider, 1);
        zh2 settingsSource = C;
        wz0 settingsWriter = this.d0 = new wz0(settingsSource);
        this.e0 = sh2.c(new n50(settingsSource, settingsWriter, 4));
        zh2 aggregatedSignals = this.y;
        this.f0 = sh2.c(new tc0(aggregatedSignals, settingsSource, 1));
        si0 signalTask = new si0(4, executor);
        zh2 signalScheduler = parent.k;
        this.g0 = new ww0(signalTask, signalScheduler, 3);
        zh2 storedSettings = this.e0;
        fc0 settingsFlags = parent.e0;
        er0 taskExecutor;
        // taskExecutor is assigned inline from executor and reused by l0.
        this.h0 = new e91(taskExecutor = executor, cacheConfig, storedSettings, settingsFlags, 1);
        this.i0 = new eh0(baseModule);
        br0 rendererBridge = this.j0 = new br0(rendererModule);
        this.k0 = new ef0(3, rendererBridge);
        g2.b0_2 listenerSetBuilder = bi2.a(1, 1);
        listenerSetBuilder.f(this.k0);
        listenerSetBuilder.h(defaultExecutor);
        bi2 listenerSet = listenerSetBuilder.i();
        eh0 baseEvents = this.i0;
        zh2 listenerSettings = C;
        this.l0 = new m61(taskExecutor, baseEvents, listenerSettings, listenerSet, 2);
        zh2 responseLoader = parent.o;
        uc0 responseClock = parent.c0;
        nl0 responseConfig = this.d;
        zh2 responseCache = this.m0 = sh2.c(new ck0(responseLoader, responseClock, responseConfig, 0));
        zh2 responseSource = parent.o;
        zh2 responseProvider = sh2.c(new ek0(responseSource, responseCache, 0));
        this.n0 = responseProvider;
        ll0 responseHolder = this.o0 = new ll0(responseProvider);
        hc0 handlerContext = parent.g;
        zh2 parentTracking = parent.t;
        zh2 sessionProvider = R;
        zh2 handlerLoader = this.g;
        zh2 parentStorage = parent.g0;
        nl0 handlerConfig;
        // handlerConfig is assigned inline from responseConfig, which already aliases d.
        // eventConfig, assigned in the next call, aliases the same value, so all three name one
        // nl0.
        p0 = new cz0(handlerContext, responseHolder, parentTracking, responseProvider, sessionProvider, handlerConfig = responseConfig, handlerLoader, parentStorage, 2);
        zh2 parentHistory = parent.h0;
        zh2 parentCache = parent.b0;
        q0 = new zg0(parentHistory, handlerConfig, handlerContext, parentCache, 3);
        zh2 eventLoader = parent.o;
        nl0 eventConfig;
        r0 = new nc0(eventLoader, eventConfig = handlerConfig, 4);
        s0 = new sg0(executor, handlerContext, listenerSet, 2);
        zh2 parentQueue = parent.q;
        zh2 parentBrowser = parent.B;
        zh2 parentIdentity = parent.i0;
        er0 handlerExecutor;
        t0 = new vo(handlerExecutor = executor, parentQueue, parentBrowser, parentIdentity, 2);
        u0 = new nj0(listenerSettings, executor, 5);
        v0 = new ze0(2, listenerSet);
        jl0 adFormat = new jl0(adModule);
        w0 = new mf0(adFormat, 2);
        x0 = new lg0(handlerContext, executor, 3);
        wz0 handlerSettingsWriter = this.d0;
        zh2 handlerStoredSettings = this.e0;
        y0 = new sk0(handlerSettingsWriter, handlerStoredSettings, handlerContext, 3);
        uh2 handlerRequest = T;
        z0 = new ze0(4, handlerRequest);
        sc0 handlerVersion = parent.h;
        uc0 handlerClock = parent.c0;
        A0 = new et0(handlerExecutor, eventConfig, handlerVersion, handlerClock, 2);
        B0 = new lg0(executor, handlerContext, 2);
        zh2 parentOrientation = parent.O;
        zh2 orientationSource = C0 = sh2.c(new ai0(parentOrientation, handlerContext, executor, 3));
        D0 = new tc0(orientationSource, executor, 2);
        hc0 deviceContext = parent.g;
        sc0 deviceVersion = parent.h;
        lc0 parentDevice = parent.J;
        E0 = new z51(handlerExecutor, deviceContext, deviceVersion, parentDevice, 1);
        F0 = new ik0(executor, deviceContext, 4);
        G0 = new qf0(4, executor);
        zh2 parentConnectivity = parent.C;
        H0 = new yv0(parentConnectivity, executor, deviceContext, 1);
        I0 = new je0(executor, 5);
        zh2 renderSetting = parent.k0;
        J0 = new ze0(3, renderSetting);
        zh2 cacheStore = parent.b0;
        K0 = new nc0(executor, cacheStore, 5);
        zh2 prefetchQueue = parent.q;
        zh2 prefetchProvider = L0 = sh2.c(new si0(3, prefetchQueue));
        zh2 prefetchScheduler = parent.k;
        zh2 parentStore = parent.s;
        zh2 prefetchQueueSource = parent.q;
        zh2 parentAnalytics = parent.y;
        M0 = new ee1(prefetchScheduler, defaultExecutor, parentStore, listenerSettings, eventConfig, prefetchProvider, prefetchQueueSource, parentAnalytics);
        hc0 extraContext = parent.g;
        // The local handlers from here to topicsHandler are kept in no field. They reach the graph
        // only through the handler set.
        nj0 extraHandler = new nj0(executor, extraContext, 6);
        uh2 extraInstanceFactory = uh2.c(extraInstance);
        je0 extraInstanceHandler = new je0(extraInstanceFactory, 4);
        zh2 extraState = this.j;
        zh2 extraAdConfig = this.f;
        lg0 stateHandler = new lg0(extraState, extraAdConfig, 4);
        zh2 parentDispatcher = parent.D;
        nl0 handlerAdConfig = this.d;
        m61 dispatchHandler = new m61(executor, parentDispatcher, handlerAdConfig, defaultExecutor, 1);
        zh2 inspectorProvider = parent.K;
        tc0 inspectorHandler = new tc0(executor, inspectorProvider, 3);
        zh2 impressionScheduler = parent.k;
        zh2 impressionSettings = C;
        uh2 impressionInstance = parent.N;
        ie1 impressionHandler = new ie1(impressionScheduler, defaultExecutor, impressionSettings, handlerAdConfig, impressionInstance);
        mc0 configHandler = new mc0(executor, handlerAdConfig, 6);
        hc0 cacheContext = parent.g;
        zh2 handlerCacheStore = parent.b0;
        // From this step on, the parent is read only through static fd0 methods that take it as
        // the argument.
        zh2 cacheReporter = fd0.H(parent);
        zu0 cacheHandler = new zu0(cacheContext, handlerCacheStore, cacheReporter, executor, 1);
        zh2 connectionSource = fd0.C(parent);
        fx0 connectionHandler = new fx0(executor, handlerAdConfig, connectionSource, 1);
        hc0 loggingContext = fd0.Z(parent);
        bf0 loggingHandler = new bf0(4, loggingContext);
        hc0 versionContext = fd0.Z(parent);
        sc0 versionInfo = fd0.L(parent);
        wd1 versionHandler = new wd1(versionContext, handlerAdConfig, versionInfo);
        qf0 testHandler = new qf0(3, executor);
        fc0 topicsFlags = fd0.r(parent);
        hc0 topicsHandlerContext = fd0.Z(parent);
        zh2 topicsReporter = fd0.H(parent);
        x41 topicsApi = L;
        hf1 topicsHandler = new hf1(topicsFlags, topicsHandlerContext, topicsReporter, topicsApi, handlerAdConfig);
        // Sized 39 and 1: thirty-nine h entries and the single f entry g0.
        g2.b0_2 handlerSetBuilder = bi2.a(39, 1);
        handlerSetBuilder.f(this.g0);
        handlerSetBuilder.h(this.h0);
        handlerSetBuilder.h(this.l0);
        handlerSetBuilder.h(p0);
        handlerSetBuilder.h(q0);
        handlerSetBuilder.h(r0);
        handlerSetBuilder.h(s0);
        handlerSetBuilder.h(t0);
        handlerSetBuilder.h(u0);
        handlerSetBuilder.h(v0);
        handlerSetBuilder.h(w0);
        handlerSetBuilder.h(x0);
        handlerSetBuilder.h(y0);
        handlerSetBuilder.h(z0);
        handlerSetBuilder.h(A0);
        handlerSetBuilder.h(B0);
        handlerSetBuilder.h(D0);
        handlerSetBuilder.h(E0);
        // This entry and the one from fd0.x come from the parent rather than from this graph.
        handlerSetBuilder.h(fd0.y(parent));
        handlerSetBuilder.h(F0);
        handlerSetBuilder.h(fd0.x(parent));
        handlerSetBuilder.h(G0);
        handlerSetBuilder.h(H0);
        handlerSetBuilder.h(I0);
        handlerSetBuilder.h(J0);
        handlerSetBuilder.h(K0);
        handlerSetBuilder.h(M0);
        handlerSetBuilder.h(extraHandler);
        handlerSetBuilder.h(extraInstanceHandler);
        handlerSetBuilder.h(stateHandler);
        handlerSetBuilder.h(dispatchHandler);
        handlerSetBuilder.h(inspectorHandler);
        handlerSetBuilder.h(impressionHandler);
        handlerSetBuilder.h(configHandler);
        handlerSetBuilder.h(cacheHandler);
        handlerSetBuilder.h(connectionHandler);
        handlerSetBuilder.h(loggingHandler);
        handlerSetBuilder.h(versionHandler);
        handlerSetBuilder.h(testHandler);
        handlerSetBuilder.h(topicsHandler);
        bi2 handlerSet = handlerSetBuilder.i();
        hc0 dispatchContext = fd0.Z(parent);
        zh2 dispatchTiming = this.e;
        zh2 dispatchSource = fd0.D(parent);
        // xe1 combines the parent's hc0, the handler set, e and fd0.D. Its only consumer is the
        // el0 loader.
        xe1 eventDispatcher = new xe1(dispatchContext, handlerSet, dispatchTiming, dispatchSource);
        zh2 parentUi = fd0.Y(parent);
        zh2 parentTimer = fd0.t(parent);
        nl0 viewConfig = this.d;
        zh2 viewAdConfig = this.f;
        N0 = sh2.c(new nk0(parentUi, parentTimer, viewConfig, viewAdConfig));
        O0 = sh2.c(new ef0(1, N0));
        g2.b0_2 viewSetBuilder = bi2.a(0, 1);
        viewSetBuilder.f(O0);
        bi2 viewSet = viewSetBuilder.i();
        P0 = sh2.c(new co0(viewSet, 0));
        zh2 loadSignals = this.y;
        sc0 loadVersion = fd0.L(parent);
        wz0 loadSettingsWriter = this.d0;
        xz0 loadStateHolder = this.i;
        zh2 loadStoredSettings = this.e0;
        zh2 loadSignalSettings = this.f0;
        fc0 loadFlags = fd0.r(parent);
        zh2 loadState = this.j;
        nl0 loadConfig = this.d;
        // el0 takes eleven inputs, including y, d0, i, e0, f0, j, the xe1 dispatcher, d and P0. It
        // feeds the r31 loader and k1.
        el0 adLoader = new el0(loadSignals, loadVersion, loadSettingsWriter, loadStateHolder, loadStoredSettings, loadSignalSettings, loadFlags, loadState, eventDispatcher, loadConfig, P0);
        hc0 loadContext = fd0.Z(parent);
        zh2 loadReporting = this.v;
        h31 loadReportingConfig = this.w;
        fc0 reportingFlags = fd0.r(parent);
        r31 reportingLoader = new r31(loadContext, adLoader, loadReporting, loadReportingConfig, reportingFlags);
        fc0 loaderFlags = fd0.r(parent);
        Q0 = sh2.c(new nc0(reportingLoader, loaderFlags, 3));
        R0 = sh2.c(new fk0(Q0, executor, 3));
        // Five h entries (S, V, Y, c0, R0) and two f entries (Z, a0) make up the callback set
        // behind S0.
        g2.b0_2 callbackSetBuilder = bi2.a(5, 2);
        callbackSetBuilder.h(S);
        callbackSetBuilder.h(V);
        callbackSetBuilder.h(Y);
        callbackSetBuilder.f(Z);
        callbackSetBuilder.f(a0);
        callbackSetBuilder.h(this.c0);
        callbackSetBuilder.h(R0);
        bi2 callbackSet = callbackSetBuilder.i();
        S0 = sh2.c(new wj0(callbackModule, callbackSet, 2));
        // ml0 over adModule is used only as the ad size input of U0.
        ml0 adSize = new ml0(adModule);
        T0 = sh2.c(gd.y);
        zh2 rendererProvider = Q;
        sc0 rendererVersion = fd0.L(parent);
        ll0 rendererResponseHolder = this.o0;
        zh2 parentRendererCache = fd0.K(parent);
        zh2 rendererSettings = C;
        zh2 rendererUi = fd0.Y(parent);
        zh2 rendererAssets = fd0.c0(parent);
        U0 = sh2.c(new kn1(rendererProvider, rendererVersion, rendererResponseHolder, parentRendererCache, rendererSettings, adSize, T0, rendererUi, rendererAssets));
        // ar0, ol0 and po0 are built once and shared by the recursive g71 renderer and the
        // fallback fr0 renderer.
        ar0 rendererAdapter = new ar0(rendererModule);
        ol0 adOptions = new ol0(adModule);
        po0 callbackPolicy = new po0(callbackModule);
        uh2 parentRendererInstance = fd0.w(parent);
        zh2 placementProvider = P;
        g71 recursiveRenderer = new g71(parentRendererInstance, rendererAdapter, adOptions, callbackPolicy, rendererProvider, placementProvider);
        vh2 recursiveMapBuilder = wh2.a(1);
        recursiveMapBuilder.f("RecursiveRendererNative", recursiveRenderer);
        wh2 recursiveRenderers = recursiveMapBuilder.g();
        // Wraps this graph with uh2.a. The third-party pg0 loader, the RTB y40 loader and the
        // first-party xq0 receive it.
        uh2 selfInstance = uh2.a(this);
        zh2 thirdPartySettings = C;
        zh2 thirdPartySource = fd0.z(parent);
        zh2 reportingLoaderProvider = Q0;
        // viewProvider aliases N0 and reportingLoaderProvider aliases Q0. They are read later by
        // E1 and K1.
        zh2 viewProvider = N0;
        pg0 thirdPartyLoader = new pg0(thirdPartySettings, selfInstance, thirdPartySource, 3);
        zh2 thirdPartySignals = this.y;
        zh2 parentWebView = fd0.g0(parent);
        zh2 parentNativeView = fd0.i0(parent);
        // Both w81 renderers take y first. "ThirdPartyRenderer" pairs fd0.g0 and fd0.i0 with the
        // pg0 loader. "RtbRendererNative" pairs fd0.g0 with a q81 request over L0 and fd0.F, and
        // with a y40 loader.
        w81 thirdPartyRenderer = new w81(thirdPartySignals, parentWebView, parentNativeView, thirdPartyLoader);
        zh2 rtbPrefetch = L0;
        zh2 rtbSource = fd0.F(parent);
        q81 rtbRequest = new q81(rtbPrefetch, rtbSource);
        sc0 rtbVersion = fd0.L(parent);
        y40 rtbLoader = new y40(thirdPartySettings, selfInstance, rtbVersion, 4);
        zh2 rtbWebView = fd0.g0(parent);
        w81 rtbRenderer = new w81(thirdPartySignals, rtbWebView, rtbRequest, rtbLoader);
        vh2 thirdPartyMapBuilder = wh2.a(2);
        thirdPartyMapBuilder.f("ThirdPartyRenderer", thirdPartyRenderer);
        thirdPartyMapBuilder.f("RtbRendererNative", rtbRenderer);
        wh2 thirdPartyRenderers = thirdPartyMapBuilder.g();
        hc0 firstPartyContext = fd0.Z(parent);
        V0 = ci2.a(new je0(firstPartyContext, 0));
        zh2 firstPartyUi = fd0.Y(parent);
        zh2 firstPartyAssets;
        W0 = firstPartyAssets = ci2.a(new ai0(V0, firstPartyUi, executor, 1));
        hc0 viewContext = fd0.Z(parent);
        zh2 viewReporter = fd0.H(parent);
        rc0 viewMetrics = fd0.b0(parent);
        zh2 viewTiming = this.e;
        X0 = sh2.c(new vo(viewContext, viewReporter, viewMetrics, viewTiming, 0));
        fh0 parentFormats = fd0.G(parent);
        je0 formatHandler = new je0(parentFormats, 2);
        zh2 firstPartySettings = C;
        zh2 firstPartyAssetSource = fd0.c0(parent);
        sc0 firstPartyVersion = fd0.L(parent);
        qc0 firstPartyMetrics = fd0.V(parent);
        zh2 firstPartySignals;
        // firstPartySignals aliases k and is reused by au0.
        zh2 firstPartySignalSource = firstPartySignals = this.k;
        zh2 firstPartyPolicy = fd0.U(parent);
        zh2 firstPartyStore = fd0.s(parent);
        zh2 webViewProvider;
        Y0 = webViewProvider = sh2.c(new jw0(firstPartySettings, firstPartyAssetSource, X0, firstPartyVersion, firstPartyMetrics, firstPartySignalSource, formatHandler, firstPartyPolicy, firstPartyStore));
        zh2 nativeDefaults;
        Z0 = nativeDefaults = sh2.c(a8.h_2.w);
        nl0 nativeConfig;
        nl0 nativeConfigSource = nativeConfig = this.d;
        zh2 nativeSource = fd0.z(parent);
        zh2 nativeDispatchSource = fd0.D(parent);
        zh2 nativeHistory = fd0.h0(parent);
        zh2 nativeReporting = fd0.P(parent);
        zh2 nativeTracking = fd0.T(parent);
        zh2 nativeAdProvider;
        a1 = nativeAdProvider = sh2.c(new qu0(nativeConfigSource, nativeSource, Y0, firstPartySettings, nativeDispatchSource, nativeHistory, nativeReporting, nativeTracking, Z0));
        zh2 nativeAssets = fd0.c0(parent);
        sc0 nativeVersion = fd0.L(parent);
        qc0 nativeMetrics = fd0.V(parent);
        zh2 nativeReporter = fd0.H(parent);
        zh2 nativeDispatch = fd0.D(parent);
        zh2 nativeHistorySource = fd0.h0(parent);
        zh2 nativeReportingSource = fd0.P(parent);
        zh2 nativeTrackingSource = fd0.T(parent);
        zh2 nativePolicy = fd0.U(parent);
        zh2 nativeStore = fd0.s(parent);
        // au0 takes seventeen inputs and is shared by fu0 and by the rt0 task, which in turn pairs
        // it with that fu0.
        au0 nativeAssembler = new au0(firstPartySettings, firstPartyAssets, nativeAssets, nativeVersion, nativeMetrics, firstPartySignals, nativeConfig, nativeAdProvider, webViewProvider, nativeReporter, nativeDispatch, nativeHistorySource, nativeReportingSource, nativeTrackingSource, nativeDefaults, nativePolicy, nativeStore);
        fu0 nativeFactory = new fu0(nativeAssembler);
        rt0 nativeRenderTask = new rt0(nativeAssembler, nativeFactory);
        zh2 parentMediation = fd0.M(parent);
        // xq0 is built here with 1 and these inputs. c1 later uses the same class with 0 and the
        // three renderer maps.
        xq0 firstPartyRenderer = new xq0(selfInstance, executor, nativeRenderTask, parentMediation, Z0, 1);
        vh2 firstPartyMapBuilder = wh2.a(1);
        firstPartyMapBuilder.f("FirstPartyRenderer", firstPartyRenderer);
        wh2 firstPartyRenderers = firstPartyMapBuilder.g();
        uh2 fallbackInstance = fd0.w(parent);
        fh0 fallbackFormats = fd0.G(parent);
        zh2 fallbackRendererSource = Q;
        b1_3 = sh2.c(new fr0(fallbackInstance, adOptions, callbackPolicy, rendererAdapter, fallbackFormats, fallbackRendererSource));
        br0 rendererBridgeSource = this.j0;
        c1 = sh2.c(new xq0(recursiveRenderers, thirdPartyRenderers, firstPartyRenderers, b1_3, rendererBridgeSource, 0));
        zh2 eventReporter = fd0.H(parent);
        // e71 combines a parent reporter, c1, Q and U0. It is the last input of x71, and x71 goes
        // into k1 as renderController.
        e71 renderEvents = new e71(eventReporter, c1, fallbackRendererSource, U0);
        hc0 renderContext = fd0.Z(parent);
        zh2 renderSignals = this.y;
        zh2 renderReporting = fd0.P(parent);
        zh2 renderReporter = fd0.H(parent);
        zh2 renderPlacement = P;
        zh2 renderTiming = this.e;
        x71 renderController = new x71(renderContext, renderSignals, fallbackRendererSource, S0, U0, renderReporting, c1, renderReporter, renderPlacement, renderTiming, renderEvents);
        zh2 bannerResponses = this.n0;
        bk0 bannerListener = new bk0(listenerModule, bannerResponses, 0);
        zh2 bannerSignals = U;
        this.d1 = sh2.c(new ik0(bannerSignals, executor, 2));
        g2.b0_2 bannerSetBuilder = bi2.a(2, 0);
        bannerSetBuilder.h(bannerListener);
        bannerSetBuilder.h(this.d1);
        bi2 bannerSet = bannerSetBuilder.i();
        this.e1 = sh2.c(new if0(bannerSet, 2));
        // Wraps null and fills the vj0 input slot between e1 and the d11 network loader.
        uh2 emptyInstance = uh2.c(null);
        hc0 networkContext = fd0.Z(parent);
        q01 networkCache = new q01(networkContext);
        xc0 parentNetwork = fd0.f0(parent);
        // w21 over the parent's xc0 is shared by the j21 network request and the p21 custom-event
        // client.
        w21 networkClient = new w21(parentNetwork);
        hc0 requestContext = fd0.Z(parent);
        cu requestDefaults = co.t;
        pc0 parentRequestConfig = fd0.J(parent);
        zh2 parentRequestSource = fd0.X(parent);
        wc0 requestCodec = a8.c_2.s_3;
        zh2 requestStore = fd0.a0(parent);
        // j21 combines parent values with the statics co.t and a8.c_2.s_3 and the int 0. d11 and
        // the tz0 task both use it.
        j21 networkRequest = new j21(requestContext, executor, requestDefaults, parentRequestConfig, networkClient, parentRequestSource, requestCodec, requestStore, 0);
        zh2 networkStore = fd0.a0(parent);
        hc0 loaderContext = fd0.Z(parent);
        sc0 networkVersion = fd0.L(parent);
        d11 networkLoader = new d11(networkCache, networkRequest, networkStore, loaderContext, networkVersion);
        zh2 networkSettings = C;
        yz0 networkSettingsReader = new yz0(networkSettings);
        tz0 networkTask = new tz0(networkSettingsReader, networkRequest);
        hc0 networkAdapterContext = fd0.Z(parent);
        nl0 networkConfig = this.d;
        zh2 networkReporter = fd0.H(parent);
        zh2 networkReporting = this.v;
        zh2 networkTiming = this.e;
        zf0 networkAdapter = new zf0(networkAdapterContext, networkConfig, networkTask, executor, networkReporter, networkReporting, networkTiming, 1);
        // yh2.a takes no size argument, unlike wh2.a. The map holds a single "Network" adapter.
        xh2 adapterMapBuilder = yh2.a();
        adapterMapBuilder.e("Network", networkAdapter);
        yh2 adapterMap = adapterMapBuilder.f();
        zh2 interstitialResponses = this.n0;
        ak0 interstitialListener = new ak0(listenerModule, interstitialResponses, 0);
        zh2 interstitialSignals = U;
        this.f1 = sh2.c(new lk0(interstitialSignals, executor, 2));
        hc0 offlineContext = fd0.Z(parent);
        nl0 offlineConfig = this.d;
        sc0 offlineVersion = fd0.L(parent);
        fc0 offlineFlags = fd0.r(parent);
        zh2 offlineSource = fd0.u(parent);
        zh2 offlineStore = fd0.a0(parent);
        this.g1 = sh2.c(new wk0(offlineContext, offlineConfig, offlineVersion, offlineFlags, offlineSource, offlineStore));
        this.h1 = sh2.c(new zj0(loaderModule, this.g1, 1));
        zh2 trackingQueue = W;
        zh2 trackingQueueTracker = X;
        this.i1 = sh2.c(new tk0(trackingQueue, trackingQueueTracker, 1));
        zh2 listenerEventSource = this.t;
        bi0 eventListener = new bi0(eventModule, listenerEventSource);
        no0 callbackListener = new no0(0, callbackModule);
        zh2 listenerCache = this.b0;
        fk0 cacheListener = new fk0(listenerCache, executor, 2);
        hc0 appOpenContext = fd0.Z(parent);
        zh2 appOpenSource = fd0.I(parent);
        s01 appOpenState = new s01(appOpenContext, appOpenSource);
        this.j1 = sh2.c(new ww0(appOpenState, executor, 2));
        // Six h entries and two f entries. The gn0 wrapper built over this set is shared by the
        // v01 registry and the v11 mediation adapter.
        g2.b0_2 adapterListenerSetBuilder = bi2.a(6, 2);
        adapterListenerSetBuilder.h(interstitialListener);
        adapterListenerSetBuilder.h(this.f1);
        adapterListenerSetBuilder.h(this.h1);
        adapterListenerSetBuilder.h(this.i1);
        adapterListenerSetBuilder.f(eventListener);
        adapterListenerSetBuilder.f(callbackListener);
        adapterListenerSetBuilder.h(cacheListener);
        adapterListenerSetBuilder.h(this.j1);
        bi2 adapterListenerSet = adapterListenerSetBuilder.i();
        gn0 adapterListeners = new gn0(adapterListenerSet);
        v01 adapterRegistry = new v01(adapterMap, adapterListeners);
        hc0 mediationContext = fd0.Z(parent);
        zh2 mediationReporter = fd0.H(parent);
        // Mediation chain: z11 goes into m11, then q11 pairs it with y.
        z11 mediationConfig = new z11(mediationContext, mediationReporter);
        m11 mediationFactory = new m11(mediationConfig);
        zh2 mediationSignals = this.y;
        q11 mediationLoader = new q11(mediationFactory, mediationSignals);
        hc0 customEventContext = fd0.Z(parent);
        zh2 customEventReporter = fd0.H(parent);
        // Custom-event chain: x11 and the p21 client go into h11, which becomes an input of v11.
        x11 customEventConfig = new x11(customEventContext, customEventReporter);
        hc0 customEventClientContext = fd0.Z(parent);
        cd0 parentCustomEvents = fd0.S(parent);
        ed0 parentCustomEventCache = fd0.R(parent);
        p21 customEventClient = new p21(customEventClientContext, parentCustomEvents, parentCustomEventCache, networkClient);
        h11 customEventAdapter = new h11(customEventConfig, customEventClient);
        nl0 mediationAdConfig = this.d;
        sc0 mediationVersion = fd0.L(parent);
        zh2 mediationStore = fd0.a0(parent);
        zh2 mediationTiming = this.e;
        hc0 mediationAppContext = fd0.Z(parent);
        v11 mediationAdapter = new v11(adapterListeners, customEventAdapter, mediationSignals, mediationAdConfig, mediationVersion, mediationStore, mediationTiming, mediationAppContext);
        j01 loaderBuilder = h;
        te0 commandHandler = N;
        zh2 loaderPlacement = P;
        this.k1 = sh2.c(new vj0(loaderBuilder, mediationAdConfig, mediationSignals, commandHandler, renderController, this.e1, emptyInstance, networkLoader, adLoader, adapterRegistry, loaderPlacement, mediationLoader, mediationAdapter));
        // sharedEvents, sharedResponses and sharedSignals alias t, n0 and U for the remaining
        // fields.
        zh2 sharedEvents = this.t;
        this.l1 = new fx0(eventModule, sharedEvents);
        this.m1 = new io0(0);
        zh2 sharedResponses = this.n0;
        this.n1 = new xj0(listenerModule, sharedResponses, 0);
        this.o1 = new sk0(eventModule, sharedEvents);
        this.p1 = new d4.h_2(2, callbackModule);
        this.q1 = new kl0(adModule);
        r1 = new wj0(listenerModule, sharedResponses, 0);
        zh2 sharedSignals = U;
        this.s1 = sh2.c(new hk0(sharedSignals, executor, 2));
        this.t1 = new sx0(sharedEvents);
        this.u1 = new ze0(6, callbackModule);
        this.v1 = new yj0(listenerModule, sharedResponses, 0);
        this.w1 = sh2.c(new nc0(sharedSignals, executor, 2));
        this.x1 = new pu0(eventModule, sharedEvents);
        this.y1 = new ef0(5, callbackModule);
        this.z1 = new mo0(0, callbackModule);
        A1 = new rc0(2, callbackModule);
        B1 = new io0(1);
        C1 = new qc0(2, callbackModule);
        D1 = sh2.c(new zj0(listenerModule, sharedResponses, 0));
        E1 = sh2.c(new bf0(1, viewProvider));
        F1 = sh2.c(new jk0(sharedSignals, executor, 3));
        zh2 sharedQueue = W;
        zh2 sharedQueueTracker = X;
        G1 = sh2.c(new ai0(sharedQueue, executor, sharedQueueTracker, 2));
        H1 = new ai0(eventModule, sharedEvents);
        I1 = new lo0(0, callbackModule);
        J1 = new qf0(6, callbackModule);
        K1 = sh2.c(new gk0(reportingLoaderProvider, 2));
        yv0 clickListener = new yv0(eventModule, sharedEvents);
        oo0 clickCallback = new oo0(0, callbackModule);
        // Two f entries, the yv0 listener and the oo0 callback. The set is wrapped by bf0 with 2
        // as L1.
        g2.b0_2 clickSetBuilder = bi2.a(0, 2);
        clickSetBuilder.f(clickListener);
        clickSetBuilder.f(clickCallback);
        bi2 clickSet = clickSetBuilder.i();
        L1 = sh2.c(new bf0(2, clickSet));
        M1 = new xe0(5, callbackModule);
        N1 = new ro0();
        O1 = new bf0(5, callbackModule);
        P1 = new qo0(callbackModule);
        Q1 = new gc0(2, callbackModule);
        zh2 sharedCache = this.b0;
        R1 = new ek0(sharedCache, executor, 3);
        S1 = new ee0(2, callbackModule);
        kc0 closeCallback = new kc0(2, callbackModule);
        // One f entry, a kc0 callback. The set is wrapped by of0 with 1 as T1, while D uses of0
        // with 0.
        g2.b0_2 closeSetBuilder = bi2.a(0, 1);
        closeSetBuilder.f(closeCallback);
        bi2 closeSet = closeSetBuilder.i();
        T1 = sh2.c(new of0(closeSet, 1));
    }

    /**
     * Resolves k1 through its b() method on each call and casts the result to uj0.
     */
    @Override
    public final uj0 a() {
        return (uj0) k1.b();
    }

    /**
     * Resolves S0 through its b() method on each call and casts the result to vl0.
     */
    @Override
    public final vl0 b() {
        return (vl0) S0.b();
    }

    /**
     * Creates a new od0 on each call from the parent graph, this graph and the three arguments;
     * nothing is stored.
     */
    @Override
    public final od0 c(ej0 adContext, pw adParams, a4.g_2 overlayModule) {
        return new od0(b, c, adContext, adParams, overlayModule);
    }

    /**
     * Same as c(), except that it creates a ce0 and takes an ht0 as its third argument.
     */
    @Override
    public final ce0 d(ej0 adContext, pw adParams, ht0 triggerModule) {
        return new ce0(b, c, adContext, adParams, triggerModule);
    }
}
