/*
 * Fills a PassBarcodeFragment's two injected fields from providers captured at construction.
 * barcodeManager gets one instance from its provider straight away. liveValidationService instead
 * gets a Lazy built by Lazies.lazy around its provider, so the injection itself never calls get()
 * on that provider. create is a static factory equivalent to the constructor.
 */
package de.belnoza.ui.pass.fragments;

import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.live_validation.LiveValidationService;

import unnamed.Lazies;
import unnamed.MembersInjector;
import unnamed.Provider2;

public final class PassBarcodeFragment_MembersInjector implements MembersInjector<PassBarcodeFragment> {
  private final Provider2<BarcodeManager> barcodeManagerProvider;
  private final Provider2<LiveValidationService> liveValidationServiceProvider;

  public PassBarcodeFragment_MembersInjector(Provider2<BarcodeManager> barcodeManagerProvider, Provider2<LiveValidationService> liveValidationServiceProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is.
    assert barcodeManagerProvider != null;
    this.barcodeManagerProvider = barcodeManagerProvider;
    assert liveValidationServiceProvider != null;
    this.liveValidationServiceProvider = liveValidationServiceProvider;
  }

  public static MembersInjector<PassBarcodeFragment> create(Provider2<BarcodeManager> barcodeManagerProvider, Provider2<LiveValidationService> liveValidationServiceProvider) {    return new PassBarcodeFragment_MembersInjector(barcodeManagerProvider, liveValidationServiceProvider);
  }

  @Override
  public void injectMembers(PassBarcodeFragment instance) {
    // Only this method guards the target. The static inject methods below dereference instance
    // directly, so a null target throws NullPointerException at the assignment instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.barcodeManager = barcodeManagerProvider.get();
    instance.liveValidationService = Lazies.lazy(liveValidationServiceProvider);
  }

  public static void injectBarcodeManager(PassBarcodeFragment instance, Provider2<BarcodeManager> barcodeManagerProvider) {
    instance.barcodeManager = barcodeManagerProvider.get();
  }

  public static void injectLiveValidationService(PassBarcodeFragment instance, Provider2<LiveValidationService> liveValidationServiceProvider) {
    instance.liveValidationService = Lazies.lazy(liveValidationServiceProvider);
  }
}
