/*
 * Developer screen for offers that shows a Compose screen inside AppTheme. Its companion helpers
 * switch the opened state of every offer, or the revealed state of every coupon. Each helper reads
 * the current offer list once, blocking until the first emission, then writes through offerService
 * or the synced data store and shows a toast with the count. inject has to run before any helper,
 * since reading an unset lateinit field throws.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import app.base.BaseActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.card.content.CardContent
import offers.OfferStore
import app.offers2.OfferService
import offerutils.statePath
import app.snooze.SnoozeService
import app.sync.resources.SyncResources
import app.sync.store.SyncedDataStore
import app.designsystem.bubble.AppTheme
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import sync.SyncedData

class DevOffersActivity : BaseActivity() {

  companion object {

    fun setCouponsRevealed(activity: DevOffersActivity, revealed: Boolean) {
      // firstOrError blocks the calling thread until getAll emits and errors if it completes
      // without a value. filterIsInstance keeps only coupons, so a list of 5 offers with 2 coupons
      // gives a toast count of 2.
      val coupons = activity.offerService.getAll().firstOrError().blockingGet().filterIsInstance<CardContent.Coupon>()
      // Revealing passes each coupon unchanged to updateCoupon. Un-revealing saves a copy of its
      // synced state with revealed = false under COUPON_STATES.
      if (revealed) {
        coupons.forEach { activity.offerService.updateCoupon(it) }
        Toast.makeText(activity, "Marked ${coupons.size} coupons as revealed", Toast.LENGTH_SHORT).show()
      } else {
        coupons.forEach {
          activity.sync.save(SyncedData(it.statePath, it.state.copy(revealed = false)), SyncResources.COUPON_STATES)
        }
        Toast.makeText(activity, "Marked ${coupons.size} coupons as not revealed", Toast.LENGTH_SHORT).show()
      }
    }
    /**
     * Opening passes each offer to updateOffer. Marking as new deletes the synced state record at
     * each offer's state path.
     */
    fun setOffersOpened(activity: DevOffersActivity, opened: Boolean) {
      // No filter is applied here, so the count in the toast covers every item getAll returns.
      val offers = activity.offerService.getAll().firstOrError().blockingGet()
      if (opened) {
        offers.forEach { activity.offerService.updateOffer(it) }
        Toast.makeText(activity, "Marked ${offers.size} offers as opened", Toast.LENGTH_SHORT).show()
      } else {
        offers.forEach {
          // Deleting the record at the state path leaves that offer with no synced state.
          activity.sync.delete(it.statePath)
        }
        Toast.makeText(activity, "Marked ${offers.size} offers as new", Toast.LENGTH_SHORT).show()
      }
    }
  }

  lateinit var offerService: OfferService
  lateinit var sync: SyncedDataStore
  lateinit var offerStore: OfferStore
  lateinit var snoozeService: SnoozeService

  override fun inject() {
    val component = AppComponent.instance as AppComponentImpl
    // The lock service is created lazily on first get and then reused.
    lockService = DoubleCheck.lazy(component.lockServiceProvider)

    sync = Preconditions.checkNotNullFromComponent(component.coreComponent.appSyncedDataStoreProvider.get())
    offerService = Preconditions.checkNotNullFromComponent(component.offerServiceProvider.get())
    offerStore = Preconditions.checkNotNullFromComponent(component.offerStoreProvider.get())
    snoozeService = Preconditions.checkNotNullFromComponent(component.snoozeServiceProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      AppTheme {
        // The content object is built with this activity and invoked at once as the body of the
        // theme.
        OffersScreenContent2(activity = this@DevOffersActivity)()
      }
    }

  }

}
