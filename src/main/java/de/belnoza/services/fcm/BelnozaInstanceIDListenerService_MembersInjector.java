/*
 * Supplies the fcm field either through injectMembers, which rejects a null instance, or through
 * the static injectFcm.
 */
package de.belnoza.services.fcm;

import unnamed.Lazies;
import unnamed.MembersInjector;
import unnamed.Provider;

/**
 * Sets the single Lazy fcm field of BelnozaInstanceIDListenerService.
 */
public final class BelnozaInstanceIDListenerService_MembersInjector implements MembersInjector<BelnozaInstanceIDListenerService> {
  private final Provider<FcmService> fcmProvider;

  public BelnozaInstanceIDListenerService_MembersInjector(Provider<FcmService> fcmProvider) {  
    // This is enforced only with assertions enabled; otherwise a null provider goes unnoticed
    // until fcm.get() is called.
    assert fcmProvider != null;
    this.fcmProvider = fcmProvider;
  }

  public static MembersInjector<BelnozaInstanceIDListenerService> create(Provider<FcmService> fcmProvider) {  
      return new BelnozaInstanceIDListenerService_MembersInjector(fcmProvider);
  }

  @Override
  public void injectMembers(BelnozaInstanceIDListenerService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fcm = Lazies.lazy(fcmProvider);
  }

  /**
   * This skips the null check that injectMembers performs, so a null instance throws
   * NullPointerException on the assignment.
   */
  public static void injectFcm(BelnozaInstanceIDListenerService instance, Provider<FcmService> fcmProvider) {  
    instance.fcm = Lazies.lazy(fcmProvider);
  }
}
