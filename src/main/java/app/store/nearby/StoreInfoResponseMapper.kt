/*
 * Turns a Retrofit response into an optional StoreInfoDto. Only a 2xx response with a body yields
 * a value. Every other case logs an IllegalStateException through Logger and passes null to
 * Option.of. Codes 500, 502 and 503 get their own messages, and any other non-2xx code gets a
 * generic message that includes the code.
 */
package app.store.nearby

import app.util.monad.Option
import logging.Logger
import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto

class StoreInfoResponseMapper constructor(private val repository: StoreInfoRepository) : io.reactivex.rxjava3.functions.Function<retrofit2.Response<StoreInfoDto>, Option<StoreInfoDto>> {

    override fun apply(response: retrofit2.Response<StoreInfoDto>): Option<StoreInfoDto> {
        var storeInfo: StoreInfoDto? = null
        val httpCode = response.code()
        // Every code from 200 to 299 counts as success. A 204 with no body therefore lands in the
        // empty-body branch, and its log message includes the code.
        if (httpCode in 200..299) {
            val successResponse = response.body()
            if (successResponse == null) {
                Logger.e(IllegalStateException("Store info fetch failed with empty body (code: " + httpCode + ")"), "StoreInfoService: store info get failed")
            } else {
                storeInfo = successResponse
            }
        } else if (httpCode == 500) {
            // server error
            Logger.e(IllegalStateException("Store info fetch failed with 'internal server error'"), "StoreInfoService: store info get failed")
        } else if (httpCode == 502) {
            // bad gateway
            Logger.e(IllegalStateException("Store info fetch failed with 'bad gateway'"), "StoreInfoService: store info get failed")
        } else if (httpCode == 503) {
            // service unavailable
            Logger.e(IllegalStateException("Store info fetch failed with 'service unavailable'"), "StoreInfoService: store info get failed")
        } else {
            // This branch also covers redirects and 4xx codes, so a 404 is logged as "unexpected
            // 404".
            Logger.e(IllegalStateException("Store info fetch failed with unexpected $httpCode"), "StoreInfoService: store info get failed")
        }
        return Option.of(storeInfo)
    }
}
