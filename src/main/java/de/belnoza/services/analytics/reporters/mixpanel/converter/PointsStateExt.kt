/*
 * Reduces a points state to the account state reported to analytics and returns null where no
 * account state applies.
 */
package de.belnoza.services.analytics.reporters.mixpanel.converter

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.points.LoadingMode
import de.belnoza.services.points.LoginMode
import de.belnoza.services.points.PointsState

/**
 * The when has no else and covers PointsState and both inner modes. NotAvailable and a normal
 * login screen give null, while ShowLoading and ShowPoints always yield a state.
 */
fun PointsState.toMixpanelPointsAccountState(): MixpanelInterface.PointsAccountState? =
        when (this) {
            is PointsState.NotAvailable -> null
            is PointsState.ShowLogin -> when (this.mode) {
                LoginMode.ErrorCardNotActivated -> MixpanelInterface.PointsAccountState.CARD_NOT_ACTIVATED
                LoginMode.ErrorInvalidCredentials -> MixpanelInterface.PointsAccountState.INVALID_CREDENTIALS
                LoginMode.ErrorLockout -> MixpanelInterface.PointsAccountState.LOCKOUT
                // A normal login prompt is no error, so it reports no account state; only the
                // three error modes map.
                LoginMode.Normal -> null
            }
            is PointsState.ShowLoading -> when (this.mode) {
                LoadingMode.Normal -> MixpanelInterface.PointsAccountState.REQUESTED_BY_CLIENT
                LoadingMode.FailedWillRetry -> MixpanelInterface.PointsAccountState.FAILED_WILL_RETRY
            }
            is PointsState.ShowPoints -> MixpanelInterface.PointsAccountState.OK
        }
