/*
 * Closed set of phone registration outcomes: Success carries the MfaProcessId, and the three
 * objects pick the error dialog's text.
 */
package de.belnoza.ui.account.register.phone

import de.belnoza.services.account.dtos.mfa.MfaProcessId

sealed class PhoneRegistrationResult {
  class Success(val processId: MfaProcessId) : PhoneRegistrationResult()
  object AlreadyRegistered : PhoneRegistrationResult()
  object Error : PhoneRegistrationResult()
  object NoConnectionError : PhoneRegistrationResult()
}
