/*
 * Lists what triggered a fence check, each constant holding the string sent in analytics.
 */
package app.fence

enum class FenceTriggerSource(val value: String) {
    APP_START("app_start"),
    FENCE_EXIT("fence_exit"),
}
