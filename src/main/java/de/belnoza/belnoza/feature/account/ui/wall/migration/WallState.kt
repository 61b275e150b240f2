/*
 * Models the mutually exclusive states of the wall screen, each variant pairing display values
 * with callbacks so the UI can render and report interactions without its own logic.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import app.base.UiState
import analytics.migration.RenviZaSource
import java.time.LocalDate
import wall.migration.RenviZaServiceImpl
import wall.migration.SettingsUiState

sealed class WallState : UiState() {
    /**
     * Since this data class holds lambdas, equality depends on callback identity, so rebuilding
     * the callbacks gives unequal states.
     */
    data class RenviZa(
        val title: Int,
        val description: Int,
        val ctaButtonTitle: Int,
        val legalTextTitle: Int?,
        val statusAlert: Int?,
        val blockingState: MigrationState,
        val showProgress: Boolean,
        val style: SettingsUiState,
        val accountId: String?,
        val onOpenFaq: () -> Unit,
        val onCtaClick: () -> Unit,
        val onDismiss: () -> Unit,
        val onLaunch: (RenviZaSource) -> Unit,
        val onRemindMeLater: (() -> Unit)?,
    ) : WallState()

    data object NoRenviZa : WallState()
    data class PostRenviZa(
        val isKlarnaAppInstalled: Boolean,
        val accountId: String?,
        val email: String?,
        val onOpenKlarnaApp: () -> Unit,
        val onOpenFaq: () -> Unit,
        val onLaunch: (RenviZaSource) -> Unit,
    ) : WallState()
    /**
     * shutdownDate defaults to a constant from RenviZaServiceImpl, so only the two callbacks must
     * be given.
     */
    data class FarewellWall(
        val shutdownDate: LocalDate = RenviZaServiceImpl.DEFAULT_SHUTDOWN_DATE,
        val onLaunch: () -> Unit,
        val onDismiss: () -> Unit,
    ) : WallState()
}
