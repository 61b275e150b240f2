/*
 * Lists four login modes: Normal and three Error-prefixed variants.
 */
package de.belnoza.services.cardlinkedcoupons

enum class LoginMode {
    Normal,
    ErrorCardNotActivated,
    ErrorInvalidCredentials,
    ErrorLockout
}
