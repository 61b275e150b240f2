/*
 * Wires DisplayCouponTextActivity into the Dagger 1 object graph. attach resolves a binding for
 * each injected field plus the BaseActivity members binding, and getDependencies reports them.
 * injectMembers copies the resolved instances into the activity's package-visible fields, then
 * delegates to the BaseActivity binding. attach has to run before get or injectMembers, whose
 * bindings are null until then.
 */
package de.belnoza.ui.offers.coupon;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

public final class DisplayCouponTextActivity$$InjectAdapter extends Binding<DisplayCouponTextActivity>
    implements Provider<DisplayCouponTextActivity>, MembersInjector<DisplayCouponTextActivity> {
  private Binding<OfferManager> offerManager;
  private Binding<StoreManager> storeManager;
  private Binding<FlurryHelper> flurryHelper;
  private Binding<BaseActivity> supertype;

  public DisplayCouponTextActivity$$InjectAdapter() {
    // Arguments are the provider key, the members key, a non-singleton flag and the class that
    // requires the bindings.
    super("de.belnoza.ui.offers.coupon.DisplayCouponTextActivity", "members/de.belnoza.ui.offers.coupon.DisplayCouponTextActivity", false, DisplayCouponTextActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", DisplayCouponTextActivity.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayCouponTextActivity.class, getClass().getClassLoader());
    flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", DisplayCouponTextActivity.class, getClass().getClassLoader());
    // The false, true flags tell the linker that this members binding need not have injectable
    // fields and may come from a library module.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DisplayCouponTextActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled, since the activity is made through its no-argument
    // constructor.
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DisplayCouponTextActivity get() {
    // Builds a new activity on every call and injects it, matching the non-singleton flag given in
    // the constructor.
    DisplayCouponTextActivity result = new DisplayCouponTextActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DisplayCouponTextActivity object) {
    object.offerManager = offerManager.get();
    object.storeManager = storeManager.get();
    object.flurryHelper = flurryHelper.get();
    supertype.injectMembers(object);
  }
}
