/*
 * Three functions build the onboarding screen. showOnboarding starts a timing effect from four
 * callbacks and builds a container with BackgroundDrawBehind and OnboardingBoxContent2, which
 * calls the other two functions. Each function opens with composer.r(key) and merges caller flags
 * with its own change checks into a dirty bitmask of three-bit slots per parameter. It then either
 * calls only x() or builds its content. Afterwards each one attaches a wrapper to the block from
 * X() that repeats the call with the same arguments.
 */
package onboarding3

import a0.j_2
import android.graphics.PorterDuffColorFilter
import android.os.Build
import common.ModifierRestartLambda
import app.ui.compose.ActionButtons
import n0.h_2

fun showOnboarding(
        onStart: () -> Unit,
        onClose: (Long) -> Unit,
        onPageDisplay: () -> Unit,
        onPageClose: (Long) -> Unit,
        onOpenCardAddProcess: () -> Unit,
        onOpenOfferList: () -> Unit,
        onFinishOnboarding: () -> Unit,
        modifier: h_2,
        composer: j_2,
        changed: Int
) {
    val composerImpl = composer.r(-1626582737)
    // Each parameter owns three bits: onStart has bits 1-3 (mask 0xe), onClose bits 4-6, and so on
    // up to onFinishOnboarding at bits 19-21. A slot the caller left at zero gets its higher value
    // (4, 32, 256, ...) when m() reports a change, and its lower value (2, 16, 128, ...)
    // otherwise.
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.m(onStart)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.m(onClose)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.m(onPageDisplay)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.m(onPageClose)) 2048 else 1024)
    }
    if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composerImpl.m(onOpenCardAddProcess)) 16384 else 8192)
    }
    if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composerImpl.m(onOpenOfferList)) 131072 else 65536)
    }
    if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (composerImpl.m(onFinishOnboarding)) 1048576 else 524288)
    }
    val usedModifier: h_2
    // The mask keeps bit 0 plus the lowest and highest bit of each slot. 4793490 (0x492492) needs
    // each slot to show only its lowest bit, as an unchanged lambda's 2, 16, 128, ... does. OR-ing
    // 0xc00000 sets bit 22, so the modifier slot passes whenever bit 24 is clear.
    if (((dirty or 0xc00000) and 0x16db6db) == 4793490 && composerImpl.u()) {
        composerImpl.x()
        usedModifier = modifier
    } else {
        // On this path the modifier is the one that was passed, and that value is what the
        // restart lambda below captures.
        usedModifier = modifier
        // Each of the four timing callbacks is wrapped with Kl.g0_2.m. The wrapped values, not the
        // raw lambdas, are what gets compared and handed to the effect.
        val setProvider1 = Kl.g0_2.m(onStart, composerImpl)
        val setProvider2 = Kl.g0_2.m(onClose, composerImpl)
        val setProvider3 = Kl.g0_2.m(onPageDisplay, composerImpl)
        val setProvider4 = Kl.g0_2.m(onPageClose, composerImpl)

        composerImpl.J(-1075774981)
        val invalid = composerImpl.I(setProvider1) or composerImpl.I(setProvider3) or
                composerImpl.I(setProvider4) or composerImpl.I(setProvider2)
        var effect = composerImpl.f()
        // A new OnboardingTimingEffect is built and stored with C() when any wrapped value changed
        // or f() returns the j_2.a_2.a marker; otherwise the stored object is reused. It receives
        // onStart and onPageDisplay first, then onPageClose and onClose.
        if (invalid || effect === j_2.a_2.a) {
            effect = OnboardingTimingEffect(setProvider1, setProvider3, setProvider4, setProvider2)
            composerImpl.C(effect)
        }
        composerImpl.T(false)
        a0.O_2.b(Unit, effect as (a0.L_2) -> a0.K_2, composerImpl)

        // Container
        J.n_2.a(
            androidx.compose.ui.draw.a_2.a(androidx.compose.foundation.layout.g_2.d(usedModifier, 1.0f), BackgroundDrawBehind.INSTANCE),
            null,
            false,
            i0.b_2.b(-762065511, OnboardingBoxContent2(onFinishOnboarding, onOpenCardAddProcess, onOpenOfferList), composerImpl),
            composerImpl,
            3072,
            6
        )
    }

    // Runs on both branches. When X() returns a block, its d gets a wrapper that captures the
    // original changed and usedModifier.
    composerImpl.X()?.let { block ->
        block.d = OnboardingScreenWrapper(onStart, onClose, onPageDisplay, onPageClose, onOpenCardAddProcess, onOpenOfferList, onFinishOnboarding, usedModifier, changed)
    }

}

/**
 * Shows a drawable tinted with u0.c0_2.b and then a title string in a node whose measure policy
 * comes from J.d_2.g(16f) and n0.b_2.a_2.n.
 */
fun showWelcomeContent(modifier: h_2, composer: j_2, changed: Int) {
    val composerImpl = composer.r(-1041729185)
    val dirty = if ((changed and 0xe) == 0) (if (composerImpl.I(modifier)) 4 else 2) or changed else changed
    // Example: with changed 0 and I() false, dirty is 2 and the call may skip; a changed modifier
    // gives 4, which masks to 0 and always rebuilds.
    if ((dirty and 0xb) == 2 && composerImpl.u()) {
        composerImpl.x()
    } else {
        val companion = h_2.a_2.b
        val horizontalAlignment = n0.b_2.a_2.n
        val measurePolicy = J.q_2.a(J.d_2.g(16f), horizontalAlignment, composerImpl, 54)
        val keyHash = composerImpl.P
        val localMap = composerImpl.P()
        val materializedModifier = n0.g_2.c(composerImpl, modifier)
        val nodeFactory = M0.g_2.a_2.b
        if (composerImpl.a !is a0.d_2) {
            T6.f_2.f()
        }
        composerImpl.t()
        if (composerImpl.O) {
            composerImpl.w(nodeFactory)
        } else {
            composerImpl.A()
        }
        a0.n1_2.a(composerImpl, measurePolicy, M0.g_2.a_2.f_4)
        a0.n1_2.a(composerImpl, localMap, M0.g_2.a_2.e_4)
        val setKeyHash = M0.g_2.a_2.g
        if (composerImpl.O || composerImpl.f() != keyHash) {
            B2.b_2.e(keyHash, composerImpl, keyHash, setKeyHash)
        }
        a0.n1_2.a(composerImpl, materializedModifier, M0.g_2.a_2.d_4)
        val painter = R0.f_2.a(2131231559, composerImpl, 6)
        val tint = u0.c0_2.b
        // Platform blend-mode filter from API 29 on, PorterDuff filter below
        E.W_2.a(
            painter, null, companion, null, null, 0.0f,
            u0.N_2(
                tint, 5,
                if (Build.VERSION.SDK_INT >= 29) u0.P_2.a.a(tint, 5)
                else PorterDuffColorFilter(E6.e_2.s(tint), u0.w_2.b(5))
            ),
            composerImpl, 1573304, 56
        )
        val title = R0.i_2.d(2131887140, composerImpl)
        val textStyle = V0.I_2.a((composerImpl.h(W.j4_2.b) as W.i4_2).i, tint, 0L, null, null, 0L, null, 0, 0L, null, null, 16777214)
        W.f4_2.b(title, companion, 0L, 0L, null, null, null, 0L, null, g1.h_2(3), 0L, 0, false, 0, 0, null, textStyle, composerImpl, 48, 0, 65020)
        composerImpl.T(true)
    }
    val currentBlock = composerImpl.X()
    if (currentBlock != null) {
        currentBlock.d = ModifierRestartLambda(changed, 1, modifier)
    }
}

/**
 * Lays out two buttons that share colours from two colour resources: the onOpenCardAddProcess
 * button first and the onOpenOfferList button second.
 */
fun showActionButtons(onOpenCardAddProcess: () -> Unit, onOpenOfferList: () -> Unit, modifier: h_2, composer: j_2, changed: Int) {
    val composerImpl = composer.r(-422370969)
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.m(onOpenCardAddProcess)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.m(onOpenOfferList)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.I(modifier)) 256 else 128)
    }
    // 0x2db keeps bit 0 plus the lowest and highest bit of each of the three slots. 146 (2 + 16 +
    // 128) needs only each lowest bit, for example when both lambdas are unchanged under m() and
    // the modifier slot carries the 384 flag from OnboardingBoxContent2.
    if ((dirty and 0x2db) == 146 && composerImpl.u()) {
        composerImpl.x()
    } else {
        val companion = h_2.a_2.b
        val buttonColors = W.V_2.c(R0.c_2.a(2131099903, composerImpl), R0.c_2.a(2131099910, composerImpl), composerImpl, 4)
        val measurePolicy = J.q_2.a(J.d_2.g(16f), n0.b_2.a_2.m, composerImpl, 6)
        val keyHash = composerImpl.P
        val localMap = composerImpl.P()
        val materializedModifier = n0.g_2.c(composerImpl, modifier)
        val nodeFactory = M0.g_2.a_2.b
        if (composerImpl.a !is a0.d_2) {
            T6.f_2.f()
        }
        composerImpl.t()
        if (composerImpl.O) {
            composerImpl.w(nodeFactory)
        } else {
            composerImpl.A()
        }
        a0.n1_2.a(composerImpl, measurePolicy, M0.g_2.a_2.f_4)
        a0.n1_2.a(composerImpl, localMap, M0.g_2.a_2.e_4)
        val setKeyHash = M0.g_2.a_2.g
        if (composerImpl.O || composerImpl.f() != keyHash) {
            B2.b_2.e(keyHash, composerImpl, keyHash, setKeyHash)
        }
        a0.n1_2.a(composerImpl, materializedModifier, M0.g_2.a_2.d_4)
        // Shifting by 6 moves the onOpenCardAddProcess slot (bits 1-3) to bits 7-9, the third
        // argument's slot; for example, dirty 4 becomes 256, and OR 0xc36 gives 3382.
        ActionButtons.actionButton(2131887094, 2131231261, onOpenCardAddProcess, companion, buttonColors, R0.c_2.a(2131099910, composerImpl), 0L, composerImpl, ((dirty shl 6) and 0x380) or 0xc36, 64)
        // Here shl 3 moves the onOpenOfferList slot (bits 4-6) into the same bits 7-9.
        ActionButtons.actionButton(2131887142, 2131231297, onOpenOfferList, companion, buttonColors, R0.c_2.a(2131099910, composerImpl), 0L, composerImpl, ((dirty shl 3) and 0x380) or 0xc36, 64)
        composerImpl.T(true)
    }
    val currentBlock = composerImpl.X()
    if (currentBlock != null) {
        currentBlock.d = ActionButtonsWrapper(onOpenCardAddProcess, onOpenOfferList, modifier, changed)
    }
}
