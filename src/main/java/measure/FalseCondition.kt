package measure

/** A condition where the return type is Boolean and it just serves as a place holder */
object FalseCondition : () -> Boolean {
  /**
   * Always returns false, whatever the caller's state.
   */
  override fun invoke(): Boolean = false
}
