/*
 * Generated Dagger binding that creates CardPicActivity and fills its injected field. attach asks
 * the Linker for the StorageService binding and the members binding of BaseActivity, and
 * getDependencies reports both as members-injection dependencies. injectMembers sets
 * storageService and then lets the BaseActivity binding inject the inherited members. get builds
 * the activity with its no-argument constructor and runs injectMembers on it, so attach must run
 * before get or injectMembers.
 */
package de.belnoza.ui.cards.display.info;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.storage.StorageService;

import java.util.Set;

import javax.inject.Provider;

/**
 * This code is generated using dagger's InjectAdapter
 */
public final class CardPicActivity$$InjectAdapter extends Binding<CardPicActivity> implements MembersInjector<CardPicActivity>, Provider<CardPicActivity> {
  private Binding<StorageService> storageService;
  private Binding<BaseActivity> supertype;

  public CardPicActivity$$InjectAdapter() {
    // The two keys name the provided type and its members binding, and false marks the binding as
    // not a singleton.
    super("de.belnoza.ui.cards.display.info.CardPicActivity",
        "members/de.belnoza.ui.cards.display.info.CardPicActivity", false,
        CardPicActivity.class);
  }

  @Override public void attach(Linker linker) {
    storageService =
        (Binding<StorageService>) linker.requestBinding(
            "de.belnoza.services.storage.StorageService", CardPicActivity.class,
            getClass().getClassLoader());
    supertype =
        (Binding<BaseActivity>) linker.requestBinding(
            "members/de.belnoza.dagger.BaseActivity", CardPicActivity.class,
            getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(storageService);
    injectMembersBindings.add(supertype);
  }

  @Override public CardPicActivity get() {
    CardPicActivity result = new CardPicActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CardPicActivity object) {
    object.storageService = storageService.get();
    supertype.injectMembers(object);
  }
}
