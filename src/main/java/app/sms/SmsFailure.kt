/*
 * Sealed set of two singleton Error subclasses marking retry and cancellation failures.
 */
package app.sms

public sealed class SmsFailure : Error() {
    public object RetryFailure : SmsFailure()
    public object CancelledFailure : SmsFailure()
}
