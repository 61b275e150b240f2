package k60

import android.widget.ImageView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/** The views of layout dev_pay_status_activity that DevPayStatusActivity binds. */
class DevPayStatusBinding(
    val devPayStatusToolbar: MaterialToolbar,
    val digitizationStatus: MaterialTextView,
    val djmCardCount: MaterialTextView,
    val djmCardStatus: MaterialTextView,
    val djmCardTokens: MaterialTextView,
    val fundingCardsStatus: MaterialTextView,
    val panImage: ImageView,
    val paymentApplicationStatus: MaterialTextView,
    val paymentCardStatus: MaterialTextView,
    val permissionStatus: MaterialTextView,
    val transactionList: MaterialTextView,
    val userProfileStatus: MaterialTextView,
    val verificationStatus: MaterialTextView,
    val walletStatus: MaterialTextView
)
