/*
 * Supplies CardValidatorImpl's six injected fields from the object graph. attach requests one
 * binding per field by its key string, and getDependencies declares them all as members-injection
 * dependencies so the linker resolves them. injectMembers then assigns each binding's value to the
 * matching field. Five of the fields are Lazy wrappers, so their services are only obtained when
 * the validator calls get() on them, while the Context is injected directly. attach must come
 * before injectMembers, or the binding fields are still null.
 */
package de.belnoza.services.card_validator;

import android.content.Context;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.regions.RegionsServiceImpl;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

public final class CardValidatorImpl$$InjectAdapter extends Binding<CardValidatorImpl> implements MembersInjector<CardValidatorImpl> {
  private Binding<Lazy<RewriteEngine>> rwe;
  private Binding<Lazy<StoreCardManager>> scm;
  private Binding<Lazy<StoreManager>> sm;
  private Binding<Lazy<BarcodeManager>> barcodeManager;
  private Binding<Lazy<RegionsServiceImpl>> locationPrefsHelper;
  private Binding<Context> ctx;

  public CardValidatorImpl$$InjectAdapter() {
    // A null provide key makes this a members-only binding for validator instances built
    // elsewhere, and false marks it as not a singleton.
    super(null, "members/de.belnoza.services.card_validator.CardValidatorImpl", false, de.belnoza.services.card_validator.CardValidatorImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key string names the requested type, and a Lazy key asks for a deferred provider. The
    // validator class is passed as the requester, along with this adapter's class loader, for
    // resolving the key.
    rwe = (Binding<Lazy<RewriteEngine>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.rewrites.RewriteEngine>", de.belnoza.services.card_validator.CardValidatorImpl.class, getClass().getClassLoader());
    scm = (Binding<Lazy<StoreCardManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.cards.StoreCardManager>", de.belnoza.services.card_validator.CardValidatorImpl.class, getClass().getClassLoader());
    sm = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", de.belnoza.services.card_validator.CardValidatorImpl.class, getClass().getClassLoader());
    barcodeManager = (Binding<Lazy<BarcodeManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.barcode.BarcodeManager>", de.belnoza.services.card_validator.CardValidatorImpl.class, getClass().getClassLoader());
    locationPrefsHelper = (Binding<Lazy<RegionsServiceImpl>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.regions.RegionsServiceImpl>", de.belnoza.services.card_validator.CardValidatorImpl.class, getClass().getClassLoader());
    ctx = (Binding<Context>) linker.requestBinding("android.content.Context", de.belnoza.services.card_validator.CardValidatorImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(rwe);
    injectMembersBindings.add(scm);
    injectMembersBindings.add(sm);
    injectMembersBindings.add(barcodeManager);
    injectMembersBindings.add(locationPrefsHelper);
    injectMembersBindings.add(ctx);
  }

  @Override
  public void injectMembers(de.belnoza.services.card_validator.CardValidatorImpl object) {
    // The validator's fields are package-private, so this adapter in the same package can assign
    // them directly.
    object.rwe = rwe.get();
    object.scm = scm.get();
    object.sm = sm.get();
    object.barcodeManager = barcodeManager.get();
    object.locationPrefsHelper = locationPrefsHelper.get();
    object.ctx = ctx.get();
  }

}
