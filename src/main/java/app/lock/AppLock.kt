/*
 * Guards the app behind the device credential screen. The on/off flag lives in the default shared
 * preferences, while the last unlock time is kept only in memory, so on a secure device the first
 * check in a new process finds the unlock expired. requestUnlock launches the prompt only when
 * isUnlockExpired says so, and the caller must route that activity result into onUnlockResult.
 */
package app.lock

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.widget.Toast
import de.belnoza.belnoza.R
import com.f2prateek.rx.preferences2.RxSharedPreferences
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class AppLock(
  private val ctx: Context,
  rxSharedPreferences: RxSharedPreferences
) : AppLockGate {

    /**
     * asObservable emits the stored value first and then each change; LATEST keeps only the newest
     * value for a slow consumer. This key literal must stay equal to LOCK_PREF_APP.
     */
    private val lockState: Flowable<Boolean> =
      RxJavaBridge.toV3Flowable(
        rxSharedPreferences.getBoolean("pref_lock_app", false)
          .asObservable()
          .toFlowable(BackpressureStrategy.LATEST)
      )
        .subscribeOn(Schedulers.io())

    override fun observeLockState(): Flowable<Boolean> = lockState

    companion object {
        private const val LOCK_PREF_APP = "pref_lock_app"
        private const val LOCK_REQUEST_CODE = 3428
    }

    private val lockEnabled: Boolean
      get() = PreferenceManager.getDefaultSharedPreferences(ctx)
        .getBoolean(LOCK_PREF_APP, false)

    private var lastUnlockTime: Long = 0L

    override fun isLockEnabled(): Boolean = lockEnabled

    override fun setLockEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(ctx)
          .edit().putBoolean(LOCK_PREF_APP, enabled).apply()
    }

    override fun onUnlockResult(
            activity: Activity,
            resultCode: Int) {
        // The request code is not checked here, so pass only results of the unlock request; any
        // code other than RESULT_OK, including a cancel, sends the user home and finishes the
        // activity.
        when (resultCode) {
            Activity.RESULT_OK -> {
                lastUnlockTime = System.currentTimeMillis()
            }
            else -> {
                Intent(Intent.ACTION_MAIN)
                        .apply {
                            addCategory(Intent.CATEGORY_HOME)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }.also { activity.startActivity(it) }

                activity.finish()
            }
        }
    }

    override fun isDeviceSecure(): Boolean {
        val keyguardManager =
          ctx.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardSecure
    }

    /**
     * Without a secure lock screen the flag is switched off and false is returned, so
     * requestUnlock shows no prompt.
     */
    override fun isUnlockExpired(): Boolean {
        if (!isDeviceSecure()) {
            Toast.makeText(ctx, R.string.error_missing_lock, Toast.LENGTH_LONG)
              .show()
            PreferenceManager.getDefaultSharedPreferences(ctx)
              .edit()
              .putBoolean(LOCK_PREF_APP,
                false
              )
              .apply()

            return false
        }
        val currentTime = System.currentTimeMillis()
        // Integer division floors: 59 999 ms gives 59 seconds.
        val elapsedTime = (currentTime - lastUnlockTime) / 1000 //the diff in seconds


        return if (elapsedTime < app.config2.AppConfig.appLockGracePeriodSeconds) {
            // Each check inside the window restarts it, so checks spaced closer than the grace
            // period keep the app unlocked.
            lastUnlockTime = System.currentTimeMillis()
            false
        } else {
            true
        }
    }

    override fun requestUnlock(activity: Activity) {
        if (!isUnlockExpired()) {
            return
        }

        val keyguardManager =
          ctx.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Returns null when no secure lock is set, and then nothing is launched.
        keyguardManager.createConfirmDeviceCredentialIntent(ctx.getString(R.string.app_name),
          ctx.getString(R.string.desc_lock_request))?.let {
            activity.startActivityForResult(it, LOCK_REQUEST_CODE)
        }
    }

}
