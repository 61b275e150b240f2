/*
 * Builds FirebaseReporter instances from a context provider. get() and provideInstance() ask the
 * provider for the context on each call and construct a new reporter. create() wraps the provider,
 * and newFirebaseReporter() takes a context directly.
 */
package de.belnoza.services.analytics;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class FirebaseReporter_Factory implements ObjectFactory<FirebaseReporter> {
  private final ObjectProvider<Context> contextProvider;

  public FirebaseReporter_Factory(ObjectProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseReporter get() {
    return provideInstance(contextProvider);
  }

  public static FirebaseReporter provideInstance(ObjectProvider<Context> contextProvider) {
    return new FirebaseReporter(contextProvider.get());
  }

  public static FirebaseReporter_Factory create(ObjectProvider<Context> contextProvider) {
    return new FirebaseReporter_Factory(contextProvider);
  }

  public static FirebaseReporter newFirebaseReporter(Context context) {
    return new FirebaseReporter(context);
  }
}
