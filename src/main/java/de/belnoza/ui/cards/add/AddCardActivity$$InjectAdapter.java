/*
 * Connects AddCardActivity to Dagger's object graph: it looks up a binding for each of the
 * activity's nine injected fields and for the members of BaseActivity. attach() must run first,
 * because every Binding field stays null until it does, and getDependencies(), get() and
 * injectMembers() all read those fields. get() builds a fresh activity and hands it to
 * injectMembers(). injectMembers() fills the activity's own fields and then passes the same object
 * to the BaseActivity members binding.
 */
package de.belnoza.ui.cards.add;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.modify.ModifyCardStateKeeper;

import java.util.Set;

import javax.inject.Provider;

public final class AddCardActivity$$InjectAdapter
  extends Binding<AddCardActivity>
  implements MembersInjector<AddCardActivity>, Provider<AddCardActivity>
{
  private Binding<Lazy<Analytics>> analytics;
  private Binding<Lazy<CardValidator>> cValidator;
  private Binding<RegionService> locationPrefsHelper;
  private Binding<ABOracle> oracle;
  private Binding<Lazy<RewriteEngine>> rwe;
  private Binding<StoreCardManager> scm;
  private Binding<StoreManager> sm;
  private Binding<ModifyCardStateKeeper> state;
  private Binding<StoreLogoService> storeLogoService;
  private Binding<BaseActivity> supertype;
  
  public AddCardActivity$$InjectAdapter()
  {
    // The arguments are the provide key, the members key with its "members/" prefix, false for not
    // a singleton (so each get() builds a new activity), and the class the bindings are requested
    // for.
    super("de.belnoza.ui.cards.add.AddCardActivity", "members/de.belnoza.ui.cards.add.AddCardActivity", false, AddCardActivity.class);
  }
  
  public void attach(Linker linker)
  {
    this.storeLogoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", AddCardActivity.class, getClass().getClassLoader());
    this.sm = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", AddCardActivity.class, getClass().getClassLoader());
    // A "dagger.Lazy<...>" key resolves to a Lazy wrapper, so the CardValidator is only built when
    // the activity first calls get() on it; rwe and analytics at the next lines work the same way.
    this.cValidator = (Binding<Lazy<CardValidator>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.card_validator.CardValidator>", AddCardActivity.class, getClass().getClassLoader());
    this.rwe = (Binding<Lazy<RewriteEngine>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.rewrites.RewriteEngine>", AddCardActivity.class, getClass().getClassLoader());
    this.locationPrefsHelper = (Binding<RegionService>) linker.requestBinding("de.belnoza.services.regions.RegionService", AddCardActivity.class, getClass().getClassLoader());
    this.oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", AddCardActivity.class, getClass().getClassLoader());
    this.scm = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", AddCardActivity.class, getClass().getClassLoader());
    this.state = (Binding<ModifyCardStateKeeper>) linker.requestBinding("de.belnoza.ui.cards.modify.ModifyCardStateKeeper", AddCardActivity.class, getClass().getClassLoader());
    this.analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", AddCardActivity.class, getClass().getClassLoader());
    // The "members/" key asks for BaseActivity's field injector rather than a provider, so the
    // superclass's own @Inject fields can be filled on the same object.
    this.supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", AddCardActivity.class, getClass().getClassLoader(), false, true);
  }
  
  /**
   * All ten bindings go into injectMembersBindings and getBindings stays empty, because get()
   * calls the no-argument constructor and uses every dependency only for field injection.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(this.storeLogoService);
    injectMembersBindings.add(this.sm);
    injectMembersBindings.add(this.cValidator);
    injectMembersBindings.add(this.rwe);
    injectMembersBindings.add(this.locationPrefsHelper);
    injectMembersBindings.add(this.oracle);
    injectMembersBindings.add(this.scm);
    injectMembersBindings.add(this.state);
    injectMembersBindings.add(this.analytics);
    injectMembersBindings.add(this.supertype);
  }
  
  public AddCardActivity get()
  {
    AddCardActivity activity = new AddCardActivity();
    injectMembers(activity);
    return activity;
  }
  
  public void injectMembers(AddCardActivity activity)
  {
    // Each binding's get() is assigned straight to the package-private field of the same name; the
    // Lazy fields receive wrappers, not the services themselves.
    activity.storeLogoService = this.storeLogoService.get();
    activity.sm = this.sm.get();
    activity.cValidator = this.cValidator.get();
    activity.rwe = this.rwe.get();
    activity.locationPrefsHelper = this.locationPrefsHelper.get();
    activity.oracle = this.oracle.get();
    activity.scm = this.scm.get();
    activity.state = this.state.get();
    activity.analytics = this.analytics.get();
    // Runs after the subclass fields are set, so the BaseActivity fields are filled last on the
    // same instance.
    this.supertype.injectMembers(activity);
  }
}
