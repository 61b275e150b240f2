/*
 * Models a payment card's wallet state as a closed set of singleton states, each carrying a fixed
 * string, plus UnknownState, which can hold any string. Text, equality and hashing all use that
 * string alone, so two states with the same string act as one value whatever their subtype.
 */
package app.model

sealed class PaymentCardWalletStateCysafen(val value: String) {
  object StoppedState : PaymentCardWalletStateCysafen("STOPPED")
  object EligibleState : PaymentCardWalletStateCysafen("ELIGIBLE")
  object NotEligibleState : PaymentCardWalletStateCysafen("NOT_ELIGIBLE")
  object LoadingState : PaymentCardWalletStateCysafen("LOADING")
  object NotInitializedState : PaymentCardWalletStateCysafen("NOT_INITIALIZED")
  object IgnoreState : PaymentCardWalletStateCysafen("IGNORE")
  object SuspendedState : PaymentCardWalletStateCysafen("SUSPENDED")
  object RegisteredState : PaymentCardWalletStateCysafen("REGISTERED")
  object CardStoppedState : PaymentCardWalletStateCysafen("CARD_STOPPED")
  object CardReadyState : PaymentCardWalletStateCysafen("CARD_READY")
  object CardSuspendedState : PaymentCardWalletStateCysafen("CARD_SUSPENDED")
  object CardPersonalizedState : PaymentCardWalletStateCysafen("CARD_PERSONALIZED")
  object CardUnknownState : PaymentCardWalletStateCysafen("CARD_UNKNOWN")
  object NoDigitisedCardState : PaymentCardWalletStateCysafen("NO_DIGITISED_CARD")
  object InitiatedState : PaymentCardWalletStateCysafen("INITIATED")
  object ErrorState : PaymentCardWalletStateCysafen("ERROR")
  object CompletedState : PaymentCardWalletStateCysafen("COMPLETED")
  object NothingState : PaymentCardWalletStateCysafen("NOTHING")
  /**
   * Holds strings that no named state covers, though nothing stops it from holding one that does;
   * UnknownState("STOPPED") still equals StoppedState.
   */
  data class UnknownState(val _value: String) : PaymentCardWalletStateCysafen(_value)

  /**
   * Being final stops UnknownState's data class from generating its own toString, e.g.
   * "PaymentCardWalletStateCysafen('ERROR')".
   */
  final override fun toString(): String {
    return "PaymentCardWalletStateCysafen('$value')"
  }

  /**
   * Because this is final, UnknownState gets no equals of its own from being a data class, so only
   * value is compared: UnknownState("ERROR") == ErrorState is true, while ErrorState == "ERROR" is
   * false because a String is not this type.
   */
  final override fun equals(other: Any?): Boolean {
    if (other !is PaymentCardWalletStateCysafen) {
      return false
    }

    return value == other.value
  }

  /**
   * Hashes value alone to stay consistent with equals, so equal states of different subtypes share
   * a hash and count once in a HashSet.
   */
  final override fun hashCode(): Int {
    return value.hashCode()
  }
  companion object {
    init {
      // Deferred list of all known states
      lazy {
        listOf(
            StoppedState,
            EligibleState,
            NotEligibleState,
            LoadingState,
            NotInitializedState,
            IgnoreState,
            SuspendedState,
            RegisteredState,
            CardStoppedState,
            CardReadyState,
            CardSuspendedState,
            CardPersonalizedState,
            CardUnknownState,
            NoDigitisedCardState,
            InitiatedState,
            ErrorState,
            CompletedState,
            NothingState,
        )
      }
    }
  }
}
