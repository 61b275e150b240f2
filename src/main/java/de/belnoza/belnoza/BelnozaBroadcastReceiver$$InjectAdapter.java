/*
 * Adapter that builds and field-injects BelnozaBroadcastReceiver instances for the Dagger object
 * graph. attach must run first: it asks the Linker for one Lazy binding per injected field and
 * stores it in the matching field, and get and injectMembers then read those fields.
 * getDependencies reports the three bindings as members-injection dependencies so the graph can
 * link them. get creates a receiver with its no-argument constructor and fills its fields through
 * injectMembers.
 */
package de.belnoza.belnoza;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.db.StoreCardService;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.notifications.NotificationHelper;

import java.util.Set;

/**
 * A {@code Binder<BelnozaBroadcastReceiver>} implementation which satisfies
 * dependencies of instances of {@link de.belnoza.belnoza.BelnozaBroadcastReceiver}, as well
 * as injecting the fields of those instances which are annotated with
 * {@link javax.inject.Inject @Inject}.
 * @see de.belnoza.belnoza.BelnozaBroadcastReceiver
 */
public final class BelnozaBroadcastReceiver$$InjectAdapter extends Binding<BelnozaBroadcastReceiver> {
  /**
   * Holds a binding to a Lazy wrapper, so StoreCardService is only created when the receiver calls
   * get on the wrapper; the field is null until attach runs.
   */
  private Binding<Lazy<StoreCardService>> cardService;
  private Binding<Lazy<ABOracle>> oracle;
  private Binding<Lazy<NotificationHelper>> notificationHelper;

  public BelnozaBroadcastReceiver$$InjectAdapter() {
    // Passes the provide key, the members-injection key, false for not singleton, and the class
    // that requires the binding.
    super("de.belnoza.belnoza.BelnozaBroadcastReceiver", "members/de.belnoza.belnoza.BelnozaBroadcastReceiver", false, BelnozaBroadcastReceiver.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    cardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", BelnozaBroadcastReceiver.class, getClass().getClassLoader());
    oracle = (Binding<Lazy<ABOracle>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.abtesting.ABOracle>", BelnozaBroadcastReceiver.class, getClass().getClassLoader());
    notificationHelper = (Binding<Lazy<NotificationHelper>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.notifications.NotificationHelper>", BelnozaBroadcastReceiver.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are added; getBindings is left unchanged because get builds the
    // receiver with its no-argument constructor and needs no provided arguments.
    injectMembersBindings.add(cardService);
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(notificationHelper);
  }

  @Override public BelnozaBroadcastReceiver get() {
    BelnozaBroadcastReceiver result = new BelnozaBroadcastReceiver();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BelnozaBroadcastReceiver object) {
    // Each field receives a Lazy from its binding; none of the three assignments reads another, so
    // their order does not matter.
    object.cardService = cardService.get();
    object.oracle = oracle.get();
    object.notificationHelper = notificationHelper.get();
  }

}
