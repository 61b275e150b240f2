package app.account

/**
 * The screen that hosts the gift card account fragments; the fragments hand their choices to it.
 */
interface AccountRegistrationHost {
    fun onGoogleSignIn()

    /** Signs in with an e-mail address. */
    fun onGiftGalteVex()

    fun showRegistrationScreen()
}
