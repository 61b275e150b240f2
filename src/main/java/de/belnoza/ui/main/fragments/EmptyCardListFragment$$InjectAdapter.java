/*
 * Builds and injects EmptyCardListFragment for the Dagger 1 object graph. The linker first calls
 * attach, which looks up one binding per injected field plus the members binding of BaseFragment.
 * getDependencies then reports those bindings so the graph can validate and link them. get creates
 * a fragment with its no-argument constructor and hands it to injectMembers, which copies each
 * resolved value into the package-visible fields and finishes with the superclass injection.
 */
package de.belnoza.ui.main.fragments;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.top_providers.TopProvidersService;

import java.util.Set;

/**
 * A class containing all the injections Dagger has to do, when activating DI on this fragment.
 */
public final class EmptyCardListFragment$$InjectAdapter extends Binding<EmptyCardListFragment> {

  /**
   * Set only by attach, so calling injectMembers or get before linking throws a
   * NullPointerException.
   */
  private Binding<Lazy<ABOracle>> oracle;
  private Binding<Lazy<TopProvidersService>> topProvidersService;
  private Binding<Lazy<RegionService>> regionService;
  private Binding<Lazy<LogoService>> logoService;
  private Binding<Logger> logger;
  private Binding<BaseFragment> supertype;

  public EmptyCardListFragment$$InjectAdapter() {
    // The members key is the class name with a "members/" prefix, and false marks the binding as
    // not a singleton, so each get returns a fresh fragment.
    super("de.belnoza.ui.main.fragments.EmptyCardListFragment",
          "members/de.belnoza.ui.main.fragments.EmptyCardListFragment", false,
          EmptyCardListFragment.class);
  }

  @Override public void attach(Linker linker) {
    oracle = (Binding<Lazy<ABOracle>>) linker.requestBinding(
        "dagger.Lazy<de.belnoza.services.abtesting.ABOracle>",
        EmptyCardListFragment.class, getClass().getClassLoader());
    topProvidersService = (Binding<Lazy<TopProvidersService>>) linker.requestBinding(
        "dagger.Lazy<de.belnoza.services.top_providers.TopProvidersService>",
        EmptyCardListFragment.class, getClass().getClassLoader());
    regionService = (Binding<Lazy<RegionService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.regions.RegionService>",
                                          EmptyCardListFragment.class, getClass().getClassLoader());
    logoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>",
                                        EmptyCardListFragment.class, getClass().getClassLoader());
    logger = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger",
                                   EmptyCardListFragment.class, getClass().getClassLoader());
    // Requests only BaseFragment's members binding, with flags that let it resolve even when the
    // superclass declares no injected fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment",
                                      EmptyCardListFragment.class, getClass().getClassLoader(),
                                      false, true);
  }

  /**
   * Every dependency goes into injectMembersBindings and none into getBindings, because the
   * fragment is built with a no-argument constructor and needs nothing injected to construct it.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
                                        Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(topProvidersService);
    injectMembersBindings.add(regionService);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(logger);
    injectMembersBindings.add(supertype);
  }

  @Override public EmptyCardListFragment get() {
    EmptyCardListFragment result = new EmptyCardListFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EmptyCardListFragment object) {
    // The four Lazy bindings hand over wrappers, so those services are created only when the
    // fragment first calls get on them, while the Logger is resolved right away.
    object.oracle = oracle.get();
    object.topProvidersService = topProvidersService.get();
    object.regionService = regionService.get();
    object.logoService = logoService.get();
    object.logger = logger.get();
    // Runs after this class's own fields are set, so superclass injection always comes last.
    supertype.injectMembers(object);
  }

}
