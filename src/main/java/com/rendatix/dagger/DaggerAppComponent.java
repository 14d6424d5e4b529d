/*
 * Dagger-generated implementation of AppComponent. builder() returns a Builder that requires an
 * AppModule and default-constructs the retrofit, preferences and providers modules; build() passes
 * all four to AppComponentImpl. The constructor wires one provider per binding, each wrapped in
 * DoubleCheck. Every accessor except clock() therefore creates its object lazily on first call and
 * returns that same object afterwards for this component. clock() goes to AppModule each time, and
 * inject(SynchronizationWorker) hands the worker the shared Connectivity.
 */
package com.rendatix.dagger;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.rendatix.http.Connectivity;
import com.rendatix.http.retrofit.Tecdigital;
import com.rendatix.http.synchronization.ISynchronizationPreferences;
import com.rendatix.model.providers.IAccountProvider;
import com.rendatix.model.providers.ICbcProfileProvider;
import com.rendatix.model.providers.IDoseProvider;
import com.rendatix.model.providers.IMedicationScheduleProvider;
import com.rendatix.model.providers.ISymptomProvider;
import com.rendatix.model.providers.ITimelineProvider;
import com.rendatix.preferences.IGcmPreferences;
import com.rendatix.preferences.IMainPreferences;
import com.rendatix.preferences.ISignInPreferences;
import com.rendatix.scheduling.async.SynchronizationWorker;
import com.rendatix.scheduling.async.SynchronizationWorker_MembersInjector;
import com.rendatix.scheduling.model.NotificationPermissionsSupport;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.threeten.bp.Clock;

import rx.subjects.Subject;

public final class DaggerAppComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the modules until build(). Only appModule has a setter, so the other three are always
   * default instances.
   */
  public static final class Builder {
    private AppModule appModule;

    private ProvidersModule providersModule;

    private PreferencesModule preferencesModule;

    private RetrofitModule retrofitModule;

    private Builder() {}

    public AppComponent build() {
      // Throws IllegalStateException naming AppModule when appModule(...) was never called,
      // because AppModule has no no-arg constructor to fall back on.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // These modules have no-arg constructors, so any missing one is created here.
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      return new AppComponentImpl(appModule, retrofitModule, preferencesModule, providersModule);
    }

    /**
     * Rejects null immediately with NullPointerException instead of failing later in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Every provider field is assigned once in initialize during construction and never reassigned;
   * the accessors only call get().
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Providers for the data-model interfaces, built from ProvidersModule.
     */
    private Provider<IDoseProvider> provideDoseProvider;

    private Provider<IMedicationScheduleProvider> provideMedicationProvider;

    private Provider<IAccountProvider> provideAccountProvider;

    private Provider<ITimelineProvider> provideTimelineProvider;

    private Provider<ISymptomProvider> provideSymptomProvider;

    private Provider<ICbcProfileProvider> provideCbcProfileProvider;

    /**
     * Preference providers, built from PreferencesModule.
     */
    private Provider<ISynchronizationPreferences> provideSynchronizationPreferencesProvider;

    private Provider<ISignInPreferences> provideSignInPreferencesProvider;

    private Provider<IMainPreferences> provideMainPreferencesProvider;

    private Provider<IGcmPreferences> provideGcmPreferencesProvider;

    /**
     * Providers backed by AppModule.
     */
    private Provider<Picasso> providePicassoProvider;

    private Provider<Subject<String, String>> provideEventBusProvider;

    private Provider<Context> providesContextProvider;

    private Provider<Connectivity> provideConnectivityProvider;

    private Provider<NotificationPermissionsSupport> provideNotificationPermissionsSupportProvider;

    /**
     * Retrofit service and server URL providers, built from RetrofitModule.
     */
    private Provider<Tecdigital> provideTecdigitalProvider;

    private Provider<String> provideServerUrlProvider;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * Kept only for clock(), whose binding is unscoped and so has no cached provider.
     */
    private final AppModule appModule;

    private AppComponentImpl(
        AppModule appModuleParam,
        RetrofitModule retrofitModuleParam,
        PreferencesModule preferencesModuleParam,
        ProvidersModule providersModuleParam) {
      this.appModule = appModuleParam;
      // Construction creates no bound object; each factory runs only on its first get().
      initialize(appModuleParam, retrofitModuleParam, preferencesModuleParam, providersModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final AppModule appModuleParam,
        final RetrofitModule retrofitModuleParam,
        final PreferencesModule preferencesModuleParam,
        final ProvidersModule providersModuleParam) {
      // DoubleCheck runs the module method under a lock on the first get() and returns the stored
      // result afterwards, so two threads asking at once still receive one instance. The order of
      // these assignments does not matter, because no factory here takes another provider as
      // input.
      this.provideDoseProvider =
          DoubleCheck.provider(ProvidersModule_ProvideDoseProviderFactory.create(providersModuleParam));
      this.provideMedicationProvider =
          DoubleCheck.provider(
              ProvidersModule_ProvideMedicationProviderFactory.create(providersModuleParam));
      this.provideAccountProvider =
          DoubleCheck.provider(
              ProvidersModule_ProvideAccountProviderFactory.create(providersModuleParam));
      this.provideTimelineProvider =
          DoubleCheck.provider(
              ProvidersModule_ProvideTimelineProviderFactory.create(providersModuleParam));
      this.provideSymptomProvider =
          DoubleCheck.provider(
              ProvidersModule_ProvideSymptomProviderFactory.create(providersModuleParam));
      this.provideCbcProfileProvider =
          DoubleCheck.provider(
              ProvidersModule_ProvideCbcProfileProviderFactory.create(providersModuleParam));
      this.provideSynchronizationPreferencesProvider =
          DoubleCheck.provider(
              PreferencesModule_ProvideSynchronizationPreferencesFactory.create(
                  preferencesModuleParam));
      this.provideSignInPreferencesProvider =
          DoubleCheck.provider(
              PreferencesModule_ProvideSignInPreferencesFactory.create(preferencesModuleParam));
      this.provideMainPreferencesProvider =
          DoubleCheck.provider(
              PreferencesModule_ProvideMainPreferencesFactory.create(preferencesModuleParam));
      this.provideGcmPreferencesProvider =
          DoubleCheck.provider(
              PreferencesModule_ProvideGcmPreferencesFactory.create(preferencesModuleParam));
      // Picasso creation reads App.appComponent.context(). Because this provider is lazy, that
      // happens only when picasso() is first called, by which time App.appComponent must point at
      // a component.
      this.providePicassoProvider =
          DoubleCheck.provider(AppModule_ProvidePicassoFactory.create(appModuleParam));
      this.provideEventBusProvider =
          DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(appModuleParam));
      this.providesContextProvider =
          DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam));
      // The same Connectivity instance is returned by connectivity() and injected into workers
      // below.
      this.provideConnectivityProvider =
          DoubleCheck.provider(AppModule_ProvideConnectivityFactory.create(appModuleParam));
      this.provideNotificationPermissionsSupportProvider =
          DoubleCheck.provider(
              AppModule_ProvideNotificationPermissionsSupportFactory.create(appModuleParam));
      this.provideTecdigitalProvider =
          DoubleCheck.provider(RetrofitModule_ProvideTecdigitalFactory.create(retrofitModuleParam));
      this.provideServerUrlProvider =
          DoubleCheck.provider(
              RetrofitModule_ProvideServerUrlFactory.create(retrofitModuleParam));
    }

    /**
     * Each accessor returns the cached instance; for example, two calls to doseProvider() return
     * the same object.
     */
    @Override
    public IDoseProvider doseProvider() {
      return provideDoseProvider.get();
    }

    @Override
    public IMedicationScheduleProvider medicationProvider() {
      return provideMedicationProvider.get();
    }

    @Override
    public IAccountProvider accountProvider() {
      return provideAccountProvider.get();
    }

    @Override
    public ITimelineProvider timelineProvider() {
      return provideTimelineProvider.get();
    }

    @Override
    public ISymptomProvider symptomProvider() {
      return provideSymptomProvider.get();
    }

    @Override
    public ICbcProfileProvider cbcProfileProvider() {
      return provideCbcProfileProvider.get();
    }

    @Override
    public ISynchronizationPreferences synchronizationPreferences() {
      return provideSynchronizationPreferencesProvider.get();
    }

    /**
     * Backs the auth-token check that BaseLoggedInMvpActivity makes on each resume.
     */
    @Override
    public ISignInPreferences signInPreferencesProvider() {
      return provideSignInPreferencesProvider.get();
    }

    @Override
    public IMainPreferences mainPreferences() {
      return provideMainPreferencesProvider.get();
    }

    @Override
    public IGcmPreferences gcmPreferences() {
      return provideGcmPreferencesProvider.get();
    }

    @Override
    public Picasso picasso() {
      return providePicassoProvider.get();
    }

    @Override
    public Subject<String, String> eventBus() {
      // Every caller shares one subject, so events published by one activity reach subscribers
      // anywhere in the app.
      return provideEventBusProvider.get();
    }

    @Override
    public Context context() {
      return providesContextProvider.get();
    }

    @Override
    public Connectivity connectivity() {
      return provideConnectivityProvider.get();
    }

    @Override
    public NotificationPermissionsSupport notificationPermissionsSupport() {
      return provideNotificationPermissionsSupportProvider.get();
    }

    @Override
    public Tecdigital retrofitService() {
      return provideTecdigitalProvider.get();
    }

    @Override
    public String serverUrl() {
      return provideServerUrlProvider.get();
    }

    @Override
    public Clock clock() {
      // Not cached: each call invokes AppModule.provideClock again.
      return AppModule_ProvideClockFactory.provideClock(appModule);
    }

    @Override
    public void inject(SynchronizationWorker worker) {
      // Delegates to the helper and discards its return value, since the worker is changed in
      // place.
      injectSynchronizationWorker(worker);
    }

    private SynchronizationWorker injectSynchronizationWorker(SynchronizationWorker instance) {
      // Sets only the Connectivity member, using the same singleton that connectivity() returns.
      SynchronizationWorker_MembersInjector.injectConnectivity(
          instance, provideConnectivityProvider.get());
      return instance;
    }
  }
}
