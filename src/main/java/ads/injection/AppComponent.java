/*
 * Assembles, in one constructor, the object graph behind an app-open ad loader. Inputs come from a
 * RootComponent, a ContextModule, a ConfigModule and several feature modules, and are wrapped in
 * factories and providers that later factories receive. Related sources are grouped into
 * ProviderSet and ProviderMap collections: the per-request signal set, the dispatcher
 * contributions, the named setting handlers and the named app-open renderers. These all converge
 * on the AppOpenAdLoaderFactory behind appOpenProvider. Every field is final, so the graph is
 * fixed once the constructor returns, and the statements follow the dependencies because a final
 * field cannot be read before it is assigned. The overridden methods read through the shared
 * providers or straight from the context and config modules, and newRequestComponent hands the
 * root module and this component to a child RequestComponent.
 */
package ads.injection;

import consent.ConsentModule;
import defaults.ConsentDefaults;
import defaults.NetworkDefaults;
import defaults.TaskRunners;
import inject.ProviderSetBuilder;
import render.RendererModule;
import reporting.ReporterFactory;
import signals.SignalDefaults;

/**
 * The instance acts as the parent for request-scoped components: newRequestComponent passes it by
 * reference along with the root module, so every RequestComponent created from it can reach these
 * same provider fields.
 */
public final class AppComponent extends BaseComponent {

    /**
     * Holds the same reference as this; it is the value handed to each RequestComponent in
     * newRequestComponent.
     */
    public final AppComponent self;
    /**
     * Source of most raw inputs, read both through its fields, such as clockSource and
     * cacheInstance, and through static RootComponent accessors like contextOf and requestInputOf;
     * it is also forwarded unchanged to every RequestComponent.
     */
    public final RootComponent module;
    /**
     * Read directly by getAdConfiguration and also wrapped by several single-purpose holders
     * (appContext, ContextSignalProvider, ContextConfigProvider, ContextOptionsProvider,
     * ServiceLocatorProvider), each built around this same instance.
     */
    public final ContextModule context;
    /**
     * Its settings field is returned as is by getConfigSettings; the module itself goes to the
     * dispatcher factory and to most of the factories assigned at the end of the constructor.
     */
    public final ConfigModule config;
    /**
     * A single wrapper around context, created before any other provider so that the timer,
     * scheduler, gesture, report, logger and many signal factories all receive the same instance.
     */
    public final ContextModuleProvider appContext;
    /**
     * The ValueProvider fields hold the providers that factories share; each is created once and
     * then passed by reference, so two factories given the same field are handed one provider
     * object.
     */
    public final ValueProvider clockProvider;
    public final ValueProvider timerProvider;
    public final ValueProvider schedulerProvider;
    public final ValueProvider threadPoolProvider;
    public final ValueProvider executorProvider;
    public final ValueProvider signalsProvider;
    public final ValueProvider rendererProvider;
    public final ValueProvider rendererRegistry;
    public final ValueProvider adapterProvider;
    public final ValueProvider formatProvider;
    public final ValueProvider formatterProvider;
    public final ValueProvider loaderProvider;
    public final ValueProvider cacheProvider;
    public final ValueProvider mediaProvider;
    public final ValueProvider mediaLoaderProvider;
    public final ValueProvider viewProvider;
    public final ValueProvider viewFactoryProvider;
    public final ValueProvider contentOptOutProvider;
    public final ValueProvider privacyConsentProvider;
    public final ValueProvider consentProvider;
    public final ValueProvider consentManagerProvider;
    public final ValueProvider measurementProvider;
    public final ValueProvider topicsProvider;
    public final ValueProvider topicsStoreProvider;
    public final ValueProvider eventProvider;
    public final ValueProvider eventStoreProvider;
    public final ValueProvider bannerProvider;
    public final ValueProvider gestureProvider;
    public final ValueProvider sessionProvider;
    public final ValueProvider sessionStoreProvider;
    public final ValueProvider reportProvider;
    public final ValueProvider reportStoreProvider;
    public final ValueProvider networkProvider;
    public final ValueProvider networkStoreProvider;
    public final ValueProvider loggerProvider;
    public final ValueProvider loggerFactoryProvider;
    public final ValueProvider interceptorProvider;
    public final ValueProvider requestProvider;
    public final ValueProvider batchProvider;
    public final ValueProvider dispatcherProvider;
    public final ValueProvider schedulerFactoryProvider;
    public final ValueProvider pipelineProvider;
    public final ValueProvider rendererFactoryProvider;
    public final ValueProvider builderProvider;
    public final ValueProvider tokenProvider;
    public final ValueProvider handlerProvider;
    public final ValueProvider listenerProvider;
    public final ValueProvider callbackProvider;
    public final ValueProvider observerProvider;
    public final ValueProvider dataProvider;
    public final ValueProvider storageProvider;
    public final ValueProvider stateProvider;
    public final ValueProvider appOpenProvider;
    /**
     * The factory-typed fields from here down hold their factories without a provider wrapper;
     * together with the ValueProvider fields interleaved among them, they are assigned only after
     * appOpenProvider, so none of them is an input to the app-open loader.
     */
    public final BannerFactory appOpenFactory;
    public final OptionsFactory appOpenOptions;
    public final AppOpenLoaderFactory appOpenLoader;
    public final AppOpenHelperFactory appOpenHelper;
    public final ReporterFactory reporterFactory;
    public final ServiceLocatorProvider serviceLocator;
    public final ProcessorFactory processorProvider;
    public final ValueProvider registryProvider;
    public final AuthFactory authProvider;
    public final TopicsApiFactory adProvider;
    public final AnalyticsFactory analyticsProvider;
    public final DispatcherFactory eventBusProvider;
    public final ValueProvider workerProvider;
    public final ThreadHelperFactory threadHelper;
    public final ContentVerticalFactory keyProvider;
    public final CookieStoreFactory cookieProvider;
    public final OptionsFactory flagProvider;
    public final TokenStoreFactory tokenStoreProvider;
    public final ValueProvider bridgeProvider;
    public final ValueProvider resolverProvider;
    public final ValueProvider validatorProvider;
    public final ValueProvider connectorProvider;
    public final NetworkFactory sessionFactory;
    public final CacheOptionsFactory cacheFactory;
    public final TestModeFactory parserProvider;
    public final ValueProvider encoderProvider;
    public final ValueProvider decoderProvider;
    public final TimerFactory formatHelper;
    public final EmptyHolder emptyHolder;
    public final InspectorGestureFactory bundleHelper;
    public final ValueProvider tracerProvider;
    public final MetricsFactory metricsHelper;
    public final UtilFactory utilHelper;

    /**
     * Of the modules, topicsModule and extrasModule are wrapped with InstanceProvider.ofNullable
     * before use, while the rest go straight into factories; mediationModule, signalModule and
     * config each feed several of the factories assigned at the end.
     */
    public AppComponent(RootComponent module, SignalModule signalModule, RendererModule rendererModule, DataModule dataModule, MediationModule mediationModule, ConfigModule config, ContextModule context, ConsentModule consentModule, TopicsModule topicsModule, ExtrasModule extrasModule) {
        // Stored so newRequestComponent can pass the component itself; at this point every other
        // field is still unassigned.
        this.self = this;
        this.module = module;
        this.context = context;
        this.config = config;
        // Created first because most later factories take appContext, and a final field has to be
        // assigned before it can be passed on.
        this.appContext = new ContextModuleProvider(context);
        // The clock comes next since the app-open request factory, the signal collector,
        // rendererFactoryProvider, the app-open renderer factory, the network renderer, the
        // adapter selector and getClock all read this one provider.
        this.clockProvider = CachedProvider.of(new ClockFactory(module.clockSource, 5));
        this.timerProvider = CachedProvider.of(new TimerFactory(4, this.appContext));
        // One SchedulerSource constant is reused across the graph: by schedulerProvider, the
        // app-open request factory, the one-element schedulerSignals set, and the ad-request,
        // scheduler-task and session signal factories, so all of them are handed the same object.
        SchedulerSource scheduler = SignalDefaults.SCHEDULER;
        this.schedulerProvider = CachedProvider.of(new SchedulerFactory(module.schedulerInput, module.settingsSource, this.appContext, this.timerProvider, scheduler, 1));
        // This is the only TaskRunner in the constructor; every factory below that takes a runner
        // receives this one.
        TaskRunner taskRunner = TaskRunners.DEFAULT;
        // Built early because its inputs already exist here, but it is not wrapped in a provider
        // and serves only as the first argument of the app-open loader factory at the end.
        AppOpenRequestFactory appOpenRequestFactory = new AppOpenRequestFactory(module.cacheInstance, module.contextSource, module.preferencesSource, this.appContext, scheduler, this.clockProvider, this.schedulerProvider);
        // Shared by the executor provider below and by the signal pipeline factory, so both start
        // from one ContextExecutorFactory over module.contextSource.
        ContextExecutorFactory contextExecutorFactory = new ContextExecutorFactory(module.contextSource);
        // threadPoolProvider is an input to executorProvider, formatProvider, the signal pipeline
        // and the thread signal factory, so it must be assigned before all of them.
        this.threadPoolProvider = CachedProvider.of(SharedProviders.THREAD_POOL);
        this.executorProvider = CachedProvider.of(new ExecutorFactory(module.contextSource, contextExecutorFactory, module.preferencesSource, RuntimeDefaults.EXECUTOR_CONFIG, this.threadPoolProvider, 0));
        this.signalsProvider = CachedProvider.of(SignalDefaults.SIGNALS);
        this.rendererProvider = CachedProvider.of(RendererModule.RENDERER);
        // The component map holds exactly two entries, keyed by ComponentKind.SIGNALS and
        // ComponentKind.RENDERER, matching builder(2); together with executorProvider it feeds the
        // renderer registry, which later becomes a collection source of the view signal set.
        ProviderMapBuilder componentsBuilder = ProviderMap.builder(2);
        componentsBuilder.put(ComponentKind.SIGNALS, this.signalsProvider);
        componentsBuilder.put(ComponentKind.RENDERER, this.rendererProvider);
        ProviderMap components = componentsBuilder.build();
        ComponentMapFactory componentMapFactory = new ComponentMapFactory(this.executorProvider, components);
        this.rendererRegistry = CachedProvider.of(new RegistryFactory(taskRunner, componentMapFactory, 0));

        // In every ProviderSet builder in this constructor the two arguments equal the number of
        // addProvider and addCollectionProvider calls that follow, here two single providers and
        // no collections; keep that pairing when a source is added or removed.
        ProviderSetBuilder adapterSignalsBuilder = ProviderSet.builder(2, 0);
        adapterSignalsBuilder.addProvider(SignalModule.ADAPTER_PROVIDER);
        adapterSignalsBuilder.addProvider(SharedProviders.ADAPTER_SIGNAL);
        ProviderSet adapterSignals = adapterSignalsBuilder.build();
        this.adapterProvider = CachedProvider.of(new AdapterFactory(this.schedulerProvider, adapterSignals, module.adapterInput, 2));

        // A one-provider set used only by formatterProvider; formatProvider itself is built
        // separately from the thread pool and is also read by eventStoreProvider.
        ProviderSetBuilder formatSignalsBuilder = ProviderSet.builder(1, 0);
        formatSignalsBuilder.addProvider(SignalModule.FORMAT_PROVIDER);
        ProviderSet formatSignals = formatSignalsBuilder.build();
        this.formatProvider = CachedProvider.of(new FormatFactory(this.threadPoolProvider, 1));
        this.formatterProvider = CachedProvider.of(new FormatterFactory(formatSignals, this.formatProvider, 4));
        this.loaderProvider = CachedProvider.of(new LoaderFactory(this.adapterProvider, taskRunner, this.formatterProvider, 1));
        // cacheProvider is shared widely: the cache signal factory, the mediation signal, loader
        // and storage factories, and the mediation-based fields assigned at the end all take this
        // one provider, most of them paired with mediationModule.
        this.cacheProvider = CachedProvider.of(new CacheFactory(module.cacheInput, module.cacheInstance, 1));
        CacheSignalFactory cacheSignalFactory = new CacheSignalFactory(this.cacheProvider);
        this.mediaProvider = CachedProvider.of(SharedProviders.MEDIA);
        // The media chain runs context factory, store factory, client factory, signal factory,
        // loader provider, each wrapping the previous one; mediaStoreFactory stays a local because
        // the media request factory reuses it later.
        MediaContextFactory mediaContextFactory = new MediaContextFactory(module.contextSource);
        MediaStoreFactory mediaStoreFactory = new MediaStoreFactory(mediaContextFactory, module.mediaInput);
        MediaClientFactory mediaClientFactory = new MediaClientFactory(mediaStoreFactory, module.clientSource);
        MediaSignalFactory mediaSignalFactory = new MediaSignalFactory(this.mediaProvider, mediaClientFactory);
        this.mediaLoaderProvider = CachedProvider.of(new MediaLoaderFactory(mediaSignalFactory, taskRunner, 4));

        // The view signal set mixes two collection sources (the renderer registry and the cache
        // signals) with two single ones (the loader and media loader), matching builder(2, 2);
        // viewProvider built from it then goes to the session store, the renderers, the signal
        // pipeline, the adapter selector and the app-open loader.
        ProviderSetBuilder viewSignalsBuilder = ProviderSet.builder(2, 2);
        viewSignalsBuilder.addCollectionProvider(this.rendererRegistry);
        viewSignalsBuilder.addProvider(this.loaderProvider);
        viewSignalsBuilder.addCollectionProvider(cacheSignalFactory);
        viewSignalsBuilder.addProvider(this.mediaLoaderProvider);
        ProviderSet viewSignals = viewSignalsBuilder.build();
        SignalSetFactory signalSetFactory = new SignalSetFactory(viewSignals);
        this.viewProvider = CachedProvider.of(new ViewFactory(taskRunner, module.viewInput, signalSetFactory, 1));

        // Setting handlers are looked up by these names.
        MeasurementNpaFactory measurementNpaFactory = new MeasurementNpaFactory(module.measurementSource, 0);
        InspectorDataFactory inspectorServerDataFactory = new InspectorDataFactory(module.inspectorInput, 1);
        // The first settings map holds two named handlers and the second, built below, holds nine,
        // matching builder(2) and builder(9); SettingHandlersFactory receives the two maps
        // separately, first then second.
        ProviderMapBuilder firstSettingsBuilder = ProviderMap.builder(2);
        firstSettingsBuilder.put("setAppMeasurementNPA", measurementNpaFactory);
        firstSettingsBuilder.put("setInspectorServerData", inspectorServerDataFactory);
        ProviderMap firstSettings = firstSettingsBuilder.build();
        // viewFactoryProvider is needed by the cookie factory on the next line and later by the
        // session, renderer, thread helper, request and signal factories, so it is created before
        // the second settings map.
        this.viewFactoryProvider = CachedProvider.of(new ViewHolderFactory(context, module.contextSource, 1));
        CookieFactory cookieFactory = new CookieFactory(this.viewFactoryProvider, 0);
        ClockFactory renderInBrowserFactory = new ClockFactory(module.browserInput, 0);
        // In the second map only contentUrlOptedOutSetting and setPrivacyPreservingApiConsent are
        // backed by field providers; the other seven handlers are locals with no wrapper.
        this.contentOptOutProvider = CachedProvider.of(new TimerFactory(0, module.clientSource));
        ContentVerticalFactory contentVerticalFactory = new ContentVerticalFactory(0, module.clientSource);
        MeasurementConsentFactory measurementConsentFactory = new MeasurementConsentFactory(module.contextSource, 0);
        InspectorGestureFactory inspectorGestureFactory = new InspectorGestureFactory(0, module.inspectorInput);
        TestModeFactory testModeFactory = new TestModeFactory(0, module.inspectorInput);
        // This is the only provider in the file created with LazyProvider.of rather than
        // CachedProvider.of.
        this.privacyConsentProvider = LazyProvider.of(ConsentDefaults.PRIVACY_CONSENT);
        // Shared between the topics API handler in the second settings map and the topics signal
        // factory in the per-request signal set.
        TopicsClientFactory topicsClientFactory = new TopicsClientFactory(module.contextSource);
        TopicsApiFactory topicsApiFactory = new TopicsApiFactory(0, topicsClientFactory);
        ProviderMapBuilder secondSettingsBuilder = ProviderMap.builder(9);
        secondSettingsBuilder.put("setCookie", cookieFactory);
        secondSettingsBuilder.put("setRenderInBrowser", renderInBrowserFactory);
        secondSettingsBuilder.put("contentUrlOptedOutSetting", this.contentOptOutProvider);
        secondSettingsBuilder.put("contentVerticalOptedOutSetting", contentVerticalFactory);
        secondSettingsBuilder.put("setAppMeasurementConsentConfig", measurementConsentFactory);
        secondSettingsBuilder.put("setInspectorGesture", inspectorGestureFactory);
        secondSettingsBuilder.put("setTestMode", testModeFactory);
        secondSettingsBuilder.put("setPrivacyPreservingApiConsent", this.privacyConsentProvider);
        secondSettingsBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApiFactory);
        ProviderMap secondSettings = secondSettingsBuilder.build();
        // The settings handler factory is not stored in a field; its only consumer is the app-open
        // loader factory at the end of the constructor.
        SettingHandlersFactory settingHandlersFactory = new SettingHandlersFactory(firstSettings, secondSettings);

        // Gathers four consent inputs from the root module and is used only by
        // consentManagerProvider.
        ConsentInputsFactory consentInputsFactory = new ConsentInputsFactory(module.consentStateInput, module.consentStoreInput, module.consentPreferencesInput, module.consentFlagsInput);
        this.consentProvider = CachedProvider.of(new ConsentFactory(context, this.timerProvider, 1));
        // consentManagerProvider is read by the pipeline, the recursive renderer, the renderer
        // selector and the app-open renderer, so all of them share one manager provider;
        // consentProvider, built just above from context and the timer, is passed alongside it to
        // several of the same factories.
        this.consentManagerProvider = CachedProvider.of(new ConsentManagerFactory(consentModule, module.adapterInput, consentInputsFactory, this.consentProvider, RootComponent.consentSourceOf(module)));
        // measurementProvider feeds both the renderer signal factory and the first-party report
        // renderer; MeasurementFactory is constructed twice more below with different arguments,
        // and those are separate instances.
        this.measurementProvider = CachedProvider.of(new MeasurementFactory(RootComponent.contextOf(module), RootComponent.settingsOf(module), 7));
        RendererSignalFactory rendererSignalFactory = new RendererSignalFactory(rendererModule, this.measurementProvider, 1);
        // topicsModule is wrapped with ofNullable rather than of; the wrapped instance is reused
        // by topicsProvider and by a per-request signal source.
        InstanceProvider topicsInstance = InstanceProvider.ofNullable(topicsModule);
        // topicsProvider is read by the topics store, handler, callback, registry, worker and
        // validator providers, each built from it together with the shared task runner.
        this.topicsProvider = CachedProvider.of(new TopicsFactory(this.executorProvider, topicsInstance, 2));
        this.topicsStoreProvider = CachedProvider.of(new MeasurementFactory(this.topicsProvider, taskRunner, 5));
        // eventProvider and eventStoreProvider are built first because bannerProvider,
        // storageProvider and connectorProvider each combine the two.
        this.eventProvider = CachedProvider.of(new EventFactory(this.schedulerProvider, RootComponent.eventInputOf(module), 3));
        this.eventStoreProvider = CachedProvider.of(new EventStoreFactory(this.formatProvider, RootComponent.eventStoreInputOf(module), RootComponent.settingsOf(module), 3));
        this.bannerProvider = CachedProvider.of(new BannerFactory(this.eventProvider, taskRunner, this.eventStoreProvider, 0));
        MediationSignalFactory mediationSignalFactory = new MediationSignalFactory(mediationModule, this.cacheProvider, 1);
        ConfigSignalFactory configSignalFactory = new ConfigSignalFactory(0, config);
        // gestureProvider feeds the gesture signal used by the dispatcher set and the gesture
        // batch used by the callback set.
        this.gestureProvider = CachedProvider.of(new GestureFactory(RootComponent.gestureInputOf(module), this.appContext, this.timerProvider, 3));
        GestureSignalFactory gestureSignalFactory = new GestureSignalFactory(this.gestureProvider, 1);
        // viewBinderFactory is shared by sessionProvider, the view-session signal source and the
        // signal pipeline.
        ViewBinderFactory viewBinderFactory = new ViewBinderFactory(this.viewFactoryProvider);
        this.sessionProvider = CachedProvider.of(new SessionFactory(this.viewFactoryProvider, viewBinderFactory, 4));
        this.sessionStoreProvider = CachedProvider.of(new SessionStoreFactory(this.viewProvider, this.viewFactoryProvider, 1));
        ExecutorSignalFactory executorSignalFactory = new ExecutorSignalFactory(4, taskRunner);
        // requestRegistryFactory becomes the single collection source in the per-request signal
        // set.
        RegistryFactory requestRegistryFactory = new RegistryFactory(executorSignalFactory, RootComponent.requestInputOf(module), 3);
        // The report chain runs reportProvider, reportStoreProvider, reportSignalFactory;
        // reportSignalFactory feeds both the first-party report renderer and pipelineProvider, and
        // reportStoreProvider is also read by the handler and callback signal factories and by
        // several fields set at the end.
        this.reportProvider = CachedProvider.of(new EventStoreFactory(RootComponent.reportInputOf(module), RootComponent.settingsOf(module), this.appContext, 0));
        this.reportStoreProvider = CachedProvider.of(new FormatterFactory(RootComponent.reportInputOf(module), this.reportProvider, 0));
        ReportSignalFactory reportSignalFactory = new ReportSignalFactory(this.reportStoreProvider);
        FirstPartyRendererFactory reportRendererFactory = new FirstPartyRendererFactory(RootComponent.contextOf(module), reportSignalFactory, RootComponent.reportStoreInputOf(module), this.reportStoreProvider, this.measurementProvider, this.appContext, this.schedulerProvider, RootComponent.networkStateOf(module), 2);
        RtbRendererFactory localeRendererFactory = new RtbRendererFactory(RootComponent.rendererInputOf(module), this.appContext, RootComponent.contextOf(module), RootComponent.localeInputOf(module), 3);
        RequestFactory reportRequestFactory = new RequestFactory(RootComponent.reportInputOf(module), this.appContext, 4);
        // A set holding just the shared scheduler; both the scheduler signal factory and
        // schedulerSetFactory are built from it.
        ProviderSetBuilder schedulerSignalsBuilder = ProviderSet.builder(1, 0);
        schedulerSignalsBuilder.addProvider(scheduler);
        ProviderSet schedulerSignals = schedulerSignalsBuilder.build();
        SchedulerSignalFactory schedulerSignalFactory = new SchedulerSignalFactory(taskRunner, RootComponent.contextOf(module), schedulerSignals, 2);
        DeviceSignalFactory deviceSignalFactory = new DeviceSignalFactory(taskRunner, RootComponent.deviceInputOf(module), RootComponent.observerInputOf(module), RootComponent.displayInputOf(module), 2);
        ViewSignalFactory viewSignalFactory = new ViewSignalFactory(this.viewFactoryProvider, taskRunner, 5);
        ContentVerticalFactory schedulerSetFactory = new ContentVerticalFactory(2, schedulerSignals);
        ContextSignalProvider contextSignalProvider = new ContextSignalProvider(context);
        MeasurementNpaFactory contextSignalFactory = new MeasurementNpaFactory(contextSignalProvider, 2);
        TaskSignalFactory contextTaskSignalFactory = new TaskSignalFactory(RootComponent.contextOf(module), taskRunner, 3);
        AppOpenHelperFactory viewSessionFactory = new AppOpenHelperFactory(viewBinderFactory, this.sessionProvider, RootComponent.contextOf(module), 3);
        ContentVerticalFactory topicsInstanceFactory = new ContentVerticalFactory(4, topicsInstance);
        PreferencesSignalFactory preferencesSignalFactory = new PreferencesSignalFactory(taskRunner, this.appContext, RootComponent.preferencesOf(module), RootComponent.settingsOf(module), 2);
        TaskSignalFactory taskSignalFactory = new TaskSignalFactory(taskRunner, RootComponent.contextOf(module), 2);
        // networkProvider is consumed only by the network signal factory that follows, which joins
        // the per-request set.
        this.networkProvider = CachedProvider.of(new NetworkFactory(RootComponent.networkInputOf(module), RootComponent.contextOf(module), taskRunner, 3));
        SessionStoreFactory networkSignalFactory = new SessionStoreFactory(this.networkProvider, taskRunner, 2);
        DeviceInfoSignalFactory deviceInfoSignalFactory = new DeviceInfoSignalFactory(taskRunner, RootComponent.contextOf(module), RootComponent.preferencesOf(module), RootComponent.deviceInfoOf(module), 1);
        EventFactory contextEventFactory = new EventFactory(taskRunner, RootComponent.contextOf(module), 4);
        TestModeFactory runnerTestFactory = new TestModeFactory(4, taskRunner);
        StorageSignalFactory storageSignalFactory = new StorageSignalFactory(RootComponent.storageInputOf(module), taskRunner, RootComponent.contextOf(module), 1);
        InspectorDataFactory runnerDataFactory = new InspectorDataFactory(taskRunner, 5);
        ContentVerticalFactory verticalFactory = new ContentVerticalFactory(3, RootComponent.verticalInputOf(module));
        RequestFactory localeRequestFactory = new RequestFactory(taskRunner, RootComponent.localeInputOf(module), 5);
        // networkStoreProvider is shared by the ad-request signal factory and, later, by the
        // network-store signal factory used by the RTB app-open renderer.
        this.networkStoreProvider = CachedProvider.of(new ExecutorSignalFactory(3, RootComponent.deviceInputOf(module)));
        AdRequestSignalFactory adRequestSignalFactory = new AdRequestSignalFactory(RootComponent.requestInputOf(module), scheduler, RootComponent.adRequestInputOf(module), this.viewFactoryProvider, this.appContext, this.networkStoreProvider, RootComponent.deviceInputOf(module), RootComponent.adRequestExtrasOf(module));
        ViewSignalFactory contextViewSignalFactory = new ViewSignalFactory(taskRunner, RootComponent.contextOf(module), 6);
        // extrasModule goes through ofNullable, like topicsModule, before it becomes a per-request
        // signal source.
        InspectorDataFactory extrasFactory = new InspectorDataFactory(InstanceProvider.ofNullable(extrasModule), 4);
        TaskSignalFactory threadSignalFactory = new TaskSignalFactory(this.threadPoolProvider, this.timerProvider, 4);
        SchedulerTaskFactory schedulerTaskFactory = new SchedulerTaskFactory(taskRunner, RootComponent.schedulerInputOf(module), this.appContext, scheduler, 1);
        SessionStoreFactory gestureTaskFactory = new SessionStoreFactory(taskRunner, RootComponent.gestureInputOf(module), 3);
        SessionSignalFactory sessionSignalFactory = new SessionSignalFactory(RootComponent.requestInputOf(module), scheduler, this.viewFactoryProvider, this.appContext, RootComponent.sessionInstanceOf(module));
        MeasurementFactory contextMeasurementFactory = new MeasurementFactory(taskRunner, this.appContext, 6);
        LocaleSignalFactory localeSignalFactory = new LocaleSignalFactory(RootComponent.contextOf(module), RootComponent.localeInputOf(module), RootComponent.requestInputOf(module), taskRunner, 1);
        BannerFactory bannerSignalFactory = new BannerFactory(taskRunner, this.appContext, RootComponent.bannerInputOf(module), 1);
        InspectorGestureFactory contextGestureFactory = new InspectorGestureFactory(4, RootComponent.contextOf(module));
        PreferencesReaderFactory preferencesReaderFactory = new PreferencesReaderFactory(RootComponent.contextOf(module), this.appContext, RootComponent.preferencesOf(module));
        TestModeFactory runnerModeFactory = new TestModeFactory(3, taskRunner);
        TopicsSignalFactory topicsSignalsFactory = new TopicsSignalFactory(RootComponent.clientOf(module), RootComponent.contextOf(module), RootComponent.requestInputOf(module), topicsClientFactory, this.appContext);

        // Signal sources collected for each ad request.
        ProviderSetBuilder requestSignalsBuilder = ProviderSet.builder(37, 1);
        // The builder(37, 1) counts match what is added: 37 single providers and one collection.
        // Two of the singles come straight from RootComponent accessors rather than from local
        // factories; all the others are built in the lines above.
        requestSignalsBuilder.addCollectionProvider(requestRegistryFactory);
        requestSignalsBuilder.addProvider(reportRendererFactory);
        requestSignalsBuilder.addProvider(localeRendererFactory);
        requestSignalsBuilder.addProvider(reportRequestFactory);
        requestSignalsBuilder.addProvider(schedulerSignalFactory);
        requestSignalsBuilder.addProvider(deviceSignalFactory);
        requestSignalsBuilder.addProvider(viewSignalFactory);
        requestSignalsBuilder.addProvider(schedulerSetFactory);
        requestSignalsBuilder.addProvider(contextSignalFactory);
        requestSignalsBuilder.addProvider(contextTaskSignalFactory);
        requestSignalsBuilder.addProvider(viewSessionFactory);
        requestSignalsBuilder.addProvider(topicsInstanceFactory);
        requestSignalsBuilder.addProvider(preferencesSignalFactory);
        requestSignalsBuilder.addProvider(taskSignalFactory);
        requestSignalsBuilder.addProvider(networkSignalFactory);
        requestSignalsBuilder.addProvider(deviceInfoSignalFactory);
        requestSignalsBuilder.addProvider(RootComponent.rendererInputOf(module));
        requestSignalsBuilder.addProvider(contextEventFactory);
        requestSignalsBuilder.addProvider(RootComponent.extraSignalOf(module));
        requestSignalsBuilder.addProvider(runnerTestFactory);
        requestSignalsBuilder.addProvider(storageSignalFactory);
        requestSignalsBuilder.addProvider(runnerDataFactory);
        requestSignalsBuilder.addProvider(verticalFactory);
        requestSignalsBuilder.addProvider(localeRequestFactory);
        requestSignalsBuilder.addProvider(adRequestSignalFactory);
        requestSignalsBuilder.addProvider(contextViewSignalFactory);
        requestSignalsBuilder.addProvider(extrasFactory);
        requestSignalsBuilder.addProvider(threadSignalFactory);
        requestSignalsBuilder.addProvider(schedulerTaskFactory);
        requestSignalsBuilder.addProvider(gestureTaskFactory);
        requestSignalsBuilder.addProvider(sessionSignalFactory);
        requestSignalsBuilder.addProvider(contextMeasurementFactory);
        requestSignalsBuilder.addProvider(localeSignalFactory);
        requestSignalsBuilder.addProvider(bannerSignalFactory);
        requestSignalsBuilder.addProvider(contextGestureFactory);
        requestSignalsBuilder.addProvider(preferencesReaderFactory);
        requestSignalsBuilder.addProvider(runnerModeFactory);
        requestSignalsBuilder.addProvider(topicsSignalsFactory);
        ProviderSet requestSignals = requestSignalsBuilder.build();
        // The collector combines the per-request signal set with the shared clock and root inputs;
        // it reaches the app-open loader only through the signal pipeline factory.
        SignalCollectorFactory signalCollectorFactory = new SignalCollectorFactory(RootComponent.contextOf(module), requestSignals, this.clockProvider, RootComponent.collectorInputOf(module));

        // The logger chain runs loggerProvider, loggerFactoryProvider, a one-collection set, then
        // interceptorProvider, which the signal pipeline takes as its last argument;
        // loggerProvider is also reused by resolverProvider.
        this.loggerProvider = CachedProvider.of(new LoggerFactory(RootComponent.reportInputOf(module), RootComponent.networkStateOf(module), this.appContext, this.timerProvider));
        this.loggerFactoryProvider = CachedProvider.of(new TopicsApiFactory(1, this.loggerProvider));
        ProviderSetBuilder loggerSignalsBuilder = ProviderSet.builder(0, 1);
        loggerSignalsBuilder.addCollectionProvider(this.loggerFactoryProvider);
        ProviderSet loggerSignals = loggerSignalsBuilder.build();
        this.interceptorProvider = CachedProvider.of(new InterceptorFactory(loggerSignals, 0));
        // The signal pipeline is built once and used twice: by the media request factory, which
        // leads on to requestProvider and batchProvider, and directly by the app-open loader.
        SignalPipelineFactory signalPipelineFactory = new SignalPipelineFactory(this.viewProvider, RootComponent.preferencesOf(module), viewBinderFactory, contextExecutorFactory, this.sessionProvider, this.sessionStoreProvider, RootComponent.clientOf(module), this.threadPoolProvider, signalCollectorFactory, this.appContext, this.interceptorProvider);
        MediaRequestFactory mediaRequestFactory = new MediaRequestFactory(RootComponent.contextOf(module), signalPipelineFactory, this.mediaProvider, mediaStoreFactory, RootComponent.clientOf(module));
        this.requestProvider = CachedProvider.of(new RequestFactory(mediaRequestFactory, RootComponent.clientOf(module), 3));
        // batchProvider is the last of five single providers in the dispatcher set, so the request
        // path built above becomes a dispatcher contribution.
        this.batchProvider = CachedProvider.of(new BatchFactory(this.requestProvider, taskRunner, 3));

        // Five singles and two collections, matching builder(5, 2); the resulting
        // dispatcherProvider is both what getDispatcher returns and an input of the app-open
        // renderer factory.
        ProviderSetBuilder dispatcherSignalsBuilder = ProviderSet.builder(5, 2);
        dispatcherSignalsBuilder.addProvider(rendererSignalFactory);
        dispatcherSignalsBuilder.addProvider(this.topicsStoreProvider);
        dispatcherSignalsBuilder.addProvider(this.bannerProvider);
        dispatcherSignalsBuilder.addCollectionProvider(mediationSignalFactory);
        dispatcherSignalsBuilder.addCollectionProvider(configSignalFactory);
        dispatcherSignalsBuilder.addProvider(gestureSignalFactory);
        dispatcherSignalsBuilder.addProvider(this.batchProvider);
        ProviderSet dispatcherSignals = dispatcherSignalsBuilder.build();
        this.dispatcherProvider = CachedProvider.of(new DispatcherFactory(config, dispatcherSignals, 2));
        ContextConfigProvider contextConfigProvider = new ContextConfigProvider(context);
        // A shared constant wrapped in a provider, used only by pipelineProvider.
        this.schedulerFactoryProvider = CachedProvider.of(RuntimeDefaults.SCHEDULER_FACTORY);
        this.pipelineProvider = CachedProvider.of(new PipelineFactory(this.consentManagerProvider, RootComponent.preferencesOf(module), reportSignalFactory, RootComponent.reportStoreInputOf(module), this.viewFactoryProvider, contextConfigProvider, this.schedulerFactoryProvider, RootComponent.reportInputOf(module), RootComponent.networkInputOf(module)));
        // Hands this component to the component view factory, the first-party renderer and the
        // view thread helper while the constructor is still running; fields assigned after this
        // line stay null until it returns, so anything reading them through this holder during
        // construction sees them unset.
        InstanceProvider selfInstance = InstanceProvider.of(this);
        ComponentViewFactory componentViewFactory = new ComponentViewFactory(this.viewFactoryProvider, selfInstance);
        NetworkStoreSignalFactory networkStoreSignalFactory = new NetworkStoreSignalFactory(this.networkStoreProvider, RootComponent.deviceInputOf(module));
        RtbRendererFactory rtbRendererFactory = new RtbRendererFactory(this.viewProvider, RootComponent.rendererSelectorInputOf(module), componentViewFactory, networkStoreSignalFactory, 0);
        // rendererFactoryProvider's only consumer is builderProvider, and builderProvider's only
        // consumer is the first-party renderer, so the three form a chain into the renderer map.
        this.rendererFactoryProvider = CachedProvider.of(new DeviceSignalFactory(RootComponent.contextOf(module), RootComponent.requestInputOf(module), RootComponent.cookieStoreOf(module), this.clockProvider, 0));
        InspectorDataFactory gestureDataFactory = new InspectorDataFactory(RootComponent.gestureOf(module), 2);
        this.builderProvider = CachedProvider.of(new BuilderFactory(this.viewFactoryProvider, RootComponent.networkInputOf(module), this.rendererFactoryProvider, RootComponent.preferencesOf(module), RootComponent.tokenStoreOf(module), this.executorProvider, gestureDataFactory, RootComponent.builderInputOf(module), RootComponent.builderExtrasOf(module)));
        FirstPartyRendererFactory firstPartyRendererFactory = new FirstPartyRendererFactory(selfInstance, this.viewFactoryProvider, RootComponent.firstPartyInputOf(module), this.builderProvider, this.appContext, RootComponent.preferencesOf(module), RequestDefaults.FIRST_PARTY, RootComponent.builderInputOf(module), 1);
        ContextOptionsProvider contextOptionsProvider = new ContextOptionsProvider(context);
        ConfigOptionsProvider configOptionsProvider = new ConfigOptionsProvider(config);
        RecursiveRendererFactory recursiveRendererFactory = new RecursiveRendererFactory(RootComponent.sessionInstanceOf(module), contextOptionsProvider, configOptionsProvider, this.consentManagerProvider, this.consentProvider);
        ThreadHelperFactory viewThreadHelperFactory = new ThreadHelperFactory(this.viewFactoryProvider, selfInstance);
        ThirdPartyRendererFactory thirdPartyRendererFactory = new ThirdPartyRendererFactory(this.viewProvider, RootComponent.rendererSelectorInputOf(module), RootComponent.thirdPartyInputOf(module), viewThreadHelperFactory);

        // App open renderers, keyed by renderer name.
        ProviderMapBuilder appOpenRenderersBuilder = ProviderMap.builder(4);
        appOpenRenderersBuilder.putProvider("RtbRendererAppOpenInterstitial", rtbRendererFactory);
        appOpenRenderersBuilder.putProvider("FirstPartyRendererAppOpenInterstitial", firstPartyRendererFactory);
        appOpenRenderersBuilder.putProvider("RecursiveRendererAppOpenInterstitial", recursiveRendererFactory);
        appOpenRenderersBuilder.putProvider("ThirdPartyRendererAppOpenInterstitial", thirdPartyRendererFactory);
        ProviderMap appOpenRenderers = appOpenRenderersBuilder.build();
        // The four-entry map, matching builder(4), is passed on only inside tokenProvider, which
        // the renderer selector and the app-open renderer factory both receive.
        this.tokenProvider = CachedProvider.of(new ClockFactory(appOpenRenderers, 2));
        RendererSelectorFactory rendererSelectorFactory = new RendererSelectorFactory(RootComponent.requestInputOf(module), this.tokenProvider, this.consentManagerProvider, this.pipelineProvider);
        // Takes the selector built on the previous line, so that selector must exist first; it
        // also brings together the dispatcher, the pipeline, the consent providers and the clock.
        AppOpenRendererFactory appOpenRendererFactory = new AppOpenRendererFactory(RootComponent.contextOf(module), this.viewProvider, this.consentManagerProvider, this.dispatcherProvider, this.pipelineProvider, RootComponent.consentSourceOf(module), this.tokenProvider, RootComponent.requestInputOf(module), this.consentProvider, this.clockProvider, rendererSelectorFactory);
        HandlerSignalFactory handlerSignalFactory = new HandlerSignalFactory(signalModule, this.reportStoreProvider, 0);
        this.handlerProvider = CachedProvider.of(new EventFactory(this.topicsProvider, taskRunner, 2));
        // A two-provider set whose only consumer is listenerProvider, which the app-open loader
        // receives.
        ProviderSetBuilder handlerSignalsBuilder = ProviderSet.builder(2, 0);
        handlerSignalsBuilder.addProvider(handlerSignalFactory);
        handlerSignalsBuilder.addProvider(this.handlerProvider);
        ProviderSet handlerSignals = handlerSignalsBuilder.build();
        this.listenerProvider = CachedProvider.of(new MeasurementConsentFactory(handlerSignals, 2));
        // A holder around null, passed as one of the app-open loader factory's arguments.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        ContextRequestFactory contextRequestFactory = new ContextRequestFactory(RootComponent.contextOf(module));
        WebViewRequestFactory webViewRequestFactory = new WebViewRequestFactory(RootComponent.webViewOf(module));
        // networkRequestFactory is shared by the request dispatcher factory and the network
        // adapter factory, and webViewRequestFactory is reused later by the connection request
        // factory.
        NetworkRequestFactory networkRequestFactory = new NetworkRequestFactory(RootComponent.contextOf(module), taskRunner, RequestDefaults.NETWORK, RootComponent.networkInfoOf(module), webViewRequestFactory, RootComponent.networkSettingsInputOf(module), NetworkDefaults.SETTINGS, RootComponent.adapterInputOf(module), 0);
        RequestDispatcherFactory requestDispatcherFactory = new RequestDispatcherFactory(contextRequestFactory, networkRequestFactory, RootComponent.adapterInputOf(module), RootComponent.contextOf(module), RootComponent.preferencesOf(module));
        ViewRequestFactory viewRequestFactory = new ViewRequestFactory(this.viewFactoryProvider);
        NetworkAdapterFactory networkAdapterFactory = new NetworkAdapterFactory(viewRequestFactory, networkRequestFactory);
        NetworkRendererFactory networkRendererFactory = new NetworkRendererFactory(RootComponent.contextOf(module), this.appContext, networkAdapterFactory, taskRunner, RootComponent.requestInputOf(module), this.mediaProvider, this.clockProvider, 1);
        // A keyed map with the single key Network; together with the callback signal set it forms
        // the network signal set passed to the app-open loader.
        KeyedProviderMapBuilder networkRenderersBuilder = KeyedProviderMap.builder();
        networkRenderersBuilder.put("Network", networkRendererFactory);
        KeyedProviderMap networkRenderers = networkRenderersBuilder.build();
        CallbackSignalFactory callbackSignalFactory = new CallbackSignalFactory(signalModule, this.reportStoreProvider, 0);
        this.callbackProvider = CachedProvider.of(new CallbackFactory(this.topicsProvider, taskRunner, 2));
        this.observerProvider = CachedProvider.of(new ObserverFactory(RootComponent.contextOf(module), this.appContext, RootComponent.preferencesOf(module), RootComponent.clientOf(module), RootComponent.observerInputOf(module), RootComponent.adapterInputOf(module)));
        this.dataProvider = CachedProvider.of(new DataFactory(dataModule, this.observerProvider, 1));
        this.storageProvider = CachedProvider.of(new StorageFactory(this.eventProvider, this.eventStoreProvider, 1));
        LoaderFactory mediationLoaderFactory = new LoaderFactory(mediationModule, this.cacheProvider);
        ConfigSetFactory configSetFactory = new ConfigSetFactory(0, config);
        BatchFactory gestureBatchFactory = new BatchFactory(this.gestureProvider, taskRunner, 2);
        StateRequestFactory stateRequestFactory = new StateRequestFactory(RootComponent.contextOf(module), RootComponent.storageInputOf(module));
        this.stateProvider = CachedProvider.of(new RegistryFactory(stateRequestFactory, taskRunner, 2));
        // Six singles and two collections, matching builder(6, 2); the set is wrapped once in
        // callbackSignalSet, which both the network signal set and the adapter selector receive.
        ProviderSetBuilder callbackSignalsBuilder = ProviderSet.builder(6, 2);
        callbackSignalsBuilder.addProvider(callbackSignalFactory);
        callbackSignalsBuilder.addProvider(this.callbackProvider);
        callbackSignalsBuilder.addProvider(this.dataProvider);
        callbackSignalsBuilder.addProvider(this.storageProvider);
        callbackSignalsBuilder.addCollectionProvider(mediationLoaderFactory);
        callbackSignalsBuilder.addCollectionProvider(configSetFactory);
        callbackSignalsBuilder.addProvider(gestureBatchFactory);
        callbackSignalsBuilder.addProvider(this.stateProvider);
        ProviderSet callbackSignals = callbackSignalsBuilder.build();
        SignalSetProvider callbackSignalSet = new SignalSetProvider(callbackSignals);
        NetworkSignalSetFactory networkSignalSetFactory = new NetworkSignalSetFactory(networkRenderers, callbackSignalSet);
        // Two parallel chains follow: the context renderer is wrapped and then adapted against
        // viewProvider, and the connection renderer and request factories are joined into the
        // adapter that the selector uses.
        ContextRendererFactory contextRendererFactory = new ContextRendererFactory(RootComponent.contextOf(module), RootComponent.requestInputOf(module));
        RendererWrapperFactory rendererWrapperFactory = new RendererWrapperFactory(contextRendererFactory);
        RendererAdapterFactory rendererAdapterFactory = new RendererAdapterFactory(rendererWrapperFactory, this.viewProvider);
        ConnectionRendererFactory connectionRendererFactory = new ConnectionRendererFactory(RootComponent.contextOf(module), RootComponent.requestInputOf(module));
        ConnectionRequestFactory connectionRequestFactory = new ConnectionRequestFactory(RootComponent.contextOf(module), RootComponent.connectionOf(module), RootComponent.connectionStateOf(module), webViewRequestFactory);
        ConnectionAdapterFactory connectionAdapterFactory = new ConnectionAdapterFactory(connectionRendererFactory, connectionRequestFactory);
        AdapterSelectorFactory adapterSelectorFactory = new AdapterSelectorFactory(callbackSignalSet, connectionAdapterFactory, this.viewProvider, this.appContext, RootComponent.preferencesOf(module), RootComponent.adapterInputOf(module), this.clockProvider, RootComponent.contextOf(module));
        // Final assembly: thirteen inputs built above make up the app-open loader, and
        // getAppOpenAdLoader reads this provider.
        this.appOpenProvider = CachedProvider.of(new AppOpenAdLoaderFactory(appOpenRequestFactory, this.appContext, this.viewProvider, settingHandlersFactory, appOpenRendererFactory, this.listenerProvider, emptyInstance, requestDispatcherFactory, signalPipelineFactory, networkSignalSetFactory, this.consentProvider, rendererAdapterFactory, adapterSelectorFactory));

        // The remaining assignments only reuse providers built above and add no input to
        // appOpenProvider; most pair mediationModule, signalModule or config with a shared
        // provider or an integer argument.
        this.appOpenFactory = new BannerFactory(mediationModule, this.cacheProvider);
        this.appOpenOptions = new OptionsFactory(0);
        this.appOpenLoader = new AppOpenLoaderFactory(signalModule, this.reportStoreProvider, 0);
        this.appOpenHelper = new AppOpenHelperFactory(mediationModule, this.cacheProvider);
        this.reporterFactory = new ReporterFactory(2, config);
        this.serviceLocator = new ServiceLocatorProvider(context);
        this.processorProvider = new ProcessorFactory(signalModule, this.reportStoreProvider, 0);
        // registryProvider, workerProvider and validatorProvider are each built from
        // topicsProvider and the shared task runner, like the handler and callback providers
        // above.
        this.registryProvider = CachedProvider.of(new RequestFactory(this.topicsProvider, taskRunner, 2));
        this.authProvider = new AuthFactory(mediationModule, this.cacheProvider);
        this.adProvider = new TopicsApiFactory(5, config);
        this.analyticsProvider = new AnalyticsFactory(0, config);
        this.eventBusProvider = new DispatcherFactory(signalModule, this.reportStoreProvider, 0);
        this.workerProvider = CachedProvider.of(new MediaLoaderFactory(this.topicsProvider, taskRunner, 2));
        this.threadHelper = new ThreadHelperFactory(this.cacheProvider);
        this.keyProvider = new ContentVerticalFactory(6, config);
        this.cookieProvider = new CookieStoreFactory(2, config);
        this.flagProvider = new OptionsFactory(1);
        this.tokenStoreProvider = new TokenStoreFactory(2, config);
        this.bridgeProvider = CachedProvider.of(new DataFactory(signalModule, this.reportStoreProvider, 0));
        this.resolverProvider = CachedProvider.of(new InspectorGestureFactory(1, this.loggerProvider));
        this.validatorProvider = CachedProvider.of(new ValidatorFactory(this.topicsProvider, taskRunner, 3));
        this.connectorProvider = CachedProvider.of(new NetworkFactory(this.eventProvider, taskRunner, this.eventStoreProvider, 2));
        this.sessionFactory = new NetworkFactory(mediationModule, this.cacheProvider);
        this.cacheFactory = new CacheOptionsFactory(0, config);
        this.parserProvider = new TestModeFactory(6, config);
        // encoderProvider reuses requestProvider, the end of the media request path.
        this.encoderProvider = CachedProvider.of(new GestureSignalFactory(this.requestProvider, 2));
        StorageSignalFactory mediationStorageFactory = new StorageSignalFactory(mediationModule, this.cacheProvider);
        DecoderSignalFactory decoderSignalFactory = new DecoderSignalFactory(0, config);
        // Two collection sources and no singles, matching builder(0, 2); the set is wrapped only
        // by decoderProvider.
        ProviderSetBuilder decoderSignalsBuilder = ProviderSet.builder(0, 2);
        decoderSignalsBuilder.addCollectionProvider(mediationStorageFactory);
        decoderSignalsBuilder.addCollectionProvider(decoderSignalFactory);
        ProviderSet decoderSignals = decoderSignalsBuilder.build();
        this.decoderProvider = CachedProvider.of(new InspectorGestureFactory(2, decoderSignals));
        this.formatHelper = new TimerFactory(5, config);
        this.emptyHolder = new EmptyHolder();
        this.bundleHelper = new InspectorGestureFactory(5, config);
        TracerSignalFactory tracerSignalFactory = new TracerSignalFactory(2, config);
        // A single collection source for tracerProvider, matching builder(0, 1).
        ProviderSetBuilder tracerSignalsBuilder = ProviderSet.builder(0, 1);
        tracerSignalsBuilder.addCollectionProvider(tracerSignalFactory);
        ProviderSet tracerSignals = tracerSignalsBuilder.build();
        this.tracerProvider = CachedProvider.of(new CookieFactory(tracerSignals, 1));
        this.metricsHelper = new MetricsFactory(2, config);
        this.utilHelper = new UtilFactory(0, config);
    }

    @Override
    public final AdConfiguration getAdConfiguration() {
        // The cast throws ClassCastException if the stored value has another type but lets null
        // through, so the null case is left to the check on the next line.
        AdConfiguration configuration = (AdConfiguration) context.configuration;
        Checks.requireNonNull(configuration);
        return configuration;
    }

    @Override
    public final RequestComponent newRequestComponent(RequestModule request, NetworkClientModule networkClient, ResultModule uiResult) {
        // Each call builds a new RequestComponent from the root module, this component and the
        // three request-scoped modules; nothing from the call is kept here.
        return new RequestComponent(module, self, request, networkClient, uiResult);
    }

    @Override
    public final AppOpenAdLoader getAppOpenAdLoader() {
        // Reads through appOpenProvider; the cast fails with ClassCastException if the factory
        // behind it yields anything other than an AppOpenAdLoader.
        return (AppOpenAdLoader) appOpenProvider.get();
    }

    @Override
    public final Dispatcher getDispatcher() {
        // Returns what dispatcherProvider yields, the same provider the app-open renderer factory
        // was given.
        return (Dispatcher) dispatcherProvider.get();
    }

    @Override
    public final ConfigSettings getConfigSettings() {
        // Read from config directly, not through any provider.
        return config.settings;
    }

    @Override
    public final Clock getClock() {
        // Reads the same clock provider that the request, renderer and signal factories were built
        // with.
        return (Clock) clockProvider.get();
    }
}
