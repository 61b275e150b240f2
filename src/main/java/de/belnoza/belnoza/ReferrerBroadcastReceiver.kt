/*
 * Handles the install referrer broadcast. It first injects its fields, then blocks until
 * updateGuard completes, then passes a non-empty "referrer" extra to the referrer service. Finally
 * it forwards the same context and intent to io().onReceive, whether or not a referrer was found.
 */
package de.belnoza.belnoza

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import de.belnoza.services.referrer.ReferrerService
import unnamed.avs
import unnamed.cgk
import unnamed.io

class ReferrerBroadcastReceiver : BroadcastReceiver() {

	companion object {
		private val LOG_TAG = "ReferrerBroadcastReceiver"

	}

	lateinit var updateGuard: UpdateGuard
	lateinit var referrerService: avs<ReferrerService>

	override fun onReceive(context: Context, intent: Intent) {
		cgk.b("ReferrerBroadcastReceiver: received referrer")
		// Must run before the next step, because both lateinit fields are unset until injection
		// and reading them earlier throws.
		BelnozaApplication.getBelnozaComponent().inject(this)

		updateGuard.blockingAwait()

		val extras = intent.extras
		if (extras != null && extras.containsKey("referrer")) {
			val storeReferrer = extras.getString("referrer")

			cgk.b("ReferrerBroadcastReceiver: Store referrer from install broadcast: " + storeReferrer)

			// A null or empty referrer is skipped, so the !! below cannot fail.
			if (!TextUtils.isEmpty(storeReferrer)) {
				referrerService.get().onReferrerReceived(storeReferrer!!)
			}
		} else {
			cgk.a(NullPointerException("ReferrerBroadcastReceiver called without referrer"))
		}

		io().onReceive(context, intent)
	}
}
