/*
 * Models every state a wallet can be in as a closed hierarchy, so a when over WalletState can be
 * exhaustive without an else branch. Registered groups the card states, and NoDigitisedCard nests
 * a further closed set beneath it.
 */
package de.belnoza.pay.data.wallet

public sealed class WalletState {

  public object NotInitialized : WalletState()

  public object Eligible :
    WalletState()

  public object NotEligible : WalletState()

  public object Loading :
    WalletState()

  public object Ignore :
    WalletState()

  public object Suspended : WalletState()

  public sealed class Registered : WalletState() {

    public object CardSuspended : Registered()
    public object CardStopped : Registered()
    public object CardPersonalized : Registered()
    /**
     * Only CardReady and CardUnknown carry data, so they are data classes; every other state is a
     * singleton object.
     */
    public data class CardReady(public val numberOfCredentials: Int) : Registered()
    public data class CardUnknown(public val status: String) : Registered()

    public sealed class NoDigitisedCard : Registered() {
      public object Initiated : NoDigitisedCard()
      public object Error : NoDigitisedCard()
      public object Completed : NoDigitisedCard()
      public object Nothing : NoDigitisedCard()
    }

  }

  public object Stopped : WalletState()
}
