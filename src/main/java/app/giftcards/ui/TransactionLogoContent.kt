/*
 * Composable lambda that draws a gift card transaction's logo once it has loaded. While the state
 * value is null or getValue yields null, nothing is drawn. A present bitmap is drawn full width
 * over a rectangle filled with the transaction's color, inset by 4 dp.
 */
package app.giftcards.ui

import app.giftcards.model.GiftCardTransactionItem

import app.ui.color.composeColor

import android.graphics.Bitmap

import androidx.compose.foundation.background

import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.foundation.layout.padding

import androidx.compose.runtime.Composer

import androidx.compose.runtime.State

import androidx.compose.ui.Modifier

import androidx.compose.ui.graphics.RectangleShape

import androidx.compose.ui.graphics.asImageBitmap

import androidx.compose.ui.unit.dp

import common.monad.Option

import kotlin.jvm.internal.Lambda

class TransactionLogoContent(
    private val logoState: State<Option<Bitmap>?>,
    private val transaction: GiftCardTransactionItem
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composerInternal: Composer, changedInternal: Int) {
        // When the masked flags test passes and the composer reports skipping, the body is skipped
        // by jumping to the group end.
        if ((changedInternal and 0xb) == 2 && composerInternal.skipping) {
            composerInternal.skipToGroupEnd()
        } else {
            // Reading logoState.value during composition subscribes this lambda to the state, so
            // it runs again when the logo arrives.
            val logo = logoState.value?.getValue()
            if (logo != null) {
                // image with content description null and the fixed content scale
                E.W_2.b(
                    logo.asImageBitmap(),
                    Modifier.fillMaxWidth(1.0f).background(composeColor(transaction.color), RectangleShape).padding(4.dp),
                    null,
                    K0.h_2.a_2.d,
                    composerInternal,
                    24632,
                    232
                )
            }
        }
    }
}
