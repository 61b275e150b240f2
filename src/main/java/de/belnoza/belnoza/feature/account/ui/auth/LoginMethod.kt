/*
 * Closed set of login methods, where only Email requires a non-null name and NoneLoginMethod
 * carries none.
 */
package de.belnoza.belnoza.feature.account.ui.auth

sealed class LoginMethod{
    data class Google(val name:String?): LoginMethod()
    data class Email(val name: String): LoginMethod()
    data class Klarna(val name: String?): LoginMethod()
    object NoneLoginMethod : LoginMethod()
}
