/*
 * Fills the injectable fields of a GalteVexActivity from seven providers that are held since
 * construction and read only when injectMembers runs. The sign-up presenter, JavaScript execution
 * and prefill service are taken with get() and stored directly. The lock service, location
 * service, analytics and gson fields instead receive their provider wrapped by LazyProviders.lazy,
 * as avs values. The lock service is set through BaseActivity_MembersInjector.injectLockService;
 * every other field is set by a static inject method of this class, which other code can also call
 * to set a single field.
 */
package de.belnoza.ui.cards.signup;

import de.belnoza.common.services.UserDataPrefillService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.js_exec.JavascriptExecution;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.lock.LockService;

import unnamed.aki;
import unnamed.avs;
import unnamed.avt;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

/**
 * Sets the injectable fields of a GalteVexActivity from the providers given at construction. One
 * injector can fill many activity instances.
 */
public final class GalteVexActivity_MembersInjector implements avt<de.belnoza.ui.cards.signup.GalteVexActivity> {
  /**
   * Each provider is kept unread, so every injectMembers call asks it again; whether that yields a
   * new object per activity depends on the provider itself.
   */
  private final ObjectProvider<LockService> lockServiceProvider;
  
  private final ObjectProvider<SignUpPresenter> signUpPresenterProvider;
  
  private final ObjectProvider<LocationService> locationServiceProvider;
  
  private final ObjectProvider<JavascriptExecution> jsExecProvider;
  
  private final ObjectProvider<UserDataPrefillService> userDataPrefillServiceProvider;
  
  private final ObjectProvider<Analytics> analyticsProvider;
  
  private final ObjectProvider<aki> gsonProvider;

  /**
   * Only stores the seven providers; none of them is read until an activity is injected.
   */
  public GalteVexActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<SignUpPresenter> signUpPresenterProvider, ObjectProvider<LocationService> locationServiceProvider, ObjectProvider<JavascriptExecution> jsExecProvider, ObjectProvider<UserDataPrefillService> userDataPrefillServiceProvider, ObjectProvider<Analytics> analyticsProvider, ObjectProvider<aki> gsonProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.signUpPresenterProvider = signUpPresenterProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.jsExecProvider = jsExecProvider;
    this.userDataPrefillServiceProvider = userDataPrefillServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Same as calling the constructor with the same seven providers, but returns the injector typed
   * as avt so callers depend only on that interface.
   */
  public static avt<de.belnoza.ui.cards.signup.GalteVexActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<SignUpPresenter> signUpPresenterProvider, ObjectProvider<LocationService> locationServiceProvider, ObjectProvider<JavascriptExecution> jsExecProvider, ObjectProvider<UserDataPrefillService> userDataPrefillServiceProvider, ObjectProvider<Analytics> analyticsProvider, ObjectProvider<aki> gsonProvider) {
    return new GalteVexActivity_MembersInjector(lockServiceProvider, signUpPresenterProvider, locationServiceProvider, jsExecProvider, userDataPrefillServiceProvider, analyticsProvider, gsonProvider);
  }

  /**
   * Three of the seven values are resolved on the spot via get(), which runs those providers once
   * per injected activity. The other four fields receive an avs from LazyProviders.lazy rather
   * than the service itself.
   */
  @Override
  public void injectMembers(de.belnoza.ui.cards.signup.GalteVexActivity instance) {
    // This field is not set by a method of this class but through BaseActivity_MembersInjector.
    de.belnoza.base.BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    injectSignUpPresenter(instance, signUpPresenterProvider.get());
    injectLocationService(instance, LazyProviders.lazy(locationServiceProvider));
    injectJsExec(instance, jsExecProvider.get());
    injectUserDataPrefillService(instance, userDataPrefillServiceProvider.get());
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    injectGson(instance, LazyProviders.lazy(gsonProvider));
  }

  /**
   * Each static inject method is a plain field assignment with no null check, so passing null
   * leaves that field null.
   */
  public static void injectSignUpPresenter(de.belnoza.ui.cards.signup.GalteVexActivity instance,
      SignUpPresenter signUpPresenter) {
    instance.signUpPresenter = signUpPresenter;
  }

  public static void injectLocationService(de.belnoza.ui.cards.signup.GalteVexActivity instance,
      avs<LocationService> locationService) {
    instance.locationService = locationService;
  }

  public static void injectJsExec(de.belnoza.ui.cards.signup.GalteVexActivity instance,
      JavascriptExecution jsExec) {
    instance.jsExec = jsExec;
  }

  public static void injectUserDataPrefillService(de.belnoza.ui.cards.signup.GalteVexActivity instance,
      UserDataPrefillService userDataPrefillService) {
    instance.userDataPrefillService = userDataPrefillService;
  }

  public static void injectAnalytics(de.belnoza.ui.cards.signup.GalteVexActivity instance,
      avs<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectGson(de.belnoza.ui.cards.signup.GalteVexActivity instance,
      avs<aki> gson) {
    instance.gson = gson;
  }
}
