package de.belnoza.ui.giftcards.productdetail

/**
 * What the user asks for on the sign-in and verification prompts of the product detail screen.
 */
sealed class GiftCardProductDetailIntent {
    object OnSignUpClicked : GiftCardProductDetailIntent()
    object OnLoginClicked : GiftCardProductDetailIntent()
    object OnVerifyEmailClicked : GiftCardProductDetailIntent()
}
