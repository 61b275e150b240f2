/*
 * Builds RewriteHelper instances from six providers. Each get call constructs a new helper. The
 * providers for the card processor, card service, store manager and preferences are wrapped as
 * lazies, so they are resolved only when the helper first uses them. The context and logger are
 * fetched at once. create is a static shortcut to the constructor.
 */
package de.belnoza.util;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;
import de.belnoza.services.stores.StoreManager;

import unnamed.Factory;
import unnamed.Lazies;
import unnamed.Provider2;

public final class RewriteHelper_Factory implements Factory<RewriteHelper> {
  private final Provider2<CardProcessor> cardProcessorProvider;

  private final Provider2<StoreCardService> storeCardServiceProvider;

  private final Provider2<StoreManager> storeManagerProvider;

  private final Provider2<SharedPrefsHelper> prefsProvider;

  private final Provider2<Context> context1Provider;

  private final Provider2<Logger> lgProvider;

  public RewriteHelper_Factory(Provider2<CardProcessor> cardProcessorProvider, Provider2<StoreCardService> storeCardServiceProvider, Provider2<StoreManager> storeManagerProvider, Provider2<SharedPrefsHelper> prefsProvider, Provider2<Context> context1Provider, Provider2<Logger> lgProvider) {  
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // and fails later, in get.
    assert cardProcessorProvider != null;
    this.cardProcessorProvider = cardProcessorProvider;
    assert storeCardServiceProvider != null;
    this.storeCardServiceProvider = storeCardServiceProvider;
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert context1Provider != null;
    this.context1Provider = context1Provider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
  }

  @Override
  public RewriteHelper get() {      
    // A new helper is created on every call, so callers that need one shared instance must keep it
    // themselves.
    return new RewriteHelper(Lazies.lazy(cardProcessorProvider), Lazies.lazy(storeCardServiceProvider), Lazies.lazy(storeManagerProvider), Lazies.lazy(prefsProvider), context1Provider.get(), lgProvider.get());
  }

  public static Factory<RewriteHelper> create(Provider2<CardProcessor> cardProcessorProvider, Provider2<StoreCardService> storeCardServiceProvider, Provider2<StoreManager> storeManagerProvider, Provider2<SharedPrefsHelper> prefsProvider, Provider2<Context> context1Provider, Provider2<Logger> lgProvider) {  
      return new RewriteHelper_Factory(cardProcessorProvider, storeCardServiceProvider, storeManagerProvider, prefsProvider, context1Provider, lgProvider);  
  }
}
