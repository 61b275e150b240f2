package payment

import app.config2.AppConfig

object PaymentConstants {
    /** The environment the pay module runs in: the build flavor's ("prod" in this build). */
    val environment: String = AppConfig.flavor

    /** Where the 3-D Secure page returns to; "success" or "failure" is appended. */
    const val RETURN_URL = "belnoza://pay/3ds/"
}
