/*
 * Wires SignupPagerActivity into Dagger 1's object graph. attach looks up one binding per injected
 * field by key string, plus the members binding of BaseActivity. getDependencies reports all of
 * these as members-injection dependencies, and injectMembers copies each binding's value into the
 * activity's package-private fields. attach must run before get or injectMembers, because the
 * binding fields stay null until then. get builds the activity through its no-arg constructor and
 * then injects it.
 */
package de.belnoza.ui.signup;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import javax.inject.Provider;

public final class SignupPagerActivity$$InjectAdapter extends Binding<SignupPagerActivity> implements MembersInjector<SignupPagerActivity>, Provider<SignupPagerActivity> {
	private Binding<SignupStateKeeper> signupStateKeeper;
	private Binding<SignupService> signupService;
	private Binding<StoreManager> storeManager;
	private Binding<StoreCardManager> cardManager;
	private Binding<CardValidator> validator;
	private Binding<Lazy<Analytics>> analytics;
	private Binding<BaseActivity> supertype;

	public SignupPagerActivity$$InjectAdapter() {
		// The first key is the provider key and the second the members-injection key; false marks
		// the binding as not singleton.
		super("de.belnoza.ui.signup.SignupPagerActivity", "members/de.belnoza.ui.signup.SignupPagerActivity", false, SignupPagerActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		signupStateKeeper = (Binding<SignupStateKeeper>) linker.requestBinding("de.belnoza.ui.signup.SignupStateKeeper", SignupPagerActivity.class, getClass().getClassLoader());
		signupService = (Binding<SignupService>) linker.requestBinding("de.belnoza.services.signup.SignupService", SignupPagerActivity.class, getClass().getClassLoader());
		storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", SignupPagerActivity.class, getClass().getClassLoader());
		cardManager = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", SignupPagerActivity.class, getClass().getClassLoader());
		validator = (Binding<CardValidator>) linker.requestBinding("de.belnoza.services.card_validator.CardValidator", SignupPagerActivity.class, getClass().getClassLoader());
		// The key wraps Analytics in dagger.Lazy, so the activity receives a deferred handle and
		// Analytics is built only on the first get() of that handle.
		analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", SignupPagerActivity.class, getClass().getClassLoader());
		// The members/ prefix asks for BaseActivity's field injector rather than a provider, so
		// the superclass's own injected fields are filled as well.
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", SignupPagerActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All seven bindings go into the members set and none into the get set, because the
		// activity is filled through its fields, not through constructor arguments.
		injectMembersBindings.add(signupStateKeeper);
		injectMembersBindings.add(signupService);
		injectMembersBindings.add(storeManager);
		injectMembersBindings.add(cardManager);
		injectMembersBindings.add(validator);
		injectMembersBindings.add(analytics);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SignupPagerActivity get() {
		SignupPagerActivity result = new SignupPagerActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SignupPagerActivity object) {
		object.signupStateKeeper = signupStateKeeper.get();
		object.signupService = signupService.get();
		object.storeManager = storeManager.get();
		object.cardManager = cardManager.get();
		object.validator = validator.get();
		object.analytics = analytics.get();
		// Superclass fields are filled last, after the six fields of this class.
		supertype.injectMembers(object);
	}

}
