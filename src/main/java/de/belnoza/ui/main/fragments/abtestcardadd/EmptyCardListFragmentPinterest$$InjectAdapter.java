/*
 * Builds and injects the grid variant of the empty card list fragment for the Dagger 1 object
 * graph. attach resolves one binding per injected field plus the BaseFragment members binding, and
 * getDependencies reports them all as members-injection dependencies. get builds the fragment with
 * its no-argument constructor and passes it to injectMembers, which sets the fields and then runs
 * the superclass injection.
 */
package de.belnoza.ui.main.fragments.abtestcardadd;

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
public final class EmptyCardListFragmentPinterest$$InjectAdapter extends Binding<EmptyCardListFragmentPinterest> {

  /**
   * Null until attach runs, so using get or injectMembers before linking throws a
   * NullPointerException.
   */
  private Binding<Lazy<TopProvidersService>> topProvidersService;
  private Binding<Lazy<RegionService>> regionService;
  private Binding<Lazy<LogoService>> logoService;
  private Binding<Logger> logger;
  private Binding<Lazy<ABOracle>> oracle;
  private Binding<BaseFragment> supertype;

  public EmptyCardListFragmentPinterest$$InjectAdapter() {
    // The members key adds the "members/" prefix to the class name, and false makes each get
    // produce a new fragment instead of a shared one.
    super("de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentPinterest",
          "members/de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentPinterest",
          false,
          EmptyCardListFragmentPinterest.class);
  }

  @Override
  public void attach(Linker linker) {
    topProvidersService = (Binding<Lazy<TopProvidersService>>) linker.requestBinding(
        "dagger.Lazy<de.belnoza.services.top_providers.TopProvidersService>",
        EmptyCardListFragmentPinterest.class, getClass().getClassLoader());
    regionService =
        (Binding<Lazy<RegionService>>) linker.requestBinding(
            "dagger.Lazy<de.belnoza.services.regions.RegionService>",
            EmptyCardListFragmentPinterest.class, getClass().getClassLoader());
    logoService =
        (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>",
                              EmptyCardListFragmentPinterest.class, getClass().getClassLoader());
    logger =
        (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger",
                              EmptyCardListFragmentPinterest.class, getClass().getClassLoader());
    oracle =
        (Binding<Lazy<ABOracle>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.abtesting.ABOracle>",
                              EmptyCardListFragmentPinterest.class, getClass().getClassLoader());

    // Asks for BaseFragment's members binding, with flags that let it resolve even when the
    // superclass declares no injected fields.
    supertype =
        (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment",
                              EmptyCardListFragmentPinterest.class, getClass().getClassLoader(),
                              false, true);
  }

  /**
   * getBindings stays empty because constructing the fragment needs no injected arguments, and
   * everything listed here is needed only for field injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(topProvidersService);
    injectMembersBindings.add(regionService);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(logger);
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EmptyCardListFragmentPinterest get() {
    EmptyCardListFragmentPinterest result = new EmptyCardListFragmentPinterest();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EmptyCardListFragmentPinterest object) {
    // Lazy bindings yield wrappers, so these services are created only when the fragment first
    // calls get on them, while the Logger is resolved immediately.
    object.topProvidersService = topProvidersService.get();
    object.regionService = regionService.get();
    object.logoService = logoService.get();
    object.logger = logger.get();
    object.oracle = oracle.get();
    // Runs last, after the subclass fields are set.
    supertype.injectMembers(object);
  }

}
