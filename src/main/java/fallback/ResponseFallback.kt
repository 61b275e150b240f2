package fallback

import app.util.monad.Option
import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto
import de.belnoza.util.logging.isNetworkError
import io.reactivex.rxjava3.functions.Function
import logging.Logger

/**
 * Turns a failed store info request into None; network errors are logged at info level only.
 */
class ResponseFallback : Function<Throwable, Option<StoreInfoDto>> {

    override fun apply(error: Throwable): Option<StoreInfoDto> {
        if (error.isNetworkError()) {
            Logger.info("StoreInfoService: retrieving store info failed (network)")
        } else {
            Logger.error(error, "StoreInfoService: retrieving store info failed")
        }
        return Option.None
    }
}
