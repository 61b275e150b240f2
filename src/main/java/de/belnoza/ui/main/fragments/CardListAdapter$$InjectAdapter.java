/*
 * Dagger binding that fills the three injected fields of CardListAdapter. attach asks the Linker
 * for each binding by its key string, getDependencies reports those bindings so the graph can
 * check them, and injectMembers copies their values into the adapter's package-private fields.
 * attach has to run before injectMembers, because the binding fields stay null until then.
 */
package de.belnoza.ui.main.fragments;

import android.view.LayoutInflater;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

public final class CardListAdapter$$InjectAdapter extends Binding<CardListAdapter> implements MembersInjector<CardListAdapter> {
  private Binding<Lazy<StoreManager>> sm;
  private Binding<Lazy<StoreLogoService>> storeLogoService;
  private Binding<LayoutInflater> inflater;

  public CardListAdapter$$InjectAdapter() {
    // The null provide key and the members/ key mean this binding only injects fields into an
    // existing object and never constructs one.
    super(null, "members/de.belnoza.ui.main.fragments.CardListAdapter", NOT_SINGLETON, CardListAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sm = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", CardListAdapter.class, getClass().getClassLoader());
    storeLogoService = (Binding<Lazy<StoreLogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.StoreLogoService>", CardListAdapter.class, getClass().getClassLoader());
    inflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", CardListAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectionPlease, Set<Binding<?>> neededDependencies) {
    neededDependencies.add(sm);
    neededDependencies.add(storeLogoService);
    neededDependencies.add(inflater);
  }

  @Override
  public void injectMembers(CardListAdapter object) {
    // StoreManager and StoreLogoService arrive as Lazy handles, so each service is fetched only
    // when the adapter first calls get on it.
    object.sm = sm.get();
    object.storeLogoService = storeLogoService.get();
    object.inflater = inflater.get();
  }

}
