/*
 * Dagger binding that builds and fills in SignupActivity. attach looks up one binding per injected
 * field through the Linker. getDependencies reports those bindings so the graph can be linked.
 * injectMembers copies each resolved value into the activity, then hands it to BaseActivity's
 * members binding. get builds a fresh activity and injects it. attach must run before get or
 * injectMembers, because until then every Binding field is null and the first get on one would
 * throw NullPointerException.
 */
package de.belnoza.ui.signup.old;

import android.content.Context;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code de.belnoza.ui.signup.old.SignupActivity} that injects its members.
 */
public final class SignupActivity$$InjectAdapter extends Binding<SignupActivity>
    implements Provider<SignupActivity>, MembersInjector<SignupActivity> {

  private Binding<StoreManager> storeManager;
  private Binding<StoreLogoService> logoService;
  private Binding<CardValidator> validator;
  private Binding<SignupService> signupService;
  private Binding<StoreCardManager> cardManager;
  private Binding<BelnozaBackend> backend;
  private Binding<AuthenticationManager> auth;
  private Binding<ImageLoader> imageLoader;
  private Binding<Context> ctx;
  private Binding<Lazy<Analytics>> analytics;
  /**
   * Members binding of BaseActivity, so the superclass's own injected fields are filled as well.
   */
  private Binding<BaseActivity> supertype;

  public SignupActivity$$InjectAdapter() {
    // Registers both the provide key and the members key for SignupActivity. The false argument
    // marks the binding as not a singleton, so each get call yields a new instance.
    super("de.belnoza.ui.signup.old.SignupActivity", "members/de.belnoza.ui.signup.old.SignupActivity", false, SignupActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", SignupActivity.class, getClass().getClassLoader());
    logoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", SignupActivity.class, getClass().getClassLoader());
    validator = (Binding<CardValidator>) linker.requestBinding("de.belnoza.services.card_validator.CardValidator", SignupActivity.class, getClass().getClassLoader());
    signupService = (Binding<SignupService>) linker.requestBinding("de.belnoza.services.signup.SignupService", SignupActivity.class, getClass().getClassLoader());
    cardManager = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", SignupActivity.class, getClass().getClassLoader());
    backend = (Binding<BelnozaBackend>) linker.requestBinding("de.belnoza.communication.BelnozaBackend", SignupActivity.class, getClass().getClassLoader());
    auth = (Binding<AuthenticationManager>) linker.requestBinding("de.belnoza.communication.AuthenticationManager", SignupActivity.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("de.belnoza.services.image_loader.ImageLoader", SignupActivity.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier, so this resolves only the Context bound under
    // that qualifier, not a plain Context binding.
    ctx = (Binding<Context>) linker.requestBinding("@de.belnoza.dagger.ForApplication()/android.content.Context", SignupActivity.class, getClass().getClassLoader());
    // Requests a Lazy wrapper, so Analytics itself is created only when the activity first calls
    // get on it.
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", SignupActivity.class, getClass().getClassLoader());
    // Requested by its members key, so only field injection of BaseActivity is linked, never its
    // construction.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", SignupActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is filled by field injection, so all eleven bindings go into
    // injectMembersBindings and nothing is added to getBindings.
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(validator);
    injectMembersBindings.add(signupService);
    injectMembersBindings.add(cardManager);
    injectMembersBindings.add(backend);
    injectMembersBindings.add(auth);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(ctx);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  @Override public SignupActivity get() {
    // Calls the no-argument constructor and then injects, so the returned activity already has
    // every field set.
    SignupActivity result = new SignupActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SignupActivity object) {
    // Each get returns the current value for that key. For analytics this is the Lazy wrapper, not
    // an Analytics instance.
    object.storeManager = storeManager.get();
    object.logoService = logoService.get();
    object.validator = validator.get();
    object.signupService = signupService.get();
    object.cardManager = cardManager.get();
    object.backend = backend.get();
    object.auth = auth.get();
    object.imageLoader = imageLoader.get();
    object.ctx = ctx.get();
    object.analytics = analytics.get();
    // Runs last, so BaseActivity's members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
