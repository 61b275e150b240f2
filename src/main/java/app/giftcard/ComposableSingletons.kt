/*
 * Holds seven composable lambdas. Each wraps its own singleton object, which takes an item scope
 * of type b_2, a Composer and a change-flag integer. All seven objects have the same body. Unless
 * the flags and the composer allow skipping, each passes a Modifier built by f_2.f with the value
 * 8 to f5_2.a. The lambdas are created once, when the object initializes, so every caller shares
 * the same instances across compositions.
 */
package app.giftcard

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.google.android.gms.internal.measurement.f5_2
import app.ui.pass.b_2

object ComposableSingletons {

    @JvmField
    val lambda1 = composableLambdaInstance(-142131685, false,
        ComposableSingletons.SpacerItemOne
    )

    @JvmField
    val lambda2 = composableLambdaInstance(34109759, false,
        ComposableSingletons.SpacerItemTwo
    )

    @JvmField
    val lambda3 = composableLambdaInstance(1814029686, false,
        ComposableSingletons.SpacerItemThree
    )

    @JvmField
    val lambda4 = composableLambdaInstance(186853714, false,
        ComposableSingletons.SpacerItemFour
    )

    @JvmField
    val lambda5 = composableLambdaInstance(-1885406455, false,
        ComposableSingletons.SpacerItemFive
    )

    @JvmField
    val lambda6 = composableLambdaInstance(814093734, false,
        ComposableSingletons.SpacerItemSix
    )

    @JvmField
    val lambda7 = composableLambdaInstance(-1223510818, false,
        ComposableSingletons.SpacerItemSeven
    )



    object SpacerItemFive : (b_2, Composer, Int) -> Unit {
        override fun invoke(itemScope: b_2, composer: Composer, i: Int) {
            // The skip test needs bit 16 set and bits 1 and 64 clear in i. For i = 16, 16 and 0x51
            // is 16, so the group may be skipped. For i = 17 the result is 17, so the content is
            // emitted.
            if ((i and 0x51) == 16 && composer.skipping) {
                // skipToGroupEnd keeps the previously emitted content in place instead of calling
                // f5_2.a again.
                composer.skipToGroupEnd()
            } else {
                f5_2.a(f_2.f(Modifier, 8), composer)
            }
        }
    }

    object SpacerItemFour : (b_2, Composer, Int) -> Unit {
        override fun invoke(itemScope: b_2, composer: Composer, i: Int) {
            if ((i and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                f5_2.a(f_2.f(Modifier, 8), composer)
            }
        }
    }

    object SpacerItemOne : (b_2, Composer, Int) -> Unit {
        override fun invoke(itemScope: b_2, composer: Composer, i: Int) {
            if ((i and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                f5_2.a(f_2.f(Modifier, 8), composer)
            }
        }
    }

    object SpacerItemSeven : (b_2, Composer, Int) -> Unit {
        override fun invoke(itemScope: b_2, composer: Composer, i: Int) {
            if ((i and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                f5_2.a(f_2.f(Modifier, 8), composer)
            }
        }
    }

    object SpacerItemSix : (b_2, Composer, Int) -> Unit {
        override fun invoke(itemScope: b_2, composer: Composer, i: Int) {
            if ((i and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                f5_2.a(f_2.f(Modifier, 8), composer)
            }
        }
    }

    object SpacerItemThree : (b_2, Composer, Int) -> Unit {
        override fun invoke(itemScope: b_2, composer: Composer, i: Int) {
            if ((i and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                f5_2.a(f_2.f(Modifier, 8), composer)
            }
        }
    }

    object SpacerItemTwo : (b_2, Composer, Int) -> Unit {
        override fun invoke(itemScope: b_2, composer: Composer, i: Int) {
            if ((i and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                f5_2.a(f_2.f(Modifier, 8), composer)
            }
        }
    }
}
