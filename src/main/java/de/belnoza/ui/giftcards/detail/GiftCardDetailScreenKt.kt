/*
 * Builds the gift card detail UI from GiftCardDetailState and its nested states.
 * GiftCardDetailScreen passes ActionButtons to c5_2.b as the top bar. When state is non-null, it
 * also passes a padded box holding GiftCardHeader as the body. The other functions draw section
 * cards, labelled rows, a tappable barcode card, a success hint and a dropdown section. Each
 * function takes its composer from p(key) and builds a dirty word from changed, with a three-bit
 * slot per argument (0xe, 0x70, 0x380 and so on). It calls x() when the slot test matches and s()
 * is true, and otherwise emits its content. Every function ends by setting d on a non-null a0()
 * result to a lambda that calls the same function again, and the copy, pin and redemption rows
 * only translate their own slots into LabelledValueRow's flag layout.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.ui.platform.r2_2
import androidx.compose.ui.platform.y2_2

import barcode2.Barcode

import app.net.f1_2

import app.ui.compose.BarcodeWithText
import designsystem.CardSurface
import app.ui.compose.HintView

import draggable.x0_2

import giftcards.detail.compose.DropdownMenuContent
import giftcards.detail.compose.GiftCardDetailLambdas
import giftcarddetail.HeaderContent
import giftcards.detail.compose.ResetFlagAction
import giftcards.detail.compose.TextComposable
import giftcards.detail.compose.ToggleVisibilityAction
import giftcards.detail.compose.TopAppBarContent

import ui.layout.q1_2

import header.CardHeader

import app.hint.HintState
import app.hint.HintStyle

import app.asset.LocalizedText

import app.graphics.v0_2

import app.util2.c5_2
import app.util2.i7_2
import app.util2.j7_2
import app.util2.k7_2
import app.util2.u2_2
import app.util2.v2_2

import testtag.currentTestTag

import textformat.formatTitle

import app.units.c2_2
import app.units.k1_2
import app.units.t2_2
import app.units.t3_2
import app.units.u3_2

public object GiftCardDetailScreenKt {
  /**
   * Shows the barcode with its id inside a full-width CardSurface whose pointer modifier runs a
   * gesture block built around BarcodeCardTapListener. There is no skip test here, so the changed
   * flags only decide whether that block is rebuilt.
   */
  @JvmStatic
  public fun BarcodeCard(
    barcode: Barcode,
    barcodeId: String,
    onBarcodeDoubleTapped: () -> Unit,
    composer: w0.k_2,
    changed: Int,
  ) {
    // The rest of the body uses the composer returned by p, which shadows the parameter; the
    // restart lambda below gets its own innerComposer instead.
    val composer = composer.p(1028442877)
    val modifier = androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f)
    val pointerKey = onBarcodeDoubleTapped
    composer.e(1711088836)
    // The callback sits in the third slot (0x380). Example: InStoreDetails passes changed = 8, so
    // 8 and 0x380 = 0, 0 xor 0x180 = 384 > 256, and composer.l(onBarcodeDoubleTapped) decides.
    // With bit 8 set and bit 7 clear, the second clause alone makes invalid true.
    val invalid = (((changed and 0x380) xor 0x180) > 256 && composer.l(onBarcodeDoubleTapped)) ||
        (changed and 0x180) == 256
    var rememberedValue = composer.f()
    // A new block is made only when invalid is true or f() returns the w0.k_2.a_2.a sentinel.
    // Otherwise the value from f() is reused, so without the invalid test an old callback would
    // keep being called.
    if (invalid || rememberedValue == w0.k_2.a_2.a) {
      // Forwards double taps on the card to the callback.
      val tapGestures: suspend z1.f0_2.() -> Unit = {
        x0_2.e(this, BarcodeCardTapListener(onBarcodeDoubleTapped), null, null, 14)
      }
      rememberedValue = tapGestures
      composer.B(rememberedValue)
    }
    // Both branches leave a suspend block here; the unchecked cast fails only if f() returned some
    // other non-sentinel value.
    val pointerInputBlock = rememberedValue as suspend z1.f0_2.() -> Unit
    composer.W(false)
    // CardSurface runs this lambda. When innerChanged and 0xb equals 2 and s() is true, it calls
    // x() instead of drawing BarcodeWithText.
    val cardContent: (w0.k_2, Int) -> Unit = { innerComposer, innerChanged ->
      if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
        innerComposer.x()
      } else {
        BarcodeWithText(barcode, barcodeId, null, innerComposer, 8, 4)
      }
    }
    // pointerKey is the callback itself, passed next to the block to z1.n0_2.a, so a different
    // callback instance gives a different key.
    CardSurface(z1.n0_2.a(modifier, pointerKey, pointerInputBlock), null, 0L, 0L, null, 0.0f,
        e1.b_2.b(composer, -796843591, cardContent), composer, 1572864, 62)
    // When a0() is non-null, its d gets a lambda that redraws this card with the same barcode, id
    // and callback, and with bit 0 of changed set before it goes through c2_2.a.
    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        BarcodeCard(barcode, barcodeId, onBarcodeDoubleTapped, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * Screen entry point. It builds a c5_2.b layout with ActionButtons as the top bar and, only for
   * a non-null state, a box padded by the q1_2 value that holds GiftCardHeader. changed1 marks
   * left-out arguments; bit 0x10 covers modifier.
   */
  @JvmStatic
  public fun GiftCardDetailScreen(
    state: GiftCardDetailState?,
    onBackPress: () -> Unit,
    onHowToUseGiftCardClick: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: androidx.compose.ui.e_2?,
    composer: w0.k_2,
    changed: Int,
    changed1: Int,
  ) {
    val composer = composer.p(-21163195)
    var modifier = modifier
    // When bit 0x10 of changed1 is set, the empty e_2.a_2.b modifier replaces whatever value
    // arrived.
    if ((changed1 and 0x10) != 0) {
      modifier = androidx.compose.ui.e_2.a_2.b
    }

    val topBar: (w0.k_2, Int) -> Unit = { innerComposer, innerChanged ->
      if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
        innerComposer.x()
      } else {
        // A null state gives null as the second action, which ActionButtons accepts as nullable;
        // the other three callbacks pass through unchanged.
        ActionButtons(onBackPress, state?.onTopBarActionClick, onHowToUseGiftCardClick, onDeleteClick,
            innerComposer, 0)
      }
    }
    val content: (q1_2, w0.k_2, Int) -> Unit = { padding, innerComposer, innerChanged ->
      var dirty = innerChanged
      if ((innerChanged and 0xe) == 0) {
        dirty = innerChanged or (if (innerComposer.H(padding)) 4 else 2)
      }
      if ((dirty and 0x5b) == 18 && innerComposer.s()) {
        innerComposer.x()
      } else {
        val currentState = state
        // With a null state the body emits nothing at all, not even the box.
        if (currentState != null) {
          val contentModifier = androidx.compose.foundation.layout.f_2.e(androidx.compose.ui.e_2.a_2.b, padding)
          innerComposer.e(733328855)
          val boxMeasurePolicy = h0.h_2.c(j1.a_2.a_3.a, false, innerComposer)
          innerComposer.e(-1323940314)
          val currentCompositeKeyHash = innerComposer.C()
          val currentCompositionLocalMap = innerComposer.z()
          val factory = e2.d_2.a_2.b_4
          val skippableUpdate = c2.a0_2.a(contentModifier)
          // If w() is not a w0.d_2, m1.n_2.h() runs and a NullPointerException is thrown, so the
          // node calls below are reached only with a w0.d_2.
          if (innerComposer.w() !is w0.d_2) {
            m1.n_2.h()
            throw NullPointerException()
          }
          innerComposer.r()
          // K(factory) runs when m() is true, and A() otherwise. This lambda reads these values
          // through C(), z(), w() and m(), where the other functions in this object use P, S(), a
          // and O.
          if (innerComposer.m()) {
            innerComposer.K(factory)
          } else {
            innerComposer.A()
          }
          u3_2.c(innerComposer, boxMeasurePolicy, e2.d_2.a_2.f_4)
          u3_2.c(innerComposer, currentCompositionLocalMap, e2.d_2.a_2.e_4)
          val setCompositeKeyHash = e2.d_2.a_2.i
          // b0.f0_2.a gets the key hash when m() is true or when f() returns a value different
          // from that hash.
          if (innerComposer.m() || innerComposer.f() != currentCompositeKeyHash) {
            b0.f0_2.a(currentCompositeKeyHash, innerComposer, currentCompositeKeyHash, setCompositeKeyHash)
          }
          b0.g0_2.a(0, skippableUpdate, t2_2(innerComposer), innerComposer, 2058660585)
          // Passes 8 as changed; GiftCardHeader reads changed only when it builds its restart
          // lambda.
          GiftCardHeader(currentState, innerComposer, 8)
          innerComposer.F()
          innerComposer.G()
          innerComposer.F()
          innerComposer.F()
        }
      }
    }
    // The modifier is the fifth argument, bits 0xe000 of changed. Shifting right by 12 moves it to
    // 0xe, the first slot of c5_2.b, which takes modifier first. Example: changed = 0x6000 gives
    // (0x6000 shr 12) and 0xe = 6, then or 0x180 = 0x186.
    c5_2.b(modifier, null, e1.b_2.b(composer, 819296010, topBar), null, null, null, 0, false, null, false, null,
        0.0f, 0L, 0L, 0L, 0L, 0L, e1.b_2.b(composer, -1821782525, content), composer,
        ((changed shr 12) and 0xe) or 0x180, 12582912, 131066)
    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      val restartModifier = modifier
      // Captures the modifier after defaulting but forwards changed1 unchanged, so a restart with
      // bit 0x10 still set resets it to the empty modifier again.
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        GiftCardDetailScreen(state, onBackPress, onHowToUseGiftCardClick, onDeleteClick, restartModifier,
            innerComposer, c2_2.a(changed or 1), changed1)
      }
    }
  }

  /**
   * Full-width row with a title, a value and an optional trailing icon. The row becomes clickable
   * only when onClick or onLongClick is given. Bits 1, 2, 4, 8, 0x10 and 0x20 of changed1 fill the
   * slots of title, value, onClick, onLongClick, icon and onIconClick with fixed values. For the
   * last four, those bits also replace the argument with null.
   */
  @JvmStatic
  public fun LabelledValueRow(
    title: String,
    value: String,
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
    icon: Int?,
    onIconClick: (() -> Unit)?,
    composer: w0.k_2,
    changed: Int,
    changed1: Int,
  ) {
    var dirty = changed
    val composer = composer.p(-2140204759)
    // For title, bit 1 of changed1 fills the slot with 6 without calling H. Otherwise H(title) is
    // asked only when the caller left the 0xe slot empty.
    if ((changed1 and 1) != 0) {
      dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
      dirty = (if (composer.H(title)) 4 else 2) or changed
    }
    if ((changed1 and 2) != 0) {
      dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.H(value)) 32 else 16)
    }
    // Each of the four nullable arguments keeps both its defaulted bit and a var copy. The copy is
    // nulled later, and only on the branch that draws.
    val onClickDefaulted = changed1 and 4
    var rowClick = onClick
    if (onClickDefaulted != 0) {
      dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
      dirty = dirty or (if (composer.l(onClick)) 256 else 128)
    }
    val onLongClickDefaulted = changed1 and 8
    var rowLongClick = onLongClick
    if (onLongClickDefaulted != 0) {
      dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
      dirty = dirty or (if (composer.l(onLongClick)) 2048 else 1024)
    }
    val iconDefaulted = changed1 and 0x10
    var iconRes = icon
    if (iconDefaulted != 0) {
      dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
      dirty = dirty or (if (composer.H(icon)) 16384 else 8192)
    }
    val onIconClickDefaulted = changed1 and 0x20
    var iconClick = onIconClick
    if (onIconClickDefaulted != 0) {
      dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
      dirty = dirty or (if (composer.l(onIconClick)) 131072 else 65536)
    }
    // 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536, the values the else branches above add for the
    // six slots. The mask 0x5b6db keeps bit 0 and the low and high bit of each slot. A defaulted
    // slot also matches: 0x30 for value masks down to 16, and 6 for title down to 2. A slot
    // holding 4, 32, 256 and so on, or a set bit 0, forces the draw.
    if ((dirty and 0x5b6db) == 74898 && composer.s()) {
      composer.x()
    } else {
      // Nulling happens only here, so if x() was taken, rowClick and the others still hold the
      // passed values. Those are what the restart lambda captures, and the unchanged changed1
      // makes the next draw null them again.
      if (onClickDefaulted != 0) {
        rowClick = null
      }
      if (onLongClickDefaulted != 0) {
        rowLongClick = null
      }
      if (iconDefaulted != 0) {
        iconRes = null
      }
      if (onIconClickDefaulted != 0) {
        iconClick = null
      }
      val emptyModifier = androidx.compose.ui.e_2.a_2.b
      // Example: onLongClick alone gives a clickable modifier with NO_OP as the click; both null
      // leave the empty modifier, so the row gets no click handling.
      val rowClickModifier: androidx.compose.ui.e_2 = if (rowClick == null && rowLongClick == null) {
        emptyModifier
      } else {
        // A long click alone still needs a click action.
        val clickFallback: () -> Unit = rowClick ?: NoOpAction.NO_OP
        androidx.compose.ui.c_2.a(emptyModifier, r2_2.a_5,
            androidx.compose.foundation.e_2(null, null, null, rowLongClick, null, clickFallback, true))
      }
      // Built inside out: rowClickModifier first, then g_2.d at full width, g_2.g with 64f and
      // f_2.h with 16f; all three later calls wrap the click modifier.
      val rowModifier = androidx.compose.foundation.layout.f_2.h(
          androidx.compose.foundation.layout.g_2.g(
              androidx.compose.foundation.layout.g_2.d(rowClickModifier, 1.0f), 64f, 0.0f, 2),
          16f, 0.0f, 2)
      composer.e(733328855)
      val boxMeasurePolicy = h0.h_2.c(j1.a_2.a_3.a, false, composer)
      composer.e(-1323940314)
      val currentCompositeKeyHash = composer.P
      val currentCompositionLocalMap = composer.S()
      val factory = e2.d_2.a_2.b_4
      val skippableUpdate = c2.a0_2.a(rowModifier)
      // Same w0.d_2 check as in the screen body: a different type leads to m1.n_2.h() and a thrown
      // NullPointerException.
      if (composer.a !is w0.d_2) {
        m1.n_2.h()
        throw NullPointerException()
      }
      composer.r()
      if (composer.O) {
        composer.K(factory)
      } else {
        composer.A()
      }
      u3_2.c(composer, boxMeasurePolicy, e2.d_2.a_2.f_4)
      u3_2.c(composer, currentCompositionLocalMap, e2.d_2.a_2.e_4)
      val setCompositeKeyHash = e2.d_2.a_2.i
      if (composer.O || composer.f() != currentCompositeKeyHash) {
        b0.b_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
      }
      androidx.fragment.app.m_2.e(0, skippableUpdate, t2_2(composer), composer, 2058660585)
      val boxScope = androidx.compose.foundation.layout.c_2.a
      // The title carries the tag from currentTestTag. a_2.a gets 24f here and 44f for the value
      // below, with Float.NaN as the second number in both.
      val titleModifier = androidx.compose.foundation.layout.a_2.a(
          y2_2.d(emptyModifier, currentTestTag(composer, 0)), 24f, Float.NaN)
      val typography = k7_2.b
      // dirty and 0xe forwards the title slot unchanged, since the text is also the first argument
      // of i7_2.b.
      i7_2.b(title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
          (composer.I(typography) as j7_2).m, composer, dirty and 0xe, 0, 65532)
      // The value slot sits at 0x70; shifting right by 3 moves it to 0xe, so 16 becomes 2, and or
      // 0x30 fills the second slot.
      i7_2.b(value, androidx.compose.foundation.layout.a_2.a(emptyModifier, 44f, Float.NaN), 0L, 0L, null, null,
          null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.I(typography) as j7_2).i, composer,
          ((dirty shr 3) and 0xe) or 0x30, 0, 65532)
      composer.e(-1832235494)
      val iconId = iconRes
      // Without an icon id nothing is drawn after the two texts, even when onIconClick is set.
      if (iconId != null) {
        composer.e(1627982434)
        val sizeModifier = androidx.compose.foundation.layout.g_2.l(emptyModifier, 48f)
        val iconPadding = 12f
        var iconModifier: androidx.compose.ui.e_2 = androidx.compose.foundation.layout.e_2.b(sizeModifier, iconPadding)
        composer.e(1627982440)
        val iconAction = iconClick
        if (iconAction != null) {
          composer.e(2020498607)
          // True only when the icon-click slot reads 131072. Example: OnlineUseCodeRow forwards
          // its onCopy slot shifted left 12, so 32 there becomes 0x20000 = 131072 and rebuilds the
          // lambda. 16 there becomes 0x10000, and the lambda from f() is reused.
          val invalid = (dirty and 0x70000) == 131072
          var rememberedValue = composer.f()
          if (invalid || rememberedValue == w0.k_2.a_2.a) {
            val invokeIconAction: () -> Unit = { iconAction() }
            rememberedValue = invokeIconAction
            composer.B(rememberedValue)
          }
          val iconClickAction = rememberedValue as () -> Unit
          composer.W(false)
          // Only a non-null onIconClick makes the icon clickable; otherwise it keeps the same 48f
          // size and padding but takes no clicks.
          iconModifier = androidx.compose.foundation.g_2.b(iconModifier, iconClickAction)
        }
        composer.W(false)
        composer.W(false)
        // iconPadding is used twice: by e_2.b before the click wrapper and by f_2.f after it. The
        // result is aligned in the box with j1.a_2.a_3.f.
        val alignedIconModifier = boxScope.b(androidx.compose.foundation.layout.f_2.f(iconModifier, iconPadding),
            j1.a_2.a_3.f)
        val painter = i2.e_2.b(iconId, composer)
        val colorScheme = s0.o0_2.a_5
        // The tint comes from m_2.c over the f() and h() values of the s0.n0_2 read through
        // I(s0.o0_2.a_5); ClickableItemRow colors its text the same way.
        val tint = androidx.appcompat.widget.m_2.c((composer.I(colorScheme) as s0.n0_2).f(),
            (composer.I(colorScheme) as s0.n0_2).h())
        v2_2.a(painter, null, alignedIconModifier, tint, composer, 56, 0)
      }
      b0.c_2.a(composer, false, false, true, false)
      composer.W(false)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      // These hold the values after defaulting on the draw path, or the arguments as passed when
      // x() was taken.
      val restartOnClick = rowClick
      val restartOnLongClick = rowLongClick
      val restartIcon = iconRes
      val restartOnIconClick = iconClick
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        LabelledValueRow(title, value, restartOnClick, restartOnLongClick, restartIcon, restartOnIconClick,
            innerComposer, c2_2.a(changed or 1), changed1)
      }
    }
  }

  /**
   * Full-width title text with the test tag, padded through f_2.h(…, 0f, 8f, 1), in the m style
   * read from k7_2.b. Note the argument order: changed and composer come before title, and every
   * caller here passes 0 as changed.
   */
  @JvmStatic
  public fun SectionTitle(changed: Int, composer: w0.k_2, title: String) {
    val composer = composer.p(973051636)
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.H(title)) 4 else 2) or changed
    }
    // 2 is the value the else branch above adds, so a title slot of 4 or a set bit 0 makes the
    // text draw.
    if ((dirty and 0xb) == 2 && composer.s()) {
      composer.x()
    } else {
      i7_2.b(title,
          androidx.compose.foundation.layout.f_2.h(
              y2_2.d(androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f),
                  currentTestTag(composer, 0)), 0.0f, 8f, 1),
          0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
          (composer.I(k7_2.b) as j7_2).m, composer, dirty and 0xe, 0, 65532)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        SectionTitle(c2_2.a(changed or 1), innerComposer, title)
      }
    }
  }

  /**
   * Full-width clickable row showing one text in the k style, colored from m_2.c and aligned with
   * j1.a_2.a_3.d. onAction is wrapped in a lambda that is kept across calls.
   */
  @JvmStatic
  public fun ClickableItemRow(
    changed: Int,
    composer: w0.k_2,
    title: String,
    onAction: () -> Unit,
  ) {
    val composer = composer.p(-1501902630)
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.H(title)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.l(onAction)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composer.s()) {
      composer.x()
    } else {
      val fillModifier = androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f)
      composer.e(-460605207)
      // 32 is what the l branch adds to the 0x70 slot. With 16 or a caller-set value, the lambda
      // from f() is reused unless f() returns the sentinel.
      val invalid = (dirty and 0x70) == 32
      var rememberedValue = composer.f()
      if (invalid || rememberedValue == w0.k_2.a_2.a) {
        val invokeAction: () -> Unit = { onAction.invoke() }
        rememberedValue = invokeAction
        composer.B(rememberedValue)
      }
      val clickAction = rememberedValue as () -> Unit
      composer.W(false)
      // Order is full width, then click, then g_2.g with 48f and f_2.h with 16f. Unlike in
      // LabelledValueRow, the click is added after g_2.d, not inside it.
      val rowClickModifier = androidx.compose.foundation.layout.f_2.h(
          androidx.compose.foundation.layout.g_2.g(androidx.compose.foundation.g_2.b(fillModifier, clickAction),
              48f, 0.0f, 2),
          16f, 0.0f, 2)
      val contentAlignment = j1.a_2.a_3.d
      composer.e(733328855)
      val boxMeasurePolicy = h0.h_2.c(contentAlignment, false, composer)
      composer.e(-1323940314)
      val currentCompositeKeyHash = composer.P
      val currentCompositionLocalMap = composer.S()
      val factory = e2.d_2.a_2.b_4
      val skippableUpdate = c2.a0_2.a(rowClickModifier)
      if (composer.a !is w0.d_2) {
        m1.n_2.h()
        throw NullPointerException()
      }
      composer.r()
      if (composer.O) {
        composer.K(factory)
      } else {
        composer.A()
      }
      u3_2.c(composer, boxMeasurePolicy, e2.d_2.a_2.f_4)
      u3_2.c(composer, currentCompositionLocalMap, e2.d_2.a_2.e_4)
      val setCompositeKeyHash = e2.d_2.a_2.i
      if (composer.O || composer.f() != currentCompositeKeyHash) {
        b0.b_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
      }
      androidx.fragment.app.m_2.e(0, skippableUpdate, t2_2(composer), composer, 2058660585)
      val textStyle = (composer.I(k7_2.b) as j7_2).k
      val colorScheme = s0.o0_2.a_5
      i7_2.b(title, null,
          androidx.appcompat.widget.m_2.c((composer.I(colorScheme) as s0.n0_2).f(),
              (composer.I(colorScheme) as s0.n0_2).h()),
          0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, dirty and 0xe, 0,
          65530)
      b0.c_2.a(composer, false, true, false, false)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        ClickableItemRow(c2_2.a(changed or 1), innerComposer, title, onAction)
      }
    }
  }

  /**
   * Row labelled online_use_label_code_text that shows code with the copy icon. onCopy serves as
   * both the long click and the icon click, and no plain click is set.
   */
  @JvmStatic
  public fun OnlineUseCodeRow(
    changed: Int,
    composer: w0.k_2,
    code: String,
    onCopy: () -> Unit,
  ) {
    val composer = composer.p(600636096)
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.H(code)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.l(onCopy)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composer.s()) {
      composer.x()
    } else {
      // Code's 0xe slot shifted left 3 lands in value's 0x70. onCopy's 0x70 slot lands in
      // onLongClick's 0x1c00 when shifted left 6, and in onIconClick's 0x70000 when shifted left
      // 12. 0x6000 fills the icon slot. Example: dirty 0x12 gives 0x10 or 0x6000 or 0x400 or
      // 0x10000. changed1 = 4 defaults onClick to null, and the title slot stays 0, so
      // LabelledValueRow asks H(title).
      LabelledValueRow(f1_2.z(de.belnoza.belnoza.R.string.online_use_label_code_text, composer), code, null,
          onCopy, de.belnoza.belnoza.R.drawable.ic_klarna_copy_20dp, onCopy, composer,
          ((dirty shl 3) and 0x70) or 0x6000 or ((dirty shl 6) and 0x1c00) or ((dirty shl 12) and 0x70000), 4)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        OnlineUseCodeRow(c2_2.a(changed or 1), innerComposer, code, onCopy)
      }
    }
  }

  /**
   * Draws CardHeader from state.value and state.logo with HeaderContent(state) as content. There
   * is no skip test, and changed is read only for the restart lambda.
   */
  @JvmStatic
  public fun GiftCardHeader(state: GiftCardDetailState, composer: w0.k_2, changed: Int) {
    val composer = composer.p(-1819299479)
    CardHeader(state.value, state.logo, null, null, e1.b_2.b(composer, 1637786539, HeaderContent(state)),
        composer, 24576, 12)
    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        GiftCardHeader(state, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * Column with 8f spacing holding the section title, the barcode card, and a full-width
   * CardSurface filled by InStoreDetailsCardContent(state). The barcode is always drawn here,
   * unlike in InStoreBody, and there is no skip test.
   */
  @JvmStatic
  public fun InStoreDetails(state: GiftCardDetailState.BarcodeState, composer: w0.k_2, changed: Int) {
    val composer = composer.p(1963706646)
    val arrangement = h0.d_2.g(8f)
    composer.e(-483455358)
    val emptyModifier = androidx.compose.ui.e_2.a_2.b
    val columnMeasurePolicy = h0.o_2.a(arrangement, j1.a_2.a_3.m, composer)
    composer.e(-1323940314)
    val currentCompositeKeyHash = composer.P
    val currentCompositionLocalMap = composer.S()
    val factory = e2.d_2.a_2.b_4
    val skippableUpdate = c2.a0_2.a(emptyModifier)
    if (composer.a !is w0.d_2) {
      m1.n_2.h()
      throw NullPointerException()
    }
    composer.r()
    if (composer.O) {
      composer.K(factory)
    } else {
      composer.A()
    }
    u3_2.c(composer, columnMeasurePolicy, e2.d_2.a_2.f_4)
    u3_2.c(composer, currentCompositionLocalMap, e2.d_2.a_2.e_4)
    val setCompositeKeyHash = e2.d_2.a_2.i
    if (composer.O || composer.f() != currentCompositeKeyHash) {
      b0.b_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
    }
    androidx.fragment.app.m_2.e(0, skippableUpdate, t2_2(composer), composer, 2058660585)
    // The title goes through f1_2.z, then formatTitle, then SectionTitle, which gets 0 as changed
    // and so decides its own title slot.
    SectionTitle(0, composer,
        formatTitle(f1_2.z(de.belnoza.belnoza.R.string.gift_card_common_item_title, composer), composer, 0))
    // changed = 8 sets bit 3 and leaves BarcodeCard's callback slot empty, so it asks l about the
    // callback; see its invalid test.
    BarcodeCard(state.barcode, state.barcodeId, state.onBarcodeDoubleTapped, composer, 8)
    val fillModifier = androidx.compose.foundation.layout.g_2.d(emptyModifier, 1.0f)
    val colorScheme = s0.o0_2.a_5
    CardSurface(fillModifier, null, (composer.I(colorScheme) as s0.n0_2).h(),
        (composer.I(colorScheme) as s0.n0_2).e(), null, 0.0f,
        e1.b_2.b(composer, -370224952, InStoreDetailsCardContent(state)), composer, 1572870, 50)
    // This column ends with four direct W calls in the order false, true, false, false, where
    // InStoreBody uses b0.c_2.a plus one W(false).
    composer.W(false)
    composer.W(true)
    composer.W(false)
    composer.W(false)

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        InStoreDetails(state, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * CardSurface with the f() and d() colors and 8f as the sixth argument, shaped by b_2.a(…, 1.6f,
   * false) and filled by ImageDetailsCardContent(state). There is no skip test.
   */
  @JvmStatic
  public fun ImageDetails(state: GiftCardDetailState.HeaderState, composer: w0.k_2, changed: Int) {
    val composer = composer.p(1736883800)
    val aspectRatioModifier = androidx.compose.foundation.layout.b_2.a(androidx.compose.ui.e_2.a_2.b, 1.6f, false)
    val colorScheme = s0.o0_2.a_5
    CardSurface(aspectRatioModifier, null, (composer.I(colorScheme) as s0.n0_2).f(),
        (composer.I(colorScheme) as s0.n0_2).d(), null, 8f,
        e1.b_2.b(composer, 103105820, ImageDetailsCardContent(state)), composer, 1769478, 18)
    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        ImageDetails(state, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * Column shaped like InStoreDetails, but the barcode card appears only for a non-null barcode
   * and the pin card only for a non-null pin. With both null, only the section title is left.
   */
  @JvmStatic
  public fun InStoreBody(state: GiftCardDetailState.InStoreItemState, composer: w0.k_2, changed: Int) {
    val composer = composer.p(-1181626094)
    val arrangement = h0.d_2.g(8f)
    composer.e(-483455358)
    val emptyModifier = androidx.compose.ui.e_2.a_2.b
    val columnMeasurePolicy = h0.o_2.a(arrangement, j1.a_2.a_3.m, composer)
    composer.e(-1323940314)
    val currentCompositeKeyHash = composer.P
    val currentCompositionLocalMap = composer.S()
    val factory = e2.d_2.a_2.b_4
    val skippableUpdate = c2.a0_2.a(emptyModifier)
    if (composer.a !is w0.d_2) {
      m1.n_2.h()
      throw NullPointerException()
    }
    composer.r()
    if (composer.O) {
      composer.K(factory)
    } else {
      composer.A()
    }
    u3_2.c(composer, columnMeasurePolicy, e2.d_2.a_2.f_4)
    u3_2.c(composer, currentCompositionLocalMap, e2.d_2.a_2.e_4)
    val setCompositeKeyHash = e2.d_2.a_2.i
    if (composer.O || composer.f() != currentCompositeKeyHash) {
      b0.b_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
    }
    androidx.fragment.app.m_2.e(0, skippableUpdate, t2_2(composer), composer, 2058660585)
    SectionTitle(0, composer,
        formatTitle(f1_2.z(de.belnoza.belnoza.R.string.gift_card_in_store_item_title, composer), composer, 0))
    composer.e(-1153378725)
    val barcode = state.barcode
    if (barcode != null) {
      BarcodeCard(barcode, state.barcodeId, state.onBarcodeDoubleTapped, composer, 8)
    }
    composer.W(false)
    composer.e(-660785304)
    if (state.pin != null) {
      val fillModifier = androidx.compose.foundation.layout.g_2.d(emptyModifier, 1.0f)
      val colorScheme = s0.o0_2.a_5
      CardSurface(fillModifier, null, (composer.I(colorScheme) as s0.n0_2).h(),
          (composer.I(colorScheme) as s0.n0_2).e(), null, 0.0f,
          e1.b_2.b(composer, -305568490, InStoreBodyCardContent(state)), composer, 1572870, 50)
    }
    b0.c_2.a(composer, false, false, true, false)
    composer.W(false)

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        InStoreBody(state, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  @JvmStatic
  public fun InformationDetails(
    state: GiftCardDetailState.InformationItemState,
    composer: w0.k_2,
    changed: Int,
  ) {
    val composer = composer.p(-49760141)
    var dirty = changed
    // Unlike InStoreDetails and InStoreBody, this function and OnlineDetails can skip. H(state) is
    // asked only when the caller left the 0xe slot empty, and the test below needs the value 2.
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.H(state)) 4 else 2) or changed
    }
    if ((dirty and 0xb) == 2 && composer.s()) {
      composer.x()
    } else {
      val arrangement = h0.d_2.g(8f)
      composer.e(-483455358)
      val emptyModifier = androidx.compose.ui.e_2.a_2.b
      val columnMeasurePolicy = h0.o_2.a(arrangement, j1.a_2.a_3.m, composer)
      composer.e(-1323940314)
      val currentCompositeKeyHash = composer.P
      val currentCompositionLocalMap = composer.S()
      val factory = e2.d_2.a_2.b_4
      val skippableUpdate = c2.a0_2.a(emptyModifier)
      if (composer.a !is w0.d_2) {
        m1.n_2.h()
        throw NullPointerException()
      }
      composer.r()
      if (composer.O) {
        composer.K(factory)
      } else {
        composer.A()
      }
      u3_2.c(composer, columnMeasurePolicy, e2.d_2.a_2.f_4)
      u3_2.c(composer, currentCompositionLocalMap, e2.d_2.a_2.e_4)
      val setCompositeKeyHash = e2.d_2.a_2.i
      if (composer.O || composer.f() != currentCompositeKeyHash) {
        b0.b_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
      }
      androidx.fragment.app.m_2.e(0, skippableUpdate, t2_2(composer), composer, 2058660585)
      SectionTitle(0, composer,
          formatTitle(f1_2.z(de.belnoza.belnoza.R.string.gift_card_information_item_title, composer), composer, 0))
      val fillModifier = androidx.compose.foundation.layout.g_2.d(emptyModifier, 1.0f)
      val colorScheme = s0.o0_2.a_5
      CardSurface(fillModifier, null, (composer.I(colorScheme) as s0.n0_2).h(),
          (composer.I(colorScheme) as s0.n0_2).e(), null, 0.0f,
          e1.b_2.b(composer, 1068544001, InformationDetailsCardContent(state)), composer, 1572870, 50)
      // Closed with the same b0.c_2.a(composer, false, true, false, false) call that
      // OnlineDetails, ClickableItemRow and RedemptionSection end with.
      b0.c_2.a(composer, false, true, false, false)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        InformationDetails(state, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * Same column as InformationDetails, titled with gift_card_online_item_title and filled by
   * OnlineDetailsCardContent(state), with the same skip test on the state slot.
   */
  @JvmStatic
  public fun OnlineDetails(state: GiftCardDetailState.OnlineItemState, composer: w0.k_2, changed: Int) {
    val composer = composer.p(1598708198)
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.H(state)) 4 else 2) or changed
    }
    if ((dirty and 0xb) == 2 && composer.s()) {
      composer.x()
    } else {
      val arrangement = h0.d_2.g(8f)
      composer.e(-483455358)
      val emptyModifier = androidx.compose.ui.e_2.a_2.b
      val columnMeasurePolicy = h0.o_2.a(arrangement, j1.a_2.a_3.m, composer)
      composer.e(-1323940314)
      val currentCompositeKeyHash = composer.P
      val currentCompositionLocalMap = composer.S()
      val factory = e2.d_2.a_2.b_4
      val skippableUpdate = c2.a0_2.a(emptyModifier)
      if (composer.a !is w0.d_2) {
        m1.n_2.h()
        throw NullPointerException()
      }
      composer.r()
      if (composer.O) {
        composer.K(factory)
      } else {
        composer.A()
      }
      u3_2.c(composer, columnMeasurePolicy, e2.d_2.a_2.f_4)
      u3_2.c(composer, currentCompositionLocalMap, e2.d_2.a_2.e_4)
      val setCompositeKeyHash = e2.d_2.a_2.i
      if (composer.O || composer.f() != currentCompositeKeyHash) {
        b0.b_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
      }
      androidx.fragment.app.m_2.e(0, skippableUpdate, t2_2(composer), composer, 2058660585)
      SectionTitle(0, composer,
          formatTitle(f1_2.z(de.belnoza.belnoza.R.string.gift_card_online_item_title, composer), composer, 0))
      val fillModifier = androidx.compose.foundation.layout.g_2.d(emptyModifier, 1.0f)
      val colorScheme = s0.o0_2.a_5
      CardSurface(fillModifier, null, (composer.I(colorScheme) as s0.n0_2).h(),
          (composer.I(colorScheme) as s0.n0_2).e(), null, 0.0f,
          e1.b_2.b(composer, -735223400, OnlineDetailsCardContent(state)), composer, 1572870, 50)
      b0.c_2.a(composer, false, true, false, false)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        OnlineDetails(state, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * Full-width HintView in HintStyle.SUCCESS with the successfully-added message and the done
   * icon. It takes no arguments besides composer and changed.
   */
  @JvmStatic
  public fun SuccessMessage(composer: w0.k_2, changed: Int) {
    val composer = composer.p(-522289315)
    // Only changed == 0 together with s() true skips; any set bit in changed draws the hint.
    if (changed == 0 && composer.s()) {
      composer.x()
    } else {
      val hintStyle = HintStyle.SUCCESS
      // args is empty, so ResourceText receives the id with no format arguments spread after it.
      val args = arrayOf<Any>()
      val message = LocalizedText.ResourceText(de.belnoza.belnoza.R.string.gift_card_successfully_added_message,
          *args)
      HintView(HintState(hintStyle, message, de.belnoza.belnoza.R.drawable.ic_klarna_done_20dp, null, 116),
          androidx.compose.foundation.layout.g_2.d(androidx.compose.ui.e_2.a_2.b, 1.0f), composer, 56, 0)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        SuccessMessage(innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * Menu button plus a dropdown whose open flag lives in a boolean state owned by this function.
   * The three callbacks reach only DropdownMenuContent, together with that state.
   */
  @JvmStatic
  public fun RedemptionSection(
    onToggle: () -> Unit,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
    composer: w0.k_2,
    changed: Int,
  ) {
    val composer = composer.p(-2033385131)
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.l(onToggle)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.l(onExpand)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
      dirty = dirty or (if (composer.l(onCollapse)) 256 else 128)
    }
    // 146 = 2 + 16 + 128, one value per callback slot from the else branches. A 4, 32 or 256 in a
    // slot, or a set bit 0, forces the draw.
    if ((dirty and 0x2db) == 146 && composer.s()) {
      composer.x()
    } else {
      composer.e(1237813223)
      var booleanState = composer.f()
      val empty = w0.k_2.a_2.a
      // The state is made with f1_2.v(false, t3_2.a) only when f() returns the sentinel, with no
      // invalid check, so it starts as false and keeps its value across calls.
      if (booleanState == empty) {
        booleanState = f1_2.v(false, t3_2.a)
        composer.B(booleanState)
      }
      val expandedState = booleanState as k1_2
      composer.W(false)
      composer.e(-483455358)
      val emptyModifier = androidx.compose.ui.e_2.a_2.b
      val columnMeasurePolicy = h0.o_2.a(h0.d_2.c, j1.a_2.a_3.m, composer)
      composer.e(-1323940314)
      val currentCompositeKeyHash = composer.P
      val currentCompositionLocalMap = composer.S()
      val factory = e2.d_2.a_2.b_4
      val skippableUpdate = c2.a0_2.a(emptyModifier)
      if (composer.a !is w0.d_2) {
        m1.n_2.h()
        throw NullPointerException()
      }
      composer.r()
      if (composer.O) {
        composer.K(factory)
      } else {
        composer.A()
      }
      u3_2.c(composer, columnMeasurePolicy, e2.d_2.a_2.f_4)
      u3_2.c(composer, currentCompositionLocalMap, e2.d_2.a_2.e_4)
      val setCompositeKeyHash = e2.d_2.a_2.i
      if (composer.O || composer.f() != currentCompositeKeyHash) {
        b0.b_2.b(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
      }
      androidx.fragment.app.m_2.e(0, skippableUpdate, t2_2(composer), composer, 2058660585)
      composer.e(2078704469)
      var lambdaWrappedForExpandClick = composer.f()
      // Built once and then reused, like ResetFlagAction below; both take only expandedState,
      // which is itself built once.
      if (lambdaWrappedForExpandClick == empty) {
        lambdaWrappedForExpandClick = ToggleVisibilityAction(expandedState)
        composer.B(lambdaWrappedForExpandClick)
      }
      val expandAction = lambdaWrappedForExpandClick as () -> Unit
      composer.W(false)
      // u2_2.a gets expandAction as its first argument and GiftCardDetailLambdas.menuButtonIcon as
      // its content.
      u2_2.a(expandAction, null, false, null, GiftCardDetailLambdas.menuButtonIcon, composer, 24582, 14)
      // The cast throws if the state's value is not a Boolean; it starts from false above.
      val flag = expandedState.value as Boolean
      composer.e(2078704616)
      var lambdaWrappedForDismiss = composer.f()
      if (lambdaWrappedForDismiss == empty) {
        lambdaWrappedForDismiss = ResetFlagAction(expandedState)
        composer.B(lambdaWrappedForDismiss)
      }
      val dismissAction = lambdaWrappedForDismiss as () -> Unit
      composer.W(false)
      // The menu receives the flag and dismissAction. DropdownMenuContent also gets expandedState,
      // so its items can change the same flag the menu reads.
      s0.u_2.a(flag, dismissAction, null, 0L, null, null,
          e1.b_2.b(composer, 1097987326, DropdownMenuContent(onToggle, onExpand, onCollapse, expandedState)),
          composer, 1572912, 60)
      b0.c_2.a(composer, false, true, false, false)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        RedemptionSection(onToggle, onExpand, onCollapse, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * Same as OnlineUseCodeRow, but labelled gift_card_online_use_pin_label and showing pin; onCopy
   * again serves as both the long click and the icon click.
   */
  @JvmStatic
  public fun OnlinePinRow(changed: Int, composer: w0.k_2, pin: String, onCopy: () -> Unit) {
    val composer = composer.p(-420646220)
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.H(pin)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.l(onCopy)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composer.s()) {
      composer.x()
    } else {
      // Uses the same shifts as OnlineUseCodeRow: the pin slot moves to value, and the onCopy slot
      // moves to the long-click and icon-click slots.
      LabelledValueRow(f1_2.z(de.belnoza.belnoza.R.string.gift_card_online_use_pin_label, composer), pin, null,
          onCopy, de.belnoza.belnoza.R.drawable.ic_klarna_copy_20dp, onCopy, composer,
          ((dirty shl 3) and 0x70) or 0x6000 or ((dirty shl 6) and 0x1c00) or ((dirty shl 12) and 0x70000), 4)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        OnlinePinRow(c2_2.a(changed or 1), innerComposer, pin, onCopy)
      }
    }
  }

  /**
   * LabelledValueRow with a fixed redemption title as value and the link icon. onClick serves as
   * both the row click and the icon click, and changed1 = 8 leaves onLongClick null.
   */
  @JvmStatic
  public fun RedemptionRow(onClick: () -> Unit, composer: w0.k_2, changed: Int) {
    val composer = composer.p(907991958)
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.l(onClick)) 4 else 2) or changed
    }
    if ((dirty and 0xb) == 2 && composer.s()) {
      composer.x()
    } else {
      // onClick's 0xe slot lands in onClick's 0x380 when shifted left 6, and in onIconClick's
      // 0x70000 when shifted left 15. Example: dirty 2 gives 128 + 0x6000 + 65536 = 90240. Both
      // strings leave their slots at 0.
      LabelledValueRow(f1_2.z(de.belnoza.belnoza.R.string.gift_card_online_use_redemption_label, composer),
          f1_2.z(de.belnoza.belnoza.R.string.gift_card_online_use_redemption_title, composer), onClick, null,
          de.belnoza.belnoza.R.drawable.ic_klarna_link_20dp, onClick, composer,
          ((dirty shl 6) and 0x380) or 0x6000 or ((dirty shl 15) and 0x70000), 8)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        RedemptionRow(onClick, innerComposer, c2_2.a(changed or 1))
      }
    }
  }

  /**
   * Top bar built with s0.x_2.c and GiftCardDetailLambdas.topBarTitle. firstAction is wrapped in
   * TextComposable and the other three in TopAppBarContent. secondAction may be null, since
   * GiftCardDetailScreen passes state?.onTopBarActionClick.
   */
  @JvmStatic
  public fun ActionButtons(
    firstAction: () -> Unit,
    secondAction: (() -> Unit)?,
    thirdAction: () -> Unit,
    fourthAction: () -> Unit,
    composer: w0.k_2,
    changed: Int,
  ) {
    val composer = composer.p(-2074552565)
    var dirty = changed
    if ((changed and 0xe) == 0) {
      dirty = (if (composer.l(firstAction)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.l(secondAction)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
      dirty = dirty or (if (composer.l(thirdAction)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
      dirty = dirty or (if (composer.l(fourthAction)) 2048 else 1024)
    }
    // 1170 = 2 + 16 + 128 + 1024, one value per callback slot. The mask 0x16db keeps bit 0 and the
    // low and high bit of the four slots.
    if ((dirty and 0x16db) == 1170 && composer.s()) {
      composer.x()
    } else {
      s0.x_2.c(GiftCardDetailLambdas.topBarTitle, null,
          e1.b_2.b(composer, -1397540655, TextComposable(firstAction)),
          e1.b_2.b(composer, -293459078, TopAppBarContent(secondAction, thirdAction, fourthAction)), v0_2.g, 0L,
          0.0f, composer, 1600902, 34)
    }

    val endRestartGroup = composer.a0()
    if (endRestartGroup != null) {
      endRestartGroup.d = { innerComposer: w0.k_2, _: Int ->
        ActionButtons(firstAction, secondAction, thirdAction, fourthAction, innerComposer, c2_2.a(changed or 1))
      }
    }
  }
}
