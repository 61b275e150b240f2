/*
 * Dagger 1 binding that builds CarouselFragment instances and fills their @Inject fields. The
 * linker calls attach first, which looks up one binding per injected field by its key string.
 * getDependencies then reports those bindings to the graph. Only after attach may get or
 * injectMembers run, because before it every binding field is null. get constructs the fragment
 * with its no-argument constructor and hands it to injectMembers, which sets the fragment's own
 * fields and then delegates to the BaseFragment members binding.
 */
package de.belnoza.ui.main.emptycardlist.abtestcardadd.carousel;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.common.util.Logger;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;

import java.util.Set;

/**
 * Injecting Adapter for {@link CarouselFragment}
 *
 */
@SuppressWarnings("unchecked")
public final class CarouselFragment$$InjectAdapter extends Binding<CarouselFragment> {
  /**
   * One binding per injected field of CarouselFragment, plus one for the BaseFragment superclass;
   * each stays null until attach runs.
   */
  private Binding<StoreManager> cardManager;
  private Binding<Lazy<TopProvidersService>> topProvidersService;
  private Binding<RegionService> regionService;
  private Binding<Lazy<LogoService>> storeLogoService;
  private Binding<Lazy<StoreManager>> storeManager;
  private Binding<Logger> lg;
  private Binding<BaseFragment> supertype;

  public CarouselFragment$$InjectAdapter() {
    // The second key carries the members/ prefix used for field injection, and NOT_SINGLETON means
    // each get call builds a new fragment.
    super("de.belnoza.ui.main.emptycardlist.abtestcardadd.carousel.CarouselFragment", "members/de.belnoza.ui.main.emptycardlist.abtestcardadd.carousel.CarouselFragment", NOT_SINGLETON, CarouselFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    cardManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", CarouselFragment.class, getClass().getClassLoader());
    // Lazy keys resolve to a wrapper, so the service itself is only created when the fragment
    // first calls get on it.
    topProvidersService = (Binding<Lazy<TopProvidersService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.top_providers.TopProvidersService>", CarouselFragment.class, getClass().getClassLoader());
    regionService = (Binding<RegionService>) linker.requestBinding("de.belnoza.services.regions.RegionService", CarouselFragment.class, getClass().getClassLoader());
    storeLogoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", CarouselFragment.class, getClass().getClassLoader());
    storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", CarouselFragment.class, getClass().getClassLoader());
    lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", CarouselFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so BaseFragment's own injected fields are
    // filled through that binding rather than listed here.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", CarouselFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies to provision at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes to injectMembersBindings and getBindings stays empty, because the fragment
    // takes nothing through its constructor.
    injectMembersBindings.add(cardManager);
    injectMembersBindings.add(topProvidersService);
    injectMembersBindings.add(regionService);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(lg);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used by Dagger.get() method to create instance at run time.
   */
  @Override
  public CarouselFragment get() {
    CarouselFragment result = new CarouselFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used by Dagger.injectMembers() method to set all @Inject annotations in
   * {@link CarouselFragment} instance according to dependencies.
   */
  @Override
  public void injectMembers(CarouselFragment object) {
    object.cardManager = cardManager.get();
    object.topProvidersService = topProvidersService.get();
    object.regionService = regionService.get();
    object.storeLogoService = storeLogoService.get();
    object.storeManager = storeManager.get();
    object.lg = lg.get();
    // Superclass fields are injected after the subclass fields, so both sets are set once this
    // returns.
    supertype.injectMembers(object);
  }
}
