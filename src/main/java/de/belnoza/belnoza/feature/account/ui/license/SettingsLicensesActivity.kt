package de.belnoza.belnoza.feature.account.ui.license

import analytics.events.SettingsLicensesPageLoaded
import android.os.Bundle
import androidx.activity.compose.setContent
import app.base.BaseActivity
import app.di.AccountComponent
import app.di.AccountComponentImpl
import app.designsystem.bubble.AppTheme
import app.tracking.EventSink
import dagger.Lazy
import dagger.internal.DoubleCheck

class SettingsLicensesActivity : BaseActivity() {

    lateinit var analytics: Lazy<EventSink>

    override fun inject() {
        // The cast throws if the instance is another AccountComponent implementation.
        val component = AccountComponent.instance as AccountComponentImpl
        // DoubleCheck builds each service on first get() and then reuses it.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        analytics = DoubleCheck.lazy(component.analyticsProvider)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                LicensesScreen(onBackPress = this@SettingsLicensesActivity::onBackPressed)
            }
        }
        // Runs on every onCreate, so the page-loaded event is sent again whenever the activity is
        // recreated.
        analytics.get().dispatch(SettingsLicensesPageLoaded())
    }
}
