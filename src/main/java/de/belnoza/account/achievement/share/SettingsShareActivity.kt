package de.belnoza.account.achievement.share

import android.content.Intent
import android.os.Bundle
import base.BaseEmailActivity
import de.belnoza.belnoza.R
import di.AppComponent
import javax.inject.Inject
import referral.ReferralService

/**
 * On startup it requests a referral link for this user, and then opens a sharing dialog for this link.
 */
class SettingsShareActivity : BaseEmailActivity() {

  private val disposables = d20.a_2()

  @Inject lateinit var referralService: ReferralService

  override fun inject() {
    AppComponent.instance.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    n9.b_2.L(
      disposables,
      referralService.fetchReferral()
        .subscribe(
          { referralResponse ->
            app.logging.Logger2.a("SettingsShareActivity: $referralResponse")
            // Any null along this chain leads to the failure log below instead of sharing.
            val uri = referralResponse.a()?.referral?.uri
            when {
              uri != null -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                  Intent.EXTRA_TEXT,
                  resources.getString(
                    R.string.settings_achievement_referral_text,
                    uri
                  )
                )
                intent.type = "text/plain"
                // The null title leaves the chooser heading to the system.
                startActivity(Intent.createChooser(intent, null))
              }
              else -> {
                app.logging.Logger2.c("SettingsShareActivity Sharing failed: uri was null $referralResponse")
              }
            }

            // Every outcome finishes the activity: shared, null uri or error. It stays open only
            // while the referral is fetched.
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
    disposables.f()
  }
}
