package de.belnoza.belnoza.feature.passes.ui.detail

import analytics.AppType
import analytics.events.PassDisplayedEvent
import app.pass.Pass
import coroutines.await
import de.belnoza.analytics.events.passdisplayed.PassDisplaySource
import sync.SyncedData

internal suspend fun PassViewModel.triggerDisplayTracking(pass: SyncedData<Pass>) {
    // Awaited, so the analytics event is sent only after reportDisplay completes.
    await(predictionManager.reportDisplay(pass.path))

    analyticsManager.report(
        PassDisplayedEvent(
            pass = pass.data,
            hasPhysicalCard = source == PassDisplaySource.ADD_PASS,
            passDisplaySource = source,
            appSource = AppType.PHONE_APP
        )
    )
}
