/*
 * Fills the four dependency fields of a BelnozaApplication instance, each with a Lazy wrapper
 * around a provider kept from construction. The injector stores only those providers and writes no
 * state of its own. injectMembers runs the four static setters in a fixed order: ref watcher, job
 * creator, GeoSabre, then fence dispatcher. Because each value is wrapped, none of the four
 * dependencies is resolved while injection runs. The static setters also let a caller set one
 * field on its own from a Lazy it already holds.
 */
package de.belnoza.belnoza;

import com.squareup.leakcanary.RefWatcher;

import de.belnoza.geosabre.GeoSabre;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class BelnozaApplication_MembersInjector implements MembersInjector<BelnozaApplication> {
  private final ObjectProvider<RefWatcher> refWatcherProvider;

  private final ObjectProvider<BelnozaJobCreator> jobCreatorProvider;

  private final ObjectProvider<GeoSabre> geoSabreProvider;

  private final ObjectProvider<BelnozaFenceInteractionDispatcher> belnozaFenceInteractionDispatcherProvider;

  public BelnozaApplication_MembersInjector(ObjectProvider<RefWatcher> refWatcherProvider,
      ObjectProvider<BelnozaJobCreator> jobCreatorProvider,
      ObjectProvider<GeoSabre> geoSabreProvider,
      ObjectProvider<BelnozaFenceInteractionDispatcher> belnozaFenceInteractionDispatcherProvider) {
    this.refWatcherProvider = refWatcherProvider;
    this.jobCreatorProvider = jobCreatorProvider;
    this.geoSabreProvider = geoSabreProvider;
    this.belnozaFenceInteractionDispatcherProvider = belnozaFenceInteractionDispatcherProvider;
  }

  /**
   * Static equivalent of the constructor that takes the same four providers in the same order, but
   * returns the injector typed only as the MembersInjector interface.
   */
  public static MembersInjector<BelnozaApplication> create(
      ObjectProvider<RefWatcher> refWatcherProvider,
      ObjectProvider<BelnozaJobCreator> jobCreatorProvider,
      ObjectProvider<GeoSabre> geoSabreProvider,
      ObjectProvider<BelnozaFenceInteractionDispatcher> belnozaFenceInteractionDispatcherProvider) {
    return new BelnozaApplication_MembersInjector(refWatcherProvider, jobCreatorProvider, geoSabreProvider, belnozaFenceInteractionDispatcherProvider);
  }

  @Override
  public void injectMembers(BelnozaApplication instance) {
    injectRefWatcher(instance, LazyProviders.lazy(refWatcherProvider));
    injectJobCreator(instance, LazyProviders.lazy(jobCreatorProvider));
    injectGeoSabre(instance, LazyProviders.lazy(geoSabreProvider));
    injectBelnozaFenceInteractionDispatcher(instance, LazyProviders.lazy(belnozaFenceInteractionDispatcherProvider));
  }

  public static void injectRefWatcher(BelnozaApplication instance, Lazy<RefWatcher> refWatcher) {
    // These are plain field writes, so BelnozaApplication's fields must be visible from this
    // package; making any of them private would stop this class from compiling.
    instance.refWatcher = refWatcher;
  }

  public static void injectJobCreator(BelnozaApplication instance, Lazy<BelnozaJobCreator> jobCreator) {
    instance.jobCreator = jobCreator;
  }

  public static void injectGeoSabre(BelnozaApplication instance, Lazy<GeoSabre> geoSabre) {
    instance.geoSabre = geoSabre;
  }

  public static void injectBelnozaFenceInteractionDispatcher(
      BelnozaApplication instance,
      Lazy<BelnozaFenceInteractionDispatcher> belnozaFenceInteractionDispatcher) {
    instance.belnozaFenceInteractionDispatcher = belnozaFenceInteractionDispatcher;
  }
}
