/*
 * Runs without a screen of its own. On creation it subscribes to the referral store, waits for a
 * referral that carries a link, shares that link as plain text through the system chooser and then
 * finishes. Any failure is logged and also finishes the activity. The subscription is held in a
 * composite disposable that is cleared on destroy.
 */
package de.belnoza.account.achievement.share

import android.content.Intent
import android.os.Bundle
import app.injection.AppComponent
import app.referral.ReferralStore
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ui.mvi.BaseActivity

/**
 * On startup it requests a referral link for this user, and then opens a sharing dialog for this link.
 */
class SettingsShareActivity : BaseActivity() {

  private val disposables = CompositeDisposable()

  lateinit var referralService: ReferralStore

  override fun inject() {
    val component = AppComponent.instance as AppComponentImpl
    // The lock service is wrapped lazily, so its provider is resolved on first use and then
    // reused.
    lockService = DoubleCheck.lazy(component.lockServiceProvider)
    referralService = component.referralStoreProvider.get()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    disposables.add(
      // Requests a referral when there is none yet, then waits for the synced referral that
      // carries its link.
      referralService.observeReferral()
        .andThen(referralService.referral.filter { it.value?.url?.uri != null }.firstOrError())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { referralResponse ->
            app.logging.Logger2.d("SettingsShareActivity: $referralResponse")
            // The upstream filter passes only referrals whose link is non-null. A stream that ends
            // without such a referral reaches the error handler through firstOrError rather than
            // this one.
            val uri = referralResponse.value?.url?.uri
            when {
              uri != null -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // The link is formatted into the localized referral text, which becomes the shared
                // message.
                intent.putExtra(
                  Intent.EXTRA_TEXT,
                  resources.getString(
                    R.string.settings_achievement_referral_text,
                    uri
                  )
                )
                intent.type = "text/plain"
                // A null title lets the system chooser use its default heading.
                startActivity(Intent.createChooser(intent, null))
              }
              else -> {
                app.logging.Logger2.w("SettingsShareActivity Sharing failed: uri was null $referralResponse")
              }
            }

            // finish runs on both branches after the chooser is started, so the activity does not
            // stay open behind it.
            finish()
          },
          { throwable ->
            app.logging.Logger2.e(throwable, "SettingsShareActivity Sharing failed")
            finish()
          }
        )
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing disposes a pending referral request if the activity is destroyed before the
    // referral arrives, so the callbacks cannot start a chooser afterwards.
    disposables.clear()
  }
}
