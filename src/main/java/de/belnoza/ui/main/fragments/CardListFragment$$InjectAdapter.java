/*
 * Fills in the injected fields of a CardListFragment from Dagger's runtime graph. attach asks the
 * linker for one binding per field, keyed by the type's string name. getDependencies hands all of
 * them back as members-injection dependencies so the graph can link them. injectMembers then reads
 * each binding into the matching package-visible field and finally runs BaseFragment's own members
 * binding. attach must have run before get or injectMembers, because the binding fields stay null
 * until then.
 */
package de.belnoza.ui.main.fragments;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.PassService;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

/**
 * Every dependency except the logger is requested as a dagger Lazy, so the fragment receives a
 * Lazy wrapper and resolves each service only when it calls get() on it.
 */
public final class CardListFragment$$InjectAdapter extends Binding<CardListFragment> {

  private Binding<Lazy<StoreManager>> storeManager;
  private Binding<Lazy<LogoService>> storeLogoService;
  private Binding<Lazy<StoreCardService>> storeCardService;
  private Binding<Lazy<PassService>> passService;
  private Binding<Lazy<PointsAPIService>> pointsAPIService;
  private Binding<Lazy<ABOracle>> oracle;
  private Binding<Logger> lg;
  private Binding<Lazy<ActionHintService>> actionHintService;
  private Binding<Lazy<SettingsService>> settingsService;
  private Binding<Lazy<SignupAPIService>> signUpService;
  private Binding<Lazy<Analytics>> analytics;
  /**
   * Binding for the BaseFragment members key; it fills the superclass fields after this adapter
   * has set its own.
   */
  private Binding<BaseFragment> supertype;

  public CardListFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members key; false marks the binding as
    // not a singleton.
    super("de.belnoza.ui.main.fragments.CardListFragment", "members/de.belnoza.ui.main.fragments.CardListFragment", false, CardListFragment.class);
  }

  /**
   * Used internally by Dagger to inject fields.
   *
   * @param linker the linker used to satisfy bindings
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key string must match the declared field type exactly, including the dagger.Lazy
    // wrapper; a bare service key would pass this unchecked cast but fail with a
    // ClassCastException when injectMembers assigns the value to the Lazy field.
    storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", CardListFragment.class, getClass().getClassLoader());
    storeLogoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", CardListFragment.class, getClass().getClassLoader());
    storeCardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", CardListFragment.class, getClass().getClassLoader());
    passService = (Binding<Lazy<PassService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.pass.PassService>", CardListFragment.class, getClass().getClassLoader());
    pointsAPIService = (Binding<Lazy<PointsAPIService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.points.PointsAPIService>", CardListFragment.class, getClass().getClassLoader());
    oracle = (Binding<Lazy<ABOracle>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.abtesting.ABOracle>", CardListFragment.class, getClass().getClassLoader());
    // The logger is the only dependency requested without Lazy, matching its plain Logger field.
    lg = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", CardListFragment.class, getClass().getClassLoader());
    actionHintService = (Binding<Lazy<ActionHintService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.action_hint.ActionHintService>", CardListFragment.class, getClass().getClassLoader());
    settingsService = (Binding<Lazy<SettingsService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.settings.SettingsService>", CardListFragment.class, getClass().getClassLoader());
    signUpService = (Binding<Lazy<SignupAPIService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.signup.SignupAPIService>", CardListFragment.class, getClass().getClassLoader());
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", CardListFragment.class, getClass().getClassLoader());
    // Requested by the members/ key, so this binding injects BaseFragment's fields into an
    // existing instance rather than constructing one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", CardListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to inject dependent bindings.
   *
   * @param getBindings the set of dependent bindings to be filled.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because get() uses the no-argument constructor, so all twelve
    // bindings, the supertype included, are members-injection dependencies.
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(storeCardService);
    injectMembersBindings.add(passService);
    injectMembersBindings.add(pointsAPIService);
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(lg);
    injectMembersBindings.add(actionHintService);
    injectMembersBindings.add(settingsService);
    injectMembersBindings.add(signUpService);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CardListFragment get() {
    // Each call builds a fresh fragment and injects it, so two calls never return the same
    // instance.
    CardListFragment result = new CardListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CardListFragment object) {
    object.storeManager = storeManager.get();
    object.storeLogoService = storeLogoService.get();
    object.storeCardService = storeCardService.get();
    object.passService = passService.get();
    object.pointsAPIService = pointsAPIService.get();
    object.oracle = oracle.get();
    object.lg = lg.get();
    object.actionHintService = actionHintService.get();
    object.settingsService = settingsService.get();
    object.signUpService = signUpService.get();
    object.analytics = analytics.get();
    // Runs last, after every CardListFragment field is set, so BaseFragment's injected fields are
    // filled on the same object.
    supertype.injectMembers(object);
  }

}
