/*
 * Base activity that injects itself from the application component, restores and saves Icepick
 * state, and binds ButterKnife views whenever content is set. The LockService is only fetched
 * through Lazy on first use. On resume, it asks that service to ensure the app is unlocked while
 * the lock is enabled. Activity results with request code 3428 are handed back to the service.
 */
package de.belnoza.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import butterknife.ButterKnife

import de.belnoza.dagger.Injector
import de.belnoza.services.lock.LockService
import de.belnoza.belnoza.BelnozaApplication

import icepick.Icepick

import javax.inject.Inject

import unnamed.DiagnosticLog
import unnamed.Lazy

abstract class BaseActivity : AppCompatActivity(), Injector {

    @Inject
    internal lateinit var lockService: Lazy<LockService>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate so that lockService and subclass fields are
        // set before anything during creation reads them.
        inject(BelnozaApplication.getBelnozaComponent())
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DiagnosticLog.log("onActivityResult(requestCode = " + requestCode
                + ", resultCode = " + resultCode
                + ", hasData = " + (data != null)
                + ')'.toString())

        if (requestCode == 3428) {
            lockService.get().handleLoginResult(this, resultCode)
        }
    }

    override fun onResume() {
        super.onResume()
        if (lockService.get().isLockEnabled) {
            lockService.get().ensureUnlocked(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Both setContentView overloads bind ButterKnife after the layout is set, so subclasses
        // get their view fields without calling bind themselves.
        ButterKnife.bind(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        ButterKnife.bind(this)
    }

    protected open fun setStatusBarColor(color: Int) {
        // The colour is only applied from Lollipop on; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        if (lockService.get().isLockEnabled && lockService.get().shouldDisplayLock()) {
            // the lock is to be displayed - start without the options
            super.startActivity(intent, null)
            return
        }
        super.startActivity(intent, options)
    }
}
