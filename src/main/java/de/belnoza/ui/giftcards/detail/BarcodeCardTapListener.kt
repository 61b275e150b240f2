/*
 * Adapts a no-argument action to a one-argument callback: it ignores the o1.c_2 value and invokes
 * action.
 */
package de.belnoza.ui.giftcards.detail

import kotlin.jvm.internal.Lambda

public class BarcodeCardTapListener(
  @JvmField public val action: () -> Unit,
) : Lambda<Unit>(1), (o1.c_2) -> Unit {
  public override operator fun invoke(offset: o1.c_2) {
    action.invoke()
  }
}
