package de.belnoza.services.analytics.reporters.mixpanel.converter

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r
import de.belnoza.services.points.LoadingMode
import de.belnoza.services.points.LoginMode
import de.belnoza.services.points.PointsState

/**
 * Null means no account state is sent, either because points are not available or because the
 * login screen shows with no error.
 */
fun PointsState.toMixpanelPointsAccountState(): MixpanelInterfac0r.PointsAccountState? =
        when (this) {
            is PointsState.NotAvailable -> null
            is PointsState.ShowLogin -> when (this.mode) {
                LoginMode.ErrorCardNotActivated -> MixpanelInterfac0r.PointsAccountState.CARD_NOT_ACTIVATED
                LoginMode.ErrorInvalidCredentials -> MixpanelInterfac0r.PointsAccountState.INVALID_CREDENTIALS
                LoginMode.ErrorLockout -> MixpanelInterfac0r.PointsAccountState.LOCKOUT
                // A plain login prompt is not an error, so nothing is reported.
                LoginMode.Normal -> null
            }
            is PointsState.ShowLoading -> when (this.mode) {
                // A normal load is reported as requested by the client.
                LoadingMode.Normal -> MixpanelInterfac0r.PointsAccountState.REQUESTED_BY_CLIENT
                LoadingMode.FailedWillRetry -> MixpanelInterfac0r.PointsAccountState.FAILED_WILL_RETRY
            }
            is PointsState.ShowPoints -> MixpanelInterfac0r.PointsAccountState.OK
        }
