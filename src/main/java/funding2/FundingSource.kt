/*
 * Models a funding source as one of two closed variants: a synced virtual bank account, or a
 * synced funding card together with its bitmap. Both variants override equality to compare by
 * value, so instances wrapping equal synced data compare equal and hash alike.
 */
package funding2

import android.graphics.Bitmap
import app.input2.bitmapHash
import app.sync6.SyncedData
import app.model.FundingCard
import app.model.VirtualBankAccount

sealed class FundingSource {
    class BankAccount(val userBankAccount: SyncedData<VirtualBankAccount>) : FundingSource() {
        /**
         * BankAccount is a plain class, so these overrides give it value equality on
         * userBankAccount alone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BankAccount) return false

            if (userBankAccount != other.userBankAccount) return false

            return true
        }

        override fun hashCode(): Int {
            return userBankAccount.hashCode()
        }

        override fun toString(): String {
            return "BankAccount(userBankAccount=$userBankAccount)"
        }
    }

    data class FundingCardPlus(
        val fundingCard: SyncedData<FundingCard>,
        val fundingCardBitmap: Bitmap,
    ) : FundingSource() {
        // Bitmaps are compared by their content hash rather than by identity.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // This rejects null and any other class, including other FundingSource variants.
            if (javaClass != other?.javaClass) return false

            other as FundingCardPlus

            if (fundingCard != other.fundingCard) return false
            if (fundingCardBitmap.bitmapHash() != other.fundingCardBitmap.bitmapHash()) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fundingCard.hashCode()
            // This hashes the bitmap through bitmapHash, matching equals, so equal instances get
            // equal hash codes.
            result = 31 * result + fundingCardBitmap.bitmapHash()
            return result
        }
    }
}
