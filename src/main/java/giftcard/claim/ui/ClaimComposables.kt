/*
 * Holds five composable bodies, each built once with e1.a_2 and stored as a field of this object.
 * Three pass a modifier from f_2.h to f5_2.a, one calls ClaimScreens.showClaimHeader, and one
 * shows the claim button title.
 */
package giftcard.claim.ui

import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.e_2
import app.net.f1_2
import com.google.android.gms.internal.measurement.f5_2
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.claim.ClaimScreens
import app.util2.i7_2

internal object ClaimComposables {

  // Each body is skipped when nothing changed and the composer allows skipping.
  internal val topSpacerComposable = e1.a_2(-988043498, { _: i0.b_2, composer: w0.k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.s()) {
      // The mask 0x51 keeps bits 0x01, 0x10 and 0x40, so only values such as 16 or 18, where 0x10
      // is set and the other two are clear, match 16.
      composer.x()
    } else {
      f5_2.a(f_2.h(e_2.a_2.b, 0.0f, 16f, 1), composer)
    }
  }, false)

  internal val bottomSpacerComposable = e1.a_2(-479264684, { _: i0.b_2, composer: w0.k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.s()) {
      composer.x()
    } else {
      f5_2.a(f_2.h(e_2.a_2.b, 0.0f, 16f, 1), composer)
    }
  }, false)

  /**
   * This makes the same call as the two bodies above, except that it passes 8f where they pass
   * 16f.
   */
  internal val spacer8Composable = e1.a_2(29514130, { _: i0.b_2, composer: w0.k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.s()) {
      composer.x()
    } else {
      f5_2.a(f_2.h(e_2.a_2.b, 0.0f, 8f, 1), composer)
    }
  }, false)

  internal val contentComposable = e1.a_2(-733654091, { _: i0.b_2, composer: w0.k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.s()) {
      composer.x()
    } else {
      ClaimScreens.showClaimHeader(composer, 0)
    }
  }, false)

  internal val buttonComposable = e1.a_2(158081795, { _: h0.y1_2, composer: w0.k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.s()) {
      composer.x()
    } else {
      // The title comes from R.string.gift_card_claim_button_title through f1_2.z and then
      // ja.b_2.w; the remaining arguments are null, zero or false constants.
      i7_2.b(ja.b_2.w(f1_2.z(R.string.gift_card_claim_button_title, composer), composer, 0), null, 0L, 0L,
          null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
  }, false)
}
