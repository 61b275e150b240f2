/*
 * Dagger binding that builds CardInfoActivity and injects its fields. attach resolves one binding
 * per injected field plus a members-only binding for BaseActivity, and getDependencies reports
 * them so the graph can link them. injectMembers copies each resolved value into the activity's
 * package-private fields, then lets the supertype binding fill the inherited ones. attach must run
 * before get or injectMembers, since both read the Binding fields it sets.
 */
package de.belnoza.ui.cards.display.info;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injection site.
 */
final public class CardInfoActivity$$InjectAdapter extends Binding<de.belnoza.ui.cards.display.info.CardInfoActivity> implements MembersInjector<de.belnoza.ui.cards.display.info.CardInfoActivity>, Provider<de.belnoza.ui.cards.display.info.CardInfoActivity> {
  /**
   * Each field holds the resolved binding for the activity field of the same name, and all of them
   * stay null until attach runs.
   */
  private Binding<BannerManager> bannerManager;
  private Binding<StorageService> storageService;
  private Binding<FlurryHelper> flurryHelper;
  private Binding<StoreLogoService> storeLogoService;
  private Binding<StoreManager> storeManager;
  private Binding<StoreCardManager> storeCardManager;
  /**
   * Bound under the dagger.Lazy key, so the activity receives a wrapper, and Analytics is only
   * created when the activity calls get on it in its click handlers.
   */
  private Binding<Lazy<Analytics>> analytics;
  private Binding<de.belnoza.dagger.BaseActivity> supertype;

  public CardInfoActivity$$InjectAdapter() {
    super("de.belnoza.ui.cards.display.info.CardInfoActivity", "members/de.belnoza.ui.cards.display.info.CardInfoActivity", false, de.belnoza.ui.cards.display.info.CardInfoActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bannerManager = (Binding<BannerManager>)linker.requestBinding("de.belnoza.services.banner.BannerManager", de.belnoza.ui.cards.display.info.CardInfoActivity.class, getClass().getClassLoader());
    storageService = (Binding<StorageService>)linker.requestBinding("de.belnoza.services.storage.StorageService", de.belnoza.ui.cards.display.info.CardInfoActivity.class, getClass().getClassLoader());
    flurryHelper = (Binding<FlurryHelper>)linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", de.belnoza.ui.cards.display.info.CardInfoActivity.class, getClass().getClassLoader());
    storeLogoService = (Binding<StoreLogoService>)linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", de.belnoza.ui.cards.display.info.CardInfoActivity.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>)linker.requestBinding("de.belnoza.services.stores.StoreManager", de.belnoza.ui.cards.display.info.CardInfoActivity.class, getClass().getClassLoader());
    storeCardManager = (Binding<StoreCardManager>)linker.requestBinding("de.belnoza.services.cards.StoreCardManager", de.belnoza.ui.cards.display.info.CardInfoActivity.class, getClass().getClassLoader());
    analytics = (Binding<Lazy<Analytics>>)linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", de.belnoza.ui.cards.display.info.CardInfoActivity.class, getClass().getClassLoader());
    // The members/ key asks only for BaseActivity's field injection, not for a way to construct
    // it, which is all injectMembers needs from the supertype.
    supertype = (Binding<de.belnoza.dagger.BaseActivity>)linker.requestBinding("members/de.belnoza.dagger.BaseActivity", de.belnoza.ui.cards.display.info.CardInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for member injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings, because get
    // builds the object with a no-argument constructor and takes no constructor dependencies.
    injectMembersBindings.add(bannerManager);
    injectMembersBindings.add(storageService);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(storeCardManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public de.belnoza.ui.cards.display.info.CardInfoActivity get() {
    de.belnoza.ui.cards.display.info.CardInfoActivity result = new de.belnoza.ui.cards.display.info.CardInfoActivity();
    // All dependencies arrive through injectMembers right after the plain constructor returns.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   */
  @Override
  public void injectMembers(de.belnoza.ui.cards.display.info.CardInfoActivity object) {
    // Subclass fields are filled first, and whether each get returns a shared or a fresh instance
    // depends on the scope of that binding.
    object.bannerManager = bannerManager.get();
    object.storageService = storageService.get();
    object.flurryHelper = flurryHelper.get();
    object.storeLogoService = storeLogoService.get();
    object.storeManager = storeManager.get();
    object.storeCardManager = storeCardManager.get();
    object.analytics = analytics.get();
    // Inherited BaseActivity fields are filled last, after all of CardInfoActivity's own fields.
    supertype.injectMembers(object);
  }

}
