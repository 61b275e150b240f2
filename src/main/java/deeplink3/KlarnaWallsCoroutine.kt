/*
 * Chooses the deep-link result for a wall by fetching the user's offer status and the remote wall
 * config, then mapping the chosen wall type to one of the processor's actions.
 */
package deeplink3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import flowutils.firstValue
import analytics.DisplaySource
import app.config.remote.WallConfigType
import navigation.DeepLinkResult

internal suspend fun CoroutineScope.handleKlarnaWalls(
    processor: AccountDeepLinkProcessor
): DeepLinkResult {
    // Both async blocks start before either is awaited, so the user check and the config lookup
    // run at the same time.
    val isOfferUserAsync = async { processor.userServiceProvider.get().isOfferUser() }
    val remoteConfigAsync =
        async { processor.migrationConfigProvider.get().wallConfigFlow().firstValue() }

    // offer users get their own wall type from the remote config
    val wallConfigType = if (isOfferUserAsync.await()) {
        remoteConfigAsync.await().offerUserWallType
    } else {
        remoteConfigAsync.await().defaultWallType
    }

    // Every wall type other than REGISTRATION or SIGNUP falls back to the RenviZa action with
    // DEEPLINK as its display source.
    return when (wallConfigType) {
        WallConfigType.REGISTRATION -> processor.buildAccountRegisterAction()
        WallConfigType.SIGNUP -> processor.getPelreVexDeepLinkAction()
        else -> processor.getRenviZaDeepLinkAction(
            source = DisplaySource.DEEPLINK
        )
    }
}
