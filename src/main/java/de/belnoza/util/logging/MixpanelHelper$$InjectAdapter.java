/*
 * Lets Dagger fill the injected fields of a MixpanelHelper instance that already exists. The
 * linker calls attach to resolve one binding per field. getDependencies then reports these
 * bindings as members-injection dependencies. injectMembers copies each binding's current value
 * into the matching field, so it needs attach to have run first.
 */
package de.belnoza.util.logging;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

/**
 * Dagger members-injection adapter for
 * {@code de.belnoza.util.logging.MixpanelHelper}.
 */
public final class MixpanelHelper$$InjectAdapter extends Binding<MixpanelHelper>
        implements MembersInjector<MixpanelHelper> {
  /**
   * These bindings stay null until attach has run, and injectMembers dereferences them without a
   * check.
   */
  private Binding<StoreCardManager> cardManager;
  private Binding<StoreManager> storeManager;
  private Binding<AppStateManager> appStateManager;
  private Binding<Context> ctx;

  public MixpanelHelper$$InjectAdapter() {
    // There is no provide key and no singleton flag, so this binding only injects members and
    // never constructs a MixpanelHelper.
    super(null, "members/de.belnoza.util.logging.MixpanelHelper", false,
        MixpanelHelper.class);
  }

  @Override public void attach(Linker linker) {
    cardManager = (Binding<StoreCardManager>) linker.requestBinding(
        "de.belnoza.services.cards.StoreCardManager", MixpanelHelper.class,
        getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding(
        "de.belnoza.services.stores.StoreManager", MixpanelHelper.class,
        getClass().getClassLoader());
    appStateManager = (Binding<AppStateManager>) linker.requestBinding(
        "de.belnoza.services.appstate.AppStateManager", MixpanelHelper.class,
        getClass().getClassLoader());
    // The Context is looked up under its ForApplication qualifier key, which matches the qualified
    // ctx field.
    ctx = (Binding<Context>) linker.requestBinding(
        "@de.belnoza.dagger.ForApplication()/android.content.Context",
        MixpanelHelper.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cardManager);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(appStateManager);
    injectMembersBindings.add(ctx);
  }

  @Override public void injectMembers(MixpanelHelper object) {
    object.cardManager = cardManager.get();
    object.storeManager = storeManager.get();
    object.appStateManager = appStateManager.get();
    object.ctx = ctx.get();
  }
}
