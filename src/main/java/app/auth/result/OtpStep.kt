/*
 * Closed set of four singleton OTP steps, none of which holds data.
 */
package app.auth.result

sealed class OtpStep {
    object OtpStepA : OtpStep()
    object OtpStepB : OtpStep()
    object OtpStepC : OtpStep()
    object OtpStepD : OtpStep()
}
