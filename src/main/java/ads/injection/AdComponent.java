/*
 * Builds one ad request's object graph inside a single constructor. Each collaborator is created
 * in dependency order from the RootComponent, the constructor arguments and objects built just
 * before it, and most are wrapped with CachingSource.cache before being passed on. Many instances
 * are shared: one hostBinder, one topicsProvider, one viewabilityProvider and one loaderFactory
 * each reach many consumers, so swapping one changes behaviour everywhere it was passed.
 * getPipeline reads pipelineProvider, which rests on the handlers set ending in dispatchProvider,
 * viewerProvider and loaderFactory. getFrameLoader reads frameProvider, which gathers the
 * mediator, preflight, result dispatch and load preparation chains, so the accessors need the
 * constructor to have finished.
 */
package ads.injection;

import client.Callbacks;
import mediation.RendererFeature;
import render.MediaCache;
import render.ThirdPartyCallback;
import shared.Defaults;
import shared.ExecutorHolder;
import shared.StatsDefaults;
import signals.SignalSources;

/**
 * Fields from hostBinder to featureSetter are non-final and those from outputProvider onward are
 * final. The compiler requires each final field to be assigned exactly once on every constructor
 * path, so adding or dropping one means changing the constructor to match.
 */
public final class AdComponent extends AdComponentBase {

    /**
     * Instance initialisers run before the constructor body, so this already refers to the
     * finished reference when newSubcomponent hands it to each AdSubcomponent.
     */
    public final AdComponent self = this;
    /**
     * Supplies the module-level objects read all through the constructor (appContext, clock,
     * executors, inspector and others). It is kept so newSubcomponent can pass the same root on.
     */
    public final RootComponent module;
    /**
     * Read directly by getMediationInfo and also passed to EventLogger, PipelineSourceFactory,
     * NetworkOptions and the many late objects built from a number and config.
     */
    public final AdConfig config;
    /**
     * Holds the constructor's settings argument, the same object hostBinder is built from; getTask
     * reads its payload.
     */
    public final AdContext context;
    /**
     * Built first because eventHub and most later objects take it as an argument, so everything
     * after depends on this one instance.
     */
    public HostBinderFactory hostBinder;
    /**
     * Built from hostBinder, so it must follow it. The same instance reaches renderProvider,
     * sessionManager, hubSet, BusConnector, SizeCache and SessionHandler.
     */
    public EventHubFactory eventHub;
    /**
     * getKeyInfo reads this provider. sessionManager, the bidding loader, Mediator, ClickTracker,
     * LoadPreparer and disposableRegistrar hold the same provider.
     */
    public ValueSource keyProvider;
    public ValueSource threadProvider;
    public ValueSource renderProvider;
    public SessionManager sessionManager;
    public CookieStore cookieStore;
    public ThreadSourceFactory tokenStore;
    public ValueSource timerProvider;
    public ValueSource pageProvider;
    public ValueSource signalProvider;
    public ValueSource rendererProvider;
    public ValueSource adLoader;
    public ValueSource bidProvider;
    /**
     * One-entry set holding FeatureModule.renderSignal, consumed only by fetchProvider.
     */
    public SourceSet rendererSet;
    public ValueSource scheduler;
    public ValueSource fetchProvider;
    public ValueSource auctionProvider;
    public ValueSource bannerProvider;
    public SlotHolder slotHolder;
    public ValueSource executorProvider;
    public AdRequestFactory adRequestFactory;
    public ValueSource consentProvider;
    public ValueSource viewabilityProvider;
    public MeasurementSetter measurementSetter;
    public InspectorSetter inspectorSetter;
    /**
     * Two string-keyed entries that ApiRegistry receives together with the nine-entry configMap.
     */
    public SourceMap apiMap;
    public ValueSource topicsProvider;
    public CookieSetter cookieSetter;
    public KeySourceFactory renderInBrowserSetter;
    public ValueSource optOutProvider;
    public ContentUrlSetter contentUrlSetter;
    public ConsentConfigSetter consentConfigSetter;
    public GestureSetter inspectorGestureSetter;
    public TestModeSetter testModeSetter;
    public ValueSource privacyConsentProvider;
    public TopicsObserver topicsObserver;
    public TopicsApiSetter topicsApiSetter;
    /**
     * Combines apiMap and configMap and is then handed to FrameSourceFactory, so both maps reach
     * the frame loader path.
     */
    public ApiRegistry apiRegistry;
    public RendererChain rendererChain;
    public ValueSource thirdPartyProvider;
    public ValueSource rtbProvider;
    public ValueSource nativeProvider;
    public AdCallbacks adCallbacks;
    /**
     * Wraps the pipelineKey argument with ofNullable and feeds loaderProvider and flagSetter.
     */
    public InstanceSource scopeProvider;
    public ValueSource loaderProvider;
    public ValueSource impressionProvider;
    public ValueSource mediaProvider;
    public ValueSource trackerProvider;
    public ValueSource viewProvider;
    public SlotFactory slotFactory;
    public EventLogger eventLogger;
    public ValueSource sessionProvider;
    public SignalCollector signalCollector;
    public RequestBuilder requestBuilder;
    public ValueSource layoutProvider;
    public ValueSource pixelProvider;
    public AdLoaderFactory deviceInfoLoader;
    public ValueSource storageProvider;
    public ValueSource cacheProvider;
    public HeaderCollector headerCollector;
    public CookieSyncer cookieSyncer;
    public UrlBuilder urlBuilder;
    public TrackingLoader trackingLoader;
    public PathResolver pathResolver;
    public VideoSourceFactory videoProvider;
    public ReportSender reportSender;
    public ContentUrlSetter timeoutSetter;
    public MeasurementSetter measurementWriter;
    public JsonLoader jsonLoader;
    public ScriptLoader scriptLoader;
    public ContentUrlSetter flagSetter;
    public ParserSourceFactory parserFactory;
    public JsonLoader bodyLoader;
    public ValueSource ruleProvider;
    public PixelSourceFactory eventFactory;
    public SizeResolver sizeResolver;
    public MediaSourceFactory imageLoader;
    public TestModeSetter iconSetter;
    public AdRendererFactory adRenderer;
    public InspectorSetter gestureSetter;
    public ContentUrlSetter hostSetter;
    public TrackingLoader fileLoader;
    public ValueSource clickProvider;
    public SessionHandler sessionHandler;
    public ReportSender beaconSender;
    public InspectorSetter featureSetter;
    /**
     * outputProvider is the base of resultProvider and, near the end of the constructor,
     * outputRelayProvider, so both see the same instance.
     */
    public final ValueSource outputProvider;
    public final ValueSource resultProvider;
    public final ValueSource stateProvider;
    public final ValueSource viewerProvider;
    public final ValueSource dispatchProvider;
    /**
     * Backs getPipeline; it is built from config and the handlers set.
     */
    public final ValueSource pipelineProvider;
    public final ValueSource loggerProvider;
    public final ValueSource auctionRunner;
    public final ValueSource biddingProvider;
    public final ValueSource winnerProvider;
    public final ValueSource mediatorProvider;
    public final ValueSource dataProvider;
    public final ValueSource packageProvider;
    public final ValueSource viewTracker;
    /**
     * Assigned inside the expression that builds bidderProvider instead of in its own statement.
     */
    public final ValueSource tagProvider;
    public final ValueSource bidderProvider;
    public final ValueSource queueProvider;
    public final ValueSource dispatcherProvider;
    /**
     * Backs getFrameLoader and is the last object built on the graph's main paths.
     */
    public final ValueSource frameProvider;
    public final ViewSourceFactory httpFactory;
    public final EventCounter eventCounter;
    public final DispatchInvoker dispatchInvoker;
    public final ScriptLoader scriptRunner;
    public final MediaCache mediaCache;
    public final ValueSource keyStoreProvider;
    public final TestModeSetter flagWriter;
    public final SessionCloser sessionCloser;
    public final PageLoader pageLoader;
    public final ValueSource stateHolderProvider;
    public final ContentFilter contentFilter;
    public final TopicsApiSetter navigationSetter;
    public final LinkOpener linkOpener;
    public final PipelineSourceFactory metricsLogger;
    public final ValueSource renderTargetProvider;
    public final BundleLoader bundleLoader;
    public final ContentUrlSetter durationSetter;
    public final HttpClientFactory cookieJar;
    public final EventCounter nullLogger;
    public final PreferencesFactory adMetrics;
    public final ValueSource frameLoaderProvider;
    public final ValueSource outputRelayProvider;
    public final ValueSource interstitialProvider;
    public final ValueSource proxyProvider;
    public final RuleSourceFactory contextBuilder;
    public final PathBuilder pathBuilder;
    public final TestModeSetter keySetter;
    public final ValueSource viewerRelayProvider;
    public final ValueSource handlerSetProvider;
    public final ThreadSourceFactory cacheEntryFactory;
    public final IdleTimer idleTimer;
    public final GestureSetter localeSetter;
    public final ValueSource callbackSetProvider;
    public final HashSource hashProvider;
    public final ConfigFormatter formatter;

    /**
     * Assigns every field in dependency order. An object is built only after each object passed to
     * it exists, because a field read before its assignment is still null. Several classes are
     * built more than once with different argument shapes, for example TestModeSetter,
     * ContentUrlSetter and GestureSetter. The field name, not the class, therefore marks an
     * object's role.
     */
    public AdComponent(RootComponent module, FeatureModule feat, Callbacks cb, BidInfo bi,
                       PackageData packageData, AdConfig config,
                       AdContext settings, RendererFeature rendererFeature,
                       PipelineKey pipelineKey, SettingsKey settingsKey) {
        this.module = module;
        this.context = settings;
        this.config = config;

        // hostBinder wraps the same settings object stored as context, and nearly every later
        // block reuses this single instance.
        this.hostBinder = new HostBinderFactory(settings);
        this.eventHub = new EventHubFactory(hostBinder, 2);

        // Later constructors receive the CachingSource-wrapped form of keyProvider and
        // threadProvider, not the bare factories.
        this.keyProvider = CachingSource.cache(new KeySourceFactory(module.appInfo, 5));
        this.threadProvider = CachingSource.cache(new ThreadSourceFactory(4, hostBinder));

        // Needs threadProvider and eventHub, so it must stay after both. mediaProvider,
        // sessionManager and cookieSyncer take this wrapped instance.
        this.renderProvider = CachingSource.cache(new RenderSourceFactory(
                module.webViewFactory, module.adSettings, hostBinder,
                threadProvider, eventHub, 1));

        // sessionManager gathers keyProvider and renderProvider and goes only into
        // FrameSourceFactory.
        this.sessionManager = new SessionManager(
                module.sdkVersion, module.appContext, module.clock,
                hostBinder, eventHub, keyProvider, renderProvider);

        this.cookieStore = new CookieStore(module.appContext);
        // A second ThreadSourceFactory on hostBinder, passed unwrapped to pageProvider, whereas
        // threadProvider is the cached one.
        this.tokenStore = new ThreadSourceFactory(2, hostBinder);

        // timerProvider wraps a static source and is shared by pageProvider, scheduler,
        // loaderFactory and the disconnector.
        this.timerProvider = CachingSource.cache(CoreSources.timer);
        this.pageProvider = CachingSource.cache(new PageSourceFactory(
                module.appContext, cookieStore, module.clock, tokenStore, timerProvider, 0));

        // signalProvider and rendererProvider wrap static sources and are used only as the two
        // values of signalsMap.
        this.signalProvider = CachingSource.cache(SignalSources.signals);
        this.rendererProvider = CachingSource.cache(Callbacks.renderer);

        // Keyed by ComponentKind values rather than strings. Every SourceMap.builder size in this
        // constructor equals its number of put calls, here 2.
        SourceMap signalsMap = SourceMap.builder(2)
                .put(ComponentKind.SIGNALS, signalProvider)
                .put(ComponentKind.RENDERER, rendererProvider)
                .build();

        // adLoader reads pageProvider and signalsMap through PageSignals, and it ends up as a tail
        // entry of viewabilityProvider's loader set.
        this.adLoader = CachingSource.cache(new AdLoaderFactory(
                ExecutorHolder.executor,
                new PageSignals(pageProvider, signalsMap), 0));

        // In every SourceSet.builder(a, b) here, a equals the number of addItemToHead calls and b
        // the number of addItemToTail calls, here two heads and no tails. Keep both counts in step
        // when changing a set.
        SourceSet bidSignals = SourceSet.builder(2, 0)
                .addItemToHead(FeatureModule.bidSignal)
                .addItemToHead(CoreSources.auctionSignal)
                .buildResult();

        // bidProvider combines renderProvider with the two bid signals and is read only by
        // auctionProvider.
        this.bidProvider = CachingSource.cache(new BidSourceFactory(
                renderProvider, bidSignals, module.scheduledExecutor, 2));

        this.rendererSet = SourceSet.builder(1, 0)
                .addItemToHead(FeatureModule.renderSignal)
                .buildResult();

        // scheduler is shared by fetchProvider and trackerProvider, so both run on the same
        // timer-backed instance.
        this.scheduler = CachingSource.cache(new SchedulerFactory(timerProvider, 1));
        this.fetchProvider = CachingSource.cache(new FetchSourceFactory(rendererSet, scheduler, 4));

        // auctionProvider needs bidProvider and fetchProvider, so it comes after both.
        this.auctionProvider = CachingSource.cache(new AuctionSourceFactory(
                bidProvider, ExecutorHolder.executor, fetchProvider, 1));

        this.bannerProvider = CachingSource.cache(new BannerSourceFactory(
                module.packageInfo, module.sdkVersion, 1));

        // slotHolder wraps bannerProvider. bannerProvider is reused by slotFactory, bannerBinding
        // and the late fields built from packageData and bannerProvider.
        this.slotHolder = new SlotHolder(bannerProvider);
        this.executorProvider = CachingSource.cache(CoreSources.executor);

        // adRequestFactory is built once and given to both the RequestPipeline inside
        // consentProvider and ViewerFactory behind viewerProvider.
        this.adRequestFactory = new AdRequestFactory(
                new RequestContext(module.appContext), module.requestQueue);

        // consentProvider nests a RequestScheduler over executorProvider and a RequestPipeline, so
        // executorProvider and adRequestFactory must already exist.
        this.consentProvider = CachingSource.cache(new ConsentSourceFactory(
                new RequestScheduler(executorProvider, new RequestPipeline(
                        adRequestFactory, module.backgroundExecutor)),
                ExecutorHolder.executor, 4));

        // Collects adLoader, auctionProvider, slotHolder and consentProvider in a LoaderSet of two
        // heads and two tails, so all four must be built first. pixelProvider, loaderFactory,
        // every renderer callback, Mediator, RetryDelayer, LoadPreparer and FrameSourceFactory
        // share the resulting provider.
        this.viewabilityProvider = CachingSource.cache(new ViewabilityFactory(
                ExecutorHolder.executor, module.uiExecutor,
                new LoaderSet(SourceSet.builder(2, 2)
                        .addItemToTail(adLoader)
                        .addItemToHead(auctionProvider)
                        .addItemToTail(slotHolder)
                        .addItemToHead(consentProvider)
                        .buildResult()), 1));

        // Both setters wrap module objects and are reachable only through apiMap.
        this.measurementSetter = new MeasurementSetter(module.measurement, 0);
        this.inspectorSetter = new InspectorSetter(module.inspector, 1);

        this.apiMap = SourceMap.builder(2)
                .put("setAppMeasurementNPA", measurementSetter)
                .put("setInspectorServerData", inspectorSetter)
                .build();

        // topicsProvider is built from context and appContext. It is handed to more consumers than
        // almost any other object, from cookieSetter and requestBuilder to auctionRunner, the
        // renderer callbacks and winnerProvider.
        this.topicsProvider = CachingSource.cache(new TopicsSourceFactory(context, module.appContext, 1));

        this.cookieSetter = new CookieSetter(topicsProvider, 0);
        this.renderInBrowserSetter = new KeySourceFactory(module.renderInBrowser, 0);
        this.optOutProvider = CachingSource.cache(new ThreadSourceFactory(0, module.backgroundExecutor));
        this.contentUrlSetter = new ContentUrlSetter(0, module.backgroundExecutor);
        this.consentConfigSetter = new ConsentConfigSetter(module.appContext, 0);
        this.inspectorGestureSetter = new GestureSetter(0, module.inspector);
        this.testModeSetter = new TestModeSetter(0, module.inspector);
        // The only object wrapped with SingleCachingSource instead of CachingSource.
        this.privacyConsentProvider = SingleCachingSource.cache(Defaults.privacyConsent);
        this.topicsObserver = new TopicsObserver(module.appContext);
        this.topicsApiSetter = new TopicsApiSetter(0, topicsObserver);

        // The nine string keys, not the field names, identify each entry. For example
        // optOutProvider sits under contentUrlOptedOutSetting and contentUrlSetter under
        // contentVerticalOptedOutSetting.
        SourceMap configMap = SourceMap.builder(9)
                .put("setCookie", cookieSetter)
                .put("setRenderInBrowser", renderInBrowserSetter)
                .put("contentUrlOptedOutSetting", optOutProvider)
                .put("contentVerticalOptedOutSetting", contentUrlSetter)
                .put("setAppMeasurementConsentConfig", consentConfigSetter)
                .put("setInspectorGesture", inspectorGestureSetter)
                .put("setTestMode", testModeSetter)
                .put("setPrivacyPreservingApiConsent", privacyConsentProvider)
                .put("invokeGetTopicsApiWithRecordObservation", topicsApiSetter)
                .build();

        // apiRegistry can be built only here, after both maps are complete.
        this.apiRegistry = new ApiRegistry(apiMap, configMap);

        this.rendererChain = new RendererChain(
                module.rendererCache, module.adapterRegistry, module.consentState, module.connectivity);

        this.thirdPartyProvider = CachingSource.cache(new ThirdPartySourceFactory(
                context, threadProvider, 1));

        // Combines the rendererFeature argument with rendererChain and thirdPartyProvider.
        // auctionRunner, RecursiveRenderer, MediationChain and Mediator all share this instance.
        this.rtbProvider = CachingSource.cache(new RtbSourceFactory(
                rendererFeature, module.scheduledExecutor, rendererChain,
                thirdPartyProvider, module.mediationConfig));

        this.nativeProvider = CachingSource.cache(new NativeSourceFactory(
                module.appContext, module.adSettings, 7));

        // adCallbacks joins the caller's Callbacks with nativeProvider and becomes a head entry of
        // the handlers set behind getPipeline.
        this.adCallbacks = new AdCallbacks(cb, nativeProvider, 1);

        this.scopeProvider = InstanceSource.ofNullable(pipelineKey);

        this.loaderProvider = CachingSource.cache(new LoaderSourceFactory(
                pageProvider, scopeProvider, 2));

        // Same class as nativeProvider but built on loaderProvider, so it depends on scopeProvider
        // and pageProvider.
        this.impressionProvider = CachingSource.cache(new NativeSourceFactory(
                loaderProvider, ExecutorHolder.executor, 5));

        this.mediaProvider = CachingSource.cache(new MediaSourceFactory(
                renderProvider, module.webViewFactory, 3));

        this.trackerProvider = CachingSource.cache(new TrackerSourceFactory(
                scheduler, module.connectivity, module.adSettings, 3));

        // viewProvider needs mediaProvider and trackerProvider. queueProvider and proxyProvider
        // also use those two later.
        this.viewProvider = CachingSource.cache(new ViewSourceFactory(
                mediaProvider, ExecutorHolder.executor, trackerProvider, 0));

        this.slotFactory = new SlotFactory(packageData, bannerProvider, 1);

        this.eventLogger = new EventLogger(0, config);

        this.sessionProvider = CachingSource.cache(new SessionSourceFactory(
                module.inspector, hostBinder, threadProvider, 3));

        // signalCollector reads sessionProvider, which viewerStopper also uses further down.
        this.signalCollector = new SignalCollector(sessionProvider, 1);

        // requestBuilder is shared by layoutProvider, scriptLoader and loaderFactory, all built on
        // the same topicsProvider.
        this.requestBuilder = new RequestBuilder(topicsProvider);
        this.layoutProvider = CachingSource.cache(new LayoutSourceFactory(
                topicsProvider, requestBuilder, 4));
        this.pixelProvider = CachingSource.cache(new PixelSourceFactory(
                viewabilityProvider, topicsProvider, 1));

        // deviceInfoLoader is the single tail entry of the disposables set below.
        this.deviceInfoLoader = new AdLoaderFactory(
                new DeviceInfoFactory(4, ExecutorHolder.executor), module.uiExecutor, 3);

        this.storageProvider = CachingSource.cache(new TrackerSourceFactory(
                module.scheduledExecutor, module.adSettings, hostBinder, 0));

        // cacheProvider rests on storageProvider. headerCollector, cookieSyncer and every object
        // built from feat, cacheProvider and 0 depend on it.
        this.cacheProvider = CachingSource.cache(new FetchSourceFactory(
                module.scheduledExecutor, storageProvider, 0));

        this.headerCollector = new HeaderCollector(cacheProvider);

        this.cookieSyncer = new CookieSyncer(
                module.appContext, headerCollector, module.cookieManager,
                cacheProvider, nativeProvider, hostBinder,
                renderProvider, module.deviceInfo, 2);

        this.urlBuilder = new UrlBuilder(
                module.locationSignal, hostBinder, module.appContext, module.storage, 3);

        this.trackingLoader = new TrackingLoader(
                module.scheduledExecutor, hostBinder, 4);

        // One-entry set around eventHub, shared by pathResolver and timeoutSetter.
        SourceSet hubSet = SourceSet.builder(1, 0)
                .addItemToHead(eventHub)
                .buildResult();

        this.pathResolver = new PathResolver(
                ExecutorHolder.executor, module.appContext,
                hubSet, 2);

        this.videoProvider = new VideoSourceFactory(
                ExecutorHolder.executor, module.lightExecutor, module.sessionInfo,
                module.videoSettings, 2);

        this.reportSender = new ReportSender(
                topicsProvider, ExecutorHolder.executor, 5);

        this.timeoutSetter = new ContentUrlSetter(2, hubSet);

        // measurementWriter writes through a ContextWriter over context, unlike measurementSetter,
        // which wraps module.measurement.
        this.measurementWriter = new MeasurementSetter(
                new ContextWriter(context), 2);

        this.jsonLoader = new JsonLoader(
                module.appContext, ExecutorHolder.executor, 3);

        this.scriptLoader = new ScriptLoader(
                requestBuilder, layoutProvider,
                module.appContext, 3);

        this.flagSetter = new ContentUrlSetter(4, scopeProvider);

        this.parserFactory = new ParserSourceFactory(
                ExecutorHolder.executor, hostBinder,
                module.clock, module.adSettings, 2);

        this.bodyLoader = new JsonLoader(
                ExecutorHolder.executor, module.appContext, 2);

        this.ruleProvider = CachingSource.cache(new RuleSourceFactory(
                module.ruleSet, module.appContext, ExecutorHolder.executor, 3));

        this.eventFactory = new PixelSourceFactory(
                ruleProvider, ExecutorHolder.executor, 2);

        this.sizeResolver = new SizeResolver(
                ExecutorHolder.executor, module.appContext, module.clock,
                module.jsonParser, 1);

        this.imageLoader = new MediaSourceFactory(
                ExecutorHolder.executor, module.appContext, 4);

        this.iconSetter = new TestModeSetter(4, ExecutorHolder.executor);

        this.adRenderer = new AdRendererFactory(
                module.eventBus, ExecutorHolder.executor, module.appContext, 1);

        this.gestureSetter = new InspectorSetter(
                ExecutorHolder.executor, 5);

        this.hostSetter = new ContentUrlSetter(3, module.renderInBrowser);

        this.fileLoader = new TrackingLoader(
                ExecutorHolder.executor, module.storage, 5);

        // clickProvider is shared by sessionHandler and streamCallback.
        this.clickProvider = CachingSource.cache(new DeviceInfoFactory(3, module.lightExecutor));

        this.sessionHandler = new SessionHandler(
                module.uiExecutor, eventHub, module.clickTracker,
                topicsProvider, hostBinder,
                clickProvider, module.lightExecutor, module.clickCounter);

        this.beaconSender = new ReportSender(
                ExecutorHolder.executor, module.appContext, 6);

        // Wraps the settingsKey argument with ofNullable, as scopeProvider does with pipelineKey.
        this.featureSetter = new InspectorSetter(
                InstanceSource.ofNullable(settingsKey), 4);

        // The locals from here to the disposables set are reachable only through that set and,
        // through it, disposableRegistrar.
        JsonLoader disconnector = new JsonLoader(
                timerProvider, threadProvider, 4);

        BusConnector busConnector = new BusConnector(
                ExecutorHolder.executor, module.busConnection, hostBinder,
                eventHub, 1);

        PixelSourceFactory sessCache = new PixelSourceFactory(
                ExecutorHolder.executor, module.inspector, 3);

        SizeCache sizeCache = new SizeCache(
                module.uiExecutor, eventHub, topicsProvider,
                hostBinder, module.sdkVersion);

        NativeSourceFactory repChain = new NativeSourceFactory(
                ExecutorHolder.executor, hostBinder, 6);

        AdCache adCache = new AdCache(
                module.appContext, module.storage, module.uiExecutor,
                ExecutorHolder.executor, 1);

        ViewSourceFactory imprCache = new ViewSourceFactory(
                ExecutorHolder.executor, hostBinder,
                module.impressionStore, 1);

        GestureSetter stateReset = new GestureSetter(4, module.appContext);

        Reporter reporter = new Reporter(
                module.appContext, hostBinder, module.clock);

        TestModeSetter cleaner = new TestModeSetter(3, ExecutorHolder.executor);

        RequestCache reqCache = new RequestCache(
                module.backgroundExecutor, module.appContext, module.uiExecutor,
                topicsObserver, hostBinder);

        // 37 single bindings plus one collection binding
        SourceSet disposables = SourceSet.builder(37, 1)
                .addItemToTail(deviceInfoLoader)
                .addItemToHead(
                        cookieSyncer)
                .addItemToHead(
                        urlBuilder)
                .addItemToHead(
                        trackingLoader)
                .addItemToHead(
                        pathResolver)
                .addItemToHead(
                        videoProvider)
                .addItemToHead(
                        reportSender)
                .addItemToHead(
                        timeoutSetter)
                .addItemToHead(
                        measurementWriter)
                .addItemToHead(
                        jsonLoader)
                .addItemToHead(
                        scriptLoader)
                .addItemToHead(
                        flagSetter)
                .addItemToHead(
                        parserFactory)
                .addItemToHead(
                        bodyLoader)
                .addItemToHead(
                        eventFactory)
                .addItemToHead(
                        sizeResolver)
                .addItemToHead(
                        module.locationSignal)
                .addItemToHead(
                        imageLoader)
                .addItemToHead(
                        module.sdkSignal)
                .addItemToHead(
                        iconSetter)
                .addItemToHead(
                        adRenderer)
                .addItemToHead(
                        gestureSetter)
                .addItemToHead(
                        hostSetter)
                .addItemToHead(
                        fileLoader)
                .addItemToHead(
                        sessionHandler)
                .addItemToHead(
                        beaconSender)
                .addItemToHead(
                        featureSetter)
                .addItemToHead(
                        disconnector)
                .addItemToHead(
                        busConnector)
                .addItemToHead(
                        sessCache)
                .addItemToHead(
                        sizeCache)
                .addItemToHead(
                        repChain)
                .addItemToHead(
                        adCache)
                .addItemToHead(
                        imprCache)
                .addItemToHead(
                        stateReset)
                .addItemToHead(
                        reporter)
                .addItemToHead(
                        cleaner)
                .addItemToHead(
                        reqCache)
                .buildResult();

        // Receives the 38-entry disposables set with keyProvider and module.consentState. It
        // reaches the rest of the graph only as an argument of loaderFactory.
        DisposableRegistrar disposableRegistrar = new DisposableRegistrar(
                module.appContext, disposables, keyProvider, module.consentState);
        this.outputProvider = CachingSource.cache(
                new OutputSourceFactory(module.scheduledExecutor, module.deviceInfo, hostBinder, threadProvider)
        );

        // resultProvider wraps outputProvider and is the single tail entry of components, which
        // stateProvider takes.
        this.resultProvider = CachingSource.cache(
                new TopicsApiSetter(1, outputProvider)
        );

        SourceSet components = SourceSet.builder(0, 1)
                .addItemToTail(resultProvider)
                .buildResult();

        this.stateProvider = CachingSource.cache(
                new StateSourceFactory(components, 0)
        );

        // Built once and handed to both ViewerFactory, behind viewerProvider, and
        // FrameSourceFactory. The pipeline path and the frame loader path therefore share this
        // instance.
        LoaderFactory loaderFactory = new LoaderFactory(
                viewabilityProvider,
                module.clock,
                requestBuilder,
                cookieStore,
                layoutProvider,
                pixelProvider,
                module.backgroundExecutor,
                timerProvider,
                disposableRegistrar,
                hostBinder,
                stateProvider
        );

        // viewerProvider wraps ViewerFactory in a TrackingLoader. dispatchProvider uses it
        // directly, and viewerRelayProvider uses it later.
        this.viewerProvider = CachingSource.cache(
                new TrackingLoader(
                        new ViewerFactory(
                                module.appContext,
                                loaderFactory,
                                executorProvider,
                                adRequestFactory,
                                module.backgroundExecutor
                        ),
                        module.backgroundExecutor,
                        3
                )
        );
        this.dispatchProvider = CachingSource.cache(new DispatchSourceFactory(viewerProvider, ExecutorHolder.executor, 3));

        // Five heads and two tails. This set is what PipelineSourceFactory receives, so each entry
        // lies on the path getPipeline reads.
        SourceSet handlers = SourceSet.builder(5, 2)
                .addItemToHead(adCallbacks)
                .addItemToHead(impressionProvider)
                .addItemToHead(viewProvider)
                .addItemToTail(slotFactory)
                .addItemToTail(eventLogger)
                .addItemToHead(signalCollector)
                .addItemToHead(dispatchProvider)
                .buildResult();

        this.pipelineProvider = CachingSource.cache(new PipelineSourceFactory(config,
                        handlers, 2));

        // One contextLogger instance is shared by auctionRunner and RecursiveRenderer.
        ContextLogger contextLogger = new ContextLogger(context);
        this.loggerProvider = CachingSource.cache(LoggerSources.logger);
        // auctionRunner must precede MediationChain and Mediator, which both take it.
        this.auctionRunner = CachingSource.cache(new AuctionRunner(
                rtbProvider,
                module.clock,
                headerCollector,
                module.cookieManager,
                topicsProvider,
                contextLogger,
                loggerProvider,
                module.scheduledExecutor,
                module.ruleSet
        ));

        // Wraps this component before the constructor ends. Fields assigned below this line are
        // still null at this point, so reading them through selfSource must wait until
        // construction returns.
        InstanceSource selfSource = InstanceSource.of(this);

        // The rewarded and interstitial callbacks share viewabilityProvider and rtbAdapter. They
        // differ in the module renderer and in the wrapper type given last (ThirdPartyCallback
        // here, ScriptLoader below).
        RendererCallback rewardedCallback = new RendererCallback(
                viewabilityProvider,
                module.rtbAdapter,
                module.rewardedRenderer,
                new ThirdPartyCallback(
                        topicsProvider,
                        module.nativeRenderer,
                        selfSource,
                        2
                )
        );
        RendererCallback interstitialCallback = new RendererCallback(
                viewabilityProvider,
                module.rtbAdapter,
                module.interstitialRenderer,
                new ScriptLoader(
                        topicsProvider,
                        module.nativeRenderer,
                        selfSource,
                        2
                )
        );

        // Joins both callbacks and is registered in rendererMap under ThirdPartyRenderer.
        AdRendererFactory thirdParty = new AdRendererFactory(
                rewardedCallback,
                interstitialCallback,
                hostBinder,
                0
        );
        StreamCallback streamCallback = new StreamCallback(clickProvider, module.lightExecutor);

        RtbRendererFactory rtbRewarded = new RtbRendererFactory(
                viewabilityProvider,
                module.rtbAdapter,
                new RtbCallback(topicsProvider, selfSource),
                streamCallback,
                1
        );

        // The bidding loader takes httpClient and keyProvider. Its cached form, biddingProvider,
        // feeds winnerProvider.
        VideoSourceFactory loader = new VideoSourceFactory(
                module.appContext,
                module.uiExecutor,
                module.httpClient,
                keyProvider,
                0
        );
        this.biddingProvider = CachingSource.cache(loader);
        // winnerProvider needs biddingProvider and pageProvider and builds its own InspectorSetter
        // over module.webViewSettings.
        this.winnerProvider = CachingSource.cache(new WinnerSourceFactory(
                topicsProvider, module.ruleSet, biddingProvider, module.clock,
                module.adPreferences, pageProvider, new InspectorSetter(module.webViewSettings, 2),
                module.firstPartyTracker, module.firstPartyLogger));

        // Needs winnerProvider, so the whole bidding chain above must be built first.
        FirstPartyRenderer firstParty = new FirstPartyRenderer(
                topicsProvider,
                module.clock,
                hostBinder,
                module.nativeRenderer,
                selfSource,
                winnerProvider,
                module.firstPartyTracker
        );

        RecursiveRenderer recursive = new RecursiveRenderer(
                module.sdkVersion,
                new ContextOptions(context),
                new ConfigOptions(config),
                contextLogger,
                rtbProvider,
                thirdPartyProvider
        );
        // Four string-keyed renderers. mediatorProvider wraps this map, so a renderer added here
        // needs its own put and a matching builder size.
        SourceMap rendererMap = SourceMap.builder(4)
                .put("ThirdPartyRenderer", thirdParty)
                .put("RtbRendererRewarded", rtbRewarded)
                .put("FirstPartyRenderer", firstParty)
                .put("RecursiveRenderer", recursive)
                .build();
        this.mediatorProvider = CachingSource.cache(new KeySourceFactory(rendererMap, 2));

        // Built before Mediator because Mediator takes it as its last argument. Both also share
        // mediatorProvider, rtbProvider and auctionRunner.
        MediationChain chain = new MediationChain(
                module.uiExecutor,
                mediatorProvider,
                rtbProvider,
                auctionRunner
        );

        // mediator goes only into FrameSourceFactory.
        Mediator mediator = new Mediator(
                module.appContext,
                viewabilityProvider,
                rtbProvider,
                pipelineProvider,
                auctionRunner,
                module.mediationConfig,
                mediatorProvider,
                module.uiExecutor,
                thirdPartyProvider,
                keyProvider,
                chain
        );
        ApiLoader apiLoader = new ApiLoader(feat, cacheProvider, 0);

        MediaSourceFactory cacheReader = new MediaSourceFactory(
                loaderProvider,
                ExecutorHolder.executor,
                2
        );
        this.dataProvider = CachingSource.cache(cacheReader);
        // packageProvider combines apiLoader and dataProvider in a two-head set.
        this.packageProvider = CachingSource.cache(
                new ConsentConfigSetter(
                        SourceSet.builder(2, 0)
                                .addItemToHead(apiLoader)
                                .addItemToHead(dataProvider)
                                .buildResult(),
                        2
                )
        );
        // optState uses ofNullable on a literal null, while selfSource uses of(this).
        InstanceSource optState = InstanceSource.ofNullable(null);
        RetryLimit retryLimit = new RetryLimit(module.appContext);
        // statsCollector is shared by statsBuilder and storageChecker. statsBuilder is shared by
        // preflightChecker and tokenSaver.
        StatsCollector statsCollector = new StatsCollector(module.statsSettings);
        StatsBuilder statsBuilder = new StatsBuilder(
                module.appContext,
                ExecutorHolder.executor,
                StatsSources.stats,
                module.statsStore,
                statsCollector,
                module.statsUploader,
                StatsDefaults.handler,
                module.appInfo,
                0
        );

        PreflightChecker preflightChecker = new PreflightChecker(
                retryLimit,
                statsBuilder,
                module.appInfo,
                module.appContext,
                module.clock
        );
        CookieSaver cookieSaver = new CookieSaver(topicsProvider);
        TokenSaver tokenSaver = new TokenSaver(cookieSaver, statsBuilder);
        // clickTracker is reached through tokenSaver, cookieSaver and topicsProvider, and it is
        // registered only in resultReporter under the Network key.
        ClickTracker clickTracker = new ClickTracker(
                module.appContext,
                hostBinder,
                tokenSaver,
                ExecutorHolder.executor,
                module.uiExecutor,
                executorProvider,
                keyProvider,
                1
        );
        LazySourceMap resultReporter = LazySourceMap.builder()
                .put("Network", clickTracker)
                .build();

        DataLogger dataLogger = new DataLogger(feat, cacheProvider, 0);
        PushSender pushSender = new PushSender(
                loaderProvider,
                ExecutorHolder.executor,
                2
        );
        this.viewTracker = CachingSource.cache(pushSender);
        // Java evaluates the arguments first, so tagProvider is assigned before
        // BidderSourceFactory is built and bidderProvider is assigned last.
        this.bidderProvider = CachingSource.cache(
                new BidderSourceFactory(
                        bi,
                        this.tagProvider = CachingSource.cache(
                                new TagSourceFactory(
                                        module.appContext,
                                        hostBinder,
                                        module.clock,
                                        module.backgroundExecutor,
                                        module.sessionInfo,
                                        module.appInfo
                                )
                        ),
                        1
                )
        );
        this.queueProvider = CachingSource.cache(
                new QueueSourceFactory(
                        mediaProvider,
                        trackerProvider,
                        1
                )
        );
        // Uses a different AuctionSourceFactory constructor than auctionProvider, built from
        // packageData and bannerProvider.
        AuctionSourceFactory bannerBinding = new AuctionSourceFactory(packageData, bannerProvider);
        NetworkOptions networkOptions = new NetworkOptions(0, config);
        DispatchSourceFactory viewerStopper = new DispatchSourceFactory(
                sessionProvider,
                ExecutorHolder.executor,
                2
        );

        Dispatcher dispatcher = new Dispatcher(
                module.appContext,
                module.eventBus
        );
        this.dispatcherProvider = CachingSource.cache(new AdLoaderFactory(dispatcher, ExecutorHolder.executor, 2));
        // Six heads and two tails. The same handlerSet instance goes to both ResultDispatcher and
        // LoadPreparer.
        HandlerSet handlerSet = new HandlerSet(SourceSet.builder(6, 2)
                .addItemToHead(dataLogger)
                .addItemToHead(viewTracker)
                .addItemToHead(bidderProvider)
                .addItemToHead(queueProvider)
                .addItemToTail(bannerBinding)
                .addItemToTail(networkOptions)
                .addItemToHead(viewerStopper)
                .addItemToHead(dispatcherProvider)
                .buildResult());
        ResultDispatcher resultDispatcher = new ResultDispatcher(
                resultReporter,
                handlerSet
        );
        StatsRefresher statsRefresher = new StatsRefresher(module.appContext, module.uiExecutor);

        AvailabilityChecker availabilityChecker = new AvailabilityChecker(statsRefresher);

        // retryDelayer chains statsRefresher through availabilityChecker and adds
        // viewabilityProvider.
        RetryDelayer retryDelayer = new RetryDelayer(
                availabilityChecker,
                viewabilityProvider
        );

        ReportPusher reportPusher = new ReportPusher(module.appContext, module.uiExecutor);
        StorageChecker storageChecker = new StorageChecker(
                module.appContext,
                module.storageQuota,
                module.storagePolicy,
                statsCollector
        );

        // flagChecker joins reportPusher and storageChecker, and only LoadPreparer takes it.
        FlagChecker flagChecker = new FlagChecker(reportPusher, storageChecker);
        LoadPreparer preparer = new LoadPreparer(
                handlerSet,
                flagChecker,
                viewabilityProvider,
                hostBinder,
                module.clock,
                module.appInfo,
                keyProvider,
                module.appContext
        );

        // Gathers sessionManager, apiRegistry, mediator, packageProvider, preflightChecker,
        // loaderFactory, resultDispatcher, retryDelayer, preparer and others. Every one of them is
        // built above, which is why it comes last on the main paths.
        this.frameProvider = CachingSource.cache(
                new FrameSourceFactory(
                        sessionManager,
                        hostBinder,
                        viewabilityProvider,
                        apiRegistry,
                        mediator,
                        packageProvider,
                        optState,
                        preflightChecker,
                        loaderFactory,
                        resultDispatcher,
                        thirdPartyProvider,
                        retryDelayer,
                        preparer
                )
        );

        // From here each final field is built from values that already exist, and none is passed
        // into an object built earlier. Many repeat the packageData and bannerProvider, feat and
        // cacheProvider, or number and config argument shapes.
        this.httpFactory = new ViewSourceFactory(packageData, bannerProvider);
        this.eventCounter = new EventCounter(0);
        this.dispatchInvoker = new DispatchInvoker(feat, cacheProvider, 0);
        this.scriptRunner = new ScriptLoader(packageData, bannerProvider);
        this.mediaCache = new MediaCache(2, config);
        this.keyStoreProvider = CachingSource.cache(KeyStoreSources.keyStore);
        // flagWriter needs keyStoreProvider, so that provider is assigned first.
        this.flagWriter = new TestModeSetter(2, keyStoreProvider);
        this.sessionCloser = new SessionCloser(context);
        this.pageLoader = new PageLoader(feat, cacheProvider, 0);
        this.stateHolderProvider = CachingSource.cache(new TrackingLoader(loaderProvider, ExecutorHolder.executor, 2));
        this.contentFilter = new ContentFilter(packageData, bannerProvider);
        this.navigationSetter = new TopicsApiSetter(5, config);
        this.linkOpener = new LinkOpener(0, config);
        this.metricsLogger = new PipelineSourceFactory(feat, cacheProvider, 0);
        this.renderTargetProvider = CachingSource.cache(new ConsentSourceFactory(loaderProvider, ExecutorHolder.executor, 2));
        this.bundleLoader = new BundleLoader(bannerProvider);
        this.durationSetter = new ContentUrlSetter(6, config);
        this.cookieJar = new HttpClientFactory(2, config);
        this.nullLogger = new EventCounter(1);
        this.adMetrics = new PreferencesFactory(2, config);
        this.frameLoaderProvider = CachingSource.cache(new BidderSourceFactory(feat, cacheProvider, 0));
        // Reuses outputProvider, so it shares that instance with resultProvider.
        this.outputRelayProvider = CachingSource.cache(new GestureSetter(1, outputProvider));
        this.interstitialProvider = CachingSource.cache(new InterstitialSourceFactory(loaderProvider, ExecutorHolder.executor, 3));
        this.proxyProvider = CachingSource.cache(new RuleSourceFactory(mediaProvider, ExecutorHolder.executor, trackerProvider, 2));
        this.contextBuilder = new RuleSourceFactory(packageData, bannerProvider);
        this.pathBuilder = new PathBuilder(0, config);
        this.keySetter = new TestModeSetter(6, config);
        // Reuses viewerProvider, so it sits on the same instance as dispatchProvider.
        this.viewerRelayProvider = CachingSource.cache(new SignalCollector(viewerProvider, 2));
        // Builds its own two-tail set of fresh objects rather than reusing the handlerSet local.
        this.handlerSetProvider = CachingSource.cache(
                new GestureSetter(2, SourceSet.builder(0, 2)
                        .addItemToTail(new AdRendererFactory(packageData, bannerProvider))
                        .addItemToTail(new ConfigLoader(0, config))
                        .buildResult())
        );
        this.cacheEntryFactory = new ThreadSourceFactory(5, config);
        this.idleTimer = new IdleTimer();
        this.localeSetter = new GestureSetter(5, config);
        // One-tail set holding a new CallbackLoader.
        this.callbackSetProvider = CachingSource.cache(new CookieSetter(SourceSet.builder(0, 1)
                .addItemToTail(new CallbackLoader(2, config))
                .buildResult(), 1));
        this.hashProvider = new HashSource(2, config);
        this.formatter = new ConfigFormatter(0, config);
    }

    // ===== Component interface =====
    @Override
    public final AdTask getTask() {
        // A null payload passes the cast, so Checks.checkNotNull is what deals with a missing
        // task. A payload of another type fails the cast with ClassCastException.
        AdTask task = (AdTask) context.payload;
        Checks.checkNotNull(task);
        return task;
    }

    @Override
    public final Pipeline getPipeline() {
        // Asks the cached pipelineProvider for its value and casts it; a value of another type
        // fails with ClassCastException.
        return (Pipeline) pipelineProvider.get();
    }

    @Override
    public final FrameLoader getFrameLoader() {
        // Asks frameProvider for its value and casts it in the same way, so the cast type must
        // match what FrameSourceFactory yields.
        return (FrameLoader) frameProvider.get();
    }

    @Override
    public final AdSubcomponent newSubcomponent(SubcomponentConfig cfg, SubcomponentOptions options) {
        // Passes the same root module and this component through self, so the subcomponent
        // receives this graph's objects.
        return new AdSubcomponent(module, self, cfg, options);
    }

    @Override
    public final MediationInfo getMediationInfo() {
        // Read straight from config, not through a provider, so it returns whatever
        // config.mediationInfo holds at call time.
        return config.mediationInfo;
    }

    @Override
    public final KeyInfo getKeyInfo() {
        // Returns the value of the same keyProvider that sessionManager, Mediator, ClickTracker
        // and LoadPreparer hold.
        return (KeyInfo) keyProvider.get();
    }
}
