/*
 * Lets the dependency injector create DidNotScanActivity and fill its injected fields. attach
 * resolves one binding per dependency by its key and must run before get or injectMembers.
 * getDependencies reports those same bindings to the graph. injectMembers sets the five fields
 * from their bindings, then delegates to the BaseActivity members binding so the superclass's
 * fields are filled as well.
 */
package de.belnoza.ui.cards.display;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

public final class DidNotScanActivity$$InjectAdapter extends Binding<DidNotScanActivity> implements MembersInjector<DidNotScanActivity>, Provider<DidNotScanActivity> {
  private Binding<BannerManager> bannerManager;
  private Binding<FlurryHelper> flurryHelper;
  private Binding<StoreCardManager> scpm;
  private Binding<StoreManager> spm;
  private Binding<StoreLogoService> storeLogoService;
  private Binding<BaseActivity> supertype;

  public DidNotScanActivity$$InjectAdapter() {
    // The first key provides instances and the "members/" key performs field injection. false
    // marks the binding as not a singleton, so each get builds a new activity.
    super("de.belnoza.ui.cards.display.DidNotScanActivity", "members/de.belnoza.ui.cards.display.DidNotScanActivity", false, DidNotScanActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each dependency is looked up by the fully qualified name of its type. DidNotScanActivity is
    // passed as the requester, which error messages can name.
    bannerManager = (Binding<BannerManager>)linker.requestBinding("de.belnoza.services.banner.BannerManager", DidNotScanActivity.class, getClass().getClassLoader());
    flurryHelper = (Binding<FlurryHelper>)linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", DidNotScanActivity.class, getClass().getClassLoader());
    scpm = (Binding<StoreCardManager>)linker.requestBinding("de.belnoza.services.cards.StoreCardManager", DidNotScanActivity.class, getClass().getClassLoader());
    spm = (Binding<StoreManager>)linker.requestBinding("de.belnoza.services.stores.StoreManager", DidNotScanActivity.class, getClass().getClassLoader());
    storeLogoService = (Binding<StoreLogoService>)linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", DidNotScanActivity.class, getClass().getClassLoader());
    // Requests the members key of the superclass, so fields declared in BaseActivity are injected
    // through this adapter too.
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DidNotScanActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings are member-injection dependencies. None is needed to call the no-argument
    // constructor.
    injectMembersBindings.add(bannerManager);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(scpm);
    injectMembersBindings.add(spm);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DidNotScanActivity get() {
    DidNotScanActivity result = new DidNotScanActivity();
    // A new instance is useless until its fields are set, so get always injects before returning.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DidNotScanActivity object) {
    object.bannerManager = bannerManager.get();
    object.flurryHelper = flurryHelper.get();
    object.scpm = scpm.get();
    object.spm = spm.get();
    object.storeLogoService = storeLogoService.get();
    // Runs after the subclass's own fields are set.
    supertype.injectMembers(object);
  }

}
