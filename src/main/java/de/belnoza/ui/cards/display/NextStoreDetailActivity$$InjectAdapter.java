package de.belnoza.ui.cards.display;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.communication.PlacesBackend;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that injects members on instances of NextStoreDetailActivity.
 */
@SuppressWarnings("restriction")
public final class NextStoreDetailActivity$$InjectAdapter extends Binding<NextStoreDetailActivity>
      implements Provider<NextStoreDetailActivity>, MembersInjector<NextStoreDetailActivity> {

  // Injected Fields
  private Binding<PlacesBackend> placesBackend;
  private Binding<LocationService> locationService;
  private Binding<StoreManager> storeManager;
  private Binding<StoreLogoService> logoService;

  // This Binding's "Super Type".  Members are injected on supertypes too.
  private Binding<BaseActivity> supertype;

  /**
   * Creates a new {@link NextStoreDetailActivity} binding.
   */
  public NextStoreDetailActivity$$InjectAdapter() {
    // The keys must match the class's fully qualified name, so they change with any rename or
    // move. false means the binding is not a singleton; get() constructs a new instance on every
    // call.
    super("de.belnoza.ui.cards.display.NextStoreDetailActivity", "members/de.belnoza.ui.cards.display.NextStoreDetailActivity", false, NextStoreDetailActivity.class);
  }

  /**
   * Used by the framework to give the Binding a chance to
   * request Bindings for its fields.
   * @param linker The linker that is linking the Bindings of an entire dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    placesBackend = (Binding<PlacesBackend>)linker.requestBinding("de.belnoza.communication.PlacesBackend", NextStoreDetailActivity.class, getClass().getClassLoader());
    locationService = (Binding<LocationService>)linker.requestBinding("de.belnoza.services.location.LocationService", NextStoreDetailActivity.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>)linker.requestBinding("de.belnoza.services.stores.StoreManager", NextStoreDetailActivity.class, getClass().getClassLoader());
    logoService = (Binding<StoreLogoService>)linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", NextStoreDetailActivity.class, getClass().getClassLoader());
    // BaseActivity is requested under its "members/" key, so only its field injection is linked,
    // not its construction.
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/de.belnoza.dagger.BaseActivity", NextStoreDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used by the framework to collect all of the bindings that are required for
   * this binding's implementation.
   *
   * @param getBindings a non-null {@link Set} to which you can add
   *        your binding's 'lazy' dependencies.
   * @param injectMembersBindings a non-null {@link Set} to which you can add
   *        any bindings for types that will have their members injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
                              Set<Binding<?>> injectMembersBindings) {
    // Every dependency is added as an injected member. None is placed in getBindings as lazy.
    injectMembersBindings.add(placesBackend);
    injectMembersBindings.add(locationService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   *
   * @return a fully-injected instance of this binding's type.
   */
  @Override
  public NextStoreDetailActivity get() {
    NextStoreDetailActivity result = new NextStoreDetailActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the bound instance fields and the supertype's members.
   *
   * @param object An instance of NextStoreDetailActivity on which members should be injected.
   */
  @Override
  public void injectMembers(NextStoreDetailActivity object) {
    // attach must have run first, or these bindings are still null. This class's fields are
    // assigned before BaseActivity's members are injected.
    object.placesBackend = placesBackend.get();
    object.locationService = locationService.get();
    object.storeManager = storeManager.get();
    object.logoService = logoService.get();
    supertype.injectMembers(object);
  }

}
