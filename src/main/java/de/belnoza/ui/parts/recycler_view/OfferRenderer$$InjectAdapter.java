/*
 * Dagger binding that fills the two @Inject fields of an existing OfferRenderer; it provides no
 * instances itself, since the constructor passes a null provide key and only a members key. The
 * linker must call attach before injectMembers, because both field bindings stay null until attach
 * resolves them by their key strings.
 */
package de.belnoza.ui.parts.recycler_view;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.state.OfferStateService;

import java.util.Set;

public final class OfferRenderer$$InjectAdapter extends Binding<OfferRenderer> implements MembersInjector<OfferRenderer> {
  private Binding<ImageLoader> imageLoader;
  private Binding<Lazy<OfferStateService>> stateService;

  public OfferRenderer$$InjectAdapter() {
    super(null, "members/de.belnoza.ui.parts.recycler_view.OfferRenderer", false, OfferRenderer.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("de.belnoza.services.image_loader.ImageLoader", OfferRenderer.class, getClass().getClassLoader());
    // The key names the Lazy wrapper, so OfferStateService is only created on the renderer's first
    // get() call.
    stateService = (Binding<Lazy<OfferStateService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.state.OfferStateService>", OfferRenderer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(stateService);
  }

  @Override
  public void injectMembers(OfferRenderer object) {
    object.imageLoader = imageLoader.get();
    object.stateService = stateService.get();
  }

}
