/*
 * Closed set of account kinds, with EmptyItem for none; only the Google variant has an optional
 * email.
 */
package account.ui

sealed class AccountItem {
  object EmptyItem : AccountItem()
  data class EmailAccount(val name: String) : AccountItem()
  data class GoogleAccount(val name: String, val email: String?) : AccountItem()
  data class FacebookAccount(val name: String) : AccountItem()
  data class KlarnaAccount(val email: String) : AccountItem()
}
