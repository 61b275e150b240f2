/*
 * Injects dependencies, loads split-install module code and enforces the app lock. Each resume
 * requests unlock while the lock is enabled, the unlock result is routed back to the lock service,
 * and activity options are dropped while unlock is required.
 */
package ui.mvi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.config5.AppLock
import app.config5.KeyguardAppLock
import com.google.android.play.core.splitcompat.SplitCompat
import dagger.Lazy
import logging.Logger

abstract class BaseActivity : AppCompatActivity() {

    lateinit var lockService: Lazy<AppLock>

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        SplitCompat.installActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.info("onActivityResult(requestCode = $requestCode, resultCode = $resultCode, hasData = ${data != null})")

        // result of the app lock's unlock request
        if (requestCode == KeyguardAppLock.UNLOCK_REQUEST_KEY) {
            // Only the lock's own request code is forwarded; other results are just logged.
            lockService.get().handleUnlockResult(this, resultCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // inject runs before super.onCreate so lockService, a lateinit field, is set before any
        // lifecycle callback reaches it.
        inject()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        if (lockService.get().isLockEnabled) {
            lockService.get().requestUnlock(this)
        }
    }

    abstract fun inject()

    fun setStatusBarColor(statusBarColor: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusBarColor
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        // While unlock is required, the caller's options bundle is discarded.
        if (lockService.get().isLockEnabled && lockService.get().isUnlockRequired) {
            super.startActivity(intent, null)
        } else {
            super.startActivity(intent, options)
        }
    }
}
