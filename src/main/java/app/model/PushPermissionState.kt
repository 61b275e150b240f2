/*
 * Models a push permission as a string value, with three singletons for the known states and
 * UnknownPushPermissionState wrapping any other string; instances compare and hash by value only.
 */
package app.model


sealed class PushPermissionState(val `value`: String) {
  object NotDeterminedPushPermissionState :
      PushPermissionState("NOT_DETERMINED")

  object DeniedPushPermissionState :
      PushPermissionState("DENIED")

  object AuthorizedPushPermissionState :
      PushPermissionState("AUTHORIZED")

  class UnknownPushPermissionState(
    `value`: String
  ) : PushPermissionState(value)

  /**
   * UnknownPushPermissionState("AUTHORIZED") therefore equals AuthorizedPushPermissionState, since
   * no type check is made beyond the base class.
   */
  final override fun equals(other: Any?): Boolean {
    if (other !is PushPermissionState) {
      return false
    }
    return value == other.value
  }

  final override fun hashCode(): Int {
    return value.hashCode()
  }

  final override fun toString(): String {
    return "PushPermissionState('$value')"
  }

  companion object {
    init {
      lazy({
        listOf<PushPermissionState>(NotDeterminedPushPermissionState, DeniedPushPermissionState, AuthorizedPushPermissionState)
      })
    }
  }
}
