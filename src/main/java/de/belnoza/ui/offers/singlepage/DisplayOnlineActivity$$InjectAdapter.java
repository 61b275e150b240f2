/*
 * Dagger binding for DisplayOnlineActivity that builds the activity with its no-argument
 * constructor, fills eight fields, and then hands the instance to the OfferBaseActivity members
 * binding. attach resolves each dependency binding from its key string, getDependencies lists them
 * all as members-injection dependencies, and injectMembers reads one value per binding. attach
 * therefore has to complete before get or injectMembers is used.
 */
package de.belnoza.ui.offers.singlepage;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.common.util.Logger;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.offers.OfferBaseActivity;

import java.util.Set;

/**
 * A class to inject dependencies
 */
public final class DisplayOnlineActivity$$InjectAdapter extends Binding<DisplayOnlineActivity> {
  private Binding<OfferManager> offerManager;
  private Binding<LogoService> logoService;
  private Binding<OfferStateService> offerStateService;
  private Binding<ImageLoader> imageLoader;
  private Binding<Context> mContext;
  private Binding<Lazy<Analytics>> analytics;
  private Binding<StoreManager> storeManager;
  private Binding<Logger> lg;
  private Binding<OfferBaseActivity> supertype;

  public DisplayOnlineActivity$$InjectAdapter() {
    // false makes the binding non-singleton; get() builds a new activity object each time.
    super("de.belnoza.ui.offers.singlepage.DisplayOnlineActivity", "members/de.belnoza.ui.offers.singlepage.DisplayOnlineActivity", false, DisplayOnlineActivity.class);
  }
  @Override
  public void attach(Linker linker) {
    offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", DisplayOnlineActivity.class, getClass().getClassLoader());
    logoService = (Binding<LogoService>) linker.requestBinding("de.belnoza.services.pictures.LogoService", DisplayOnlineActivity.class, getClass().getClassLoader());
    offerStateService = (Binding<OfferStateService>) linker.requestBinding("de.belnoza.services.offers.state.OfferStateService", DisplayOnlineActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("de.belnoza.services.image_loader.ImageLoader", DisplayOnlineActivity.class, getClass().getClassLoader());
    // Context is injected under the plain android.content.Context key, so whatever Context the
    // graph provides for that key is stored, not necessarily this activity.
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", DisplayOnlineActivity.class, getClass().getClassLoader());
    // Only analytics is requested as Lazy; the other services are resolved and created when the
    // fields are injected.
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", DisplayOnlineActivity.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayOnlineActivity.class, getClass().getClassLoader());
    lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", DisplayOnlineActivity.class, getClass().getClassLoader());
    // The members/ key requests field injection for OfferBaseActivity, not a way to construct it.
    supertype = (Binding<OfferBaseActivity>) linker.requestBinding("members/de.belnoza.ui.offers.OfferBaseActivity", DisplayOnlineActivity.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(offerStateService);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(lg);
    injectMembersBindings.add(supertype);
  }
  @Override
  public DisplayOnlineActivity get() {
    DisplayOnlineActivity result = new DisplayOnlineActivity();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(DisplayOnlineActivity object) {
    // Each field takes its value from its binding's get(), so the non-Lazy services are obtained
    // here, in this order.
    object.offerManager = offerManager.get();
    object.logoService = logoService.get();
    object.offerStateService = offerStateService.get();
    object.imageLoader = imageLoader.get();
    object.mContext = mContext.get();
    object.analytics = analytics.get();
    object.storeManager = storeManager.get();
    object.lg = lg.get();
    // The supertype's fields are filled after this class's own, so OfferBaseActivity fields are
    // set only at the end of this call.
    supertype.injectMembers(object);
  }
}
