/*
 * Wires DisplayCouponActivity into the Dagger object graph. attach looks up one binding per
 * injected dependency by its string key, and getDependencies reports all of them as
 * members-injection dependencies. injectMembers copies each binding's value into the activity's
 * package-visible fields, then hands the same object to the BaseActivity members binding. get
 * builds a new activity with the no-argument constructor and runs injectMembers on it. attach must
 * run before get or injectMembers, because until then every binding field is null.
 */
package de.belnoza.ui.offers;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.likes.LikeSubmissionService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated {@link dagger.ObjectGraph} to the
 * {@link de.belnoza.ui.offers.DisplayCouponActivity DisplayCouponActivity},
 * which is an inject adapter or
 * {@link javax.inject.Provider injection points} to its
 * members. This binding enables you to inject the value
 * of a
 * {@link javax.inject.Provider Provider<DisplayCouponActivity>}
 * directly. Or use an instance of
 * 
 * {@link dagger.MembersInjector MembersInjector<DisplayCouponActivity>}
 * to inject the members of an instance of DisplayCouponActivity without creating a new instance.
 */
public final class DisplayCouponActivity$$InjectAdapter extends Binding<DisplayCouponActivity> implements Provider<DisplayCouponActivity>, MembersInjector<DisplayCouponActivity> {
  /**
   * Each binding field stays null until attach runs, and each is named after the activity field it
   * fills in injectMembers.
   */
  private Binding<LikeSubmissionService> likeSubmitter;
  private Binding<OfferManager> offerManager;
  private Binding<StoreManager> storeManager;
  private Binding<FlurryHelper> flurryHelper;
  private Binding<Context> mContext;
  private Binding<BaseActivity> supertype;

  /**
   * Registers under two keys: the plain class name for providing instances and the "members/"
   * prefixed name for members injection. The false flag marks the binding as not a singleton, and
   * get constructs a new activity on every call.
   */
  public DisplayCouponActivity$$InjectAdapter() {
    super("de.belnoza.ui.offers.DisplayCouponActivity", "members/de.belnoza.ui.offers.DisplayCouponActivity", false, DisplayCouponActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    likeSubmitter = (Binding<LikeSubmissionService>) linker.requestBinding("de.belnoza.services.likes.LikeSubmissionService", DisplayCouponActivity.class, getClass().getClassLoader());
    offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", DisplayCouponActivity.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", DisplayCouponActivity.class, getClass().getClassLoader());
    flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", DisplayCouponActivity.class, getClass().getClassLoader());
    // The key puts the ForApplication qualifier before the type, so the linker resolves the
    // qualified application Context binding rather than an unqualified Context.
    mContext = (Binding<Context>) linker.requestBinding("@de.belnoza.dagger.ForApplication()/android.content.Context", DisplayCouponActivity.class, getClass().getClassLoader());
    // Requests the members binding of BaseActivity under its "members/" key, so the superclass's
    // own injected fields are filled as well; unlike the other requests, this call passes two
    // extra flags.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", DisplayCouponActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All six bindings go into the members set and none into getBindings, because get uses the
   * no-argument constructor and needs nothing injected to build the object.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(likeSubmitter);
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DisplayCouponActivity get() {
    DisplayCouponActivity result = new DisplayCouponActivity();
    injectMembers(result);
    return result;
  }

  /**
   * The activity's own fields are assigned first, then the superclass binding runs on the same
   * object. A null object fails with a NullPointerException on the first assignment.
   */
  @Override
  public void injectMembers(DisplayCouponActivity object) {
    object.likeSubmitter = likeSubmitter.get();
    object.offerManager = offerManager.get();
    object.storeManager = storeManager.get();
    object.flurryHelper = flurryHelper.get();
    object.mContext = mContext.get();
    supertype.injectMembers(object);
  }

}
