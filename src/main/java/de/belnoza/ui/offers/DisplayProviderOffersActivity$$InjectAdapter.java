/*
 * Wires DisplayProviderOffersActivity into Dagger's runtime graph. attach resolves one binding per
 * injected field, plus one for the BaseActivity members. getDependencies reports all of them as
 * members-injection dependencies, and injectMembers copies their values into the activity. attach
 * must run before get or injectMembers, because every binding field stays null until then. get
 * builds the activity through its no-argument constructor and then injects it.
 */
package de.belnoza.ui.offers;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * THIS CLASS IS GENERATED, DO NOT MODIFY!
 */
public final class DisplayProviderOffersActivity$$InjectAdapter extends Binding<DisplayProviderOffersActivity> implements MembersInjector<DisplayProviderOffersActivity>, Provider<DisplayProviderOffersActivity> {
  private Binding<Lazy<OfferManager>> offerManager;
  private Binding<Lazy<Analytics>> analytics;
  private Binding<Lazy<FlurryHelper>> flurryHelper;
  private Binding<Lazy<StoreManager>> storeManager;
  private Binding<BaseActivity> supertype;

  public DisplayProviderOffersActivity$$InjectAdapter() {
    // Passes the provide key and the members key for the activity, marks the binding as not
    // singleton, and records the activity class as the one requiring it.
    super("de.belnoza.ui.offers.DisplayProviderOffersActivity", "members/de.belnoza.ui.offers.DisplayProviderOffersActivity", false, DisplayProviderOffersActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", DisplayProviderOffersActivity.class, getClass().getClassLoader());
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", DisplayProviderOffersActivity.class, getClass().getClassLoader());
    flurryHelper = (Binding<Lazy<FlurryHelper>>) linker.requestBinding("dagger.Lazy<de.belnoza.util.flurry.FlurryHelper>", DisplayProviderOffersActivity.class, getClass().getClassLoader());
    storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", DisplayProviderOffersActivity.class, getClass().getClassLoader());
    // The BaseActivity binding is requested by its members key only, so it injects the superclass
    // fields of an existing instance rather than creating one.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DisplayProviderOffersActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DisplayProviderOffersActivity get() {
    DisplayProviderOffersActivity result = new DisplayProviderOffersActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DisplayProviderOffersActivity object) {
    // Each field receives a Lazy wrapper, so the service behind it is looked up only when the
    // activity first calls get on it.
    object.offerManager = offerManager.get();
    object.analytics = analytics.get();
    object.flurryHelper = flurryHelper.get();
    object.storeManager = storeManager.get();
    // The superclass fields are injected after the subclass fields.
    supertype.injectMembers(object);
  }

}
