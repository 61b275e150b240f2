/*
 * Wraps LogInButtonLambda once in e1.a_2, giving AlreadyHaveAccountPrompt its button content.
 */
package app.account.ui

object LogInButtonContent {

    @JvmField
    val logInButtonContent = e1.a_2(162686455, LogInButtonLambda, false)
}
