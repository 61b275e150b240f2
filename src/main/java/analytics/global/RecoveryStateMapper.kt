/*
 * Turns account recovery credentials into a list of labels, one for each credential that is set.
 */
package analytics.global

import accountrecovery.AccountRecoveryCredentialsState
import app.rx.Function2

internal object RecoveryStateMapper : Function2<AccountRecoveryCredentialsState, List<String>> {
  /**
   * Labels follow the fixed order email, google, facebook, klarna, phone number, and null fields
   * are skipped. For example, only email and phoneNumber set gives [email, phone number], and none
   * set gives an empty list.
   */
  override fun apply(accountRecoveryCredentials: AccountRecoveryCredentialsState): List<String> =
      listOfNotNull(
          accountRecoveryCredentials.email?.let { "email" },
          accountRecoveryCredentials.google?.let { "google" },
          accountRecoveryCredentials.facebook?.let { "facebook" },
          accountRecoveryCredentials.klarna?.let { "klarna" },
          accountRecoveryCredentials.phoneNumber?.let { "phone number" }
      )
}
