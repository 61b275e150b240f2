/*
 * Wires DisplayCouponBarcodeActivity into the Dagger 1 object graph. The linker calls attach to
 * resolve a binding for each injected field plus the BaseActivity members binding. getDependencies
 * reports those bindings so the graph can be checked, and injectMembers copies the resolved
 * instances into the activity's package-visible fields. attach must run before get or
 * injectMembers, because until then every binding field is null.
 */
package de.belnoza.ui.offers.coupon;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.BarcodeManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

public final class DisplayCouponBarcodeActivity$$InjectAdapter extends Binding<DisplayCouponBarcodeActivity>
    implements Provider<DisplayCouponBarcodeActivity>, MembersInjector<DisplayCouponBarcodeActivity> {
  private Binding<OfferManager> offerManager;
  private Binding<StoreManager> storeManager;
  private Binding<FlurryHelper> flurryHelper;
  private Binding<BarcodeManager> barcodeManager;
  private Binding<BaseActivity> supertype;

  public DisplayCouponBarcodeActivity$$InjectAdapter() {
    // Registers the provider key, the "members/" key, a non-singleton flag and the class that
    // requires these bindings.
    super("de.belnoza.ui.offers.coupon.DisplayCouponBarcodeActivity", "members/de.belnoza.ui.offers.coupon.DisplayCouponBarcodeActivity", false, DisplayCouponBarcodeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", DisplayCouponBarcodeActivity.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayCouponBarcodeActivity.class, getClass().getClassLoader());
    flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", DisplayCouponBarcodeActivity.class, getClass().getClassLoader());
    barcodeManager = (Binding<BarcodeManager>) linker.requestBinding("de.belnoza.services.pictures.BarcodeManager", DisplayCouponBarcodeActivity.class, getClass().getClassLoader());
    // The trailing false, true tell the linker that the BaseActivity members binding need not have
    // injectable fields of its own and may come from a library module.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DisplayCouponBarcodeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members set and none into the get set, because the activity is
    // built by its no-argument constructor rather than one taking dependencies.
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(barcodeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DisplayCouponBarcodeActivity get() {
    DisplayCouponBarcodeActivity result = new DisplayCouponBarcodeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DisplayCouponBarcodeActivity object) {
    object.offerManager = offerManager.get();
    object.storeManager = storeManager.get();
    object.flurryHelper = flurryHelper.get();
    object.barcodeManager = barcodeManager.get();
    // BaseActivity's fields are filled after the subclass's own four fields.
    supertype.injectMembers(object);
  }
}
