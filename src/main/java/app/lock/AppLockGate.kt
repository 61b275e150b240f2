/*
 * Contract for the app lock: a persisted on/off flag, a grace-window unlock check, launching and
 * handling the credential prompt, and a stream of the flag.
 */
package app.lock

import android.app.Activity
import io.reactivex.rxjava3.core.Flowable

interface AppLockGate {

    fun isLockEnabled(): Boolean

    fun setLockEnabled(enabled: Boolean)

    fun onUnlockResult(
            activity: Activity,
            resultCode: Int
    )

    fun isDeviceSecure(): Boolean

    fun isUnlockExpired(): Boolean

    fun requestUnlock(activity: Activity)

    fun observeLockState(): Flowable<Boolean>

}
