/*
 * Models a wallet operation's outcome as a parcelable sealed hierarchy: an authentication request
 * with an EventCause and optional amount text, or a payment result that is either a success with
 * amount text or an error with a cause. Each subclass writes its fields in writeToParcel and its
 * CREATOR reads them back in the same order.
 */
package de.belnoza.pay.data.payment

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.cbp.generic.broadcast.EventCause

sealed class WalletResult() : Parcelable {

  data class AuthRequired(val cause: EventCause, val formattedAmount: String?) : WalletResult() {

    companion object CREATOR : Parcelable.Creator<AuthRequired> {
      override fun createFromParcel(parcel: Parcel): AuthRequired {
        // The amount is read before the cause because writeToParcel writes it first; the two
        // orders must stay matched or the reads misalign.
        val formattedAmount = parcel.readString()
        // A null cause in the parcel makes the non-null assertion throw.
        return AuthRequired(parcel.readParcelable<EventCause>(AuthRequired::class.java.classLoader)!!, formattedAmount)
      }

      override fun newArray(size: Int): Array<AuthRequired?> {
        return arrayOfNulls(size)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun hashCode(): Int {
      // A null amount contributes 0, so the hash is then just cause.hashCode().
      return (formattedAmount?.hashCode() ?: 0) * 31 + cause.hashCode()
    }

    override fun toString(): String {
      return "AuthRequired(formattedAmount=$formattedAmount, cause=$cause)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(formattedAmount)
      out.writeParcelable(cause, flags)
    }

  }

  sealed class PaymentResult : WalletResult() {
    data class Success(val formattedAmount: String) : PaymentResult() {

      companion object CREATOR : Parcelable.Creator<Success> {
        override fun createFromParcel(parcel: Parcel): Success {
          // The amount is non-nullable, so reading a null string throws here.
          return Success(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Success?> {
          return arrayOfNulls(size)
        }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(formattedAmount)
      }
    }

    data class Error(val cause: EventCause) : PaymentResult() {
      companion object CREATOR : Parcelable.Creator<Error> {
        override fun createFromParcel(parcel: Parcel): Error {
          return Error(parcel.readParcelable<EventCause>(Error::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<Error?> {
          return arrayOfNulls(size)
        }
      }

      override fun describeContents(): Int {
        return 0
      }

      override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(cause, flags)
      }
    }
  }
}
