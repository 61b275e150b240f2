/*
 * Turns a Retrofit store info response into an Option. A 2xx response with a body yields that
 * body, and every other outcome is logged as an IllegalStateException and yields an empty Option.
 */
package store.info

import io.reactivex.rxjava3.functions.Function as ThrowingFunction
import common.monad.Option
import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto
import logging.Logger
import retrofit2.Response as ApiResponse

class StoreInfoResponseMapper(val repository: StoreLocationRepository) : ThrowingFunction<ApiResponse<StoreInfoDto>, Option<StoreInfoDto>>
{
    override fun apply(response: ApiResponse<StoreInfoDto>): Option<StoreInfoDto>
    {
        val code = response.code()
        // dto stays null on every branch except a 2xx with a body, so the final ofNullable gives
        // an empty Option for all failures.
        var dto: StoreInfoDto? = null
        when
        {
            // The range 200 until 300 covers 200 through 299; a 204 with no body therefore takes
            // the empty-body log path.
            code in 200 until 300 ->
            {
                val body = response.body()
                if (body == null)
                    Logger.e(
                        IllegalStateException("Store info fetch failed with empty body (code: $code)"),
                        "StoreInfoService: store info get failed"
                    )
                else
                    dto = body
            }
            // Only 500, 502 and 503 get their own messages. Any other code, including 3xx and 4xx,
            // reaches else and is written into the message.
            code == 500 -> Logger.e(
                IllegalStateException("Store info fetch failed with 'internal server error'"),
                "StoreInfoService: store info get failed"
            )
            code == 502 -> Logger.e(
                IllegalStateException("Store info fetch failed with 'bad gateway'"),
                "StoreInfoService: store info get failed"
            )
            code == 503 -> Logger.e(
                IllegalStateException("Store info fetch failed with 'service unavailable'"),
                "StoreInfoService: store info get failed"
            )
            else -> Logger.e(
                IllegalStateException("Store info fetch failed with unexpected $code"),
                "StoreInfoService: store info get failed"
            )
        }
        return Option.ofNullable(dto)
    }
}
