/*
 * Lets Dagger inject the three service fields of an existing ModifyCardStateKeeper; it never
 * builds one itself. attach looks up the StoreCardManager, StoreManager and StoreLogoService
 * bindings by key. getDependencies reports those bindings to the graph. injectMembers copies each
 * binding's instance into the matching package-private field of the target. attach must run before
 * injectMembers, because the three binding fields are null until then.
 */
package de.belnoza.ui.cards.modify;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

public final class ModifyCardStateKeeper$$InjectAdapter extends Binding<ModifyCardStateKeeper> implements MembersInjector<ModifyCardStateKeeper> {
  private Binding<StoreCardManager> cardManager;
  private Binding<StoreManager> storeManager;
  private Binding<StoreLogoService> logoService;

  public ModifyCardStateKeeper$$InjectAdapter() {
    // The provide key is null, so this binding only serves members injection and is not a provider
    // of new instances.
    super(null, "members/de.belnoza.ui.cards.modify.ModifyCardStateKeeper", false, ModifyCardStateKeeper.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    cardManager = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", ModifyCardStateKeeper.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", ModifyCardStateKeeper.class, getClass().getClassLoader());
    logoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", ModifyCardStateKeeper.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependentBindings) {
    dependentBindings.add(cardManager);
    dependentBindings.add(storeManager);
    dependentBindings.add(logoService);
  }

  @Override public void injectMembers(ModifyCardStateKeeper object) {
    object.cardManager = cardManager.get();
    object.storeManager = storeManager.get();
    object.logoService = logoService.get();
  }
}
