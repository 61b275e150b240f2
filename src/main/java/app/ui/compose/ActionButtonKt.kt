package app.ui.compose

import app.graphics.v0_2
import app.util2.i7_2
import app.util2.n0_2
import app.util2.o0_2
import app.util2.u2_2
import app.units.a2_2
import app.units.c2_2

fun ActionButton(
    modifier: androidx.compose.ui.e_2?,
    clickAction: n60.a_2<z50.z_2>?,
    title: String?,
    composer: w0.k_2,
    changed: Int,
    defaults: Int
) {
    // Each parameter owns three bits of dirty: modifier 0xe, clickAction 0x70, title 0x380.
    var dirty = changed
    val restartComposer: w0.m_2 = composer.p(21347415)
    // Defaults bit 1 marks an omitted modifier: its slot is forced to 6 now, and the real default
    // is only substituted after the skip check.
    val defaultModifier = defaults and 1
    var currentModifier: androidx.compose.ui.e_2?
    if (defaultModifier != 0) {
        dirty = changed or 6
        currentModifier = modifier
    } else if ((changed and 0xe) == 0) {
        currentModifier = modifier
        // H is asked only when the caller left the slot at zero: true gives 4, false gives 2.
        dirty = (if (restartComposer.H(modifier)) 4 else 2) or changed
    } else {
        currentModifier = modifier
    }
    val defaultAction = defaults and 2
    var currentAction: n60.a_2<z50.z_2>?
    if (defaultAction != 0) {
        dirty = dirty or 0x30
        currentAction = clickAction
    } else if ((changed and 0x70) == 0) {
        currentAction = clickAction
        // The action uses l, not H; 32 and 16 are 4 and 2 moved up three bits.
        dirty = dirty or (if (restartComposer.l(clickAction)) 32 else 16)
    } else {
        currentAction = clickAction
    }
    val defaultTitle = defaults and 4
    var currentTitle: String?
    if (defaultTitle != 0) {
        dirty = dirty or 0x180
        currentTitle = title
    } else if ((changed and 0x380) == 0) {
        currentTitle = title
        dirty = dirty or (if (restartComposer.H(title)) 256 else 128)
    } else {
        currentTitle = title
    }
    // Nothing changed and the composer allows skipping.
    if ((dirty and 0x2db) == 146 && restartComposer.s()) {
        // 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is 2 | 16 | 128, so every slot needs
        // its low flag and none of bits 0, 3, 6 or 9. A defaulted slot (6, 0x30, 0x180) passes; H
        // true for the title gives 256 instead of 128, so the body runs.
        restartComposer.x()
    } else {
        // Defaults are filled only on this path, so a skipped pass leaves the current values as
        // passed and the restart lambda captures them unfilled.
        if (defaultModifier != 0) {
            currentModifier = androidx.compose.ui.e_2.a_2.b
        }
        if (defaultAction != 0) {
            currentAction = null
        }
        if (defaultTitle != 0) {
            currentTitle = ""
        }
        val backgroundColor = (restartComposer.I(o0_2.a_5) as n0_2).h()
        val titleText = currentTitle
        val navigationAction = currentAction
        val titleContent = object : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
            override fun q(innerComposer: w0.k_2, innerChanged: Int): z50.z_2 {
                // 0xb keeps bits 0, 1 and 3; the slot skips only when that yields exactly 2 and
                // s() is true.
                if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
                    innerComposer.x()
                } else {
                    i7_2.b(titleText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        innerComposer, 0, 0, 131070)
                }
                return z50.z_2.a
            }
        }
        val navigationIcon = object : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
            override fun q(innerComposer: w0.k_2, innerChanged: Int): z50.z_2 {
                if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
                    innerComposer.x()
                } else {
                    val action = navigationAction
                    // A null action, as with defaults flag 2, leaves the icon slot empty.
                    if (action != null) {
                        innerComposer.e(268280294)
                        val actionChanged = innerComposer.l(action)
                        var remembered = innerComposer.f()
                        // A new ActionInvoker goes to B only when l reports a changed action or f
                        // returns w0.k_2.a_2.a; otherwise the object from f is reused as onClick.
                        if (actionChanged || remembered === w0.k_2.a_2.a) {
                            remembered = ActionInvoker(action)
                            innerComposer.B(remembered)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = remembered as n60.a_2<z50.z_2>
                        innerComposer.F()
                        // ActionButton takes backIconContentSecondary; SecondaryActionButton takes
                        // backIconContent.
                        u2_2.a(onClick, null, false, null, ToolbarIcons.backIconContentSecondary, innerComposer, 24576, 14)
                    }
                }
                return z50.z_2.a
            }
        }
        // (dirty shl 3) and 0x70 moves the modifier's bits from 0xe to 0x70 because the modifier
        // is the second argument here, e.g. 4 becomes 32; 0x186 sets 6 and 0x180 on the first and
        // third slots, the two e1.a_2 wrappers.
        s0.x_2.c(e1.b_2.b(restartComposer, 392549915, titleContent), currentModifier,
            e1.b_2.b(restartComposer, 737378077, navigationIcon), null, backgroundColor, 0L, 0.0f, restartComposer,
            ((dirty shl 3) and 0x70) or 0x186, 104)
    }
    val scope: a2_2? = restartComposer.a0()
    if (scope != null) {
        val restartModifier = currentModifier
        val restartAction = currentAction
        val restartTitle = currentTitle
        scope.d = object : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
            override fun q(innerComposer: w0.k_2, innerChanged: Int): z50.z_2 {
                // The restart passes the captured values, the same defaults, and changed with bit
                // 0 set through c2_2.a.
                ActionButton(restartModifier, restartAction, restartTitle, innerComposer, c2_2.a(changed or 1), defaults)
                return z50.z_2.a
            }
        }
    }
}

/**
 * Same bit layout and flow as ActionButton; only the background, icon, invoker class and s0.x_2.c
 * flags differ.
 */
fun SecondaryActionButton(
    modifier: androidx.compose.ui.e_2?,
    clickAction: n60.a_2<z50.z_2>?,
    title: String?,
    composer: w0.k_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val restartComposer: w0.m_2 = composer.p(-1383285797)
    val defaultModifier = defaults and 1
    var currentModifier: androidx.compose.ui.e_2?
    if (defaultModifier != 0) {
        dirty = changed or 6
        currentModifier = modifier
    } else if ((changed and 0xe) == 0) {
        currentModifier = modifier
        dirty = (if (restartComposer.H(modifier)) 4 else 2) or changed
    } else {
        currentModifier = modifier
    }
    val defaultAction = defaults and 2
    var currentAction: n60.a_2<z50.z_2>?
    if (defaultAction != 0) {
        dirty = dirty or 0x30
        currentAction = clickAction
    } else if ((changed and 0x70) == 0) {
        currentAction = clickAction
        dirty = dirty or (if (restartComposer.l(clickAction)) 32 else 16)
    } else {
        currentAction = clickAction
    }
    val defaultTitle = defaults and 4
    var currentTitle: String?
    if (defaultTitle != 0) {
        dirty = dirty or 0x180
        currentTitle = title
    } else if ((changed and 0x380) == 0) {
        currentTitle = title
        dirty = dirty or (if (restartComposer.H(title)) 256 else 128)
    } else {
        currentTitle = title
    }
    // Nothing changed and the composer allows skipping.
    if ((dirty and 0x2db) == 146 && restartComposer.s()) {
        restartComposer.x()
    } else {
        if (defaultModifier != 0) {
            currentModifier = androidx.compose.ui.e_2.a_2.b
        }
        if (defaultAction != 0) {
            currentAction = null
        }
        if (defaultTitle != 0) {
            currentTitle = ""
        }
        // A fixed v0_2.g rather than a value read through I.
        val backgroundColor = v0_2.g
        val titleText = currentTitle
        val navigationAction = currentAction
        val titleContent = object : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
            override fun q(innerComposer: w0.k_2, innerChanged: Int): z50.z_2 {
                if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
                    innerComposer.x()
                } else {
                    i7_2.b(titleText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        innerComposer, 0, 0, 131070)
                }
                return z50.z_2.a
            }
        }
        val navigationIcon = object : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
            override fun q(innerComposer: w0.k_2, innerChanged: Int): z50.z_2 {
                if ((innerChanged and 0xb) == 2 && innerComposer.s()) {
                    innerComposer.x()
                } else {
                    val action = navigationAction
                    if (action != null) {
                        innerComposer.e(-1080478456)
                        val actionChanged = innerComposer.l(action)
                        var remembered = innerComposer.f()
                        if (actionChanged || remembered === w0.k_2.a_2.a) {
                            remembered = ActionInvokerOther(action)
                            innerComposer.B(remembered)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClick = remembered as n60.a_2<z50.z_2>
                        innerComposer.F()
                        u2_2.a(onClick, null, false, null, ToolbarIcons.backIconContent, innerComposer, 24576, 14)
                    }
                }
                return z50.z_2.a
            }
        }
        // 0x186186 adds 0x6000 in the fifth slot (backgroundColor) and 0x180000 in the seventh
        // (the 0.0f) to ActionButton's 0x186, and 40 lacks the 64 bit of ActionButton's 104.
        s0.x_2.c(e1.b_2.b(restartComposer, 2019858583, titleContent), currentModifier,
            e1.b_2.b(restartComposer, 1408589525, navigationIcon), null, backgroundColor, 0L, 0.0f, restartComposer,
            ((dirty shl 3) and 0x70) or 0x186186, 40)
    }
    val scope: a2_2? = restartComposer.a0()
    if (scope != null) {
        val restartModifier = currentModifier
        val restartAction = currentAction
        val restartTitle = currentTitle
        scope.d = object : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
            override fun q(innerComposer: w0.k_2, innerChanged: Int): z50.z_2 {
                SecondaryActionButton(restartModifier, restartAction, restartTitle, innerComposer, c2_2.a(changed or 1),
                    defaults)
                return z50.z_2.a
            }
        }
    }
}
