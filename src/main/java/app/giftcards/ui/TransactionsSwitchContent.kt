/*
 * A single composable lambda class that dispatches on kind to one of four composables. It passes
 * the untyped first and second values, cast to the types each target expects. A value of the wrong
 * type makes its cast throw ClassCastException when the lambda runs.
 */
package app.giftcards.ui

import app.contacts.ContactsSection

import app.giftcards.model.GiftCardTransactionItem

import app.migration.MigrationContent

import app.migration.MigrationViewState

import android.graphics.Bitmap

import androidx.compose.runtime.Composer

import androidx.compose.ui.Modifier

import de.belnoza.belnoza.feature.account.ui.wall.migration.showCardBitmap

import de.belnoza.ui.giftcards.scan.BackPressedReference

import kotlin.jvm.internal.Lambda

internal class TransactionsSwitchContent(
    private val changed: Int,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(composerInternal: Composer, changedInternal: Int) {
        // Any kind other than 0, 1 or 2 draws the bitmap. Kinds 0 and 1 and the else branch ignore
        // changedInternal and forward the captured changed value, with bit 0x1 set, through
        // P2.b_2.d.
        when (kind) {
            0 -> {
                transactionCard(
                    first as GiftCardTransactionItem,
                    second as () -> Unit,
                    composerInternal,
                    P2.b_2.d(changed or 0x1)
                )
            }
            1 -> {
                ContactsSection(
                    first as Cl.b_2<*>,
                    second as Cl.b_2<*>,
                    composerInternal,
                    P2.b_2.d(changed or 0x1)
                )
            }
            2 -> {
                // Only this branch applies the skipping check. A null first value gives
                // MigrationContent null text, and changed is passed to it unmodified.
                if ((changedInternal and 0xb) == 2 && composerInternal.skipping) {
                    composerInternal.skipToGroupEnd()
                } else {
                    MigrationContent(
                        (first as MigrationViewState?)?.text,
                        second as BackPressedReference,
                        changed,
                        composerInternal,
                        0
                    )
                }
            }
            else -> {
                showCardBitmap(
                    first as Bitmap,
                    second as Modifier,
                    composerInternal,
                    P2.b_2.d(changed or 0x1)
                )
            }
        }
    }
}
