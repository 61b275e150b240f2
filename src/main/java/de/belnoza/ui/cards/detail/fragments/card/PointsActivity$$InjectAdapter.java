package de.belnoza.ui.cards.detail.fragments.card;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.CardStyledActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} from {@link PointsActivity} to the members of itself
 * to inject its members via {@link dagger.ObjectGraph} injections.
 */
public final class PointsActivity$$InjectAdapter extends Binding<PointsActivity> implements MembersInjector<PointsActivity>, Provider<PointsActivity> {
  private Binding<StoreManager> sm;
  private Binding<StoreCardManager> scm;
  private Binding<PointsAPIService> pointsService;
  private Binding<Analytics> analytics;
  private Binding<CardStyledActivity> supertype;

  public PointsActivity$$InjectAdapter() {
    // The first key provides instances and the "members/" key injects existing ones. NOT_SINGLETON
    // means each get() builds a new activity.
    super("de.belnoza.ui.cards.detail.fragments.card.PointsActivity", "members/de.belnoza.ui.cards.detail.fragments.card.PointsActivity", NOT_SINGLETON, PointsActivity.class);
  }

  /**
   * Requests the bindings this activity depends on from the linker.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // These key strings must match the fully qualified names of the field types, or linking fails.
    sm = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", PointsActivity.class, getClass().getClassLoader());
    scm = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", PointsActivity.class, getClass().getClassLoader());
    pointsService = (Binding<PointsAPIService>) linker.requestBinding("de.belnoza.services.points.PointsAPIService", PointsActivity.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("de.belnoza.services.analytics.Analytics", PointsActivity.class, getClass().getClassLoader());
    supertype = (Binding<CardStyledActivity>) linker.requestBinding("members/de.belnoza.ui.cards.CardStyledActivity", PointsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings needed to inject the members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings are reported so the linker can check the whole graph before injection.
    injectMembersBindings.add(sm);
    injectMembersBindings.add(scm);
    injectMembersBindings.add(pointsService);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance of {@link PointsActivity} with its members injected.
   */
  @Override
  public PointsActivity get() {
    PointsActivity result = new PointsActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the provided dependencies into the members
   * of the given {@link PointsActivity}.
   */
  @Override
  public void injectMembers(PointsActivity object) {
    object.sm = sm.get();
    object.scm = scm.get();
    object.pointsService = pointsService.get();
    object.analytics = analytics.get();
    // The parent's members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
