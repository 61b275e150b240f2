/*
 * Developer screen that only sets up a lazy lock service from the app component in `inject`, then
 * finishes right after `onCreate`, so it never shows content.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import app.base.BaseActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck

class DevDesignActivity : BaseActivity() {

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
