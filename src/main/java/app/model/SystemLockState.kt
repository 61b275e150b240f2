package app.model

/**
 * The enabled state of the system lock.
 */
public sealed class SystemLockState(public val `value`: String) {
  /**
   * The system lock is enabled.
   */
  public object EnabledState : SystemLockState("ENABLED")

  /**
   * The system lock is disabled.
   */
  public object DisabledState : SystemLockState("DISABLED")

  public class UnrecognizedSystemLockState(`value`: String) : SystemLockState(`value`)

  /**
   * Only the string is compared, so UnrecognizedSystemLockState("ENABLED") equals EnabledState and
   * lands in the same hash bucket.
   */
  public override fun equals(other: Any?): Boolean {
    if (other !is SystemLockState) return false
    return value == other.value
  }

  /**
   * Hashes the same string that equals compares, keeping both consistent.
   */
  public override fun hashCode(): Int = value.hashCode()

  public override fun toString(): String = "SystemLockState('$value')"

  public companion object {
    /** The known values, created on first use. */
    private val knownValues: Set<SystemLockState> by lazy { setOf(EnabledState, DisabledState) }
  }
}
