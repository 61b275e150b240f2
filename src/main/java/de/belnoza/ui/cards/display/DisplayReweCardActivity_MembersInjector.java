/*
 * Copies already-built dependencies into a DisplayReweCardActivity's fields, one plain assignment
 * per static method, so the caller chooses which fields are set and in what order; nothing is
 * checked, and a null argument is stored as null.
 */
package de.belnoza.ui.cards.display;

import dagger.Lazy;

import app.state.AppStateManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.stores.StoreManager;

/**
 * Sets the injected fields of a DisplayReweCardActivity, one static method per field, for the
 * application component, which lives outside this package.
 */
public final class DisplayReweCardActivity_MembersInjector {

  public static void injectStoreCardPM(DisplayReweCardActivity instance, StoreCardManager storeCardPM) {
    instance.storeCardPM = storeCardPM;
  }

  public static void injectStorePM(DisplayReweCardActivity instance, StoreManager storePM) {
    instance.storePM = storePM;
  }

  public static void injectLogoService(DisplayReweCardActivity instance, StoreLogoService logoService) {
    instance.logoService = logoService;
  }

  public static void injectReweService(DisplayReweCardActivity instance, REWEService reweService) {
    instance.reweService = reweService;
  }

  /**
   * The Lazy wrapper itself is stored and get is never called here, so this method does not build
   * the AppStateManager.
   */
  public static void injectStateManager(DisplayReweCardActivity instance, Lazy<AppStateManager> stateManager) {
    instance.stateManager = stateManager;
  }
}
