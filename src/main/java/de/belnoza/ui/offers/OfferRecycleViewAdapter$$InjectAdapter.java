/*
 * Lets Dagger inject fields into an OfferRecycleViewAdapter that the app builds itself. The null
 * provide key means this binding cannot create adapters; it only supplies members injection, which
 * the adapter's constructor triggers through ObjectGraph.inject. attach resolves four bindings,
 * getDependencies reports them, and injectMembers copies their values into the adapter.
 */
package de.belnoza.ui.offers;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.state.StateService;

import java.util.Set;

/**
 * THIS CLASS IS GENERATED, DO NOT MODIFY!
 */
public final class OfferRecycleViewAdapter$$InjectAdapter extends Binding<OfferRecycleViewAdapter> implements MembersInjector<OfferRecycleViewAdapter> {
  private Binding<Lazy<StateService>> stateService;
  private Binding<Lazy<OfferManager>> offerManager;
  private Binding<Lazy<StoreLogoService>> storeLogoService;
  private Binding<ImageLoader> imageLoader;

  public OfferRecycleViewAdapter$$InjectAdapter() {
    super(null, "members/de.belnoza.ui.offers.OfferRecycleViewAdapter", false, OfferRecycleViewAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    stateService = (Binding<Lazy<StateService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.state.StateService>", OfferRecycleViewAdapter.class, getClass().getClassLoader());
    offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", OfferRecycleViewAdapter.class, getClass().getClassLoader());
    storeLogoService = (Binding<Lazy<StoreLogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.StoreLogoService>", OfferRecycleViewAdapter.class, getClass().getClassLoader());
    // ImageLoader is requested directly rather than as Lazy, so the instance is obtained during
    // injection itself.
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("de.belnoza.services.image_loader.ImageLoader", OfferRecycleViewAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are field dependencies; getBindings stays empty because there is no constructor
    // injection.
    injectMembersBindings.add(stateService);
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(imageLoader);
  }

  @Override
  public void injectMembers(OfferRecycleViewAdapter object) {
    // The three service fields receive Lazy wrappers, so those services are resolved only when the
    // adapter first calls get on them.
    object.stateService = stateService.get();
    object.offerManager = offerManager.get();
    object.storeLogoService = storeLogoService.get();
    object.imageLoader = imageLoader.get();
  }

}
