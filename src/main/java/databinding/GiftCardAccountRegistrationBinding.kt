package databinding

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/**
 * The views of layout gift_card_account_registration that GiftCardAccountRegistrationActivity
 * uses; the activity looks them up itself and checks the rest of the layout.
 */
class GiftCardAccountRegistrationBinding(
    val description: MaterialTextView,
    val title: MaterialTextView,
    val toolbar: MaterialToolbar
)
