package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.common_ui.common.view.image.CroppingImageView

/**
 * View binding for layout card_pic_activity: placeholder icon and text, the cropping image,
 * the header, the move/scale hint, the save button and the toolbar.
 */
class CardPictureEditingUiBinding(
    val cardPicturePlaceholder: AppCompatImageView,
    val cardPicturePlaceholderText: MaterialTextView,
    val customImage: CroppingImageView,
    val header: View,
    val moveScaleHint: MaterialTextView,
    val saveButton: MaterialButton,
    val toolbar: MaterialToolbar
)
