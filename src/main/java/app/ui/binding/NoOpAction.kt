/*
 * Integer callback that discards its value, for places that require a handler.
 */
package app.ui.binding

object NoOpAction : (Int) -> Unit {
  override fun invoke(value: Int) {
    // NOOP
  }
}
