/*
 * Topics an error event reports, each with its lowercase label.
 */
package analytics.calleza

enum class CalleZaErrorTopic(val label: String) {
  GIFT_CARD("gift card"),
  PAYMENT("payment")
}
