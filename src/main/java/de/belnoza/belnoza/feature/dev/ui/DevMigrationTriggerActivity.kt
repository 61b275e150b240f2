package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import app.config2.AppConfig
import app.di.core.SingleCheckProvider
import app.di3.ServiceGraph
import app.locator.LocatorComponent
import app.locator.ServiceLocator
import app.migration.MigrationStateSource
import ui.mvi.BaseActivity

class DevMigrationTriggerActivity : BaseActivity() {

    lateinit var userMigrationService: MigrationStateSource

    /**
     * Lazy, so getMigrationState() runs only on first access; reading it before inject() throws
     * UninitializedPropertyAccessException.
     */
    private val migrationState by lazy {
        userMigrationService.getMigrationState()
    }

    override fun inject() {
        val component = ServiceLocator.instance as LocatorComponent
        lockService = SingleCheckProvider.lazy(component.lockServiceProvider)
        val userMigrationService = (component.graph as ServiceGraph).userMigrationServiceProvider.get()
        androidx.activity.result.d_2.i(userMigrationService)
        this.userMigrationService = userMigrationService
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flavor = AppConfig.flavor
        // The activity closes right after creation, so migrationState is never read here.
        finish()
    }
}
