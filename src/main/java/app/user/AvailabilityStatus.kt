package app.user

/**
 * Unavailable - functionality is generally not available in the app.
 * Available - functionality is available in the app, but is not enabled.
 * Enabled - functionality is enabled in the app.
 * Disabled - functionality is disabled in the app.
 */
enum class AvailabilityStatus(val label: String){
	/**
	 * Each label is the constant name in lower case.
	 */
	UNAVAILABLE("unavailable"),
	AVAILABLE("available"),
	ENABLED("enabled"),
	DISABLED("disabled"),
}
