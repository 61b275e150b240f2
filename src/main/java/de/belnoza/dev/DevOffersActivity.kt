/*
 * A Compose screen with two toggles: one marks all offers opened or new, the other marks all
 * coupons revealed or not. Each toggle callback calls a companion helper, which reads the current
 * offer list from OfferService, updates each item through OfferService or SyncManager, and shows a
 * toast with the count. Only after that is the toggle's remembered state flipped.
 */
package de.belnoza.dev

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import base.BaseEmailActivity
import changes.Change
import com.google.gson.internal.f_2
import config.ConfigStore
import coupons.CouponState
import designsystem.StocardComposeSurface
import injection.AppComponentHolder
import injection.AppModule
import injection.DaggerComponent
import offers.Offer
import offerservice.OfferService
import origins.ChangeOrigin
import providers.LockServiceProvider
import synchronization.SyncManager

class DevOffersActivity : BaseEmailActivity() {

	companion object {

		/**
		 * With any true, every coupon is revealed through OfferService. With false, each coupon
		 * gets a LOCAL change whose state is a copy of its current state made by
		 * CouponState.copyOf. For 3 coupons the toast reads "Marked 3 coupons as revealed", and an
		 * empty list still shows a toast with 0.
		 */
		private fun setCouponsRevealed(
			activity: DevOffersActivity,
			any: Boolean
		) {
			// blockingGet waits on the caller's thread for the first list emitted, and
			// firstOrError makes it throw if the stream completes without one. Offers that are not
			// coupons are dropped.
			val coupons = activity.offerService.getAll().firstOrError()
				.blockingGet().filterIsInstance<Offer.Coupon>()

			if (any) {

				// reveal all coupons

				coupons.forEach {
					activity.offerService.revealCoupon(it)
				}
				val message = "Marked ${coupons.size} coupons as revealed"
				Toast.makeText(
					activity,
					message,
					Toast.LENGTH_SHORT
				).run { show() }

			} else {

				// reset revealing for all coupons

				coupons.forEach {
					activity.sync.applyChange(Change(listOf(it), CouponState.copyOf(it.state, false, false, 5)), ChangeOrigin.LOCAL)
				}

				val message = "Marked ${coupons.size} coupons as not revealed"
				Toast.makeText(
					activity,
					message,
					Toast.LENGTH_SHORT
				).run { show() }

			}
		}

		/**
		 * Same flow as setCouponsRevealed, but over all offers instead of only coupons. True marks
		 * each offer opened, and false calls markUnopened once per offer with a one-element list.
		 */
		private fun setOffersOpened(activity: DevOffersActivity, newState: Boolean) {
			val offers = activity.offerService.getAll().firstOrError().blockingGet()
			if (newState) {
				offers.forEach {
					activity.offerService.markOpened(it)
				}
				val message = "Marked ${offers.size} offers as opened"
				Toast.makeText(
					activity,
					message,
					Toast.LENGTH_SHORT
				).run { show() }
			} else {
				offers.forEach {
					activity.sync.markUnopened(listOf(it))
				}
				val message = "Marked ${offers.size} offers as new"
				Toast.makeText(
					activity,
					message,
					Toast.LENGTH_SHORT
				).run { show() }
			}
		}

	}

	lateinit var sync: SyncManager
	lateinit var offerService: OfferService
	lateinit var configStore: ConfigStore

	override fun inject() {
		val component = AppComponentHolder.instance as DaggerComponent
		lockService = LockServiceProvider.lazyOf(component.lockServiceProvider)
		(component.module as AppModule).run {
			sync = syncManagerProvider.get().also { f_2.o(it) }
			offerService = offerServiceProvider.get().also { f_2.o(it) }
			configStore = configStoreProvider.get().also { f_2.o(it) }
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContent {
			StocardComposeSurface {
				// Both toggles start as true whatever the stored data is. The state changes only
				// after the helper returns, so an exception in the helper leaves the toggle
				// unchanged.
				var offersOpened by remember { mutableStateOf(true) }
				var couponsRevealed by remember { mutableStateOf(true) }

				OffersDevSidePane(
					offersOpened = offersOpened,
					onOfferBackgroundToggled = { active ->
						setOffersOpened(this@DevOffersActivity, active)
						offersOpened = active
					},
					couponBackground = couponsRevealed,
					onCouponBackgroundToggled = { active ->
						setCouponsRevealed(this@DevOffersActivity, active)
						couponsRevealed = active
					}
				)
			}
		}
	}

}
