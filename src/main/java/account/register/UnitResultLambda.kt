/*
 * A callback that does nothing; the private constructor points callers to the companion instance.
 */
package account.register

class UnitResultLambda private constructor() : () -> Unit {
  override fun invoke() {
  }

  companion object {
    val instance = UnitResultLambda()
  }
}
