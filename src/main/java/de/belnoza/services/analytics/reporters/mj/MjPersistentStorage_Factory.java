/*
 * Supplies MjPersistentStorage through the injection provider interface, taking the Android
 * context from its provider.
 */
package de.belnoza.services.analytics.reporters.mj;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class MjPersistentStorage_Factory implements ObjectFactory<MjPersistentStorage> {
  private final ObjectProvider<Context> ctxProvider;

  public MjPersistentStorage_Factory(ObjectProvider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public MjPersistentStorage get() {
    return provideInstance(ctxProvider);
  }

  /**
   * Each call opens a new storage over the same two files and moves leftover processing events
   * back to the backlog.
   */
  public static MjPersistentStorage provideInstance(ObjectProvider<Context> ctxProvider) {
    return new MjPersistentStorage(ctxProvider.get());
  }

  public static MjPersistentStorage_Factory create(ObjectProvider<Context> ctxProvider) {
    return new MjPersistentStorage_Factory(ctxProvider);
  }

  public static MjPersistentStorage newMjPersistentStorage(Context ctx) {
    return new MjPersistentStorage(ctx);
  }
}
