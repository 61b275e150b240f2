/*
 * Builds the account screen for an anonymous account. A container holds an outer column with a
 * header row, then an inner column of sign-up buttons and an "already have an account" prompt with
 * a log-in button. The container gets the material_border_light_color colour with 1f and 16f. Only
 * the state's three nullable sign-up callbacks and onLogIn are read, so buttons come and go with
 * the state. Each function first derives flags from i and may call x() instead of building
 * anything. Every function ends by storing, in a0()?.d, a callback that calls it again with i or
 * 1.
 */
package app.account.ui

import accountstate.AccountUiState
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y2_2
import auth.SignUpButton
import app.ui.animation.f0_2
import app.ui.animation.g0_2
import app.net.f1_2
import c2.a0_2
import com.google.android.gms.internal.measurement.f5_2
import de.belnoza.belnoza.R
import ui.layout.o_2
import ui.layout.x1_2
import m1.n_2
import app.util2.i0_2
import app.util2.i7_2
import app.util2.j7_2
import app.util2.k7_2
import app.util2.n0_2
import app.util2.o0_2
import app.designsystem.bubble.AppTheme
import theme.LocalAppTheme
import app.units.c2_2
import app.units.k_2
import app.units.t2_2
import app.units.u3_2
import w2.h_2

object AccountScreens {
    fun SignUpOptions(accountState: AccountUiState.Content.Anonymous, composer: k_2, i: Int) {
        val startRestartGroup = composer.p(-1107556956)
        // When bits 0xe of i are all zero, H(accountState) supplies them: true gives 4 and false
        // gives 2, so i = 0 with H false yields dirty = 2. Otherwise i is used as it is.
        val dirty = if (i and 0xe == 0) {
            (if (startRestartGroup.H(accountState)) 4 else 2) or i
        } else i
        // Only when dirty's 0xb bits equal 2 and s() is true does x() replace the content. Dirty 2
        // gives 2 and may skip; dirty 4 gives 0 and always builds.
        if (dirty and 0xb == 2 && startRestartGroup.s()) startRestartGroup.x()
        else i0_2.a(f_2.f(g_2.d(Modifier, 1.0f), 16f), null, 0L, 0L, com.bumptech.glide.manager.f_2.c(i2.b_2.a(R.color.material_border_light_color, startRestartGroup), 1f), 0.0f, e1.b_2.b(startRestartGroup, -677061881, { com2: k_2, i3: Int ->
            if (i3 and 0xb == 2 && com2.s()) com2.x()
            else {
                // One Modifier and one 16f padding serve both columns. The outer modifier passes
                // 16f three times and 0f once, under mask 8.
                val modifier = Modifier
                val padding = 16f
                val outerModifier = f_2.j(modifier, padding, padding, padding, 0.0f, 8)
                // Outer column holding the header and the sign-up options
                com2.e(-483455358)
                // Both columns build their policy from this same arrangement and alignment, so
                // changing either here changes the outer and inner column alike.
                val arrangement = h0.d_2.c
                val alignment = j1.a_2.a_3.m
                val outerPolicy = o_2.a(arrangement, alignment, com2)
                com2.e(-1323940314)
                val outerHash = com2.C()
                val outerLocals = com2.z()
                val constructor = e2.d_2.a_2.b_4
                val outerContent = a0_2.a(outerModifier)
                if (com2.w() !is w0.d_2) {
                    n_2.h()
                }
                com2.r()
                // m() picks K(constructor) or A(). The policy and locals are then handed to u3_2.c
                // after either branch.
                if (com2.m()) {
                    com2.K(constructor)
                } else {
                    com2.A()
                }
                val setPolicy = e2.d_2.a_2.f_4
                u3_2.c(com2, outerPolicy, setPolicy)
                val setLocals = e2.d_2.a_2.e_4
                u3_2.c(com2, outerLocals, setLocals)
                val setHash = e2.d_2.a_2.i
                // The hash goes to f0_2.a only when m() is true or f() returns a different value,
                // so an unchanged hash is not passed again.
                if (com2.m() || com2.f() != outerHash) {
                    f0_2.a(outerHash, com2, outerHash, setHash)
                }
                g0_2.a(0, outerContent, t2_2<e2.d_2>(com2), com2, 2058660585)
                // The header is emitted before the inner column, which keeps it above the buttons
                // and the prompt.
                AnonymousAccountHeader(com2, 0)
                // The inner column is built the same way as the outer one, with 16f passed under
                // mask 1 to separate it from the header.
                val innerModifier = f_2.h(g_2.d(modifier, 1.0f), 0.0f, padding, 1)
                // Inner column with one button per available sign-up option
                com2.e(-483455358)
                val innerPolicy = o_2.a(arrangement, alignment, com2)
                com2.e(-1323940314)
                val innerHash = com2.C()
                val innerLocals = com2.z()
                val innerContent = a0_2.a(innerModifier)
                if (com2.w() !is w0.d_2) {
                    n_2.h()
                }
                com2.r()
                if (com2.m()) {
                    com2.K(constructor)
                } else {
                    com2.A()
                }
                u3_2.c(com2, innerPolicy, setPolicy)
                u3_2.c(com2, innerLocals, setLocals)
                if (com2.m() || com2.f() != innerHash) {
                    f0_2.a(innerHash, com2, innerHash, setHash)
                }
                g0_2.a(0, innerContent, t2_2<e2.d_2>(com2), com2, 2058660585)
                val onKlarnaSignUp = accountState.onKlarnaSignUp
                // Each optional button sits between an e(...) call and an F() call that both run
                // even when its callback is null. The sequence is therefore the same whichever
                // options exist.
                com2.e(1872963057)
                if (onKlarnaSignUp != null) {
                    // Klarna takes the theme's brand primary colour from LocalAppTheme. Google
                    // passes 0L, and email passes the colour from n0_2.f().
                    SignUpButton(R.string.auth_sign_up_with_klarna, R.drawable.klarna_logo, onKlarnaSignUp, null, null, (com2.I(LocalAppTheme) as AppTheme).colors.brand.primary, 0L, com2, 0, 88)
                }
                com2.F()
                com2.e(1872963443)
                val onGoogleSignUp = accountState.onGoogleSignUp
                if (onGoogleSignUp != null) {
                    // This 8f f5_2.a runs only with the Google button, while the one before the
                    // email check is unconditional. With all three options there are two, and with
                    // Klarna and email only there is one. It is still added when email is null.
                    f5_2.a(f_2.j(modifier, 0.0f, 8f, 0.0f, 0.0f, 13), com2)
                    SignUpButton(R.string.auth_sign_up_with_google, R.drawable.ic_belnoza_google_24dp, onGoogleSignUp, null, null, 0L, 0L, com2, 0, 120)
                }
                com2.F()
                f5_2.a(f_2.j(modifier, 0.0f, 8f, 0.0f, 0.0f, 13), com2)
                com2.e(1872963928)
                val onEmailSignUp = accountState.onEmailSignUp
                if (onEmailSignUp != null) {
                    SignUpButton(R.string.auth_sign_up_with_email, R.drawable.ic_klarna_envelope_20dp, onEmailSignUp, null, null, (com2.I(o0_2.a_5) as n0_2).f(), 0L, com2, 0, 88)
                }
                com2.F()
                // The log-in prompt is always shown, last in the inner column, and is wired to
                // onLogIn.
                AlreadyHaveAccountPrompt(accountState.onLogIn, com2, 0)
                // This run of F() and G() calls follows the inner column's content and then the
                // outer column's. New children for either column belong above it.
                com2.F()
                com2.G()
                com2.F()
                com2.F()
                com2.F()
                com2.G()
                com2.F()
                com2.F()
            }
        }), startRestartGroup, 1572870, 46)
        // Restarts this group with the same arguments on recomposition
        startRestartGroup.a0()?.d = { com2: k_2, p2: Int ->
            SignUpOptions(accountState, com2, c2_2.a(i or 1))
        }
    }

    fun AlreadyHaveAccountPrompt(onClick: () -> Unit, composer: k_2, i: Int) {
        val startRestartGroup = composer.p(-1009755062)
        // The flag test matches SignUpOptions, but l(onClick) decides between 4 and 2. Those 0xe
        // bits of dirty are later forwarded to the log-in button.
        val dirty = if (i and 0xe == 0) {
            (if (startRestartGroup.l(onClick)) 4 else 2) or i
        } else i
        if (dirty and 0xb == 2 && startRestartGroup.s()) startRestartGroup.x()
        else {
            val modifier = Modifier
            val columnModifier = g_2.d(modifier, 1.0f)
            startRestartGroup.e(-483455358)
            val columnPolicy = o_2.a(h0.d_2.c, j1.a_2.a_3.m, startRestartGroup)
            startRestartGroup.e(-1323940314)
            // Here P, S(), a and O are read where SignUpOptions calls C(), z(), w() and m(), and
            // the hash goes to b0.b_2.b. The order of steps is otherwise the same.
            val hash = startRestartGroup.P
            val locals = startRestartGroup.S()
            val constructor = e2.d_2.a_2.b_4
            val columnContent = a0_2.a(columnModifier)
            if (startRestartGroup.a !is w0.d_2) {
                n_2.h()
            }
            startRestartGroup.r()
            if (startRestartGroup.O) {
                startRestartGroup.K(constructor)
            } else {
                startRestartGroup.A()
            }
            u3_2.c(startRestartGroup, columnPolicy, e2.d_2.a_2.f_4)
            u3_2.c(startRestartGroup, locals, e2.d_2.a_2.e_4)
            val setHash = e2.d_2.a_2.i
            if (startRestartGroup.O || startRestartGroup.f() != hash) {
                b0.b_2.b(hash, startRestartGroup, hash, setHash)
            }
            androidx.fragment.app.m_2.e(0, columnContent, t2_2<e2.d_2>(startRestartGroup), startRestartGroup, 2058660585)
            // The text is full width, with 12f passed under mask 13 and the modifier from
            // l4.b_2.d. It is drawn with h_2(3) and the typography's l style.
            val textModifier = y2_2.d(f_2.j(g_2.d(modifier, 1.0f), 0.0f, 12f, 0.0f, 0.0f, 13), l4.b_2.d(startRestartGroup, 0))
            val text = f1_2.z(R.string.account_already_have_question, startRestartGroup)
            val textStyle = (startRestartGroup.I(k7_2.b) as j7_2).l
            i7_2.b(text, textModifier, 0L, 0L, null, null, null, 0L, null, h_2(3), 0L, 0, false, 0, 0, null, textStyle, startRestartGroup, 0, 0, 65020)
            // The flags are (dirty and 0xe) or 0x30000030, so dirty 4 gives 0x30000034. The button
            // content is the shared LogInButtonContent wrapper.
            s0.f0_2.c(onClick, g_2.d(modifier, 1.0f), false, null, LogInButtonContent.logInButtonContent, startRestartGroup, dirty and 0xe or 0x30000030, 508)
            b0.c_2.a(startRestartGroup, false, true, false, false)
        }
        // SignInPromptUpdate keeps onClick so that the call made again receives the same callback.
        startRestartGroup.a0()?.d = SignInPromptUpdate(i, onClick)
    }

    fun AnonymousAccountHeader(composer: k_2, i: Int) {
        val startRestartGroup = composer.p(994286492)
        // With no parameters to compare, only i == 0 together with s() lets x() run instead of the
        // row.
        if (i == 0 && startRestartGroup.s()) startRestartGroup.x()
        else {
            // Row with the account image and the texts beside it
            startRestartGroup.e(693286680)
            val modifier = Modifier
            val rowPolicy = x1_2.a(h0.d_2.a, j1.a_2.a_3.j, startRestartGroup)
            startRestartGroup.e(-1323940314)
            val rowHash = startRestartGroup.P
            val rowLocals = startRestartGroup.S()
            val constructor = e2.d_2.a_2.b_4
            val rowContent = a0_2.a(modifier)
            // The applier is read once and checked for both the row and the nested text column.
            val applier = startRestartGroup.a
            if (applier !is w0.d_2) {
                n_2.h()
            }
            startRestartGroup.r()
            if (startRestartGroup.O) {
                startRestartGroup.K(constructor)
            } else {
                startRestartGroup.A()
            }
            val setPolicy = e2.d_2.a_2.f_4
            u3_2.c(startRestartGroup, rowPolicy, setPolicy)
            val setLocals = e2.d_2.a_2.e_4
            u3_2.c(startRestartGroup, rowLocals, setLocals)
            val setHash = e2.d_2.a_2.i
            if (startRestartGroup.O || startRestartGroup.f() != rowHash) {
                b0.b_2.b(rowHash, startRestartGroup, rowHash, setHash)
            }
            androidx.fragment.app.m_2.e(0, rowContent, t2_2<e2.d_2>(startRestartGroup), startRestartGroup, 2058660585)
            // The image is sized 72f. Like the text column, it is vertically aligned inside the
            // row with j1.a_2.a_3.k.
            val sizedModifier = g_2.l(modifier, 72f)
            val verticalAlignment = j1.a_2.a_3.k
            val imageModifier = sizedModifier.then(VerticalAlignElement(verticalAlignment))
            d0.n0_2.a(i2.e_2.b(R.drawable.ic_belnoza_anonymous_account_grey_72dp, startRestartGroup), null, imageModifier, null, null, 0.0f, null, startRestartGroup, 56, 120)
            // The text column follows the image, with 16f passed under mask 2.
            val columnModifier = f_2.h(VerticalAlignElement(verticalAlignment), 16f, 0.0f, 2)
            startRestartGroup.e(-483455358)
            val columnPolicy = o_2.a(h0.d_2.c, j1.a_2.a_3.m, startRestartGroup)
            startRestartGroup.e(-1323940314)
            val columnHash = startRestartGroup.P
            val columnLocals = startRestartGroup.S()
            val columnContent = a0_2.a(columnModifier)
            if (applier !is w0.d_2) {
                n_2.h()
            }
            startRestartGroup.r()
            if (startRestartGroup.O) {
                startRestartGroup.K(constructor)
            } else {
                startRestartGroup.A()
            }
            u3_2.c(startRestartGroup, columnPolicy, setPolicy)
            u3_2.c(startRestartGroup, columnLocals, setLocals)
            if (startRestartGroup.O || startRestartGroup.f() != columnHash) {
                b0.b_2.b(columnHash, startRestartGroup, columnHash, setHash)
            }
            androidx.fragment.app.m_2.e(0, columnContent, t2_2<e2.d_2>(startRestartGroup), startRestartGroup, 2058660585)
            val titleModifier = y2_2.d(modifier, l4.b_2.d(startRestartGroup, 0))
            val title = f1_2.z(R.string.account_not_registered_short, startRestartGroup)
            val typography = k7_2.b
            // The title uses style j and the subtitle style i, both read from the same k7_2.b
            // local.
            i7_2.b(title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (startRestartGroup.I(typography) as j7_2).j, startRestartGroup, 0, 0, 65532)
            i7_2.b(f1_2.z(R.string.settings_main_header_never_loose_your_card, startRestartGroup), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (startRestartGroup.I(typography) as j7_2).i, startRestartGroup, 0, 0, 65534)
            // One call follows each of the two nested layouts built above, the text column first
            // and then the row.
            b0.c_2.a(startRestartGroup, false, true, false, false)
            b0.c_2.a(startRestartGroup, false, true, false, false)
        }
        // AnonymousAccountUpdate holds only i, since the header takes no other argument.
        startRestartGroup.a0()?.d = AnonymousAccountUpdate(i)
    }

}
