/*
 * Builds CountryServiceImpl from a TelephonyManager holder. Each get resolves the holder and
 * returns a new service, and newCountryServiceImpl takes a TelephonyManager that is already
 * resolved.
 */
package de.belnoza.services.location.country;

import android.telephony.TelephonyManager;

import unnamed.avx;
import unnamed.bkl;

public final class CountryServiceImpl_Factory implements avx<CountryServiceImpl> {
  
  private final bkl<TelephonyManager> telephonyManagerProvider;

  public CountryServiceImpl_Factory(bkl<TelephonyManager> telephonyManagerProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
  }
  
  @Override
  public CountryServiceImpl get() {
    // The TelephonyManager is fetched again on each call, not once when the factory is made.
    return provideInstance(telephonyManagerProvider);
  }
  
  public static CountryServiceImpl provideInstance(
      bkl<TelephonyManager> telephonyManagerProvider) {
    return new CountryServiceImpl(telephonyManagerProvider.get());
  }
  
  public static CountryServiceImpl_Factory create(
      bkl<TelephonyManager> telephonyManagerProvider) {
    return new CountryServiceImpl_Factory(telephonyManagerProvider);
  }

  public static CountryServiceImpl newCountryServiceImpl(TelephonyManager telephonyManager) {
    return new CountryServiceImpl(telephonyManager);
  }
}
