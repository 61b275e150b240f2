/*
 * Hands out the EventBus from a ProvidedDependenciesModule through the Factory interface. Each get
 * calls the module again, so whether the same bus comes back depends on the module alone.
 */
package de.belnoza.dagger;

import de.greenrobot.event.EventBus;

import unnamed.Factory;
import unnamed.Preconditions;

public final class ProvidedDependenciesModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final ProvidedDependenciesModule module;

  public ProvidedDependenciesModule_ProvideEventBusFactory(ProvidedDependenciesModule module) {
    // Runs only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    // The module's result passes through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(ProvidedDependenciesModule module) {
    return new ProvidedDependenciesModule_ProvideEventBusFactory(module);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideEventBus()}. */
  public static EventBus proxyProvideEventBus(ProvidedDependenciesModule instance) {
    // Direct module call without the null check.
    return instance.provideEventBus();
  }
}
