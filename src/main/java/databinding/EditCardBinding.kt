package databinding

import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The views of layout edit_card that EditCardActivity uses; the activity looks them up itself.
 */
class EditCardBinding(
    val toolbar: MaterialToolbar,
    val composeContent: ComposeView,
    val composeActions: ComposeView,
    val scrollView: NestedScrollView,
    val recyclerView: RecyclerView,
    val providerCard: MaterialCardView,
    val button: MaterialButton,
    val saveAnywayLayout: LinearLayout,
    val logoImage: RoundedImageView
)
