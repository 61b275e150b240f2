/*
 * Fetches an HMS push token and subscribes to push topics, turning HMS failures into logged
 * outcomes rather than thrown errors. getToken runs the token call on the IO dispatcher and wraps
 * a non-null result in HmsToken, or returns null after an ApiException. subscribeToTopic awaits
 * the subscribe task and reports success as a Boolean. In both methods, known ErrorEnum status
 * codes are logged at info level (one at warn), and any other code is logged at error level
 * together with the exception.
 */
package hms

import android.content.Context
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.aaid.constant.ErrorEnum
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger2
import app.imagery.ResultAwaiter

class HmsServiceImpl(
	private val context: Context
) : PushService {

	override suspend fun getToken(): HmsToken? {
		// Moves the token request onto Dispatchers.IO so the calling thread is not held while it
		// runs.
		return withContext(Dispatchers.IO) {
			val token = try {
				HmsInstanceId.getInstance(context)
					.getToken("YOUR_HMS_APP_ID", "HCM")!!
			} catch (cause: ApiException) {
				// Status codes are matched against each ErrorEnum entry's externalCode, which is
				// the value an ApiException carries.
				when (cause.statusCode) {
					ErrorEnum.ERROR_EXECUTE_TIMEOUT.externalCode -> Logger2.info("BeltaVikServiceImpl::getToken failed because network timeout")
					ErrorEnum.ERROR_NO_NETWORK.externalCode -> Logger2.info("BeltaVikServiceImpl::getToken failed because network is not available")
					ErrorEnum.ERROR_GET_SCOPE_ERROR.externalCode -> Logger2.warn("BeltaVikServiceImpl::getToken failed because of getScope? failed")
					ErrorEnum.ERROR_CLIENT_API_INVALID.externalCode -> Logger2.info("BeltaVikServiceImpl::getToken failed because api not available")
					ErrorEnum.ERROR_HMS_CLIENT_API.externalCode -> Logger2.info("BeltaVikServiceImpl::getToken failed because hms client api invalid")
					ErrorEnum.ERROR_ARGUMENTS_INVALID.externalCode -> Logger2.info("BeltaVikServiceImpl::getToken failed because arguments invalid")
					ErrorEnum.ERROR_SERVICE_NOT_AVAILABLE.externalCode -> Logger2.info("BeltaVikServiceImpl::getToken failed because service not available")
					else -> Logger2.error(
						cause,
						"BeltaVikServiceImpl::getToken failed with unexpected code ${cause.statusCode}"
					)
				}
				// Makes token null after any ApiException, so the let below yields null.
				null
			}

			token?.let { HmsToken(it) }
		}
	}

	override suspend fun subscribeToTopic(subscription: String): Boolean {
		Logger2.info("BeltaVikServiceImpl::subscribeToTopic subscribing to topic '$subscription'")
		return try {
			val task = HmsMessaging.getInstance(context).subscribe(subscription)
			// Suspends until the subscribe task completes, using the await extension brought into
			// scope by with(ResultAwaiter).
			with(ResultAwaiter) { task.await() }
			Logger2.info("BeltaVikServiceImpl::subscribeToTopic subscribing to topic '$subscription' success")
			true
		} catch (cause: ApiException) {
			when (cause.statusCode) {
				ErrorEnum.ERROR_AUTO_INITIALIZING.externalCode -> Logger2.info("BeltaVikServiceImpl::subscribeToTopic failed (auto init)")
				ErrorEnum.ERROR_EXECUTE_TIMEOUT.externalCode -> Logger2.info("BeltaVikServiceImpl::subscribeToTopic failed (execute timeout)")
				ErrorEnum.ERROR_NO_NETWORK.externalCode -> Logger2.info("BeltaVikServiceImpl::subscribeToTopic failed (network)")
				ErrorEnum.ERROR_CLIENT_API_INVALID.externalCode -> Logger2.info("BeltaVikServiceImpl::subscribeToTopic failed (invalid client api)")
				ErrorEnum.ERROR_HMS_CLIENT_API.externalCode -> Logger2.info("BeltaVikServiceImpl::subscribeToTopic failed (hms client api invalid)")
				ErrorEnum.ERROR_GET_SCOPE_ERROR.externalCode -> Logger2.info("BeltaVikServiceImpl::subscribeToTopic failed (get scope error)")
				ErrorEnum.ERROR_NO_TOKEN_OLD.externalCode -> Logger2.info("BeltaVikServiceImpl::subscribeToTopic failed (token missing)")
				else -> Logger2.error(
					cause,
					"BeltaVikServiceImpl::subscribeToTopic failed with unexpected error code ${cause.statusCode}"
				)
			}

			false
		} catch (cause: Exception) {
			Logger2.error(
				cause,
				"BeltaVikServiceImpl::subscribeToTopic failed with ${cause.message}"
			)

			false
		}
	}
}
