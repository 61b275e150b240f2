package de.belnoza.ui.main.fragments.abtestcardadd;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.top_providers.TopProvidersService;

import java.util.Set;

/**
 * A {@link Binding} implementation which injects members into
 * {@link EmptyCardListFragmentTopBlock}.
 */
public final class EmptyCardListFragmentTopBlock$$InjectAdapter extends Binding<EmptyCardListFragmentTopBlock> {

  /**
   * All bindings stay null until attach() resolves them through the linker.
   */
  private Binding<Lazy<ABOracle>> oracle;

  private Binding<Lazy<TopProvidersService>> topProvidersService;

  private Binding<Lazy<RegionService>> regionService;

  private Binding<Lazy<LogoService>> logoService;

  private Binding<Logger> lg;

  private Binding<Lazy<StoreCardService>> storeCardService;

  private Binding<BaseFragment> supertype;

  /**
   * Constructor which initializes a new
   * {@link Binding} object.
   */
  public EmptyCardListFragmentTopBlock$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key. false makes each
    // get() build a new fragment rather than a singleton.
    super("de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock", "members/de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock", false, de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock.class);
  }

  /**
   * Attach method called after all Bindings are created.
   *
   * The linker is used to lookup any dependencies. An application should
   * not call this method directly.
   *
   * @param    linker   linker used to lookup dependencies.
   */
  @Override public void attach(Linker linker) {
    // Lazy keys give the fragment a wrapper, so each service is only created when its get() is
    // first called.
    oracle = (Binding<Lazy<ABOracle>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.abtesting.ABOracle>", de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock.class, getClass().getClassLoader());
    topProvidersService = (Binding<Lazy<TopProvidersService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.top_providers.TopProvidersService>", de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock.class, getClass().getClassLoader());
    regionService = (Binding<Lazy<RegionService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.regions.RegionService>", de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock.class, getClass().getClassLoader());
    logoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock.class, getClass().getClassLoader());
    lg = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock.class, getClass().getClassLoader());
    storeCardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock.class, getClass().getClassLoader());
    // The last two flags let BaseFragment have no injectable members and mark the binding as
    // library-provided. This lets the superclass's own fields be filled without this adapter
    // knowing them.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Invoked to collect all dependencies of the current binding.
   *
   * <p>An application should not call this method directly.
   *
   * @param    getBindings    the set to which bindings are collected.
   * @param    injectMembersBindings the set to which members-injection bindings are collected.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set. getBindings stays empty because the
    // fragment is built with a no-argument constructor.
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(topProvidersService);
    injectMembersBindings.add(regionService);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(lg);
    injectMembersBindings.add(storeCardService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance of {@link EmptyCardListFragmentTopBlock}
   * with its members injected.
   */
  @Override public EmptyCardListFragmentTopBlock get() {
    de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock result = new de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on {@code instance}.
   *
   * <p>An application should not call this method directly.
   *
   * @param    instance    the instance whose members should be injected.
   */
  @Override public void injectMembers(de.belnoza.ui.main.fragments.abtestcardadd.EmptyCardListFragmentTopBlock instance) {
    // Fields are assigned directly, so they must stay non-private and this adapter must stay in
    // the fragment's package.
    instance.oracle = oracle.get();
    instance.topProvidersService = topProvidersService.get();
    instance.regionService = regionService.get();
    instance.logoService = logoService.get();
    instance.lg = lg.get();
    instance.storeCardService = storeCardService.get();
    // Superclass fields are injected after this class's fields, through the BaseFragment binding
    // requested in attach().
    supertype.injectMembers(instance);
  }

}
