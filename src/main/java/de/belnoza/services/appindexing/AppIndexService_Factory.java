/*
 * Builds AppIndexService objects from three providers: loyalty cards, passes and a Context. get()
 * delegates to the static provideInstance, which pulls one value from each provider and constructs
 * a new service on every call, so this factory holds providers but no service. create builds the
 * factory from providers, and newAppIndexService constructs from values the caller already has.
 */
package de.belnoza.services.appindexing;

import android.content.Context;

import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.passbook.PassService;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class AppIndexService_Factory implements ObjectFactory<AppIndexService> {
  /**
   * The three provider fields are fixed at construction and are read again on every get(); they
   * are never replaced.
   */
  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<PassService> passServiceProvider;

  private final ObjectProvider<Context> contextProvider;

  public AppIndexService_Factory(ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<PassService> passServiceProvider, ObjectProvider<Context> contextProvider) {
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.passServiceProvider = passServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppIndexService get() {
    return provideInstance(loyaltyCardServiceProvider, passServiceProvider, contextProvider);
  }

  public static AppIndexService provideInstance(
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<PassService> passServiceProvider, ObjectProvider<Context> contextProvider) {
    // All three dependencies are fetched eagerly here, before the constructor runs, left to right
    // in argument order: loyalty card service first, then pass service, then context. Their order
    // must match the AppIndexService constructor's parameters.
    return new AppIndexService(
        loyaltyCardServiceProvider.get(), passServiceProvider.get(), contextProvider.get());
  }

  public static AppIndexService_Factory create(
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<PassService> passServiceProvider, ObjectProvider<Context> contextProvider) {
    return new AppIndexService_Factory(
        loyaltyCardServiceProvider, passServiceProvider, contextProvider);
  }

  /**
   * Takes ready instances rather than providers, so no provider lookup happens and the caller
   * decides which objects are shared.
   */
  public static AppIndexService newAppIndexService(
      LoyaltyCardService loyaltyCardService, PassService passService, Context context) {
    return new AppIndexService(loyaltyCardService, passService, context);
  }
}
