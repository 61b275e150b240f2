/*
 * Why the points login is shown: plainly, or after one of three account errors.
 */
package de.belnoza.services.points

enum class LoginMode {
    Normal,
    ErrorCardNotActivated,
    ErrorInvalidCredentials,
    ErrorLockout
}
