/*
 * Builds ReferrerService objects from a SharedPreferences provider, fetching the preferences on
 * each get() and passing them to the constructor.
 */
package de.belnoza.services.referrer;

import android.content.SharedPreferences;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class ReferrerService_Factory implements ObjectFactory<ReferrerService> {
  private final ObjectProvider<SharedPreferences> prefsProvider;

  public ReferrerService_Factory(ObjectProvider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ReferrerService get() {
    return provideInstance(prefsProvider);
  }

  public static ReferrerService provideInstance(ObjectProvider<SharedPreferences> prefsProvider) {
    // Each call yields a new ReferrerService whose cached persisted referrer starts empty. The
    // stored referrer strings live in the SharedPreferences, so instances built over the same
    // preferences see the same data.
    return new ReferrerService(prefsProvider.get());
  }

  public static ReferrerService_Factory create(ObjectProvider<SharedPreferences> prefsProvider) {
    return new ReferrerService_Factory(prefsProvider);
  }

  public static ReferrerService newReferrerService(SharedPreferences prefs) {
    return new ReferrerService(prefs);
  }
}
