/*
 * Dagger member-injection binding for CardsActionModeHandler. attach looks up one binding per
 * injected field by key, getDependencies reports them to the graph, and injectMembers copies their
 * values into the handler. attach must run before injectMembers, since the binding fields stay
 * null until then. Six fields take a Lazy wrapper; the Logger is taken directly.
 */
package de.belnoza.ui.main.fragments;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.PassService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

/**
 * Member injection binding for {@code CardsActionModeHandler}.
 */
public final class CardsActionModeHandler$$InjectAdapter extends Binding<CardsActionModeHandler> {

  /**
   * One binding per injected field of the handler, each set in attach.
   */
  private Binding<Lazy<StoreManager>> storeManager;
  private Binding<Lazy<StoreCardService>> storeCardService;
  private Binding<Lazy<PassService>> passService;
  private Binding<Lazy<EventBus>> eventBus;
  private Binding<Logger> logger;
  private Binding<Lazy<LogoService>> logoService;
  private Binding<Lazy<Analytics>> analytics;

  public CardsActionModeHandler$$InjectAdapter() {
    // Only a members key and no provide key, so this binding injects into an existing instance but
    // cannot create one; false marks it as not a singleton.
    super(null, "members/de.belnoza.ui.main.fragments.CardsActionModeHandler", false, CardsActionModeHandler.class);
  }

  /**
   * Used by the injector to create and initialize all the adapters.
   */
  @Override
  public void attach(Linker linker) {
    // Each key string must match the field's declared type, including the dagger.Lazy wrapper, or
    // a different binding is requested.
    storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", CardsActionModeHandler.class, getClass().getClassLoader());
      storeCardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", CardsActionModeHandler.class, getClass().getClassLoader());
      passService = (Binding<Lazy<PassService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.pass.PassService>", CardsActionModeHandler.class, getClass().getClassLoader());
      eventBus = (Binding<Lazy<EventBus>>) linker.requestBinding("dagger.Lazy<de.greenrobot.event.EventBus>", CardsActionModeHandler.class, getClass().getClassLoader());
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", CardsActionModeHandler.class, getClass().getClassLoader());
      logoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", CardsActionModeHandler.class, getClass().getClassLoader());
      analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", CardsActionModeHandler.class, getClass().getClassLoader());
  }

  /**
   * Used internally by the injector to get all the dependencies of this class
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members set and none into getBindings, since the handler is built by
    // its own constructor and only its fields are injected.
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(storeCardService);
    injectMembersBindings.add(passService);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(logger);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(analytics);
  }

  /**
   * Inject the provided {@code CardsActionModeHandler} with dependencies.
   */
  @Override
  public void injectMembers(CardsActionModeHandler object) {
      // The handler's fields are protected or package-private, so this adapter must share their
      // package to assign them. Each Lazy value delays creating its service until get() is called
      // on it, while the Logger is resolved here.
      object.storeManager = storeManager.get();
      object.storeCardService = storeCardService.get();
      object.passService = passService.get();
      object.eventBus = eventBus.get();
      object.logger = logger.get();
      object.logoService = logoService.get();
      object.analytics = analytics.get();
  }
}
