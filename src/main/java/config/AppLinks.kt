package config

/**
 * Base of the app's web links; the 3-D Secure page returns to pages below it.
 */
object AppLinks {
    const val BASE_URL = "https://vendor.example"
}
