package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import app.config2.AppConfig
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import kotlinx.coroutines.flow.MutableStateFlow
import migrate.MigrationService
import migrationreminder.MigrationReminderService
import ui.mvi.BaseActivity
import wall.migration.RenviZaController
import wall.migration.RenviZaStorage

class DevMigrationActivity : BaseActivity() {

    lateinit var migrationController: RenviZaController

    lateinit var migrationScheduler: MigrationReminderService

    lateinit var userMigrationService: MigrationService

    lateinit var migrationStatusStore: RenviZaStorage

    /**
     * The lazy block is never evaluated, so userMigrationService is not read here before inject()
     * sets it.
     */
    init {
        // Both values are created but never kept
        lazy { userMigrationService.stateFlow() }
        MutableStateFlow(-1)
    }

    override fun inject() {
        // The cast throws ClassCastException unless the component is the Impl type. All four
        // lateinit fields come from the app component's providers.
        val appComponent = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        migrationController = Preconditions.checkNotNullFromComponent(appComponent.renviZaControllerProvider.get())
        migrationScheduler = Preconditions.checkNotNullFromComponent(appComponent.migrationReminderServiceProvider.get())
        userMigrationService = Preconditions.checkNotNullFromComponent(appComponent.userMigrationService.get())
        migrationStatusStore = Preconditions.checkNotNullFromComponent(appComponent.renviZaStorageProvider.get())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Because finish() follows in onCreate, no content is ever set for this screen.
        super.onCreate(savedInstanceState)
        val label = AppConfig.flavor
        // Closes right after being created
        finish()
    }
}
