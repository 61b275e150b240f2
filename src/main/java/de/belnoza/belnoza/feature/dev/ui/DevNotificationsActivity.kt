/*
 * Developer screen that binds six buttons from its layout and gives each one a click listener that
 * holds this activity. inject fills the public service fields from the app component, so code
 * holding the activity can read them. onCreate has to set the layout before it calls
 * injectButtons, because the lazy binding reads the first child of the content frame and throws if
 * no layout is set yet. The binding is built once, on first access, and then reused.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBindings
import androidx.work.WorkManager
import app.base.BaseActivity
import app.di.NotificationScheduler
import app.injection.AppComponent
import app.notifications.CardRepository
import app.offers2.OfferService
import app.push.PushMessageSource
import app.settings3.AppComponentImpl
import app.settings4.SettingsService
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import devbinding.DevNotificationsBinding
import devmenu.PurchasePushClickListener
import devmenu.SendChannelTestClickListener
import devmenu.SendPushClickListener
import devmenu.SendTestClickListener
import uicommon.ResetPrefsClickListener
import uishared.ZeroPushClickListener

class DevNotificationsActivity : BaseActivity() {

  lateinit var settings: SettingsService
  lateinit var offerService: OfferService
  /**
   * Both channelService and notificationService are filled from the same notification service
   * provider in inject.
   */
  lateinit var channelService: CardRepository
  lateinit var notificationService: CardRepository
  /**
   * Filled from the migration check service provider in inject.
   */
  lateinit var scheduler: NotificationScheduler
  /**
   * Filled from the same push message source provider as messageService.
   */
  lateinit var tokenStore: PushMessageSource
  /**
   * Taken from WorkManager for the application context, not from the component.
   */
  lateinit var deliveryService: WorkManager
  lateinit var messageService: PushMessageSource

  // Binds the views of the content layout on first access
  val binding: DevNotificationsBinding by lazy(LazyThreadSafetyMode.NONE) of@{
    // requireViewById throws if the content frame cannot be found, so the lookups below never see
    // null here.
    val view = ActivityCompat.requireViewById<View>(this, android.R.id.content)
    val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
    // The first child of the content frame is the root inflated by setContentView; null means no
    // layout has been set yet.
    val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
    // missingId is moved forward before each lookup, so the exception names the first view that is
    // absent. For example, if the toolbar is found but the first button is not, the throw runs
    // while missingId holds the first button's ID.
    var missingId = 2131296635
    // The toolbar is only checked for presence and is not handed to the binding.
    if (ViewBindings.findChildViewById<MaterialToolbar>(childAt, 2131296635) != null) {
      missingId = 2131297010
      val button = ViewBindings.findChildViewById<MaterialButton>(childAt, 2131297010)
      if (button != null) {
        missingId = 2131297012
        val button1 = ViewBindings.findChildViewById<MaterialButton>(childAt, 2131297012)
        if (button1 != null) {
          missingId = 2131297013
          val button2 = ViewBindings.findChildViewById<MaterialButton>(childAt, 2131297013)
          if (button2 != null) {
            missingId = 2131297016
            val button3 = ViewBindings.findChildViewById<MaterialButton>(childAt, 2131297016)
            if (button3 != null) {
              missingId = 2131297017
              val button4 = ViewBindings.findChildViewById<MaterialButton>(childAt, 2131297017)
              if (button4 != null) {
                missingId = 2131297018
                val button5 = ViewBindings.findChildViewById<MaterialButton>(childAt, 2131297018)
                if (button5 != null) {
                  // This cast throws ClassCastException if the layout root is not a LinearLayout.
                  childAt as LinearLayout
                  // The six buttons are passed in the order they were looked up; the toolbar and
                  // the root are not kept.
                  return@of DevNotificationsBinding(button, button1, button2, button3, button4, button5)
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the
    // missing view.
    throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
  }

  /**
   * checkNotNullFromComponent throws NullPointerException if the component hands back null.
   */
  override fun inject() {
    // The cast throws ClassCastException if the global component is some other AppComponent
    // implementation.
    val component = AppComponent.instance as AppComponentImpl
    // DoubleCheck.lazy creates the lock service on first get and returns that same instance
    // afterwards.
    lockService = DoubleCheck.lazy(component.lockServiceProvider)
    settings = Preconditions.checkNotNullFromComponent(component.coreComponent.settingsServiceProvider.get())
    offerService = Preconditions.checkNotNullFromComponent(component.offerServiceProvider.get())
    channelService = Preconditions.checkNotNullFromComponent(component.notificationServiceProvider.get())
    notificationService = Preconditions.checkNotNullFromComponent(component.notificationServiceProvider.get())
    scheduler = Preconditions.checkNotNullFromComponent(component.migrationCheckServiceProvider.get())
    tokenStore = Preconditions.checkNotNullFromComponent(component.coreComponent.pushMessageSourceProvider.get())
    deliveryService = WorkManager.getInstance(applicationContext)
    messageService = Preconditions.checkNotNullFromComponent(component.coreComponent.pushMessageSourceProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This must run before injectButtons, because the binding reads this layout through the
    // content frame.
    setContentView(2131492964)
    injectButtons()
  }

  /**
   * The first read of binding here triggers the view lookups, which throw if any of the seven IDs
   * is missing.
   */
  private fun injectButtons() {
    binding.sendTestBtn.setOnClickListener(SendTestClickListener(this))
    binding.sendChannelTestBtn.setOnClickListener(SendChannelTestClickListener(this))
    binding.resetPrefsBtn.setOnClickListener(ResetPrefsClickListener(1, this))
    binding.purchasePushBtn.setOnClickListener(PurchasePushClickListener(0, this))
    binding.sendPushBtn.setOnClickListener(SendPushClickListener(this))
    binding.zeroPushBtn.setOnClickListener(ZeroPushClickListener(2, this))
  }

}
