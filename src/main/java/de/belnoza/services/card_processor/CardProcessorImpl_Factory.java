/*
 * Builds CardProcessorImpl instances from six providers. create() wraps the providers in a
 * factory, and newCardProcessorImpl() builds a processor directly from dependencies that are
 * already resolved.
 */
package de.belnoza.services.card_processor;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.stores.StoreManager;

import unnamed.ace;
import unnamed.ui;
import unnamed.ul;
import unnamed.um;

public final class CardProcessorImpl_Factory implements um<CardProcessorImpl> {
  private final ace<Context> ctxProvider;

  private final ace<RewriteEngine> rweProvider;

  private final ace<StoreManager> storeManagerProvider;

  private final ace<BarcodeManager> barcodeManagerProvider;

  private final ace<RegionService> regionServiceProvider;

  private final ace<Logger> lgProvider;

  public CardProcessorImpl_Factory(
      ace<Context> ctxProvider,
      ace<RewriteEngine> rweProvider,
      ace<StoreManager> storeManagerProvider,
      ace<BarcodeManager> barcodeManagerProvider,
      ace<RegionService> regionServiceProvider,
      ace<Logger> lgProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored as is and is only used once get() runs.
    assert ctxProvider != null;
    this. ctxProvider = ctxProvider;
    assert rweProvider != null;
    this. rweProvider = rweProvider;
    assert storeManagerProvider != null;
    this. storeManagerProvider = storeManagerProvider;
    assert barcodeManagerProvider != null;
    this. barcodeManagerProvider = barcodeManagerProvider;
    assert regionServiceProvider != null;
    this. regionServiceProvider = regionServiceProvider;
    assert lgProvider != null;
    this. lgProvider = lgProvider;
  }

  @Override 
  public CardProcessorImpl get() {  
    // A new CardProcessorImpl is built on every call. The Context and Logger values are taken from
    // their providers here, while the other four providers are passed to the constructor through
    // ul.b.
    return new CardProcessorImpl(ctxProvider.get(), ul.b(rweProvider), ul.b(storeManagerProvider), ul.b(barcodeManagerProvider), ul.b(regionServiceProvider), lgProvider.get());
  }

  /**
   * Static entry point that returns the factory typed as um, so callers work only with that
   * interface.
   */
  public static um<CardProcessorImpl> create(
      ace<Context> ctxProvider,
      ace<RewriteEngine> rweProvider,
      ace<StoreManager> storeManagerProvider,
      ace<BarcodeManager> barcodeManagerProvider,
      ace<RegionService> regionServiceProvider,
      ace<Logger> lgProvider) {  
    return new CardProcessorImpl_Factory(ctxProvider, rweProvider, storeManagerProvider, barcodeManagerProvider, regionServiceProvider, lgProvider);
  }

  /**
   * Bypasses the providers: the caller supplies the Context and Logger, plus the four ui values,
   * which are handed to the constructor unchanged.
   */
  public static CardProcessorImpl newCardProcessorImpl(
      Context ctx,
      ui<RewriteEngine> rwe,
      ui<StoreManager> storeManager,
      ui<BarcodeManager> barcodeManager,
      ui<RegionService> regionService,
      Logger lg) {  
    return new CardProcessorImpl(ctx, rwe, storeManager, barcodeManager, regionService, lg);
  }
}
