/*
 * User and device facts used to decide whether a hint applies. JvmOverloads lets Java callers
 * leave out the OS and app versions, which default to the running OS release and a fixed app
 * version string. nfcState and notificationChannelState may be null.
 */
package app.hints

import android.os.Build
import app.permission.PermissionState
import app.model.AccountRecoveryMethod
import app.model.NfcState
import app.model.PushPermissionState
import app.model.SystemLockState

data class TargetingInfo @JvmOverloads constructor(
    val isGiftCardAvailable: Boolean,
    val numberOfPrideRel: Int,
    val numberOfPasses: Int,
    val loyaltyCardUsagesCount: Int,
    val numberOfGiftCards: Int,
    val currentSessionNumber: Long,
    val currentOsVersion: String = Build.VERSION.RELEASE,
    val currentAppVersion: String = "10.50.0",
    val systemLockState: SystemLockState,
    val isNetworkAvailable: Boolean,
    val nfcState: NfcState?,
    val accountRecoveryMethods: List<AccountRecoveryMethod>,
    val notificationChannelState: PushPermissionState?,
    val locationPermissionState: PermissionState,
    val isSelveVioEnabled: Boolean
)
