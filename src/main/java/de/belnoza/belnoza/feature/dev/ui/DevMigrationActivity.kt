package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import appdi.AppComponentImpl
import checks.Checks
import config.DevConfig
import devdi.DevComponent
import devdi.DevComponentImpl
import di.Lazies
import flows.StateFlows
import migrationcontrol.MigrationController
import migrationschedule.MigrationScheduler
import migrationstatus.MigrationStatusStore
import uibase.BaseActivity
import usermigration.UserMigrationService

class DevMigrationActivity : BaseActivity() {

    lateinit var migrationController: MigrationController

    lateinit var migrationScheduler: MigrationScheduler

    lateinit var userMigrationService: UserMigrationService

    lateinit var migrationStatusStore: MigrationStatusStore

    /**
     * The lazy block is never evaluated, so userMigrationService is not read here before inject()
     * sets it.
     */
    init {
        // Both values are created but never kept
        lazy { userMigrationService.migrationState() }
        StateFlows.create(-1)
    }

    override fun inject() {
        // Both casts throw ClassCastException unless the components are the Impl types. All four
        // lateinit fields come from the app component's providers.
        val component = DevComponent.instance as DevComponentImpl
        lockService = Lazies.of(component.lockServiceProvider)
        val appComponent = component.appComponent as AppComponentImpl
        val controller = appComponent.migrationControllerProvider.get()
        Checks.notNull(controller)
        migrationController = controller
        val scheduler = appComponent.migrationSchedulerProvider.get()
        Checks.notNull(scheduler)
        migrationScheduler = scheduler
        val service = appComponent.userMigrationServiceProvider.get()
        Checks.notNull(service)
        userMigrationService = service
        val statusStore = appComponent.migrationStatusStoreProvider.get()
        Checks.notNull(statusStore)
        migrationStatusStore = statusStore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Because finish() follows in onCreate, no content is ever set for this screen.
        super.onCreate(savedInstanceState)
        val label = DevConfig.label
        // Closes right after being created
        finish()
    }
}
