/*
 * Contract for an app lock based on device credentials: a stored on/off setting, its observable
 * state, and the steps to request an unlock and handle its result.
 */
package app.config5

import android.app.Activity
import io.reactivex.rxjava3.core.Observable

interface AppLock {

  val isLockEnabled: Boolean

  fun setLockEnabled(enabled: Boolean)


  fun handleUnlockResult(activity: Activity, resultCode: Int) 

  val isKeyguardSecure2: Boolean

  val isUnlockRequired: Boolean 

  fun requestUnlock(activity: Activity) 

  val lockState: Observable<Boolean>

}
