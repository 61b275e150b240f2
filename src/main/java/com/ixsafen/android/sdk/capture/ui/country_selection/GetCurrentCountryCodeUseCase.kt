/*
 * Passes the SIM country ISO from TelephonyManager to Observable.h, reading it each time build
 * runs.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

import android.telephony.TelephonyManager

import io.reactivex.Observable

open class GetCurrentCountryCodeUseCase(private val telephonyManager: TelephonyManager) {

    open fun build(): Observable<String> =
            Observable.h(telephonyManager.simCountryIso)
}
