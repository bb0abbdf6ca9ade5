/*
 * Builds and holds one object graph. The constructor takes fourteen collaborators and fills every
 * field from them, from fields of the appComponent argument, or from fields assigned earlier. Many
 * objects are first gathered into sets made with bi2 builders or into string-keyed maps made with
 * wh2 builders, then passed as a group to one consumer. Statement order follows the dependencies,
 * since a field read before its assignment passes null. Methods a and b create new objects that
 * receive appComponent and this instance, while c and d return values taken from the k1 and P0
 * fields.
 */
package d5;

/**
 * Overrides a, b, c and d of zh0. All other members are public fields, and the shown code fills
 * them only in the constructor.
 */
public final class ld0 extends zh0 {
    /**
     * Always refers to this instance. a and b pass it to every jd0 and nd0 they create.
     */
    public final ld0 e = this;
    public final fd0 d;
    public final ho0 a;
    public final il0 b;
    public final yq0 c;
    /**
     * Fields f through M0 are not final, so code outside this class could reassign them after
     * construction. The constructor assigns each of them once.
     */
    public zh2 f;
    public sh0 g;
    public xz0 h;
    public zh2 i;
    public zh2 j;
    public uh2 k;
    public zh2 l;
    public zh2 m;
    public nl0 n;
    public zh2 o;
    public zh2 p;
    public zh2 q;
    public zh2 r;
    public zh2 s;
    public zh2 t;
    public zh2 u;
    public wh0 v;
    public ko0 w;
    public zh2 x;
    public gk0 y;
    public zh2 z;
    public zh2 A;
    public zh2 B;
    public zh2 C;
    public zh2 D;
    public zh2 E;
    public tx0 F;
    public zh2 G;
    public h31 H;
    public zh2 I;
    public zh2 J;
    public zh2 K;
    public wz0 L;
    public zh2 M;
    public zh2 N;
    public ww0 O;
    public eh0 P;
    public vw0 Q;
    public m61 R;
    public zh2 S;
    public zh2 T;
    public ll0 U;
    public cz0 V;
    public zg0 W;
    public nc0 X;
    public sg0 Y;
    public vo Z;
    public nj0 a0;
    public ze0 b0;
    public mf0 c0;
    public lg0 d0;
    public sk0 e0;
    public ze0 f0;
    public et0 g0;
    public lg0 h0;
    public zh2 i0;
    public tc0 j0;
    public z51 k0;
    public ik0 l0;
    public qf0 m0;
    public yv0 n0;
    public je0 o0;
    public ze0 p0;
    public nc0 q0;
    public zh2 r0;
    public ee1 s0;
    public nj0 t0;
    public je0 u0;
    public lg0 v0;
    public m61 w0;
    public tc0 x0;
    public ie1 y0;
    public mc0 z0;
    public zu0 A0;
    public fx0 B0;
    public bf0 C0;
    public wd1 D0;
    public qf0 E0;
    public x41 F0;
    public hf1 G0;
    public bi2 H0;
    public zh2 I0;
    public xe1 J0;
    public zh2 K0;
    public zh2 L0;
    public zh2 M0;
    /**
     * Fields N0 through X1 are final, so Java requires the constructor to assign each exactly
     * once.
     */
    public final zh2 N0;
    public final zh2 O0;
    public final zh2 P0;
    public final zh2 Q0;
    public final zh2 R0;
    public final zh2 S0;
    public final zh2 T0;
    public final zh2 U0;
    public final zh2 V0;
    public final zh2 W0;
    public final qi0 X0;
    public final zh2 Y0;
    public final zh2 Z0;
    public final zh2 a1;
    public final zh2 b1_3;
    public final zh2 c1;
    public final zh2 d1;
    public final zh2 e1;
    public final zh2 f1;
    public final zh2 g1;
    public final zh2 h1;
    public final zh2 i1;
    public final zh2 j1;
    public final zh2 k1;
    public final fx0 l1;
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
    public final zh2 H1;
    public final si0 I1;
    public final zh2 J1;
    public final xe0 K1;
    public final ro0 L1;
    public final bf0 M1;
    public final zq0 N1;
    public final ai0 O1;
    public final lo0 P1;
    public final qf0 Q1;
    public final qo0 R1;
    public final gc0 S1;
    public final ek0 T1;
    public final br0 U1;
    public final zh2 V1;
    public final ee0 W1;
    public final jo0 X1;

    /**
     * Arguments to a call are evaluated when the statement runs. Moving an assignment below its
     * first use would therefore pass null into the consumer instead of the object.
     */
    public ld0(
            fd0 appComponent,
            dh0 contextScope,
            yq0 adSettings,
            y0_2 networkConfig,
            b1.c_2 threadExecutor,
            bi1 ipcBinder,
            bm2 requestConfig,
            ho0 adStorage,
            il0 adConfig,
            x3.t0_2 metrics,
            f91 fileStorage,
            oi0 globalConfig,
            si1 eventBus,
            yh1 hubConfig
    ) {
        // Only these four arguments are kept as fields. The others are handed straight to the
        // objects built below. appComponent is also read through its fields and, further down,
        // through static fd0 accessors.
        this.d = appComponent;
        this.a = adStorage;
        this.b = adConfig;
        this.c = adSettings;
        // Most shared objects are passed through sh2.c before being stored as zh2. Objects stored
        // without it, such as g and h, are given to their consumers as they are.
        this.f = sh2.c(new mc0(appComponent.g, appComponent.c0, 7));
        this.g = new sh0(threadExecutor, this.f, 1);
        this.h = new xz0(appComponent.g);
        this.i = sh2.c(sl0.u);
        // j is built from h, i and two appComponent values. It is later used by l, by cx0 inside
        // B, and by jw0 for Y0.
        this.j = sh2.c(new vw0(appComponent.g, this.h, appComponent.h, a8.c_2.t, this.i, 0));
        this.k = uh2.c(eventBus);
        // l depends on j and on k, which wraps eventBus via uh2.c. It is then reused by m, c1, e1,
        // s1, w1 and F1, so it must be assigned before all of them.
        this.l = sh2.c(new mj0(this.j, this.k, 2));
        // A single object fetched once and passed to dozens of constructors below, so all of them
        // receive the same instance.
        er0 shared = a8.h_2.y;
        this.m = sh2.c(new mc0(this.l, shared, 5));
        this.n = new nl0(adConfig);
        this.o = sh2.c(new xe0(4, this.n));
        ji staticProvider = ao.s;
        // p needs n and o, which are built just above. It then feeds q, C, cz0, j01 and c61.
        this.p = sh2.c(new vq0(appComponent.u, appComponent.c0, this.n, this.o, staticProvider, 1));
        this.q = sh2.c(new ik0(this.p, appComponent.u, 3));
        this.r = sh2.c(new lj0(this.i, 1));
        this.s = sh2.c(new ck0(this.r, appComponent.l, appComponent.c0, 3));
        this.t = sh2.c(new fx0(this.q, shared, this.s, 0));
        this.u = sh2.c(new an0(appComponent.d0, appComponent.N, 1));
        this.v = new wh0(requestConfig, this.u, 1);
        this.w = new ko0(0, adStorage);
        this.x = sh2.c(new y40(appComponent.K, this.n, this.o, 3));
        this.y = new gk0(this.x, 1);
        this.z = sh2.c(y6.b_2.F);
        this.A = sh2.c(b1.c_2.u);
        // wh2.a(2) is followed by exactly two e calls, keyed by wl1.SIGNALS and wl1.RENDERER. g()
        // produces the map that cx0 receives.
        vh2 mapBuilder = wh2.a(2);
        mapBuilder.e(wl1.SIGNALS, this.z);
        mapBuilder.e(wl1.RENDERER, this.A);
        wh2 signalsAndRenderers = mapBuilder.g();
        this.B = sh2.c(new ww0(shared, new cx0(this.j, signalsAndRenderers), 0));
        g2.b0_2 builder = bi2.a(2, 0);
        builder.h(y0_2.A);
        builder.h(sl0.t);
        this.C = sh2.c(new pg0(this.p, builder.i(), appComponent.o, 2));
        builder = bi2.a(1, 0);
        builder.h(y0_2.C);
        this.D = sh2.c(new ek0(builder.i(), this.r, 4));
        this.E = sh2.c(new bi0(this.C, shared, this.D, 1));
        this.F = new tx0(this.u);
        this.G = sh2.c(sl0.v_3);
        this.H = new h31(new e31(appComponent.g), appComponent.n);
        this.I = sh2.c(new hk0(new t31(this.G, new n31(this.H, appComponent.e0)), shared, 4));
        // Two f entries (B and F) and two h entries (E and I). The resulting set goes through am1
        // into J, which many later loaders receive.
        builder = bi2.a(2, 2);
        builder.f(this.B);
        builder.h(this.E);
        builder.f(this.F);
        builder.h(this.I);
        bi2 providerSet = builder.i();
        this.J = sh2.c(new qg0(shared, appComponent.k, new am1(providerSet), 1));
        // K is one of the most widely passed fields. L, M, N, a0, s0, y0, of0, jw0, s51 and b91
        // all take it.
        this.K = sh2.c(new uk0(adConfig, appComponent.g, 1));
        this.L = new wz0(this.K);
        this.M = sh2.c(new n50(this.K, this.L, 4));
        this.N = sh2.c(new tc0(this.J, this.K, 1));
        this.O = new ww0(new si0(4, shared), appComponent.k, 3);
        this.P = new eh0(contextScope);
        this.Q = new vw0(appComponent.f0, shared, appComponent.g, this.n, this.P, 2);
        builder = bi2.a(1, 0);
        // staticProviderSet holds only staticProvider and is shared by R, Y and b0.
        builder.h(staticProvider);
        bi2 staticProviderSet = builder.i();
        this.R = new m61(shared, this.P, this.K, staticProviderSet, 2);
        this.S = sh2.c(new ck0(appComponent.o, appComponent.c0, this.n, 0));
        this.T = sh2.c(new ek0(appComponent.o, this.S, 0));
        this.U = new ll0(this.T);
        this.V = new cz0(appComponent.g, this.U, appComponent.t, this.T, this.f, this.n, this.p, appComponent.g0, 2);
        this.W = new zg0(appComponent.h0, this.n, appComponent.g, appComponent.b0, 3);
        this.X = new nc0(appComponent.o, this.n, 4);
        this.Y = new sg0(shared, appComponent.g, staticProviderSet, 2);
        this.Z = new vo(shared, appComponent.q, appComponent.B, appComponent.i0, 2);
        this.a0 = new nj0(this.K, shared, 5);
        this.b0 = new ze0(2, staticProviderSet);
        this.c0 = new mf0(new jl0(adConfig), 2);
        this.d0 = new lg0(appComponent.g, shared, 3);
        this.e0 = new sk0(this.L, this.M, appComponent.g, 3);
        this.f0 = new ze0(4, this.k);
        this.g0 = new et0(shared, this.n, appComponent.h, appComponent.c0, 2);
        this.h0 = new lg0(shared, appComponent.g, 2);
        this.i0 = sh2.c(new ai0(appComponent.O, appComponent.g, shared, 3));
        this.j0 = new tc0(this.i0, shared, 2);
        this.k0 = new z51(shared, appComponent.g, appComponent.h, appComponent.J, 1);
        this.l0 = new ik0(shared, appComponent.g, 4);
        this.m0 = new qf0(4, shared);
        this.n0 = new yv0(appComponent.C, shared, appComponent.g, 1);
        this.o0 = new je0(shared, 5);
        this.p0 = new ze0(3, appComponent.k0);
        this.q0 = new nc0(shared, appComponent.b0, 5);
        this.r0 = sh2.c(new si0(3, appComponent.q));
        this.s0 = new ee1(appComponent.k, staticProvider, appComponent.s, this.K, this.n, this.r0, appComponent.q, appComponent.y);
        this.t0 = new nj0(shared, appComponent.g, 6);
        this.u0 = new je0(uh2.c(hubConfig), 4);
        this.v0 = new lg0(this.i, this.o, 4);
        this.w0 = new m61(shared, appComponent.D, this.n, staticProvider, 1);
        this.x0 = new tc0(shared, appComponent.K, 3);
        this.y0 = new ie1(appComponent.k, staticProvider, this.K, this.n, appComponent.N);
        this.z0 = new mc0(shared, this.n, 6);
        this.A0 = new zu0(appComponent.g, appComponent.b0, appComponent.k, shared, 1);
        this.B0 = new fx0(shared, this.n, appComponent.Z, 1);
        this.C0 = new bf0(4, appComponent.g);
        this.D0 = new wd1(appComponent.g, this.n, appComponent.h);
        this.E0 = new qf0(3, shared);
        this.F0 = new x41(appComponent.g);
        this.G0 = new hf1(appComponent.e0, appComponent.g, appComponent.k, this.F0, this.n);
        // 39 h entries plus one f entry, which is O. Two entries come directly from appComponent
        // (h0 and j0) rather than from fields of this class. F0 is not added itself but reaches
        // the set through G0, and i0 reaches it through j0.
        builder = bi2.a(39, 1);
        builder.f(this.O);
        builder.h(this.Q);
        builder.h(this.R);
        builder.h(this.V);
        builder.h(this.W);
        builder.h(this.X);
        builder.h(this.Y);
        builder.h(this.Z);
        builder.h(this.a0);
        builder.h(this.b0);
        builder.h(this.c0);
        builder.h(this.d0);
        builder.h(this.e0);
        builder.h(this.f0);
        builder.h(this.g0);
        builder.h(this.h0);
        builder.h(this.j0);
        builder.h(this.k0);
        builder.h(appComponent.h0);
        builder.h(this.l0);
        builder.h(appComponent.j0);
        builder.h(this.m0);
        builder.h(this.n0);
        builder.h(this.o0);
        builder.h(this.p0);
        builder.h(this.q0);
        builder.h(this.s0);
        builder.h(this.t0);
        builder.h(this.u0);
        builder.h(this.v0);
        builder.h(this.w0);
        builder.h(this.x0);
        builder.h(this.y0);
        builder.h(this.z0);
        builder.h(this.A0);
        builder.h(this.B0);
        builder.h(this.C0);
        builder.h(this.D0);
        builder.h(this.E0);
        builder.h(this.G0);
        // H0 holds the forty entries above and is passed to xe1 for J0. Every entry must therefore
        // be built before this line.
        this.H0 = builder.i();
        this.I0 = sh2.c(new kf0(appComponent.A, 5));
        // J0 combines H0, I0 and appComponent.S, and is later handed to el0. This is why both sets
        // precede the core loader.
        this.J0 = new xe1(appComponent.g, this.H0, this.I0, appComponent.S);
        this.K0 = sh2.c(new nk0(appComponent.o, appComponent.g0, this.n, this.o));
        this.L0 = sh2.c(new ef0(1, this.K0));
        // bi2.a(0, 1) followed by one f call, giving co0 a one-element set that holds L0.
        builder = bi2.a(0, 1);
        builder.f(this.L0);
        this.M0 = sh2.c(new co0(builder.i(), 0));
        el0 coreLoader = new el0(this.J, appComponent.h, this.L, this.h, this.M, this.N, appComponent.e0, this.i,
                this.J0, this.n, this.M0);
        r31 coreLoaderWrapper = new r31(appComponent.g, coreLoader, this.G, this.H, appComponent.e0);
        this.N0 = sh2.c(new nc0(coreLoaderWrapper, appComponent.e0, 3));
        this.O0 = sh2.c(new fk0(this.N0, shared, 3));
        // Five h entries (g, m, t, y, O0) and two f entries (v, w). P0 also goes to c61 and x71,
        // and d returns it.
        builder = bi2.a(5, 2);
        builder.h(this.g);
        builder.h(this.m);
        builder.h(this.t);
        builder.f(this.v);
        builder.f(this.w);
        builder.h(this.y);
        builder.h(this.O0);
        this.P0 = sh2.c(new wj0(adStorage, builder.i(), 2));
        j01 signalCollector = new j01(appComponent.N, appComponent.g, appComponent.h, this.n, staticProvider, this.I0, this.p);

        // Setting handlers, looked up by name.
        mf0 npaSetter = new mf0(appComponent.l0, 0);
        je0 inspectorServerDataSetter = new je0(appComponent.K, 1);
        // Two handlers keyed by name go in this map and nine in the next. te0 receives both maps,
        // this one first.
        mapBuilder = wh2.a(2);
        mapBuilder.e("setAppMeasurementNPA", npaSetter);
        mapBuilder.e("setInspectorServerData", inspectorServerDataSetter);
        wh2 measurementHandlers = mapBuilder.g();
        of0 cookieSetter = new of0(this.K, 0);
        kf0 renderInBrowserSetter = new kf0(appComponent.k0, 0);
        // Q0 and R0 are the only entries of the nine-entry map that are also kept as fields. The
        // other entries exist only inside the map. R0 comes from ci2.a rather than sh2.c.
        this.Q0 = sh2.c(new xe0(0, appComponent.e0));
        ze0 verticalOptOutSetting = new ze0(0, appComponent.e0);
        if0 consentConfigSetter = new if0(appComponent.g, 0);
        bf0 inspectorGestureSetter = new bf0(0, appComponent.K);
        qf0 testModeSetter = new qf0(0, appComponent.K);
        this.R0 = ci2.a(a8.k_2.t);
        ef0 topicsApiInvoker = new ef0(0, this.F0);
        // Nine e calls follow, matching the size passed here, and each string key appears once.
        mapBuilder = wh2.a(9);
        mapBuilder.e("setCookie", cookieSetter);
        mapBuilder.e("setRenderInBrowser", renderInBrowserSetter);
        mapBuilder.e("contentUrlOptedOutSetting", this.Q0);
        mapBuilder.e("contentVerticalOptedOutSetting", verticalOptOutSetting);
        mapBuilder.e("setAppMeasurementConsentConfig", consentConfigSetter);
        mapBuilder.e("setInspectorGesture", inspectorGestureSetter);
        mapBuilder.e("setTestMode", testModeSetter);
        mapBuilder.e("setPrivacyPreservingApiConsent", this.R0);
        mapBuilder.e("invokeGetTopicsApiWithRecordObservation", topicsApiInvoker);
        wh2 settingHandlers = mapBuilder.g();
        te0 handlerRegistry = new te0(measurementHandlers, settingHandlers);

        // u71 gets appComponent.m0 plus three values from static fd0 accessors that take
        // appComponent. From here on, appComponent data is mostly read through such accessors.
        u71 metricsSource = new u71(appComponent.m0, fd0.A(appComponent), fd0.D(appComponent), fd0.h0(appComponent));
        this.S0 = sh2.c(new xh0(adConfig, this.o, 1));
        // T0 depends on S0 and u71 and is reused by V0, l71, e71 and x71. It must therefore
        // precede all of them.
        this.T0 = sh2.c(new y71(metrics, fd0.Y(appComponent), metricsSource, this.S0, fd0.P(appComponent)));
        ml0 configReader = new ml0(adConfig);
        this.U0 = sh2.c(gd.y);
        this.V0 = sh2.c(new kn1(this.T0, fd0.L(appComponent), this.U, fd0.K(appComponent), this.K, configReader, this.U0,
                fd0.Y(appComponent), fd0.c0(appComponent)));
        // selfInstance wraps this while the constructor is still running. Fields assigned after
        // this line, from W0 onward, are still null at this point.
        uh2 selfInstance = uh2.a(this);
        zg0 rtbRendererBanner = new zg0(this.J, fd0.g0(appComponent), new x51(this.K, selfInstance),
                new q81(this.r0, fd0.F(appComponent)), 1);
        this.W0 = sh2.c(new vo(fd0.Z(appComponent), fd0.H(appComponent), fd0.b0(appComponent), this.I0, 0));
        this.X0 = new qi0(globalConfig);
        this.Y0 = sh2.c(new jw0(this.K, fd0.c0(appComponent), this.W0, fd0.L(appComponent), fd0.V(appComponent), this.j,
                this.X0, fd0.U(appComponent), fd0.s(appComponent)));
        this.Z0 = sh2.c(new ck0(this.K, fd0.L(appComponent), this.n, 2));
        // c61 and ai0 both take this same firstPartyRendererSource, so the two renderers share one
        // instance.
        s51 firstPartyRendererSource = new s51(selfInstance, this.K, fd0.z(appComponent), this.Y0, this.n, this.Z0);
        c61 firstPartyDelayBannerRenderer = new c61(selfInstance, firstPartyRendererSource, this.P0,
                fd0.H(appComponent), this.p);
        ai0 firstPartyRendererBanner = new ai0(this.n, firstPartyDelayBannerRenderer, firstPartyRendererSource, 0);
        ci0 rendererSwitch = new ci0(this.n);
        this.a1 = sh2.c(new kc0(1, globalConfig));
        // l71 wraps adConfig, fileStorage, adStorage and adSettings in new ol0, h91, po0 and ar0
        // objects. It reuses the fields X0, P, a1, T0 and S0.
        l71 recursiveRendererBanner = new l71(fd0.w(appComponent), new ol0(adConfig), new h91(fileStorage),
                new po0(adStorage), new ar0(adSettings), this.X0, this.P, this.a1, this.T0, this.S0);
        w81 thirdPartyRendererBanner = new w81(this.J, fd0.g0(appComponent), fd0.i0(appComponent),
                new sk0(this.K, selfInstance, fd0.z(appComponent), 1));
        // Combines rendererSwitch, which is built from n, with recursiveRendererBanner and
        // thirdPartyRendererBanner. Both of those are also registered below under their own names,
        // so the same objects are reachable two ways.
        bi0 recursiveRendererSwitcher = new bi0(rendererSwitch, recursiveRendererBanner, thirdPartyRendererBanner, 0);
        b91 customRenderer = new b91(this.K, selfInstance, this.J, fd0.g0(appComponent), new g91(fileStorage));

        // Renderers, looked up by name.
        mapBuilder = wh2.a(7);
        mapBuilder.f("RtbRendererBanner", rtbRendererBanner);
        mapBuilder.f("FirstPartyRendererBanner", firstPartyRendererBanner);
        mapBuilder.f("RecursiveRendererSwitcher", recursiveRendererSwitcher);
        mapBuilder.f("ThirdPartyRendererBanner", thirdPartyRendererBanner);
        mapBuilder.f("FirstPartyDelayBannerRenderer", firstPartyDelayBannerRenderer);
        mapBuilder.f("CustomRenderer", customRenderer);
        mapBuilder.f("RecursiveRendererBanner", recursiveRendererBanner);
        this.b1_3 = sh2.c(new kf0(mapBuilder.g(), 2));
        // rendererChain needs b1_3, T0 and V0, and it is the last argument of rendererLoader. The
        // order is renderer map, then chain, then loader.
        e71 rendererChain = new e71(fd0.H(appComponent), this.b1_3, this.T0, this.V0);
        x71 rendererLoader = new x71(fd0.Z(appComponent), this.J, this.T0, this.P0, this.V0, fd0.P(appComponent),
                this.b1_3, fd0.H(appComponent), this.S0, this.I0, rendererChain);
        bk0 configListener = new bk0(networkConfig, this.T, 0);
        this.c1 = sh2.c(new ik0(this.l, shared, 2));
        builder = bi2.a(2, 0);
        builder.h(configListener);
        builder.h(this.c1);
        // d1 is built from a two-element set of configListener, a bk0 over networkConfig and T,
        // and c1.
        this.d1 = sh2.c(new if0(builder.i(), 2));
        // Wraps null and is passed as the seventh argument of vj0.
        uh2 emptyInstance = uh2.c(null);
        q01 networkContext = new q01(fd0.Z(appComponent));
        w21 networkHelper = new w21(fd0.f0(appComponent));
        // networkRequestFactory is shared by d11 and tz0, and networkHelper is shared by j21 and
        // p21.
        j21 networkRequestFactory = new j21(fd0.Z(appComponent), shared, co.t, fd0.J(appComponent), networkHelper,
                fd0.X(appComponent), a8.c_2.s_3, fd0.a0(appComponent), 0);
        d11 networkLoader = new d11(networkContext, networkRequestFactory, fd0.a0(appComponent), fd0.Z(appComponent),
                fd0.L(appComponent));
        tz0 networkRequestWrapper = new tz0(new yz0(this.K), networkRequestFactory);
        zf0 networkEntry = new zf0(fd0.Z(appComponent), this.n, networkRequestWrapper, shared, fd0.H(appComponent),
                this.G, this.I0, 1);
        // yh2.a is called without a size. The map gets the single key "Network" and goes to v01.
        xh2 networkMapBuilder = yh2.a();
        networkMapBuilder.e("Network", networkEntry);
        yh2 networkMap = networkMapBuilder.f();
        ak0 networkConfigListener = new ak0(networkConfig, this.T, 0);
        this.e1 = sh2.c(new lk0(this.l, shared, 2));
        this.f1 = sh2.c(new wk0(fd0.Z(appComponent), this.n, fd0.L(appComponent), fd0.r(appComponent),
                fd0.u(appComponent), fd0.a0(appComponent)));
        this.g1 = sh2.c(new zj0(ipcBinder, this.f1, 1));
        this.h1 = sh2.c(new tk0(this.q, this.s, 1));
        bi0 requestConfigSource = new bi0(requestConfig, this.u);
        no0 storageSource = new no0(0, adStorage);
        fk0 timerSource = new fk0(this.x, shared, 2);
        s01 contextSource = new s01(fd0.Z(appComponent), fd0.I(appComponent));
        this.i1 = sh2.c(new ww0(contextSource, shared, 2));
        this.j1 = sh2.c(new gc0(1, globalConfig));
        // Seven h entries and two f entries. The resulting providerSetFactory is shared by v01 and
        // v11.
        builder = bi2.a(7, 2);
        builder.h(networkConfigListener);
        builder.h(this.e1);
        builder.h(this.g1);
        builder.h(this.h1);
        builder.f(requestConfigSource);
        builder.f(storageSource);
        builder.h(timerSource);
        builder.h(this.i1);
        builder.h(this.j1);
        gn0 providerSetFactory = new gn0(builder.i());
        v01 networkSetup = new v01(networkMap, providerSetFactory);
        q11 secondaryLoader = new q11(new m11(new z11(fd0.Z(appComponent), fd0.H(appComponent))), this.J);
        h11 loaderPair = new h11(new x11(fd0.Z(appComponent), fd0.H(appComponent)),
                new p21(fd0.Z(appComponent), fd0.S(appComponent), fd0.R(appComponent), networkHelper));
        v11 finalLoader = new v11(providerSetFactory, loaderPair, this.J, this.n, fd0.L(appComponent),
                fd0.a0(appComponent), this.I0, fd0.Z(appComponent));
        // k1 takes thirteen arguments that pull together the collectors, handlers and loaders
        // built above. c returns the value taken from it.
        this.k1 = sh2.c(new vj0(signalCollector, this.n, this.J, handlerRegistry, rendererLoader, this.d1, emptyInstance,
                networkLoader, coreLoader, networkSetup, this.S0, secondaryLoader, finalLoader));
        // The remaining fields each wrap a constructor argument, such as requestConfig with u,
        // networkConfig with T, adStorage, adConfig or adSettings, or wrap an earlier field. They
        // are exposed as public fields.
        this.l1 = new fx0(requestConfig, this.u);
        // m1 and B1 are io0 objects built from the constants 0 and 1 alone, with nothing else from
        // the graph.
        this.m1 = new io0(0);
        this.n1 = new xj0(networkConfig, this.T, 0);
        this.o1 = new sk0(requestConfig, this.u);
        this.p1 = new d4.h_2(2, adStorage);
        this.q1 = new kl0(adConfig);
        this.r1 = new wj0(networkConfig, this.T, 0);
        this.s1 = sh2.c(new hk0(this.l, shared, 2));
        this.t1 = new sx0(this.u);
        this.u1 = new ze0(6, adStorage);
        this.v1 = new yj0(networkConfig, this.T, 0);
        this.w1 = sh2.c(new nc0(this.l, shared, 2));
        this.x1 = new pu0(requestConfig, this.u);
        this.y1 = new ef0(5, adStorage);
        this.z1 = new mo0(0, adStorage);
        this.A1 = new rc0(2, adStorage);
        this.B1 = new io0(1);
        this.C1 = new qc0(2, adStorage);
        this.D1 = sh2.c(new zj0(networkConfig, this.T, 0));
        this.E1 = sh2.c(new bf0(1, this.K0));
        this.F1 = sh2.c(new jk0(this.l, shared, 3));
        this.G1 = sh2.c(new ai0(this.q, shared, this.s, 2));
        this.H1 = sh2.c(new gk0(this.N0, 2));
        this.I1 = new si0(6, adStorage);
        yv0 requestConfigReader = new yv0(requestConfig, this.u);
        oo0 storageReader = new oo0(0, adStorage);
        builder = bi2.a(0, 2);
        builder.f(requestConfigReader);
        builder.f(storageReader);
        // bf0 receives a two-element set with two f entries, built from requestConfig with u and
        // from adStorage.
        this.J1 = sh2.c(new bf0(2, builder.i()));
        this.K1 = new xe0(5, adStorage);
        this.L1 = new ro0();
        this.M1 = new bf0(5, adStorage);
        this.N1 = new zq0(adSettings);
        this.O1 = new ai0(requestConfig, this.u);
        this.P1 = new lo0(0, adStorage);
        this.Q1 = new qf0(6, adStorage);
        this.R1 = new qo0(adStorage);
        this.S1 = new gc0(2, adStorage);
        this.T1 = new ek0(this.x, shared, 3);
        this.U1 = new br0(adSettings);
        kc0 storageHandler = new kc0(2, adStorage);
        builder = bi2.a(0, 1);
        builder.f(storageHandler);
        // of0 receives a one-element set that holds a kc0 over adStorage.
        this.V1 = sh2.c(new of0(builder.i(), 1));
        this.W1 = new ee0(2, adStorage);
        this.X1 = new jo0(0, adStorage);
    }

    /**
     * Creates a new jd0 from appComponent, this instance and the two arguments. Nothing is cached,
     * so each call returns a distinct object.
     */
    @Override
    public final jd0 a(ej0 scopeConfig, mh0 module) {
        return new jd0(this.d, this.e, scopeConfig, module);
    }

    /**
     * Same as a, but builds an nd0 and takes an fi0 module.
     */
    @Override
    public final nd0 b(ej0 scopeConfig, fi0 module) {
        return new nd0(this.d, this.e, scopeConfig, module);
    }

    /**
     * Casts the value from k1, the field built around vj0. A value of any other type would throw
     * ClassCastException here.
     */
    @Override
    public final uj0 c() {
        return (uj0) this.k1.b();
    }

    @Override
    public final vl0 d() {
        return (vl0) this.P0.b();
    }
}
