package app.giftcard.ui

import io.reactivex.rxjava3.functions.BiFunction
import app.util.monad.Option

/**
 * Maps the flag and the text to an [Option]: the text when the flag is true, `None` when it is false.
 */
object SearchStateMapper : BiFunction<Boolean, String, Option<String?>> {
  override fun apply(left: Boolean, right: String): Option<String?> =
    when (left) {
      true -> Option.Some(right)
      false -> Option.None
      else -> throw NoWhenBranchMatchedException()
    }
}
