/*
 * Builds BeaconSurveyServiceImpl objects from a Context provider and a provider of type d.
 * provideInstance fetches the Context right away but passes the d provider on wrapped by
 * LazyProviders.lazy, so only the Context is obtained when the service is built. Each get() call
 * constructs a new service.
 */
package de.belnoza.services.bacon;

import android.content.Context;

import org.altbeacon.beacon.d;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class BeaconSurveyServiceImpl_Factory implements ObjectFactory<BeaconSurveyServiceImpl> {
  private final ObjectProvider<Context> contextProvider;

  /**
   * Held as a provider of d and handed on only in Lazy form, never fetched by this factory.
   */
  private final ObjectProvider<d> beaconManagerProvider;

  public BeaconSurveyServiceImpl_Factory(ObjectProvider<Context> contextProvider,
      ObjectProvider<d> beaconManagerProvider) {
    this.contextProvider = contextProvider;
    this.beaconManagerProvider = beaconManagerProvider;
  }

  @Override
  public BeaconSurveyServiceImpl get() {
    return provideInstance(contextProvider, beaconManagerProvider);
  }

  public static BeaconSurveyServiceImpl provideInstance(ObjectProvider<Context> contextProvider,
      ObjectProvider<d> beaconManagerProvider) {
    // The context is taken from its provider immediately; the beaconManagerProvider goes in
    // wrapped as a Lazy instead of as an instance fetched here.
    return new BeaconSurveyServiceImpl(
        contextProvider.get(), LazyProviders.lazy(beaconManagerProvider));
  }

  public static BeaconSurveyServiceImpl_Factory create(ObjectProvider<Context> contextProvider,
      ObjectProvider<d> beaconManagerProvider) {
    return new BeaconSurveyServiceImpl_Factory(contextProvider, beaconManagerProvider);
  }

  /**
   * Takes the Lazy for d already built, so the caller controls how it is created.
   */
  public static BeaconSurveyServiceImpl newBeaconSurveyServiceImpl(Context context,
      Lazy<d> beaconManager) {
    return new BeaconSurveyServiceImpl(context, beaconManager);
  }
}
