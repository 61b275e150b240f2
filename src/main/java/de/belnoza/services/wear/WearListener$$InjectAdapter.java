/*
 * Dagger binding for WearListener that creates the service with its no-argument constructor and
 * then fills its fields. attach looks up one binding per dependency by its key string,
 * getDependencies reports them all as members-injection dependencies, and injectMembers copies one
 * value from each into the target before handing it to the supertype binding. attach must
 * therefore run before get or injectMembers.
 */
package de.belnoza.services.wear;

import com.google.android.gms.wearable.WearableListenerService;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

/**
 * A class to inject dependencies
 */
public final class WearListener$$InjectAdapter extends Binding<WearListener> {
  private Binding<Logger> logger;
  private Binding<Lazy<Analytics>> analytics;
  private Binding<Lazy<StoreCardService>> storeCardService;
  private Binding<Lazy<StoreManager>> storeManager;
  private Binding<Lazy<PointsAPIService>> pointsAPIService;
  private Binding<WearableListenerService> supertype;

  /**
   * The false flag makes this a non-singleton binding, and get() does build a fresh WearListener
   * on every call.
   */
  public WearListener$$InjectAdapter() {
    super("de.belnoza.services.wear.WearListener", "members/de.belnoza.services.wear.WearListener", false, WearListener.class);
  }
  @Override
  public void attach(Linker linker) {
    logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", WearListener.class, getClass().getClassLoader());
    // The Lazy keys bind the wrapper itself, so the analytics, card, store and points services are
    // not created at injection time; each is created only when the listener calls get() on it.
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", WearListener.class, getClass().getClassLoader());
    storeCardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", WearListener.class, getClass().getClassLoader());
    storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", WearListener.class, getClass().getClassLoader());
    pointsAPIService = (Binding<Lazy<PointsAPIService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.points.PointsAPIService>", WearListener.class, getClass().getClassLoader());
    // The members/ key asks for field injection of WearableListenerService rather than for a way
    // to construct it.
    supertype = (Binding<WearableListenerService>) linker.requestBinding("members/com.google.android.gms.wearable.WearableListenerService", WearListener.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because construction needs no arguments; every dependency is
    // used only while injecting fields.
    injectMembersBindings.add(logger);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(storeCardService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(pointsAPIService);
    injectMembersBindings.add(supertype);
  }
  @Override
  public WearListener get() {
    WearListener result = new WearListener();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(WearListener object) {
    object.logger = logger.get();
    object.analytics = analytics.get();
    object.storeCardService = storeCardService.get();
    object.storeManager = storeManager.get();
    object.pointsAPIService = pointsAPIService.get();
    // Parent fields are injected last, after the five fields of this class.
    supertype.injectMembers(object);
  }
}
