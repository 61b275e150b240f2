/*
 * A dev screen that receives the migration service and closes itself in onCreate.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import app.config2.AppConfig
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import migrate.MigrationService
import ui.mvi.BaseActivity

class DevMigrationTriggerActivity : BaseActivity() {

    lateinit var userMigrationService: MigrationService

    /**
     * stateFlow() is not called until migrationState is first read, and that read needs inject to
     * have set userMigrationService.
     */
    private val migrationState by lazy {
        userMigrationService.stateFlow()
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        // checkNotNullFromComponent throws if the component returns null.
        this.userMigrationService = Preconditions.checkNotNullFromComponent(component.userMigrationService.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flavor = AppConfig.flavor
        finish()
    }
}
