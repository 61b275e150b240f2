/*
 * Implements the app lock on the system keyguard and stores the on/off flag under the
 * pref_lock_app key of the default shared preferences. requestUnlock first asks isUnlockRequired,
 * which may turn the lock off when the device has no secure lock and otherwise applies a grace
 * period. When an unlock is needed it starts the confirm-credential screen. handleUnlockResult
 * turns that screen's result into either a new unlock time or a move to the home screen.
 * lastUnlockTime is the in-memory state these steps share.
 */
package app.config5

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.widget.Toast
import app.config2.AppConfig
import com.f2prateek.rx.preferences2.RxSharedPreferences
import de.belnoza.belnoza.R
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class KeyguardAppLock(
        private val context: Context,
        rxSharedPreferences: RxSharedPreferences
) : AppLock {

    /**
     * Read on each call, so it follows setLockEnabled and the switch-off in isUnlockRequired.
     */
    override val isLockEnabled: Boolean get() = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("pref_lock_app", false)

    override fun setLockEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("pref_lock_app", enabled).apply()
    }

    /**
     * Follows the pref_lock_app value, including writes from setLockEnabled and the switch-off in
     * isUnlockRequired, and drops repeats of the same value.
     */
    override val lockState: Observable<Boolean> = RxJavaBridge.toV3Observable(
            rxSharedPreferences.getBoolean("pref_lock_app", false)
                    .asObservable()
                    .distinctUntilChanged())
            .subscribeOn(Schedulers.io())


    override fun handleUnlockResult(activity: Activity, resultCode: Int) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            // Recording the time starts the grace period that isUnlockRequired checks.
            lastUnlockTime = System.currentTimeMillis()
        } else {
            // A cancelled or failed confirmation sends the user to the home screen and finishes
            // the calling activity, so that activity is closed instead of being shown unlocked.
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(startMain)
            activity.finish()
        }
    }
    override val isKeyguardSecure2: Boolean
        get() {
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            return keyguardManager.isKeyguardSecure
        }

    override val isUnlockRequired: Boolean
        get() {
            // With no secure lock there is no credential to confirm, so this getter also turns the
            // lock setting off and tells the user why; reading it has side effects.
            if (!isKeyguardSecure2) {
                Toast.makeText(context, R.string.lock_screen_message_disabled_no_secure_lock, Toast.LENGTH_LONG).show()
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_lock_app", false).apply()
                return false
            }
            // No new unlock is needed while the last one is still within the grace period
            val lastUnlock = (System.currentTimeMillis() - lastUnlockTime) / 1000
            // Whole seconds come from integer division, so 59999 ms gives 59. With a grace period
            // of 60, 59 is below it and no prompt is needed. lastUnlockTime starts at 0, so the
            // first check measures from the epoch and requires an unlock.
            if (lastUnlock < AppConfig.appLockGracePeriodSeconds) {
                // Resetting the time makes the grace period slide: each check that falls inside it
                // extends it by a full period.
                lastUnlockTime = System.currentTimeMillis()
                return false
            }
            return true
        }
    /**
     * Kept only in memory, so a new instance starts at 0 and asks for an unlock.
     */
    private var lastUnlockTime: Long = 0

    override fun requestUnlock(activity: Activity) {
        if (!isUnlockRequired) {
            return
        }
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(context.getString(R.string.lock_title), context.getString(R.string.lock_description))
        // createConfirmDeviceCredentialIntent returns null when no secure lock is set, and then no
        // screen is started.
        if (intent != null) {
            activity.startActivityForResult(intent, UNLOCK_REQUEST_KEY)
        }
    }

    companion object {

        /**
         * Request code passed to startActivityForResult for the confirm-credential screen;
         * handleUnlockResult interprets that screen's resultCode.
         */
        val UNLOCK_REQUEST_KEY = 3428
    }
}
