/*
 * Supplies AnalyticsImpl instances from one context provider and six reporter providers. The
 * factory object keeps the providers, and each get() resolves all seven and constructs a new
 * AnalyticsImpl. create() builds such a factory, provideInstance() does one resolution statically,
 * and newAnalyticsImpl() constructs from values already in hand. The AnalyticsImpl constructor
 * starts a background thread per reporter, so every get() or direct construction starts six more
 * threads and yields a separate pipeline with its own queues.
 */
package de.belnoza.services.analytics;

import android.content.Context;

import de.belnoza.services.analytics.reporters.appsflyer.AppsFlyerReporter;
import de.belnoza.services.analytics.reporters.facebook.FacebookReporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelReporter;
import de.belnoza.services.analytics.reporters.mj.MjReporter;
import de.belnoza.services.analytics.reporters.mj.MjTrackingPixelReporter;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class AnalyticsImpl_Factory implements ObjectFactory<AnalyticsImpl> {
  private final ObjectProvider<Context> ctxProvider;

  private final ObjectProvider<MjReporter> mjProvider;

  private final ObjectProvider<MixpanelReporter> mixpanelProvider;

  private final ObjectProvider<MjTrackingPixelReporter> mjPixelProvider;

  private final ObjectProvider<FacebookReporter> facebookReporterProvider;

  private final ObjectProvider<FirebaseReporter> firebaseReporterProvider;

  private final ObjectProvider<AppsFlyerReporter> appsFlyerReporterProvider;

  /**
   * Only stores the providers, so no reporter or thread exists until get() is called.
   */
  public AnalyticsImpl_Factory(ObjectProvider<Context> ctxProvider,
      ObjectProvider<MjReporter> mjProvider,
      ObjectProvider<MixpanelReporter> mixpanelProvider,
      ObjectProvider<MjTrackingPixelReporter> mjPixelProvider,
      ObjectProvider<FacebookReporter> facebookReporterProvider,
      ObjectProvider<FirebaseReporter> firebaseReporterProvider,
      ObjectProvider<AppsFlyerReporter> appsFlyerReporterProvider) {
    this.ctxProvider = ctxProvider;
    this.mjProvider = mjProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.mjPixelProvider = mjPixelProvider;
    this.facebookReporterProvider = facebookReporterProvider;
    this.firebaseReporterProvider = firebaseReporterProvider;
    this.appsFlyerReporterProvider = appsFlyerReporterProvider;
  }

  @Override
  public AnalyticsImpl get() {
    // Routes through provideInstance(), so both entry points resolve the providers identically.
    return provideInstance(
        ctxProvider, mjProvider, mixpanelProvider, mjPixelProvider, facebookReporterProvider, firebaseReporterProvider, appsFlyerReporterProvider);
  }

  /**
   * Providers are queried in parameter order, context first. If any of them throws, no
   * AnalyticsImpl is built and no reporter thread has been started.
   */
  public static AnalyticsImpl provideInstance(ObjectProvider<Context> ctxProvider,
      ObjectProvider<MjReporter> mjProvider, ObjectProvider<MixpanelReporter> mixpanelProvider,
      ObjectProvider<MjTrackingPixelReporter> mjPixelProvider,
      ObjectProvider<FacebookReporter> facebookReporterProvider,
      ObjectProvider<FirebaseReporter> firebaseReporterProvider,
      ObjectProvider<AppsFlyerReporter> appsFlyerReporterProvider) {
    return new AnalyticsImpl(
        ctxProvider.get(), mjProvider.get(), mixpanelProvider.get(), mjPixelProvider.get(), facebookReporterProvider.get(), firebaseReporterProvider.get(), appsFlyerReporterProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so this starts no threads.
   */
  public static AnalyticsImpl_Factory create(ObjectProvider<Context> ctxProvider,
      ObjectProvider<MjReporter> mjProvider, ObjectProvider<MixpanelReporter> mixpanelProvider,
      ObjectProvider<MjTrackingPixelReporter> mjPixelProvider,
      ObjectProvider<FacebookReporter> facebookReporterProvider,
      ObjectProvider<FirebaseReporter> firebaseReporterProvider,
      ObjectProvider<AppsFlyerReporter> appsFlyerReporterProvider) {
    return new AnalyticsImpl_Factory(
        ctxProvider, mjProvider, mixpanelProvider, mjPixelProvider, facebookReporterProvider, firebaseReporterProvider, appsFlyerReporterProvider);
  }

  /**
   * The parameter named mixpanelPixelReporter holds the MjTrackingPixelReporter and is passed in
   * that position of the constructor.
   */
  public static AnalyticsImpl newAnalyticsImpl(Context ctx, MjReporter mjReporter,
      MixpanelReporter mixpanelReporter, MjTrackingPixelReporter mixpanelPixelReporter,
      FacebookReporter facebookReporter, FirebaseReporter firebaseReporter,
      AppsFlyerReporter appsFlyerReporter) {
    return new AnalyticsImpl(
        ctx, mjReporter, mixpanelReporter, mixpanelPixelReporter, facebookReporter, firebaseReporter, appsFlyerReporter);
  }
}
