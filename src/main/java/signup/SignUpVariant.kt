/*
 * Defines two singleton cases of a sign-up variant, primary and secondary.
 */
package signup

sealed class SignUpVariant {
    object PrimaryVariant : SignUpVariant()
    object SecondaryVariant : SignUpVariant()
}
