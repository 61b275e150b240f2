package de.belnoza.ui.giftcards.detail

import kotlin.jvm.internal.Lambda

// Click action that does nothing; used when a row only has a long click.
public class NoOpAction(i: Int) : Lambda<Unit>(i), () -> Unit {
  public override operator fun invoke() {
  }

  /**
   * One shared instance, so every row without a plain click receives the same fallback object.
   */
  public companion object {
    @JvmField
    public val NO_OP: NoOpAction = NoOpAction(0)
  }
}
