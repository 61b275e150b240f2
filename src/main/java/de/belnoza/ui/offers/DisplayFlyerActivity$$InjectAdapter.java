/*
 * Injects the services a DisplayFlyerActivity needs, using Dagger's runtime binding model. The
 * Linker calls attach first, which resolves each dependency by its string key into a Binding
 * field. getDependencies then reports those bindings so the graph can link them. injectMembers
 * copies each binding's value into the activity's fields and finally hands the activity to the
 * BaseActivity members binding. get combines construction with that injection.
 */
package de.belnoza.ui.offers;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.likes.LikeSubmissionService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.BarcodeManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves both as members injector and as provider for the activity. Every Binding field stays null
 * until attach has run, so get and injectMembers may only be used after linking.
 */
public final class DisplayFlyerActivity$$InjectAdapter extends Binding<DisplayFlyerActivity> implements MembersInjector<DisplayFlyerActivity>, Provider<DisplayFlyerActivity> {
  private Binding<LikeSubmissionService> likeSubmitter;
  private Binding<OfferManager> offerManager;
  private Binding<StoreManager> storeManager;
  private Binding<StoreCardManager> cardManager;
  private Binding<FlurryHelper> flurryHelper;
  private Binding<StoreLogoService> storeLogoService;
  private Binding<BarcodeManager> barcodeManager;
  /**
   * Bound under the Lazy key, so the activity receives a wrapper and Analytics itself is only
   * obtained when get is called on that wrapper.
   */
  private Binding<Lazy<Analytics>> analytics;
  private Binding<ImageLoader> imageLoader;
  /**
   * Binding for the members declared in BaseActivity, keyed with the members/ prefix so it fills
   * fields on an existing object instead of constructing one.
   */
  private Binding<BaseActivity> supertype;

  public DisplayFlyerActivity$$InjectAdapter() {
    // The first key is the provision key and the second the members-injection key. false marks the
    // binding as not a singleton, and the class is recorded as the place that requires it.
    super("de.belnoza.ui.offers.DisplayFlyerActivity", "members/de.belnoza.ui.offers.DisplayFlyerActivity", false, DisplayFlyerActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, and this adapter's class loader is passed so the
    // linker can look up the matching binding.
    likeSubmitter = (Binding<LikeSubmissionService>) linker.requestBinding("de.belnoza.services.likes.LikeSubmissionService", DisplayFlyerActivity.class, getClass().getClassLoader());
    offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", DisplayFlyerActivity.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayFlyerActivity.class, getClass().getClassLoader());
    cardManager = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", DisplayFlyerActivity.class, getClass().getClassLoader());
    flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", DisplayFlyerActivity.class, getClass().getClassLoader());
    storeLogoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", DisplayFlyerActivity.class, getClass().getClassLoader());
    barcodeManager = (Binding<BarcodeManager>) linker.requestBinding("de.belnoza.services.pictures.BarcodeManager", DisplayFlyerActivity.class, getClass().getClassLoader());
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", DisplayFlyerActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("de.belnoza.services.image_loader.ImageLoader", DisplayFlyerActivity.class, getClass().getClassLoader());
    // The extra arguments set mustHaveInjections to false and library to true, so BaseActivity is
    // not required to declare injectable members of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DisplayFlyerActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All ten bindings go into the members-injection set and none into the get set, because get
    // uses the no-argument constructor and every dependency arrives through fields.
    injectMembersBindings.add(likeSubmitter);
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(cardManager);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(barcodeManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DisplayFlyerActivity get() {
    // Constructs with the no-argument constructor and then injects, so an instance returned from
    // get has every field populated.
    DisplayFlyerActivity result = new DisplayFlyerActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DisplayFlyerActivity object) {
    object.likeSubmitter = likeSubmitter.get();
    object.offerManager = offerManager.get();
    object.storeManager = storeManager.get();
    object.cardManager = cardManager.get();
    object.flurryHelper = flurryHelper.get();
    object.storeLogoService = storeLogoService.get();
    object.barcodeManager = barcodeManager.get();
    object.analytics = analytics.get();
    object.imageLoader = imageLoader.get();
    // BaseActivity's fields are filled last, after the nine fields declared by the activity
    // itself.
    supertype.injectMembers(object);
  }

}
