/*
 * Builds and fills DisplayCardActivity instances for Dagger's runtime object graph. The linker
 * first calls attach, which looks up one binding per injected field by its string key, plus the
 * members binding of AppIndexActivity. getDependencies then reports all fifteen bindings so the
 * graph can link and check them. After that, get creates an instance with the no-argument
 * constructor, and injectMembers copies each binding's value into the activity's package-private
 * fields before handing the object to the superclass binding. attach must run before get or
 * injectMembers, because until then every binding field is null.
 */
package de.belnoza.ui.cards.display;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;
import de.belnoza.appindex.AppIndexActivity;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.geofence.cards.CardGeofenceService;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.BarcodeManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.points.PointsRetrieverService;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

public final class DisplayCardActivity$$InjectAdapter
    extends Binding<DisplayCardActivity>
    implements Provider<DisplayCardActivity>, MembersInjector<DisplayCardActivity> {
  /**
   * The three Lazy bindings yield a dagger.Lazy wrapper, so the offer manager, location service
   * and analytics objects are only built when the activity calls get on the wrapper.
   */
  private Binding<Lazy<OfferManager>> offerManager;
  private Binding<BannerManager> bannerManager;
  private Binding<StoreCardManager> storeCardPM;
  private Binding<StoreManager> storePM;
  private Binding<BarcodeManager> barcodeManager;
  private Binding<FlurryHelper> flurryHelper;
  private Binding<StoreLogoService> logoService;
  private Binding<REWEService> reweService;
  private Binding<CardGeofenceService> geoService;
  private Binding<EventBus> eventBus;
  private Binding<PointsRetrieverService> pointsRetrieverService;
  private Binding<Lazy<LocationService>> locationService;
  private Binding<ABOracle> oracle;
  private Binding<Lazy<Analytics>> analytics;
  /**
   * Members-only binding of the superclass, used solely to fill AppIndexActivity's own fields; it
   * never constructs an object.
   */
  private Binding<AppIndexActivity> supertype;

  public DisplayCardActivity$$InjectAdapter() {
    // The first key is used when the activity itself is requested, and the members/ key when only
    // field injection is asked for; false marks the binding as not a singleton, so each get call
    // creates a new activity.
    super("de.belnoza.ui.cards.display.DisplayCardActivity", "members/de.belnoza.ui.cards.display.DisplayCardActivity", false, DisplayCardActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Every key is the fully qualified type name, wrapped in dagger.Lazy<...> for lazily supplied
    // fields; the activity class is passed as the requester so a missing binding can be reported
    // against it.
    offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", DisplayCardActivity.class, getClass().getClassLoader());
    bannerManager = (Binding<BannerManager>) linker.requestBinding("de.belnoza.services.banner.BannerManager", DisplayCardActivity.class, getClass().getClassLoader());
    storeCardPM = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", DisplayCardActivity.class, getClass().getClassLoader());
    storePM = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayCardActivity.class, getClass().getClassLoader());
    barcodeManager = (Binding<BarcodeManager>) linker.requestBinding("de.belnoza.services.pictures.BarcodeManager", DisplayCardActivity.class, getClass().getClassLoader());
    flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", DisplayCardActivity.class, getClass().getClassLoader());
    logoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", DisplayCardActivity.class, getClass().getClassLoader());
    reweService = (Binding<REWEService>) linker.requestBinding("de.belnoza.services.rewe.REWEService", DisplayCardActivity.class, getClass().getClassLoader());
    geoService = (Binding<CardGeofenceService>) linker.requestBinding("de.belnoza.services.geofence.cards.CardGeofenceService", DisplayCardActivity.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", DisplayCardActivity.class, getClass().getClassLoader());
    pointsRetrieverService = (Binding<PointsRetrieverService>) linker.requestBinding("de.belnoza.services.points.PointsRetrieverService", DisplayCardActivity.class, getClass().getClassLoader());
    locationService = (Binding<Lazy<LocationService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.location.LocationService>", DisplayCardActivity.class, getClass().getClassLoader());
    oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", DisplayCardActivity.class, getClass().getClassLoader());
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", DisplayCardActivity.class, getClass().getClassLoader());
    // The members/ prefix asks for field injection only; the two extra flags are passed as false
    // and true, so the superclass is not required to have injectable fields and is treated as
    // library code.
    supertype = (Binding<AppIndexActivity>) linker.requestBinding("members/de.belnoza.appindex.AppIndexActivity", DisplayCardActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the constructor takes no arguments; all fifteen
    // bindings are needed only for member injection.
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(bannerManager);
    injectMembersBindings.add(storeCardPM);
    injectMembersBindings.add(storePM);
    injectMembersBindings.add(barcodeManager);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(reweService);
    injectMembersBindings.add(geoService);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(pointsRetrieverService);
    injectMembersBindings.add(locationService);
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DisplayCardActivity get() {
    // The constructor takes no injected arguments, so every dependency arrives through
    // injectMembers on the next line.
    DisplayCardActivity result = new DisplayCardActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DisplayCardActivity object) {
    // Each assignment reads the linked binding at this moment; for the Lazy fields the value is
    // the wrapper, not the service itself.
    object.offerManager = offerManager.get();
    object.bannerManager = bannerManager.get();
    object.storeCardPM = storeCardPM.get();
    object.storePM = storePM.get();
    object.barcodeManager = barcodeManager.get();
    object.flurryHelper = flurryHelper.get();
    object.logoService = logoService.get();
    object.reweService = reweService.get();
    object.geoService = geoService.get();
    object.eventBus = eventBus.get();
    object.pointsRetrieverService = pointsRetrieverService.get();
    object.locationService = locationService.get();
    object.oracle = oracle.get();
    object.analytics = analytics.get();
    // The superclass fields are filled last, after this class's own fields, through the members
    // binding requested in attach.
    supertype.injectMembers(object);
  }
}
