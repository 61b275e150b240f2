/*
 * Fetches a push token and subscribes to topics through the HMS SDK, reporting failures as null or
 * false instead of throwing. Both methods catch ApiException and log a message chosen by its
 * statusCode, using error level only for codes not listed. subscribeToTopic also lets coroutine
 * cancellation through and turns any other exception into false.
 */
package push

import android.content.Context
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.aaid.constant.ErrorEnum
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import tasks.await

class HmsService(
    private val context: Context,
) : PushService {

    /**
     * Runs the token request on Dispatchers.Default so the caller's dispatcher, including a
     * main-thread one, is not held while the SDK call runs.
     */
    override suspend fun getToken(): PushToken? = withContext(Dispatchers.Default) {
        val token = try {
            val instanceId = HmsInstanceId.getInstance(context)
            instanceId.getToken("YOUR_HMS_APP_ID", "HCM")!!
        } catch (e: ApiException) {
            // Listed codes are logged at info level, except the scope error, which is a warning;
            // any other code is logged as an error together with the exception.
            when (e.statusCode) {
                ErrorEnum.ERROR_EXECUTE_TIMEOUT.externalCode -> Logger.info("BeltaVikServiceImpl::getToken failed because network timeout")
                ErrorEnum.ERROR_NO_NETWORK.externalCode -> Logger.info("BeltaVikServiceImpl::getToken failed because network is not available")
                ErrorEnum.ERROR_GET_SCOPE_ERROR.externalCode -> Logger.warn("BeltaVikServiceImpl::getToken failed because of getScope? failed")
                ErrorEnum.ERROR_CLIENT_API_INVALID.externalCode -> Logger.info("BeltaVikServiceImpl::getToken failed because api not available")
                ErrorEnum.ERROR_HMS_CLIENT_API.externalCode -> Logger.info("BeltaVikServiceImpl::getToken failed because hms client api invalid")
                ErrorEnum.ERROR_ARGUMENTS_INVALID.externalCode -> Logger.info("BeltaVikServiceImpl::getToken failed because arguments invalid")
                ErrorEnum.ERROR_SERVICE_NOT_AVAILABLE.externalCode -> Logger.info("BeltaVikServiceImpl::getToken failed because service not available")
                else -> Logger.error(e, "BeltaVikServiceImpl::getToken failed with unexpected code ${e.statusCode}")
            }
            // A failed request makes the try expression yield null, so the let below returns null
            // instead of a token.
            null
        }

        token?.let(::PushToken)
    }

    override suspend fun subscribeToTopic(topic: String): Boolean {
        Logger.info("BeltaVikServiceImpl::subscribeToTopic subscribing to topic '$topic'")

        return try {
            // await suspends until the subscribe task finishes; a failed task surfaces here as an
            // exception and is caught below.
            HmsMessaging.getInstance(context).subscribe(topic).await()
            Logger.info("BeltaVikServiceImpl::subscribeToTopic subscribing to topic '$topic' success")
            true
        } catch (e: ApiException) {
            // Whatever the code, the subscription is reported as failed with false.
            when (e.statusCode) {
                ErrorEnum.ERROR_AUTO_INITIALIZING.externalCode -> Logger.info("BeltaVikServiceImpl::subscribeToTopic failed (auto init)")
                ErrorEnum.ERROR_EXECUTE_TIMEOUT.externalCode -> Logger.info("BeltaVikServiceImpl::subscribeToTopic failed (execute timeout)")
                ErrorEnum.ERROR_NO_NETWORK.externalCode -> Logger.info("BeltaVikServiceImpl::subscribeToTopic failed (network)")
                ErrorEnum.ERROR_CLIENT_API_INVALID.externalCode -> Logger.info("BeltaVikServiceImpl::subscribeToTopic failed (invalid client api)")
                ErrorEnum.ERROR_HMS_CLIENT_API.externalCode -> Logger.info("BeltaVikServiceImpl::subscribeToTopic failed (hms client api invalid)")
                ErrorEnum.ERROR_GET_SCOPE_ERROR.externalCode -> Logger.info("BeltaVikServiceImpl::subscribeToTopic failed (get scope error)")
                ErrorEnum.ERROR_NO_TOKEN_OLD.externalCode -> Logger.info("BeltaVikServiceImpl::subscribeToTopic failed (token missing)")
                else -> Logger.error(e, "BeltaVikServiceImpl::subscribeToTopic failed with unexpected error code ${e.statusCode}")
            }
            false
        } catch (e: CancellationException) {
            // Rethrown so cancellation still propagates. This catch must stay before the generic
            // Exception catch, which would otherwise swallow it and return false.
            throw e
        } catch (e: Exception) {
            // Exceptions other than ApiException and cancellation are logged with their message
            // and also give false.
            Logger.error(e, "BeltaVikServiceImpl::subscribeToTopic failed with ${e.message}")
            false
        }
    }
}
