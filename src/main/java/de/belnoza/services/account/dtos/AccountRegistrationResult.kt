/*
 * Lists the three outcomes a registration attempt can report.
 */
package de.belnoza.services.account.dtos

enum class AccountRegistrationResult {
    SUCCESS, CONFLICT, ERROR
}
