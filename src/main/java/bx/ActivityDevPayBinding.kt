package bx

import com.google.android.material.button.MaterialButton

/** The view binding of the developer pay hub's layout (de.belnoza.dev.DevPayActivity): its buttons. */
class ActivityDevPayBinding(
    val devPayCheckout: MaterialButton,
    val devPaySimCountry: MaterialButton,
    val devPayStatus: MaterialButton,
    val devPayVerification: MaterialButton,
    val devPayment: MaterialButton,
    val devProdSetGbSimRegion: MaterialButton,
)
