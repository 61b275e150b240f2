/*
 * Assembles MixpanelReporter objects for the object-factory framework from four providers: the app
 * launch counter, Gson, NuLogging and shared preferences. provideInstance does not resolve them;
 * it wraps each provider with LazyProviders.lazy and passes those Lazy handles to the reporter, so
 * no provider is asked for a value while the reporter is built. get returns a new reporter on each
 * call, and newMixpanelReporter accepts Lazy handles that already exist.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.content.SharedPreferences;

import de.belnoza.services.app_launch.AppLaunchCounter;

import unnamed.Gson;
import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class MixpanelReporter_Factory implements ObjectFactory<MixpanelReporter> {
  private final ObjectProvider<AppLaunchCounter> appLaunchCounterProvider;

  private final ObjectProvider<Gson> gsonProvider;

  /**
   * NuLogging's constructor reads the card list with a blocking call and opens feed subscriptions,
   * so this factory only wraps this provider and never calls it.
   */
  private final ObjectProvider<NuLogging> nuLoggingProvider;

  private final ObjectProvider<SharedPreferences> prefsProvider;

  public MixpanelReporter_Factory(
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<NuLogging> nuLoggingProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    this.appLaunchCounterProvider = appLaunchCounterProvider;
    this.gsonProvider = gsonProvider;
    this.nuLoggingProvider = nuLoggingProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MixpanelReporter get() {
    return provideInstance(
        appLaunchCounterProvider, gsonProvider, nuLoggingProvider, prefsProvider);
  }

  public static MixpanelReporter provideInstance(
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<NuLogging> nuLoggingProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    // Argument order must match the MixpanelReporter constructor: launch counter, Gson, NuLogging,
    // preferences.
    return new MixpanelReporter(
        LazyProviders.lazy(appLaunchCounterProvider),
        LazyProviders.lazy(gsonProvider),
        LazyProviders.lazy(nuLoggingProvider),
        LazyProviders.lazy(prefsProvider));
  }

  public static MixpanelReporter_Factory create(
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<NuLogging> nuLoggingProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    return new MixpanelReporter_Factory(
        appLaunchCounterProvider,
        gsonProvider,
        nuLoggingProvider,
        prefsProvider);
  }

  public static MixpanelReporter newMixpanelReporter(
      Lazy<AppLaunchCounter> appLaunchCounter,
      Lazy<Gson> gson,
      Lazy<NuLogging> nuLogging,
      Lazy<SharedPreferences> prefs) {
    return new MixpanelReporter(appLaunchCounter, gson, nuLogging, prefs);
  }
}
