/*
 * Records that a pass was shown by waiting for the usage tracking call on its path to complete,
 * then dispatching a PassDisplayedEvent. If tracking fails, the exception propagates and no event
 * is sent.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import analytics.events.PassDisplayedEvent
import app.pass.Pass
import app.sync6.SyncedData
import apptype.AppType
import kotlinx.coroutines.rx3.await
import pass.PassDisplaySource

internal suspend fun PassViewModel.triggerDisplayTracking(pass: SyncedData<Pass>) {
    usageTrackingService.trackPassUsage(pass.path).await()

    // confirmation is true only when source is ADD_PASS, so a null source gives false.
    analytics.dispatch(
        PassDisplayedEvent(
            pass = pass.data,
            confirmation = source == PassDisplaySource.ADD_PASS,
            openedVia = source,
            appType = AppType.PHONE_APP
        )
    )
}
