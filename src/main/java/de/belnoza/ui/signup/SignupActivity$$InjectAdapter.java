/*
 * Dagger 1 binding that creates SignupActivity instances and fills their @Inject fields. attach
 * must run first: it asks the Linker for one binding per injected field, keyed by type name (the
 * Context one by its @ForApplication qualifier), plus the members binding of BaseActivity.
 * getDependencies reports all of these as members dependencies. injectMembers copies each
 * binding's value into the activity's package-visible fields and then hands the object to the
 * supertype binding.
 */
package de.belnoza.ui.signup;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import javax.inject.Provider;

public final class SignupActivity$$InjectAdapter extends Binding<SignupActivity> implements Provider<SignupActivity>, MembersInjector<SignupActivity> {
  private Binding<SignupService> signupService;
  private Binding<StoreManager> storeManager;
  private Binding<StoreLogoService> logoService;
  private Binding<CardValidator> validator;
  private Binding<StoreCardManager> cardManager;
  private Binding<BelnozaBackend> backend;
  private Binding<AuthenticationManager> auth;
  private Binding<Context> ctx;
  private Binding<BaseActivity> supertype;

  /**
   * Both the provide key and the members-prefixed key name SignupActivity. The false flag leaves
   * the binding unscoped, so each get() builds a fresh activity.
   */
  public SignupActivity$$InjectAdapter() {
    super("de.belnoza.ui.signup.SignupActivity", "members/de.belnoza.ui.signup.SignupActivity", false, SignupActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request uses this adapter's class loader and names SignupActivity as the class that
    // requires the binding.
    signupService = (Binding<SignupService>) linker.requestBinding("de.belnoza.services.signup.SignupService", SignupActivity.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", SignupActivity.class, getClass().getClassLoader());
    logoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", SignupActivity.class, getClass().getClassLoader());
    validator = (Binding<CardValidator>) linker.requestBinding("de.belnoza.services.card_validator.CardValidator", SignupActivity.class, getClass().getClassLoader());
    cardManager = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", SignupActivity.class, getClass().getClassLoader());
    backend = (Binding<BelnozaBackend>) linker.requestBinding("de.belnoza.communication.BelnozaBackend", SignupActivity.class, getClass().getClassLoader());
    auth = (Binding<AuthenticationManager>) linker.requestBinding("de.belnoza.communication.AuthenticationManager", SignupActivity.class, getClass().getClassLoader());
    ctx = (Binding<Context>) linker.requestBinding("@de.belnoza.dagger.ForApplication()/android.content.Context", SignupActivity.class, getClass().getClassLoader());
    // BaseActivity is requested by its members key because its fields are injected into this same
    // object, not provided as a new instance.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", SignupActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the activity is built with its no-argument
    // constructor, so every dependency is used only during member injection.
    injectMembersBindings.add(signupService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(validator);
    injectMembersBindings.add(cardManager);
    injectMembersBindings.add(backend);
    injectMembersBindings.add(auth);
    injectMembersBindings.add(ctx);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SignupActivity get() {
    // Construction and injection happen together here; an activity created elsewhere has to be
    // passed to injectMembers directly.
    SignupActivity result = new SignupActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SignupActivity object) {
    // Each field gets the value its binding yields at injection time. Calling this before attach
    // fails because the binding fields are still null.
    object.signupService = signupService.get();
    object.storeManager = storeManager.get();
    object.logoService = logoService.get();
    object.validator = validator.get();
    object.cardManager = cardManager.get();
    object.backend = backend.get();
    object.auth = auth.get();
    object.ctx = ctx.get();
    // BaseActivity's fields are injected last, after all of SignupActivity's own fields.
    supertype.injectMembers(object);
  }

}
