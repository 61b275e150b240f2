package signup.origin

/**
 * Where a provider sign-up started; reported by onSignUpProviderSelected.
 */
enum class SignUpOrigin
