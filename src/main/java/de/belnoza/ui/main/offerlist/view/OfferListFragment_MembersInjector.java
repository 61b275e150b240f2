/*
 * Injects the five dependencies of an OfferListFragment. injectMembers fetches the presenter from
 * its provider right away and assigns that instance. Analytics, offer state, offer manager and
 * permission service are instead wrapped with LazyProviders.lazy and assigned as Lazy handles.
 * Each static inject method performs a single field assignment on the fragment and can be used
 * alone.
 */
package de.belnoza.ui.main.offerlist.view;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.ui.main.offerlist.presenter.OfferListPresenter;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class OfferListFragment_MembersInjector implements MembersInjector<OfferListFragment> {
  private final ObjectProvider<OfferListPresenter> offerListPresenterProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<OfferStateService> offerStateServiceProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  public OfferListFragment_MembersInjector(
      ObjectProvider<OfferListPresenter> offerListPresenterProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferStateService> offerStateServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    this.offerListPresenterProvider = offerListPresenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.offerStateServiceProvider = offerStateServiceProvider;
    this.offerManagerProvider = offerManagerProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<OfferListFragment> create(
      ObjectProvider<OfferListPresenter> offerListPresenterProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferStateService> offerStateServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    return new OfferListFragment_MembersInjector(
        offerListPresenterProvider,
        analyticsProvider,
        offerStateServiceProvider,
        offerManagerProvider,
        permissionServiceProvider);
  }

  @Override
  public void injectMembers(final OfferListFragment instance) {
    // The presenter is the only dependency obtained with get() during injection. If that call
    // throws, injectMembers exits before the other four fields are set.
    injectOfferListPresenter(instance, this.offerListPresenterProvider.get());
    injectAnalytics(instance, LazyProviders.lazy(this.analyticsProvider));
    injectOfferStateService(instance, LazyProviders.lazy(this.offerStateServiceProvider));
    injectOfferManager(instance, LazyProviders.lazy(this.offerManagerProvider));
    injectPermissionService(instance, LazyProviders.lazy(this.permissionServiceProvider));
  }

  /**
   * The fragment field holds the presenter itself, unlike the other four fields, which hold Lazy
   * handles.
   */
  public static void injectOfferListPresenter(
      OfferListFragment instance, OfferListPresenter offerListPresenter) {
    instance.offerListPresenter = offerListPresenter;
  }

  /**
   * The remaining setters store only the handle; the fragment obtains the service through the Lazy
   * when it reads the field.
   */
  public static void injectAnalytics(OfferListFragment instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectOfferStateService(
      OfferListFragment instance, Lazy<OfferStateService> offerStateService) {
    instance.offerStateService = offerStateService;
  }

  public static void injectOfferManager(
      OfferListFragment instance, Lazy<OfferManager> offerManager) {
    instance.offerManager = offerManager;
  }

  public static void injectPermissionService(
      OfferListFragment instance, Lazy<PermissionService> permissionService) {
    instance.permissionService = permissionService;
  }
}
