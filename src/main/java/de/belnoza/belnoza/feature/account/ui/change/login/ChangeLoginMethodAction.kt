/*
 * Sealed set of user intents for the change-login-method flow: close, back, retry, opening one of
 * three target login methods, or sending a phone-number change request.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import de.belnoza.common.data.AccountId
import ui.mvi.UiAction

public sealed class ChangeLoginMethodAction : UiAction() {
  public object CloseAction : ChangeLoginMethodAction()

  public object BackAction : ChangeLoginMethodAction()

  public object RetryAction : ChangeLoginMethodAction()

  /**
   * Each of the three open actions accepts a null mfaToken.
   */
  public data class OpenChangeLoginMethodToGoogle(
    public val mfaToken: String?,
  ) : ChangeLoginMethodAction()

  public data class OpenChangeLoginMethodToKlarna(
    public val mfaToken: String?,
  ) : ChangeLoginMethodAction()

  public data class OpenChangeLoginMethodToEmail(
    public val mfaToken: String?,
  ) : ChangeLoginMethodAction()

  public data class SendChangePhoneNumberRequest(
    public val emailAddress: String,
    public val accountId: AccountId,
    public val deviceId: String,
  ) : ChangeLoginMethodAction()
}
