package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import app.base.BaseActivity
import app.component.ApplicationComponent
import app.di.provider.AppServiceLocator
import di.provider.DependencyProvider
import app.offers.model.Offer
import app.offers.store.OfferStore
import app.offers2.OfferService
import app.sync.paths.resourcePath
import app.sync.resources.SyncResources
import app.sync.store.SyncedDataStore
import app.designsystem.bubble.AppTheme
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import sync.SyncedData

class DevOffersActivity : BaseActivity() {

  companion object {

    /**
     * Blocks the calling thread, which is the main thread when reached from the button onClick
     * handlers, until the offer stream emits once. If the stream completes without a value,
     * firstOrError makes blockingGet throw. The toast count includes zero.
     */
    fun setCouponsRevealed(activity: DevOffersActivity, revealed: Boolean) {
      val coupons = activity.offerService.getAll().firstOrError().blockingGet().filterIsInstance<Offer.Coupon>()
      // Revealing passes each coupon unchanged to updateCoupon. Un-revealing saves a copy of its
      // synced state with revealed = false under COUPON_STATE.
      if (revealed) {
        coupons.forEach { activity.offerService.updateCoupon(it) }
        Toast.makeText(activity, "Marked ${coupons.size} coupons as revealed", Toast.LENGTH_SHORT).show()
      } else {
        coupons.forEach {
          activity.sync.save(SyncedData(it.resourcePath(), it.state.copy(revealed = false)), SyncResources.COUPON_STATE)
        }
        Toast.makeText(activity, "Marked ${coupons.size} coupons as not revealed", Toast.LENGTH_SHORT).show()
      }
    }
    /**
     * Opening passes each offer to updateOffer. Marking as new deletes the synced record at each
     * offer's resource path.
     */
    fun setOffersOpened(activity: DevOffersActivity, opened: Boolean) {
      val offers = activity.offerService.getAll().firstOrError().blockingGet()
      if (opened) {
        offers.forEach { activity.offerService.updateOffer(it) }
        Toast.makeText(activity, "Marked ${offers.size} offers as opened", Toast.LENGTH_SHORT).show()
      } else {
        offers.forEach {
          activity.sync.delete(it.resourcePath())
        }
        Toast.makeText(activity, "Marked ${offers.size} offers as new", Toast.LENGTH_SHORT).show()
      }
    }
  }

  lateinit var offerService: OfferService
  lateinit var sync: SyncedDataStore
  lateinit var offerStore: OfferStore

  override fun inject() {
    val serviceLocator = (DependencyProvider.instance as AppServiceLocator)
    lockService = DoubleCheck.lazy(serviceLocator.lockServiceProvider)
    val component = serviceLocator.injector as ApplicationComponent

    sync = Preconditions.checkNotNullFromComponent(component.syncedDataStoreProvider.get())
    offerService = Preconditions.checkNotNullFromComponent(component.offerServiceProvider.get())
    offerStore = Preconditions.checkNotNullFromComponent(component.offerStoreProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      AppTheme {
        OffersScreen(activity = this@DevOffersActivity)()
      }
    }

  }

}
