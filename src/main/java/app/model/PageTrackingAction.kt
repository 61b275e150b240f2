package app.model

/**
 * Tracking action type for the page.
 */
public sealed class PageTrackingAction(public val `value`: String) {
  /**
   * Display action.
   */
  public object DisplayTrackingAction : PageTrackingAction("DISPLAY")

  public class UnrecognizedPageTrackingAction(`value`: String) : PageTrackingAction(`value`)

  /**
   * Only the string is compared, so UnrecognizedPageTrackingAction("DISPLAY") equals
   * DisplayTrackingAction.
   */
  public override fun equals(other: Any?): Boolean {
    if (other !is PageTrackingAction) return false
    return value == other.value
  }

  /**
   * Hashes the same string equals compares.
   */
  public override fun hashCode(): Int = value.hashCode()

  public override fun toString(): String = "PageTrackingAction('$value')"

  public companion object {
    /** The known values, created on first use. */
    private val knownValues: Set<PageTrackingAction> by lazy { setOf(DisplayTrackingAction) }
  }
}
