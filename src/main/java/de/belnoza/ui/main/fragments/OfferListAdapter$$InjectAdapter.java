/*
 * Fills the four Lazy service fields of an OfferListAdapter through Dagger's linker. The linker
 * first calls attach to resolve one binding per field by its key string. getDependencies then
 * reports those bindings as member-injection needs, and injectMembers copies each binding's value
 * into the adapter. injectMembers relies on attach having run, since the binding fields start out
 * null.
 */
package de.belnoza.ui.main.fragments;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.state.StateService;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} which ensures that injectable {@literal @}
 * Inject fields are provided.
 */
@SuppressWarnings("all")
public final class OfferListAdapter$$InjectAdapter extends Binding<OfferListAdapter> implements MembersInjector<OfferListAdapter> {
  /**
   * Each field binds a Lazy wrapper, so the service behind it is only obtained when the adapter
   * calls get on the Lazy, not during injection.
   */
  private Binding<Lazy<StoreLogoService>> storeLogoService;
  private Binding<Lazy<StateService>> stateService;
  private Binding<Lazy<OfferStateService>> offerStateService;
  private Binding<Lazy<ImageLoader>> imageLoader;

  public OfferListAdapter$$InjectAdapter() {
    // A null provide key with a members key means this binding can inject fields of an existing
    // instance but cannot create one; false marks it as not a singleton.
    super(null, "members/de.belnoza.ui.main.fragments.OfferListAdapter", false, OfferListAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach( final Linker linker ) {
    // The key strings must match the keys the graph binds, including the Lazy wrapper; the adapter
    // class is passed as the class requiring them.
    storeLogoService = (Binding<Lazy<StoreLogoService>>) linker.requestBinding( "dagger.Lazy<de.belnoza.services.pictures.StoreLogoService>", OfferListAdapter.class, OfferListAdapter$$InjectAdapter.class.getClassLoader() );
    stateService = (Binding<Lazy<StateService>>) linker.requestBinding( "dagger.Lazy<de.belnoza.services.state.StateService>", OfferListAdapter.class, OfferListAdapter$$InjectAdapter.class.getClassLoader() );
    offerStateService = (Binding<Lazy<OfferStateService>>) linker.requestBinding( "dagger.Lazy<de.belnoza.services.offers.state.OfferStateService>", OfferListAdapter.class, OfferListAdapter$$InjectAdapter.class.getClassLoader() );
    imageLoader = (Binding<Lazy<ImageLoader>>) linker.requestBinding( "dagger.Lazy<de.belnoza.services.image_loader.ImageLoader>", OfferListAdapter.class, OfferListAdapter$$InjectAdapter.class.getClassLoader() );
  }

  /**
   * Adds the bindings needed for member injection to {@code injectBindings}.
   */
  @Override
  public void getDependencies( final Set<Binding<?>> getBindings, final Set<Binding<?>> injectBindings ) {
    // Only injectBindings is filled because the adapter gets no constructor injection here.
    injectBindings.add( storeLogoService );
    injectBindings.add( stateService );
    injectBindings.add( offerStateService );
    injectBindings.add( imageLoader );
  }

  /**
   * Injects any {@literal @}{@code Inject} annotated fields in the provided
   * instance.
   */
  @Override
  public void injectMembers( final OfferListAdapter object ) {
    object.storeLogoService = storeLogoService.get();
    object.stateService = stateService.get();
    object.offerStateService = offerStateService.get();
    object.imageLoader = imageLoader.get();
  }
}
