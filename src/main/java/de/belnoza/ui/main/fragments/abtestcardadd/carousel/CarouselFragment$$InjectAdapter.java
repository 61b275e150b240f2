/*
 * Dagger binding for CarouselFragment that looks up its dependencies by string key when linked,
 * reports them as member-injection dependencies, and fills the fragment's fields on injection.
 * attach must run before get or injectMembers, because both read the binding fields that attach
 * assigns and that stay null until then. Injection copies this class's fields first, then hands
 * the same object to the BaseFragment members binding.
 */
package de.belnoza.ui.main.fragments.abtestcardadd.carousel;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;

import java.util.Set;

public final class CarouselFragment$$InjectAdapter extends Binding<CarouselFragment> {
  private Binding<StoreManager> cardManager;
  private Binding<Lazy<TopProvidersService>> topProvidersService;
  private Binding<RegionService> regionService;
  private Binding<Lazy<LogoService>> storeLogoService;
  private Binding<Lazy<StoreManager>> storeManager;
  private Binding<Logger> logger;
  private Binding<BaseFragment> supertype;

  public CarouselFragment$$InjectAdapter() {
    // Registers under both the plain class key and the "members/" key; the false argument marks
    // the binding as not a singleton, so each get call builds a new fragment.
    super("de.belnoza.ui.main.fragments.abtestcardadd.carousel.CarouselFragment", "members/de.belnoza.ui.main.fragments.abtestcardadd.carousel.CarouselFragment", false, CarouselFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the type's name as a string; keys wrapped in "dagger.Lazy<...>" resolve to Lazy
    // wrappers rather than to the instances themselves.
    cardManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", CarouselFragment.class, getClass().getClassLoader());
    topProvidersService = (Binding<Lazy<TopProvidersService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.top_providers.TopProvidersService>", CarouselFragment.class, getClass().getClassLoader());
    regionService = (Binding<RegionService>) linker.requestBinding("de.belnoza.services.regions.RegionService", CarouselFragment.class, getClass().getClassLoader());
    storeLogoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", CarouselFragment.class, getClass().getClassLoader());
    storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", CarouselFragment.class, getClass().getClassLoader());
    logger = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", CarouselFragment.class, getClass().getClassLoader());
    // The two extra flags relax the lookup for the superclass, so a BaseFragment members binding
    // is accepted even if it has no injectable fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", CarouselFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings count as member-injection dependencies and none as constructor
    // dependencies, since the fragment is built with its no-argument constructor.
    injectMembersBindings.add(cardManager);
    injectMembersBindings.add(topProvidersService);
    injectMembersBindings.add(regionService);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(logger);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CarouselFragment get() {
    // No constructor arguments are needed; every dependency arrives through fields in
    // injectMembers.
    CarouselFragment result = new CarouselFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CarouselFragment object) {
    // Lazy-typed fields receive the wrapper, whose target is only produced when the fragment first
    // calls get on it; the logger binding is stored in the field lg.
    object.cardManager = cardManager.get();
    object.topProvidersService = topProvidersService.get();
    object.regionService = regionService.get();
    object.storeLogoService = storeLogoService.get();
    object.storeManager = storeManager.get();
    object.lg = logger.get();
    // Superclass members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
