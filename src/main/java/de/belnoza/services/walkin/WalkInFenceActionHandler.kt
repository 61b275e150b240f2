/*
 * Builds walk-in geofences and turns their exits into analytics events. createFence pairs a Fence
 * with a string payload whose keys are the ones exit reads back, so each fence made there carries
 * store, campaign and provider details to the handler. dwell only logs. exit computes the whole
 * seconds spent inside, pulls the four payload values and triggers a WalkinEvent through
 * Analytics.
 */
package de.belnoza.services.walkin

import de.belnoza.geosabre.FenceHandler
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.geosabre.dtos.Location
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.WalkinEvent

import java.util.concurrent.TimeUnit

import unnamed.DiagnosticLog
import unnamed.Lazy

class WalkInFenceActionHandler(
		private val analytics: Lazy<Analytics>

) : FenceHandler {

	companion object {

		private const val LOG_TAG = "WalkInFenceActionHandler"
		/**
		 * Same value as the tag createFence sets on each fence.
		 */
		const val FENCE_TAG = "walk_in"
		private const val FENCE_PAYLOAD_KEY_STORE_HANDLE = "store_handle"
		private const val FENCE_PAYLOAD_KEY_WALK_IN_CAMPAIGN_ID = "walk_in_campaign_id"
		private const val FENCE_PAYLOAD_KEY_PROVIDER_ID = "provider_id"
		private const val FENCE_PAYLOAD_KEY_PROVIDER_NAME = "provider_name"

		/**
		 * For campaign c1, store s9 and a dwell time of 120 s, the fence id is c1-s9 and the
		 * timeout is 120000 ms; the payload keys match the constants exit reads.
		 */
		fun createFence(walkInLocation: WalkInLocation, walkInCampaign: WalkInTrackingCampaign)
				: Pair<Fence, Map<String, String>> {

			return Fence(
					tag = "walk_in",
					id = walkInCampaign.campaignId + "-" + walkInLocation.storeLocationHandle,
					center = Location(
							latitude = walkInLocation.lat,
							longitude = walkInLocation.lng
					),
					radius = walkInCampaign.fenceRadiusMeters,
					timeout = TimeUnit.SECONDS.toMillis(walkInCampaign.fenceMinimumDwellingTimeSeconds)

			) to mapOf(
					"store_handle" to walkInLocation.storeLocationHandle,
					"walk_in_campaign_id" to walkInCampaign.campaignId,
					"provider_id" to walkInCampaign.providerId,
					"provider_name" to walkInCampaign.providerName
			)

		}

	}

	/**
	 * Only logs; no event is sent until the fence is exited.
	 */
	override suspend fun dwell(
			fence: Fence,
			payload: Map<String, String>,
			enterTimeMillis: Long
	) {
		DiagnosticLog.log("WalkInFenceActionHandler: entered: $fence")
	}

	override suspend fun exit(
			fence: Fence,
			payload: Map<String, String>,
			enterTimeMillis: Long,
			leaveTimeMillis: Long
	) {
		DiagnosticLog.log(
				"WalkInFenceActionHandler: exited: $fence, enteredAt $enterTimeMillis, exitedAt $leaveTimeMillis"
		)

		// Integer division truncates: entering at 1000 ms and leaving at 62500 ms gives 61
		// seconds.
		val dwellSeconds = (leaveTimeMillis - enterTimeMillis) / 1000

		// If any of the four payload entries is absent, exit returns without sending an event.
		val storeHandle = (payload[FENCE_PAYLOAD_KEY_STORE_HANDLE] ?: return)
		val walkinCampaignId = (payload[FENCE_PAYLOAD_KEY_WALK_IN_CAMPAIGN_ID] ?: return)
		val providerId = (payload[FENCE_PAYLOAD_KEY_PROVIDER_ID] ?: return)
		val providerName = (payload[FENCE_PAYLOAD_KEY_PROVIDER_NAME] ?: return)

		// Coordinates come from the fence center, narrowed from Double to Float.
		val event = WalkinEvent(
				lat = fence.center.latitude.toFloat(),
				lon_ = fence.center.longitude.toFloat(),
				store_handle = storeHandle,
				campaign_id = walkinCampaignId,
				provider_id = providerId,
				provider_name = providerName,
				dwell_time_s = dwellSeconds,
				android_bugfix_rounding_error = false
		)
		// Analytics is taken from the Lazy only when an event is actually sent.
		analytics.get().trigger(event)
	}


}
