/*
 * Dependency-injection adapter that sets the five @Inject fields of PointsRetrieverServiceImpl on
 * an already built instance. attach resolves one binding per field. getDependencies reports them
 * all as member-injection dependencies, and injectMembers copies each binding's value into the
 * package-visible fields. attach must come first, since the bindings start out null.
 */
package de.belnoza.services.points;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

public final class PointsRetrieverServiceImpl$$InjectAdapter extends Binding<PointsRetrieverServiceImpl> implements MembersInjector<PointsRetrieverServiceImpl> {
  private Binding<StoreCardManager> cardManager;
  private Binding<OkHttpClient> client;
  private Binding<Context> ctx;
  private Binding<StorageService> storageService;
  private Binding<StoreManager> storeManager;
  public PointsRetrieverServiceImpl$$InjectAdapter() {
    // Null provide key: the adapter only injects members, never creates the service itself, and is
    // not a singleton.
    super(null, "members/de.belnoza.services.points.PointsRetrieverServiceImpl", false, PointsRetrieverServiceImpl.class);
  }
  @Override
  public void attach(Linker linker) {
    storageService = (Binding<StorageService>) linker.requestBinding("de.belnoza.services.storage.StorageService", PointsRetrieverServiceImpl.class, getClass().getClassLoader());
    cardManager = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", PointsRetrieverServiceImpl.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", PointsRetrieverServiceImpl.class, getClass().getClassLoader());
    client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", PointsRetrieverServiceImpl.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier, so it resolves the Context bound under that
    // annotation, matching the qualified field, and not an unqualified Context binding.
    ctx = (Binding<Context>) linker.requestBinding("@de.belnoza.dagger.ForApplication()/android.content.Context", PointsRetrieverServiceImpl.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(storageService);
    injectMembersBindings.add(cardManager);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(client);
    injectMembersBindings.add(ctx);
  }
  @Override
  public void injectMembers(PointsRetrieverServiceImpl object) {
    object.storageService = storageService.get();
    object.cardManager = cardManager.get();
    object.storeManager = storeManager.get();
    object.client = client.get();
    object.ctx = ctx.get();
  }
}
