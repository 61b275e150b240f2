/*
 * Supplies a NextStoresCardFragment with its dependencies from six providers. injectMembers calls
 * get() on the providers for the store info service, the logger and the renderer. It gives
 * analytics, the app state manager and the permission service as Lazy wrappers, which the fragment
 * resolves with get() when it uses them. The static inject methods each set one field the same
 * way. Injection must have run before the fragment's onCreate, which uses nextStoreRenderer and
 * permissionService.
 */
package de.belnoza.ui.cards.detail.fragments.stores;

import de.belnoza.common.util.Logger;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.store_info.StoreInfoService;
import de.belnoza.ui.parts.recycler_view.renderers.next_store.NextStoreRenderer;

import unnamed.DoubleCheck;
import unnamed.MembersInjector;
import unnamed.Provider;

public final class NextStoresCardFragment_MembersInjector implements MembersInjector<NextStoresCardFragment> {
  /**
   * One provider per injected field. All six are fixed at construction.
   */
  private final Provider<StoreInfoService> storeInfoServiceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<NextStoreRenderer> nextStoreRendererProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  /**
   * The asserts check only when the JVM runs with assertions enabled. Otherwise a null provider is
   * stored and fails only when it is used.
   */
  public NextStoresCardFragment_MembersInjector(Provider<StoreInfoService> storeInfoServiceProvider, Provider<Logger> loggerProvider, Provider<NextStoreRenderer> nextStoreRendererProvider, Provider<Analytics> analyticsProvider, Provider<AppStateManager> appStateManagerProvider, Provider<PermissionService> permissionServiceProvider) {  
    assert storeInfoServiceProvider != null;
    this.storeInfoServiceProvider = storeInfoServiceProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert nextStoreRendererProvider != null;
    this.nextStoreRendererProvider = nextStoreRendererProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert appStateManagerProvider != null;
    this.appStateManagerProvider = appStateManagerProvider;
    assert permissionServiceProvider != null;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  /**
   * Static factory that takes the same arguments in the same order as the constructor.
   */
  public static MembersInjector<NextStoresCardFragment> create(Provider<StoreInfoService> storeInfoServiceProvider, Provider<Logger> loggerProvider, Provider<NextStoreRenderer> nextStoreRendererProvider, Provider<Analytics> analyticsProvider, Provider<AppStateManager> appStateManagerProvider, Provider<PermissionService> permissionServiceProvider) {  
      return new NextStoresCardFragment_MembersInjector(storeInfoServiceProvider, loggerProvider, nextStoreRendererProvider, analyticsProvider, appStateManagerProvider, permissionServiceProvider);
  }

  @Override
  public void injectMembers(NextStoresCardFragment instance) {  
    // A null fragment is rejected up front with an explicit message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called at injection time for these three, so the fragment holds the instances
    // directly.
    instance.storeInfoService = storeInfoServiceProvider.get();
    instance.logger = loggerProvider.get();
    instance.nextStoreRenderer = nextStoreRendererProvider.get();
    // These three are wrapped with DoubleCheck.lazy instead of being fetched, to match the
    // fragment's Lazy-typed fields.
    instance.analytics = DoubleCheck.lazy(analyticsProvider);
    instance.appStateManager = DoubleCheck.lazy(appStateManagerProvider);
    instance.permissionService = DoubleCheck.lazy(permissionServiceProvider);
  }

  /**
   * Each static injector sets one field exactly as injectMembers does, for callers that need only
   * that field.
   */
  public static void injectStoreInfoService(NextStoresCardFragment instance, Provider<StoreInfoService> storeInfoServiceProvider) {
    instance.storeInfoService = storeInfoServiceProvider.get();
  }

  public static void injectLogger(NextStoresCardFragment instance, Provider<Logger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }

  public static void injectNextStoreRenderer(NextStoresCardFragment instance, Provider<NextStoreRenderer> nextStoreRendererProvider) {
    instance.nextStoreRenderer = nextStoreRendererProvider.get();
  }

  /**
   * As in injectMembers, the Lazy-typed fields receive a wrapper around the provider, not a
   * fetched instance.
   */
  public static void injectAnalytics(NextStoresCardFragment instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = DoubleCheck.lazy(analyticsProvider);
  }

  public static void injectAppStateManager(NextStoresCardFragment instance, Provider<AppStateManager> appStateManagerProvider) {
    instance.appStateManager = DoubleCheck.lazy(appStateManagerProvider);
  }

  public static void injectPermissionService(NextStoresCardFragment instance, Provider<PermissionService> permissionServiceProvider) {
    instance.permissionService = DoubleCheck.lazy(permissionServiceProvider);
  }
}
